/*
 * Wraps an AreaModelDao it creates itself with add, update, upsert and lookup calls for area
 * records. An upsert first searches by code. With no match the model is inserted; otherwise it
 * takes the first match's id and is updated, so code acts as the record key. AreaInfo beans are
 * first converted to AreaModel by copying code, type and name. Lookups return the DAO's lists as
 * they are.
 */
package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.function.my.bean.AreaInfo;
import com.prisalin.clddst.function.my.db.dao.AreaModelDao;
import com.prisalin.clddst.function.my.db.model.AreaModel;
import com.prisalin.common.utils.ListUtils;

import java.util.List;

public class AreaModelService {

    private AreaModelDao mAreaDao;

    public AreaModelService() {
        mAreaDao = new AreaModelDao();
    }

    /**
     * Returns false for a null model; otherwise returns whatever create or update reports.
     */
    public boolean addOrUpdateModel(AreaModel model) {
        boolean result = false;
        if (model != null) {
            List<AreaModel> areaModels = mAreaDao.findByCode(model.getCode());
            if (ListUtils.isEmpty(areaModels)) {
                result = addModel(model);
            } else {
                // Copying the stored id points the update at the existing row; when several rows
                // share a code, the first one's id is used.
                model.setId(areaModels.get(0).getId());
                result = updateModel(model);
            }
        }
        return result;
    }

    public boolean addOrUpdateModel(AreaInfo areaModel) {
        return addOrUpdateModel(convertInfoToModel(areaModel));
    }

    public boolean addModel(AreaModel model) {
        boolean result = false;
        if (model != null) {
            result = mAreaDao.create(model);
        }
        return result;
    }

    public boolean updateModel(AreaModel model) {
        boolean result = false;
        if (model != null) {
            result = mAreaDao.update(model);
        }
        return result;
    }

    /**
     * A null AreaInfo yields an empty AreaModel rather than null, so addOrUpdateModel passes its
     * null check and searches by a null code.
     */
    private AreaModel convertInfoToModel(AreaInfo areaInfo) {
        AreaModel model = new AreaModel();
        if (areaInfo != null) {
            model.setCode(areaInfo.code);
            model.setType(areaInfo.type);
            model.setName(areaInfo.name);
        }
        return model;
    }

    public boolean isExistData() {
        return !ListUtils.isEmpty(mAreaDao.queryAll());
    }

    public List<AreaModel> findModelByCode(String code) {
        return mAreaDao.findByCode(code);
    }

    public List<AreaModel> findModelByName(String name) {
        return mAreaDao.findByName(name);
    }

    /**
     * Returns an empty string when no row has the code; with duplicates the first row's name wins.
     */
    public String findNameByCode(String code) {
        List<AreaModel> modelList = findModelByCode(code);
        return ListUtils.isEmpty(modelList) ? "" : modelList.get(0).getName();
    }

    public List<AreaModel> findCodeByName(String name) {
        return findModelByName(name);
    }

    public List<AreaModel> findPronviceByName(String name) {
        return findModelByName(name);
    }

    public List<AreaModel> findAll() {
        return mAreaDao.queryAll();
    }

    public List<AreaModel> findAllList(String type){
        return mAreaDao.findByType(type);
    }

}
