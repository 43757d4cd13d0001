/*
 * Saves and looks up generic area rows through one YDPAreaModelDao. Both addOrUpdateModel
 * overloads end in the model version, which keys on code alone. If no row is stored it inserts;
 * otherwise it copies the first match's id onto the model and updates it. Name lookups also take a
 * type, and the name/code converters return the first row's field or an empty string.
 */
package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.function.my.bean.AreaInfo;
import com.prisalin.clddst.function.my.db.dao.YDPAreaModelDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.common.utils.ListUtils;

import java.util.List;

/**
 * 功  能：地址管理
 */
public class YDPAreaModelService {

    private YDPAreaModelDao mAreaDao = new YDPAreaModelDao();

    /**
     * 功能：添加数据，存在即更新
     */
    public boolean addOrUpdateModel(YDPAreaModel model) {
        boolean isSuccess = false;
        if (null == model) {
            return isSuccess;
        }

        // Only code goes into the lookup, so the model's type plays no part in choosing insert or
        // update.
        List<YDPAreaModel> ydpAreaModels = mAreaDao.findByCode(model.getCode());
        if (ListUtils.isEmpty(ydpAreaModels)) {
            isSuccess = addModel(model);
        } else {
            // 存在更新操作
            model.setId(ydpAreaModels.get(0).getId());
            // updateModel sees the stored id on the caller's model, which is changed in place;
            // with several matches only the first id is used.
            isSuccess = updateModel(model);
        }
        return isSuccess;
    }

    /**
     * 功能：添加数据，存在即更新
     */
    public boolean addOrUpdateModel(AreaInfo info) {
        // A null info still becomes a non-null empty model, so the null check in the other
        // overload passes and the lookup runs with a null code.
        return addOrUpdateModel(convertInfoToModel(info));
    }

    /**
     * 功  能：添加model数据
     */
    public boolean addModel(YDPAreaModel model) {
        if (null == model) {
            return false;
        }

        if (mAreaDao.create(model)) {
            return true;
        }
        return false;
    }

    /**
     * 功  能：更新model数据
     */
    public boolean updateModel(YDPAreaModel model) {
        if (null == model) {
            return false;
        }

        if (mAreaDao.update(model)) {
            return true;
        }
        return false;
    }


    /**
     * 功  能：info转换为model
     */
    private YDPAreaModel convertInfoToModel(AreaInfo info) {
        YDPAreaModel model = new YDPAreaModel();
        if (null == info) {
            return model;
        }
        model.setCode(info.getCode());
        model.setType(info.getType());
        model.setName(info.getName());
        return model;
    }

    public boolean isExistData() {
        // True when queryAll returns at least one row.
        return !ListUtils.isEmpty(mAreaDao.queryAll());
    }

    public List<YDPAreaModel> findModelByCode(String code) {
        return mAreaDao.findByCode(code);
    }

    public List<YDPAreaModel> findModelByName(String name, String type) {
        return mAreaDao.findByName(name, type);
    }

    public String findNameByCode(String code) {
        List<YDPAreaModel> ydpAreaModels = findModelByCode(code);
        if (ListUtils.isEmpty(ydpAreaModels)) {
            return "";
        } else {
            // Empty string on no match; otherwise the name of the first row with this code.
            return ydpAreaModels.get(0).getName();
        }
    }

    public String findCodeByName(String name, String type) {
        List<YDPAreaModel> ydpAreaModels = findModelByName(name, type);
        if (ListUtils.isEmpty(ydpAreaModels)) {
            return "";
        } else {
            // type is passed to findByName along with the name, and the first row's code is
            // returned, or an empty string when nothing comes back.
            return ydpAreaModels.get(0).getCode();
        }
    }

    public List<YDPAreaModel> findPronviceByName(String name, String type) {
        return findModelByName(name, type);
    }

    public List<YDPAreaModel> findAll() {
        return mAreaDao.queryAll();
    }

    public List<YDPAreaModel> findAllList(String type) {
        return mAreaDao.findByType(type);
    }
}
