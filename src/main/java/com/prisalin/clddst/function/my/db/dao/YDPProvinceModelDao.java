/*
 * Finders for YDPProvinceModel rows, each wrapping one value in a new filter map and returning the
 * list the inherited queryByParamsNoOrderBy yields, without sorting it.
 */
package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.BaseDao;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDPProvinceModelDao extends BaseDao<YDPProvinceModel> {


    /**
     * 描述：根据type查询数据
     */
    public List<YDPProvinceModel> findByType(String type) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        querArgs.put("type", type);
        return queryByParamsNoOrderBy(querArgs);
    }

    /**
     * 描述：根据name查询数据
     */
    public List<YDPProvinceModel> findByName(String name){
        Map<String, Object> map = new HashMap<String, Object>();
        // Filters on provinceName; ProvinceModelService.findCodeByName takes the provinceCode of
        // the first row.
        map.put(YDPAreaNewModelConstant.PROVINCENAME, name);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * 描述：根据code查询数据
     */
    public List<YDPProvinceModel> findByCode(String code){
        Map<String, Object> map = new HashMap<String, Object>();
        // provinceCode is also the key ProvinceModelService.addOrUpdateModel uses to find an
        // existing row.
        map.put(YDPAreaNewModelConstant.PROVINCECODE, code);
        return queryByParamsNoOrderBy(map);
    }

}
