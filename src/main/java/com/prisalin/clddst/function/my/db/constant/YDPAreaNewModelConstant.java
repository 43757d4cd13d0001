/*
 * String keys for the filter maps that the city, county and province DAOs pass to
 * queryByParamsNoOrderBy. Each value names the field a finder filters on, so changing a value
 * changes every lookup that uses it.
 */
package com.prisalin.clddst.function.my.db.constant;

/**
 * 描述：数据库常量
 */
public class YDPAreaNewModelConstant {
    public static final String ID = "id";

    public static final String CITYCODE = "cityCode";
    public static final String CITYNAME = "cityName";
    public static final String CITYADCODE = "cityAdcode";
    public static final String COUNTYNAME = "countyName";
    public static final String COUNTYCODE = "countyCode";
    public static final String PROVINCENAME = "provinceName";
    public static final String PROVINCECODE = "provinceCode";
    public static final String COUNTRYADCODE = "countryadcode";
}
