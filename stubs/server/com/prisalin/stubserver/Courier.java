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
    /** 0 taking orders, 1 resting. */
    public int workStatus;
    public String openid;
    /** Whether waybill numbers show with a "YD" prefix (switch.ydFlag), and the default branch (shopId) the courier's scans go to. */
    public boolean ydFlag;
    public String defaultShopId;

    /** Knight team: "0" none, "1" applied and waiting, "2" joined, "3" left; teamId names the seed's team. */
    public String deliveryStatus;
    public String teamId;
    /** Identity authentication: "0" none, "1" waiting, "2" passed, "3" refused. */
    public String qualificationStatus;

    /** E-waybill print type (default.faceSheetSetting): 0 none, 1 VIP, 2 terminal, 3 CaiNiao. */
    public int printType;
    /** Terminal binding (capp.terminal.findBind). */
    public String branchCode;
    public String salesmanCode;
    public String terminalPhone;
    public String remainNum;
    /** VIP partner (capp.express.order.findPartner). */
    public String expressPartnerid;
    public String expressValidation;

    /** Push binding (capp.apppush.binddevice). */
    public String clientId;
    public String deviceCode;
    public String deviceType;
    public String pushAppId;

    /** Token the app last handed over for the web pages (capp.infoCheck.saveToken). */
    public String savedToken;

    /** When (millis) the courier applied to the team, when joined. */
    public long appliedAt;
    public String joinTime;
    /** The certified name and ID number (pay.openAccount), and the head picture (JPEG, base64). */
    public String realName;
    public String idCard;
    public String headPic;

    /** The last fix the app uploaded (capp.new.delivery.setLocations). */
    public double latitude;
    public double longitude;
    public String locationTime;
    public String adcode;
}
