/*
 * Runs a daily clock-in and clock-out screen. It fetches the user's branch id, then that branch's
 * time window and allowed coordinates, then shows and submits today's check state. onResume starts
 * two chains. In the first, the user-info reply triggers the config request, and the config reply
 * starts a one-second clock. In the second, the status reply stores the count "0", "1" or "2" in
 * the shared preference "sign_count". The clock's timer thread computes the time and window flags
 * and posts to a main-thread handler, which redraws the button from that preference, while
 * location results fill the address, coordinates and in-range label used by a tap.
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
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.LocationHelper2;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.net.YDPSignConfigReq;
import com.prisalin.clddst.function.home.net.YDPSignConfigRes;
import com.prisalin.clddst.function.home.net.YDPSignCountRes;
import com.prisalin.clddst.function.home.net.YDPSignReq;
import com.prisalin.clddst.function.home.net.YDPSignRes;
import com.prisalin.clddst.function.home.net.YDPSignStatusReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below are written by network callbacks, the timer thread and location callbacks, and read
 * by the click handler, so what a tap sends depends on which of those has already finished.
 */
public class YDPSignInActivity extends BaseActivity {

    /**
     * Restarted by the refresh icon and again whenever a fix yields an empty address string.
     */
    public LocationHelper2 locationManager;
    private TextView addressView, areaView;
    private ImageView refreshImage;
    private Animation refreshAnimation;
    private TextView signTimeView;
    private TextView hintView;
    private MaterialDialogBuilder confirmDialog;

    // 打卡业务字段
    private String lowerTime;//打卡时间下限
    private String upperTime;//打卡时间上限
    private String deliveryId;//网点id
    private String address;//地址
    private String coordinates;//定位范围
    private double latitude;//纬度
    private double longitude;//经度
    private String currentTime;//当前时间
    private boolean inRange = false;//是否在打卡范围内
    private boolean afterUpperTime;//是否已过打卡上限时间
    private boolean hasCoordinates;//职员所属网点是否配置了打卡范围
    /**
     * Starts true, so until the clock has compared the time against lowerTime, the click handler
     * does not block a clock-out tap.
     */
    private boolean afterLowerTime = true;
    private LoginUser user;
    /**
     * Cached copy of the "sign_count" preference, refreshed on create and on each sign tap; the
     * success dialog reads it, so there it still holds the count from before the submission.
     */
    private String signCount;
    /**
     * One timer per activity, created in onCreate and cancelled in onDestroy; startTimeUpdates
     * schedules its tick on it.
     */
    private Timer timer;
    private LatLng location;   //当前定位坐标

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
        // The top-right view is matched in clickListener under R.id.right and opens the record
        // screen.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        areaView = (TextView) findViewById(R.id.tv_area);
        areaView.setOnClickListener(clickListener);
        addressView = (TextView) findViewById(R.id.tv_current_sign_address);
        addressView.setOnClickListener(clickListener);
        signTimeView = (TextView) findViewById(R.id.tv_sign_and_time_show);
        signTimeView.setOnClickListener(clickListener);
        hintView = (TextView) findViewById(R.id.tv_hint);
        refreshImage = (ImageView) findViewById(R.id.iv_image_refresh);
        hintView.setOnClickListener(clickListener);
        refreshImage.setOnClickListener(clickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // Seeds the count from the last stored status so taps can be judged before the status
        // request replies; defaults to "0" when nothing was stored.
        signCount = AppDataManager.getPublicSP().getString("sign_count", "0");
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_refresh);//初始化刷新图标的动画
        locationManager = new LocationHelper2(this);//初始化定位管理器
        // Coordinates may not be loaded yet at this point, in which case jsonToList returns early
        // and the range label waits for a later fix.
        locationManager.startLocation(locationCallback);//开始定位
        timer = new Timer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume; only the user-info chain leads to the config request
        // and so to the clock.
        requestUserInfo();//请求用户信息
        getSignStatusByHttp();//获取打卡状态
    }

    /**
     * 每隔1秒，获取一次当前时间，更新界面
     */
    private void startTimeUpdates() {
        // No initial delay and a 1000 ms period; the task runs on the Timer's own thread, so it
        // only computes values and leaves all view changes to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
                currentTime = sdf1.format(System.currentTimeMillis());
                if (!YDPStringUtils.isEmpty(upperTime)) {
                    // compTime is strict: with upperTime "13:00:00" this is false at 13:00:00 and
                    // true at 13:00:01.
                    afterUpperTime = compTime(currentTime, upperTime);
                }
                if (!YDPStringUtils.isEmpty(lowerTime)) {
                    // With lowerTime "17:30:00" and a current time of "16:00:00", 57600 minus
                    // 63000 is negative, so afterLowerTime becomes false and a clock-out tap is
                    // refused.
                    afterLowerTime = compTime(currentTime, lowerTime);
                }
                // what = 1 is the only code the handler acts on.
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * 响应点击事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    ActivityNavigator.goToSignRecordActivity(YDPSignInActivity.this);
                    break;
                case R.id.iv_image_refresh://刷新
                    // The spinning icon is stopped in either location callback, after success or
                    // failure.
                    addressView.setText("定位中...");
                    locationManager.startLocation(locationCallback);
                    startAnim();
                    break;
                case R.id.tv_sign_and_time_show:
                    signCount = AppDataManager.getPublicSP().getString("sign_count", "0");
                    // "2" refuses any tap; "1" refuses a tap only before lowerTime; every other
                    // case submits.
                    if ("2".equals(signCount)) {
                        YDPUIUtils.showToastSafe("今日打卡已完成");
                    } else if ("1".equals(signCount) && !afterLowerTime) {
                        YDPUIUtils.showToastSafe("未到收工时间，请按时打卡");
                    } else {
                        // The first attempt is always sent with comLocal false; only the
                        // out-of-range confirmation resends with true.
                        getSignByHttp(false);
                    }
                    break;
            }
        }
    };


    /**
     * Created on the main thread as an activity field, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//显示当前时间
                currentTime = sdf.format(System.currentTimeMillis());
                // Reads the preference rather than signCount, so a stored status reply shows on
                // the next tick.
                String count = AppDataManager.getPublicSP().getString("sign_count", "0");
                showSignStatus(count);
            }
            return false;
        }
    });

    private LocationHelper2.LocationCallback locationCallback = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(final AMapLocation aMapLocation) {
            LogUtils.i(TAG, "定位成功");
            // Waits one second on the UI side before using the fix; the stop of the refresh
            // animation is delayed with it.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAnim();
                    String poiName = aMapLocation.getPoiName().toString();
                    String district = aMapLocation.getDistrict();// 市区
                    String street = aMapLocation.getStreet();// 街道
                    address = district + street + aMapLocation.getStreetNum() + poiName;
                    // An empty address restarts location and leaves latitude, longitude and the
                    // range label as they were.
                    if (YDPStringUtils.isEmpty(address)) {
                        locationManager.startLocation(locationCallback);
                    } else {
                        addressView.setText(address);
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        // Kept in a field as well as passed on, so the last good fix stays
                        // available.
                        location = new LatLng(latitude, longitude);
                        //可能有多个打卡范围（数组形式）
                        jsonToList(coordinates, location);
                    }
                }
            }, 1000);
        }

        @Override
        public void onLocationFailed() {
            LogUtils.i(TAG, "定位失败");
            // Latitude and longitude stay unchanged here, so a later tap submits the previous fix,
            // or 0.0 if none has arrived.
            stopAnim();
            addressView.setText("定位失败，请重新定位");
        }
    };


    /**
     * 根据数据切换当前时间，判断是否可以打卡
     *
     * @param count
     */
    public void showSignStatus(String count) {
        // Counts other than "0", "1" and "2" leave both views unchanged.
        switch (count) {
            case "0":
                if (YDPStringUtils.isEmpty(upperTime)) {
                    hintView.setVisibility(View.INVISIBLE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                    String substring = upperTime.substring(0, 5);     //13：00：00，方法后，得到13：00
                    hintView.setText("请在" + substring + "之前打卡");
                }
                signTimeView.setText("开工打卡\n" + currentTime);

                break;
            case "1":
                if (YDPStringUtils.isEmpty(lowerTime)) {
                    hintView.setVisibility(View.INVISIBLE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                    // Same five-character cut as the clock-in hint, so lowerTime must be at least
                    // "HH:mm" long.
                    String substring2 = lowerTime.substring(0, 5);
                    hintView.setText("请在" + substring2 + "之后打卡");
                }
                signTimeView.setText("收工打卡\n" + currentTime);
                break;
            case "2":
                signTimeView.setText(currentTime);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("今日打卡已完成");
                break;
        }
    }

    /**
     * 请求配置项
     */
    public void getSignConfigByHttp() {
        YDPSignConfigReq req = new YDPSignConfigReq();
        YDPSignConfigReq.Request request = new YDPSignConfigReq.Request();
        // deliveryId is set by the user-info reply, which is why this request is issued from
        // there.
        request.setDeliveryId(deliveryId);

        req.setData(request);
        req.setAction("capp.workCheckController.getConfig");
        req.setVersion("V1.0");
        configCallback.initDialog(this);
        configCallback.postStringAsync(req, true);
    }

    public SecureHttpTask<YDPSignConfigReq, YDPSignConfigRes> configCallback = new SecureHttpTask<YDPSignConfigReq, YDPSignConfigRes>() {
        @Override
        public void onTrueMsg(YDPSignConfigReq ydpSignConfigReq, YDPSignConfigRes ydpSignConfigRes) {
            YDPSignConfigRes.Response body = ydpSignConfigRes.getBody().getData();
            if (YDPStringUtils.isEmpty(body)) {
                lowerTime = body.getLowerTime();   //打卡时间的下限
                upperTime = body.getUpperTime();    //打卡时间的上限
                coordinates = body.getCoordinates();
                if (YDPStringUtils.isEmpty(coordinates)) {
                    areaView.setVisibility(View.GONE);
                } else {
                    // Set true only when coordinates were returned; the range label is shown only
                    // then.
                    hasCoordinates = true;
                    areaView.setVisibility(View.VISIBLE);
                }
            } else {
                hasCoordinates = false;
                areaView.setVisibility(View.GONE);
            }
            // Starting the clock here means the window flags and button text begin updating only
            // after a config reply.
            startTimeUpdates();
        }

        @Override
        public void onFalseMsg(YDPSignConfigReq ydpSignConfigReq, YDPSignConfigRes ydpSignConfigRes) {
            LogUtils.i(TAG, ydpSignConfigRes.toString());
        }

        @Override
        public void onErrorMsg(String s) {
            super.onErrorMsg(s);
            LogUtils.i(TAG, s.toString());
        }
    };

    /**
     * 0开工打卡，1收工打卡，2今日打卡已完成（打卡次数）
     * 获取当前终端今日的打卡状态
     */
    public void getSignStatusByHttp() {
        YDPSignStatusReq req = new YDPSignStatusReq();
        YDPSignStatusReq.Request request = new YDPSignStatusReq.Request();
        // Status is keyed by the person, not by the branch.
        request.setDeliveryManId(user.getDeliveryManId());

        req.setData(request);
        req.setAction("capp.workCheckController.countReport");
        req.setVersion("V1.0");
        statusCallback.initDialog(this);
        statusCallback.postStringAsync(req, true);
    }

    public SecureHttpTask<YDPSignStatusReq, YDPSignCountRes> statusCallback = new SecureHttpTask<YDPSignStatusReq, YDPSignCountRes>() {
        @Override
        public void onTrueMsg(YDPSignStatusReq ydpSignStatusReq, YDPSignCountRes ydpSignCountRes) {
            YDPBaseResponse body = ydpSignCountRes.getBody();
            // The count arrives as the string form of the data payload, expected to be "0", "1" or
            // "2".
            String data = body.getData().toString();
            showSignStatus(data);
            // showSignStatus runs first with the fresh value. The one-second tick then keeps re-reading
            // it from prefs.
            AppDataManager.getPublicSP().putString("sign_count", data);//存储打卡状态
        }

        @Override
        public void onFalseMsg(YDPSignStatusReq ydpSignStatusReq, YDPSignCountRes ydpSignCountRes) {
            LogUtils.i(TAG, ydpSignCountRes.toString());
        }

        @Override
        public void onErrorMsg(String s) {
            super.onErrorMsg(s);
            LogUtils.i(TAG, s.toString());
        }
    };

    /**
     * 打卡信息接口，http数据
     *
     * @param comLocal
     */
    public void getSignByHttp(boolean comLocal) {
        YDPSignReq req = new YDPSignReq();
        YDPSignReq.Request request = new YDPSignReq.Request();
        request.setDeliveryId(deliveryId);
        request.setDeliveryManId(user.getDeliveryManId());
        request.setPhone(user.getPhone());
        // Longitude and latitude are sent as decimal text from the last fix; the request names
        // them log and lat.
        request.setLog(longitude + "");
        request.setLat(latitude + "");
        request.setAddress(address);
        // comLocal travels as the text "true" or "false".
        request.setComLoacl(comLocal + "");
        req.setData(request);
        req.setAction("capp.workCheckController.checkReport");
        req.setVersion("V1.0");
        signCallback.initDialog(this);
        signCallback.postStringAsync(req, true);
    }

    public SecureHttpTask<YDPSignReq, YDPSignRes> signCallback = new SecureHttpTask<YDPSignReq, YDPSignRes>() {
        @Override
        public void onTrueMsg(YDPSignReq ydpSignReq, YDPSignRes ydpSignRes) {
            String code = ydpSignRes.getBody().getCode();
            //调用打个状态接口更新界面
            getSignStatusByHttp();
            showSignSuccessDialog();//显示打卡操作成功弹框
        }

        @Override
        public void onFalseMsg(YDPSignReq ydpSignReq, YDPSignRes ydpSignRes) {
            String code = ydpSignRes.getBody().getCode();
            // Only this code leads to the confirm dialog. Any other failure code shows a toast.
            if ("-6053".equals(code)) {//-6053:当前打卡位置不在考勤范围内
                showSignOutOfRangeDialog(true);
            } else {
                YDPUIUtils.showToastSafe(ydpSignRes.getBody().getRemark());
            }
        }

        @Override
        public void onErrorMsg(String s) {
            super.onErrorMsg(s);
            LogUtils.i(TAG, s.toString());
        }
    };

    /**
     * 提示是否确认打卡
     */
    public void showSignOutOfRangeDialog(final boolean comLocal) {
        // A new builder on each call, kept in confirmDialog so its button listeners can dismiss
        // it.
        confirmDialog = new MaterialDialogBuilder(mContext);
        confirmDialog.setTitle("当前打卡位置不在考勤范围内，是否确定打卡？");
        confirmDialog.setMessage("");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resubmits with the flag given to this dialog, which is true when it comes from
                // the out-of-range code.
                getSignByHttp(comLocal);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show();
    }

    /**
     * 获取用户所属网点deliveryId
     */
    private void requestUserInfo() {

        YDPGetUserInfoReq req = new YDPGetUserInfoReq();

        YDPGetUserInfoReq.Request request = new YDPGetUserInfoReq.Request();
        // 请求参数
        request.setPhone(user.phone);
        // Identifies the person by phone and id from the stored login user.
        request.setDeliveryManId(user.deliveryManId);
        // 设置请求参数
        req.setData(request);
        // 设置请求地址
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        // 发请求，传入请求的Bean对象和响应的回调
        userInfoCallback.postStringAsync(req, true);
    }


    public SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes> userInfoCallback =
            new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
                @Override
                public void onTrueMsg(YDPGetUserInfoReq ydpGetUserInfoReq, YDPGetUserInfoRes ydpGetUserInfoRes) {
                    YDPGetUserInfoRes.Response body = ydpGetUserInfoRes.getBody().getData();
                    if (YDPStringUtils.isEmpty(body.getMan())) {
                        LoginUser user = AppDataManager.getInstance().getUser();
                        // Takes the branch id from the reply and writes it back into the stored
                        // user, so later reads of the user see it.
                        deliveryId = body.getMan().getDeliveryId();
                        user.deliveryId = deliveryId;
                        AppDataManager.getInstance().saveUser(user);
                    } else {
                        // Falls back to the branch id already stored on the user.
                        deliveryId = AppDataManager.getInstance().getUser().getDeliveryId();
                    }
                    // The config request follows on both branches, using whichever branch id was
                    // set above.
                    getSignConfigByHttp();
                }

                @Override
                public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
                    // A failure only shows the server remark; config is not requested, so the
                    // clock does not start on this resume.
                    YDPUIUtils.showToastSafe(res.getBody().getRemark());
                }
            };

    /**
     * 打卡操作的结果弹框
     */
    private void showSignSuccessDialog() {
        // Hours and minutes only, unlike the seconds shown on the button.
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");//显示当前时间
        String format = sdf2.format(System.currentTimeMillis());
        final View inflate = LayoutInflater.from(this).inflate(R.layout.sign_in_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView closeText = (TextView) inflate.findViewById(R.id.tv_work_or_close);
        TextView timeText = (TextView) inflate.findViewById(R.id.tv_work_or_close_time);
        TextView helperText = (TextView) inflate.findViewById(R.id.tv_hint);
        TextView iknow = (TextView) inflate.findViewById(R.id.tv_i_know);//知道了
        // signCount was read at tap time, before the status refresh, so "0" means this was the
        // clock-in and "1" the clock-out; for any other value the layout's own text stays.
        if ("1".equals(signCount)) {  //收工打卡
            helperText.setText("感谢你辛勤的工作");
            closeText.setText("收\n工");
        } else if ("0".equals(signCount)) {
            helperText.setText("带着这份激情开工吧");
            closeText.setText("开\n工");
        }
        timeText.setText(format);
        popupWindow.setOnDismissListener(new poponDismissListener());
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Together with the background drawable and focusable flag, this lets a tap outside or the
        // back key close the popup.
        popupWindow.setOutsideTouchable(true);//在外面点击弹框消失
        popupWindow.setFocusable(true);
        // Centred in the window holding the sign button.
        popupWindow.showAtLocation(signTimeView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);//设置屏幕透明度
    }

    /**
     * 刷新动画停止
     */
    public void stopAnim() {
        // Reset plus clear leaves the icon at rest, so the next startAnim rotates from the start.
        refreshAnimation.reset();
        refreshImage.clearAnimation();
    }

    /**
     * 刷新动画开始
     */
    public void startAnim() {
        refreshAnimation.reset();
        refreshImage.clearAnimation();
        refreshImage.startAnimation(refreshAnimation);
    }

    /**
     * 判断时间（时,分,秒）是否在目标时间之后
     *
     * @param nowTime
     * @param destTime
     * @return true在destTime之后， false在destTime之前
     */
    public static boolean compTime(String nowTime, String destTime) {
        try {
            if (nowTime.indexOf(":") >= 0 && destTime.indexOf(":") >= 0) {
                String s1[] = nowTime.split(":");
                // Converts "HH:mm:ss" to seconds of the day; for "14:30:00" that is 14*3600 +
                // 30*60 + 0 = 52200, and against "13:00:00" (46800) the difference is 5400, so the
                // result is true.
                int now = Integer.parseInt(s1[0]) * 3600 + Integer.parseInt(s1[1]) * 60 + Integer.parseInt(s1[2]);
                String s2[] = destTime.split(":");
                int des = Integer.parseInt(s2[0]) * 3600 + Integer.parseInt(s2[1]) * 60 + Integer.parseInt(s2[2]);
                int diff = now - des;
                // Equal times give 0 and count as not after.
                if (diff > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                System.out.println("格式不正确");
                // Without a colon in both strings the answer is false, meaning "not after".
                return false;
            }
        } catch (NumberFormatException ex) {
            // A malformed bound therefore reads as "after": a bad lowerTime makes afterLowerTime
            // true, so the clock-out check never blocks.
            return true;//解析失败，直接返回true
        }
    }

    /**
     * 将字符串json转化成坐标集合
     * 判断当前点是否在打卡范围内
     */

    public void jsonToList(String json, LatLng location) {
        // Empty coordinates return before inRange or the label are touched, so both keep their
        // earlier values.
        if (YDPStringUtils.isEmpty(json)) {
            return;
        }
        try {
            // Reset on each call so a new fix is judged only against the current list.
            inRange = false;
            float distance = 0f;
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String logString = jsonObject.getString("log");
                String latString = jsonObject.getString("lat");
                // A point missing lat or log yields distance 0, so it counts as within range.
                if (YDPStringUtils.isEmpty(latString, logString)) {
                    distance = 0f;
                } else {
                    // Built as latitude then longitude, from the JSON keys "lat" and "log".
                    LatLng sign = new LatLng(Double.valueOf(latString), Double.valueOf(logString));
                    distance = AMapUtils.calculateLineDistance(location, sign);//两个点的距离
                }
                // Any one point closer than 300 meters suffices; with distances 450 and 120, the
                // second sets inRange to true.
                if (distance < 300) {
                    inRange = true;
                }
            }
            // The label is written only after the whole array has been scanned.
            if (!inRange) {
                areaView.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
                areaView.setText("不在打卡范围内");
            } else {
                areaView.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_location));
                areaView.setText("在打卡范围内");
            }
        } catch (JSONException e) {
            // A JSON error skips the label update, and inRange keeps whatever the loop had
            // reached.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops the tick, so no further messages reach the handler once the screen is
        // destroyed.
        timer.cancel();
        finish();
        super.onDestroy();
    }

}
