/*
 * Saves and looks up city rows through one YDPCityModelDao. addOrUpdateModel keys on cityCode: it
 * inserts when no row has that code. Otherwise it copies the first match's id onto the caller's
 * model and updates it. Lookups by name or code return lists, and the converters pick a field from
 * the first row or return an empty string.
 */
package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.function.my.bean.AreaInfo;
import com.prisalin.clddst.function.my.db.dao.YDPCityModelDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.common.utils.ListUtils;

import java.util.List;

public class YDPCityModelService {
    private YDPCityModelDao mCityDao = new YDPCityModelDao();

    /**
     * 功能：添加数据，存在即更新
     */
    public boolean addOrUpdateModel(YDPCityModel model) {
        boolean isSuccess = false;
        if (null == model) {
            return isSuccess;
        }
        // cityCode, not the province code that findModelByCode uses, decides between insert and
        // update.
        List<YDPCityModel> cityModels = mCityDao.findByCityCode(model.getCityCode());
        if (ListUtils.isEmpty(cityModels)) {
            isSuccess = addModel(model);
        } else {
            // 存在更新操作
            model.setId(cityModels.get(0).getId());
            // The model carries the stored id into updateModel; with several matches only the
            // first row's id is used.
            isSuccess = updateModel(model);
        }
        return isSuccess;
    }

    /**
     * 功  能：添加model数据
     */
    public boolean addModel(YDPCityModel model) {
        if (null == model) {
            return false;
        }

        // A false from create and a null model both come back as false.
        if (mCityDao.create(model)) {
            return true;
        }
        return false;
    }

    /**
     * 功  能：更新model数据
     */
    public boolean updateModel(YDPCityModel model) {
        if (null == model) {
            return false;
        }

        if (mCityDao.update(model)) {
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
        return !ListUtils.isEmpty(mCityDao.queryAll());
    }

    public List<YDPCityModel> findModelByCode(String code) {
        // code is a province code here: the DAO matches it against provinceCode and returns every
        // city under that province.
        return mCityDao.findByCode(code);
    }

    public List<YDPCityModel> findModelByCityCode(String cityCode) {
        return mCityDao.findByCityCode(cityCode);
    }

    public List<YDPCityModel> findModelByName(String name) {
        return mCityDao.findByName(name);
    }

    public String findNameByCode(String code) {
        List<YDPCityModel> cityModels = findModelByCode(code);
        if (ListUtils.isEmpty(cityModels)) {
            return "";
        } else {
            // Because the lookup is by province code, this is the cityName of whichever city row
            // comes first in that province, or an empty string if there is none.
            return cityModels.get(0).getCityName();
        }
    }

    public String findNameByCityCode(String cityCode) {
        List<YDPCityModel> cityModels = findModelByCityCode(cityCode);
        if (ListUtils.isEmpty(cityModels)) {
            return "";
        } else {
            // Matches on cityCode, so this is the name of the city itself, or an empty string.
            return cityModels.get(0).getCityName();
        }
    }

    public String findCodeByName(String name) {
        List<YDPCityModel> cityModels = findModelByName(name);
        if (ListUtils.isEmpty(cityModels)) {
            return "";
        } else {
            // Returns the first match's cityAdcode, not its cityCode, and an empty string when the
            // name is not found.
            return cityModels.get(0).getCityAdcode();
        }
    }

    public List<YDPCityModel> findPronviceByName(String name, String type) {
        return findModelByName(name);
    }

    public List<YDPCityModel> findAll() {
        return mCityDao.queryAll();
    }

    public List<YDPCityModel> findAllList(String type) {
        return mCityDao.findByType(type);
    }
}
