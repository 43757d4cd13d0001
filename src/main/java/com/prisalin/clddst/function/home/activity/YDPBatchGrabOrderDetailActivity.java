/*
 * Shows a merged multi-recipient delivery order, passed in as JSON, and lets the courier claim it.
 * init turns the order's parallel receiver lists into rows. initView fills a list with a header, a
 * footer holding a map and at most five rows until expanded. Each onResume fires three
 * asynchronous requests whose replies fill shared state: the print terminal binding, the default
 * print type and the grab check result kept in the static canGrab. A grab tap passes a GPS dialog,
 * the courier's work status, a location fix, canGrab and a limited number of warning dialogs
 * before grabOrder checks the print account and sends the claim; success broadcasts two EventBus
 * events, returns result 1000 and closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.adapter.ReceiverAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPAccountListRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckReq;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckRes;
import com.prisalin.clddst.function.home.net.YDPNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合单订单抢单详情
 */
public class YDPBatchGrabOrderDetailActivity extends BaseMapActivity{
    private ImageView preImage;
    private TextView addressView, remarkView, appointmentView, incomeView, payView, goodInfoView,thirdSquareView ,thirdPartyBoardView, orderTimeView,countDownView,receiveDescView,sendNameHeaderView;
    private CertificationStatusHelper certificationHelper;
    /**
     * qualificationStatus comes from the user info reply. resultCode holds the code of the latest
     * grab check and is passed to showToastCodeMsg when canGrab is false. isTimely, flagTimes and
     * deliveryTotal are copied from intent extras in init.
     */
    private String qualificationStatus, resultCode, resultMsg, isTimely, flagTimes, deliveryTotal;
    private String receiverPhone, senderPhone;
    private MaterialDialogBuilder dialog;
    /**
     * Parsed in init from the extra_detail_data JSON and read by the views, the map and navigation
     * clicks, and grabOrder, so it must be non-null once init has run.
     */
    private YDPDeliveryRobOrderBean order;
    /**
     * One row per receiver address, built in init. The adapter is given either this whole list or
     * a view of its first five entries.
     */
    private List<YDPAccountListRes.RowsBean> receivers;
    /**
     * Filled by findBindCallback. Only grabOrder's print type 2 branch reads it, and that branch
     * refuses to send while it is null.
     */
    private YDPPrintTerminalFindBindRes.Response printBindInfo;
    private ReceiverAdapter receiverAdapter;
    private LinearLayout showLayout, hintLayout, allLayout;
    private RelativeLayout showAllReceiverLayout,hideAllReceiverLayout;
    private TextView showAllReceiverText;
    private MapView orderMapView;
    /**
     * Row index handed in by the calling screen under positions and handed back unchanged in the
     * success result.
     */
    private int position;
    private YDPOrderDetailRes.Response pickUpInfo;
    private YDPBaseResponse checkResponse;
    private String checkRemark;
    /**
     * Compared against 5 to choose between the near and the far warning dialog; a missing extra
     * reads as 0, which counts as near.
     */
    private double distance;
    public GpsChecker locationManager;

    /**
     * Last location fix from onLocationReceived; onLocationFailure resets both to 0, which the
     * grab tap treats as having no fix.
     */
    private double latitude, longitude;
    private GetLocationInfo locationInfo;
    private String  adCode;
    private String orderNo;


    /**
     * Static, so every instance of this screen shares it and a new instance starts with the value
     * left by the previous check until its own check reply arrives. Only grabCheckCallback sets
     * it, and an error reply leaves it unchanged.
     */
    public static boolean canGrab;
    private String deliveryStatus;
    public LoginUser user;

    /**
     * Starts location and fetches user info at creation. requestUserInfo dereferences user, which
     * only init assigns, so this relies on init having run inside super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = new GpsChecker(this);
        certificationHelper = new CertificationStatusHelper(this);
        startLocation();
        requestUserInfo();
    }


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_batch_order_datail);
        // Read here, but no shown method uses it.
        orderNo = getIntent().getStringExtra("extra_order_no");


        String dataString = getIntent().getStringExtra("extra_detail_data");
        // Gson returns null for a missing extra, and the receiver loop below then fails on the
        // null order.
        order = new Gson().fromJson(dataString, YDPDeliveryRobOrderBean.class);
        receivers = new ArrayList<>();
        // The province, city and county lists are indexed in step with the address list, so each
        // must hold at least as many entries as there are addresses, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < order.getReceiverAddress().size(); i++) {
            YDPAccountListRes.RowsBean bean = new YDPAccountListRes.RowsBean();
            bean.setReceiverAddress(order.getReceiverAddress().get(i));
            bean.setReceiverProvince(order.getReceiverProvinceList().get(i));
            bean.setReceiverCity(order.getReceiverCityList().get(i));
            bean.setReceiverCounty(order.getReceiverCountryList().get(i));
            receivers.add(bean);
        }

        // Missing extras fall back to 0 for position and distance, and to null for the three
        // strings.
        position = getIntent().getIntExtra("positions",0);
        distance = getIntent().getDoubleExtra("extra_distance",0);
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        deliveryTotal = getIntent().getStringExtra("deliverytotal");
        // Every request in this screen reads ids, phone or name from this user object.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        this.mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        // The list holds the whole page: the header carries the sender address, income and
        // navigation button, and the footer carries the map, remarks, goods, order time and the
        // expand and collapse rows.
        ListView listView = (ListView) findViewById(R.id.lv_batch_receiver);
        View footerView = View.inflate(this, R.layout.ydp_footerview_batch_detail, null);
        View headerView = View.inflate(this, R.layout.ydp_headerview_batch_grab_order, null);

        // Headers and footers are attached before setAdapter, which older ListView versions
        // require.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);

        receiverAdapter = new ReceiverAdapter(this);
        listView.setAdapter(receiverAdapter);
        listView.setDivider(null);

        goodInfoView = (TextView) footerView.findViewById(R.id.tv_good_info);//商品清单
        showAllReceiverLayout = (RelativeLayout) footerView.findViewById(R.id.rl_showall_receiver);
        hideAllReceiverLayout = (RelativeLayout) footerView.findViewById(R.id.rl_hideall_receiver);
        remarkView = (TextView) footerView.findViewById(R.id.tv_remark);
        showAllReceiverText = (TextView) footerView.findViewById(R.id.tv_showall_receiver);
        orderTimeView = (TextView) footerView.findViewById(R.id.tv_order_time);
        payView = (TextView) footerView.findViewById(R.id.tv_order_pay);
        addressView = (TextView) headerView.findViewById(R.id.tv_address);
        receiveDescView = (TextView) headerView.findViewById(R.id.tv_receive_des);

        sendNameHeaderView = (TextView) headerView.findViewById(R.id.tv_send_name);
        TextView guideView = (TextView) headerView.findViewById(R.id.tv_guide);
        incomeView = (TextView) headerView.findViewById(R.id.tv_ncome);
        appointmentView = (TextView) footerView.findViewById(R.id.tv_immediately_appointment);
        thirdPartyBoardView = (TextView) footerView.findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) footerView.findViewById(R.id.tv_third_square);
        preImage = (ImageView) headerView.findViewById(R.id.iv_pre);
        countDownView = (TextView) headerView.findViewById(R.id.tv_count_down);
        showLayout = (LinearLayout) footerView.findViewById(R.id.ll_show);
        hintLayout = (LinearLayout) footerView.findViewById(R.id.ll_hint);
        allLayout = (LinearLayout) footerView.findViewById(R.id.ll_all);


        // The sender name row is hidden, so its call handler below cannot be reached through this
        // view.
        sendNameHeaderView.setVisibility(View.GONE);

        showLayout.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);
        hideAllReceiverLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        sendNameHeaderView.setOnClickListener(clickListener);
        showAllReceiverLayout.setOnClickListener(clickListener);
        hintLayout.setOnClickListener(clickListener);
        guideView.setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_rob)).setOnClickListener(clickListener);
        //得到mapView,并操作地图界面
        orderMapView = (MapView) footerView.findViewById(R.id.map);
        // Tapping the footer map opens the full map screen centred on the order's pick-up point.
        final AMap aMapBus = orderMapView.getMap();
        aMapBus.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                pickUpInfo = new YDPOrderDetailRes.Response();
                // The order's latitude and longitude are strings, so a null or non-numeric value
                // throws here. The same holds for the navigation button.
                pickUpInfo.setPick_up_latitude(Double.parseDouble(order.getLatitude()));
                pickUpInfo.setPick_up_longitude(Double.parseDouble(order.getLongitude()));
                ActivityNavigator.gotoMapDetailActivity(mContext, pickUpInfo, TAG);
            }
        });


        payView.setText("尚未支付");
        orderTimeView.setText(order.getOrderTime());
        remarkView.setText(TextUtils.isEmpty(order.getOrderRemark()) ? "" : order.getOrderRemark());
        // getDeliveryTotalTips must be a numeric string, or Double.valueOf throws before the
        // income is shown.
        incomeView.setText(YDPStringUtils.toDoubleBitNew(Double.valueOf(order.getDeliveryTotalTips())));
        // With 8 receivers, the expand row reads 共8条 and the list shows rows 0 to 4; with 5 or
        // fewer, both toggle rows stay hidden and every row shows.
        if (receivers.size() > 5){
            showAllReceiverLayout.setVisibility(View.VISIBLE);
            hideAllReceiverLayout.setVisibility(View.GONE);
            showAllReceiverText.setText("查看全部收件信息,共" + receivers.size() + "条");
            // subList returns a view backed by receivers rather than a separate list.
            receiverAdapter.setData(receivers.subList(0, 5));
        }else{
            showAllReceiverLayout.setVisibility(View.GONE);
            hideAllReceiverLayout.setVisibility(View.GONE);
            receiverAdapter.setData(receivers);
        }
        receiverAdapter.notifyDataSetChanged();
        addressView.setText(order.getSenderProvince() + order.getSenderCity() + order.getSenderCounty() + order.getSenderAddress());
    }

    /**
     * 将秒数转换为分钟文本
     */
    public static String secToTime(int second) {
        // Zero or negative input returns a fixed zero-minute text instead of a padded count.
        if (second <= 0) {
            return "最迟0分钟送达";
        }
        // Integer division drops leftover seconds: 125 gives 2, padded by unitFormat to 02
        // followed by 分钟, and 59 gives 00.
        return unitFormat(second / 60) + "分钟";
    }

    /**
     * 时间拼接
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only values 0 to 9 get a leading zero: 7 becomes 07, while 12 stays 12 and -3 stays -3.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    @Override
    public MapView getMapView() {
        // Supplies the footer map to the base map activity.
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        // The footer map is a static preview, so the location button and zoom controls are turned
        // off.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation amapLocation) {
        super.onLocationReceived(amapLocation);
        // Stores the fix that gates the grab tap. grabOrder sends the coordinates saved in
        // AppDataManager instead.
        latitude = amapLocation.getLatitude();
        longitude = amapLocation.getLongitude();
        adCode = amapLocation.getAdCode();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // Zeroing the coordinates makes the next grab tap restart location instead of grabbing.
        latitude = 0;
        longitude = 0;
        LogUtils.i(TAG, "定位失败");
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_rob:           // 抢单
                    // When GPS is off, a dialog is shown. The dialog field then stays non-null
                    // until the dialog is dismissed, which blocks the grab branch below for this
                    // tap.
                    if (!locationManager.isStartGPS()) {  //判断是否开启GPS，返回true表示已开启
                        dialog = new MaterialDialogBuilder(mContext);
                        dialog.setTitle("你需要开启GPS才能接单");
                        dialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Opens the system location settings; dismissing afterwards lets
                                // the next tap retry.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling closes the dialog and refreshes user info, but the
                                // grab is not attempted on this tap.
                                dialog.dismiss();
                                requestUserInfo();
                            }
                        });
                        dialog.show();
                        // The dismiss listener clears the field, so a later tap with GPS on
                        // reaches the grab checks.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialog = null;
                            }
                        });
                    } else {
                        // The request is asynchronous and its reply only updates deliveryId,
                        // statuses and the saved user, so the workStatus check below uses the user
                        // loaded in init.
                        requestUserInfo();
                    }
                    // Null here means no GPS dialog is open, either because GPS is on or because
                    // an earlier dialog was dismissed.
                    if (dialog == null) {
                        // 0 means the courier may grab, 1 shows a resting message, and any other
                        // value does nothing.
                        switch (user.workStatus) {
                            case 0:
                                // Coordinates at or below zero mean there is no fix yet, and
                                // onLocationFailure stores 0 on failure. This tap only restarts
                                // location, and the user must tap again once a fix arrives. The
                                // coordinates sent in grabOrder come from AppDataManager, not from
                                // these fields.
                                if (0d >= latitude || 0d >= longitude) {
                                    startLocation();
                                } else if (canGrab) {
                                    // && binds tighter than ||: a near order with grabTipCount
                                    // below 2, or a far order with farGrabTipCount below 2, gets a
                                    // warning. Distance exactly 5 matches neither and grabs
                                    // directly. For example, distance 3 with grabTipCount 1 shows
                                    // the dialog once more; after that the counter is 2 and taps
                                    // grab straight away.
                                    if (LocationConfig.grabTipCount < 2 && 5 > distance  || LocationConfig.farGrabTipCount < 2 && 5 < distance ) {
                                        showGrabConfirmDialog();
                                    } else {
                                        grabOrder();
                                    }
                                } else {
                                    // A failed check only shows its remark for the codes listed in
                                    // showToastCodeMsg; other codes give no feedback.
                                    showToastCodeMsg(resultCode, checkRemark);
                                }
                                break;
                            case 1:
                                YDPUIUtils.showToastSafe("休息中无法抢单");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.tv_guide:         // 发货人信息 导航按钮
                    // Navigation targets the sender: both the confirm and pick-up coordinates are
                    // set to the order's location.
                    pickUpInfo = new YDPOrderDetailRes.Response();
                    pickUpInfo.setConfirm_latitude(Double.parseDouble(order.getLatitude()));
                    pickUpInfo.setConfirm_longitude(Double.parseDouble(order.getLongitude()));
                    pickUpInfo.setPick_up_longitude(Double.parseDouble(order.getLongitude()));
                    pickUpInfo.setPick_up_latitude(Double.parseDouble(order.getLatitude()));
                    ActivityNavigator.gotoMapDetailActivity(mContext, pickUpInfo, TAG);
                    break;
                case R.id.tv_send_name:
                    // Dials only when the stored phone is non-empty and numeric; otherwise a
                    // no-contact toast is shown.
                    if (!YDPStringUtils.isEmpty(senderPhone) && StringUtils.isNumeric(senderPhone)){
                        SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                        systemFunctionManager.callPhone(senderPhone);
                    } else {
                        Toast.makeText(YDPBatchGrabOrderDetailActivity.this,"暂无联系方式",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_receiver_name: //电话联系收货人

                    // Same rule as the sender call, applied to the receiver phone.
                    if (!YDPStringUtils.isEmpty(receiverPhone) && StringUtils.isNumeric(receiverPhone)){
                        SystemFunctionManager systemFunctionManager = new SystemFunctionManager(mContext);
                        systemFunctionManager.callPhone(receiverPhone);
                    } else {
                        Toast.makeText(YDPBatchGrabOrderDetailActivity.this,"暂无联系方式",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_showall_receiver:
                    // Shows every receiver and swaps the expand row for the collapse row.
                    receiverAdapter.setData(receivers);
                    showAllReceiverLayout.setVisibility(View.GONE);
                    hideAllReceiverLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rl_hideall_receiver:
                    // The collapse row only becomes visible after expanding, and expanding is only
                    // offered when there are more than five receivers, so indexes 0 to 5 exist
                    // here.
                    receiverAdapter.setData(receivers.subList(0,5));
                    showAllReceiverLayout.setVisibility(View.VISIBLE);
                    hideAllReceiverLayout.setVisibility(View.GONE);
                    break;
                case R.id.ll_show:
                    // The show row reveals the extra detail block and the hide row; the hide row
                    // below reverses this.
                    allLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                    break;
                case R.id.ll_hint:
                    allLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * The far warning takes priority when both counters allow a dialog. Each counter is raised
     * when its dialog is shown, not when the courier confirms, so cancelling still uses up one of
     * the two warnings.
     */
    private void showGrabConfirmDialog() {
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);
        // Distance 7 with farGrabTipCount 0 raises the counter to 1 and shows the distance and
        // penalty warning.
        if (2 > LocationConfig.farGrabTipCount && 5 < distance) {
            LocationConfig.farGrabTipCount = LocationConfig.farGrabTipCount + 1;
            String msg = "此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单";
            builder.setMessage(Html.fromHtml(msg));
        } else if (2 > LocationConfig.grabTipCount) {
            LocationConfig.grabTipCount = LocationConfig.grabTipCount + 1;
            String msg = "请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任";
            builder.setMessage(Html.fromHtml(msg));
        }
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the grab; grabOrder may still refuse because of the print
                // account checks.
                grabOrder();
                builder.dismiss();
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        findTerminalBindByHttp();
        getDefaultBillAccountByHttp();
        getGrabKOrderCheck();
    }

    /**
     * 抢单校验
     */
    public SecureHttpTask grabCheckCallback = new SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes>() {
        @Override
        public void onTrueMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes res) {
            // Both reply kinds keep the code and remark, and only canGrab differs between them.
            checkResponse = res.getBody();
            resultCode = checkResponse.getCode();
            canGrab = true;
            checkRemark = checkResponse.getRemark();
        }

        @Override
        public void onFalseMsg(YDPGrabkOrderCheckReq req, YDPGrabkOrderCheckRes res) {
            checkResponse = res.getBody();
            resultCode = checkResponse.getCode();
            canGrab = false;
            checkRemark = checkResponse.getRemark();

        }

        @Override
        public void onErrorMsg(String error) {
            // A network error leaves canGrab, resultCode and checkRemark as they were.
            super.onErrorMsg(error);
        }
    };

    /**
     * Asks the server whether this courier may grab at all. The reply lands in grabCheckCallback.
     */
    public void getGrabKOrderCheck() {
        YDPGrabkOrderCheckReq req = new YDPGrabkOrderCheckReq();
        YDPGrabkOrderCheckReq.Request data = new YDPGrabkOrderCheckReq.Request();
        // The same deliveryManId is sent as knightId here, as deliveryManId in findTerminalBindByHttp
        // and as kappId in getDefaultBillAccountByHttp.
        data.setKnightId(user.getDeliveryManId());
        req.setData(data);


        req.setAction("cloudsKappApi.cloudsKappApi.pay.grabOrderCheck");
        req.setVersion("V1.0");
        grabCheckCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask findBindCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {
            // Keeps the terminal binding whose branch and salesman codes grabOrder needs for print
            // type 2.
            if (res.getBody() != null) {
                printBindInfo = res.getBody().getData();
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {

        }
    };

    /**
     * 打印账户设置
     */
    public void findTerminalBindByHttp() {
        // Looks up the courier's bound print terminal. The reply lands in findBindCallback.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request data = new YDPPrintSettingReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        req.setData(data);

        req.setAction("capp.terminal.findBind");
        req.setVersion("V1.0");
        findBindCallback.postStringAsync(req, true);
    }

    /**
     * 调用默认账单账户
     */
    private int printType = 0;
    /**
     * printType starts at 0, which grabOrder rejects with a toast, until this reply sets the type.
     */
    public SecureHttpTask faceSheetCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes res) {
            if (res.getBody() != null) {
                YDPBatchOrderChangeRes.Response.DataBean data = res.getBody().getData();
                if (YDPStringUtils.isEmpty(data)) {
                    // Records the type that grabOrder switches on, and also saves it as text under
                    // default_print_type in the public preferences.
                    printType = data.getType();
                    AppDataManager.getPublicSP().putString("default_print_type", printType + "");
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes res) {
            // A refused request shows the server remark as a toast.
            String msg = res.getBody().getRemark();
            YDPUIUtils.showToastSafe(msg);
        }
    };

    /**
     * Fetches the courier's default waybill account type. The reply lands in faceSheetCallback.
     */
    public void getDefaultBillAccountByHttp() {
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request data = new YDPPrintSettingReq.Request();
        data.setKappId(user.getDeliveryManId());
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");
        req.setVersion("V1.0");
        faceSheetCallback.newPostStringAsync(req, true);
    }


    /**
     * 获取用户个人信息
     */
    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            // Copies the delivery id into the shared user and saves it. grabOrder sends
            // user.getDeliveryId() as the unit id, so a grab sent before this reply arrives
            // carries the older value.
            YDPGetUserInfoRes.Response data = res.getBody().getData();
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();
            user.deliveryId = data.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(user);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            String msg = res.getBody().getRemark();
            YDPUIUtils.showToastSafe(msg);
        }
    };

    /**
     * Called from onCreate, on each grab tap with GPS on, and when the GPS dialog is cancelled.
     */
    private void requestUserInfo() {
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);
        req.setData(data);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }

    private void grabOrder() {
        // The claim carries the location saved in AppDataManager, not the latitude and longitude
        // fields of this screen.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPNewRobOrderReq req = new YDPNewRobOrderReq();
        YDPNewRobOrderReq.Request data = new YDPNewRobOrderReq.Request();
        // An empty big order id is sent as an empty batch id rather than null.
        if (YDPStringUtils.isEmpty(order.getBigOrderId())){
            data.setBatchId("");
        }else {
            data.setBatchId(order.getBigOrderId());
        }
        //判断走账户类型走哪一个接口
        switch (printType) {
            // Type 0, the default before faceSheetCallback replies, stops the grab and asks for an
            // electronic waybill setup.
            case 0:
                YDPUIUtils.showToastSafe("请设置韵达电子面单");
                return;
            // Types 1 and 3, and any value without a case, send the claim without account codes.
            case 1:
                break;
            // Type 2 requires a terminal binding with both a branch code and a salesman code. For
            // example, a binding with a branch code but an empty salesman code shows the toast and
            // sends nothing.
            case 2:
                if (printBindInfo == null) {
                    YDPUIUtils.showToastSafe("请设置默认打单账号");
                    return;
                }
                String branch_code = printBindInfo.getBranch_code();
                String salesman_code = printBindInfo.getSalesman_code();
                if (YDPStringUtils.isEmpty(branch_code) || YDPStringUtils.isEmpty(salesman_code)) {
                    YDPUIUtils.showToastSafe("请设置默认打单账号");
                    return;
                }
                data.setBranchCode(branch_code);
                data.setSalesmanCode(salesman_code);
                break;
            case 3:
                break;
        }
        data.setLatitude(locationInfo.latitude);
        data.setLongitude(locationInfo.longitude);
        data.setAdCode(locationInfo.adcode);
        data.setUnitId(user.getDeliveryId());
        data.setShopId(order.getShopId());
        // The order state, source and client version are fixed values. The timely flag and left
        // time are sent empty regardless of the is_timely extra.
        data.setOrderState("0");
        data.setIsTimely("");
        data.setLeftTime("");
        data.setOrderType(order.getOrderType());
        data.setKappPhone(user.getPhone());
        data.setSource("0");
        data.setVersion("1.14.5");
        data.setKappName(user.getName());
        data.setKappId(user.getDeliveryManId());
        data.setDeliveryManName(user.getName());
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabWxOrder");
        req.setVersion("V1.0");
        // initDialog is called before posting so the request runs with this screen as the dialog's
        // context.
        robOrderCallback.initDialog(this);
        robOrderCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask robOrderCallback = new SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            // The two events tell other screens listening on EventBus that the order data and the
            // job list have changed.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 1));
            EventBus.getDefault().post(new CardItem<>("notjoblistchange",1));


            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            Intent intent = new Intent();
            intent.putExtra("positions", position);
            intent.putExtra("finish","finish");
            // Result 1000 carries the incoming position and a finish marker, so the caller can
            // find the grabbed row.
            setResult(1000, intent);
            finish();
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            LogUtils.i(TAG, "onFalseMsg==抢单失败");
            // Two toasts follow each other: a generic failure message, then the server remark.
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
            String msg = res.getBody().getRemark();
            YDPUIUtils.showToastSafe(msg);
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            LogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    /**
     * 抢单弹窗提醒文字
     */
    public void showToastCodeMsg(String code, String msg) {
        // With no check reply yet, resultCode is null and nothing is shown.
        if (code == null) {
            return;
        }
        // Only code 0 and the listed 8000-range codes show the remark. Any other code, for example
        // 9000, shows nothing.
        switch (code) {
            case "0":
            case "8001":
            case "8002":
            case "-8000":
            case "-8001":
            case "-8002":
            case "-8003":
            case "-8004":
            case "-8005":
            case "-8006":
            case "-8007":
            case "-8008":
                YDPUIUtils.showToastSafe(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops references to the helper, the navigation data, the GPS dialog and the GPS checker
        // before the base class tears down.
        certificationHelper = null;
        pickUpInfo = null;
        dialog = null;
        locationManager = null;
        super.onDestroy();
    }

}
