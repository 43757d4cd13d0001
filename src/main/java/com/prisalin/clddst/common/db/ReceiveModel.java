/*
 * Maps one row of the receiveModel table through ORMLite, keyed by order id. It holds the sender's
 * and receiver's name, phone and mobile, with each address split into a province-city-district
 * part and a street part. Only getters exist, so ORMLite sets the fields by reflection when it
 * reads a row.
 */
package com.prisalin.clddst.common.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收件信息：寄件人与收件人 (read by the label builders when the waybill leaves a field empty)
 */
@DatabaseTable(tableName = "receiveModel")
public class ReceiveModel {
    /**
     * As the id column, each order id names at most one row.
     */
    @DatabaseField(columnName = "orderID", id = true)
    private String orderID;//订单id
    @DatabaseField(columnName = "sendName")
    private String sendName;//寄件人
    @DatabaseField(columnName = "sendPhone")
    private String sendPhone;
    @DatabaseField(columnName = "sendMobile")
    private String sendMobile;
    /**
     * A full sender address needs both this column and sendStreet; neither holds it alone.
     */
    @DatabaseField(columnName = "sendCity")
    private String sendCity;//寄件省市区
    @DatabaseField(columnName = "sendStreet")
    private String sendStreet;//寄件街道
    @DatabaseField(columnName = "recName")
    private String recName;//收件人
    @DatabaseField(columnName = "recPhone")
    private String recPhone;
    @DatabaseField(columnName = "recMobile")
    private String recMobile;
    /**
     * Same split as the sender: recCity together with recStreet.
     */
    @DatabaseField(columnName = "recCity")
    private String recCity;//收件省市区
    @DatabaseField(columnName = "recStreet")
    private String recStreet;//收件街道

    public String getSendName() {
        return sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendStreet() {
        return sendStreet;
    }

    public String getRecName() {
        return recName;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public String getRecCity() {
        return recCity;
    }

    public String getRecStreet() {
        return recStreet;
    }
}
