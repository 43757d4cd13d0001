package com.prisalin.clddst.function.my.db.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 地址数据库(省市区)，type: 0省 1市 2区县
 * The same columns as YDPAreaModel (ORMLite reads the superclass's fields), in a table of its own.
 */
@DatabaseTable(tableName = "tb_area")
public class AreaModel extends YDPAreaModel {
}
