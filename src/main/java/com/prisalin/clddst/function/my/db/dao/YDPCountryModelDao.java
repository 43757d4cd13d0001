/*
 * Finders for YDPCountryModel rows, each putting one value into a new filter map for the inherited
 * queryByParamsNoOrderBy; findByType uses a literal key, and the rest use YDPAreaNewModelConstant.
 */
package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.BaseDao;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDPCountryModelDao extends BaseDao<YDPCountryModel> {
    /**
     * 描述：根据type查询数据
     */
    public List<YDPCountryModel> findByType(String type) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        querArgs.put("type", type);
        return queryByParamsNoOrderBy(querArgs);
    }

    /**
     * 描述：根据name查询数据
     */
    public List<YDPCountryModel> findByName(String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Filters on countyName; YDPCountryModelService reads both countryadcode and countycode
        // from the first row found by name.
        map.put(YDPAreaNewModelConstant.COUNTYNAME, name);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * 描述：根据cityCode查询数据
     */
    public List<YDPCountryModel> findByCode(String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The code argument is matched against cityCode, so this returns every county row of one
        // city.
        map.put(YDPAreaNewModelConstant.CITYCODE, code);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * 描述：根据countryadcode查询数据
     */
    public List<YDPCountryModel> findByCountryAdcode(String countryAdcode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // countryadcode is the key YDPCountryModelService.addOrUpdateModel uses to choose between
        // insert and update.
        map.put(YDPAreaNewModelConstant.COUNTRYADCODE, countryAdcode);
        return queryByParamsNoOrderBy(map);
    }
}
