/*
 * Shows the detail of a cancelled order, following the same flow as the delivered-order screen.
 * init reads the order number, distance, money and order type from the intent, and onCreate starts
 * location. A location fix or failure then posts the collectDetails request. A successful reply is
 * stored in response and copied into the views by bindOrderDetail, which also keeps the sender and
 * receiver phone numbers for the two call buttons. Unlike the delivered screen, the payment codes
 * map to four distinct labels and the middle timestamp is shown as the cancel time.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.DecimalFormat;

public class YDPSendCancleOrderDetailActivity extends BaseMapActivity {
    private TextView goodInfoView, remarkView, shopNameView, shopAddressView, receiverAddressView, cancelTimeView, robOrderTimeView, orderNoView, orderTimeView,
            orderPayView, moneyView, shipNoView, incomeView, goodTypeView, receiverNameView ;
    /**
     * Read from the launching intent in init. An empty orderNo stops the detail request in both
     * location callbacks.
     */
    private String orderNo, distance, money, orderType;
    private String  wId;
    /**
     * Coordinates of the last fix. They stay at the default 0.0 if the request goes out after a
     * location failure with no earlier fix.
     */
    private double latitude, longitude;
    private boolean isReady = true;
    private MapView orderMapView;
    /**
     * Null until a successful reply with data arrives. onLocationFailure sends a request only
     * while it is still null.
     */
    private YDPNewOrderDetailRes.Response response;
    /**
     * Set by bindOrderDetail and read by the shop call button, which dials only a non-empty
     * numeric value.
     */
    private String shopPhone ;
    private String receivePhone ;
    private SystemFunctionManager systemFunctionManager;
    private TextView cancelReasonView;
    private LinearLayout orderLayout;
    private ImageView receiverPhoneButton, shopPhoneButton;
    private ScrollView scrollView;


    @Override
    protected void init() {
        super.init();
        // The layout must be set before initView looks up its views by id.
        setContentView(R.layout.activity_ydp_send_cancle_order_detail);
        systemFunctionManager = new SystemFunctionManager(this);
        orderNo = getIntent().getStringExtra("extra_order_no");
        distance = getIntent().getStringExtra("distance");
        money = getIntent().getStringExtra("money");
        orderType = getIntent().getStringExtra("orderType");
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

        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);



        cancelTimeView = (TextView) findViewById(R.id.tv_cancel_time);
        orderLayout = (LinearLayout) findViewById(R.id.ll_yundan);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        cancelReasonView = (TextView) findViewById(R.id.tv_cancel_reason);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        moneyView = (TextView) findViewById(R.id.tv_money);
        shipNoView = (TextView) findViewById(R.id.tv_ship_no);
        orderMapView = (MapView) findViewById(R.id.map);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        // The two call buttons are image views, and they are the only views here wired to
        // clickListener.
        receiverPhoneButton = (ImageView) findViewById(R.id.tv_call_receiver_phone);
        shopPhoneButton = (ImageView) findViewById(R.id.tv_call_shop_phone);
        scrollView = (ScrollView) findViewById(R.id.sv);

        shopPhoneButton.setOnClickListener(clickListener);
        receiverPhoneButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts here. The detail request then follows from onLocationReceived or
        // onLocationFailure.
        startLocation();

    }

    @Override
    public MapView getMapView() {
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
        // Each fix with a non-empty orderNo sends a fresh request, whether or not a detail is
        // already loaded.
        if (!YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        // Covers the case of no fix: the request still goes out, with the 0.0 default or an
        // earlier fix's coordinates, but only if nothing has been loaded yet.
        if (response == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }


    public SecureHttpTask requestCallback = new SecureHttpTask<YDPOrderDetailReq, YDPNewOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq ydpNewOrderDetailReq, YDPNewOrderDetailRes ydpNewOrderDetailRes) {
            // A null payload leaves wId unchanged and makes bindOrderDetail a no-op.
            response = ydpNewOrderDetailRes.getBody().getData();
            if (response != null) {
                wId = response.getWId();
            }
            bindOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq ydpNewOrderDetailReq, YDPNewOrderDetailRes ydpNewOrderDetailRes) {
            // On a failed reply the server's remark is shown as a toast, and the views keep their
            // current content.
            YDPUIUtils.showToastSafe(ydpNewOrderDetailRes.getBody().getRemark());

        }
    };
    /**
     * Dials the sender or the receiver when the matching phone is non-empty and passes
     * StringUtils.isNumeric; otherwise it shows a short toast. Clicks from other ids do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_call_shop_phone:
                    if (!YDPStringUtils.isEmpty(shopPhone) && StringUtils.isNumeric(shopPhone)) {
                        new SystemFunctionManager(mContext).callPhone(shopPhone);
                    } else {
                        Toast.makeText(YDPSendCancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT)
                                .show();
                    }

                    break;
                case R.id.tv_call_receiver_phone:
                    if (!YDPStringUtils.isEmpty(receivePhone) && StringUtils.isNumeric(receivePhone)) {
                        new SystemFunctionManager(mContext).callPhone(receivePhone);
                    } else {
                        Toast.makeText(YDPSendCancleOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the request from orderNo, the current coordinates and orderType, sets up the dialog
     * with the activity context, then posts the request asynchronously.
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
        requestCallback.newPostStringAsync(req,true);
    }

    /**
     * Writes the reply into the views and stores both phone numbers for the call buttons. Nothing
     * changes while response is null.
     */
    private void bindOrderDetail() {
        if (response != null) {

            shopPhone = response.getSendPhone();
            receivePhone = response.getReceivePhone();

            int orderPayment = response.getOrderPayment();
            shopAddressView.setText(response.getSendAddress());
            shopNameView.setText(response.getSendName());
            // Code 0 shows H5支付, 1 shows 支付宝支付, 2 shows 余额扣除 and 3 shows 线下结算. Other codes leave
            // the text the view already had.
            switch (orderPayment) {
                case 0:
                    orderPayView.setText("H5支付");
                    break;
                case 1:
                    orderPayView.setText("支付宝支付");
                    break;
                case 2:

                    orderPayView.setText("余额扣除");
                    break;
                case 3:
                    orderPayView.setText("线下结算");
                    break;
            }
            // The middle time is shown as the cancel time and the start time as the grab time.
            // Each is formatted by the inherited getTime and written only when non-empty.
            if (!YDPStringUtils.isEmpty(response.getMiddleTime())) {
                String s1 = getTime(response.getMiddleTime());

                cancelTimeView.setText(s1);
            }
            if (!YDPStringUtils.isEmpty(response.getStartTime())) {
                String s1 = getTime(response.getStartTime());
                robOrderTimeView.setText(s1);
            }
            if (!YDPStringUtils.isEmpty(response.getEndTime())) {
                getTime(response.getEndTime());
            }

            goodTypeView.setText(YDPStringUtils.checkString(response.getCargoType()));
            orderNoView.setText(YDPStringUtils.checkString(response.getWId()));
            this.orderTimeView.setText(YDPStringUtils.checkString(response.getOrderTime()));
            // An empty ship id or the string "0" hides the waybill row. Any other value is shown
            // in it.
            if (YDPStringUtils.isEmpty(response.getShipId()) || "0".equals(response.getShipId())) {
                orderLayout.setVisibility(View.GONE);
            } else {
                shipNoView.setText(response.getShipId());
                orderLayout.setVisibility(View.VISIBLE);
            }
            // For example, weight 2.5 and name 文件 give 2.5Kg文件. A null cargo name adds nothing
            // after the unit.
            goodInfoView.setText(response.getCargoWeight() + "Kg" + (response.getCargoName() == null
                    ? "" : response.getCargoName()));
            remarkView.setText(YDPStringUtils.checkString(response.getOrderRemark()));
            receiverAddressView.setText(YDPStringUtils.checkString(response.getReceiveAddress()));
            // An empty receiver name falls back to 暂无.
            receiverNameView.setText(YDPStringUtils.isEmpty(response.getReceiveName()) ? "暂无" : YDPStringUtils.checkString(response.getReceiveName()));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // "8" is formatted as 8.00元 and an empty value leaves just 元. A value that is not a
            // number makes Double.valueOf throw NumberFormatException.
            String moneyStr = YDPStringUtils.isEmpty(money) ? "" : "" + decimalFormat.format(Double.valueOf(money));
            incomeView.setText(moneyStr + "元");
        }
    }

}
