/*
 * Shows the details of one abnormal send order on a map screen. init reads the order number, money
 * and order type from the intent, and onCreate starts a location fix. Either the fix or its
 * failure then triggers a detail request that carries the coordinates. The reply is kept in the
 * response field, and fillOrderDetail copies it into the views. It also stores the sender and
 * receiver phone numbers that the two call buttons dial. The income line comes from the money
 * extra, not from the reply.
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

/**
 * 类描述：订单异常寄件详情页面
 */
public class YDPSendAbnormalOrderDetailActivity extends BaseMapActivity {

    private TextView goodInfoView;
    private TextView remarkView;
    private TextView shopNameView;
    private TextView shopAddressView;
    private LinearLayout waybillLayout;
    private TextView receiverAddressView;
    private TextView receiverNameView;
    private TextView goodTypeView;

    private TextView robOrderTimeView;
    private TextView receiverOrderTimeView;
    private SystemFunctionManager functionManager;


    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView incomeView;
    private TextView orderPayView;
    private ScrollView scrollView;
    private String orderNo;
    private TextView reasonView;
    private TextView shipNoView;
    private TextView logView;
    private MapView orderMapView;
    private double latitude;
    private double longitude;
    private boolean firstLoad = true;
    private String distance;
    private String money;
    private String waybillId;
    private TextView arriveOrderTimeView;
    private String receivePhone;
    private String shopPhone;
    private ImageView callReceiverPhoneButton;
    private ImageView callShopPhoneButton;
    private String orderType;
    /**
     * Holds the last successful detail data; onLocationFailure checks it so that no second request
     * is sent once details have loaded.
     */
    private YDPNewOrderDetailRes.Response response;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_send_abnormal_order_detail);
        functionManager = new SystemFunctionManager(this);
        // These extras are read only once, here. orderNo decides later whether any detail request
        // is made, and money is used only for the income text.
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
        goodInfoView = (TextView) findViewById(R.id.tv_good_info); //重量和物品名称
        remarkView = (TextView) findViewById(R.id.tv_remark);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        waybillLayout = (LinearLayout) findViewById(R.id.ll_yundan);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
        receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        incomeView = (TextView) findViewById(R.id.tv_ncome);
        orderPayView = (TextView) findViewById(R.id.tv_order_pay);
        orderMapView = (MapView) findViewById(R.id.map);
        scrollView = (ScrollView) findViewById(R.id.sv);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        shipNoView = (TextView) findViewById(R.id.tv_ship_no);

        logView = (TextView) findViewById(R.id.tv_log);
        arriveOrderTimeView = (TextView) findViewById(R.id.tv_arrive_order_time);
        callReceiverPhoneButton = (ImageView) findViewById(R.id.tv_call_receiver_phone);
        callShopPhoneButton = (ImageView) findViewById(R.id.tv_call_shop_phone);

        callReceiverPhoneButton.setOnClickListener(phoneClickListener);
        callShopPhoneButton.setOnClickListener(phoneClickListener);
    }

    /**
     * 发件人或将收件人电话
     */
    View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The phone numbers are filled in only after a successful detail reply, so a tap
            // before then shows the 暂无联系方式 toast. A number is dialled only when it is non-empty
            // and StringUtils.isNumeric accepts it.
            switch (v.getId()) {
                case R.id.tv_call_receiver_phone:
                    if (!YDPStringUtils.isEmpty(receivePhone) && StringUtils.isNumeric(receivePhone)) {
                        new SystemFunctionManager(mContext).callPhone(receivePhone);
                    } else {
                        Toast.makeText(YDPSendAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_call_shop_phone:
                    if (!YDPStringUtils.isEmpty(shopPhone) && StringUtils.isNumeric(shopPhone)) {
                        new SystemFunctionManager(mContext).callPhone(shopPhone);
                    } else {
                        Toast.makeText(YDPSendAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location result drives the detail request, so the page stays unfilled until
        // onLocationReceived or onLocationFailure runs.
        startLocation();
    }


    /**
     * Gives BaseMapActivity the map view from this layout.
     */
    @Override
    public MapView getMapView() {
        return orderMapView;
    }


    @Override
    protected void initLayout() {

        // The map is display only here: the my-location button and the zoom controls are turned
        // off.
        setLocationButtonEnable(false);
        setZoomControlsEnable(false);

    }


    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        // The coordinates are kept in fields because requestOrderDetail reads them from there
        // rather than taking them as arguments.
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        LogUtils.i(TAG, "定位成功" + latitude + "===" + longitude);
        // Without an order number no request is made. A failed location sends it from
        // onLocationFailure.
        if (!YDPStringUtils.isEmpty(orderNo)) {

            requestOrderDetail();
        }

    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        LogUtils.i(TAG, "定位失败");
        // Requests only while no detail has loaded. latitude and longitude keep whatever they
        // held, which is 0.0 unless an earlier fix stored values.
        if (response == null && !YDPStringUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        //设置参数
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();

        request.setwId(orderNo);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOrderType(orderType);

        req.setData(request);
        // The detail call is identified by this action string and V1.0; initDialog binds the
        // callback's dialog to this screen before newPostStringAsync sends the request.
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.collectDetails");
        req.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.newPostStringAsync(req, true);

    }

    /**
     * 订单详情接口回调
     */
    public SecureHttpTask<YDPOrderDetailReq, YDPNewOrderDetailRes> orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPNewOrderDetailRes>() {


        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPNewOrderDetailRes res) {
            // A failed reply shows the server's remark as a toast and leaves the page and the
            // response field unchanged.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPNewOrderDetailRes res) {
            // The body's data may be null; waybillId is then null and fillOrderDetail does
            // nothing.
            response = res.getBody().getData();
            waybillId = response == null ? null : response.getWId();
            fillOrderDetail();
        }


    };

    private void fillOrderDetail() {
        // With no response, nothing is touched, so every view keeps what the layout set.
        if (response != null) {

            int orderPayment = response.getOrderPayment();

            shopAddressView.setText(response.getSendAddress());
            shopNameView.setText(response.getSendName());
            shopPhone = response.getSendPhone();
            receivePhone = response.getReceivePhone();
            // Payment codes 0 to 3 map to the four labels below; any other code leaves the payment
            // text as the layout set it.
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

            // Each time is first shown as received, then replaced by getTime's formatting when it
            // is non-empty, so an empty time stays as sent.
            arriveOrderTimeView.setText(response.getEndTime());
            receiverOrderTimeView.setText(response.getMiddleTime());
            robOrderTimeView.setText(response.getStartTime());

            if (!YDPStringUtils.isEmpty(response.getMiddleTime())) {
                String s = getTime(response.getMiddleTime());
                receiverOrderTimeView.setText(s);
            }
            if (!YDPStringUtils.isEmpty(response.getStartTime())) {
                String s = getTime(response.getStartTime());
                robOrderTimeView.setText(s);
            }
            if (!YDPStringUtils.isEmpty(response.getEndTime())) {
                String s = getTime(response.getEndTime());
                arriveOrderTimeView.setText(s);
            }
            goodTypeView.setText(YDPStringUtils.checkString(response.getCargoType()));
            orderNoView.setText(YDPStringUtils.checkString(response.getWId()));
            orderTimeView.setText(YDPStringUtils.checkString(response.getOrderTime()));

            //3单号,有则显示,没有则隐藏
            if (!YDPStringUtils.isEmpty(response.getShipId()) && !"0".equals(response.getShipId())) {
                // The third-party waybill row is shown only for a non-empty ship id other than
                // "0"; "0" is treated as no number.
                shipNoView.setText(response.getShipId());
                waybillLayout.setVisibility(View.VISIBLE);
            } else {
                waybillLayout.setVisibility(View.GONE);
            }

            // Weight and name are joined with no space: a weight of 3 and the name 文件 give 3Kg文件,
            // and a null name gives 3Kg.
            goodInfoView.setText(response.getCargoWeight() + "Kg" + (response.getCargoName() == null ? "" : response.getCargoName()));

            remarkView.setText(YDPStringUtils.checkString(response.getOrderRemark()));

            receiverAddressView.setText(YDPStringUtils.checkString(response.getReceiveAddress()));
            receiverNameView.setText(YDPStringUtils.isEmpty(response.getReceiveName()) ? "暂无" : YDPStringUtils.checkString(response.getReceiveName()));

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Income is the money extra formatted to two decimals, followed by 元. "8" gives 8.00元,
            // "12.5" gives 12.50元, and an empty extra gives just 元. A non-numeric extra makes
            // Double.valueOf throw NumberFormatException.
            String snycStr = YDPStringUtils.isEmpty(money) ? "" : "" + decimalFormat.format(Double.valueOf(money));
            incomeView.setText(snycStr + "元");
        }
    }

}
