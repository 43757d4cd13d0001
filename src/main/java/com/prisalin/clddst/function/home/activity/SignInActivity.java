/*
 * Runs the courier clock-in screen, where the courier punches in to start work and punches out to
 * finish. Each resume fetches the user's info to get the delivery id, then the punch
 * configuration, which holds the time bounds and a JSON list of area points, and then starts a
 * one-second clock. The clock updates the punch button from the status stored under "sign_count"
 * in the public preferences. Location fixes fill in the address and mark whether the courier is
 * within 300 metres of any area point. A punch posts the coordinates and address to the server. A
 * "-6053" reply offers to resend the punch as forced, and a successful punch refreshes the status
 * and shows a result popup.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.function.home.net.SignConfigReq;
import com.prisalin.clddst.function.home.net.SignConfigRes;
import com.prisalin.clddst.function.home.net.SignCountRes;
import com.prisalin.clddst.function.home.net.SignReq;
import com.prisalin.clddst.function.home.net.SignRes;
import com.prisalin.clddst.function.home.net.SignStatusReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到打卡
 */
public class SignInActivity extends BaseActivity {

    // 签到时间下限
    private String lowerTime;
    // 签到时间上限
    private String upperTime;
    // 签到区域坐标
    private String coordinates;
    // 当前时间
    private String currentTime;
    // 快递员ID
    private String deliveryId;
    // 当前用户信息
    private LoginUser user;
    // 签到状态
    private String signCount;

    private TextView signTimeText;
    private TextView hintText;
    private TextView areaText;
    private ImageView refreshImage;
    private TextView addressText;

    private Animation refreshAnim;

    private Timer timer;

    private String address;

    private double latitude;
    private double longitude;

    // 是否有签到区域
    private boolean hasCoordinates;

    /**
     * Both flags are written on the timer thread and read on the UI thread. afterLowerTime starts
     * true, so a punch-out tap before the clock first runs is not blocked locally and goes to the
     * server.
     */
    private boolean afterUpperTime;
    private boolean afterLowerTime = true;

    /**
     * Recomputed for each fix; true when the latest fix lies within range of any listed point.
     */
    private boolean inRange = false;

    public LocationHelper locationHelper;
    private LatLng location;

    private ConfirmDialog signDialog;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.right:
                    // 签到记录
                    ActivityNavigator.goToSignRecordActivity(SignInActivity.this);
                    break;
                case R.id.iv_image_refresh:
                    // 重新定位
                    addressText.setText("定位中...");
                    locationHelper.startLocation(locationCallback);
                    startAnim();
                    break;
                // Tapping the punch button first rereads the stored status. Status "2" means both
                // punches are done. Status "1" before the lower time bound is refused with a
                // toast. Every other case sends a normal, non-forced punch request.
                case R.id.tv_sign_and_time_show:
                    // 获取签到状态
                    signCount = UserManager.getPublicSP().getString("sign_count", "0");
                    if ("2".equals(signCount)) {
                        UIUtils.showToastSafe("今日打卡已完成");
                    } else if ("1".equals(signCount) && !afterLowerTime) {
                        UIUtils.showToastSafe("未到收工时间，请按时打卡");
                    } else {
                        getSignByHttp(false);
                    }
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("打卡");
        mActionBarManager.setTopRightText("记录");
        mActionBarManager.mTopRight.setOnClickListener(onClickListener);
    }

    @Override
    protected void initView() {
        super.initView();

        areaText = (TextView) findViewById(R.id.tv_area);
        areaText.setOnClickListener(onClickListener);
        addressText = (TextView) findViewById(R.id.tv_current_sign_address);
        addressText.setOnClickListener(onClickListener);
        signTimeText = (TextView) findViewById(R.id.tv_sign_and_time_show);
        signTimeText.setOnClickListener(onClickListener);
        hintText = (TextView) findViewById(R.id.tv_hint);
        refreshImage = (ImageView) findViewById(R.id.iv_image_refresh);
        hintText.setOnClickListener(onClickListener);
        refreshImage.setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取当前用户
        user = UserManager.getInstance().getUser();

        // 获取签到状态
        signCount = UserManager.getPublicSP().getString("sign_count", "0");

        refreshAnim = AnimationUtils.loadAnimation(this,R.anim.anim_rotate_refresh);

        //开始定位
        locationHelper = new LocationHelper(this);
        // Location starts here once per creation; later fixes come only from the refresh button or
        // from the empty-address retry inside the callback.
        locationHelper.startLocation(locationCallback);

        // 创建定时器
        timer = new Timer();

    }

    /**
     * Each resume starts a chain: the user info reply sets deliveryId and then requests the
     * config, and the config reply starts the clock. The status request runs in parallel and
     * updates the button directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 定义用户信息数据并请求
        requestUserInfo();

        // 获取签到状态
        getSignStatusByHttp();
    }

    /**
     * 实时显示当前时间
     */
    private void startClock() {
        // The task runs every 1000 ms off the UI thread. It only computes the two time flags
        // against the configured bounds, skipping a bound that is still empty, and then hands
        // display work to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;

                // 获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                currentTime = formatter.format(System.currentTimeMillis());

                if (!StringUtils.isEmpty(upperTime)) {
                    // 比较当前时间是否晚于签到上限
                    afterUpperTime = compTime(currentTime, upperTime);
                }
                if (!StringUtils.isEmpty(lowerTime)) {
                    // 比较当前时间是否晚于签到下限
                    afterLowerTime = compTime(currentTime, lowerTime);
                }

                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * handler刷新时间并设置状态
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This runs on the thread that created the handler, the UI thread. It re-formats the
            // current time and redraws the button from the stored status, so a status saved by
            // statusCallback shows up within one tick.
            switch (msg.what) {
                case 1:
                    // 获取当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    currentTime = formatter.format(System.currentTimeMillis());

                    // 获取签到状态
                    String signCount = UserManager.getPublicSP().getString("sign_count", "0");
                    showSignStatus(signCount);
                    break;
            }
            return false;
        }
    });

    /**
     * 判断时间dst是否晚于时间min（格式HH:mm:ss）
     * @param dst 要比较的时间
     * @param min 参照时间
     * @return dst晚于min时为true
     */
    public static boolean compTime(String dst,String min) {
        boolean result = true;
        try {
            if(dst.indexOf(":")>=0 && min.indexOf(":")>=0){
                //分割字符,按":"分割
                String[] split1 = dst.split(":");
                // Each time is converted to seconds since midnight, for example "08:30:00" becomes
                // 30600 and "09:00:00" becomes 32400. The difference of -1800 gives false, and
                // equal times also give false, so only a strictly later dst returns true.
                int dstSeconds = Integer.parseInt(split1[0])*3600 + Integer.parseInt(split1[1])*60 + Integer.parseInt(split1[2]);
                //分割字符,按":"分割
                String[] split2 = min.split(":");
                int minSeconds = Integer.parseInt(split2[0])*3600 + Integer.parseInt(split2[1])*60 + Integer.parseInt(split2[2]);
                //相减
                long diff = dstSeconds-minSeconds;
                if(diff <= 0){
                    result = false;
                }
            }else{
                System.out.println("格式不正确");
                result = false;
            }
        }
        catch (NumberFormatException e) {
        }
        // A string without a colon gives false. If a field fails to parse as a number, the
        // exception is swallowed and the initial true is returned.
        return result ;
    }

    private LocationHelper.LocationListener locationCallback = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(final AMapLocation aMapLocation) {
            LogUtils.i(TAG, "定位成功");
            // Handling of the fix is delayed by one second before the spinner stops and the text
            // updates; the AMapLocation is captured as final so the delayed runnable can use it.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAnim();
                    // 获取POI名称
                    String poiName = aMapLocation.getPoiName().toString();
                    // 获取区名
                    String district = aMapLocation.getDistrict();
                    // 获取街道
                    String street = aMapLocation.getStreet();
                    // 获得完整地址
                    address = district + street + aMapLocation.getStreetNum() + poiName;

                    // An empty combined address starts another location request instead of showing
                    // it, so the loop continues until a fix yields a non-empty address.
                    if (StringUtils.isEmpty(address)) {
                        locationHelper.startLocation(locationCallback);
                    }else {
                        addressText.setText(address);
                        // 存储当前位置的经纬度
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        location = new LatLng(latitude, longitude);

                        // The range check runs against whatever coordinates the config reply has
                        // set so far; if the config has not arrived yet, jsonToList skips the
                        // empty string and the area label keeps its previous text.
                        jsonToList(coordinates, location);
                    }
                }
            }, 1000);
        }

        @Override
        public void onLocationFailed() {
            LogUtils.i(TAG, "定位失败");
            stopAnim();
            addressText.setText("定位失败，请重新定位");
        }
    };

    public HttpCallback configCallback = new HttpCallback<SignConfigReq, SignConfigRes>() {

        @Override
        public void onTrueMsg(SignConfigReq request, SignConfigRes response) {
            // 获取签到的配置数据
            SignConfigRes.Response datas = response.getBody().getData();
            // Both branches end by starting the clock, so the time bounds and area visibility are
            // settled before the first tick redraws the button. The area label is shown only when
            // a coordinates string is present.
            if(StringUtils.isEmpty(datas)) {
                // 获取签到上下班时间
                lowerTime = datas.getLowerTime();
                upperTime = datas.getUpperTime();
                // 获取签到区域坐标
                coordinates = datas.getCoordinates();
                if(StringUtils.isEmpty(coordinates)) {
                    areaText.setVisibility(View.GONE);
                } else {
                    hasCoordinates = true;
                    areaText.setVisibility(View.VISIBLE);
                }

            } else {
                hasCoordinates = false;
                areaText.setVisibility(View.GONE);
            }

            // 开始时钟并设置签到状态
            startClock();
        }

        @Override
        public void onFalseMsg(SignConfigReq request, SignConfigRes response) {
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * 获取签到配置信息
     */
    public void getSignConfigByHttp(){
        SignConfigReq request = new SignConfigReq();
        SignConfigReq.Request data = new SignConfigReq.Request();
        data.setDeliveryId(deliveryId);
        request.setData(data);
        request.setAction("capp.workCheckController.getConfig");
        request.setVersion("V1.0");

        configCallback.initDialog(this);
        // The config request carries deliveryId, which the user info callback assigns just before
        // calling this method.
        configCallback.postStringAsync(request, true);
    }

    /**
     * The status reply is displayed at once and also saved under "sign_count". The click handler
     * and the clock handler both read that stored value, not a field.
     */
    public HttpCallback statusCallback = new HttpCallback<SignStatusReq, SignCountRes>() {

        @Override
        public void onTrueMsg(SignStatusReq request, SignCountRes response) {
            // 获取签到状态
            String status = response.getBody().getData().toString();
            // 根据状态刷新显示
            showSignStatus(status);
            // 将签到状态存储到本地
            UserManager.getPublicSP().putString("sign_count", status);
        }

        @Override
        public void onFalseMsg(SignStatusReq request, SignCountRes response) {
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * 获取签到状态接口
     */
    public void getSignStatusByHttp(){
        SignStatusReq request = new SignStatusReq();
        SignStatusReq.Request data = new SignStatusReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.workCheckController.countReport");
        request.setVersion("V1.0");

        statusCallback.initDialog(this);
        statusCallback.postStringAsync(request, true);
    }

    /**
     * 根据接口返回的状态显示签到状态
     * @param status 签到状态
     */
    public void showSignStatus(String status) {
        // Status "0" shows the punch-in label with the latest time it is allowed, "1" shows the
        // punch-out label with the earliest time, and "2" shows only the time and a done message.
        // Any other value leaves the views unchanged.
        switch (status) {
            case "0":
                if(StringUtils.isEmpty(upperTime)){
                    hintText.setVisibility(View.INVISIBLE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    // The bound keeps only hours and minutes, so "09:00:00" is shown as "09:00".
                    // This assumes the configured string has at least five characters.
                    String upperTimeAtMinute = upperTime.substring(0,5);
                    hintText.setText("请在"+upperTimeAtMinute+"之前打卡");
                }
                signTimeText.setText("开工打卡\n" + currentTime);
                break;
            case "1":
                if (StringUtils.isEmpty(lowerTime)){
                    hintText.setVisibility(View.INVISIBLE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    String lowwerTimeAtMinute = lowerTime.substring(0,5);
                    hintText.setText("请在"+lowwerTimeAtMinute+"之后打卡");
                }
                signTimeText.setText("收工打卡\n" + currentTime);
                break;
            case "2":
                signTimeText.setText(currentTime);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("今日打卡已完成");
                break;
        }
    }

    public HttpCallback signCallback = new HttpCallback<SignReq, SignRes>() {

        // After a successful punch the status is fetched again, which updates the button and the
        // stored "sign_count". The popup is built from the signCount field, which still holds the
        // status read at tap time.
        @Override
        public void onTrueMsg(SignReq request, SignRes response) {
            String code = response.getBody().getCode();

            // 刷新签到状态
            getSignStatusByHttp();

            // 弹出结果弹框
            showSignResultPopup();
        }

        @Override
        public void onFalseMsg(SignReq request, SignRes response) {
            // Only server code "-6053" is handled here: it opens the out-of-range dialog with
            // forced set to true. Other failure codes are ignored.
            if("-6053".equals(response.getBody().getCode())) {
                showSignOutOfRangeDialog(true);
            }
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * 打卡签到接口
     */
    public void getSignByHttp(boolean comLocal){
        SignReq request = new SignReq();
        SignReq.Request data = new SignReq.Request();
        data.setDeliveryId(deliveryId);
        data.setDeliveryManId(user.getDeliveryManId());
        data.setPhone(user.getPhone());
        data.setLog(longitude + "");
        data.setLat(latitude + "");
        data.setAddress(address);
        // The flag is sent as the string "true" or "false". Normal taps send false, and the
        // out-of-range dialog resends with the value it was given.
        data.setComLoacl(comLocal + "");

        request.setData(data);
        request.setAction("capp.workCheckController.checkReport");
        request.setVersion("V1.0");

        signCallback.initDialog(this);
        signCallback.postStringAsync(request, true);
    }

    /**
     * Each call replaces signDialog with a new instance; confirming resends the whole punch
     * request, using the latest coordinates and address, with comLocal set to forced.
     */
    public void showSignOutOfRangeDialog(final boolean forced) {
        signDialog = new ConfirmDialog(mContext);
        signDialog.setTitle("当前打卡位置不在考勤范围内，是否确定打卡？");       // 设置提示
        signDialog.setMessage("");                                          // 不添加额外的消息提示
        signDialog.setCanceledOnTouchOutside(false);                        // 外部点击不消失
        signDialog.setPositiveButton("确定", new View.OnClickListener() {                       // 设置“确定”
            @Override
            public void onClick(View view) {
                getSignByHttp(forced);
                signDialog.dismiss();
            }
        });
        signDialog.setNegativeButton("取消", new View.OnClickListener() {                         // 设置“取消”
            @Override
            public void onClick(View view) {
                signDialog.dismiss();
            }
        });
        signDialog.show();
    }

    public HttpCallback userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {

        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response) {
            GetUserInfoRes.Response data = response.getBody().getData();
            // The delivery id comes either from the reply's man object, in which case it is also
            // saved into the stored user, or from the stored user. Both paths then request the
            // config.
            if (StringUtils.isEmpty(data.getMan())) {
                LoginUser user = UserManager.getInstance().getUser();
                deliveryId = data.getMan().getDeliveryId();
                user.deliveryId = deliveryId;
                UserManager.getInstance().saveUser(user);
            } else {
                UserManager user = UserManager.getInstance();
                deliveryId = user.getUser().getDeliveryId();
            }
            getSignConfigByHttp();
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response) {

        }

    };

    /**
     * 开启用户信息请求
     */
    private void requestUserInfo() {
        GetUserInfoReq request = new GetUserInfoReq();
        GetUserInfoReq.Request data = new GetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");

        userInfoCallback.postStringAsync(request, true);
    }

    private void showSignResultPopup() {
        // 获取“xx时xx分”的时间
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String signTime = formatter.format(System.currentTimeMillis());

        View contentView = LayoutInflater.from(SignInActivity.this).inflate(R.layout.sign_in_dialog, null);
        final PopupWindow mPop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(new BitmapDrawable());

        TextView signCountResult = (TextView) contentView.findViewById(R.id.tv_work_or_close);
        TextView signTimeView = (TextView) contentView.findViewById(R.id.tv_work_or_close_time);
        TextView signResultView = (TextView) contentView.findViewById(R.id.tv_hint);
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_i_know);

        // Because signCount still holds the status from before this punch, "0" means the courier
        // just punched in and "1" means they just punched out. For any other value the two texts
        // keep the layout's defaults.
        if ("1".equals(signCount)) {
            signResultView.setText("感谢你辛勤的工作");
            signCountResult.setText("收\n工");
        } else if ("0".equals(signCount)) {
            signResultView.setText("带着这份激情开工吧");
            signCountResult.setText("开\n工");
        }
        signTimeView.setText(signTime);

        //设置PopupWindow的取消监听
        mPop.setOnDismissListener(new poponDismissListener());

        //确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        //这行代码是为了弹出后点击外面消失用。
        mPop.setOutsideTouchable(true);
        //获取焦点
        mPop.setFocusable(true);
        //居中显示
        mPop.showAtLocation(signTimeText, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    public void stopAnim() {
        // Resetting the animation before clearing it lets a later startAnim play the rotation from
        // the beginning.
        refreshAnim.reset();
        refreshImage.clearAnimation();
    }

    public void startAnim() {
        refreshAnim.reset();
        refreshImage.clearAnimation();
        refreshImage.startAnimation(refreshAnim);
    }

    /**
     * Parses str as a JSON array of objects with string fields "log" and "lat" and measures the
     * straight-line distance in metres from location to each point. inRange is reset before the
     * loop so that each fix is judged on its own. A missing field throws JSONException, which is
     * caught and leaves the label unchanged.
     */
    public void jsonToList(String str, LatLng location) {
        if (!StringUtils.isEmpty(str)){
            //通过Json方法得到其中的元素
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(str);
                inRange = false;
                for(int i=0;i<jsonArray.length();i++)  {
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    String lon = subObj.getString("log");
                    String lat = subObj.getString("lat");

                    // If a point has an empty lat or lon, the distance stays 0 and that point
                    // counts as in range.
                    float distance = 0;
                    if (!StringUtils.isEmpty(lat,lon)) {
                        distance = AMapUtils.calculateLineDistance(location, new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
                    }

                    // Any single point closer than 300 metres is enough; for example, distances of
                    // 450 and 120 make inRange true because of the second point.
                    if(distance < 300) {
                        inRange = true;
                    }
                }

                if (!inRange) {
                    areaText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
                    areaText.setText("不在打卡范围内");
                }else {
                    areaText.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_location));
                    areaText.setText("在打卡范围内");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the clock task so it posts no more messages to the handler
        // after the activity is gone.
        timer.cancel();
        finish();
        super.onDestroy();
    }
}
