/*
 * Maps one row of the tmsExpReceive table through ORMLite: a freight main waybill with its sender,
 * receiver, goods totals, charges, sending mode, transfer companies and centers, and three mid
 * codes. The class has no setters, so its private fields are filled only by ORMLite's reflection
 * when a row is read, through the implicit no-argument constructor.
 */
package com.prisalin.clddst.common.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 快运收件：主运单及其货物、费用、中转信息 (read by the main and sub label drawers)
 */
@DatabaseTable(tableName = "tmsExpReceive")
public class ExpReceiveModel {
    /**
     * id = true makes the main waybill number the table's key, so each number names at most one
     * row and id lookups go through it.
     */
    @DatabaseField(columnName = "mainShipID", id = true)
    private String mainShipID;//主运单号
    /**
     * Sender and receiver each keep company, name, phone, mobile, city and address as separate
     * text columns, in the same order.
     */
    @DatabaseField(columnName = "sendCompany")
    private String sendCompany;
    @DatabaseField(columnName = "sendName")
    private String sendName;
    @DatabaseField(columnName = "sendPhone")
    private String sendPhone;
    @DatabaseField(columnName = "sendMobile")
    private String sendMobile;
    @DatabaseField(columnName = "sendCity")
    private String sendCity;
    @DatabaseField(columnName = "sendAddress")
    private String sendAddress;
    @DatabaseField(columnName = "recCompany")
    private String recCompany;
    @DatabaseField(columnName = "recName")
    private String recName;
    @DatabaseField(columnName = "recPhone")
    private String recPhone;
    @DatabaseField(columnName = "recMobile")
    private String recMobile;
    @DatabaseField(columnName = "recCity")
    private String recCity;
    @DatabaseField(columnName = "recAddress")
    private String recAddress;
    @DatabaseField(columnName = "goodsName")
    private String goodsName;//货物名称
    /**
     * Totals are text rather than numbers, so they come back exactly as stored and need parsing
     * before any arithmetic.
     */
    @DatabaseField(columnName = "goodsTotalAmount")
    private String goodsTotalAmount;//总件数
    @DatabaseField(columnName = "goodsPackage")
    private String goodsPackage;//包装
    @DatabaseField(columnName = "goodsTotalSize")
    private String goodsTotalSize;//总体积
    @DatabaseField(columnName = "goodsTotalWeight")
    private String goodsTotalWeight;//总重量
    /**
     * A model never filled from a row holds Java's default 0, which is none of the listed modes.
     */
    @DatabaseField(columnName = "sendType")
    private int sendType;//派送方式：2 网点自提，3 送货不上楼，4 送货上楼
    /**
     * Charge amounts are also kept as text, in whatever format the stored row carries.
     */
    @DatabaseField(columnName = "insuredAmount")
    private String insuredAmount;//保价金额
    @DatabaseField(columnName = "payAmount")
    private String payAmount;//到付运费
    @DatabaseField(columnName = "receiptFee")
    private String receiptFee;//回单费
    @DatabaseField(columnName = "codAmount")
    private String codAmount;//代收货款
    /**
     * Transfer company and center for the sending side; the next two fields hold the same for the
     * receiving side.
     */
    @DatabaseField(columnName = "senderTransformCompany")
    private String senderTransformCompany;
    @DatabaseField(columnName = "senderTransformCenter")
    private String senderTransformCenter;
    @DatabaseField(columnName = "receiverTransformCompany")
    private String receiverTransformCompany;
    @DatabaseField(columnName = "receiverTransformCenter")
    private String receiverTransformCenter;
    /**
     * The three mid codes are separate text columns, each read through its own getter.
     */
    @DatabaseField(columnName = "midFirstCode")
    private String midFirstCode;
    @DatabaseField(columnName = "midSecondCode")
    private String midSecondCode;
    @DatabaseField(columnName = "midThirdCode")
    private String midThirdCode;

    /**
     * Getters return the stored values unchanged, null included where the column was NULL, with no
     * trimming or defaults.
     */
    public String getMainShipID() {
        return mainShipID;
    }

    public String getSendCompany() {
        return sendCompany;
    }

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

    public String getSendAddress() {
        return sendAddress;
    }

    public String getRecCompany() {
        return recCompany;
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

    public String getRecAddress() {
        return recAddress;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public String getGoodsPackage() {
        return goodsPackage;
    }

    public String getGoodsTotalSize() {
        return goodsTotalSize;
    }

    public String getGoodsTotalWeight() {
        return goodsTotalWeight;
    }

    /**
     * Returns the raw mode number; turning it into label text is left to the caller.
     */
    public int getSendType() {
        return sendType;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getReceiptFee() {
        return receiptFee;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public String getSenderTransformCompany() {
        return senderTransformCompany;
    }

    public String getSenderTransformCenter() {
        return senderTransformCenter;
    }

    public String getReceiverTransformCompany() {
        return receiverTransformCompany;
    }

    public String getReceiverTransformCenter() {
        return receiverTransformCenter;
    }

    public String getMidFirstCode() {
        return midFirstCode;
    }

    public String getMidSecondCode() {
        return midSecondCode;
    }

    public String getMidThirdCode() {
        return midThirdCode;
    }
}
