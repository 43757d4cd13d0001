/*
 * Shows the details of one order, fetched by its number, and lets the courier grab it. onCreate
 * starts location, a user-info request and a grab-eligibility check at once. A location callback,
 * on success or failure, then requests the detail with the current coordinates, and the detail
 * response fills the views and builds the grab payload. The grab button joins these results: it
 * needs GPS on, work status 0, positive coordinates and a stored check code of "0" or "8002"
 * before it posts a grab, sometimes after a confirmation dialog. Every result arrives
 * asynchronously in SecureHttpTask callbacks that write shared fields read by the click handler.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.adapter.ReceiverAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPAccountListRes;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckReq;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckRes;
import com.prisalin.clddst.function.home.net.YDPNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Overrides the map base activity's hooks (getMapView, initLayout, onLocationReceived,
 * onLocationFailure) so that location results drive the detail request.
 */
public class YDPSummaryOrderDetailActivity extends BaseMapActivity {
    /**
     * Read from the "extra_order_no" intent extra in init; when it is empty, the location
     * callbacks skip the detail request and the views keep their layout defaults.
     */
    private String orderNo;

    private TextView orderIdView;
    private TextView orderTimeView;
    private TextView cargoPriceView;
    private TextView senderAddressView;
    private TextView senderNameView;
    private TextView cargoTypeView;
    private TextView orderInfoView;
    private TextView remarkView;
    private TextView receiverAddressView;
    private TextView receiveToPickView;
    private TextView receiverNameView;
    private TextView deliveryPayView;
    private TextView paymentStatusView;
    private TextView thirdPartyPlatformView;
    private TextView thirdPartyOrderIdView;

    private MapView orderMapView;

    /**
     * Set by the location callbacks and zeroed on failure; the grab handler treats zero or below
     * as no usable fix and relocates instead of grabbing.
     */
    private double latitude;
    private double longitude;
    private String adCode;

    private String deliveryStatus;//接单状态
    private String qualificationStatus;//资质状态
    /**
     * Compared against 5 in the grab handler and the confirmation dialog: above 5 counts as far,
     * below 5 as near, and exactly 5 as neither.
     */
    private double distance;//计算距离
    /**
     * Null until the detail request succeeds; bindOrderDetail does nothing while it is null, and
     * the map click passes whatever it holds at that moment.
     */
    private YDPOrderDetailRes.Response orderDetail;

    public GpsChecker gpsManager;//gps
    private CertificationStatusHelper certificationHelper;
    /**
     * Non-null only while the GPS prompt is up, because its dismiss listener resets it; the grab
     * handler uses that as a gate.
     */
    private MaterialDialogBuilder dialog;//GPS提示弹框
    public LoginUser loginUser;

    private String senderPhone;
    private String receiverPhone;
    private GetLocationInfo locationInfo;
    /**
     * Built in bindOrderDetail; grabOrder reads its order id, shop id and type from it.
     */
    private YDPDeliveryRobOrderBean robOrder;
    private LinearLayout hintLayout;
    private LinearLayout detailLayout;
    private LinearLayout extraDetailLayout;

    /**
     * The collapse handler passes subList(0, 5) to the adapter, which requires at least five
     * entries.
     */
    private List<YDPAccountListRes.RowsBean> receiverList;
    private ReceiverAdapter receiverAdapter;
    private RelativeLayout hideAllReceiverLayout;
    private RelativeLayout showAllReceiverLayout;

    // 保存原始需要保存的返回结果信息
    private String resultCode;
    /**
     * Written by both grabCheckCallback branches from the check response body; the grab handler
     * reads the code to decide whether to grab or to show a toast.
     */
    private String resultMsg;

    /**
     * Reads the order number and the cached login user; loginUser feeds every request builder and
     * the grab handler's work-status switch.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_summary_order_datail);
        orderNo = getIntent().getStringExtra("extra_order_no");
        loginUser = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * Looks up the views and routes them all to the single clickListener, which dispatches by view
     * id.
     */
    @Override
    protected void initView() {
        orderIdView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        cargoPriceView = (TextView) findViewById(R.id.tv_money);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        senderNameView = (TextView) findViewById(R.id.tv_send_name);
        cargoTypeView = (TextView) findViewById(R.id.tv_good_type);
        orderInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiveToPickView = (TextView) findViewById(R.id.tv_receiver_distance);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        deliveryPayView = (TextView) findViewById(R.id.tv_ncome);
        paymentStatusView = (TextView) findViewById(R.id.tv_order_pay);
        thirdPartyPlatformView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdPartyOrderIdView = (TextView) findViewById(R.id.tv_third_square);
        orderMapView = (MapView) findViewById(R.id.map);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        detailLayout = (LinearLayout) findViewById(R.id.ll_show);
        extraDetailLayout = (LinearLayout) findViewById(R.id.ll_all);
        hideAllReceiverLayout = (RelativeLayout) findViewById(R.id.rl_hideall_receiver);
        showAllReceiverLayout = (RelativeLayout) findViewById(R.id.rl_showall_receiver);

        // The sender name stays hidden, so its call branch in clickListener is reachable only once
        // the view is shown.
        senderNameView.setVisibility(View.GONE);
        hintLayout.setOnClickListener(clickListener);
        detailLayout.setOnClickListener(clickListener);
        showAllReceiverLayout.setOnClickListener(clickListener);
        extraDetailLayout.setOnClickListener(clickListener);
        senderNameView.setOnClickListener(clickListener);
        hideAllReceiverLayout.setOnClickListener(clickListener);
        extraDetailLayout.setOnClickListener(clickListener);
        findViewById(R.id.tv_rob).setOnClickListener(clickListener);
        // A tap anywhere on the map opens the map detail screen with the current orderDetail.
        orderMapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                /*跳转地图详情页*/
                ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
            }
        });

        // Default payment text; bindOrderDetail never overwrites it.
        paymentStatusView.setText("尚未支付");
    }

    /**
     * The three requests below are started with no ordering between them, so location, user info
     * and the check result can arrive in any order; the detail request itself waits for a location
     * callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsManager = new GpsChecker(this);
        certificationHelper = new CertificationStatusHelper(this);
        startLocation();//开始定位
        requestUserInfo();//请求用户信息
        requestGrabCheck();//抢单校验
    }


    @Override
    public MapView getMapView() {

        return orderMapView;
    }


    /**
     * Disables the map's location button and zoom controls.
     */
    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    /**
     * Stores the fix before requesting the detail so that the request carries these coordinates;
     * each later fix, such as one after startLocation from the grab handler, requests the detail
     * again.
     */
    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);

        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        adCode = aMapLocation.getAdCode();
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // Zeroed coordinates still let the detail load (sent as 0, 0) and make the grab handler
        // restart location instead of grabbing.
        latitude = 0.00D;
        longitude = 0.00D;
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
        LogUtils.i(TAG, "定位失败");
    }

    //请求详单信息
    private void requestOrderDetail() {
        // Sends the order number, the current coordinates and fixed order type "3"; the response
        // is handled by orderDetailCallback.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        data.setwId(orderNo);
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setOrderType("3");
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.collectDetails");
        req.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);
    }


    public SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes> orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // Only body code "0" counts as success; any other code shows the server remark. On
            // success the map view is hidden and the text views are filled.
            if ("0".equals(response.getBody().getCode())) {
                orderDetail = response.getBody().getData();
                orderMapView.setVisibility(View.GONE);
                bindOrderDetail();
            } else {
                YDPUIUtils.showToastSafe(response.getBody().getRemark());
            }
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());

        }


    };

    /**
     * Copies orderDetail into the views, mostly through checkString, and prepares robOrder for a
     * later grab.
     */
    private void bindOrderDetail() {
        if (orderDetail != null) {
            String estimated_arrive_time = orderDetail.getEstimated_arrive_time();
            String is_timely = orderDetail.getIs_timely();
            orderIdView.setText(YDPStringUtils.checkString(orderDetail.getOrder_id()));
            orderTimeView.setText(YDPStringUtils.checkString(orderDetail.getOrder_time()));

            //货物金额
            DecimalFormat df = new DecimalFormat("0.00");

            String freightText = "";
            if (YDPStringUtils.isEmpty(orderDetail.getCargo_price())) {
                freightText = "";
            } else {
                // The price string is parsed with Double.valueOf and printed with two decimals,
                // for example "12.5" becomes "12.50" and "3" becomes "3.00"; a non-numeric string
                // makes Double.valueOf throw NumberFormatException.
                freightText = freightText + df.format(Double.valueOf(orderDetail.getCargo_price()));
            }
            cargoPriceView.setText(freightText);

            senderAddressView.setText(orderDetail.getSender_address());
            senderNameView.setText(orderDetail.getSender_name());

            cargoTypeView.setText(YDPStringUtils.checkString(orderDetail.getCargo_type()));

            orderInfoView.setText(YDPStringUtils.checkString(orderDetail.getOrder_infm()));

            remarkView.setText(YDPStringUtils.checkString(orderDetail.getOrder_remark()));

            receiverAddressView.setText(YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            receiveToPickView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
            // An empty receiver name shows the placeholder "暂无" instead of a blank.
            receiverNameView.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_name()));

            //配送费用
            DecimalFormat df2 = new DecimalFormat("0.00");
            String deliveryText = "";
            if (YDPStringUtils.isEmpty(orderDetail.getDelivery_pay())) {
                deliveryText = "";
            } else {
                deliveryText = deliveryText + df2.format(Double.valueOf(orderDetail.getDelivery_pay()));
            }
            // The unit suffix is always appended, so "8" shows as "8.00元" and an empty pay shows
            // only "元".
            deliveryPayView.setText(deliveryText + "元");
            // Type 3 shows the third-party platform label and origin id; any other type hides both
            // views. The type is compared as an int here but stored in robOrder as a string.
            if (orderDetail.getOrderType() == 3) {
                thirdPartyPlatformView.setText("第三方平台:示例快运");
                thirdPartyOrderIdView.setText("第三方单号:" + YDPStringUtils.checkString(orderDetail.getOrigin_id()));
            } else {
                thirdPartyPlatformView.setVisibility(View.GONE);
                thirdPartyOrderIdView.setVisibility(View.GONE);
            }
            // The grab is sent for this detail: its order id as the batch id, its shop and its type.
            robOrder = new YDPDeliveryRobOrderBean();
            robOrder.setBigOrderId(orderDetail.getOrder_id());
            robOrder.setShopId(orderDetail.getShop_id());
            robOrder.setOrderType("" + orderDetail.getOrderType());

        }


    }


    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the hint row hides both detail blocks and keeps the hint shown; tapping
                // the detail block shows both blocks and hides the hint.
                case R.id.ll_hint:
                    detailLayout.setVisibility(View.GONE);
                    extraDetailLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_show:
                    detailLayout.setVisibility(View.VISIBLE);
                    extraDetailLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.GONE);
                    break;
                // Show-all gives the adapter the whole list, while collapse gives it the first
                // five entries; each case swaps which toggle row is visible.
                case R.id.rl_showall_receiver:
                    receiverAdapter.setData(receiverList);
                    hideAllReceiverLayout.setVisibility(View.GONE);
                    showAllReceiverLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rl_hideall_receiver:
                    receiverAdapter.setData(receiverList.subList(0, 5));
                    hideAllReceiverLayout.setVisibility(View.VISIBLE);
                    showAllReceiverLayout.setVisibility(View.GONE);
                    break;
                case R.id.tv_receiver_name:
                    // Dials only when the stored phone is non-empty and StringUtils.isNumeric
                    // accepts it; otherwise a short no-contact toast appears.
                    if (YDPStringUtils.isEmpty(receiverPhone) || !StringUtils.isNumeric(receiverPhone)) {
                        Toast.makeText(YDPSummaryOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        //调用系统拨打电话
                        new SystemFunctionManager(mContext).callPhone(receiverPhone);
                    }
                    break;

                case R.id.tv_rob:

                    // With GPS off, a prompt is created and kept in the dialog field: its positive
                    // button opens the location settings, and its negative button re-requests user
                    // info.
                    if (!gpsManager.isStartGPS()) {
                        dialog = new MaterialDialogBuilder(mContext);
                        dialog.setTitle("你需要开启GPS才能接单");
                        dialog.setMessage(android.text.Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                requestUserInfo();
                            }
                        });
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialog = null;
                            }
                        });
                    } else {
                        requestUserInfo();
                    }
                    // Because dialog is non-null while the GPS prompt is up, the grab logic runs
                    // only on a click made with GPS already on. In that case requestUserInfo has
                    // just been posted, but this code reads loginUser as it stands, without
                    // waiting for the response.
                    if (dialog == null) {
                        // 按工作状态处理抢单
                        switch (loginUser.workStatus) {
                            // Work status 0 allows grabbing, status 1 shows a resting toast, and
                            // any other value does nothing.
                            case 0:
                                // A zero or negative coordinate restarts location and ends the
                                // click; the new fix also requests the detail again.
                                if (0 >= latitude || 0 >= longitude) {
                                    //重新定位
                                    startLocation();
                                    return;
                                }
                                // Only check codes "0" and "8002" allow a grab; any other code
                                // goes to showToastCodeMsg.
                                if (resultCode.equals("0") || resultCode.equals("8002")) {
                                    // Each prompt type appears at most twice, through static
                                    // counters in LocationConfig. Example: at distance 8 with
                                    // farOrderTipCount 0, the far prompt shows and the counter
                                    // becomes 1; once it reaches 2, far grabs post directly. A
                                    // distance of exactly 5 never prompts.
                                    if (5 < distance && (LocationConfig.farOrderTipCount < 2) || 5 > distance && (LocationConfig.nearOrderTipCount < 2)) {
                                        showGrabConfirmDialog();//显示抢单确认弹窗
                                    } else {
                                        grabOrder();
                                    }
                                } else {
                                    showToastCodeMsg(resultCode, resultMsg);
                                }
                                break;
                            case 1:
                                YDPUIUtils.showToastSafe("休息中无法抢单");
                                break;
                        }
                    }

                    break;
                case R.id.tv_send_name:
                    if (YDPStringUtils.isEmpty(senderPhone) || !StringUtils.isNumeric(senderPhone)) {
                        Toast.makeText(YDPSummaryOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        //调用系统拨打电话
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    }
                    break;
            }
        }
    };



    //用户信息请求
    public SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes> userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            // Stores both statuses, copies the delivery id into loginUser and persists it with
            // saveUser; grabOrder later sends getDeliveryId as the unit id.
            YDPGetUserInfoRes.Response data = response.getBody().getData();
            deliveryStatus = data.getDeliveryStatus();
            qualificationStatus = data.getQualificationStatus();
            loginUser.deliveryId = data.getMan().getDeliveryId();
            AppDataManager.getInstance().saveUser(loginUser);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());

        }
    };

    public SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes> robOrderCallback = new SecureHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            //数据发生变化
            EventBus.getDefault().post(new CardItem<Integer>("orderdatachange", 1));
            EventBus.getDefault().post(new CardItem<Integer>("notjoblistchange", 1));
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            finish();
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            LogUtils.i(TAG, "onFalseMsg=="+"抢单失败");
            // A failure shows two toasts, first the generic failed text and then the server
            // remark.
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            LogUtils.i(TAG, "onErrorMsg=="+"抢单失败");
        }
    };


    //显示抢单确认弹窗
    private void showGrabConfirmDialog() {
        // This local dialog shadows the field, so the confirmation never affects the GPS gate.
        // Each branch raises its counter when the prompt is built, so a prompt counts even if the
        // user cancels.
        MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        if (5 < distance && (LocationConfig.farOrderTipCount < 2)) {
            LocationConfig.farOrderTipCount++;
            dialog.setMessage(android.text.Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        } else if (LocationConfig.nearOrderTipCount < 2) {
            LocationConfig.nearOrderTipCount++;
            dialog.setMessage(android.text.Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        // Outside touches do not close it; confirm posts the grab and then dismisses, and cancel
        // only dismisses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOrder();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // Posts the courier phone and delivery-man id; the result lands in userInfoCallback.
        YDPGetUserInfoReq userInfoReq = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request request = new YDPGetUserInfoReq.Request();
        request.setPhone(loginUser.phone);
        request.setDeliveryManId(loginUser.deliveryManId);
        userInfoReq.setData(request);
        userInfoReq.setAction("capp.infoCheck.someBaseInfo");
        userInfoReq.setVersion("V1.0");
        userInfoCallback.postStringAsync(userInfoReq, true);
    }

    //抢单校验
    public SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes> grabCheckCallback = new SecureHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes>() {
        @Override
        public void onTrueMsg(YDPGrabkOrderCheckReq request, YDPGrabkOrderCheckRes response) {
            // Both branches keep the code and remark, so a rejection code such as "8001" is still
            // there for the toast in the grab handler.
            resultCode = response.getBody().getCode();
            resultMsg = response.getBody().getRemark();
        }

        @Override
        public void onFalseMsg(YDPGrabkOrderCheckReq request, YDPGrabkOrderCheckRes response) {
            resultCode = response.getBody().getCode();
            resultMsg = response.getBody().getRemark();
        }
    };

    /**
     * Sends only the delivery-man id, through newPostStringAsync rather than the postStringAsync
     * used by the detail and user-info requests.
     */
    private void requestGrabCheck() {
        YDPGrabkOrderCheckReq req = new YDPGrabkOrderCheckReq();
        YDPGrabkOrderCheckReq.Request data = new YDPGrabkOrderCheckReq.Request();
        data.setKnightId(loginUser.getDeliveryManId());
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.grabOrderCheck");
        req.setVersion("V1.0");
        grabCheckCallback.newPostStringAsync(req, true);
    }

    private void grabOrder() {
        // Coordinates and ad code come from the cached location info in AppDataManager, not from
        // this screen's latitude and longitude fields; order id, shop id and type come from
        // robOrder, so a detail response must have been bound first.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPNewRobOrderReq robOrderReq = new YDPNewRobOrderReq();
        YDPNewRobOrderReq.Request request = new YDPNewRobOrderReq.Request();
        // An order id that YDPStringUtils.isEmpty reports as empty is sent as an empty string.
        if(YDPStringUtils.isEmpty(robOrder.getBigOrderId())){
            request.setBatchId("");
        }else{
            request.setBatchId(robOrder.getBigOrderId());
        }
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setAdCode(locationInfo.adcode);
        request.setUnitId(loginUser.getDeliveryId());
        request.setShopId(robOrder.getShopId());
        // Order state and source are fixed at "0", the timeliness and left-time fields are blank,
        // and all courier identity fields come from loginUser.
        request.setOrderState("0");
        request.setIsTimely("");
        request.setLeftTime("");
        request.setOrderType(robOrder.getOrderType());
        request.setKappPhone(loginUser.getPhone());
        request.setSource("0");
        request.setVersion("1.14.5");
        request.setKappName(loginUser.getName());
        request.setKappId(loginUser.getDeliveryManId());
        request.setDeliveryManName(loginUser.getName());
        robOrderReq.setData(request);
        robOrderReq.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabWxOrder");
        robOrderReq.setVersion("V1.0");
        robOrderCallback.newPostStringAsync(robOrderReq, true);
    }

    /**
     * Toasts the remark only for the listed codes; any unlisted code shows nothing. Codes "0" and
     * "8002" appear in the list, but the grab handler only sends other codes here.
     */
    public void showToastCodeMsg(String resultCode, String resultMsg) {//不符合接单条件 resultCode与提示语
        switch (resultCode) {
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
                YDPUIUtils.showToastSafe(resultMsg);
                break;
        }
    }

    /**
     * Drops the references to the helper, detail, dialog and GPS checker before the base teardown.
     */
    @Override
    protected void onDestroy() {
        certificationHelper = null;
        orderDetail = null;
        dialog = null;
        gpsManager = null;
        super.onDestroy();
    }
}
