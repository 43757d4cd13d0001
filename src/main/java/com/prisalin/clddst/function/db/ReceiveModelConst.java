package com.prisalin.clddst.function.db;

/**
 * 领件数据表字段常量
 */
public class ReceiveModelConst {
    /**登录账号*/
    public static final String LOGIN_ACCOUNT = "loginAccount";
    /**订单id*/
    public static final String ORDER_ID = "orderID";
    /**运单类型*/
    public static final String ORDER_TYPE = "orderType";
    /**上传状态*/
    public static final String STATUS = "uploadState";
    /**创建时间*/
    public static final String CREATE_TIME = "createTime";
    /**更新时间*/
    public static final String UPDATE_TIME = "updateTime";
    /**持续天数*/
    public static final String DAYS = "day";
    /**校验码*/
    public static final String ORDER_CODE = "orderCode";
    /**运单号*/
    public static final String SHIP_ID = "shipID";
    /**接件类型*/
    public static final String EXPPROD_TYPE = "expProdType";
    /**扫描类型*/
    public static final String SCAN_TYPE = "scanType";
}
