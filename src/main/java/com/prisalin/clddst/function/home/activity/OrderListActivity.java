/*
 * Main order screen for a delivery worker. It combines a three-page ViewPager of order-list
 * fragments, a left drawer with the worker's profile and duty switch, and a title bar that shows
 * the current location and opens a scan popup. onCreate starts location, an upload service and
 * several HTTP requests. Their HttpCallback fields write results into the views and into the
 * static currentUser, which is saved through UserManager. Counts, the job summary and the
 * grab-order check are reloaded again from onResume and from EventBus EventMessage titles.
 * onDestroy stops location and the service, clears the static fragment cache and unregisters from
 * EventBus.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.igexin.sdk.PushManager;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.GpsHelper;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.helper.LocationService;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.ui.ConfirmDialog;
import com.prisalin.clddst.common.util.ApkDownloader;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.accountcenter.activity.RechargeActivity;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.event.WorkStatusEvent;
import com.prisalin.clddst.function.home.fragment.NotArriveOrderListFragment;
import com.prisalin.clddst.function.home.fragment.NotReceiverOrderListFragment;
import com.prisalin.clddst.function.home.fragment.NotRobOrderListFragment;
import com.prisalin.clddst.function.home.net.AppUpdateReq;
import com.prisalin.clddst.function.home.net.AppUpdateRes;
import com.prisalin.clddst.function.home.net.GrabkOrderCheckReq;
import com.prisalin.clddst.function.home.net.GrabkOrderCheckRes;
import com.prisalin.clddst.function.home.net.OrderTypeCountReq;
import com.prisalin.clddst.function.home.net.OrderTypeCountRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.AppPushReq;
import com.prisalin.clddst.function.login.net.AppPushRes;
import com.prisalin.clddst.function.my.event.CloseDrawerEvent;
import com.prisalin.clddst.function.my.event.FinishEvent;
import com.prisalin.clddst.function.my.event.KnightJoinedEvent;
import com.prisalin.clddst.function.my.event.UserRefreshEvent;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.clddst.function.my.net.JobSummaryCountReq;
import com.prisalin.clddst.function.my.net.JobSummaryCountRes;
import com.prisalin.clddst.function.my.net.MyKnightReq;
import com.prisalin.clddst.function.my.net.MyKnightRes;
import com.prisalin.clddst.function.my.net.UpdateWorkStatusReq;
import com.prisalin.clddst.function.my.net.UpdateWorkStatusRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.ui.BaseApplication;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.NetUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.SystemUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表activity
 */

public class OrderListActivity extends BaseActivity {
    private FragmentManager fragmentManager;//Fragment管理器
    public LinearLayout mainLayout;//主布局界面
    private DrawerLayout drawerLayout;//侧滑布局
    private LinearLayout leftDrawer;//侧滑菜单左侧拉出布局
    /**
     * Within this class its count text is set to "0" in initView and later changed through
     * showNotRobCount; the second and third labels are driven by orderCountCallback instead.
     */
    public TextView notRobText;//未抢订单数量显示TextView
    private TextView notReceiverText;//未收订单数量显示TextView
    private TextView notArriveText;//待收件订单数量显示TextView
    private LinearLayout tabLayout;//标签页布局
    private ViewPager viewPager;//分页
    private CircleImageView headImage;//头像
    private LinearLayout leftBgLayout;//侧滑菜单切换背景色
    private TextView nameText;//姓名
    private TextView phoneText;//手机号
    private TextView orderCountText;//订单数
    private TextView stateText;//上班状态
    private Switch workSwitch;//上班状态开关
    private TextView stateDescText;//可上班，可未上班的状态描述
    private TextView knightCollegeText;//快骑学院
    private TextView helpCenterText;//帮助中心
    private TextView signInText;//签到
    /**
     * Filled in onCreate with stored scan rows so that the ones older than three days can be
     * deleted.
     */
    private List<YdpScanModel> scanModels;//扫件数据表
    private ReceiveScanService scanService;//扫件操作
    public LocationHelper locationHelper;//高德定位工具
    private LocationService locationService;//定位工具
    public GpsHelper orderHelper;
    /**
     * Counts kept as strings, starting at "0" until orderCountCallback replaces them;
     * switchListener reads both to decide whether the worker may go off duty.
     */
    private String receiveCount="0";//待取件订单数
    private String arriveCount="0";//待收件订单数
    /**
     * Kept so onDestroy can stop the same UploadService that onCreate started.
     */
    private Intent uploadIntent;//上传扫件服务
    /**
     * Index of the previously selected page; onPageSelected deselects that tab before overwriting
     * it. It starts at 0, matching the first label that initViewPager marks as selected.
     */
    private int currentPage;//当前页
    /**
     * Static, so the double-press window is shared by every instance of this activity; it is set
     * back to false 2000 ms after the first press.
     */
    private static boolean backPressedOnce = false;//再按一次退出
/**
 * Hint shown when the grab-order check fails; tapping it navigates according to resultCode.
 */
public  TextView  waitCheckText;//审核中

/**
 * On success the address from convertLocationToAddress goes into the title with the location icon;
 * on failure the title falls back to the tab_location string with the same icon. The title click
 * and onCreate both pass this listener to locationHelper.
 */
private    LocationHelper.LocationListener locationListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation aMapLocation) {
            LogUtils.i(TAG, "定位成功");
            String address = locationHelper.convertLocationToAddress(aMapLocation);
            mActionBarManager.mTopTitleText.setText(address);
            mActionBarManager.mTopTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_location_icon, 0, 0, 0);
        }

        @Override
        public void onLocationFailed() {
            LogUtils.i(TAG, "定位失败");
            mActionBarManager.mTopTitleText.setText(getResources().getString(R.string.tab_location));
            mActionBarManager.mTopTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homepage_location_icon, 0, 0, 0);
        }
    };

    /**
     * 获取我的快骑回调
     */
    public HttpCallback knightCallback = new HttpCallback<MyKnightReq, MyKnightRes>() {
        // Stores the returned unit name on currentUser and persists it; the -8001 branch of the
        // hint click passes this name on. A null data object leaves the user untouched, and
        // failures are ignored.
        @Override
        public void onTrueMsg(MyKnightReq request, MyKnightRes response) {
            MyKnightRes.Response res = response.getBody().getData();
            if (res != null) {
                currentUser.setKnightageName(StringUtils.checkString(res.getName()));
                UserManager.getInstance().saveUser(currentUser);
            }
        }

        @Override
        public void onFalseMsg(MyKnightReq request, MyKnightRes response) {
        }
    };

    /**
     * 获取投递员信息回调
     */
    public HttpCallback userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {
        // Acts only when both the data and its man object are present. The saved
        // qualificationStatus gates the account center in drawerClickListener, and deliveryId is
        // read by the count, summary and check requests.
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response) {
            GetUserInfoRes.Response res = response.getBody().getData();
            if (res != null && res.getMan() != null) {
                String deliveryFlag = StringUtils.checkString(res.getDeliveryStatus());
                String qualificationStatus = StringUtils.checkString(res.getQualificationStatus());

                String deliveryId = StringUtils.checkString(res.getMan().getDeliveryId());
                // The photo is assigned before the emptiness test, so an empty photo from the
                // server also clears the cached head and shows the default drawable.
                currentUser.head = res.getMan().getPhoto();
                String head = currentUser.head;

                if (StringUtils.isEmpty(head)) {
                    headImage.setImageDrawable(ContextCompat.getDrawable(OrderListActivity.this,
                        R.drawable.cloudallocation_headportrait_button));
                } else {
                    ImageManager.getInstance().createHelper().loadImage(OrderListActivity.this, head, headImage,
                        R.drawable.cloudallocation_headportrait_button);
                }

                currentUser.setDeliveryFlag(deliveryFlag);
                currentUser.setQualificationStatus(qualificationStatus);
                currentUser.setDeliveryId(deliveryId);
                UserManager.getInstance().saveUser(currentUser);
            }
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response) {

        }
    };

    /**
     * 绑定AppPush回调
     */
    public HttpCallback pushCallback = new HttpCallback<AppPushReq, AppPushRes>() {
        // Both outcomes are ignored, so the device bind is sent without any follow-up on this
        // screen.
        @Override
        public void onTrueMsg(AppPushReq request, AppPushRes response) {

        }

        @Override
        public void onFalseMsg(AppPushReq request, AppPushRes response) {

        }
    };
    /**
     * Last grab-order check result, written by both success and failure branches of
     * grabCheckCallback; resultCode stays null until the first reply arrives and is what the hint
     * click switches on.
     */
    public String resultCode;
    public String resultRemark;
    public BaseResponse response;

    /**
     * Sets the content layout, keeps the support FragmentManager for the pager adapter and loads
     * currentUser; the requests issued in onCreate read phone, deliveryId and deliveryManId from
     * that user. The scan service is created here because onCreate queries it.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_order_list);
        fragmentManager = getSupportFragmentManager();
        currentUser = UserManager.getInstance().getUser();
        scanService = new ReceiveScanService();//新增扫件库
    }

    @Override
    protected void initActivityTheme() {
        setActivityLayoutId(R.layout.theme_acitity_drawer);
    }

    /**
     * Builds the top bar with a side-menu icon on the left and an add icon on the right; the left,
     * title and right areas all share toolbarClickListener, which dispatches by view id.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.tab_location));
        mActionBarManager.setTopLeftImage(R.drawable.cloudallocation_sideslip_button);
        mActionBarManager.setTopRightImage(R.drawable.homepage_add_icon);
        mActionBarManager.mTopLeft.setOnClickListener(toolbarClickListener);
        mActionBarManager.mTopTitle.setOnClickListener(toolbarClickListener);
        mActionBarManager.mTopRight.setOnClickListener(toolbarClickListener);


    }

    /**
     * Binds the tab labels, pager and hint; the three count labels and the hint also use
     * toolbarClickListener, so tapping a label moves the pager to its page.
     */
    @Override
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_drawer);
        leftDrawer = (LinearLayout) findViewById(R.id.ll_drawer_left);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        notRobText = (TextView) findViewById(R.id.tv_not_rob_order);
        notReceiverText = (TextView) findViewById(R.id.tv_not_receiver_order);
        notArriveText = (TextView) findViewById(R.id.tv_not_arrive);
        tabLayout = (LinearLayout) findViewById(R.id.ll_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        waitCheckText = (TextView) findViewById(R.id.tv_wait_check_hint);
        waitCheckText.setOnClickListener(toolbarClickListener);
        notRobText.setOnClickListener(toolbarClickListener);
        notReceiverText.setOnClickListener(toolbarClickListener);
        notArriveText.setOnClickListener(toolbarClickListener);
        //订单数量初始为0
        notRobText.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, "0")));
        notReceiverText.setText(Html.fromHtml(getResources().getString(R.string.not_receiver_order, "0")));
        notArriveText.setText(Html.fromHtml(getResources().getString(R.string.not_arrive_order, "0")));
    }

    /**
     * 标题栏点击事件回调
     */
    private final View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        // Shared handler for the top bar, the tab labels and the hint; ids that are not listed do
        // nothing.
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.left:
                    //点击左侧
                    loadUserInfo();
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                    break;
                case R.id.title:
                    // Location starts only when the network is connected and this package holds
                    // ACCESS_FINE_LOCATION; e.g. network on but permission denied sets the failure
                    // text and toast without calling startLocation.
                    int permissionFine = getPackageManager().checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION, "com.prisalin.clddst");
                    boolean isFineGranted = (permissionFine != PackageManager.PERMISSION_GRANTED) ? false : true;
                    //点击顶部栏
                    if (NetUtils.isNetworkConnected(mContext) && isFineGranted) {
                        mActionBarManager.mTopTitleText.setText("定位中...");
                        locationHelper.startLocation(locationListener);
                    } else {
                        mActionBarManager.mTopTitleText.setText("定位失败");
                        Toast.makeText(mContext, "网络连接失败或GPS未打开，无法定位成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.right:
                    //点击右侧
                    showScanPopup();
                    break;
                case R.id.tv_not_rob_order:
                    // 当前列表
                    viewPager.setCurrentItem(0);

                    break;
                case R.id.tv_not_receiver_order:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_not_arrive:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.tv_wait_check_hint:
                    // Navigates by the code saved from the grab-order check; -8000, -8005 and any
                    // unlisted code do nothing. -8006 and -8008 both reach recharge, one through
                    // an explicit Intent and one through ActivityNavigator, and 8001 and 8002 both
                    // open the college screen.
                    switch (resultCode) {
                        case "-8000":
                            break;
                        case "-8001":
                            ActivityNavigator.goToWaitKnightageActivity(OrderListActivity.this, currentUser.knightageName);
                            break;
                        case "-8002":
                            ActivityNavigator.goToNotToJoinKnightageActivity(OrderListActivity.this);
                            break;
                        case "-8003":
                            ActivityNavigator.goToWaitingIdentityActivity(OrderListActivity.this);
                            break;
                        case "-8004":
                            //实名认证
                            ActivityNavigator.goToIdentityAuthenticationActivity(OrderListActivity.this);
                            break;
                        case "-8005":
                            break;
                        case "-8006":
                            Intent intent = new Intent(OrderListActivity.this, RechargeActivity.class);
                            startActivity(intent);
                            break;
                        case "-8007":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "-8008":
                            ActivityNavigator.goToRechargeActivity(mContext);
                            break;
                        case "8001":
                            // 只通过快递培训
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "8002":
                            // 只通过O2O培训
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                    }
                    break;
            }
        }

    };

    /**
     * Registers with EventBus before any request is sent so that the onEvent handlers receive
     * events from this point on; onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("orderListActivity", "oncreate");
        EventBus.getDefault().register(this);
        // The push bind is sent only when the push SDK already returns a non-empty client id;
        // otherwise nothing is sent from here.
        String cid = PushManager.getInstance().getClientid(BaseApplication.getApplication());
        if (!StringUtils.isEmpty(cid)) {
            bindAppPush(cid);
        }
        //获取更新,检测权限
        updateApp();
        // The empty list is replaced at once by the query result for upload status 1 and the
        // current phone.
        scanModels = new ArrayList<>();
        scanModels = scanService.findByUploadStatus(1, currentUser.getPhone());
        // The current time is formatted for DateUtils.getDays; a row whose upload time is more
        // than 3 days back is deleted by ship id, e.g. 4 days is removed while exactly 3 is kept.
        String date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(System.currentTimeMillis());
        for (YdpScanModel model : scanModels) {
            if (DateUtils.getDays(date, model.getUploadTime()) > 3) {
                //超过3天删除
                scanService.deleteByShipId(currentUser.getPhone(), model.getShipID());
            }
        }
        // locationHelper must be created before the startLocation call below and before any title
        // click uses it. LocationService is started with the current user here and stopped in
        // onDestroy.
        orderHelper = new GpsHelper(this);
        locationHelper = new LocationHelper(this);
        locationService = new LocationService(this);
        locationService.startLocation(currentUser);
        // initDrawer runs before loadUserInfo and loadJobSummary because their callbacks write
        // into headImage and orderCountText, which initDrawer looks up.
        initDrawer();
        initViewPager();

        //加载我的快骑
        loadMyUnit();
        loadUserInfo();
        loadOrderTypeCount();
        loadJobSummary();
        uploadIntent = new Intent(UIUtils.getContext(), UploadService.class);
        startService(uploadIntent);
        // Same network and fine-location test as the title click; on failure the title shows the
        // failure text instead of a location.
        int permissionFine = getPackageManager().checkPermission(
            Manifest.permission.ACCESS_FINE_LOCATION, "com.prisalin.clddst");
        boolean isFineGranted = (permissionFine != PackageManager.PERMISSION_GRANTED) ? false : true;
        if (NetUtils.isNetworkConnected(this) && isFineGranted) {
            locationHelper.startLocation(locationListener);
        } else {
            mActionBarManager.mTopTitleText.setText("定位失败");
            Toast.makeText(mContext, "网络连接失败或GPS未打开，无法定位成功", Toast.LENGTH_SHORT).show();
        }
        // 获取审核状态
        getGrabKOrderCheck();
    }

    /**
     * 更新检测
     * 包括存储权限和通知权限
     */
    public void updateApp() {
        // Requests storage write permission with code 125 when it is missing. The notification
        // check runs only when write is already granted and the API level is 18 or higher. The
        // update request below is posted in every case, without waiting for a permission answer.
        int write = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 125);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                boolean isOpenNotify = NotificationUtils.isNotificationEnabled(this);
                //没有打开通知权限
                if (!isOpenNotify) {
                    UIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
                }
            }
        }
        // Sends the installed version code with action appstore.info; appUpdateCallback decides
        // whether to prompt.
        AppUpdateReq req = new AppUpdateReq();
        AppUpdateReq.Request request1 = new AppUpdateReq.Request();
        request1.setApp_id("YOUR_UPDATE_APP_ID");
        request1.setVersioncode(String.valueOf(PackageUtils.getVersionCode()));
        req.setData(request1);
        req.setAction("appstore.info");
        req.setVersion("V1.0");
        appUpdateCallback.postStringAsync(req, false);
    }

    /**
     * 请求版本更新回调
     */
    public HttpCallback appUpdateCallback = new HttpCallback<AppUpdateReq, AppUpdateRes>() {
        // A dialog is prepared only when body and data are non-null and the body's result flag is
        // true; any other success reply toasts that the app is current. Failures are ignored.
        @Override
        public void onTrueMsg(AppUpdateReq request, AppUpdateRes response) {
            if (StringUtils.notNull(response.getBody()) && StringUtils.notNull(response.getBody().getData())) {
                if (response.getBody().isResult()) {
                    AppUpdateRes.DataBean data = response.getBody().getData();
                    showUpdateDialog(data.getApp_id(), data.getApk_url(), data);
                } else {
                    UIUtils.showToastSafe("当前最新版本");
                }
            } else {
                UIUtils.showToastSafe("当前最新版本");
            }
        }

        @Override
        public void onFalseMsg(AppUpdateReq request, AppUpdateRes response) {

        }
    };

    /**
     * Static, so the user object outlives a single instance and is reachable through getUserInfo.
     * init, the callbacks and the event handlers replace or update it, and changes are persisted
     * with UserManager.saveUser.
     */
    public static LoginUser currentUser;

    /**
     * Reloads the user from UserManager when StringUtils.isEmpty reports the field as non-empty,
     * then returns the field as it stands.
     */
    public static LoginUser getUserInfo() {
        if (!StringUtils.isEmpty(currentUser)) {
            currentUser = UserManager.getInstance().getUser();
        }
        return currentUser;
    }

    /**
     * Rechecks grab eligibility on every resume, for example after returning from the recharge or
     * identity screens, and reloads the order counts after a 500 ms delay posted through UIUtils.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("orderListActivity", "onResume");
        getGrabKOrderCheck();
        //刷新订单数量
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOrderTypeCount();
            }
        }, 500);
    }

    /**
     * 加载我的快骑
     */
    private void loadMyUnit() {
        // Asks for the worker's unit by deliveryManId, which checkString turns into an empty
        // string when null; knightCallback stores the name.
        MyKnightReq req = new MyKnightReq();
        MyKnightReq.Request request = new MyKnightReq.Request();
        request.setDelivery_man_id(StringUtils.checkString(currentUser.getDeliveryManId()));
        req.setData(request);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        knightCallback.postStringAsync(req, true);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Posts phone and deliveryManId with action capp.infoCheck.someBaseInfo; this runs at
        // start-up and on each tap of the side-menu button.
        GetUserInfoReq req = new GetUserInfoReq();
        GetUserInfoReq.Request request =
                new GetUserInfoReq.Request();
        request.setPhone(currentUser.phone);
        request.setDeliveryManId(currentUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }

    /**
     * 绑定AppPush
     * @param cid
     */
    private void bindAppPush(String cid) {
        // Registers the push client id together with the user's openid, the device IMEI, the phone
        // as user_defined1 and the device type android.
        AppPushReq req = new AppPushReq();
        AppPushReq.Request request = new AppPushReq.Request();
        request.setClient_id(cid);
        request.setOpen_id(currentUser.openid);
        request.setApp_id("YOUR_PUSH_APP_ID");
        request.setDevice_code(SystemUtils.getIMEI());
        request.setDevice_type("android");
        request.setUser_defined1(currentUser.phone);
        req.setData(request);
        req.setAction("capp.apppush.binddevice");
        req.setVersion("V1.0");
        pushCallback.postStringAsync(req, true);
    }

    /**
     * Empty values become "0": e.g. value1 "3" and value2 "" give receiveCount "3" and arriveCount
     * "0" on the second and third labels. A null data object leaves counts and labels as they
     * were.
     */
    public HttpCallback orderCountCallback = new HttpCallback<OrderTypeCountReq, OrderTypeCountRes>() {
        @Override
        public void onTrueMsg(OrderTypeCountReq requeset, OrderTypeCountRes response) {
            OrderTypeCountRes.Response res = response.getBody().getData();
            if (res != null) {
                receiveCount = StringUtils.isEmpty(res.getValue1()) ? "0" : res.getValue1();
                arriveCount = StringUtils.isEmpty(res.getValue2()) ? "0" : res.getValue2();
                notReceiverText.setText(Html.fromHtml(
                    getResources().getString(R.string.not_receiver_order, receiveCount)));
                notArriveText.setText(Html.fromHtml(
                    getResources().getString(R.string.not_arrive_order, arriveCount)));
            }
        }

        @Override
        public void onFalseMsg(OrderTypeCountReq requeset, OrderTypeCountRes response) {
        }
    };

    /**
     * 刷新订单数量
     */
    private void loadOrderTypeCount() {
        // Sent at start-up, on resume and after several EventMessage titles; only the second and
        // third tab counts depend on its reply.
        OrderTypeCountReq req = new OrderTypeCountReq();
        OrderTypeCountReq.Request request = new OrderTypeCountReq.Request();
        request.setDeliveryId(currentUser.getDeliveryId());
        request.setDeliveryManId(currentUser.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.order.summaryOrder");
        req.setVersion("V1.0");
        orderCountCallback.postStringAsync(req, true);
    }

    /**
     * Shows value3, or "0" when it is empty, as the drawer's order count; the rest of the reply is
     * not read.
     */
    public HttpCallback jobSummaryCallback = new HttpCallback<JobSummaryCountReq, JobSummaryCountRes>() {
        @Override
        public void onTrueMsg(JobSummaryCountReq requeset, JobSummaryCountRes response) {
            JobSummaryCountRes.Response res = response.getBody().getData();
            if (res != null) {
                String value = StringUtils.isEmpty(res.getValue3()) ? "0" : res.getValue3();
                orderCountText.setText(value);
            }
        }

        @Override
        public void onFalseMsg(JobSummaryCountReq requeset, JobSummaryCountRes response) {
        }
    };

    /**
     * 加载当天的工作汇总
     */
    private void loadJobSummary() {
        // Requests the totals for the date returned by DateUtils.currDay.
        JobSummaryCountReq req = new JobSummaryCountReq();
        JobSummaryCountReq.Request request = new JobSummaryCountReq.Request();
        request.setDeliveryId(currentUser.getDeliveryId());
        request.setDeliveryManId(currentUser.getDeliveryManId());
        request.setTime(DateUtils.currDay());
        req.setData(request);
        req.setAction("capp.personal.sumMaryTotal");
        req.setVersion("V1.0");
        jobSummaryCallback.postStringAsync(req, true);
    }

    /**
     * 抢单审核
     */
    public HttpCallback grabCheckCallback = new HttpCallback<GrabkOrderCheckReq, GrabkOrderCheckRes>() {
        // Saves the reply body, code and remark so a later hint tap can branch on them. Code "0"
        // hides the hint and shows the scan button. "8001" and "8002" write fixed training texts
        // into the hint, and only "8001" also shows the scan button. Other success codes change no
        // view.
        @Override
        public void onTrueMsg(GrabkOrderCheckReq requeset, GrabkOrderCheckRes response) {
            OrderListActivity.this.response = response.getBody();
            resultCode = OrderListActivity.this.response.getCode();
            resultRemark = OrderListActivity.this.response.getRemark();
            switch (resultCode) {
                case "0":
                    waitCheckText.setVisibility(View.GONE);
                    mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
                    break;
                case "8001":
                    //只通过快递培训
                    waitCheckText.setText("只通过了快递培训");
                    mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
                    break;
                case "8002":
                    //只通过O2O培训
                    waitCheckText.setText("只通过了O2O培训");
                    break;
            }
        }

        // A failed check shows the hint and hides the scan button; showToastCodeMsg with wait true
        // then writes the remark into the hint for any code it lists.
        @Override
        public void onFalseMsg(GrabkOrderCheckReq requeset, GrabkOrderCheckRes response) {
            OrderListActivity.this.response = response.getBody();
            resultCode = OrderListActivity.this.response.getCode();
            resultRemark = OrderListActivity.this.response.getRemark();
            waitCheckText.setVisibility(View.VISIBLE);
            mActionBarManager.mTopRight.setVisibility(View.GONE);
            showToastCodeMsg(resultCode, resultRemark, true);
        }

        // Transport errors are only logged, so the hint and scan button keep their previous state.
        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.d(TAG, errorMsg);
        }
    };

    /**
     * Called from onCreate, onResume and after a successwxpay event; both outcomes are handled in
     * grabCheckCallback.
     */
    public void getGrabKOrderCheck() {
        GrabkOrderCheckReq req = new GrabkOrderCheckReq();
        GrabkOrderCheckReq.Request request = new GrabkOrderCheckReq.Request();
        request.setDeliveryId(currentUser.getDeliveryId());
        request.setDeliveryManId(currentUser.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.infoCheck.grabOrderCheck");
        req.setVersion("V1.0");
        grabCheckCallback.postStringAsync(req, true);
    }

    /**
     * With wait true the message goes into the hint text, otherwise into a toast. Code "0" hides
     * the hint and shows the scan button, and "8001" also shows the button. An unlisted code does
     * nothing, e.g. "-9" with wait true leaves the hint text unchanged.
     */
    public void showToastCodeMsg(String code, String msg, boolean wait) {
        switch (code) {
            case "0":
                waitCheckText.setVisibility(View.GONE);
                mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
                break;
            case "8001":
                //只通过快递培训
                mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
                if (wait) {
                    waitCheckText.setText(msg);
                } else {
                    UIUtils.showToastSafe(msg);
                }
                break;
            case "8002":
                //只通过O2O培训
                if (wait) {
                    waitCheckText.setText(msg);
                } else {
                    UIUtils.showToastSafe(msg);
                }
                break;
            case "-8000":
            case "-8001":
            case "-8002":
            case "-8003":
            case "-8004":
            case "-8005":
            case "-8006":
            case "-8007":
            case "-8008":
                if (wait) {
                    waitCheckText.setText(msg);
                } else {
                    UIUtils.showToastSafe(msg);
                }
                break;
        }
    }

    /**
     * Fills the left drawer and wires its header, counters, switch and links; it relies on
     * initView having found drawerLayout and leftDrawer.
     */
    private void initDrawer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, false);
            setViewFitSystem(drawerLayout, true);
        } else {
            setViewFitSystem(drawerLayout, false);
        }
        // The drawer content is inflated and attached to leftDrawer first; only once attached can
        // the findViewById calls below find its views.
        View view = UIUtils.inflate(this, R.layout.layout_drawer_left);
        leftDrawer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        leftBgLayout = (LinearLayout) findViewById(R.id.ll_left_bg);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        orderCountText = (TextView) findViewById(R.id.tv_order_count);
        stateText = (TextView) findViewById(R.id.tv_state);
        workSwitch = (Switch) findViewById(R.id.iv_switch_button);
        stateDescText = (TextView) findViewById(R.id.tv_state_dec);
        knightCollegeText = (TextView) findViewById(R.id.tv_knight_college);
        helpCenterText = (TextView) findViewById(R.id.tv_help_center);
        signInText = (TextView) findViewById(R.id.tv_sign_in);

        LinearLayout layoutCount = (LinearLayout) findViewById(R.id.ll_job_summary);
        LinearLayout layoutHead = (LinearLayout) findViewById(R.id.ll_head);
        TextView setText = (TextView) findViewById(R.id.tv_setting);
        TextView accountText = (TextView) findViewById(R.id.tv_account_center);

        headImage.setOnClickListener(drawerClickListener);
        nameText.setOnClickListener(drawerClickListener);
        phoneText.setOnClickListener(drawerClickListener);
        layoutHead.setOnClickListener(drawerClickListener);

        //快骑学院
        knightCollegeText.setOnClickListener(drawerClickListener);
        helpCenterText.setOnClickListener(drawerClickListener);

        // The switch listener is attached before the initial setChecked below, so a state change
        // made there already fires it.
        workSwitch.setOnCheckedChangeListener(switchListener);

        layoutCount.setOnClickListener(drawerClickListener);
        accountText.setOnClickListener(drawerClickListener);
        setText.setOnClickListener(drawerClickListener);
        //添加侧滑监听
        drawerLayout.addDrawerListener(drawerListener);

        signInText.setOnClickListener(drawerClickListener);
        // The header starts from cached user data; userInfoCallback may replace the image when its
        // reply arrives.
        String head = currentUser.head;
        if (StringUtils.isEmpty(head)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.cloudallocation_headportrait_button));
        } else {
            ImageManager.getInstance().createHelper().loadImage(this, head, headImage,
                R.drawable.cloudallocation_headportrait_button);
        }
        nameText.setText(StringUtils.checkString(currentUser.name, ""));
        phoneText.setText(StringUtils.checkString(currentUser.phone));
        // If setChecked here changes the switch, the listener attached above runs and posts a
        // status sync. A status other than 0 or 1 leaves the texts and switch as the layout
        // defines them.
        switch (currentUser.workStatus) {
            case 0:
                stateText.setText(R.string.receiver_order);
                stateDescText.setText(R.string.cancel_order_button);
                leftBgLayout.setBackgroundResource(R.color.bg_blue);
                workSwitch.setChecked(true);
                break;
            case 1:
                stateText.setText(R.string.sleep);
                stateDescText.setText(R.string.start_order_button);
                leftBgLayout.setBackgroundResource(R.color.bg_deep_blue);
                workSwitch.setChecked(false);
                break;
        }
    }

    /**
     * Status picked in switchListener or loaded in the WorkStatusEvent handler; syncWorkStatus
     * sends it, and it is copied into currentUser only when the server accepts it.
     */
    private int workStatus;

    /**
     * 上班状态监听
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        // Turning on always syncs status 0. Turning off is allowed only while both counts are "0",
        // and then syncs status 1; e.g. receiveCount "2" reverts the switch and shows not_sleep.
        // The revert re-enters this listener as a check, which syncs status 0 again.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.iv_switch_button:
                    if (isChecked) {
                        stateText.setText(R.string.receiver_order);
                        stateDescText.setText(R.string.cancel_order_button);
                        leftBgLayout.setBackgroundResource(R.color.bg_blue);
                        workStatus = 0;
                        syncWorkStatus();
                    } else {
                        if (StringUtils.equals("0", arriveCount, receiveCount)) {
                            //待收件和待取件订单数量都等于0，可以休息
                            stateText.setText(R.string.sleep);
                            stateDescText.setText(R.string.start_order_button);
                            leftBgLayout.setBackgroundResource(R.color.bg_my_slide);
                            //请求后台更改上班状态
                            workStatus = 1;
                            syncWorkStatus();
                        } else {
                            //反之不可以休息
                            workSwitch.setChecked(true);
                            UIUtils.showToastSafe(getResources().getString(R.string.not_sleep));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The user's stored status changes only after success, so after a failed sync the switch and
     * texts show the new state while the saved status keeps the old one.
     */
    public HttpCallback workStatusCallback = new HttpCallback<UpdateWorkStatusReq, UpdateWorkStatusRes>() {
        @Override
        public void onTrueMsg(UpdateWorkStatusReq request, UpdateWorkStatusRes response) {
            currentUser.setWorkStatus(workStatus);
            UserManager.getInstance().saveUser(currentUser);
        }

        @Override
        public void onFalseMsg(UpdateWorkStatusReq request, UpdateWorkStatusRes response) {

        }
    };

    /**
     * 同步上班状态到后台
     */
    private void syncWorkStatus() {
        // Sends workStatus as the string "0" or "1" together with the user's deliveryManId.
        UpdateWorkStatusReq req = new UpdateWorkStatusReq();
        UpdateWorkStatusReq.Request request = new UpdateWorkStatusReq.Request();
        request.setDeliveryManId(currentUser.getDeliveryManId());
        request.setWorkStatus(String.valueOf(workStatus));
        req.setData(request);
        req.setAction("capp.account.synStatus");
        req.setVersion("V1.0");
        workStatusCallback.postStringAsync(req, true);
    }

    /**
     * Static cache of one fragment per page index, kept until onDestroy clears it. Positions 0 to
     * 2 create their list fragment on first request and return the same instance afterwards; any
     * other position caches and returns null.
     */
    public static class OrderFragmentFactory {
        public static final Map<Integer, BaseFragment> fragmentCache =
                new HashMap<Integer, BaseFragment>();

        public static BaseFragment createFragment(int position) {
            BaseFragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new NotRobOrderListFragment();//所有订单列表
                        break;
                    case 1:
                        fragment = new NotReceiverOrderListFragment();//待取件
                        break;
                    case 2:
                        fragment = new NotArriveOrderListFragment();//待收件
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    /**
     * 初始化底部分页
     */
    private void initViewPager() {
        //将Fragment加入缓存
        OrderListActivity.OrderFragmentFactory.createFragment(0);
        // Creating all three fragments up front puts them in the cache, so the adapter and
        // onPageSelected work with the same instances.
        OrderListActivity.OrderFragmentFactory.createFragment(1);
        OrderListActivity.OrderFragmentFactory.createFragment(2);
        OrderListActivity.OrderPagerAdapter adapter = new OrderListActivity.OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // The first label is marked selected by hand because onPageSelected runs only on a change
        // of page, not for the initial page 0.
        viewPager.addOnPageChangeListener(pageChangeListener);
        //默认选择第一项
        notRobText.setSelected(true);
    }

    /**
     * ViewPager翻页事件
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Only page selection is handled; the scroll callbacks are left empty.
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            //选中新页面，旧页面变成未选中
            LogUtils.i(TAG, "on page selected");
            // Each child of tabLayout must be a ViewGroup whose first child is the label; e.g.
            // moving from page 0 to 2 selects child 2's label, deselects child 0's and stores 2 in
            // currentPage.
            ViewGroup lastSelectLayout = (ViewGroup) tabLayout.getChildAt(currentPage);
            ViewGroup currentSelectLayout = (ViewGroup) tabLayout.getChildAt(index);
            currentSelectLayout.getChildAt(0).setSelected(true);
            lastSelectLayout.getChildAt(0).setSelected(false);
            //调用显示刷新
            BaseFragment f = OrderListActivity.OrderFragmentFactory.createFragment(index);
            if (f instanceof BaseLoadingFragment) {
                BaseLoadingFragment loadingFragment = (BaseLoadingFragment) f;
                loadingFragment.show();
            }
            currentPage = index;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Three pages served from the factory cache; getCount must stay in step with the factory's
     * cases and the tab children.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public BaseFragment getItem(int position) {
            return OrderListActivity.OrderFragmentFactory.createFragment(position);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged treat every page as changed instead of keeping
         * it in place.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 侧滑菜单点击事件
     */
    private final View.OnClickListener drawerClickListener = new View.OnClickListener() {
        // All header parts open the profile screen. The account center opens only when the
        // qualification status equals "2", as saved by userInfoCallback; otherwise a toast is
        // shown.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_head://头像
                case R.id.tv_name://姓名
                case R.id.tv_phone://手机号
                case R.id.ll_head://点击区域
                    ActivityNavigator.goToMyActivity(mContext);
                    break;

                case R.id.ll_job_summary://已完成订单数
                    ActivityNavigator.goToJobSummaryListActivity(mContext, "finish_order");
                    break;
                case R.id.tv_account_center://账户中心
                    if (currentUser.getQualificationStatus().equals("2")) {
                        ActivityNavigator.goToAccountCenterActivity(mContext);
                    } else {
                        UIUtils.showToastSafe("您目前未实名认证");
                    }
                    break;

                case R.id.tv_knight_college://快骑学院
                    ActivityNavigator.goToKnightCollegeActivity(mContext);
                    break;

                case R.id.tv_help_center://帮助中心
                    ActivityNavigator.goToHelpCenterActivity(mContext);
                    break;

                case R.id.tv_setting://设置
                    ActivityNavigator.goToSettingActivity(mContext);
                    break;
                case R.id.tv_sign_in:
                    // Navigation goes through ActivityNavigator.toToSignIn as declared there.
                    ActivityNavigator.toToSignIn(mContext);
                    break;
            }
        }
    };

    /**
     * Closes this activity when FinishEvent is posted; onDestroy then performs the cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * Closes the left drawer on request and does nothing when it is already closed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CloseDrawerEvent event) {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * 刷新用户
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserRefreshEvent event) {
        // Re-reads the saved user and redraws name, phone and avatar. Unlike initDrawer, an empty
        // head is passed to the image loader with the default drawable as placeholder rather than
        // set directly.
        LogUtils.i(TAG, "refresh user event");
        currentUser = UserManager.getInstance().getUser();
        nameText.setText(currentUser.name);
        phoneText.setText(currentUser.phone);
        String head = currentUser.head;
        LogUtils.i(TAG, "head:" + head);
        ImageManager.getInstance().createHelper().loadImage(this, head, headImage,
            R.drawable.cloudallocation_headportrait_button);
    }

    /**
     * Brings the drawer in line with the saved status. A setChecked that changes the switch
     * re-enters switchListener, which posts a sync or, when turning off with pending orders, flips
     * it back.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WorkStatusEvent event) {
        currentUser = UserManager.getInstance().getUser();
        workStatus = currentUser.workStatus;
        switch (workStatus) {
            case 0:
                stateText.setText(R.string.receiver_order);
                stateDescText.setText(R.string.cancel_order_button);
                leftBgLayout.setBackgroundResource(R.color.bg_blue);
                workSwitch.setChecked(true);
                break;
            case 1:
                stateText.setText(R.string.sleep);
                stateDescText.setText(R.string.start_order_button);
                leftBgLayout.setBackgroundResource(R.color.bg_deep_blue);
                workSwitch.setChecked(false);
                break;
        }
    }

    /**
     * 更新姓名
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(KnightJoinedEvent event) {
        // Only the drawer name is refreshed; phone and avatar keep their current values.
        currentUser = UserManager.getInstance().getUser();
        nameText.setText(currentUser.name);
    }

    /**
     * Each title is tested separately, so every matching block runs. For orderdatachange the
     * content is cast to Integer: 0 shows the event's count on the first tab, 1 reloads the counts
     * after 500 ms, 2 also reloads the job summary, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage event) {
        if (UIUtils.notNull(event)) {
            if ("orderdatachange".equals(event.getTitle())) {
                switch ((Integer) event.getContent()) {
                    case 0:
                        showNotRobCount(event.getCount());
                        break;
                    case 1:
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrderTypeCount();
                            }
                        }, 500);
                        break;
                    case 2:
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrderTypeCount();
                                loadJobSummary();
                            }
                        }, 500);
                        break;
                    default:
                        break;
                }
            }
            // The upload title waits only 100 ms, refreshlist 300 ms and refreshwaitfragmentlist
            // 500 ms before reloading; successwxpay rechecks grab eligibility at once.
            if ("orderdatachangefromupload".equals(event.getTitle())) {
                //扫件上传后，刷新订单列表数量
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrderTypeCount();
                    }
                }, 100);
            }
            if ("refreshwaitfragmentlist".equals(event.getTitle())) {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrderTypeCount();
                        loadJobSummary();
                    }
                }, 500);
            }
            if ("refreshlist".equals(event.getTitle())) {
                String titl1 = event.getTitle();
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrderTypeCount();
                        loadJobSummary();
                    }
                }, 300);
            }
            if ("successwxpay".equals(event.getTitle())) {
                getGrabKOrderCheck();
            }
        }
    }

    /**
     * Apart from the initial "0", this is the only place in this class that sets the first tab
     * count, and its value comes from the event rather than from orderCountCallback.
     */
    private void showNotRobCount(int count) {
        notRobText.setText(Html.fromHtml(
            getResources().getString(R.string.not_rob_order, String.valueOf(count))));
    }

    /**
     * 直接进入扫描界面和批量处理
     */
    private void showScanPopup() {
        // Builds a wrap-content popup anchored below the right toolbar button, shifted 50 dp left
        // and 10 dp up. Each option starts its screen and then dismisses the popup, and
        // poponDismissListener is attached for the dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_scan_upload, null);
        final PopupWindow popScan = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the outside-touchable setting below can dismiss the
        // popup when the user touches outside it.
        popScan.setBackgroundDrawable(new BitmapDrawable());
        TextView txtScanReceiver = (TextView) view.findViewById(R.id.tv_scan_receiver);
        TextView txtBatchProcessing = (TextView) view.findViewById(R.id.tv_batch_processing);
        popScan.setOnDismissListener(new poponDismissListener());
        txtScanReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderListActivity.this, FullScreenScanning.class));
                popScan.dismiss();
            }
        });
        txtBatchProcessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderListActivity.this, BatchProcessActivity.class));
                popScan.dismiss();
            }
        });
        popScan.setOutsideTouchable(true);
        popScan.setFocusable(true);
        popScan.showAsDropDown(mActionBarManager.mTopRight,
            UIUtils.dip2px(mContext, -50), UIUtils.dip2px(mContext, -10));
        //窗口变暗
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 for transparent to 1 for opaque; the
     * scan popup uses 0.5.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prepares a confirm dialog comparing the installed and remote version names. Update first
     * checks the download provider: when disabled it opens that provider's settings and keeps the
     * dialog, otherwise it starts ApkDownloader with the url and id and dismisses. Later toasts
     * that the version is too old, then exits after 1000 ms.
     */
    private void showUpdateDialog(final String id, final String url, AppUpdateRes.DataBean data) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle("新版本升级！");
        dialog.setMessage("当前版本V" + PackageUtils.getVersionName() + " 最新版本" + data.getVersion());
        dialog.setLine();
        dialog.setTopLine();
        dialog.setAttributes(0.75);
        dialog.setPositiveButton("现在更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDownloadEnabled()) {
                    openDownloadSettings();
                } else {
                    ApkDownloader.downLoadApk(OrderListActivity.this, url, id);
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton("稍候再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToastSafe("当前版本过低，请更新后使用");
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        exitApp();
                    }
                }, 1000);
            }
        });

    }

    /**
     * The download provider counts as usable when its state is not disabled, disabled by user or
     * disabled until used, so default and enabled pass. Any exception, such as the package being
     * absent, leaves the result false.
     */
    private boolean isDownloadEnabled() {
        boolean enabled = false;
        try {
            String packageName = "com.android.providers.downloads";
            int state = getPackageManager().getApplicationEnabledSetting(packageName);
            enabled = (
                    (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                            && (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
                            && (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Opens the app-details settings page for the download provider, and does nothing when no
     * activity can handle that Intent.
     */
    private void openDownloadSettings() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (canResolveIntent(intent)) {
            startActivity(intent);
        }
    }

    /**
     * True when at least one activity matches the Intent under MATCH_DEFAULT_ONLY.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * The back key is consumed and routed to onBackPressed so both paths share the double-press
     * exit; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets the static flag, shows a toast and schedules a reset after 2000 ms; a
     * second press before the reset calls exitApp. E.g. presses at 0 s and 1.5 s exit, while
     * presses at 0 s and 2.5 s show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            UIUtils.showToastSafe("再按一次退出程序");
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * 侧滑监听
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        // Only open and close are logged; sliding and state changes are ignored.
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            LogUtils.i(TAG, "onDrawerOpened");
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            LogUtils.i(TAG, "onDrawerClosed");
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * Clearing the static fragment cache keeps a later instance from reusing fragments tied to
     * this activity's FragmentManager. removeCallbacksAndMessage drops delayed runnables, so count
     * reloads and the back-press reset do not run after destroy. The kept uploadIntent stops the
     * service.
     */
    @Override
    protected void onDestroy() {
        locationService.stopLocation();
        OrderListActivity.OrderFragmentFactory.fragmentCache.clear();
        EventBus.getDefault().unregister(this);
        //停止所有线程包括定时器
        UIUtils.removeCallbacksAndMessage();
        fragmentManager = null;//Fragment管理器
        locationHelper = null;
        stopService(uploadIntent);
        super.onDestroy();
    }

}
