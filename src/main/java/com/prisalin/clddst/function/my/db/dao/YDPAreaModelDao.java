/*
 * Finders for YDPAreaModel rows. Each one builds a new filter map keyed by the literal field names
 * type, name and code, then returns whatever the inherited queryByParamsNoOrderBy gives back,
 * without sorting it.
 */
package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.BaseDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：地址管理数据操作
 */
public class YDPAreaModelDao extends BaseDao<YDPAreaModel> {

    /**
     * 描述：根据type查询数据
     */
    public List<YDPAreaModel> findByType(String type) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        querArgs.put("type", type);
        return queryByParamsNoOrderBy(querArgs);
    }

    /**
     * 描述：根据name查询数据
     */
    public List<YDPAreaModel> findByName(String name, final String type) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        querArgs.put("name", name);
        querArgs.put("type", type);
        return queryByParamsNoOrderBy(querArgs);
    }


    /**
     * 描述：根据code查询数据
     */
    public List<YDPAreaModel> findByCode(String code) {
        Map<String, Object> querArgs = new HashMap<String, Object>();
        // YDPAreaModelService.addOrUpdateModel uses this code lookup to choose between insert and
        // update, and it reads only the first row returned.
        querArgs.put("code", code);
        return queryByParamsNoOrderBy(querArgs);
    }

}
