/*
 * Plain holder of one scanned waybill: its number, a createTime string, handling, reason and an
 * express product type. handling and reason have setters but no getters.
 */
package com.prisalin.clddst.function.home.bean;

/**
 * A waybill scanned on the batch screen, with the scan time and the express product type.
 */
public class WayBillInfo {

    private String waybill;
    private String createTime;
    private String handling;
    private String reason;
    /**
     * The accessors keep this field's m prefix in their names: getmExpprod_type and
     * setmExpprod_type.
     */
    private String mExpprod_type;

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHandling(String handling) {
        this.handling = handling;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getmExpprod_type() {
        return mExpprod_type;
    }

    public void setmExpprod_type(String mExpprod_type) {
        this.mExpprod_type = mExpprod_type;
    }
}
