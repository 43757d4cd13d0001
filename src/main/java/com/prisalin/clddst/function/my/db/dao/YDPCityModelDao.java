/*
 * Finders for YDPCityModel rows, each wrapping one value in a new filter map for the inherited
 * queryByParamsNoOrderBy; apart from findByType, the keys come from YDPAreaNewModelConstant.
 */
package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.BaseDao;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDPCityModelDao extends BaseDao<YDPCityModel> {
    /**
     * 描述：根据type查询数据
     */
    public List<YDPCityModel> findByType(String type) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        querArgs.put("type", type);
        return queryByParamsNoOrderBy(querArgs);
    }

    /**
     * 描述：根据name查询数据
     */
    public List<YDPCityModel> findByName(String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Filters on cityName, the same field YDPCityModelService.findCodeByName turns into an
        // adcode.
        map.put(YDPAreaNewModelConstant.CITYNAME, name);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * 描述：根据省code查询数据
     */
    public List<YDPCityModel> findByCode(String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The argument is matched against provinceCode, so the result is every city row under that
        // province rather than one city.
        map.put(YDPAreaNewModelConstant.PROVINCECODE, code);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * 描述：根据cityCode查询数据
     */
    public List<YDPCityModel> findByCityCode(String cityCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // cityCode is the key YDPCityModelService.addOrUpdateModel uses to find an existing row.
        map.put(YDPAreaNewModelConstant.CITYCODE, cityCode);
        return queryByParamsNoOrderBy(map);
    }
}
