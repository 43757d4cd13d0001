/*
 * Maps tb_province_model through ORMLite, one row per province with its code and name, both
 * indexed; rows are built through the implicit no-argument constructor.
 */
package com.prisalin.clddst.function.my.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.prisalin.clddst.function.my.db.constant.YDPAreaNewModelConstant;

/**
 * 功能: 省份数据库
 */
@DatabaseTable(tableName = "tb_province_model")
public class YDPProvinceModel {

    /**
     * The database fills id on insert, so it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true, columnName = YDPAreaNewModelConstant.ID)
    private int id;
    /**
     * These are the same String code and name as in YDPGetProvinceModelRes.DataBean, so entries
     * copy across field for field.
     */
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.PROVINCECODE)
    private String provinceCode;
    @DatabaseField(index = true, columnName = YDPAreaNewModelConstant.PROVINCENAME)
    private String provinceName;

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
