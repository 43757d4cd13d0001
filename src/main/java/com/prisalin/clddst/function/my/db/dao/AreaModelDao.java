/*
 * Looks up AreaModel rows by one column (type, name or code) by putting that single key into a
 * parameter map and handing it to an inherited BaseDao query.
 */
package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.BaseDao;
import com.prisalin.clddst.function.my.db.model.AreaModel;

import java.util.HashMap;
import java.util.List;

public class AreaModelDao extends BaseDao<AreaModel> {

    public List<AreaModel> findByType(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        return queryByParamsNoOrderBy(map);
    }

    /**
     * Name lookups go through queryByParams, while the type and code lookups use the NoOrderBy
     * variant.
     */
    public List<AreaModel> findByName(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        return queryByParams(map);
    }

    public List<AreaModel> findByCode(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        return queryByParamsNoOrderBy(map);
    }
}
