/*
 * Maps tb_city_model through ORMLite, one row per city, each row also holding a provinceCode.
 * ORMLite builds rows through the implicit no-argument constructor, so adding any other
 * constructor means declaring an empty one beside it.
 */
package com.prisalin.clddst.function.my.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;

/**
 * 功能: 城市数据库
 */
@DatabaseTable(tableName = "tb_city_model")
public class YDPCityModel {

    /**
     * The database assigns id on insert, and until then the field holds 0.
     */
    @DatabaseField(generatedId = true, columnName = YDPAreaNewModelConstant.ID)
    private int id;
    /**
     * provinceCode, cityCode and cityName are indexed for lookups, but cityAdcode is not, so a
     * query on it has no index to use.
     */
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.PROVINCECODE)
    private String provinceCode;
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.CITYCODE)
    private String cityCode;
    @DatabaseField(columnName = YDPAreaNewModelConstant.CITYADCODE)
    private String cityAdcode;
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.CITYNAME)
    private String cityName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
