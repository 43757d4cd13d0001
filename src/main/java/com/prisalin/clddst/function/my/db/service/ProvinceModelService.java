/*
 * Saves and looks up province rows through one YDPProvinceModelDao. addOrUpdateModel treats
 * provinceCode as the row's identity: it looks the code up and inserts when nothing is stored.
 * Otherwise it copies the stored id onto the caller's model and updates it. The find methods
 * delegate to the DAO, and the name/code converters return the first row's field, or an empty
 * string when nothing matches.
 */
package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.function.my.bean.AreaInfo;
import com.prisalin.clddst.function.my.db.dao.YDPProvinceModelDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.common.utils.ListUtils;

import java.util.List;

/**
 * 功  能: 地址管理
 */
public class ProvinceModelService {
    /**
     * Each service object builds its own DAO, so no instance is shared between services.
     */
    private YDPProvinceModelDao mProvinceDao = new YDPProvinceModelDao();

    /**
     * 功能：添加数据，存在即更新
     */
    public boolean addOrUpdateModel(YDPProvinceModel model) {
        boolean isSuccess = false;
        if (null == model) {
            return isSuccess;
        }
        // When several rows share the code, only the first row's id is reused: if the lookup
        // returns ids 7 and 9, the model gets id 7 and is updated, and id 9 is not used.
        List<YDPProvinceModel> provinceModels = mProvinceDao.findByCode(model.getProvinceCode());
        if (ListUtils.isEmpty(provinceModels)) {
            isSuccess = addModel(model);
        } else {
            // 存在更新操作
            model.setId(provinceModels.get(0).getId());
            // The caller's model is changed in place, since its id now holds the stored row's id
            // before updateModel runs.
            isSuccess = updateModel(model);
        }
        return isSuccess;
    }

    /**
     * 功  能：添加model数据
     */
    public boolean addModel(YDPProvinceModel model) {
        if (null == model) {
            return false;
        }

        // create's result is passed through, so a failed insert and a null model both yield false.
        if (mProvinceDao.create(model)) {
            return true;
        }
        return false;
    }

    /**
     * 功  能：更新model数据
     */
    public boolean updateModel(YDPProvinceModel model) {
        if (null == model) {
            return false;
        }

        if (mProvinceDao.update(model)) {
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

    /**
     * 功  能：判断有没有数据
     */
    public boolean isExistData() {
        // True once queryAll returns at least one row; the whole table is fetched to decide.
        return !ListUtils.isEmpty(mProvinceDao.queryAll());
    }

    /**
     * 功  能： 根据code查询数据
     */
    public List<YDPProvinceModel> findModelByCode(String code) {
        return mProvinceDao.findByCode(code);
    }

    /**
     * 功  能： 根据name查询数据
     */
    public List<YDPProvinceModel> findModelByName(String name) {
        return mProvinceDao.findByName(name);
    }

    /**
     * 功  能： 根据code查询name
     */
    public String findNameByCode(String code) {
        List<YDPProvinceModel> provinceModels = findModelByCode(code);
        if (ListUtils.isEmpty(provinceModels)) {
            return "";
        } else {
            // Empty string, not null, when no row matches; otherwise the first row's provinceName.
            return provinceModels.get(0).getProvinceName();
        }
    }

    /**
     * 功  能： 根据name查询code
     */
    public String findCodeByName(String name) {
        List<YDPProvinceModel> provinceModels = findModelByName(name);
        if (ListUtils.isEmpty(provinceModels)) {
            return "";
        } else {
            return provinceModels.get(0).getProvinceCode();
        }
    }

    /**
     * 功  能： 根据name查询数据，type未使用
     */
    public List<YDPProvinceModel> findPronviceByName(String name, String type) {
        return findModelByName(name);
    }

    /**
     * 功  能： 查询全部数据
     */
    public List<YDPProvinceModel> findAll() {
        return mProvinceDao.queryAll();
    }

    public List<YDPProvinceModel> findAllList(String parentCode) {
        // parentCode is matched against the type field through findByType.
        return mProvinceDao.findByType(parentCode);
    }
}
