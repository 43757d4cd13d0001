/*
 * Shows one express order on a map screen and lets the courier report it as abnormal. init reads
 * the order id, shop id, YD flag and status from the launching intent. onCreate starts location,
 * requests the order detail when an id is present, and always requests the list of exception
 * reasons. The detail callback fills the text views through bindOrderDetail and then calls
 * planRoute, which places pickup and delivery markers and requests a riding route twice;
 * routeListener draws the results. The abnormal button opens a bottom dialog whose choice is held
 * in selectedReasonIndex, and confirming leads to a second dialog and then to getUploadDataByHttp.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPConfirmCollectpointsReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPExpressModernistsOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.upload.net.YDPUploadDataReq;
import com.prisalin.clddst.function.upload.net.YDPUploadDataRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class YDPExpressModernistsOrderDetailActivity extends BaseMapActivity {
    /**
     * Filled by reasonCallback and null until that request succeeds. The same list backs
     * ReasonAdapter, and list-row positions index straight into it.
     */
    private List<YDPExceptionReasonRes.DataBean> exceptionReasons;
    /**
     * Set to the first reason as soon as the list loads, but selectedReasonIndex stays -2 then, so
     * the user still has to pick a row before confirming. It is only sent when selectedReasonIndex
     * is 0 or more.
     */
    private YDPExceptionReasonRes.DataBean selectedReason;
    /**
     * Read in onCreate from AppDataManager. The upload uses its phone, name, deliveryId and
     * deliveryManId, and the local delete after a successful upload uses its phone.
     */
    private LoginUser user;
    private TextView statusText;
    /**
     * Never null after init, because a missing "order_statue" extra becomes "". An empty value
     * makes bindOrderDetail show "暂无" as the status.
     */
    private String orderStatus;
    private LinearLayout topLayout;
    private String shopId;
    /**
     * Created only inside uploadCallback's success branch, right before its single use there.
     */
    private ReceiveScanService receiveScanService;
    private TextView remarkText;
    private TextView waitToSignText;
    private LinearLayout remarkLayout;
    private EditText exceptionContentEdit;
    /**
     * Stays true until the first successful ride-route result arrives. After that, every later
     * result is drawn with the second icon pair and zooms the camera.
     */
    private boolean firstRoute = true;
    private Dialog reasonDialog;
    // -2: nothing selected, -1: custom reason typed by the user, >= 0: index in exceptionReasons
    private int selectedReasonIndex = -2;
    private ReasonAdapter reasonAdapter;
    private ImageView personalInputIcon;
    /**
     * Comes from the "isShowYD" extra and defaults to false. When true, the origin id label gets a
     * "YD" prefix.
     */
    private boolean isShowYd;
    private String orderId;
    private TextView receiverAddressText;
    private TextView receiverNameText;
    private TextView receiverOrderTimeText;
    private RouteSearch routeSearch;
    /**
     * Both points are assigned only by planRoute. searchRouteResult checks these fields, not its
     * own parameters, and shows a toast while either one is null.
     */
    private LatLonPoint endPoint;
    private LatLonPoint startPoint;
    /**
     * Both hold the last fix from onLocationReceived and remain 0.0 until a fix arrives.
     * getUploadDataByHttp sends them as strings, so an upload made before any fix carries "0.0".
     */
    private double latitude;
    private double longitude;
    private MapView orderMapView;
    private TextView orderNoText;
    private TextView networkNameText;
    private TextView arriveOrderTimeText;
    private TextView expectIncomeText;
    private TextView orderTimeText;
    private TextView thirdSquareText;
    private TextView abnormalText;
    /**
     * Assigned only by orderDetailCallback. bindOrderDetail and planRoute return early while it is
     * null.
     */
    private YDPExpressModernistsOrderDetailRes.Response orderDetail;
    /**
     * On success it stores the reason list and preselects the first entry, if there is one. On
     * failure it toasts the server's remark.
     */
    public SecureHttpTask reasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            exceptionReasons = response.getBody().getData();
            if (!ListUtils.isEmpty(exceptionReasons)) {
                selectedReason = exceptionReasons.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * Order matters here: the fields are bound first, and only then is the route planned from the
     * same coordinates held in orderDetail.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPExpressModernistsOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPExpressModernistsOrderDetailRes response) {
            orderDetail = response.getBody().getData();
            bindOrderDetail();
            planRoute();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPExpressModernistsOrderDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * Only ride results are handled, because searchRouteResult issues nothing but ride queries.
     * The other three callbacks are left empty.
     */
    private RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
            // The loading dialog opened by planRoute is closed on every ride result, including
            // failures and empty results.
            hideDialog();
            // 1000 is the AMap search success code. A result that has no paths draws nothing and
            // leaves the map visibility unchanged.
            if (rCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                RidePath ridePath = result.getPaths().get(0);
                RideRouteIconOverlay rideRouteIconOverlay = new RideRouteIconOverlay(YDPExpressModernistsOrderDetailActivity.this, map, ridePath, result.getStartPos(), result.getTargetPos());
                // The first successful result draws the rider-to-pickup icons without moving the
                // camera. A later result, normally the delayed second search from planRoute, draws
                // pickup-to-delivery icons and zooms to fit the route.
                if (firstRoute) {
                    firstRoute = false;
                    rideRouteIconOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
                    rideRouteIconOverlay.removeFromMap();
                    rideRouteIconOverlay.addToMap();
                } else {
                    rideRouteIconOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
                    rideRouteIconOverlay.addToMap();
                    rideRouteIconOverlay.zoomToSpan();
                }
                // The map is shown only after a route has been drawn successfully.
                if (mapView != null) {
                    mapView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves three labels wired in initView and dispatches on the view id.
            // Ids it does not know fall through and do nothing.
            switch (v.getId()) {
                case R.id.tv_abnormal:
                    showExceptionDialog();
                    return;
                case R.id.tv_waittosign:
                    // Builds a one-element JSON array of origin ids for the collect-points screen,
                    // started with request code 1001. onActivityResult then forwards that screen's
                    // result code 1002.
                    List<YDPConfirmCollectpointsReq.Request.OriginIdsBean> idlists = new ArrayList<>();
                    YDPConfirmCollectpointsReq.Request.OriginIdsBean bean = new YDPConfirmCollectpointsReq.Request.OriginIdsBean();
                    bean.setOriginId(orderDetail.getOriginId());
                    idlists.add(bean);
                    String idList = new Gson().toJson(idlists);
                    Intent intent = new Intent(YDPExpressModernistsOrderDetailActivity.this, YDPCollectPointsActivity.class);
                    intent.putExtra("originId", idList);
                    startActivityForResult(intent, 1001);
                    return;
                case R.id.tv_third_square:
                    // Opens the log-detail screen with the origin id, order type and order id
                    // taken from the loaded detail.
                    Intent intent2 = new Intent(YDPExpressModernistsOrderDetailActivity.this, YDPLogDetailActivity.class);
                    intent2.putExtra("originId", orderDetail.getOriginId());
                    intent2.putExtra("orderType", orderDetail.getOrderType());
                    intent2.putExtra("orderId", orderDetail.getOrderId());
                    startActivity(intent2);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Receives the result of getUploadDataByHttp. On success it posts the "orderdatachange" event
     * with 2, removes the matching local scan rows and opens the abnormal-order screen in
     * "express" mode; this activity itself is not finished here.
     */
    public SecureHttpTask uploadCallback = new SecureHttpTask<YDPUploadDataReq, YDPUploadDataRes>() {
        @Override
        public void onTrueMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
            receiveScanService = new ReceiveScanService();
            // The local rows are matched on the user's phone, this order's origin id and the
            // literal type "20".
            receiveScanService.deleteByExpprod_type(user.getPhone(), orderDetail.getOriginId(), "20");
            ActivityNavigator.goToAbnormalOrderActivity(YDPExpressModernistsOrderDetailActivity.this, "express");
        }

        @Override
        public void onFalseMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            // On failure it logs the whole response and toasts the server's remark; transport
            // errors are logged after the base handling runs.
            LogUtils.i(YDPExpressModernistsOrderDetailActivity.this.TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(YDPExpressModernistsOrderDetailActivity.this.TAG, msg);
        }
    };
    /**
     * On success it posts the same "orderdatachange" event, opens the abnormal-order screen and
     * finishes this activity. On failure it toasts the remark.
     */
    public SecureHttpTask deliveryCallback = new SecureHttpTask<YDPDeliveryManExceptionReq, YDPDeliveryManExceptionRes>() {
        @Override
        public void onTrueMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes response) {
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
            ActivityNavigator.goToAbnormalOrderActivity(YDPExpressModernistsOrderDetailActivity.this, "express");
            finish();
        }

        @Override
        public void onFalseMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_express_modernists_order_datail);
        this.orderId = getIntent().getStringExtra("orderid");
        this.shopId = getIntent().getStringExtra("shopid");
        this.isShowYd = getIntent().getBooleanExtra("isShowYD", false);
        if (getIntent().getStringExtra("order_statue") != null) {
            this.orderStatus = getIntent().getStringExtra("order_statue");
        } else {
            this.orderStatus = "";
        }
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
        try {
            this.receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
            this.receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
            this.receiverOrderTimeText = (TextView) findViewById(R.id.tv_receiver_order_time);
            this.orderNoText = (TextView) findViewById(R.id.tv_order_no);
            this.networkNameText = (TextView) findViewById(R.id.tv_network_name);
            this.arriveOrderTimeText = (TextView) findViewById(R.id.tv_arrive_order_time);
            this.expectIncomeText = (TextView) findViewById(R.id.tv_expect_income);
            this.orderTimeText = (TextView) findViewById(R.id.tv_order_time);
            this.thirdSquareText = (TextView) findViewById(R.id.tv_third_square);
            this.statusText = (TextView) findViewById(R.id.tv_state);
            this.abnormalText = (TextView) findViewById(R.id.tv_abnormal);
            this.orderMapView = (MapView) findViewById(R.id.map);
            this.topLayout = (LinearLayout) findViewById(R.id.ll_top);
            this.abnormalText.setOnClickListener(this.clickListener);
            this.thirdSquareText.setOnClickListener(this.clickListener);
            this.remarkText = (TextView) findViewById(R.id.tv_remark);
            this.remarkLayout = (LinearLayout) findViewById(R.id.ll_remark);
            this.waitToSignText = (TextView) findViewById(R.id.tv_waittosign);
            this.waitToSignText.setOnClickListener(this.clickListener);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = AppDataManager.getInstance().getUser();
        startLocation();
        if (!YDPStringUtils.isEmpty(this.orderId)) {
            requestOrderDetail();
        }
        requestExceptionReasons();
    }

    /**
     * Asks the "capp.scanning.v14.getExpressReason" action for the reasons, with an empty request
     * body.
     */
    private void requestExceptionReasons() {
        YDPExceptionReasonReq baseRequest = new YDPExceptionReasonReq();
        baseRequest.setData(new YDPExceptionReasonReq.Request());
        baseRequest.setAction("capp.scanning.v14.getExpressReason");
        baseRequest.setVersion("V1.0");
        this.reasonCallback.initDialog(this.mContext);
        this.reasonCallback.postStringAsync(baseRequest, false);
    }

    @Override
    public MapView getMapView() {
        return this.orderMapView;
    }

    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        this.latitude = aMapLocation.getLatitude();
        this.longitude = aMapLocation.getLongitude();
        LogUtils.i(this.TAG, "定位成功" + this.latitude + "===" + this.longitude);
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(this.TAG, "定位失败");
    }

    /**
     * Fetches the detail for orderId through the "capp.express.order.findExpressOrderDetail"
     * action. Its callback is the only path to bindOrderDetail and planRoute.
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq baseRequest = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        data.setOrderId(this.orderId);
        baseRequest.setData(data);
        baseRequest.setAction("capp.express.order.findExpressOrderDetail");
        baseRequest.setVersion("V1.0");
        this.orderDetailCallback.initDialog(this.mContext);
        this.orderDetailCallback.postStringAsync(baseRequest, true);
    }

    /**
     * Null fields show as text through checkString. The receiver name shows "暂无" when empty, and
     * the status comes from the intent extra, not from the response.
     */
    private void bindOrderDetail() {
        if (this.orderDetail != null) {
            if (this.isShowYd) {
                this.thirdSquareText.setText("YD" + YDPStringUtils.checkString(this.orderDetail.getOriginId()));
            } else {
                this.thirdSquareText.setText(YDPStringUtils.checkString(this.orderDetail.getOriginId()));
            }
            this.orderNoText.setText(YDPStringUtils.checkString(this.orderDetail.getOrderId()));
            this.orderTimeText.setText(YDPStringUtils.checkString(this.orderDetail.getCreateTime()));
            this.receiverAddressText.setText(YDPStringUtils.checkString(this.orderDetail.getReceiverAddress()));
            // The fixed label, a newline and then the time; a null time leaves only the label and
            // a trailing newline.
            this.receiverOrderTimeText.setText("取单\n" + (this.orderDetail.getLPickUpTime() == null ? "" : this.orderDetail.getLPickUpTime()));
            this.arriveOrderTimeText.setText("送达\n" + (this.orderDetail.getLconfirmReceiveTime() == null ? "" : this.orderDetail.getLconfirmReceiveTime()));
            this.receiverNameText.setText(YDPStringUtils.isEmpty(this.orderDetail.getReceiverName()) ? "暂无" : YDPStringUtils.checkString(this.orderDetail.getReceiverName()));
            this.networkNameText.setText(this.orderDetail.getBranchName());
            if (this.orderStatus != null && !this.orderStatus.equals("")) {
                this.statusText.setText(YDPStringUtils.getOrderStatus(this.orderStatus));
            } else {
                this.statusText.setText("暂无");
            }
        }
        if (this.orderDetail == null) {
            return;
        }
        // Order type "5" shows the remark row and hides the wait-to-sign button. Every other type
        // shows the button and hides the remark.
        if (this.orderDetail.getOrderType().equals("5")) {
            this.remarkLayout.setVisibility(View.VISIBLE);
            this.waitToSignText.setVisibility(View.GONE);
            this.remarkText.setText(this.orderDetail.getOrderRemark());
            return;
        }
        this.remarkLayout.setVisibility(View.GONE);
        this.waitToSignText.setVisibility(View.VISIBLE);
    }

    /**
     * A new RouteSearch is created and bound to routeListener on each call, before the coordinates
     * are checked.
     */
    private void planRoute() {
        if (this.orderDetail == null) {
            return;
        }
        this.routeSearch = new RouteSearch(this);
        this.routeSearch.setRouteSearchListener(this.routeListener);
        String pickUpLatitude = this.orderDetail.getPickUpLatitude();
        String pickUpLongitude = this.orderDetail.getPickUpLongitude();
        String confirmLatitude = this.orderDetail.getConfirmLatitude();
        String confirmLongitude = this.orderDetail.getConfirmLongitude();
        // Markers and the route search are skipped if any of the four coordinate strings is empty
        // or its value is exactly zero.
        if (!YDPStringUtils.isEmpty(pickUpLatitude, pickUpLongitude, confirmLatitude, confirmLongitude) && Double.parseDouble(pickUpLatitude) != 0 && Double.parseDouble(pickUpLongitude) != 0 && Double.parseDouble(confirmLatitude) != 0 && Double.parseDouble(confirmLongitude) != 0) {
            this.startPoint = new LatLonPoint(Double.parseDouble(pickUpLatitude), Double.parseDouble(pickUpLongitude));
            this.endPoint = new LatLonPoint(Double.parseDouble(confirmLatitude), Double.parseDouble(confirmLongitude));
            this.map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(this.startPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
            this.map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(this.endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
            showDialog(getResources().getString(R.string.loading));
            // Route type 4 is the only one searchRouteResult handles, and it passes mode 0 through
            // to RideRouteQuery.
            searchRouteResult(4, 0, this.startPoint, this.endPoint);
            // searched a second time after a short delay; the listener draws the route differently on the second result
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchRouteResult(4, 0, startPoint, endPoint);
                }
            }, 500L);
        }
    }

    /**
     * Runs asynchronously and returns at once; results reach routeListener. Any routeType other
     * than 4 builds the from/to pair and then issues nothing.
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint startPoint, LatLonPoint endPoint) {
        if (this.startPoint == null) {
            YDPUIUtils.showToastSafe("起点未设置");
            return;
        }
        if (this.endPoint == null) {
            YDPUIUtils.showToastSafe("终点点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeType == 4) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            this.routeSearch.calculateRideRouteAsyn(query);
        }
    }

    private void showExceptionDialog() {
        // A new dialog, adapter and footer are built on each opening. selectedReasonIndex is not
        // reset, so a previous choice stays highlighted when the dialog is opened again.
        this.reasonDialog = new Dialog(this.mContext);
        this.reasonDialog.setContentView(R.layout.batch_pop_cancel_order_type);
        Window window = this.reasonDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the screen width, wraps its content height and sits at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        ListView reasonLV = (ListView) this.reasonDialog.findViewById(R.id.lv_reason);
        TextView cancelTV = (TextView) this.reasonDialog.findViewById(R.id.tv_cancel);
        TextView confirmTV = (TextView) this.reasonDialog.findViewById(R.id.tv_confirm);
        this.reasonAdapter = new ReasonAdapter(this.mContext);
        this.reasonAdapter.setData(this.exceptionReasons);
        reasonLV.setAdapter(this.reasonAdapter);
        View footView = View.inflate(this, R.layout.footerview_exception_dialog, null);
        this.personalInputIcon = (ImageView) footView.findViewById(R.id.iv_exception_personal);
        this.exceptionContentEdit = (EditText) footView.findViewById(R.id.et_exception_content);
        // Typing anything switches the choice to the custom reason, and clearing the field drops
        // it to -2. For example, pasting 25 characters shows a toast and cuts the text to its
        // first 20. That setText fires this watcher again with 20 characters, which passes without
        // looping.
        this.exceptionContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    seletPersonalInput();
                } else {
                    unseletPersonalInput();
                }
                if (s.toString().length() > 20) {
                    YDPUIUtils.showToastSafe("请将异常原因控制在20个字以内");
                    exceptionContentEdit.setText(s.toString().substring(0, 20));
                    exceptionContentEdit.setSelection(20);
                }
            }
        });
        // Toggles custom mode. Turning it on sets the index to -1 even while the text field is
        // empty, and the confirm button then asks for text.
        this.personalInputIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personalInputIcon.isSelected()) {
                    personalInputIcon.setSelected(false);
                    // Turning the custom-input icon off highlights list row 0 and makes its reason
                    // the one the confirm dialog will send. With no reasons loaded, nothing is
                    // selected.
                    if (ListUtils.isEmpty(exceptionReasons)) {
                        selectedReasonIndex = -2;
                    } else {
                        selectedReasonIndex = 0;
                        selectedReason = exceptionReasons.get(0);
                    }
                    reasonAdapter.notifyDataSetChanged();
                    return;
                }
                personalInputIcon.setSelected(true);
                selectedReasonIndex = -1;
                reasonAdapter.notifyDataSetChanged();
            }
        });
        reasonLV.addFooterView(footView);
        // There is no header view, so the position indexes exceptionReasons directly.
        // selectedReason is refreshed on every click, but the list is redrawn only when the index
        // changes.
        reasonLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedReason = exceptionReasons.get(position);
                if (selectedReasonIndex != position) {
                    selectedReasonIndex = position;
                    // Picking a list row clears the custom icon, though the typed text stays in
                    // the field.
                    personalInputIcon.setSelected(false);
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        // -2 means nothing was chosen and shows a toast. -1 requires trimmed text of 1 to 20
        // characters. An index of 0 or more passes straight through. The confirm dialog is built
        // before this dialog is dismissed.
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedReasonIndex == -2) {
                    YDPUIUtils.showToastSafe("请选择异常原因");
                    return;
                }
                if (selectedReasonIndex == -1) {
                    String exceptionContent = exceptionContentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(exceptionContent)) {
                        YDPUIUtils.showToastSafe("请输入异常原因");
                        return;
                    } else if (exceptionContent.length() > 20) {
                        YDPUIUtils.showToastSafe("请将异常原因控制在20个字以内");
                        return;
                    }
                }
                showConfirmDialog();
                reasonDialog.dismiss();
            }
        });
        this.reasonDialog.show();
    }

    /**
     * Called by the text watcher on non-empty text. It marks the custom choice as active and
     * redraws the list so no row stays highlighted.
     */
    public void seletPersonalInput() {
        this.personalInputIcon.setSelected(true);
        this.selectedReasonIndex = -1;
        this.reasonAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the text watcher when the field empties. It resets the choice to -2, so confirm
     * refuses until a row or new text is picked.
     */
    public void unseletPersonalInput() {
        this.personalInputIcon.setSelected(false);
        this.selectedReasonIndex = -2;
        this.reasonAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for a second confirmation. Only the positive button sends the upload, and either button
     * closes the dialog.
     */
    private void showConfirmDialog() {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage("你确定此订单异常吗？");
        commonDialog.setAttributes(0.78d);
        commonDialog.setTopLine();
        commonDialog.setLine();
        commonDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom reason is sent as the trimmed text with status "-1". Otherwise the
                // reason text and status of selectedReason are sent. Both calls use type 5.
                if (selectedReasonIndex == -1) {
                    String exceptionContent = exceptionContentEdit.getText().toString().trim();
                    getUploadDataByHttp(5, exceptionContent, "-1");
                } else {
                    getUploadDataByHttp(5, selectedReason.getReason(), selectedReason.getStatus());
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Uploads one order, identified by its origin id, together with the user's identity, the last
     * location and the chosen reason, through "capp.scanning.v14.scanningFinishedTimely". The
     * result arrives in uploadCallback.
     */
    public void getUploadDataByHttp(int type, String reason, String status) {
        YDPUploadDataReq req = new YDPUploadDataReq();
        YDPUploadDataReq.Request data = new YDPUploadDataReq.Request();
        List<YDPUploadDataReq.Request.OriginIdsBean> originIds = new ArrayList<>();
        YDPUploadDataReq.Request.OriginIdsBean originIdsBean = new YDPUploadDataReq.Request.OriginIdsBean();
        originIdsBean.setOriginId(this.orderDetail.getOriginId());
        originIds.add(originIdsBean);
        data.setDeliveryId(this.user.deliveryId);
        data.setDeliveryManId(this.user.deliveryManId);
        // String concatenation turns the double into text. For example, 31.2304 becomes "31.2304",
        // and no fix yet gives "0.0".
        data.setLatitude(this.latitude + "");
        data.setLongitude(this.longitude + "");
        data.setOriginIds(originIds);
        data.setDeliveryManName(this.user.getName());
        data.setPhone(this.user.getPhone());
        // For example, type 5 is sent as "5".
        data.setType(type + "");
        data.setReason(reason);
        data.setStatus(status);
        data.setVersion("1.14.5");
        req.setData(data);
        req.setAction("capp.scanning.v14.scanningFinishedTimely");
        req.setVersion("V1.0");
        this.uploadCallback.postStringAsync(req, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1002 == resultCode) {
            setResult(1002, data);
            finish();
        }
    }

    /**
     * Draws one row per reason and highlights the row whose position equals selectedReasonIndex.
     * The values -1 and -2 match no row, so nothing in the list is highlighted in custom or empty
     * mode.
     */
    private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {
        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, BaseListViewAdapter.ViewHolder viewHolder) {
            TextView reasonTV = (TextView) convertView.findViewById(R.id.tv_reason);
            YDPExceptionReasonRes.DataBean item = getItem(position);
            reasonTV.setText(YDPStringUtils.checkString(item.getReason()));
            // Selection is reapplied on every bind, so the highlight follows notifyDataSetChanged
            // even when rows are recycled.
            reasonTV.setSelected(selectedReasonIndex == position);
            return convertView;
        }
    }
}
