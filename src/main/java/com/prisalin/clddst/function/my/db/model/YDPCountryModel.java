/*
 * Maps tb_country_model through ORMLite, one row per district, each carrying a cityCode. ORMLite
 * builds rows through the implicit no-argument constructor, which must stay available.
 */
package com.prisalin.clddst.function.my.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;

/**
 * 功能: 区县数据库
 */
@DatabaseTable(tableName = "tb_country_model")
public class YDPCountryModel {

    /**
     * id is assigned by the database on insert and reads 0 on an object not yet stored.
     */
    @DatabaseField(generatedId = true, columnName = YDPAreaNewModelConstant.ID)
    private int id;
    /**
     * Only cityCode and countyName are indexed, so lookups by countycode or countryadcode have no
     * index to use.
     */
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.CITYCODE)
    private String cityCode;
    /**
     * The field is countycode in lower case, unlike countyCode in YDPGetUpExpressReq.Request, so
     * its accessors are getCountycode and setCountycode.
     */
    @DatabaseField(columnName = YDPAreaNewModelConstant.COUNTYCODE)
    private String countycode;
    @DatabaseField(columnName = YDPAreaNewModelConstant.COUNTRYADCODE)
    private String countryadcode;
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.COUNTYNAME)
    private String countyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public String getCountryadcode() {
        return countryadcode;
    }

    public void setCountryadcode(String countryadcode) {
        this.countryadcode = countryadcode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
