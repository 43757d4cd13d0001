package com.prisalin.clddst.function.my.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 地址数据库(省市区)，type: 0省 1市 2区县
 */
@DatabaseTable(tableName = "tb_area")
public class AreaModel {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(index = true, columnName = "type")
    private String type;
    @DatabaseField(index = true, columnName = "code")
    private String code;
    @DatabaseField(index = true, columnName = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
