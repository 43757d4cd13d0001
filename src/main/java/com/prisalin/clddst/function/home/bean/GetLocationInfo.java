/*
 * Plain holder of a location fix and the courier it belongs to. All ten fields are strings. Seven
 * of them are public and also have setters, so they can be written either way. citycode, myaddress
 * and poiName are private and reached only through their accessors.
 */
package com.prisalin.clddst.function.home.bean;

/**
 * The courier's last location fix, as AppDataManager stores and restores it.
 */
public class GetLocationInfo {

    /**
     * Each of these public fields can be read or assigned directly. The setters below only assign,
     * so the two ways behave the same.
     */
    public String phone;
    public String deliveryId;
    public String deliveryManId;
    public String latitude;
    public String longitude;
    public String adcode;
    public String time;
    private String citycode;
    private String myaddress;
    private String poiName;

    /**
     * phone, deliveryId and deliveryManId have setters but no getters; code reads them through the
     * public fields.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryManId(String deliveryManId) {
        this.deliveryManId = deliveryManId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getMyaddress() {
        return myaddress;
    }

    public void setMyaddress(String myaddress) {
        this.myaddress = myaddress;
    }

    /**
     * poiName has no getter and no public field, so it cannot be read back through this class.
     */
    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
