// Stand-in back end for the app (stub server): a courier ("knight") as the server holds it,
// seeded from seed.json. Plain fields, read and written by Gson and by the action handlers.
package com.prisalin.stubserver;

public class Courier {

    public String phone;
    public String password;
    public String name;
    public int sex;
    public String photo;
    public int province;
    public int city;
    public int country;
    public String address;
    public String deliveryId;
    public String deliveryManId;
    public String bindWx;
    public int workStatus;
    public String openid;

    /** Push binding (capp.apppush.binddevice). */
    public String clientId;
    public String deviceCode;
    public String deviceType;
    public String pushAppId;

    /** Token the app last handed over for the web pages (capp.infoCheck.saveToken). */
    public String savedToken;

    /** The last fix the app uploaded (capp.new.delivery.setLocations). */
    public double latitude;
    public double longitude;
    public String locationTime;
    public String adcode;
}
