/*
 * Models one province for a cascading picker, like ProvinceBean, but it also carries a
 * provinceCode and holds Shi entries for cities.
 */
package com.prisalin.clddst.function.home.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class ShengBean implements IPickerViewData {

    /**
     * provinceCode : 10
     * name : 北京
     * city : [{"name":"北京市","area":["东城区","西城区","朝阳区"]},{"name":"昌平县","area":["东城区","西城区","朝阳区"]}]
     */

    public String provinceCode;
    public String name;
    public List<Shi> city;

    /**
     * The picker label is name only; provinceCode is never shown.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class Shi {
        /**
         * name : 北京市
         * area : ["东城区","西城区","朝阳区"]
         */

        public String name;
        public List<String> area;
    }
}
