/*
 * Maps one scan record to the tmsScanList table through ORMLite annotations. It holds the waybill,
 * account and scan type as an indexed unique combination, upload state and failure reason, time
 * strings, and twenty spare text columns. Plain getters and setters expose every column. ORMLite
 * builds the rows it reads through the no-argument constructor, while the full constructor fills
 * every field at once. Equality and hashing look only at shipID, and toString joins a subset of
 * fields with pipes. The class is Serializable, so whole records can be passed between components.
 */
package com.prisalin.clddst.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * describe：扫描记录
 */
@DatabaseTable(tableName = "tmsScanList")
public class ScanModel implements Serializable {
    /**
     * Filled in by the database on insert, so an object that was never stored keeps the int
     * default of 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * shipID, loginAccount and scanType share uniqueCombo, so the table rejects a second row with
     * all three equal. The same waybill under another account or scan type is still allowed.
     */
    @DatabaseField(columnName = "shipID", index = true, uniqueCombo = true)
    private String shipID;// 运单号
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;// 登录帐号
    /**
     * Stored as a plain int and part of the unique trio above.
     */
    @DatabaseField(columnName = "scanType", index = true, uniqueCombo = true)
    private int scanType;//  扫描类型
    @DatabaseField(columnName = "orderID")
    private String orderID;// 订单号
    /**
     * Indexed on its own, separately from the unique trio.
     */
    @DatabaseField(columnName = "uploadState", index = true)
    private int uploadState;// 上传状态
    @DatabaseField(columnName = "uploadFailReason")
    private String uploadFailReason;// 上传失败原因
    /**
     * Columns from expProdType through UDF9 declare a column default; UDF10 to UDF20 declare none.
     */
    @DatabaseField(columnName = "expProdType", defaultValue = "")
    private String expProdType;// 快件类型
    /**
     * Times are kept as strings, so the database compares and sorts them as text.
     */
    @DatabaseField(columnName = "scanTime", defaultValue = "")
    private String scanTime;// 扫描时间
    @DatabaseField(columnName = "uploadTime", defaultValue = "")
    private String uploadTime;// 上传时间
    @DatabaseField(columnName = "createTime", defaultValue = "")
    private String createTime;// 创建时间
    @DatabaseField(columnName = "updateTime", defaultValue = "")
    private String updateTime;// 更新时间
    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;// 备用字段 1
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2; // 备用字段 2
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3; // 备用字段 3
    @DatabaseField(columnName = "UDF4", defaultValue = "")
    private String UDF4; // 备用字段 4
    @DatabaseField(columnName = "UDF5", defaultValue = "")
    private String UDF5; // 备用字段 5
    @DatabaseField(columnName = "UDF6", defaultValue = "")
    private String UDF6; // 备用字段 6
    @DatabaseField(columnName = "UDF7", defaultValue = "")
    private String UDF7; // 备用字段 7
    @DatabaseField(columnName = "UDF8", defaultValue = "")
    private String UDF8; // 备用字段 8
    @DatabaseField(columnName = "UDF9", defaultValue = "")
    private String UDF9; // 备用字段 9
    @DatabaseField(columnName = "UDF10")
    private String UDF10; // 备用字段 10
    @DatabaseField(columnName = "UDF11")
    private String UDF11; // 备用字段 11
    @DatabaseField(columnName = "UDF12")
    private String UDF12; // 备用字段 12
    @DatabaseField(columnName = "UDF13")
    private String UDF13; // 备用字段 13
    @DatabaseField(columnName = "UDF14")
    private String UDF14; // 备用字段 14
    @DatabaseField(columnName = "UDF15")
    private String UDF15; // 备用字段 15
    @DatabaseField(columnName = "UDF16")
    private String UDF16; // 备用字段 16
    @DatabaseField(columnName = "UDF17")
    private String UDF17; // 备用字段 17
    @DatabaseField(columnName = "UDF18")
    private String UDF18; // 备用字段 18
    @DatabaseField(columnName = "UDF19")
    private String UDF19; // 备用字段 19
    @DatabaseField(columnName = "UDF20")
    private String UDF20; // 备用字段 20

    /**
     * ORMLite needs this constructor to create an instance before it fills the columns from a row.
     */
    public ScanModel() {
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadFailReason() {
        return uploadFailReason;
    }

    public void setUploadFailReason(String uploadFailReason) {
        this.uploadFailReason = uploadFailReason;
    }

    /**
     * Sets all 32 fields, id included, by position in declaration order. With this many String
     * parameters, swapping two arguments still compiles.
     */
    public ScanModel(int id, String shipID, String loginAccount, int scanType, String orderID, int uploadState, String uploadFailReason, String expProdType, String scanTime, String uploadTime, String createTime, String updateTime, String UDF1, String UDF2, String UDF3, String UDF4, String UDF5, String UDF6, String UDF7, String UDF8, String UDF9, String UDF10, String UDF11, String UDF12, String UDF13, String UDF14, String UDF15, String UDF16, String UDF17, String UDF18, String UDF19, String UDF20) {
        this.id = id;
        this.shipID = shipID;
        this.loginAccount = loginAccount;
        this.scanType = scanType;
        this.orderID = orderID;
        this.uploadState = uploadState;
        this.uploadFailReason = uploadFailReason;
        this.expProdType = expProdType;
        this.scanTime = scanTime;
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.UDF1 = UDF1;
        this.UDF2 = UDF2;
        this.UDF3 = UDF3;
        this.UDF4 = UDF4;
        this.UDF5 = UDF5;
        this.UDF6 = UDF6;
        this.UDF7 = UDF7;
        this.UDF8 = UDF8;
        this.UDF9 = UDF9;
        this.UDF10 = UDF10;
        this.UDF11 = UDF11;
        this.UDF12 = UDF12;
        this.UDF13 = UDF13;
        this.UDF14 = UDF14;
        this.UDF15 = UDF15;
        this.UDF16 = UDF16;
        this.UDF17 = UDF17;
        this.UDF18 = UDF18;
        this.UDF19 = UDF19;
        this.UDF20 = UDF20;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShipID() {
        return shipID;
    }

    /**
     * shipID drives equals and hashCode. An instance already used as a HashSet element or HashMap
     * key keeps its old bucket after this call.
     */
    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    /**
     * Part of the unique trio, so changing it on a stored row can clash with an existing row.
     */
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * Also part of the unique trio, with the same risk of clashing on update.
     */
    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExpProdType() {
        return expProdType;
    }

    public void setExpProdType(String expProdType) {
        this.expProdType = expProdType;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUDF1() {
        return UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getUDF3() {
        return UDF3;
    }

    public void setUDF3(String UDF3) {
        this.UDF3 = UDF3;
    }

    public String getUDF4() {
        return UDF4;
    }

    public void setUDF4(String UDF4) {
        this.UDF4 = UDF4;
    }

    public String getUDF5() {
        return UDF5;
    }

    public void setUDF5(String UDF5) {
        this.UDF5 = UDF5;
    }

    public String getUDF6() {
        return UDF6;
    }

    public void setUDF6(String UDF6) {
        this.UDF6 = UDF6;
    }

    public String getUDF7() {
        return UDF7;
    }

    public void setUDF7(String UDF7) {
        this.UDF7 = UDF7;
    }

    public String getUDF8() {
        return UDF8;
    }

    public void setUDF8(String UDF8) {
        this.UDF8 = UDF8;
    }

    public String getUDF9() {
        return UDF9;
    }

    public void setUDF9(String UDF9) {
        this.UDF9 = UDF9;
    }

    public String getUDF10() {
        return UDF10;
    }

    public void setUDF10(String UDF10) {
        this.UDF10 = UDF10;
    }

    public String getUDF11() {
        return UDF11;
    }

    public void setUDF11(String UDF11) {
        this.UDF11 = UDF11;
    }

    public String getUDF12() {
        return UDF12;
    }

    public void setUDF12(String UDF12) {
        this.UDF12 = UDF12;
    }

    public String getUDF13() {
        return UDF13;
    }

    public void setUDF13(String UDF13) {
        this.UDF13 = UDF13;
    }

    public String getUDF14() {
        return UDF14;
    }

    public void setUDF14(String UDF14) {
        this.UDF14 = UDF14;
    }

    public String getUDF15() {
        return UDF15;
    }

    public void setUDF15(String UDF15) {
        this.UDF15 = UDF15;
    }

    public String getUDF16() {
        return UDF16;
    }

    public void setUDF16(String UDF16) {
        this.UDF16 = UDF16;
    }

    public String getUDF17() {
        return UDF17;
    }

    public void setUDF17(String UDF17) {
        this.UDF17 = UDF17;
    }

    public String getUDF18() {
        return UDF18;
    }

    public void setUDF18(String UDF18) {
        this.UDF18 = UDF18;
    }

    public String getUDF19() {
        return UDF19;
    }

    public void setUDF19(String UDF19) {
        this.UDF19 = UDF19;
    }

    public String getUDF20() {
        return UDF20;
    }

    public void setUDF20(String UDF20) {
        this.UDF20 = UDF20;
    }

    @Override
    public String toString() {
        // Only shipID, expProdType, scanType, scanTime and UDF1 to UDF3 appear, and a null field
        // prints as null. Example: shipID A1, scanType 2 and everything else null gives
        // A1|null|2|null|null|null|null.
        return shipID
                + "|"
                + expProdType
                + "|"
                + scanType
                + "|"
                + scanTime
                + "|"
                + UDF1
                + "|"
                + UDF2
                + "|"
                + UDF3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ScanModel) {
            ScanModel other = (ScanModel) obj;
            // Two records are equal when this shipID is non-null and equals the other's, whatever
            // their account, scan type or id. So two rows the table keeps apart can still compare
            // equal.
            if (this.shipID != null && this.shipID.equals(other.getShipID())) {
                return true;
            }
        }
        // With a null shipID or no match, Object.equals applies, so only the same instance is
        // equal.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal shipIDs give equal hashes, and every record with a null shipID
        // hashes to 0.
        return shipID != null ? shipID.hashCode() : 0;
    }
}
