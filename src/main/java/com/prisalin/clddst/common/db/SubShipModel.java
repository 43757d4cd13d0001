/*
 * An ORMLite entity for one row of the tmsSubShip table. Its fields map one-to-one to columns of
 * the same names, and those names are the keys BaseDao's map-based queries expect. subShipID is
 * the primary id, so createOrUpdate, update and delete in BaseDao match rows on it. Five columns
 * also form a unique combination, so an insert that repeats all five values fails.
 */
package com.prisalin.clddst.common.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 子运单对象
 */
@DatabaseTable(tableName = "tmsSubShip")
public class SubShipModel {
    /**
     * Indexed so that filters on the account column can use an index. It is also one of the five
     * uniqueCombo columns, alongside orderID, subShipID, dispatchNO and isSignList.
     */
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;
    @DatabaseField(columnName = "orderID", uniqueCombo = true)
    private String orderID;
    /**
     * As the id column it alone identifies a row for ORMLite's id-based update, delete and
     * createOrUpdate. It is also part of the unique combination.
     */
    @DatabaseField(columnName = "subShipID", id = true, uniqueCombo = true)
    private String subShipID;//子运单号
    @DatabaseField(columnName = "mainShipID")
    private String mainShipID;//主运单号
    @DatabaseField(columnName = "dispatchNO", uniqueCombo = true)
    private String dispatchNO;
    @DatabaseField(columnName = "groupID")
    private String groupID;
    /**
     * Stored as an int and part of the unique combination, so two rows can differ only in this
     * value and both still be stored.
     */
    @DatabaseField(columnName = "isSignList", uniqueCombo = true)
    private int isSignList;
    @DatabaseField(columnName = "goodsName")
    private String goodsName;//货物名称
    /**
     * Amount, size and weight are stored as text, so SQL ordering or comparison on them is
     * textual: "10" sorts before "9".
     */
    @DatabaseField(columnName = "goodsAmount")
    private String goodsAmount;//件数
    @DatabaseField(columnName = "goodsType")
    private String goodsType;//物品类型
    @DatabaseField(columnName = "goodsPackage")
    private String goodsPackage;//物品包装
    @DatabaseField(columnName = "sendType")
    private int sendType;//派送方式
    @DatabaseField(columnName = "goodsSize")
    private String goodsSize;//物品尺寸
    @DatabaseField(columnName = "goodsWeight")
    private String goodsWeight;//物品重量
    @DatabaseField(columnName = "isScanned")
    private int isScanned;
    /**
     * An int column, so a model built with the no-arg constructor starts with 0 here, as with the
     * other int fields.
     */
    @DatabaseField(columnName = "subShipPrintCnt")
    private int subShipPrintCnt;//标签打印次数
    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    /**
     * ORMLite builds objects from query rows through this no-arg constructor and then fills the
     * fields, so it must stay.
     */
    public SubShipModel() {
    }

    /**
     * Parameters follow the field declaration order. Eight adjacent parameters are Strings, so
     * swapping two of them still compiles and stores the value in the wrong column.
     */
    public SubShipModel(String loginAccount, String orderID, String subShipID, String mainShipID, String dispatchNO,
            String groupID, int isSignList, String goodsName, String goodsAmount, String goodsType, String
            goodsPackage, int sendType, String goodsSize, String goodsWeight, int isScanned, int subShipPrintCnt,
            String updateTime) {
        this.loginAccount = loginAccount;
        this.orderID = orderID;
        this.subShipID = subShipID;
        this.mainShipID = mainShipID;
        this.dispatchNO = dispatchNO;
        this.groupID = groupID;
        this.isSignList = isSignList;
        this.goodsName = goodsName;
        this.goodsAmount = goodsAmount;
        this.goodsType = goodsType;
        this.goodsPackage = goodsPackage;
        this.sendType = sendType;
        this.goodsSize = goodsSize;
        this.goodsWeight = goodsWeight;
        this.isScanned = isScanned;
        this.subShipPrintCnt = subShipPrintCnt;
        this.updateTime = updateTime;
    }

    /**
     * ORMLite reads and writes the annotated fields directly, because useGetSet is not set. So
     * these accessors serve only application code, and any logic added to them is bypassed when
     * rows are saved or loaded.
     */
    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getSubShipID() {
        return subShipID;
    }

    public void setSubShipID(String subShipID) {
        this.subShipID = subShipID;
    }

    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    public String getDispatchNO() {
        return dispatchNO;
    }

    public void setDispatchNO(String dispatchNO) {
        this.dispatchNO = dispatchNO;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getIsSignList() {
        return isSignList;
    }

    public void setIsSignList(int isSignList) {
        this.isSignList = isSignList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsPackage() {
        return goodsPackage;
    }

    public void setGoodsPackage(String goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public int getIsScanned() {
        return isScanned;
    }

    public void setIsScanned(int isScanned) {
        this.isScanned = isScanned;
    }

    public int getSubShipPrintCnt() {
        return subShipPrintCnt;
    }

    public void setSubShipPrintCnt(int subShipPrintCnt) {
        this.subShipPrintCnt = subShipPrintCnt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
