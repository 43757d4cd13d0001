/*
 * Saves and looks up county rows through one YDPCountryModelDao. addOrUpdateModel keys on
 * countryadcode: if no row is stored it inserts; otherwise it copies the first match's id onto the
 * caller's model and updates it. Lookups by name return the first row's countryadcode or
 * countycode. Lookups by code search the counties of one city.
 */
package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.function.my.bean.AreaInfo;
import com.prisalin.clddst.function.my.db.dao.YDPCountryModelDao;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.common.utils.ListUtils;

import java.util.List;

public class YDPCountryModelService {
    /**
     * Built once per service object and used by every lookup and save here.
     */
    private YDPCountryModelDao mCountryDao = new YDPCountryModelDao();

    /**
     * 功能：添加数据，存在即更新
     */
    public boolean addOrUpdateModel(YDPCountryModel model) {
        boolean isSuccess = false;
        if (null == model) {
            return isSuccess;
        }
        // countycode is the area phone code, shared by all counties of a city, so the county's
        // own adcode is the key.
        List<YDPCountryModel> countryModels = mCountryDao.findByCountryAdcode(model.getCountryadcode());
        // An empty result means this countryadcode is new, and the model is inserted as it is.
        if (ListUtils.isEmpty(countryModels)) {
            isSuccess = addModel(model);
        } else {
            // 存在更新操作
            model.setId(countryModels.get(0).getId());
            // The caller's model now holds the first match's id; only that id is used even when
            // several rows share the adcode.
            isSuccess = updateModel(model);
        }
        return isSuccess;
    }

    /**
     * 功  能：添加model数据
     */
    public boolean addModel(YDPCountryModel model) {
        if (null == model) {
            return false;
        }

        if (mCountryDao.create(model)) {
            return true;
        }
        return false;
    }

    /**
     * 功  能：更新model数据
     */
    public boolean updateModel(YDPCountryModel model) {
        if (null == model) {
            return false;
        }

        if (mCountryDao.update(model)) {
            return true;
        }
        return false;
    }


    /**
     * 功  能：info转换为model
     */
    private YDPCountryModel convertInfoToModel(AreaInfo info) {
        YDPCountryModel model = new YDPCountryModel();
        if (null == info) {
            return model;
        }
        model.setCityCode(info.getCode());
        model.setCountycode(info.getType());
        model.setCountyName(info.getName());
        return model;
    }

    public boolean isExistData() {
        return !ListUtils.isEmpty(mCountryDao.queryAll());
    }

    public List<YDPCountryModel> findModelByCode(String code) {
        // code is matched against cityCode, so this lists all counties of that city.
        return mCountryDao.findByCode(code);
    }

    public List<YDPCountryModel> findModelByName(String name) {
        return mCountryDao.findByName(name);
    }

    public String findNameByCode(String code) {
        List<YDPCountryModel> countryModels = findModelByCode(code);
        if (ListUtils.isEmpty(countryModels)) {
            return "";
        } else {
            // The countyName of the first county row under that city code, or an empty string.
            return countryModels.get(0).getCountyName();
        }
    }

    public String findCodeByName(String name, String type) {
        List<YDPCountryModel> countryModels = findModelByName(name);
        if (ListUtils.isEmpty(countryModels)) {
            return "";
        } else {
            // Returns countryadcode, the field addOrUpdateModel keys on, from the first row with
            // this name.
            return countryModels.get(0).getCountryadcode();
        }
    }

    public String findCityCodeByName(String name) {
        List<YDPCountryModel> countryModels = findModelByName(name);
        if (ListUtils.isEmpty(countryModels)) {
            return "";
        } else {
            // Returns the first match's countycode rather than its cityCode or adcode, and an
            // empty string when no county has this name.
            return countryModels.get(0).getCountycode();
        }
    }

    public List<YDPCountryModel> findPronviceByName(String name, String type) {
        return findModelByName(name);
    }

    public List<YDPCountryModel> findAll() {
        return mCountryDao.queryAll();
    }

    public List<YDPCountryModel> findAllList(String parentCode) {
        // parentCode is matched against the type field by findByType.
        return mCountryDao.findByType(parentCode);
    }
}
