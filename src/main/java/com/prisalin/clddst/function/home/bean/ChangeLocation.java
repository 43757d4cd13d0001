/*
 * Plain holder of one place's details, all kept as strings: the id, name and address, the address
 * split into province, city and area, an adCode, the coordinates, and type, opentime and rating.
 * Every field has a setter. adCode, type, opentime and rating have no getter in this class.
 */
package com.prisalin.clddst.function.home.bean;

import java.io.Serializable;

/**
 * A place picked on the map or from a POI search; handed between screens as a Serializable extra.
 */
public class ChangeLocation implements Serializable {

    private String id;
    private String name;
    private String address;
    private String province;
    private String city;
    private String area;
    private String adCode;
    /**
     * lng and lat are text. A caller doing map math must parse them and cope with null, since
     * nothing here sets a default.
     */
    private String lng;
    private String lat;
    private String type;
    private String opentime;
    private String rating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * adCode is write-only through this class; there is no getAdCode.
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
