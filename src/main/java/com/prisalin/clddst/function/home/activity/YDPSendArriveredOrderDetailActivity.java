/*
 * Shows the detail of a delivered order on a map screen, using the init, initActionBar, initView
 * and location hooks of BaseMapActivity. init reads the order number, big order id, money, order
 * type and finish time from the launching intent. onCreate starts location, and either a fix or a
 * failure calls requestOrderDetail, which posts the collectDetails action with the order number
 * and the current coordinates. On success requestCallback stores the reply in response, and
 * bindOrderDetail copies it into the views. The click handlers for the log row, the print button
 * and the two name views read the stored response and phone numbers, so they do nothing useful
 * until the detail has arrived.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPNewOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YDPSendArriveredOrderDetailActivity extends BaseMapActivity {
    /**
     * orderNo, bigOrderId, money, orderType and finishTime come from the launching intent; wId and
     * shipId are copied from each successful reply.
     */
    private String distance, orderNo, money, orderType, finishTime, bigOrderId, wId, shipId;
    private TextView goodInfoView, remarkView, shopNameView, shopAddressView, receiverNameView, receiverAddressView, toShopTimeView, robOrderTimeView, receiverOrderTimeView,
            arriveOrderTimeView, orderNoView, orderTimeView, orderPayView, goodTypeView, shipNoView, thirdPartyBoardView, thirdSquareView, incomeView,
            robButton;
    /**
     * Coordinates of the last fix. Both keep the Java default 0.0 when the request goes out after
     * a location failure with no earlier fix.
     */
    private double latitude, longitude;
    private boolean isReady = true;
    private RelativeLayout logLayout;
    /**
     * Null until a successful reply with data arrives. The log and print clicks and
     * onLocationFailure check it before acting.
     */
    private YDPNewOrderDetailRes.Response response;
    /**
     * Filled by bindOrderDetail and read by the name click handlers, which dial only a non-empty
     * numeric value.
     */
    private String sendPhone;
    private String receivePhone;

    private MapView orderMapView;
    private LinearLayout orderLayout;
    private ScrollView scrollView;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_send_arrivered_order_detail);
        // Any of these extras can be null when the caller did not put it. An empty orderNo stops
        // the detail request in both location callbacks.
        orderNo = getIntent().getStringExtra("extra_order_no");
        bigOrderId = getIntent().getStringExtra("extra_big_orderid");
        money = getIntent().getStringExtra("money");
        orderType = getIntent().getStringExtra("orderType");
        finishTime = getIntent().getStringExtra("finish_time");
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);

    }


    @Override
    protected void initView() {
        goodInfoView = (TextView) findViewById(R.id.tv_good_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);

        toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);


        arriveOrderTimeView = (TextView) findViewById(R.id.tv_arrive_order_time);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
        thirdSquareView = (TextView) findViewById(R.id.tv_third_square);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        shipNoView = (TextView) findViewById(R.id.tv_ship_no);
        orderMapView = (MapView) findViewById(R.id.map);
        orderLayout = (LinearLayout) findViewById(R.id.ll_yundan);
        scrollView = (ScrollView) findViewById(R.id.sv);
        logLayout = (RelativeLayout) findViewById(R.id.rl_log);
        robButton = (TextView) findViewById(R.id.tv_rob);
        logLayout.setOnClickListener(clickListener);
        robButton.setOnClickListener(clickListener);
        shopNameView.setOnClickListener(clickListener);
        receiverNameView.setOnClickListener(clickListener);
        //完成时间在7天（168小时）以内与否，打印按钮使用不同的背景
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted and then parsed back with the same pattern, so both dates
        // are cut to whole seconds before they are subtracted.
        String d0 = finishTime;
        String d1 = df2.format(new Date());
        try {
            // A null or badly formatted finishTime throws here and ends in the catch, which leaves
            // the print button's background unchanged.
            Date date1 = df2.parse(d0);
            Date date2 = df2.parse(d1);
            long diff = date2.getTime() - date1.getTime();
            // Integer division rounds down to whole hours. A finish 168 h 59 min ago still gives
            // 168 and takes the first branch, and a finish time in the future gives zero or less
            // and takes it too.
            long hour = diff / (1000 * 60 * 60);
            if (hour <= 24 * 7)
            {
                robButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
            } else {
                robButton.setBackground(mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the log row, the print button and the shop and receiver name views; it dispatches
     * on the id of the clicked view.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_log://查看所有物流信息
                    // Before the detail has loaded there is no ship id or waybill id to pass, so
                    // the click is ignored.
                    if (response == null) {
                        break;
                    }

                    Intent intent = new Intent(YDPSendArriveredOrderDetailActivity.this, YDPLogDetailActivity.class);
                    // The ship id is passed as originId and the waybill id as orderId.
                    intent.putExtra("originId", response.getShipId());
                    intent.putExtra("orderId", response.getWId());
                    startActivity(intent);
                    break;
                case R.id.tv_send_name://拨打寄件人电话
                case R.id.tv_shop_name://拨打寄件人电话
                    // The phone must be non-empty and pass StringUtils.isNumeric. Otherwise a
                    // short toast saying there is no contact is shown instead of dialing.
                    if (!YDPStringUtils.isEmpty(sendPhone) && StringUtils.isNumeric(sendPhone)) {
                        new SystemFunctionManager(mContext).callPhone(sendPhone);
                    } else {
                        Toast.makeText(YDPSendArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case R.id.tv_receiver_name://拨打收件人电话
                    if (!YDPStringUtils.isEmpty(receivePhone) && StringUtils.isNumeric(receivePhone)) {
                        new SystemFunctionManager(mContext).callPhone(receivePhone);
                    } else {
                        Toast.makeText(YDPSendArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case R.id.tv_rob://打印订单
                    // Printing needs the loaded waybill id and ship id, so the tap is ignored
                    // until the reply has arrived.
                    if (response == null) {
                        break;
                    }
                    Intent intent1 = new Intent(YDPSendArriveredOrderDetailActivity.this, YDPExtraPrintOrderActivity.class);
                    // The order number passed on is the waybill id from the reply, not the orderNo
                    // extra this screen received, and "from" is set to "finish".
                    intent1.putExtra("extra_order_no", response.getWId());
                    intent1.putExtra("extra_big_orderid", bigOrderId);
                    intent1.putExtra("extra_distance", distance);
                    intent1.putExtra("money", money);
                    intent1.putExtra("orderType", orderType);
                    intent1.putExtra("originId", response.getShipId());
                    intent1.putExtra("from", "finish");
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts here. The detail request is sent from onLocationReceived, or from
        // onLocationFailure when no fix is available.
        startLocation();

    }

    @Override
    public MapView getMapView() {
        // Hands the layout's map view to BaseMapActivity.
        return orderMapView;
    }

    @Override
    protected void initLayout() {
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        super.onLocationReceived(aMapLocation);
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
        // Unlike onLocationFailure, this does not check response, so each fix delivered here sends
        // a new detail request with the latest coordinates.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        // Requests only while no detail is loaded yet. latitude and longitude then keep the values
        // of an earlier fix, or 0.0 if there was none.
        if (response == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    /**
     * Handles the collectDetails reply. A success stores the payload and binds it, and a failure
     * shows the server's remark as a toast.
     */
    public SecureHttpTask requestCallback = new SecureHttpTask<YDPOrderDetailReq, YDPNewOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq ydpNewOrderDetailReq, YDPNewOrderDetailRes ydpNewOrderDetailRes) {
            // getData() can yield null. In that case wId and shipId keep their old values and
            // bindOrderDetail changes nothing.
            response = ydpNewOrderDetailRes.getBody().getData();
            if (response != null) {
                wId = response.getWId();
                shipId = response.getShipId();
            }
            bindOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq ydpNewOrderDetailReq, YDPNewOrderDetailRes ydpNewOrderDetailRes) {
            YDPUIUtils.showToastSafe(ydpNewOrderDetailRes.getBody().getRemark());

        }
    };

    /**
     * Builds the detail request from orderNo, the current coordinates and orderType, then posts it
     * asynchronously. The progress dialog is set up with the activity context before the post.
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setwId(orderNo);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOrderType(orderType);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.collectDetails");
        req.setVersion("V1.0");

        requestCallback.initDialog(mContext);
        requestCallback.newPostStringAsync(req, true);
    }

    /**
     * Copies the stored response into the views, and returns without touching any view when
     * response is null.
     */
    private void bindOrderDetail() {
        if (response != null) {

            // Phone numbers are kept in fields so the name click handlers can dial them later.
            sendPhone = response.getSendPhone();
            receivePhone = response.getReceivePhone();

            int orderPayment = response.getOrderPayment();
            shopAddressView.setText(response.getSendAddress());
            shopNameView.setText(response.getSendName());
            // Codes 0, 1 and 2 all show 线上支付 and code 3 shows 线下支付. Any other code leaves the text
            // the view already had.
            switch (orderPayment) {
                case 0:
                    orderPayView.setText("线上支付");
                    break;
                case 1:
                    orderPayView.setText("线上支付");
                    break;
                case 2:

                    orderPayView.setText("线上支付");
                    break;
                case 3:
                    orderPayView.setText("线下支付");
                    break;
            }
            // Each timestamp is formatted by the inherited getTime and is written only when
            // non-empty: the middle time goes to the receive-order view, the start time to the
            // grab-order view and the end time to the arrival view.
            if (!YDPStringUtils.isEmpty(response.getMiddleTime())) {
                String s1 = getTime(response.getMiddleTime());

                receiverOrderTimeView.setText(s1);
            }
            if (!YDPStringUtils.isEmpty(response.getStartTime())) {
                String s1 = getTime(response.getStartTime());
                robOrderTimeView.setText(s1);
            }
            if (!YDPStringUtils.isEmpty(response.getEndTime())) {
                String s1 = getTime(response.getEndTime());
                arriveOrderTimeView.setText(s1);
            }

            goodTypeView.setText(YDPStringUtils.checkString(response.getCargoType()));
            orderNoView.setText(YDPStringUtils.checkString(response.getWId()));
            orderTimeView.setText(YDPStringUtils.checkString(response.getOrderTime()));
            // A ship id that is empty or the string "0" hides the waybill row. Otherwise the
            // number is shown and the row is made visible.
            if (YDPStringUtils.isEmpty(response.getShipId()) || "0".equals(response.getShipId())) {
                orderLayout.setVisibility(View.GONE);
            } else {
                shipNoView.setText(response.getShipId());
                orderLayout.setVisibility(View.VISIBLE);
            }
            // Weight, unit and cargo name are joined with no separator; for example, weight 2.5
            // and name 文件 give 2.5Kg文件. A null name adds nothing.
            goodInfoView.setText(response.getCargoWeight() + "Kg" + (response.getCargoName() == null
                    ? "" : response.getCargoName()));
            remarkView.setText(YDPStringUtils.checkString(response.getOrderRemark()));
            receiverAddressView.setText(YDPStringUtils.checkString(response.getReceiveAddress()));
            // An empty receiver name shows 暂无 instead.
            receiverNameView.setText(YDPStringUtils.isEmpty(response.getReceiveName()) ? "暂无" : YDPStringUtils.checkString(response.getReceiveName()));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // money is parsed and formatted to two decimals, so "12.5" becomes 12.50元. An empty
            // value shows just 元, and text that is not a number makes Double.valueOf throw
            // NumberFormatException.
            String moneyStr = YDPStringUtils.isEmpty(money) ? "" : "" + decimalFormat.format(Double.valueOf(money));
            incomeView.setText(moneyStr + "元");
        }
    }


}
