/*
 * Models one province in a three-level province, city and area list, with public fields shaped
 * like the JSON example below, and lets a picker show it by its name.
 */
package com.prisalin.clddst.function.home.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class ProvinceBean implements IPickerViewData {

    /**
     * name : 北京市
     * city : [{"name":"北京市","area":["东城区","西城区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","怀柔区","平谷区","密云县","延庆县"]},{"name":"县","area":["东城区","西城区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","怀柔区","平谷区","密云县","延庆县"]}]
     */

    public String name;
    /**
     * Each City carries its own area list, so a picker can cascade from province to city to area.
     */
    public List<City> city;

    /**
     * The picker shows the province name as stored, or null if it was never filled.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /**
     * One city of a province, with a name and its area names.
     */
    public static class City {
        /**
         * name : 北京市
         * area : ["东城区","西城区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","怀柔区","平谷区","密云县","延庆县"]
         */

        public String name;
        public List<String> area;
    }
}
