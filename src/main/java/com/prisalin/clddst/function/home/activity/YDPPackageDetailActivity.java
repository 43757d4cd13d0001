/*
 * Shows one parcel order so a courier can adjust its weight and price and then take the order.
 * init copies the intent extras and the shared user and location. initView fills the views from
 * them and routes every click through one listener. Each onResume fetches the order detail, which
 * stores orderDetail, orderId and orderType and refreshes the contact fields. Confirming runs this
 * chain: income accounting, then a popup, then an order change request, then a grab-order request,
 * and finally an EventBus post that closes the screen; each step starts only from the previous
 * step's success callback.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPFindExpressPriceReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressPriceRes;
import com.prisalin.clddst.function.home.net.YDPIncomeDetailReq;
import com.prisalin.clddst.function.home.net.YDPIncomeDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderReq;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * Desc: 包裹详情
 */
public class YDPPackageDetailActivity extends BaseActivity {
    /**
     * Order number passed in by the caller; it keys the detail, order change and grab-order
     * requests. The server's own order id is kept separately in orderId.
     */
    private String orderNo;
    /**
     * Distance from the intent; it defaults to 0 when the extra is absent and is shown only
     * through ConvertUtils.
     */
    private double distance;

    private String senderName;
    private String senderPhone;
    private String senderProvince;
    private String senderCity;
    private String senderCountry;
    private String senderAddress;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String receiverProvince;
    private String receiverCity;
    private String receiverCountry;
    private String goodType;
    private String idCard;
    private String money;
    private String weight;
    /**
     * Read from AppDataManager, as loginUser is; the fee and grab-order requests use this field,
     * and the order change request uses loginUser.
     */
    private LoginUser user;
    private String shopId;
    private String latitude;
    private String longitude;
    private LoginUser loginUser;
    /**
     * Order source id from the intent, sent unchanged as originId in the order change request.
     */
    private String originId;
    private TextView tvPrice;
    private TextView tvWeight;
    private TextView tvTips;
    private TextView tvOrderId;
    private TextView tvReceiverDistance;
    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvReceiverName;
    private TextView tvReceiverAddress;
    private TextView tvReceiverPhone;
    private TextView tvShopPhone;
    private TextView tvOrderPay;
    private TextView tvBelong;
    private TextView tvSendName;
    private TextView tvCardNo;
    private TextView tvSure;
    private TextView tvEdit;
    private RelativeLayout rlAddWeight;
    private RelativeLayout rlPlusWeight;
    private RelativeLayout rlAddPrice;
    private RelativeLayout rlPlusPrice;
    private String realName;
    private LinearLayout llEditSender;
    private LinearLayout llEditReceiver;
    /**
     * Net count of price steps, split across these two counters; every price step leaves one of
     * them at 0. Their sum is the net number of one-yuan steps, and tvPrice shows the nonzero one.
     */
    private int priceAddCount = 0;
    private int priceMinusCount = 0;

    /**
     * Stays null until the detail request succeeds, so the weight and address-edit buttons do
     * nothing before then.
     */
    private YDPOrderDetailRes.Response orderDetail;
    private String receiveTime;
    private GetLocationInfo locationInfo;
    /**
     * Server-side order id taken from the detail response; it is sent to the certificate screen
     * and the fee request.
     */
    private String orderId;
    private int orderType;
    /**
     * Time of the previous isFastDoubleClick call in milliseconds; it starts at 0, so the first
     * call always counts as slow.
     */
    private long lastClickTime;

    /**
     * Reads all launch data once: the order fields come from intent extras, which are null when a
     * key is absent. The user and last location come from AppDataManager and are used later by the
     * requests.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_package_detail);
        orderNo = getIntent().getStringExtra("extra_order_no");
        // The location is captured here once, and receiveOrder later sends it as the pick-up
        // point, even if the courier has moved.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        distance = getIntent().getDoubleExtra("extra_distance", 0);
        senderName = getIntent().getStringExtra("sender_name");
        senderPhone = getIntent().getStringExtra("sender_phone");
        receiverName = getIntent().getStringExtra("receiver_name");
        receiverPhone = getIntent().getStringExtra("receiver_phone");
        senderAddress = getIntent().getStringExtra("sender_address");
        receiverAddress = getIntent().getStringExtra("receiver_address");
        goodType = getIntent().getStringExtra("good_type");
        idCard = getIntent().getStringExtra("id_card");
        money = getIntent().getStringExtra("money");
        weight = getIntent().getStringExtra("weight");
        user = AppDataManager.getInstance().getUser();
        shopId = getIntent().getStringExtra("shopid");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("log");
        loginUser = AppDataManager.getInstance().getUser();
        originId = getIntent().getStringExtra("originId");
        realName = getIntent().getStringExtra("real_name");
        receiveTime = getIntent().getStringExtra("receiveTime");
        senderProvince = getIntent().getStringExtra("sender_province");//发件人省份
        senderCity = getIntent().getStringExtra("sender_city");//发件人市区
        senderCountry = getIntent().getStringExtra("sender_country");//发件人区县
        receiverProvince = getIntent().getStringExtra("receiver_province");//收件人省份
        receiverCity = getIntent().getStringExtra("receiver_city");//收件人市区
        receiverCountry = getIntent().getStringExtra("receiver_country");//收件人区县
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("核算价格");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * Finds every view, shows the intent values as a first draft, and sets mContext, which
     * requestOrderDetail and requestExpressPrice need for their dialogs.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        tvOrderId = (TextView) findViewById(R.id.tv_orderId);
        tvReceiverDistance = (TextView) findViewById(R.id.tv_receiver_distance);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        tvShopPhone = (TextView) findViewById(R.id.tv_shop_phone);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        tvBelong = (TextView) findViewById(R.id.tv_belong);
        tvSendName = (TextView) findViewById(R.id.tv_send_name);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        rlAddWeight = (RelativeLayout) findViewById(R.id.rl_add_weight);
        rlPlusWeight = (RelativeLayout) findViewById(R.id.rl_plus_weight);
        rlAddPrice = (RelativeLayout) findViewById(R.id.rl_add_price);
        rlPlusPrice = (RelativeLayout) findViewById(R.id.rl_plus_price);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        llEditSender = (LinearLayout) findViewById(R.id.ll_edit_sender);
        llEditReceiver = (LinearLayout) findViewById(R.id.ll_edit_receiver);
        tvOrderId.setText(orderNo);
        tvReceiverDistance.setText(ConvertUtils.convertCountToText(distance));
        tvShopName.setText(senderName);
        tvShopPhone.setText(senderPhone);
        tvShopAddress.setText(senderAddress);
        tvReceiverName.setText(receiverName);
        tvReceiverAddress.setText(receiverAddress);
        tvReceiverPhone.setText(receiverPhone);
        tvBelong.setText(goodType);
        tvOrderPay.setText(goodType);
        tvSendName.setText(realName);
        tvCardNo.setText(idCard);
        tvTips.setText(money);
        tvWeight.setText(weight);

        // The step count starts at zero. The freight callback adds this text to the quoted
        // freight, so a nonzero value shifts every new quote.
        tvPrice.setText("0");

        // All buttons share clickListener, which branches on the view id.
        rlAddWeight.setOnClickListener(clickListener);
        rlPlusWeight.setOnClickListener(clickListener);
        rlAddPrice.setOnClickListener(clickListener);
        rlPlusPrice.setOnClickListener(clickListener);
        llEditReceiver.setOnClickListener(clickListener);
        llEditSender.setOnClickListener(clickListener);
        tvSure.setOnClickListener(clickListener);
        tvEdit.setOnClickListener(clickListener);
    }

    /**
     * Fetching here rather than in init refreshes the views from the server whenever the activity
     * returns to the foreground, for example after the certificate or address screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取订单详情数据
        requestOrderDetail();
    }

    /**
     * Dispatches every button on this screen. The weight and address branches need orderDetail and
     * stop quietly until it has loaded; the price branches only change local text.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_sure:

                    // Checks the text shown in the two views, not the intent fields, so a name and
                    // ID filled in by the detail response also pass.
                    String id_card = tvCardNo.getText().toString().trim();
                    String name = tvSendName.getText().toString().trim();
                    if (!YDPStringUtils.isEmpty(id_card) && !YDPStringUtils.isEmpty(name)) {
                        String fee = tvTips.getText().toString();
                        // The fee is parsed from tvTips, so the confirm step needs that text to
                        // hold a number. For example, "0.05" is refused here and no request is
                        // sent.
                        if (Double.valueOf(fee) < 0.1) {
                            YDPUIUtils.showToastSafe("计费不能小于0.11元");
                            return;
                        }
                        requestOrderFee();
                    } else {
                        YDPUIUtils.showToastSafe("实名制信息尚未填写");
                        //填写实名制信息
                        intent = new Intent(YDPPackageDetailActivity.this, YDPCertificateActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        return;
                    }
                    break;
                case R.id.tv_edit:
                    //填写实名制信息
                    intent = new Intent(YDPPackageDetailActivity.this, YDPCertificateActivity.class);
                    intent.putExtra("realName", tvSendName.getText().toString().trim());
                    intent.putExtra("realCertificate", idCard);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_edit_receiver://修改收件人地址
                    if (orderDetail == null) break;
                    // The receiver's data goes out under the sender_* keys, and the "sender" flag
                    // "0" marks it as the receiver; the sender branch below sends "1". Both
                    // branches use the same edit screen.
                    intent = new Intent(YDPPackageDetailActivity.this, YDPEditSenderActivity.class);
                    intent.putExtra("sender_name", orderDetail.getReceiver_name());
                    intent.putExtra("sender_phone", orderDetail.getReceiver_phone());
                    intent.putExtra("sender_address", orderDetail.getReceiver_address());
                    intent.putExtra("sender_province", orderDetail.getReceiver_province());
                    intent.putExtra("sender_city", orderDetail.getReceiver_city());
                    intent.putExtra("sender_country", orderDetail.getReceiver_county());
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("good_type", orderType);
                    intent.putExtra("sender", "0");
                    startActivity(intent);
                    break;
                case R.id.ll_edit_sender://"修改寄件人地址"
                    if (orderDetail == null) break;
                    intent = new Intent(YDPPackageDetailActivity.this, YDPEditSenderActivity.class);
                    intent.putExtra("sender_name", orderDetail.getSender_name());
                    intent.putExtra("sender_phone", orderDetail.getSender_phone());
                    intent.putExtra("sender_address", orderDetail.getSender_address());
                    intent.putExtra("sender_province", orderDetail.getSender_province());
                    intent.putExtra("sender_city", orderDetail.getSender_city());
                    intent.putExtra("sender_country", orderDetail.getSender_county());
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("good_type", orderType);
                    intent.putExtra("sender", "1");
                    startActivity(intent);
                    break;
                case R.id.rl_add_weight: //增加重量
                    if (orderDetail == null) break;
                    Log.e("tags", "进来了");
                    int newWei;
                    // The shown weight is read as a whole number of kilograms. For example, 98
                    // becomes 99 and is accepted, while 99 would become 100 and is refused.
                    int currNum = Integer.parseInt(tvWeight.getText().toString());
                    if (currNum <= 99) {
                        newWei = currNum + 1;
                        if (newWei <= 99) {
                            String quanitty = newWei + "";
                            // The quote is requested before the new weight is shown. The price in
                            // tvTips updates only when the asynchronous freight callback arrives.
                            requestExpressPrice(quanitty);
                            tvWeight.setText(Integer.toString(newWei));
                        } else {
                            YDPUIUtils.showToastSafe("重量不能高于99kg");
                        }
                    } else {
                        YDPUIUtils.showToastSafe("重量不能高于99kg");
                    }
                    break;
                case R.id.rl_plus_weight: //减少重量
                    if (orderDetail == null) break;
                    int currQuanitty = Integer.parseInt(tvWeight.getText().toString());
                    // The lower bound is 1 kg: 2 becomes 1 and is accepted, while at 1 the else
                    // branch shows the toast and nothing is sent.
                    if (currQuanitty > 1) {
                        currQuanitty--;
                        if (currQuanitty >= 1) {
                            String quanitty = currQuanitty + "";
                            requestExpressPrice(quanitty);
                            tvWeight.setText(Integer.toString(currQuanitty));
                        } else {
                            YDPUIUtils.showToastSafe("重量不能低于1kg");
                        }
                    } else {
                        YDPUIUtils.showToastSafe("重量不能低于1kg");
                    }


                    break;
                case R.id.rl_add_price://增加价格
                    // Price steps change only the shown texts, with no request. An empty tvTips
                    // counts as 0.
                    double priPrice1 = Double.valueOf(YDPStringUtils.isEmpty(tvTips.getText().toString()) ? "0" : tvTips.getText().toString());
                    // Raising the price folds the minus count into the add count, so tvPrice
                    // always shows the net count of steps.
                    if (priPrice1 <= 999) {
                        double newPrice;
                        newPrice = priPrice1 + 1;
                        // Only a result of at most 999 is shown. For example, 998.5 becomes 999.5,
                        // which is rejected and leaves priceAddCount as it was.
                        if (newPrice <= 999) {
                            // For example, after two lowerings (minus count -2), one raise sets
                            // add to -2 + 0 + 1 = -1 and clears minus, so tvPrice shows "-1".
                            priceAddCount = priceAddCount + priceMinusCount + 1;
                            priceMinusCount = 0;
                            tvPrice.setText(Integer.toString(priceAddCount));
                            tvTips.setText(formatDouble(newPrice));
                        } else {
                            YDPUIUtils.showToastSafe("不能高于999元");
                        }
                    } else {
                        YDPUIUtils.showToastSafe("不能高于999元");
                    }


                    break;
                case R.id.rl_plus_price://减少价格
                    double priPrice = Double.valueOf(YDPStringUtils.isEmpty(tvTips.getText().toString()) ? "0" : tvTips.getText().toString());
                    // Lowering the price folds the add count into the minus count. Each step makes
                    // the net count one lower, for example "-1", then "-2".
                    if (priPrice >= 1) {
                        priPrice = priPrice - 1;
                        // The result must stay at least 1. For example, 2.00 becomes 1.00 and is
                        // accepted, while 1.50 would become 0.50 and is refused with no change to
                        // the counters.
                        if (priPrice >= 1) {
                            // For example, after two raises (add count 2), one lowering sets minus
                            // to 0 + 2 - 1 = 1 and clears add, so tvPrice shows "1".
                            priceMinusCount = priceMinusCount + priceAddCount - 1;
                            priceAddCount = 0;
                            tvTips.setText(YDPPackageDetailActivity.formatDouble(priPrice));
                            tvPrice.setText(Integer.toString(priceMinusCount));
                        } else {
                            YDPUIUtils.showToastSafe("不能低于1元");
                        }
                    } else {
                        YDPUIUtils.showToastSafe("不能低于1元");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when this call comes within 1000 ms of the previous one. Each call updates
     * lastClickTime, so a run of rapid calls keeps returning true.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always gives two decimals, and the "#" pattern drops the leading zero below 1: 12.5 becomes
     * "12.50" and 0.5 becomes ".50". Double.valueOf still reads these strings back.
     */
    public static String formatDouble(double d) {
        DecimalFormat def = new DecimalFormat("#.00");
        return def.format(d);
    }

    /**
     * Reply to the income accounting request. On success it hands the courier's income and the
     * service fee to the confirmation popup; on failure it shows the server remark.
     */
    public SecureHttpTask incomeDetailCallback = new SecureHttpTask<YDPIncomeDetailReq, YDPIncomeDetailRes>() {

        @Override
        public void onTrueMsg(YDPIncomeDetailReq request, YDPIncomeDetailRes response) {
            double knightAmount = response.getBody().getData().getKnightAmount();
            double orderFee = response.getBody().getData().getOrderFee();
            showPayNoticePopup(knightAmount, orderFee);
        }

        @Override
        public void onFalseMsg(YDPIncomeDetailReq request, YDPIncomeDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 骑士收入核算接口
     */
    private void requestOrderFee() {
        YDPIncomeDetailReq request = new YDPIncomeDetailReq();
        YDPIncomeDetailReq.Request body = new YDPIncomeDetailReq.Request();
        body.setDeliveryManId(user.getDeliveryManId());//配送员id
        body.setOrderId(orderId);//订单id
        body.setAmount(tvTips.getText().toString().trim());//订单金额
        request.setData(body);
        request.setAction("capp.order.orderFee");
        request.setVersion("V1.0");
        incomeDetailCallback.postStringAsync(request, true);
    }

    /**
     * On success it posts CardItem("receiver", 0) on the default EventBus for other screens to
     * react to, then closes this activity.
     */
    public SecureHttpTask receiverOrderCallback = new SecureHttpTask<YDPReceiverOrderReq, YDPReceiverOrderRes>() {

        @Override
        public void onTrueMsg(YDPReceiverOrderReq request, YDPReceiverOrderRes response) {
            YDPUIUtils.showToastSafe(getResources().getString(R.string.receiver_order_success));
            //发送接单事件
            EventBus.getDefault().post(new CardItem<>("receiver", 0));
            finish();
        }

        @Override
        public void onFalseMsg(YDPReceiverOrderReq request, YDPReceiverOrderRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * A successful change with a true result notifies the user and immediately grabs the order
     * with the current type. A null body does nothing, and a false result shows the remark.
     */
    public SecureHttpTask orderChangeCallback = new SecureHttpTask<YDPOrderChangeReq, YDPOrderChangeRes>() {

        @Override
        public void onTrueMsg(YDPOrderChangeReq request, YDPOrderChangeRes response) {
            if (response.getBody() != null) {
                if (response.getBody().isResult()) {
                    YDPUIUtils.showToastSafe("已通知用户及时付款");
                    // This reads orderDetail, so it relies on the detail response having loaded
                    // before confirmation.
                    receiveOrder(orderNo, shopId, orderDetail.getOrderType() + "");
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPOrderChangeReq request, YDPOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 抢单接口
     */
    private void receiveOrder(String orderId, String shopId, String orderType) {
        YDPReceiverOrderReq request = new YDPReceiverOrderReq();
        YDPReceiverOrderReq.Request body = new YDPReceiverOrderReq.Request();
        body.setDeliveryId(user.getDeliveryId());//配送站id
        body.setDeliveryManId(user.getDeliveryManId());//配送员id
        body.setState("1");//抢单状态
        body.setShopId(shopId);//商家id
        body.setOrderId(orderId);//订单id
        body.setPick_up_latitude(YDPStringUtils.checkString(String.valueOf(locationInfo.getLatitude())));
        body.setPick_up_longitude(YDPStringUtils.checkString(String.valueOf(locationInfo.getLongitude())));
        body.setOrderType(orderType);
        body.setReceiveTime(receiveTime);
        request.setData(body);
        request.setAction("capp.order.aSingleOrder");
        request.setVersion("V1.0");
        receiverOrderCallback.postStringAsync(request, true);
    }

    /**
     * Sends the final amount and weight, as text, for orderNo with the logged-in courier's id,
     * name and phone and the fixed app fields. It is called only from the popup's remind button.
     */
    public void orderChangeByHttp(String orderAmount, String orderWeight) {
        YDPOrderChangeReq request = new YDPOrderChangeReq();
        YDPOrderChangeReq.Request body = new YDPOrderChangeReq.Request();
        body.setOrderId(orderNo);
        body.setDeliveryManId(loginUser.getDeliveryManId());
        body.setDeliveryManName(loginUser.getName());
        body.setOrderAmount(orderAmount);
        body.setOrderWeight(orderWeight);
        body.setPhone(loginUser.getPhone());//骑士手机号
        body.setVersion("1.14.5");
        body.setOriginId(originId);//订单来源
        body.setAppId("app");//应用ID
        request.setData(body);
        request.setVersion("V1.0");
        request.setAction("capp.new.order.orderChange");
        orderChangeCallback.postStringAsync(request, true);
    }

    /**
     * 检查输入的值是否为空
     */
    private boolean validateInputs(TextView textView1, TextView textView2) {
        if (textView1 != null && YDPStringUtils.isEmpty(textView1.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("重量不能为空");
            textView1.requestFocus();
            return false;
        }

        if (textView2 != null && YDPStringUtils.isEmpty(textView2.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("价格不能为空");
            textView2.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 展示弹出框
     */
    private void showPayNoticePopup(double income, double orderFee) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_notice_pay, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView remindPay = (TextView) view.findViewById(R.id.remind_pay);
        TextView orderId = (TextView) view.findViewById(R.id.tv_orderId);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView money = (TextView) view.findViewById(R.id.tv_money);
        TextView tvOrderServiceFee = (TextView) view.findViewById(R.id.tv_order_service_fee);
        TextView tvIncome = (TextView) view.findViewById(R.id.tv_income);
        orderId.setText("订单号:" + orderNo);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        money.setText(decimalFormat.format(Double.valueOf(tvTips.getText().toString().trim())) + " " + "元");
        tvOrderServiceFee.setText("-" + decimalFormat.format(Double.valueOf(orderFee)) + " " + "元");
        tvIncome.setText(decimalFormat.format(Double.valueOf(income)) + " " + "元");
        // 设置popWindow的消失监听
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(false);//触摸popupwindow外部，popupwindow不消失
        // The popup neither dismisses on outside touches nor takes focus, so it closes only
        // through its two buttons.
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);//设置屏幕透明度
        remindPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // tvPrice starts as "0" and is changed only by the price steps, so its check
                // passes; the weight text decides whether the change is sent.
                if (validateInputs(tvWeight, tvPrice)) {
                    orderChangeByHttp(tvTips.getText().toString(), tvWeight.getText().toString());
                }

            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Stores the response and refreshes the sender, receiver and real-name fields, overriding the
     * intent values. If the server sends no ID number, tvCardNo keeps the value from the intent.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            if (response.getBody().getData() != null) {
                orderDetail = response.getBody().getData();
                if (orderDetail != null) {
                    orderId = orderDetail.getOrder_id();
                    orderType = orderDetail.getOrderType();
                    tvShopName.setText(orderDetail.getSender_name());//发件人
                    tvShopPhone.setText(orderDetail.getSender_phone());//发件人电话
                    tvShopAddress.setText(orderDetail.getSender_address());//发件人地址
                    tvReceiverName.setText(orderDetail.getReceiver_name());//收件人名字
                    tvReceiverAddress.setText(orderDetail.getReceiver_address());//收件人地址
                    tvReceiverPhone.setText(orderDetail.getReceiver_phone());//收件人电话号
                    tvSendName.setText(orderDetail.getContacts_name());//实名制联系人姓名
                    String id_card = orderDetail.getId_card();//实名制联系人身份证号
                    if (!YDPStringUtils.isEmpty(id_card)) {
                        tvCardNo.setText(hideCardNo(id_card));//实名制联系人身份证号
                    }
                } else {
                    YDPUIUtils.showToastSafe("订单详情暂时无数据");
                }
            } else {
                YDPUIUtils.showToastSafe("订单详情暂时无数据");
            }

        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 订单详情信息接口
     */
    private void requestOrderDetail() {
        YDPOrderDetailReq request = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request body = new YDPOrderDetailReq.Request();
        body.setOrderId(orderNo);//订单id
        request.setData(body);
        request.setAction("capp.order.getOrder");
        request.setVersion("V1.0");
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(request, true);
    }

    /**
     * Keeps the first 3 and last 4 characters and stars the rest. An 18-character number becomes 3
     * characters, 11 stars and 4 characters; 7 characters or fewer are returned unchanged, since
     * nothing would be hidden.
     */
    public String hideCardNo(String cardNo) {
        if (YDPStringUtils.isEmpty(cardNo)) {
            return cardNo;
        }
        if (cardNo.length() <= 7) {
            return cardNo;
        }
        int len = cardNo.length();
        StringBuffer sub = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i < 3 || i >= len - 4) {
                sub.append(cardNo.charAt(i));// charAt表示求改位上的字符，
            } else {
                sub.append("*");// 隐掉的时候显示为*号，当然你可以显示为任意
            }
        }
        return sub.toString();
    }



    public SecureHttpTask expressPriceCallback = new SecureHttpTask<YDPFindExpressPriceReq, YDPFindExpressPriceRes>() {

        @Override
        public void onTrueMsg(YDPFindExpressPriceReq request, YDPFindExpressPriceRes response) {
            if (response.getBody() != null) {
                // The new quote in tvTips is freight plus the net step count shown in tvPrice. For
                // example, freight "12.5" with tvPrice "2" gives "14.50".
                String freightPrice = response.getBody().getData().getFreight();
                double price = Double.valueOf(freightPrice) + Double.valueOf(tvPrice.getText().toString());
                tvTips.setText(formatDouble(price));
            }
        }

        @Override
        public void onFalseMsg(YDPFindExpressPriceReq request, YDPFindExpressPriceRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 核算价格接口
     */
    private void requestExpressPrice(String weight) {
        YDPFindExpressPriceReq request = new YDPFindExpressPriceReq();
        YDPFindExpressPriceReq.Request body = new YDPFindExpressPriceReq.Request();
        body.setReceiverCity(orderDetail.getReceiver_city());//收件人市区
        body.setReceiverProvince(orderDetail.getReceiver_province());//收件人省份
        body.setSenderCity(orderDetail.getSender_city());//发件人市区
        body.setSenderProvince(orderDetail.getSender_province());//发件省份
        body.setWeight(weight);//重量
        request.setData(body);
        expressPriceCallback.initDialog(mContext);
        request.setAction("capp.express.order.findExpressPrice");
        request.setVersion("V1.0");
        expressPriceCallback.postStringAsync(request, true);
    }
}
