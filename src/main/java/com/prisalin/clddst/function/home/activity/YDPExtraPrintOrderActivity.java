/*
 * Builds and prints a shipping label for an extra order, using an order id and bill number passed
 * in by the launching screen. Each onResume re-fetches the order detail. Its success callback
 * stores the detail and then starts two requests at once: a lookup of an existing extra-order
 * label as JSON, and a CaiNiao label request. Those callbacks fill the shared fields
 * expressOrderJson, caiNiaoOrder and mailNo. When the print button is pressed, the code picks one
 * of those sources, copies it into a PrintModel (falling back to orderDetail for missing fields),
 * and sends it to the connected Bluetooth printer. A separate chain of callbacks also exists: add
 * extra order, then query label stock, then show a popup; and bind bill number, then mark arrival,
 * then post an EventBus event and close.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.enumeration.OrderTypeNew;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.manager.PrinterManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderReq;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPArriveOrderReq;
import com.prisalin.clddst.function.home.net.YDPArriveOrderRes;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoElectronicFaceReq;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPFindOrderLeftReq;
import com.prisalin.clddst.function.home.net.YDPFindOrderLeftRes;
import com.prisalin.clddst.function.home.net.YDPNewOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附加订单打印
 */
public class YDPExtraPrintOrderActivity extends BaseActivity {


    private TextView tvSendName;
    private TextView tvSendPhone;
    private TextView tvSenderAddress;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvReceiverAddress;
    private TextView tvGoodType;
    private TextView tvWeight;
    private TextView tvSearchBluetooth;
    private TextView tvSure;
    /**
     * Bill number label; every onResume makes it visible with the originId extra and hides
     * rlGetOrder.
     */
    private TextView tvBillNoShow;
    private RelativeLayout rlGetOrder;


    /**
     * Order number from the "extra_order_no" extra; it is sent as wId or orderId in the detail,
     * CaiNiao, express, bind and arrive requests.
     */
    private String orderId;
    private String batchId;
    /**
     * Label number shared by the add-express, CaiNiao and find-express callbacks. Whichever
     * response arrives last wins, and the stock popup shows this value.
     */
    private String mailNo;
    /**
     * The callbacks set this to the cargo type, but the print click replaces it with the cargo
     * name before passing it as object_name.
     */
    private String cargo;
    private String orderType;
    /**
     * Printer name shown in the Bluetooth label; it is read from and written back to the public
     * shared preferences under "blue_name".
     */
    private String blueName;
    /**
     * Value of the "from" extra; when it equals "finish", a successful bind shows the notice popup
     * but skips the arrive request.
     */
    private String fromSource;
    private PrintModel printerOrder;
    /**
     * Extra-order label data. When it is non-null at print time, the express-label path is used
     * instead of the CaiNiao path.
     */
    private JSONObject expressOrderJson;
    /**
     * Holds only the most recently shown popup. The notice and stock popups both assign it, and
     * dismissTimer dismisses whatever it holds when the timer fires.
     */
    private PopupWindow popupWindow;
    private String originId;

    private LoginUser user;
    private GetLocationInfo locationInfo;
    /**
     * Null until orderDetailCallback succeeds; the print click, addExpressOrderByHttp and
     * showOrderDetail all check for that.
     */
    private YDPNewOrderDetailRes.Response orderDetail;
    /**
     * CaiNiao label data; null until caiNiaoCallback receives a non-null body, and a non-null
     * value lets the print click use the CaiNiao path.
     */
    private YDPCaiNiaoExpressOrderRes.Response caiNiaoOrder;


    /**
     * Entry point of the fetch chain: loadOrderDetail sends the request, and a success here starts
     * the two label lookups.
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPNewOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPNewOrderDetailRes result) {
            // Stored before the next two requests are sent, because caiNiaoCallback and
            // addExpressCallback both read orderDetail for the cargo type.
            orderDetail = result.getBody().getData();
            // Both requests are sent without waiting for each other, so their responses can arrive
            // in either order and each may overwrite mailNo.
            findExpressOrder();
            addCaiNiaoOrderByHttp();
            showOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPNewOrderDetailRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };

    /**
     * 绑定运单号的网络请求回调
     */
    public SecureHttpTask orderChangeCallback = new SecureHttpTask<YDPOrderChangeReq, YDPOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPOrderChangeReq request, YDPOrderChangeRes result) {
            // A success with no body does nothing: no popup and no arrive request.
            if (result.getBody() == null) {
                return;
            }
            showNoticePopup();
            if (!fromSource.equals("finish")) {
                arriveOrder();
            }
        }

        @Override
        public void onFalseMsg(YDPOrderChangeReq request, YDPOrderChangeRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };

    /**
     * 到件的回调
     */
    public SecureHttpTask arriveOrderCallback = new SecureHttpTask<YDPArriveOrderReq, YDPArriveOrderRes>() {
        @Override
        public void onTrueMsg(YDPArriveOrderReq request, YDPArriveOrderRes result) {
            // Tells EventBus subscribers that order data changed by posting key "orderdatachange"
            // with value 2, then closes this screen.
            EventBus.getDefault().post(new CardItem<Integer>("orderdatachange", 2));
            finish();
        }

        @Override
        public void onFalseMsg(YDPArriveOrderReq request, YDPArriveOrderRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };

    /**
     * Runs 1500 ms in total; the 10 ms ticks are ignored, and only onFinish does anything.
     */
    CountDownTimer dismissTimer = new CountDownTimer(1500, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Dismisses the popup the field holds at that moment, which may be a popup opened
            // after the timer was started.
            popupWindow.dismiss();
        }
    };

    /**
     * 附加单订单创建的网络请求
     * 成功后查询电子面单余量
     */
    public SecureHttpTask addExpressCallback = new SecureHttpTask<YDPAddExpressOrderReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPAddExpressOrderReq request, YDPAddExpressOrderRes result) {

            // The data is turned into a string and parsed as JSON for "mailno". findOrderLeft is
            // called only after a successful parse.
            String orderIdJson = "" + result.getBody().getData();
            // Handles only a non-null body. A missing "mailno" key makes getString throw, so the
            // stock lookup never starts.
            if (result.getBody().getData() != null) {
                try {
                    expressOrderJson = new JSONObject(orderIdJson);
                    mailNo = expressOrderJson.getString("mailno");
                    // Reads orderDetail, which orderDetailCallback sets before any request that
                    // could lead here.
                    cargo = orderDetail.getCargoType();
                    findOrderLeft();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFalseMsg(YDPAddExpressOrderReq request, YDPAddExpressOrderRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };

    /**
     * 菜鸟订单信息的网络请求
     */
    public SecureHttpTask caiNiaoCallback = new SecureHttpTask<YDPCaiNiaoElectronicFaceReq, YDPCaiNiaoExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPCaiNiaoElectronicFaceReq request, YDPCaiNiaoExpressOrderRes result) {

            // A null body leaves caiNiaoOrder null, and mailNo and cargo keep their earlier
            // values.
            caiNiaoOrder = result.getBody().getData();
            if (caiNiaoOrder != null) {
                mailNo = caiNiaoOrder.getMailNo();
                cargo = orderDetail.getCargoType();
            }
        }

        @Override
        public void onFalseMsg(YDPCaiNiaoElectronicFaceReq request, YDPCaiNiaoExpressOrderRes result) {
            // Makes the print button clickable again when the CaiNiao request fails.
            tvSure.setClickable(true);
        }
    };


    /**
     * 查询电子面单余量的网络请求
     */
    public SecureHttpTask findOrderLeftCallback = new SecureHttpTask<YDPFindOrderLeftReq, YDPFindOrderLeftRes>() {
        @Override
        public void onTrueMsg(YDPFindOrderLeftReq request, YDPFindOrderLeftRes result) {
            String remainJsonText = "" + result.getBody().getData();
            // The null check uses the raw data; the string copy is made first only so that it can
            // be parsed.
            if (result.getBody().getData() != null) {
                try {
                    JSONObject remainJson = new JSONObject(remainJsonText);
                    // The popup reads "remain_num" from this object. If it is missing, the count
                    // stays blank but the popup still opens.
                    showOrderLeftPopup(remainJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    YDPUIUtils.showToastSafe("电子面单余量获取失败");
                }
            } else {
                YDPUIUtils.showToastSafe("电子面单余量获取失败");
            }

        }

        @Override
        public void onFalseMsg(YDPFindOrderLeftReq request, YDPFindOrderLeftRes result) {
            // Any failed response is reported as insufficient label stock, whatever the server
            // remark says.
            YDPUIUtils.showToastSafe("电子面单不足");
        }
    };




    /**
     * 查询新增的附加单电子面单
     */
    public SecureHttpTask findExpressCallback = new SecureHttpTask<YDPFindExpressOrderReq, YDPFindExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPFindExpressOrderReq request, YDPFindExpressOrderRes result) {
            if (!YDPStringUtils.isEmpty(result.getBody().getData())) {
                return;
            }
            String orderIdJson = "" + result.getBody().getData();
            try {
                // After a successful parse, expressOrderJson becomes non-null, so the next print
                // click takes the express-label path rather than the CaiNiao path.
                expressOrderJson = new JSONObject(orderIdJson);
                mailNo = expressOrderJson.getString("mailno");
                // Switches the print button to the gray rounded background.
                tvSure.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failed find request is ignored: no toast, and the fields are left unchanged.
        @Override
        public void onFalseMsg(YDPFindExpressOrderReq request, YDPFindExpressOrderRes result) {
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order);
        // The intent extras are read once here; onResume and every request builder depend on these
        // fields.
        orderId = getIntent().getStringExtra("extra_order_no");
        batchId = getIntent().getStringExtra("extra_big_orderid");
        // Defaults to an empty name when no printer has been chosen yet.
        blueName = AppDataManager.getPublicSP().getString("blue_name", "");
        originId = getIntent().getStringExtra("originId");

        // user and locationInfo come from AppDataManager and are dereferenced without null checks
        // by every request builder.
        user = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        orderType = getIntent().getStringExtra("orderType");
        fromSource = getIntent().getStringExtra("from");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("打印电子面单");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        tvSendName = (TextView) findViewById(R.id.tv_send_name);
        tvSendPhone = (TextView) findViewById(R.id.tv_send_phone);
        tvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        tvGoodType = (TextView) findViewById(R.id.tv_good_type);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        rlGetOrder = (RelativeLayout) findViewById(R.id.rl_get_order);
        tvBillNoShow = (TextView) findViewById(R.id.tv_bill_no_show);
        tvSearchBluetooth = (TextView) findViewById(R.id.tv_search_bluetooth);

        // Counts as connected only when Bluetooth reports a device and the printer manager says
        // the printer is enabled; onResume and the print click use the same test.
        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
            tvSearchBluetooth.setText("已连接设备:" + blueName);
        } else {
            tvSearchBluetooth.setText("请先连接蓝牙");
        }
        tvSearchBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                // Request code 17 must match the check in onActivityResult, and so must the result
                // code the search screen returns.
                startActivityForResult(intent, 17);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
                    // Printing needs orderDetail, because both fill methods read fallback fields
                    // from it.
                    if (orderDetail == null) {
                        YDPUIUtils.showToastSafe("暂时未有订单详情");
                        return;
                    }
                    // The progress dialog stays up until the delayed finish or one of the failure
                    // branches below hides it.
                    showDialog("打印中...");
                    // Passes the cargo name, not the cargo type the callbacks stored, so the label
                    // shows the name.
                    cargo = orderDetail.getCargoName();
                    printerOrder = new PrintModel();
                    try {
                        // Uses the CaiNiao path only when a CaiNiao label was fetched and no
                        // express JSON is held; otherwise the express JSON is required.
                        if (caiNiaoOrder != null && (expressOrderJson == null || "".equals(expressOrderJson))) {
                            // 打印菜鸟面单
                            fillCaiNiaoPrintOrder(printerOrder, cargo);
                        } else {
                            // 打印附加单面单
                            if (expressOrderJson == null) {
                                YDPUIUtils.showToastSafe("未查询到相关面单信息");
                                return;
                            } else {
                                fillPrintOrder(expressOrderJson, printerOrder, cargo);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException stops the filling, and the label is not printed.
                        e.printStackTrace();
                        YDPUIUtils.showToastSafe("打印失败");
                        hideDialog();
                        return;
                    }
                    // Returns false when the model or printer is missing or when printOrder
                    // reports failure; each case gives the same toast.
                    boolean print = printOrderLabel(printerOrder);
                    if (!print) {
                        YDPUIUtils.showToastSafe("打印失败");
                        hideDialog();
                        return;
                    }
                    // After a successful print, waits 1500 ms, then hides the dialog and closes
                    // the screen.
                    tvSure.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            finish();
                        }
                    }, 1500);
                } else {
                    // With no ready printer, the click opens the Bluetooth search screen instead
                    // of printing.
                    Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                    startActivityForResult(intent, 17);
                }


            }
        });

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail () {
        // Asks the detail API for this order, sending the waybill id, order type and current
        // coordinates, through the "collectDetails" action.
        YDPOrderDetailReq orderDetailReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request exceptionRequest = new YDPOrderDetailReq.Request();
        exceptionRequest.setwId(orderId);
        exceptionRequest.setLatitude(Double.valueOf(locationInfo.getLatitude()));
        exceptionRequest.setLongitude(Double.valueOf(locationInfo.getLongitude()));
        exceptionRequest.setOrderType(orderType);
        orderDetailReq.setData(exceptionRequest);
        orderDetailReq.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.collectDetails");
        orderDetailReq.setVersion("V1.0");
        // The detail callback gets a dialog bound to mContext before posting; the same setup is
        // used for the CaiNiao request.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.newPostStringAsync(orderDetailReq, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The bill-number view replaces the get-order row each time the screen resumes.
        tvBillNoShow.setVisibility(View.VISIBLE);
        rlGetOrder.setVisibility(View.GONE);
        tvBillNoShow.setText("运单号:" + originId);
        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
            tvSearchBluetooth.setText("已连接设备:" + blueName);
        } else {
            tvSearchBluetooth.setText("请先连接蓝牙");
        }
        // Runs on every resume, including the return from the Bluetooth screen, so the detail and
        // both label lookups are requested again each time.
        loadOrderDetail();
    }

    /**
     * 获取订单号与输入的订单号绑定
     */
    public void orderChangeByHttp (String originId) {
        // Binds the bill number to the order through "orderChange"; a success leads to
        // orderChangeCallback.
        YDPOrderChangeReq orderChangeReq = new YDPOrderChangeReq();
        YDPOrderChangeReq.Request exceptionRequest = new YDPOrderChangeReq.Request();
        exceptionRequest.setOrderId(orderId);
        exceptionRequest.setDeliveryManId(user.getDeliveryManId());
        exceptionRequest.setDeliveryManName(user.getName());
        // Amount and weight are sent as empty strings.
        exceptionRequest.setOrderAmount("");
        exceptionRequest.setOrderWeight("");
        exceptionRequest.setPhone(user.getPhone());
        exceptionRequest.setVersion("1.14.5");
        // Uses the parameter, which shadows the field of the same name.
        exceptionRequest.setOriginId(originId);
        exceptionRequest.setAppId("app");
        orderChangeReq.setData(exceptionRequest);
        orderChangeReq.setVersion("V1.0");
        orderChangeReq.setAction("capp.new.order.orderChange");
        orderChangeCallback.postStringAsync(orderChangeReq, true);
    }

    /**
     * 到件
     */
    private void arriveOrder () {
        // Marks the order as arrived through "aSendHandle". It needs orderDetail for the estimated
        // arrival time, so it must run after the detail has loaded.
        YDPArriveOrderReq arriveOrderReq = new YDPArriveOrderReq();
        YDPArriveOrderReq.Request request = new YDPArriveOrderReq.Request();
        request.setOrderId(orderId);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setDeliveryManName(user.getName());
        // Coordinates are sent as strings here, while the detail request sends them as doubles.
        request.setLatitude(String.valueOf(locationInfo.getLatitude()));
        request.setLongitude(String.valueOf(locationInfo.getLongitude()));
        request.setOrderType(orderType);
        request.setPhone(user.getPhone());
        request.setEstimatedArriveTime(orderDetail.getEtArriveTime());
        request.setVersion("1.14.5");
        arriveOrderReq.setData(request);
        arriveOrderReq.setAction("capp.new.order.aSendHandle");
        arriveOrderReq.setVersion("V1.0");
        arriveOrderCallback.postStringAsync(arriveOrderReq, true);
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail () {
        // With no detail, the fields keep their previous text and only a toast is shown.
        if (orderDetail != null) {
            // An empty name is shown as "暂无".
            tvSendName.setText(YDPStringUtils.isEmpty(orderDetail.getSendName()) ? "暂无" :
                    YDPStringUtils.checkString(orderDetail.getSendName()));
            // The four address parts are joined with no separator: province "P", city "C", county
            // "D" and street "S" give "PCDS".
            tvSenderAddress.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getSendProvince())
                    + YDPStringUtils.checkString(orderDetail.getSendCity())
                    + YDPStringUtils.checkString(orderDetail.getSendCounty())
                    + YDPStringUtils.checkString(orderDetail.getSendAddress())));
            tvReceiverName.setText(YDPStringUtils.isEmpty(orderDetail.getReceiveName()) ? "暂无" :
                    YDPStringUtils.checkString(orderDetail.getReceiveName()));
            tvReceiverAddress.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getReceiveProvince())
                    + YDPStringUtils.checkString(orderDetail.getReceiveCity())
                    + YDPStringUtils.checkString(orderDetail.getReceiveCounty()))
                    + YDPStringUtils.checkString(orderDetail.getReceiveAddress()));
            tvGoodType.setText(orderDetail.getCargoName());
            // The weight is shown with a prefix and a "kg" suffix; a weight of 2.5 shows as
            // "重量:2.5kg".
            tvWeight.setText("重量:" + orderDetail.getCargoWeight() + "kg");

        } else {
            YDPUIUtils.showToastSafe("暂时未有订单详情");
        }

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when both the request code and the result code are 17; any other return leaves
        // the stored printer name unchanged.
        if ( 17 == resultCode && 17 == requestCode ) {
            blueName = data.getStringExtra("name");
            // Saving the name lets init and onResume show it on later visits.
            AppDataManager.getPublicSP().putString("blue_name", blueName);
            tvSearchBluetooth.setText("已连接设备:" + blueName);
        }
    }


    /**
     * 展示通知的弹窗
     */
    private void showNoticePopup() {
        // Shows a centered notice popup that dismisses itself after 1.5 s through dismissTimer, or
        // earlier on an outside touch.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_notice, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets a PopupWindow react to outside touches and dismiss on them.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER,
                0, 0);
        backgroundAlpha(0.5f);
        dismissTimer.start();
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                // A touch outside the popup dismisses it and consumes the event; any other touch
                // goes on to the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 显示剩余面单数量的弹窗
     */
    private void showOrderLeftPopup(JSONObject params) {
        // Shows the label number and remaining stock in a centered popup; pressing its button
        // dismisses it and grays the screen's print button.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_left_order_show, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvOrderId = (TextView) view.findViewById(R.id.tv_orderId);
        // This local tvSure is the popup's button; the activity's print button is reached through
        // YDPExtraPrintOrderActivity.this.
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                popupWindow.dismiss();
                YDPExtraPrintOrderActivity.this.tvSure.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
            }
        });
        //展示的面单编号
        tvOrderId.setText(mailNo);
        try {
            tvCount.setText(params.getString("remain_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER,
                0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 添加附加单
     */
    public void addExpressOrderByHttp () {
        // Without a loaded detail, no request is sent at all.
        if (orderDetail == null) {
            return;
        }
        YDPAddExpressOrderReq addExpressOrderReq = new YDPAddExpressOrderReq();
        YDPAddExpressOrderReq.Request request = new YDPAddExpressOrderReq.Request();
        request.setBatchId(batchId);
        request.setDeliveryManId(user.getDeliveryManId());
        request.setOrderId(orderId);
        // The full address is built as province, city and county joined by spaces, then a comma
        // and the street: "P", "C", "D", "S" give "P C D,S".
        request.setReceiverAdderss(orderDetail.getReceiveProvince() + " " + orderDetail.getReceiveCity() + " " + orderDetail.getReceiveCounty() + "," + orderDetail.getReceiveAddress());
        request.setReceiverProvince(orderDetail.getReceiveProvince());
        request.setReceiverCity(orderDetail.getReceiveCity());
        request.setReceiverCounty(orderDetail.getReceiveCounty());
        request.setReceiverName(orderDetail.getReceiveName());
        request.setSenderName(orderDetail.getSendName());
        request.setSenderAdderss(orderDetail.getSendProvince() + " " + orderDetail.getSendCity() + " " + orderDetail.getSendCounty() + "," + orderDetail.getSendAddress());
        request.setSenderProvince(orderDetail.getSendProvince());
        request.setSenderCity(orderDetail.getSendCity());
        request.setSenderCounty(orderDetail.getSendCounty());
        request.setSenderPhone(orderDetail.getSendPhone());
        request.setReceiverPhone(orderDetail.getReceivePhone());
        addExpressOrderReq.setData(request);
        addExpressOrderReq.setAction("capp.express.order.addExpressOrder");
        addExpressOrderReq.setVersion("V1.0");
        addExpressCallback.postStringAsync(addExpressOrderReq, true);
    }

    /**
     * 添加附加菜鸟单
     */
    public void addCaiNiaoOrderByHttp() {
        // Asks for a CaiNiao label for this order and batch through "makeUpElectronicFace"; the
        // response goes to caiNiaoCallback.
        YDPCaiNiaoElectronicFaceReq caiNiaoElectronicFaceReq = new YDPCaiNiaoElectronicFaceReq();
        YDPCaiNiaoElectronicFaceReq.Request exceptionRequest = new YDPCaiNiaoElectronicFaceReq.Request();
        exceptionRequest.setBatchId(batchId);
        exceptionRequest.setwId(orderId);
        caiNiaoElectronicFaceReq.setData(exceptionRequest);
        caiNiaoElectronicFaceReq.setAction("cloudsKappApi.cloudsKappApi.cainiao.makeUpElectronicFace");
        caiNiaoElectronicFaceReq.setVersion("V1.0");
        caiNiaoCallback.initDialog(this);
        caiNiaoCallback.newPostStringAsync(caiNiaoElectronicFaceReq, true);
    }


    /**
     * 检查电子面单是否够用
     */
    private void findOrderLeft () {
        // The stock query carries only the courier id, so the stock is per courier, not per order.
        YDPFindOrderLeftReq findOrderLeftReq = new YDPFindOrderLeftReq();
        YDPFindOrderLeftReq.Request request = new YDPFindOrderLeftReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        findOrderLeftReq.setData(request);
        findOrderLeftReq.setAction("capp.express.order.findOrderLeft");
        findOrderLeftReq.setVersion("V1.0");
        findOrderLeftCallback.postStringAsync(findOrderLeftReq, true);
    }

    /**
     * 查询新生成的附加订单面单
     */
    private void findExpressOrder () {
        // Looks up the extra-order label already created for this courier and order;
        // findExpressCallback parses the result.
        YDPFindExpressOrderReq findExpressOrderReq = new YDPFindExpressOrderReq();
        YDPFindExpressOrderReq.Request request = new YDPFindExpressOrderReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setOrderId(orderId);
        findExpressOrderReq.setData(request);
        findExpressOrderReq.setAction("capp.express.order.findExpressOrder");
        findExpressOrderReq.setVersion("V1.0");
        findExpressCallback.postStringAsync(findExpressOrderReq, true);
    }

    /**
     * 打印代码
     */
    private boolean printOrderLabel(PrintModel printModel) {
        // The printer is looked up twice, once for the null check and once to print, with print
        // mode "common".
        if ( printModel != null ) {
            if ( YDPStringUtils.notNull(PrinterManager.getInstance().getPrinter()) &&
                    PrinterManager.getInstance().getPrinter().printOrder(printModel, "common") )
                return true;
        }
        return false;
    }

    /**
     * 用附加单面单信息填充打印参数，缺少的字段取订单详情
     *
     * @param object
     * @param orderModel
     * @param object_name 从附加单里拿的物品名字段
     */
    private void fillPrintOrder(JSONObject object, PrintModel orderModel, String object_name) throws JSONException {
        // Every object.getString call below throws JSONException when its key is absent. The
        // exception propagates to the print click, which shows "打印失败" and sends nothing.
        LogUtils.i( "obj..modle..", ""+object );


        //barcodenum
        orderModel.setBarcodenum(object.getString("package_wd"));
        //start_site
        orderModel.setStart_site(object.getString("sender_branch_jc"));

        //selectpack
        orderModel.setSelectpack(object.getString("package_wdjc"));

        //ReceiverName
        if (!YDPStringUtils.isEmpty(object.getString("receiver_name"))) {
            // Each name and address field prefers the JSON value and falls back to orderDetail
            // when that value is empty.
            orderModel.setReceiverName(object.getString("receiver_name"));
        } else {
            orderModel.setReceiverName(orderDetail.getReceiveName());
        }
        //ReceiverPhone
        if (!YDPStringUtils.isEmpty(object.getString("receiver_phone"))) {
            // The phone and mobile fields have no fallback; when empty in the JSON, they keep the
            // PrintModel defaults.
            orderModel.setReceiverPhone(object.getString("receiver_phone"));
        }
        //ReceiverMobile
        if (!YDPStringUtils.isEmpty(object.getString("receiver_mobile"))) {
            orderModel.setReceiverMobile(object.getString("receiver_mobile"));
        }
        //sendAddress
        if (!YDPStringUtils.isEmpty(object.getString("receiver_area_names"))) {
            orderModel.setReceiver_sendAddress(object.getString("receiver_area_names"));
        } else {
            // The fallback area puts a space only after the province: "P", "C", "D" give "P CD".
            orderModel.setReceiver_sendAddress(orderDetail.getReceiveProvince() + " "
                    + orderDetail.getReceiveCity() + orderDetail.getReceiveCounty());
        }
        //recOfAddress
        if (!YDPStringUtils.isEmpty(object.getString("receiver_area_names"),
                object.getString("receiver_address"))) {
            // Needs both the area names and the street; removerRepeatAddress receives both, and if
            // either check fails, only the detail's street is used.
            orderModel.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(object.getString("receiver_area_names"),
                    object.getString("receiver_address")));
        } else {
            orderModel.setReceiver_recOfAddress(orderDetail.getReceiveAddress());
        }
        //Receiver_company
        orderModel.setReceiver_company(object.getString("receiver_company"));
        //sendName
        if (!YDPStringUtils.isEmpty(object.getString("sender_name"))) {
            orderModel.setSenderName(object.getString("sender_name"));
        } else {
            orderModel.setSenderName(orderDetail.getSendName());
        }
        //SenderPhone
        if (!YDPStringUtils.isEmpty(object.getString("sender_phone"))) {
            orderModel.setSenderPhone(object.getString("sender_phone"));
        }
        //SenderMobile
        if (!YDPStringUtils.isEmpty(object.getString("sender_mobile"))) {
            orderModel.setSenderMobile(object.getString("sender_mobile"));
        }
        //Sender_sendAddress
        if (!YDPStringUtils.isEmpty(object.getString("sender_area_names"))) {
            orderModel.setSender_sendAddress(object.getString("sender_area_names"));
        } else {
            orderModel.setSender_sendAddress(orderDetail.getSendProvince() + " "
                    + orderDetail.getSendCity() + orderDetail.getSendCounty());
        }

        //Sender_recOfAddress
        orderModel.setSender_recOfAddress(orderDetail.getSendAddress());
        //printDate printTime
        String time = object.getString("time");
        // Splits "time" by position. The first 10 characters become the date. Characters 10–18
        // (nine, including the leading separator) become the time, and that is set when the
        // string has at least 19 characters. A 19-character value yields substrings of 10 and 9
        // characters.
        if (!YDPStringUtils.isEmpty(time) && 10 < time.length()) {
            // The date is set for any time string of 11 or more characters, and the time only for
            // 19 or more; a 15-character value gets a date but no time.
            orderModel.setPrintDate(time.substring(0, 10));
        }
        if (!YDPStringUtils.isEmpty(time) && 19 <= time.length()) {
            orderModel.setPrintTime(time.substring(10, 19));
        }
        //weight
        if (!YDPStringUtils.isEmpty(object.getString("weight"))) {
            // The weight from the JSON takes precedence; the detail's cargo weight is used only
            // when the JSON value is empty.
            orderModel.setWeight(object.getString("weight"));
        } else {
            orderModel.setWeight(orderDetail.getCargoWeight());
        }

        //OrderType
        String mailNo = object.getString("mailno");
        // Numbers longer than two characters that start with "39" get the Other type; "3912345"
        // maps to Other, while "39" alone falls through to the order_type lookup.
        if (mailNo.length() > 2 && mailNo.substring(0, 2).equalsIgnoreCase("39")) {
            orderModel.setOrdertype(OrderTypeNew.Other.getDes());
        } else {
            // Otherwise the JSON's order_type code is mapped to its description through
            // OrderTypeNew.
            orderModel.setOrdertype(OrderTypeNew.getDes(object.getString("order_type")));
        }
        //TagCode
        orderModel.setTagCode("");
        //Mailno
        orderModel.setMailno(object.getString("mailno"));
        //num_now
        orderModel.setNum_now(object.getString("bigpen_code"));
        //start_address
        orderModel.setStart_address(object.getString("position"));
        //lattice_mouth_no
        orderModel.setLattice_mouth_no(object.getString("lattice_mouth_no"));
        //object_name
        orderModel.setObject_name(object_name==null?orderDetail.getCargoName():object_name);

        //mailnoBarcode
        String mailnoBarcode = object.getString("mailno_barcode");
        // The barcode is cut to its first 13 characters; a 15-character value loses its last two,
        // and shorter values pass unchanged.
        if (13 < mailnoBarcode.length()) {
            orderModel.setMailno_barcode(mailnoBarcode.substring(0, 13));
        } else {
            orderModel.setMailno_barcode(mailnoBarcode);
        }

        //product_type
        orderModel.setProduct_type("");
        //receiver_country
        orderModel.setReceiver_country("");
        // The remark always comes from orderDetail, even on the express path.
        orderModel.setExtraRequirement(orderDetail.getOrderRemark());

    }

    /**
     * 用菜鸟订单信息填充打印参数
     */
    private void fillCaiNiaoPrintOrder(PrintModel orderModel, String object_name) throws JSONException {
        // The print click calls this only when caiNiaoOrder is non-null. If it is null here, the
        // method shows a toast and returns normally, leaving the model unfilled.
        if ( caiNiaoOrder == null) {
            YDPUIUtils.showToastSafe("请先获取运单号");
            return;
        }
        //start_site
        orderModel.setStart_site(caiNiaoOrder.getSenderBranch());

        //selectpack
        orderModel.setSelectpack(caiNiaoOrder.getPackageWdjc());


        //ReceiverName
        orderModel.setReceiverName(orderDetail.getReceiveName());
        //sendAddress
        orderModel.setReceiver_sendAddress(orderDetail.getReceiveProvince() + " "
                + orderDetail.getReceiveCity() + orderDetail.getReceiveCounty());
        //recOfAddress
        orderModel.setReceiver_recOfAddress(orderDetail.getReceiveAddress());
        //ReceiverPhone
        orderModel.setReceiverPhone(orderDetail.getReceivePhone() == null ? "" : orderDetail.getReceivePhone());
        // The receive phone is used for both phone and mobile; a null phone becomes "".
        orderModel.setReceiverMobile(orderDetail.getReceivePhone() == null ? "" : orderDetail.getReceivePhone());
        //Sender_sendAddress
        orderModel.setSender_sendAddress(orderDetail.getSendProvince() + " "
                + orderDetail.getSendCity() + orderDetail.getSendCounty());
        //Sender_recOfAddress
        orderModel.setSender_recOfAddress(orderDetail.getSendAddress());
        //sendName
        orderModel.setSenderName(orderDetail.getSendName());
        //SenderPhone
        orderModel.setSenderPhone(orderDetail.getSendPhone() == null ? "" : orderDetail.getSendPhone());
        //SenderMobile
        orderModel.setSenderMobile(orderDetail.getSendPhone() == null ? "" : orderDetail.getSendPhone());
        //weight
        orderModel.setWeight(orderDetail.getCargoWeight());
        //OrderType
        String mailNo = caiNiaoOrder.getMailNo();
        // Uses the same "39" prefix rule as fillPrintOrder, applied to the CaiNiao mail number.
        if (mailNo.length() > 2 && mailNo.substring(0, 2).equalsIgnoreCase("39")) {
            orderModel.setOrdertype(OrderTypeNew.Other.getDes());
        } else {
            // The CaiNiao order type is turned into a string before the lookup, so any value type
            // can be passed.
            orderModel.setOrdertype(OrderTypeNew.getDes("" + caiNiaoOrder.getOrderType()));
        }

        //TagCode
        orderModel.setTagCode(caiNiaoOrder.getMailNoPlatform());
        //Mailno
        orderModel.setMailno(caiNiaoOrder.getMailNo());
        //start_address
        orderModel.setStart_address(caiNiaoOrder.getPosition());
        //num_now
        orderModel.setNum_now(caiNiaoOrder.getPositionTwo());
        //lattice_mouth_no
        orderModel.setLattice_mouth_no(caiNiaoOrder.getPositionThree());
        //object_name
        orderModel.setObject_name(orderDetail.getCargoName() == null ? "" : orderDetail.getCargoName());
        // The remark comes from orderDetail, just as in fillPrintOrder.
        orderModel.setExtraRequirement(orderDetail.getOrderRemark());

        //mailnoBarcode
        String mailnoBarcode = caiNiaoOrder.getMailnoBarcode();
        // The 13-character cut matches fillPrintOrder; a 20-character barcode keeps its first 13
        // characters.
        if (13 < mailnoBarcode.length()) {
            orderModel.setMailno_barcode(mailnoBarcode.substring(0, 13));
        } else {
            orderModel.setMailno_barcode(mailnoBarcode);
        }

        //product_type
        orderModel.setProduct_type("");
        //receiver_country
        orderModel.setReceiver_country("");
    }
}
