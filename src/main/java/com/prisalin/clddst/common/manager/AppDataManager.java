/*
 * Keeps app settings, the logged-in user's profile and the last saved location in Android
 * SharedPreferences, split over three files: a public file named after the package, a per-user
 * file named after the phone given to setmPhone, and a location file named "GpsInfoSP". Each
 * get*SP method opens its file once, hands it to SpUtils.getInstance() through setSP and returns
 * that same instance, so getUser, saveUser and the location methods call get*SP again before every
 * read or write. The typed get/set methods use one editor bound to the public file by getInstance,
 * which must run first. Login state is the static loginPhone: saveUser sets it, clearUser empties
 * it, and isLogin and getUser test it. A JSON list of users who have logged in is kept in the
 * public file, with one entry per phone.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.SpUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppDataManager {
    public static final String TAG = "AppDataManager";

    /**
     * Created on the first getInstance call, which also opens the public file and binds the shared
     * editor.
     */
    private static AppDataManager instance;

    /**
     * Per-user file, opened from mPhone on first use and reset to null by clearUser so the next
     * getUserSP opens it again.
     */
    private static SharedPreferences userPrefs;
    private static SharedPreferences publicPrefs;
    private static SharedPreferences gpsPrefs;//存储定位信息
    /**
     * Bound to publicPrefs, so every typed setter writes to the public file and commits at once.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set to true only in getInstance; an instance made with new keeps it false, and the typed
     * accessors then return false, 0 or null.
     */
    private boolean initialized = false;
    private static String username;
    /**
     * Names the per-user file; while it is empty, getUserSP falls back to the public file.
     */
    private static String mPhone;
    // 当前登录用户的手机号，为空表示未登录
    private static String loginPhone;

    public static AppDataManager getInstance() {
        if (null == instance) {
            instance = new AppDataManager();
            // Called for its side effect of opening publicPrefs; without it the next line would
            // call edit() on null.
            getPublicSP();
            instance.editor = publicPrefs.edit();
            instance.initialized = true;
        }

        return instance;
    }


    // 公共存储
    public static SpUtils getPublicSP() {
        if (null == publicPrefs) {
            publicPrefs = YDPUIUtils.getContext()
                    .getSharedPreferences(YDPUIUtils.getContext().getPackageName(),
                            Context.MODE_MULTI_PROCESS);
            publicPrefs.edit().apply();
        }

        // Runs on every call, even when the file is already open, so the shared SpUtils instance
        // is bound back to the public file.
        SpUtils.getInstance().setSP(AppDataManager.publicPrefs);
        return SpUtils.getInstance();
    }

    /**
     * Before initialisation the result is false whatever defVal is, e.g. getBooleanValue("k",
     * true) gives false.
     */
    public boolean getBooleanValue(String key, boolean defVal) {
        if (!initialized) {
            return false;
        }
        return publicPrefs.getBoolean(key, defVal);
    }
    /**
     * A null or empty key is rejected. commit writes synchronously and reports whether the
     * write succeeded.
     */
    public boolean setBooleanValue(String key, boolean value) {
        if (!initialized) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 在偏标示处存值
     * @param key
     * @param count
     * @return
     */
    public boolean setValueint(String key, int count) {
        // Writes to the public file through the shared editor; commit returns false if the write
        // fails.
        if (!initialized) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putInt(key, count);
        return editor.commit();
    }

    /**
     * 在偏标示处取值
     * @param key
     * @param defaultValue 默认值
     * @return
     */
    public int getValueint(String key, int defaultValue) {
        if (!initialized) {
            // Before initialisation this returns 0, not defaultValue.
            return 0;
        }
        return publicPrefs.getInt(key, defaultValue);
    }

    /**
     * 在偏标示处存值
     * @param key
     * @param value
     * @return
     */
    public boolean setValueLong(String key, long value) {
        // Same rules as setValueint: a null or empty key is rejected and commit reports the
        // result.
        if (!initialized) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        editor.putLong(key, value);
        return editor.commit();
    }
    /**
     * 在偏标示处取值
     * @param key
     * @param defval 默认值
     * @return
     */
    public long getValueLong(String key, long defval) {
        if (!initialized) {
            // Before initialisation this returns 0, not defval.
            return 0;
        }
        return publicPrefs.getLong(key, defval);
    }
    /**
     * 用户个人的存储
     *
     * @return
     */
    public static SpUtils getUserSP() {
        // The file is chosen only when userPrefs is null, so setmPhone("A"), getUserSP(),
        // setmPhone("B") still gives the file for "A" until clearUser resets userPrefs.
        if (null == userPrefs) {
            // userPrefs stays null here, so a later call opens the per-user file once mPhone is
            // set.
            if (YDPStringUtils.isEmpty(AppDataManager.mPhone)) {
                return getPublicSP();
            }

            // 存储用户登录信息的偏标示
            userPrefs = YDPUIUtils.getContext()
                    .getSharedPreferences(AppDataManager.mPhone,
                            Context.MODE_MULTI_PROCESS);
            userPrefs.edit().apply();
        }

        SpUtils.getInstance().setSP(AppDataManager.userPrefs);
        return SpUtils.getInstance();
    }
    /**
     * 公用存储
     * @return
     */
    public String getValue(String key, String defaultValue) {
        if (!initialized) {
            // Before initialisation this returns null, not defaultValue.
            return null;
        }
        return publicPrefs.getString(key, defaultValue);
    }
    public boolean setValue(String key, String value) {
        if (!initialized) {
            return false;
        }
        if (null == key || "".equals(key)) {
            return false;
        }
        // A null value is passed on to putString as it is; only the key is checked.
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * One object shared by every getUser caller; each call while logged in overwrites its fields,
     * so a result kept from an earlier call changes too.
     */
    private LoginUser cachedUser;

    public LoginUser getUser() {
        if (cachedUser == null) {
            cachedUser = new LoginUser();
        }

        // When logged out, the cached object is returned unchanged, holding either new LoginUser()
        // defaults or the fields from the last load.
        if (YDPStringUtils.isEmpty(AppDataManager.loginPhone)) {
            return cachedUser;
        }

        // Each getUserSP() call binds SpUtils back to the per-user file, so the reads below go to
        // it even if another file was selected in between.
        cachedUser.token = getUserSP().getString("user_token","");
        cachedUser.publicKey = getUserSP().getString("user_public_key","");
        cachedUser.openid = getUserSP().getString("user_openid","");
        cachedUser.phone = getUserSP().getString("user_phone","");
        cachedUser.head = getUserSP().getString("user_head","");
        cachedUser.deliveryManId = getUserSP().getString("user_deliverymanid","");
        cachedUser.deliveryId = getUserSP().getString("user_deliveryid","");
        cachedUser.address = getUserSP().getString("user_address","");
        cachedUser.name = getUserSP().getString("user_name","");
        cachedUser.sex = getUserSP().getInt("user_sex", 0);
        cachedUser.province = getUserSP().getInt("user_province", 0);
        cachedUser.city = getUserSP().getInt("user_city", 0);
        cachedUser.country = getUserSP().getInt("user_country", 0);
        cachedUser.bindWx = getUserSP().getString("user_bindwx","");// 绑定微信
        cachedUser.workStatus = getUserSP().getInt("user_workStatus",0);
        cachedUser.deliveryFlag = getUserSP().getString("deliveryFlag","");// 是否配送员
        cachedUser.qualificationStatus = getUserSP().getString("qualificationStatus",""); // 未绑定，未开通，开通
        cachedUser.knightageName = getUserSP().getString("knightageName","");// 区域配送员
        cachedUser.amount = getUserSP().getString("amount","");
        cachedUser.idNo = getUserSP().getString("user_id_no","");
        return cachedUser;
    }

    public void clearUser() {
        // Does nothing when no user is logged in.
        if (YDPStringUtils.isEmpty(AppDataManager.loginPhone)) {
            return;
        }

        // Keys are overwritten with blanks and zeros rather than removed.
        getUserSP().putString("user_token", "");
        getUserSP().putString("user_public_key", "");
        getUserSP().putString("user_openid", "");
        getUserSP().putString("user_phone", "");
        getUserSP().putString("user_deliverymanid", "");
        getUserSP().putString("user_deliveryid", "");
        getUserSP().putString("user_name", "");
        getUserSP().putString("user_head", "");
        getUserSP().putInt("user_sex", 0);
        getUserSP().putInt("user_province", 0);
        getUserSP().putInt("user_city", 0);
        getUserSP().putInt("user_country", 0);
        getUserSP().putInt("user_address", 0);
        getUserSP().putString("user_bindwx", "");
        getUserSP().putString("user_address", "");
        getUserSP().putInt("user_workStatus",0);
        getUserSP().putString("deliveryFlag", "");
        getUserSP().putString("qualificationStatus", "");
        getUserSP().putString("knightageName", "");
        getUserSP().putString("amount", "");
        getUserSP().putString("user_id_no", "");

        // From here isLogin is false and getUser no longer reloads fields.
        AppDataManager.loginPhone = "";


        // mPhone is left as it is, so the next getUserSP opens the file for that same phone again.
        userPrefs = null;
    }

    public void saveUser(LoginUser user) {
        if (user == null) {
            return;
        }

        // Login state comes from user.phone via checkString; if that result is empty the fields
        // below are still written but the user does not count as logged in.
        AppDataManager.loginPhone =  YDPStringUtils.checkString(user.phone);
        // The target file depends on mPhone, not on user.phone; with mPhone empty these fields
        // land in the public file.
        getUserSP().putString("user_phone", YDPStringUtils.checkString(user.phone));
        getUserSP().putString("user_public_key", YDPStringUtils.checkString(user.publicKey));
        getUserSP().putString("user_token", YDPStringUtils.checkString(user.token));
        getUserSP().putString("user_openid", YDPStringUtils.checkString(user.openid));
        getUserSP().putString("user_head", YDPStringUtils.checkString(user.head));
        getUserSP().putString("user_deliverymanid", YDPStringUtils.checkString(user.deliveryManId));
        getUserSP().putString("user_deliveryid", YDPStringUtils.checkString(user.deliveryId));
        getUserSP().putString("user_name", YDPStringUtils.checkString(user.name));
        getUserSP().putString("user_address", YDPStringUtils.checkString(user.address));
        getUserSP().putInt("user_sex", user.sex);
        getUserSP().putInt("user_province", user.province);
        getUserSP().putInt("user_city", user.city);
        getUserSP().putInt("user_country", user.country);
        getUserSP().putInt("user_workStatus", user.workStatus);
        getUserSP().putString("user_bindwx", YDPStringUtils.checkString(user.bindWx));// 绑定微信
        getUserSP().putString("deliveryFlag", YDPStringUtils.checkString(user.deliveryFlag));// 是否配送员
        getUserSP().putString("qualificationStatus", YDPStringUtils.checkString(user.qualificationStatus)); // 未绑定，未开通，开通
        getUserSP().putString("knightageName", YDPStringUtils.checkString(user.knightageName));// 区域配送员
        getUserSP().putString("amount", YDPStringUtils.checkString(user.amount));
        getUserSP().putString("user_id_no", YDPStringUtils.checkString(user.idNo));
    }

    /**
     * 存取定位信息
     *
     * @return
     */
    public SpUtils getGpsInfoSP() {
        // Opened once and then reused; SpUtils is bound to it again on every call.
        if (null == gpsPrefs) {
            gpsPrefs = YDPUIUtils.getContext()
                    .getSharedPreferences("GpsInfoSP",
                            Context.MODE_MULTI_PROCESS);
            gpsPrefs.edit().apply();
        }
        SpUtils.getInstance().setSP(AppDataManager.gpsPrefs);
        return SpUtils.getInstance();
    }

    /**
     * 存储定位信息
     * @param location
     */
    public void saveGpsInfo(GetLocationInfo location) {
        // A null location is ignored and the stored values stay as they were.
        if (location == null) {
            return;
        }
        getGpsInfoSP().putString("gps_phone", YDPStringUtils.checkString(location.phone));//手机号
        getGpsInfoSP().putString("gps_deliveryid", YDPStringUtils.checkString(location.deliveryId));//配送商id
        getGpsInfoSP().putString("gps_deliverymanid", YDPStringUtils.checkString(location.deliveryManId));
        getGpsInfoSP().putString("gps_latitude", YDPStringUtils.checkString(location.latitude));
        getGpsInfoSP().putString("gps_longitude", YDPStringUtils.checkString(location.longitude));
        getGpsInfoSP().putString("adcode", YDPStringUtils.checkString(location.adcode));
        getGpsInfoSP().putString("gps_time", YDPStringUtils.checkString(location.time));
        getGpsInfoSP().putString("gps_city_code", YDPStringUtils.checkString(location.getCitycode()));
        getGpsInfoSP().putString("gps_my_address", YDPStringUtils.checkString(location.getMyaddress()));
        LogUtils.i(TAG, "saveGpsInfo===" + location.toString());
    }

    /**
     * 获取定位信息
     * @return
     */
    public GetLocationInfo getLocationInfo() {
        // A new object is built on each call; keys never written come back as "".
        GetLocationInfo location = new GetLocationInfo();
        location.phone = getGpsInfoSP().getString("gps_phone", "");
        location.deliveryManId = getGpsInfoSP().getString("gps_deliverymanid", "");
        location.deliveryId = getGpsInfoSP().getString("gps_deliveryid", "");
        location.latitude = getGpsInfoSP().getString("gps_latitude", "");
        location.longitude = getGpsInfoSP().getString("gps_longitude", "");
        location.adcode = getGpsInfoSP().getString("adcode", "");
        location.time = getGpsInfoSP().getString("gps_time", "");
        location.setCitycode(getGpsInfoSP().getString("gps_city_code", ""));
        location.setMyaddress(getGpsInfoSP().getString("gps_my_address", ""));
        LogUtils.i(TAG, "getLocationInfo===" + location.toString());
        return location;
    }
    public boolean isLogin() {
        return !YDPStringUtils.isEmpty(AppDataManager.loginPhone);
    }

    /**
     * Returns a new empty list when nothing is stored or parsing throws. If parseJsonArray returns
     * null, building the log line throws, that is caught, and null is returned, which
     * putUserToList checks for.
     */
    public List<LoginUser> getRecordedUserList() {
        List<LoginUser> userList = new ArrayList<>();
        String json = getPublicSP().getString("public_user_list", "");
        try {
            if (YDPStringUtils.isEmpty(json)) {
                return userList;
            }

            userList = JsonUtils.parseJsonArray(json, LoginUser.class);
            LogUtils.i(TAG, "record user list : "
                    + Arrays.toString(userList.toArray()));
        } catch (Exception e) {
            LogUtils.e(TAG, "parse json error", e);
        }

        return userList;
    }

    /**
     * Reads the list, drops every entry with the same phone, appends the user and writes the list
     * back, so the latest login is last: [A, B] plus A gives [B, A].
     */
    public void putUserToList(LoginUser user) {
        List<LoginUser> userList = getRecordedUserList();

        if (null == userList) {
            return;
        }

        removeUserFromList(user, userList);
        userList.add(user);

        String json;
        try {
            json = JsonUtils.objectToJson(userList);
            LogUtils.i(TAG, "user list size : " + userList.size());

            // Reached only if serialisation succeeded; otherwise the stored list is left
            // unchanged.
            getPublicSP().putString("public_user_list", json);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse json error", e);
        }
    }


    /**
     * Removes all matches, not just the first, so duplicates already in the list are cleared as
     * well.
     */
    private void removeUserFromList(LoginUser user, List<LoginUser> userList) {
        // 手机号全等，则为相同用户
        Iterator<LoginUser> iterator = userList.iterator();
        while (iterator.hasNext()) {
            LoginUser u = iterator.next();
            if (YDPStringUtils.equals(user.phone, u.phone)) {
                iterator.remove();
            }
        }
    }

    /**
     * Held only in memory in a static field, so every instance shares it and it is not saved.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static String getmPhone() {
        return mPhone;
    }

    /**
     * Does not reset userPrefs; an already open per-user file stays selected.
     */
    public static void setmPhone(String mPhone) {
        AppDataManager.mPhone = mPhone;
    }
}
