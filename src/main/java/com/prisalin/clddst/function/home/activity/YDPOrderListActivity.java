/*
 * Runs the courier's main order screen: a two-page ViewPager of same-city and delivery order
 * fragments, plus a left drawer with the profile, the work-status switch and shortcuts. onCreate
 * builds everything around the user that init() loads into the static currentUser. It then sends
 * several SecureHttpTask requests, and their callbacks write results into fields such as
 * deliveryStatus, qualificationStatus and baseResponse, and into the stored user via
 * AppDataManager. Fragments and this screen talk over EventBus: CardItem events bring counts and
 * badge changes in, and the grab-order check result goes out as a wait_check_hint CardItem. Static
 * state (currentUser, workStatus, the fragment cache) outlives an instance, so onDestroy clears
 * the cache and the application's pointer to this screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.manager.LocationHelper;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.util.ApkDownloader;
import com.prisalin.clddst.common.util.AssetJsonReader;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.common.util.PluginApkDownloader;
import com.prisalin.clddst.common.util.VersionUtils;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.event.WorkStatusEvent;
import com.prisalin.clddst.function.home.fragment.YDPDeliveryOrderFragment;
import com.prisalin.clddst.function.home.fragment.YDPSameOrderFragment;
import com.prisalin.clddst.function.home.net.YDPAppUpdateReq;
import com.prisalin.clddst.function.home.net.YDPAppUpdateRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckReq;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPTerminalAppUpdateReq;
import com.prisalin.clddst.function.home.net.YDPTerminalAppUpdateRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPAppPushReq;
import com.prisalin.clddst.function.login.net.YDPAppPushRes;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.clddst.function.my.db.service.ProvinceModelService;
import com.prisalin.clddst.function.my.db.service.YDPCityModelService;
import com.prisalin.clddst.function.my.db.service.YDPCountryModelService;
import com.prisalin.clddst.function.my.event.CloseDrawerEvent;
import com.prisalin.clddst.function.my.event.FinishEvent;
import com.prisalin.clddst.function.my.event.RefreshNameEvent;
import com.prisalin.clddst.function.my.event.RefreshUserEvent;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountRes;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;
import com.prisalin.clddst.function.my.net.YDPUpdateWorkStatusReq;
import com.prisalin.clddst.function.my.net.YDPUpdateWorkStatusRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.BaseApplication;
import com.prisalin.common.ui.activity.CheckPermissionsActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.SystemUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单页面, 并请求数据
 */
public class YDPOrderListActivity extends CheckPermissionsActivity {

    public TextView tvSameOrder;//同城订单

    private TextView tvDeliveryOrder;//外建订单

    private CircleImageView headImage;//头像

    private TextView stateText;//状态

    private Switch stateSwitch;//切换

    private TextView orderCountText;//今日订单
    private TextView myCardText;//我的名片

    private TextView stateDescText;//"开始接单"按钮
    private LinearLayout leftBackground;//抽屉左侧的背景.
    private LinearLayout orderTabs;//同城订单， 外建订单

    private ViewPager orderPager;

    private TextView knightCollegeText;//骑士大学
    private TextView helpCenterText;//帮助中心
    private TextView signInText;//签到

    public static String lastHint = "";

    private TextView expressText;//骑士速递
    private TextView terminalText;//骑士追踪

    private ImageView leftImage;//左侧的图片
    private ImageView newsImage;//消息图片

    public LinearLayout mainLayout;

    /**
     * Scan records with upload status 1 for the current phone; onCreate loads them once only to
     * delete the ones older than three days.
     */
    private List<YdpScanModel> spModels;

    /**
     * Region table services; onCreate creates them, and loadRegions fills the tables from the
     * bundled JSON when the province table looks incomplete.
     */
    private ProvinceModelService provinceService;
    private YDPCityModelService cityService;
    private YDPCountryModelService countryService;

    /** 默认是否显示同城订单 */
    public static boolean isSameOrder = true;
    /**
     * Set by orderCheckCallback: true after a successful grab-order check response and false after
     * a failed one; it is static so other screens can read the latest result.
     */
    public static boolean grabCheckPassed = false; //接单检查结果
    private FragmentManager fragmentManager;

    private TextView nameText;
    private TextView phoneText;

    /**
     * Index of the page that was selected before the current change; pageChangeListener reads it
     * to deselect the old tab and then overwrites it.
     */
    private int currentPage;

    private LocationHelper locationManager;// 定位管理类

    private ReceiveScanService scanService;

    /**
     * Code and remark of the latest grab-order check response, copied from baseResponse by
     * orderCheckCallback on both success and failure.
     */
    public String responseCode, responseRemark;

    public YDPBaseResponse baseResponse;

    private ImageView sameMsgImage;//同城订单消息
    private ImageView deliveryMsgImage;//外建订单消息

    private Intent uploadIntent;//上传服务

    public GpsChecker deviceManager;

    private ImageView rightMsgImage;//右上角的轮询消息

    private ImageView setDialogImage;

    private DrawerLayout drawerLayout;

    private LinearLayout drawerLeftLayout;

    private LinearLayout settingDownLayout;

    private LinearLayout drawerItemsLayout;

    private ImageView drawerToggleImage;

    /**
     * Set true by initDrawer for work status 0 or 1; the title branch of mainClickListener flips
     * it to choose the next status.
     */
    private boolean workStateFlag;

    int sameOrderCount;

    /**
     * Current work status shared statically: 0 means taking orders and 1 means resting, matching
     * the labels that onEvent(WorkStatusEvent) and switchListener apply; syncWorkStatus sends this
     * value.
     */
    public static int workStatus;

    /**
     * 0 opens the same-city page first and 1 the delivery page; init() derives it from the is_same
     * preference.
     */
    private static int defaultTab;

    /**
     * This field and deliveryStatus are filled by userInfoCallback from the server; the
     * account-center and business-card gates pass only when the value equals "2".
     */
    private String qualificationStatus;

    private String deliveryStatus;

    /**
     * Armed by the first back press and cleared 2000 ms later; a second press while it is true
     * exits the app.
     */
    private static boolean exitPending = false;
    /**
     * Shared logged-in user; init() and several event handlers reload it from AppDataManager, and
     * the request callbacks change it and save it back.
     */
    public static LoginUser currentUser;
    /**
     * 是否需要强制更新
     */
    public boolean forceUpdate;

    /**
     * Plugin version code sent in the plugin update check; updateTerminalApp raises it to the
     * installed plugin's version, and accepting an update sets it to the downloaded version.
     */
    private int terminalVersion = 0;

    /**
     * Returns the static currentUser, first reloading it from AppDataManager when the
     * YDPStringUtils.isEmpty test below returns false.
     */
    public LoginUser getUserInfo() {
        if (!YDPStringUtils.isEmpty(currentUser)) {
            currentUser = AppDataManager.getInstance().getUser();
        }
        return currentUser;
    }

    @Override
    protected void init() {
        // Installs the layout and reads the stored user and the is_same preference; onCreate later
        // reads the currentUser and defaultTab set here.
        super.init();
        setContentView(R.layout.activity_order_list);
        fragmentManager = getSupportFragmentManager();
        currentUser = AppDataManager.getInstance().getUser();
        Log.i("userinfo", "" + currentUser.getName());
        scanService = new ReceiveScanService();
        // The default is true, so a fresh install opens on the same-city page (defaultTab 0).
        isSameOrder = AppDataManager.getPublicSP().getBoolean("is_same", true);
        if (isSameOrder) {
            defaultTab = 0;
        } else {
            defaultTab = 1;
        }
        // Clears any fullscreen flag so the status bar shows above the drawer layout.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void initActivityTheme() {
        // Uses the drawer theme layout, which supplies the DrawerLayout looked up in initView.
        setActivityLayoutId(R.layout.theme_acitity_drawer);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ll_orderlist_top);
    }

    @Override
    protected void initView() {

        // Looks up the main screen views and wires the tab and toolbar buttons to
        // mainClickListener; the drawer's own views are looked up later in initDrawer, after its
        // layout is inflated.
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_drawer);
        drawerLeftLayout = (LinearLayout) findViewById(R.id.ll_drawer_left);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        tvSameOrder = (TextView) findViewById(R.id.tv_same_order);
        tvDeliveryOrder = (TextView) findViewById(R.id.tv_delivery_order);
        orderTabs = (LinearLayout) findViewById(R.id.ll_order);
        orderPager = (ViewPager) findViewById(R.id.vp_order);
        sameMsgImage = (ImageView) findViewById(R.id.tv_same_msg);
        deliveryMsgImage = (ImageView) findViewById(R.id.tv_delivery_msg);
        setDialogImage = (ImageView) findViewById(R.id.tv_set_dialog);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        newsImage = (ImageView) findViewById(R.id.iv_right_new);//左右两侧的消息展示
        rightMsgImage = (ImageView) findViewById(R.id.iv_right_msg);//右上角异常订单的展示

        tvSameOrder.setOnClickListener(mainClickListener);
        tvDeliveryOrder.setOnClickListener(mainClickListener);
        leftImage.setOnClickListener(mainClickListener);
        newsImage.setOnClickListener(mainClickListener);

        // Both tab titles start at a count of 0 through an HTML string resource; onEventFragment
        // rewrites them when the fragments report counts.
        tvSameOrder.setText(Html.fromHtml(getResources().getString(R.string.same_order, "0")));
        tvDeliveryOrder.setText(Html.fromHtml(getResources().getString(R.string.delivery_order, "0")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through CappApplication; onDestroy clears the pointer only if it
        // still points here.
        CappApplication.currentOrderListActivity = this;

        provinceService = new ProvinceModelService();
        cityService = new YDPCityModelService();
        countryService = new YDPCountryModelService();

        // 省市区数据不全时在后台线程导入
        if (provinceService.findAll().size() < 34) {
            // Fewer than 34 stored provinces starts a full import on a worker thread. Exceptions
            // are only printed, so while the count stays below 34 the import runs again on the
            // next onCreate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadRegions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Registers before any request is sent, so CardItem and status events posted in response
        // reach this screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The push client id may be empty when none is available yet; binding is then skipped for
        // this launch.
        String geTuiClientId = PushManager.getInstance().getClientid(BaseApplication.getApplication());
        if (!YDPStringUtils.isEmpty(geTuiClientId)) {
            bindPush(geTuiClientId);
        }
        updateApp();

        spModels = new ArrayList<>();
        // Loads this user's scan records with upload status 1. The loop below deletes each one for
        // which DateUtils.getDays, from its upload time to now, returns more than 3: a result of 4
        // deletes the record and 3 keeps it.
        spModels = scanService.findByUploadStatus(1, currentUser.getPhone());// 把已处理的+过期的扫件记录删除

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        String nowTime = df.format(System.currentTimeMillis()); // 当前系统时间

        for (YdpScanModel ydpScanModel : spModels) {
            if (DateUtils.getDays(nowTime, ydpScanModel.getUploadTime()) > 3L) {
                // Deletion is keyed by both phone and ship id, so only this user's record for that
                // shipment is targeted.
                scanService.deleteByShipId(currentUser.getPhone(), ydpScanModel.getShipID());
            }
        }
        deviceManager = new GpsChecker(this);
        locationManager = new LocationHelper(this);
        // Starts location tracking for the current user as soon as the screen is created.
        locationManager.startLocation(currentUser);
        // initDrawer must run before the tab selection below and before any WorkStatusEvent,
        // because it binds the drawer views that onEvent(WorkStatusEvent) writes to; initPager
        // fills the fragment cache before the pager gets its adapter.
        initDrawer();
        initPager();
        requestKnightInfo();//获取我的信息

        requestUserInfo();
        // The intent is kept in uploadIntent so onDestroy can stop the same service.
        uploadIntent = new Intent(YDPUIUtils.getContext(), UploadService.class);
        startService(uploadIntent);
        // setCurrentItem(0) on a pager already at page 0 fires no onPageSelected, so the same-city
        // tab is marked selected by hand; moving to page 1 does fire onPageSelected.
        if (defaultTab == 0) {
            tvSameOrder.setSelected(true);
            orderPager.setCurrentItem(0);
        } else {
            orderPager.setCurrentItem(1);
            tvDeliveryOrder.setSelected(true);
        }
    }

    /**
     * Reads countries.json from assets as a three-level tree: each province has adcode, name and a
     * districts array of cities, and each city has adcode, name, citycode and its own districts
     * array of counties. Provinces are keyed by adcode, cities point to their province's adcode,
     * and counties point to their city's adcode rather than its citycode. A JSONException stops
     * the walk, but rows already written stay.
     */
    private void loadRegions() {
        cityService = new YDPCityModelService();
        countryService = new YDPCountryModelService();
        String provinceJson = new AssetJsonReader().getJson(this, "countries.json");
        try {
            JSONArray jsonArray = new JSONArray(provinceJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                String provinceCode = object1.getString("adcode");
                String provinceName = object1.getString("name");
                YDPProvinceModel provinceModel = new YDPProvinceModel();
                provinceModel.setProvinceCode(provinceCode);
                provinceModel.setProvinceName(provinceName);
                provinceService.addOrUpdateModel(provinceModel);
                JSONArray cityArray = object1.getJSONArray("districts");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject object2 = cityArray.getJSONObject(j);
                    String cityAdcode = object2.getString("adcode");
                    String cityName = object2.getString("name");
                    String cityCode = object2.getString("citycode");
                    YDPCityModel cityModel = new YDPCityModel();
                    cityModel.setProvinceCode(provinceCode);
                    cityModel.setCityCode(String.valueOf(cityCode));
                    cityModel.setCityAdcode(String.valueOf(cityAdcode));
                    cityModel.setCityName(YDPStringUtils.checkString(cityName));
                    cityService.addOrUpdateModel(cityModel);
                    JSONArray countryArray = object2.getJSONArray("districts");
                    for (int k = 0; k < countryArray.length(); k++) {
                        JSONObject obj = countryArray.getJSONObject(k);
                        String countryAdcode = obj.getString("adcode");
                        String countryName = obj.getString("name");
                        String countryCode = obj.getString("citycode");
                        YDPCountryModel countryModel = new YDPCountryModel();
                        countryModel.setCityCode(cityAdcode);
                        countryModel.setCountycode(String.valueOf(countryCode));
                        countryModel.setCountryadcode(countryAdcode);
                        countryModel.setCountyName(YDPStringUtils.checkString(countryName));
                        countryService.addOrUpdateModel(countryModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查当前版本是否需要更新
     */
    public void updateApp() {
        // Without storage permission the runtime request is made (request code 125) and the
        // notification check is skipped; with it, on API 18 and up, the user is told when
        // notifications are off. The version check below is sent in both cases, so its result can
        // arrive while the permission dialog is still open.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //4.3以上
                boolean isOpened = NotificationUtils.isNotificationEnabled(this);
                if (!isOpened) {
                    YDPUIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
                }
            }
        }


        YDPAppUpdateReq req = new YDPAppUpdateReq();
        YDPAppUpdateReq.Request request = new YDPAppUpdateReq.Request();
        // The server identifies this app by a different app id in production than in the other
        // environments.
        if (Config.currentEnvironment == Config.environment.PRO) {
            request.setApp_id("clddst");
        } else {
            request.setApp_id("com.prisalin.clddst");
        }

        // Sends the installed version code; appUpdateCallback shows the dialog only when the body
        // reports result true with data.
        request.setVersioncode(String.valueOf(PackageUtils.getVersionCode()));
        req.setData(request);
        req.setAction("appstore.info");
        req.setVersion("V1.0");
        appUpdateCallback.postStringAsync(req,false);
    }

    @Override
    protected void onResume() {
        // Both requests run again every time the screen returns to the foreground, so the badges
        // and today's count reflect changes made on other screens.
        super.onResume();
        Log.i("orderListActivity", "onResume");
        getGrabKOrderCheck();
        requestJobSummary();
    }

    private void requestKnightInfo() {
        // Asks for the courier's unit; knightCallback stores its name on currentUser as the
        // knightage name and saves the user.
        YDPMyKnightReq req = new YDPMyKnightReq();
        YDPMyKnightReq.Request request = new YDPMyKnightReq.Request();
        request.setDelivery_man_id(YDPStringUtils.checkString(currentUser.getDeliveryManId()));
        req.setData(request);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        knightCallback.postStringAsync(req, true);
    }

    private void requestUserInfo() {
        // Refreshes the join and verification statuses; tapping iv_left to open the drawer also
        // calls this, so the drawer gates use the new values once the response arrives.
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request request = new YDPGetUserInfoReq.Request();
        request.setPhone(currentUser.phone);
        request.setDeliveryManId(currentUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }

    /**
     * 为个推绑定用户ID
     *
     * @param clientId
     */
    private void bindPush(String clientId) {
        // Binds the push client id to this user's open id and phone on the server; pushCallback
        // does nothing on success and shows a toast with the remark on failure.
        YDPAppPushReq req = new YDPAppPushReq();
        YDPAppPushReq.Request request = new YDPAppPushReq.Request();
        request.setClient_id(clientId);
        request.setOpen_id(currentUser.openid);
        if (Config.currentEnvironment == Config.environment.PRO) {
            request.setApp_id("ydp_app");
        } else {
            request.setApp_id("ydp_app_test");
        }
        // Uses the device IMEI when SystemUtils returns one, otherwise a fixed device code string.
        request.setDevice_code(YDPStringUtils.notNull(SystemUtils.getIMEI()) ? SystemUtils.getIMEI() : "867672032215574");
        request.setDevice_type("android");
        request.setUser_defined1(currentUser.phone);
        req.setData(request);

        req.setAction("capp.apppush.binddevice");
        req.setVersion("V1.0");
        pushCallback.postStringAsync(req, true);
    }

    public void gotoExpressByHttp() {
        // Sends the grab-order check to grabCheckCallback, which navigates on success; nextAction,
        // set before this call, chooses the destination.
        YDPGrabkOrderCheckReq req = new YDPGrabkOrderCheckReq();
        YDPGrabkOrderCheckReq.Request request = new YDPGrabkOrderCheckReq.Request();
        request.setKnightId(currentUser.getDeliveryManId());

        req.setData(request);

        req.setAction("cloudsKappApi.cloudsKappApi.pay.grabOrderCheck");
        req.setVersion("V1.0");
        grabCheckCallback.newPostStringAsync(req, true);
    }

    public void getGrabKOrderCheck() {
        // Sends the same grab-order check as gotoExpressByHttp but routes it to
        // orderCheckCallback, which only updates state and badges and never navigates.
        YDPGrabkOrderCheckReq req = new YDPGrabkOrderCheckReq();
        YDPGrabkOrderCheckReq.Request request = new YDPGrabkOrderCheckReq.Request();
        request.setKnightId(currentUser.getDeliveryManId());

        req.setData(request);

        req.setAction("cloudsKappApi.cloudsKappApi.pay.grabOrderCheck");
        req.setVersion("V1.0");
        orderCheckCallback.newPostStringAsync(req, true);
    }

    private void initDrawer() {
        // On API 21 and up, setViewFitSystem is applied with false to mContentView and true to
        // drawerLayout; earlier versions only pass false for drawerLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, false);
            setViewFitSystem(drawerLayout, true);
        } else {
            setViewFitSystem(drawerLayout, false);
        }
        // The drawer content is inflated and attached first, because the findViewById calls below
        // can only find its views after addView.
        View drawerLeftView = YDPUIUtils.inflate(this, R.layout.layout_drawer_left);
        drawerLeftLayout.addView(drawerLeftView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        drawerToggleImage = (ImageView) findViewById(R.id.iv_drawer_hint_or_show);
        leftBackground = (LinearLayout) findViewById(R.id.ll_left_bg);
        nameText = (TextView) findViewById(R.id.tv_name);
        myCardText = (TextView) findViewById(R.id.tv_my_card);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        orderCountText = (TextView) findViewById(R.id.tv_order_count);
        stateText = (TextView) findViewById(R.id.tv_state);
        stateSwitch = (Switch) findViewById(R.id.iv_switch_button);
        stateDescText = (TextView) findViewById(R.id.tv_state_dec);
        knightCollegeText = (TextView) findViewById(R.id.tv_knight_college);
        helpCenterText = (TextView) findViewById(R.id.tv_help_center);
        signInText = (TextView) findViewById(R.id.tv_sign_in);
        expressText = (TextView) findViewById(R.id.tv_express_modernists);//骑士速递
        terminalText = (TextView) findViewById(R.id.tv_terminal);//骑士追踪
        TextView lastSameOrderTimeText = (TextView) findViewById(R.id.tv_knight_post);//骑士布告栏
        TextView abnormalText = (TextView) findViewById(R.id.tv_abnormal);//异常分单
        LinearLayout jobSummaryText = (LinearLayout) findViewById(R.id.ll_job_summary);//任务统计
        LinearLayout userInfoLayout = (LinearLayout) findViewById(R.id.ll_head);//个人信息布局个人资料

        settingDownLayout = (LinearLayout) findViewById(R.id.ll_setting_down);
        drawerItemsLayout = (LinearLayout) findViewById(R.id.ll_drawer_item_hint_or_show);

        TextView settingText = (TextView) findViewById(R.id.tv_setting);//设置
        TextView accountCenterText = (TextView) findViewById(R.id.tv_account_center);//账户中心
        headImage.setOnClickListener(drawerClickListener);
        myCardText.setOnClickListener(drawerClickListener);
        drawerToggleImage.setOnClickListener(drawerClickListener);
        terminalText.setOnClickListener(drawerClickListener);
        nameText.setOnClickListener(drawerClickListener);
        phoneText.setOnClickListener(drawerClickListener);
        userInfoLayout.setOnClickListener(drawerClickListener);
        knightCollegeText.setOnClickListener(drawerClickListener);
        abnormalText.setOnClickListener(drawerClickListener);
        helpCenterText.setOnClickListener(drawerClickListener);
        jobSummaryText.setOnClickListener(drawerClickListener);//任务统计
        accountCenterText.setOnClickListener(drawerClickListener);
        settingText.setOnClickListener(drawerClickListener); //设置
        drawerLayout.addDrawerListener(drawerListener);
        signInText.setOnClickListener(drawerClickListener);
        // These two drawer entries use mainClickListener, since their ids are handled only there;
        // drawerClickListener would ignore them.
        expressText.setOnClickListener(mainClickListener);
        lastSameOrderTimeText.setOnClickListener(mainClickListener);
        // 今日接单
        stateSwitch.setOnCheckedChangeListener(switchListener);
        // Shows the default portrait when the stored head URL is empty; otherwise it loads the URL
        // with that portrait as the placeholder.
        String head = currentUser.head;
        if (YDPStringUtils.isEmpty(head)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            ImageManager.getInstance().createHelper().loadImage(this, head, headImage, R
                    .drawable.cloudallocation_headportrait_button);
        }
        nameText.setText(YDPStringUtils.checkString(currentUser.name, ""));
        phoneText.setText(YDPStringUtils.checkString(currentUser.phone));
        // Both known statuses set workStateFlag true; any other value leaves it false.
        switch (currentUser.workStatus) {
            case 0:
                leftBackground.setBackgroundResource(R.color.bg_blue);
                workStateFlag = true;
                break;
            case 1:
                leftBackground.setBackgroundResource(R.color.bg_deep_blue);
                workStateFlag = true;
                break;
        }
        // Called directly to apply currentUser's status to the label, the background and the
        // switch. The switch listener is already attached, so if setChecked changes the switch
        // state, switchListener also runs and sends syncWorkStatus.
        onEvent(new WorkStatusEvent());
    }

    /**
     * 查询今日接单统计
     */
    private void requestJobSummary() {
        // Asks for today's summary for this courier; summaryCallback shows value3 in the drawer's
        // order count. It runs from onResume and after every CardItem that reaches
        // onEventFragment.
        YDPJobSummaryCountReq req = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request request = new YDPJobSummaryCountReq.Request();
        request.setKappId(currentUser.getDeliveryManId());
        request.setTime(DateUtils.currDay());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummary");
        req.setVersion("V1.0");
        summaryCallback.newPostStringAsync(req, true);
    }

    private void syncWorkStatus() {
        // Sends the static workStatus. Only a successful response makes workStatusCallback copy it
        // into currentUser and save it, so after a failed call the stored user keeps the old
        // status while the drawer already shows the new one.
        YDPUpdateWorkStatusReq req = new YDPUpdateWorkStatusReq();
        YDPUpdateWorkStatusReq.Request request = new YDPUpdateWorkStatusReq.Request();
        request.setDeliveryManId(currentUser.getDeliveryManId());
        request.setWorkStatus(String.valueOf(workStatus));
        req.setData(request);

        req.setAction("capp.account.synStatus");
        req.setVersion("V1.0");
        workStatusCallback.postStringAsync(req, true);
    }

    public void getDefaultBillAccountByHttp() {
        // First step of the business card flow: asks for the default waybill setting, then
        // billAccountCallback checks it and the stored statuses before starting the grab check.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setKappId(currentUser.getDeliveryManId());
        req.setData(request);

        req.setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");
        req.setVersion("V1.0");
        billAccountCallback.newPostStringAsync(req, true);
    }

    private void showAuthDialog(String title) {
        // Builds a confirm dialog whose message appends title to the authentication prompt; the
        // positive button opens identity authentication, and the negative button only dismisses.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("身份认证未通过，通过后才可" + title);
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();

        dialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(YDPOrderListActivity.this, YDPIdentityAuthenticationActivity.class));
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void initPager() {
        // Both fragments are created in FragmentFactory's cache first, so the adapter and
        // pageChangeListener get the same instances for positions 0 and 1.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        OrderPagerAdapter adapter = new OrderPagerAdapter(fragmentManager);

        orderPager.setAdapter(adapter);
        orderPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Any FinishEvent posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CloseDrawerEvent event) {
        // Closes the drawer only if it is open, so the event has no effect while the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WorkStatusEvent event) {
        // Reloads the user and applies its status: 0 shows the receiving label with the switch on,
        // and 1 the sleep label with the switch off; any other value leaves the drawer unchanged.
        currentUser = AppDataManager.getInstance().getUser();
        workStatus = currentUser.getWorkStatus();
        switch (workStatus) {
            case 0:
                stateText.setText(R.string.receiver_order);
                stateDescText.setText(R.string.cancel_order_button);
                leftBackground.setBackgroundResource(R.color.bg_blue);
                stateSwitch.setChecked(true);
                break;
            case 1:
                stateText.setText(R.string.sleep);
                stateDescText.setText(R.string.start_order_button);
                leftBackground.setBackgroundResource(R.color.text_main_gray);
                stateSwitch.setChecked(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RefreshUserEvent event) {
        // Refreshes the name, phone and portrait from the stored user after another screen saves
        // changes.
        LogUtils.i(TAG, "refresh user event");
        currentUser = AppDataManager.getInstance().getUser();
        nameText.setText(currentUser.name);
        phoneText.setText(currentUser.phone);
        String head = currentUser.head;
        LogUtils.i(TAG, "head:" + head);
        ImageManager.getInstance().createHelper().loadImage(this, head, headImage, R.drawable
                .cloudallocation_headportrait_button);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RefreshNameEvent event) {
        currentUser = AppDataManager.getInstance().getUser();
        nameText.setText(currentUser.name);
    }

    /**
     * 用于刷新异常消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvents(CardItem event) {
        // onEvents and onEventFragment both take CardItem, so every CardItem posted reaches both,
        // and each filters by title. A message item whose content is grabOrder hides the top-right
        // badge; any other content shows it.
        if ("message".equals(event.getTitle())) {
            if ("grabOrder".equals(event.getContent())) {
                rightMsgImage.setVisibility(View.GONE);
            } else {
                rightMsgImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 订单数量变化时刷新标签和提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventFragment(CardItem event) {
        // Count events from the fragments rewrite the tab titles and rerun the grab check, whose
        // response then posts a wait_check_hint CardItem back through this method.
        if ("sametotalachange".equals(event.getTitle())) {
            getGrabKOrderCheck();
            sameOrderCount = event.getCount();
            tvSameOrder.setText(Html.fromHtml(getResources().getString(R.string.same_order, sameOrderCount + "")));
        }
        if ("deliverytotalachange".equals(event.getTitle())) {
            getGrabKOrderCheck();
            final int count = event.getCount();
            tvDeliveryOrder.setText(Html.fromHtml(getResources().getString(R.string.delivery_order, count + "")));
        }
        if ("roborderchange".equals(event.getTitle())) {
            // A count of 0 or less hides the dot and any positive count shows it; for example, 3
            // shows it and 0 hides it.
            if (event.getCount() <= 0) {
                deliveryMsgImage.setVisibility(View.GONE);
            } else {
                deliveryMsgImage.setVisibility(View.VISIBLE);
            }
        }
        if ("sameroborderchange".equals(event.getTitle())) {
            if (event.getCount() <= 0) {
                sameMsgImage.setVisibility(View.GONE);
            } else {
                sameMsgImage.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every CardItem that reaches this method, whatever its title, including the
        // wait_check_hint and status items that this activity posts itself.
        requestJobSummary();//任务汇总
    }

    /**
     * 弹出顶部 添加的popupWindow
     */
    private void showScanPopup() {
        // Shows a drop-down anchored to leftImage, shifted 50dp left and 10dp up, offering
        // full-screen scanning or batch processing; each choice starts its screen and dismisses
        // the popup.
        View item = LayoutInflater.from(this).inflate(R.layout.pop_scan_upload, null);
        final PopupWindow window = new PopupWindow(item,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        TextView tvScanReceiver = (TextView) item.findViewById(R.id.tv_scan_receiver);
        TextView tvUpload = (TextView) item.findViewById(R.id.tv_batch_processing);

        window.setOnDismissListener(new poponDismissListener());
        //接单扫描
        tvScanReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YDPOrderListActivity.this, YDPFullScreenScanning.class));
                window.dismiss();
            }
        });
        //批量处理
        tvUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(YDPOrderListActivity.this, YDPBatchProcessActivity.class));
                window.dismiss();
            }
        });
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(leftImage, YDPUIUtils.dip2px(mContext, -50),
                YDPUIUtils.dip2px(mContext, -10));
        // Dims the whole window to half opacity while the popup is showing.
        backgroundAlpha(0.5f);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the window's alpha: 1.0 is fully opaque, and 0.5 is the value showScanPopup
        // applies.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showUpdateDialog(final String app_id, final String url, YDPAppUpdateRes.DataBean dataBean) {
        // Builds the app update dialog from the server's DataBean; a forced update hides the
        // negative button, so only the update action remains.
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("新版本升级！");
        dialog.setMessage("当前版本" + "V" + PackageUtils.getVersionName()
                + " 最新版本" + dataBean.getVersion());
        dialog.setLine();
        dialog.setTopLine();
        dialog.setAttributes(0.75);
        final String apkUrl = url;
        if (dataBean.isIsForceUpdate()) {
            dialog.setNegativeButtonVisible(false);
        } else {
            dialog.setNegativeButtonVisible(true);
        }
        dialog.setPositiveButton("现在更新", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If the system download manager is disabled, the dialog stays open and that
                // package's settings are shown; otherwise the APK download starts and the dialog
                // closes.
                if (!isDownloadEnabled()) { //判断是否开启下载管理
                    openDownloadSettings(); //开启下载管理
                } else {
                    ApkDownloader.downLoadApk(YDPOrderListActivity.this, apkUrl, app_id);
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton("稍候再说", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismisses after a 1000 ms delay rather than at once.
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });
    }

    //设置的版本升级
    public SecureHttpTask<YDPAppUpdateReq, YDPAppUpdateRes> appUpdateCallback = new SecureHttpTask<YDPAppUpdateReq, YDPAppUpdateRes>() {
        @Override
        public void onTrueMsg(YDPAppUpdateReq req, YDPAppUpdateRes res) {
            // A dialog appears only when body and data are non-null and result is true; every
            // other success response shows the up-to-date toast.
            if (YDPStringUtils.notNull(res.getBody()) && YDPStringUtils.notNull(res.getBody().getData())) {
                if (res.getBody().isResult()) {
                    YDPAppUpdateRes.DataBean bean = res.getBody().getData();
                    forceUpdate = bean.isIsForceUpdate();
                    showUpdateDialog(bean.getApp_id(), bean.getApk_url(), bean);
                } else {
                    YDPUIUtils.showToastSafe("当前最新版本");
                }
            } else {
                YDPUIUtils.showToastSafe("当前最新版本");
            }
        }

        @Override
        public void onFalseMsg(YDPAppUpdateReq req, YDPAppUpdateRes res) {
            if (YDPStringUtils.isEmpty(res)) {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
        }
    };

    private boolean isDownloadEnabled() {
        int state = 0;
        // Reads the enabled setting of the system downloads provider. DEFAULT and ENABLED count as
        // usable and the three disabled states do not; if the package is absent,
        // getApplicationEnabledSetting throws and this returns false.
        try {
            //获取指定报名下系统下载管理的开启状态
            state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    //打开下载管理设置
    private void openDownloadSettings() {
        final String systemDownloadID = "com.android.providers.downloads";
        // Opens the app details screen of the downloads provider so the user can re-enable it;
        // nothing happens if no activity handles that intent.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + systemDownloadID));
        if (canHandleIntent(intent)) {
            startActivity(intent);
        }
    }

    //判断Intent 是否可用
    private boolean canHandleIntent(Intent intent) {
        // True when at least one activity matches the intent with MATCH_DEFAULT_ONLY, so the
        // caller starts it only when a handler exists.
        PackageManager mgr = getPackageManager();

        List list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    private final View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the tabs, the toolbar icons and the two drawer entries wired in initDrawer;
            // a tab tap only moves the pager, and pageChangeListener then updates the tab
            // selection.
            switch (v.getId()) {
                case R.id.tv_same_order:
                    orderPager.setCurrentItem(0);
                    break;
                case R.id.tv_delivery_order:
                    orderPager.setCurrentItem(1);
                    break;
                case R.id.iv_left:
                    // Refreshes user info on each drawer toggle so the drawer gates read fresh
                    // statuses.
                    requestUserInfo();
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                    break;
                case R.id.title:
                    // Alternates the status: with workStateFlag true it switches to 0 and clears
                    // the flag; otherwise it switches to 1, sets the flag and replaces the
                    // same-city tab title. The new value is synced to the server and broadcast as
                    // a status CardItem.
                    if (workStateFlag) {
                        stateDescText.setText(R.string.cancel_order_button);
                        leftBackground.setBackgroundResource(R.color.bg_blue);
                        workStatus = 0;
                        workStateFlag = false;
                    } else {
                        leftBackground.setBackgroundResource(R.color.bg_my_slide);
                        workStatus = 1;
                        workStateFlag = true;
                        tvSameOrder.setText("待抢单");
                    }
                    syncWorkStatus();
                    CardItem<Integer> event = new CardItem<>("status", workStatus);
                    EventBus.getDefault().post(event);
                    break;
                case R.id.iv_right:
                    showScanPopup();
                    break;
                case R.id.iv_right_new:
                    // Opening the news center clears the top-right badge.
                    rightMsgImage.setVisibility(View.GONE);//轮询出的消息展示方法
                    Intent intent = new Intent(YDPOrderListActivity.this, YDPNewsCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_express_modernists:
                    gotoExpressByHttp();
                    break;
                case R.id.tv_knight_post://骑士布告栏
                    startActivity(new Intent(YDPOrderListActivity.this, YDPKnightPostActivity.class));
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 抢单前的网络查询
     */
    public SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes> grabCheckCallback = new SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes>() {
        @Override
        public void onTrueMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes response) {
            // A non-empty code is parsed as an integer: zero or positive opens the next page, and
            // negative shows the remark. An unparseable code stays 0 and passes; for example,
            // "8001" passes and "-1" shows the remark.
            if (response.getBody() != null) {
                if (!YDPStringUtils.isEmpty(response.getBody().getCode())) {
                    int code = 0;
                    try {
                        code = Integer.parseInt(response.getBody().getCode());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (code >= 0) {
                        // nextAction 1 comes from the business card flow and opens the knight
                        // card; it is reset so a later express tap opens the express page.
                        if (nextAction == 1) {
                            nextAction = 0;
                            //进行下一个页面的跳转
                            startActivity(new Intent(YDPOrderListActivity.this, YDPKnightCardActivity.class));
                        } else {
                            Intent intent = new Intent(YDPOrderListActivity.this, YDPExpressModernistsActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        nextAction = 0;
                        YDPUIUtils.showToastSafe(response.getBody().getRemark());
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes response) {
            // A failure also resets nextAction, so a pending card request does not redirect the
            // next successful check.
            nextAction = 0;
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    public SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes> orderCheckCallback = new SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes>() {
        @Override
        public void onTrueMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes response) {
            // Stores the response and posts it as a wait_check_hint CardItem; codes "0" and "8001"
            // make the news icon visible, and other codes leave it as it was.
            baseResponse = response.getBody();
            responseCode = baseResponse.getCode();
            grabCheckPassed = true;
            responseRemark = baseResponse.getRemark();
            CardItem<YDPBaseResponse> event = new CardItem<>("wait_check_hint", baseResponse);
            EventBus.getDefault().post(event);
            switch (responseCode) {
                case "0":
                    newsImage.setVisibility(View.VISIBLE);
                    break;
                case "8001":
                    newsImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFalseMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes response) {
            // A failure is still posted as wait_check_hint, and both the news icon and the
            // top-right badge are hidden.
            baseResponse = response.getBody();
            responseCode = baseResponse.getCode();
            grabCheckPassed = false;
            responseRemark = baseResponse.getRemark();
            CardItem<YDPBaseResponse> event = new CardItem<>("wait_check_hint", baseResponse);
            EventBus.getDefault().post(event);
            newsImage.setVisibility(View.GONE);
            rightMsgImage.setVisibility(View.GONE);
        }

        @Override
        public void onErrorMsg(String code) {
            super.onErrorMsg(code);
            LogUtils.d(TAG, code);
        }
    };
    /**
     * 查询今日接单量
     */
    public SecureHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes> summaryCallback = new SecureHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryCountReq ydpSummaryCountReq, YDPJobSummaryCountRes response) {
            // value3 is the count shown in the drawer; an empty value is shown as 0.
            YDPJobSummaryCountRes.Response body = response.getBody().getData();
            if (body != null) {
                String total = body.getValue3();//（已收）件数
                if (YDPStringUtils.isEmpty(total)) {
                    total = "0";
                }
                orderCountText.setText(total);
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq req, YDPJobSummaryCountRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 同步接单状态
     */
    public SecureHttpTask<YDPUpdateWorkStatusReq, YDPUpdateWorkStatusRes> workStatusCallback = new SecureHttpTask<YDPUpdateWorkStatusReq, YDPUpdateWorkStatusRes>() {
        @Override
        public void onTrueMsg(YDPUpdateWorkStatusReq req, YDPUpdateWorkStatusRes response) {
            // Only a confirmed sync writes the status into the stored user.
            currentUser.setWorkStatus(workStatus);
            AppDataManager.getInstance().saveUser(currentUser);
        }

        @Override
        public void onFalseMsg(YDPUpdateWorkStatusReq req, YDPUpdateWorkStatusRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    private final View.OnClickListener drawerClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // The profile area, portrait, name and phone all open the profile screen.
            switch (v.getId()) {
                case R.id.ll_head://
                case R.id.iv_head:
                case R.id.tv_name:
                case R.id.tv_phone:
                    ActivityNavigator.goToMyActivity(mContext);

                    break;
                case R.id.iv_drawer_hint_or_show:
                    // drawerExpanded starts false, so the first tap shows the item list, hides the
                    // settings block and flips the arrow up; the next tap reverses all three.
                    if (drawerExpanded) {
                        drawerExpanded = false;
                        settingDownLayout.setVisibility(View.VISIBLE);
                        drawerItemsLayout.setVisibility(View.GONE);
                        drawerToggleImage.setImageResource(R.drawable.drawleft_down);
                    } else {
                        drawerExpanded = true;
                        settingDownLayout.setVisibility(View.GONE);
                        drawerItemsLayout.setVisibility(View.VISIBLE);
                        drawerToggleImage.setImageResource(R.drawable.drawleft_up);
                    }
                    break;
                case R.id.ll_job_summary://汇总（任务汇总）
                    ActivityNavigator.goToJobSummaryListActivity(mContext, "finish_order");
                    break;

                case R.id.tv_knight_college:
                    ActivityNavigator.goToKnightCollegeActivity(mContext);
                    break;

                case R.id.tv_help_center:
                    ActivityNavigator.goToHelpCenterActivity(mContext);
                    break;

                case R.id.tv_sign_in://签到
                    ActivityNavigator.toToSignIn(mContext);
                    break;
                case R.id.tv_terminal://骑士追踪
                    // spacing_interval holds the time the user last postponed a plugin update.
                    // Within 86400000 ms the plugin opens directly; otherwise the update check
                    // runs first, with CappApplication.isLoaded set to false. For example, a
                    // postponement 2 hours ago opens directly, 25 hours ago runs the check, and
                    // the default 0 makes the first tap always check.
                    long savedTimes = AppDataManager.getPublicSP().getLong("spacing_interval", 0);
                    long lastTime = System.currentTimeMillis();
                    if (lastTime - savedTimes > 86400000L//两次时间差大于1天
                    ) {
                        CappApplication.isLoaded = false;
                        updateTerminalApp();
                    } else {
                        CappApplication.isLoaded = true;
                        startTerminalLogin();
                    }
                    break;
                case R.id.tv_setting://设置
                    ActivityNavigator.goToSettingActivity(mContext);
                    break;

                case R.id.tv_account_center:
                    // deliveryStatus must be "2" before qualificationStatus is tested; a courier
                    // who passes the first check but not the second gets the authentication
                    // dialog.
                    if (!"2".equals(deliveryStatus)) {
                        YDPUIUtils.showToastSafe("请先加入骑士团");
                        return;
                    }
                    if (qualificationStatus.equals("2")) {
                        ActivityNavigator.goToMyWalletActivity(mContext);
                    } else {
                        showAuthDialog("进入我的钱包");
                    }
                    break;
                case R.id.tv_my_card://名片
                    // Reloads the stored user, then starts the business card chain in
                    // getDefaultBillAccountByHttp.
                    currentUser = AppDataManager.getInstance().getUser();
                    getDefaultBillAccountByHttp();
                    break;
                case R.id.tv_abnormal://异常分单
                    startActivity(new Intent(YDPOrderListActivity.this, YDPCheckAbnormalActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Whether the drawer's item list is showing; only the iv_drawer_hint_or_show button toggles
     * it.
     */
    private boolean drawerExpanded = false;

    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means status 0 (receiving) and unchecked means status 1 (sleeping). Each
            // change updates the labels and sends syncWorkStatus, including a change caused by
            // setChecked in onEvent(WorkStatusEvent).
            switch (buttonView.getId()) {

                case R.id.iv_switch_button:
                    if (isChecked) {
                        stateText.setText(R.string.receiver_order);
                        stateDescText.setText(R.string.cancel_order_button);
                        leftBackground.setBackgroundResource(R.color.bg_blue);
                        workStatus = 0;
                        syncWorkStatus();
                    } else {
                        stateText.setText(R.string.sleep);
                        stateDescText.setText(R.string.start_order_button);
                        leftBackground.setBackgroundResource(R.color.bg_deep_blue);
                        workStatus = 1;
                        syncWorkStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Destination selector for grabCheckCallback: 1 opens the knight card page and 0 the express
     * page; billAccountCallback sets it to 1 and grabCheckCallback resets it.
     */
    private int nextAction;

    /**
     * 查询默认电子面单设置, 通过后进入我的名片
     */
    public SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes> billAccountCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes response) {
            // When the data check lets a response through, the gates run in order: type 0 asks the
            // user to bind a waybill account, then deliveryStatus must be "2", then
            // qualificationStatus must be "2". Passing all three sets nextAction to 1 and starts
            // the grab check, whose success opens the knight card.
            if (response.getBody() != null) {
                YDPBatchOrderChangeRes.Response.DataBean data = response.getBody().getData();
                if (YDPStringUtils.isEmpty(data)) {
                    if (data.getType() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YDPUIUtils.showToastSafe("请先绑定电子面单");
                            }
                        });
                        return;
                    }
                    if (!"2".equals(deliveryStatus)) {
                        YDPUIUtils.showToastSafe("请先加入骑士团");
                        return;
                    }
                    if (!qualificationStatus.equals("2")) {
                        showAuthDialog("进入我的名片");
                        return;
                    }
                    nextAction = 1;
                    gotoExpressByHttp();
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 获取个人信息
     */
    public SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes> userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes response) {
            // Copies the join and verification statuses into the fields the drawer gates read and
            // into currentUser, updates the portrait, and saves the user.
            YDPGetUserInfoRes.Response userInfo = response.getBody().getData();
            if (userInfo != null && userInfo.getMan() != null) {
                deliveryStatus = YDPStringUtils.checkString(userInfo.getDeliveryStatus());//是否加入骑士团
                qualificationStatus = YDPStringUtils.checkString(userInfo.getQualificationStatus());//是否通过实名认证
                String id = YDPStringUtils.checkString(userInfo.getMan().getDeliveryId());
                String head = userInfo.getMan().getPhoto();
                currentUser.head = head;

                String headUrl = currentUser.head;
                if (YDPStringUtils.isEmpty(head)) {
                    headImage.setImageDrawable(ContextCompat.getDrawable(YDPOrderListActivity.this, R.drawable.cloudallocation_headportrait_button));
                } else {
                    // Skips image loading once the activity is destroyed, because the response can
                    // arrive after the screen has closed.
                    if (!isDestroyed()) {
                        ImageManager.getInstance().createHelper().loadImage(YDPOrderListActivity.this,
                                headUrl,
                                headImage,
                                R.drawable.cloudallocation_headportrait_button);
                    }
                }
                currentUser.setDeliveryFlag(deliveryStatus);
                currentUser.setQualificationStatus(qualificationStatus);
                currentUser.setDeliveryId(id);
                AppDataManager.getInstance().saveUser(currentUser);

            }
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes response) {

            YDPUIUtils.showToastSafe(response.getBody().getRemark());

        }
    };

    /**
     * 绑定推送
     */
    public SecureHttpTask<YDPAppPushReq, YDPAppPushRes> pushCallback = new SecureHttpTask<YDPAppPushReq, YDPAppPushRes>() {
        @Override
        public void onTrueMsg(YDPAppPushReq req, YDPAppPushRes response) {
            response.toString();
        }

        @Override
        public void onFalseMsg(YDPAppPushReq req, YDPAppPushRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 获取我的信息
     */
    public SecureHttpTask<YDPMyKnightReq, YDPMyKnightRes> knightCallback = new SecureHttpTask<YDPMyKnightReq, YDPMyKnightRes>() {
        @Override
        public void onTrueMsg(YDPMyKnightReq req, YDPMyKnightRes response) {
            // A null data object leaves the stored knightage name unchanged.
            YDPMyKnightRes.Response knight = response.getBody().getData();

            if (knight != null) {
                currentUser.setKnightageName(YDPStringUtils.checkString(knight.getName()));//骑士团名称

                AppDataManager.getInstance().saveUser(currentUser);
            }
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq req, YDPMyKnightRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Tab containers in orderTabs are indexed like the pages. The first child of the old
            // container is deselected and that of the new one selected, using currentPage as the
            // old index before it is overwritten.
            ViewGroup lastSelectLayout = (ViewGroup) orderTabs.getChildAt(currentPage);
            ViewGroup currentSelectLayout = (ViewGroup) orderTabs.getChildAt(position);
            //第一个按钮
            currentSelectLayout.getChildAt(0).setSelected(true);
            lastSelectLayout.getChildAt(0).setSelected(false);
            // Gets the cached fragment for the new page and, when it is a loading fragment, calls
            // show() on it.
            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Static cache of page fragments keyed by position, shared by initPager, the adapter and
     * pageChangeListener. It outlives any single activity instance, so onDestroy clears it and the
     * next instance starts empty.
     */
    public static class FragmentFactory {
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

        public static BaseFragment createFragment(int position) {
            BaseFragment fragment = fragmentCache.get(position);
            // Only positions 0 and 1 create fragments; any other position stores and returns null.
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new YDPSameOrderFragment();
                        break;
                    case 1:
                        fragment = new YDPDeliveryOrderFragment();
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerOpened(View arg0) {
            LogUtils.i(TAG, "onDrawerOpened");
        }

        @Override
        public void onDrawerClosed(View arg0) {
            LogUtils.i(TAG, "onDrawerClosed");
        }

        @Override
        public void onDrawerSlide(View arg0, float arg1) {
        }

        @Override
        public void onDrawerStateChanged(int arg0) {

        }
    };

    /**
     * Serves the two cached fragments. FragmentPagerAdapter calls getItem only when its
     * FragmentManager holds no fragment for that page.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
            // pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

    private void showTerminalUpdateDialog(final String url, final String version, final String id, final String info, final int VersionCode) {

        // Offers a plugin update. Accepting downloads it and records VersionCode in
        // terminalVersion so the next check sends it. Postponing stores the current time in
        // spacing_interval, which skips checks for a day, and launches the existing plugin.
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle(version + "版本更新");
        dialog.setMessage("" + info);
        dialog.setLine();
        dialog.setTopLine();
        dialog.setAttributes(0.75);

        dialog.setPositiveButton("立即更新", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                PluginApkDownloader.downLoadApk(YDPOrderListActivity.this, url, id);//更新骑士追踪
                CappApplication.isLoaded = false;
                terminalVersion = VersionCode;
            }
        });
        dialog.setNegativeButton("以后再说", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                long lastTime = System.currentTimeMillis();
                AppDataManager.getPublicSP().putLong("spacing_interval", lastTime);
                startTerminalLogin();
            }
        });
    }

    private void startTerminalLogin() {
        // Launches the plugin's login activity through RePlugin, passing the stored phone as
        // mobile and the stored user token as accessKey; both fall back to an empty string.
        Intent intent = new Intent();
        String token = AppDataManager.getUserSP().getString("user_token", "");
        intent.putExtra("mobile", AppDataManager.getUserSP().getString("user_phone", ""));
        intent.putExtra("accessKey", token);
        intent.setComponent(new ComponentName("terminal_delivery_plug", "com.prisalin.terminaldelivery.function.login.TDLoginActivity"));
        RePlugin.startActivity(this, intent);
    }

    public void updateTerminalApp() {
        // Requests storage permission if it is missing, but does not wait for the answer before
        // sending the check.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
        }
        // Sends the higher of terminalVersion and the installed plugin version; for example, field
        // 0 with installed 5 sends 5, and field 7 after an accepted download with installed 5
        // sends 7.
        PluginInfo info = RePlugin.getPluginInfo("terminal_delivery_plug");
        if (info != null) {
            if (terminalVersion < info.getVersion()) {
                terminalVersion = info.getVersion();
            }
        }
        YDPTerminalAppUpdateReq req = new YDPTerminalAppUpdateReq();
        YDPTerminalAppUpdateReq.Request request = new YDPTerminalAppUpdateReq.Request();
        request.setApp_id("clddst");
        request.setPlugin_id("terminal_delivery_plug");
        request.setVersion_code(terminalVersion);
        request.setApp_version(VersionUtils.getVersionCode(mContext));
        request.setOs("android");
        req.setData(request);

        req.setAction("prisalin.plugin.getLastVersionUrl");
        req.setVersion("V3.0");
        // initDialog, together with isEnableLoadingDialog returning true, ties a loading dialog to
        // this request.
        terminalUpdateCallback.initDialog(this);
        terminalUpdateCallback.postStringAsync(req, true);
    }

    public SecureHttpTask<YDPTerminalAppUpdateReq, YDPTerminalAppUpdateRes> terminalUpdateCallback =
            new SecureHttpTask<YDPTerminalAppUpdateReq, YDPTerminalAppUpdateRes>() {
                @Override
                public void onTrueMsg(YDPTerminalAppUpdateReq req, YDPTerminalAppUpdateRes response) {
                    // Shows the update dialog only when the server's version code is greater than
                    // the one sent and a plugin URL is present; every other outcome, including
                    // failure and network error, launches the installed plugin. For example, sent
                    // 5 and server 6 with a URL shows the dialog, while server 5 launches.
                    if (YDPStringUtils.notNull(response.getBody()) && YDPStringUtils.notNull(response.getBody().getData())) {
                        if (response.getBody().isResult()) {
                            YDPTerminalAppUpdateRes.Response body = response.getBody().getData();
                            if (body != null) {
                                int version_code = body.getVersion_code();
                                if (version_code > req.getData().getVersion_code() && YDPStringUtils.notNull(body.getPlugin_url())) {
                                    showTerminalUpdateDialog(body.getPlugin_url(), body.getPlugin_version(), body.getPlugin_id(),
                                            body.getUpdate_info(), version_code);
                                } else {
                                    startTerminalLogin();
                                }
                            } else {
                                startTerminalLogin();
                            }
                        } else {
                            startTerminalLogin();
                        }
                    } else {
                        startTerminalLogin();
                    }
                }

                @Override
                public void onFalseMsg(YDPTerminalAppUpdateReq req, YDPTerminalAppUpdateRes response) {
                    startTerminalLogin();
                }

                @Override
                public void onErrorMsg(String msg) {
                    startTerminalLogin();
                }

                @Override
                public boolean isEnableLoadingDialog() {
                    return true;
                }
            };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed, so the double-press exit also applies to key
        // events.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press arms exitPending and shows a hint; a second press within 2000 ms calls
        // exitApp. After that window the flag resets and the cycle starts again.
        if (!exitPending) {
            exitPending = true;
            YDPUIUtils.showToastSafe("再按一次退出程序");
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the application's pointer only if it still refers to this instance, so a newer
        // instance stays published.
        if (CappApplication.currentOrderListActivity == this) {
            CappApplication.currentOrderListActivity = null;
        }
        // Empties the static fragment cache so a later instance creates fresh fragments instead of
        // reusing ones tied to this screen.
        FragmentFactory.fragmentCache.clear();
        EventBus.getDefault().unregister(this);
        YDPUIUtils.removeCallbacksAndMessage();
        fragmentManager = null;
        // Stops the upload service that onCreate started with the same intent.
        stopService(uploadIntent);
        finish();
        super.onDestroy();
    }

}
