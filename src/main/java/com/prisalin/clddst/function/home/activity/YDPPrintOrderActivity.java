/*
 * Shows an order's sender, receiver and cargo, gets or loads its electronic waybill, prints it on
 * a connected Bluetooth printer, then reports the order as changed and delivered. Loading starts
 * in initView. The order-detail request fills orderDetail and then looks up an existing waybill,
 * which fills expressOrderJson and mailNo and switches the layout to show the bill number. Without
 * one, tapping the get-waybill area asks for a new waybill and then queries the remaining count,
 * which a popup shows. The confirm button prints from expressOrderJson and orderDetail, then sends
 * the order-change request, whose success may trigger the arrival request that posts an event and
 * closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPFindOrderLeftReq;
import com.prisalin.clddst.function.home.net.YDPFindOrderLeftRes;
import com.prisalin.clddst.function.home.net.YDPOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单击电子面单打印进入页面
 *
 */
public class YDPPrintOrderActivity extends BaseActivity {


    /**
     * Shared by both popups: each show puts a new window into this field, and the dismiss timer
     * and click handlers dismiss whatever window it holds at that moment.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the order-detail request succeeds; the get-waybill, print and arrival paths all
     * read it, and both the get-waybill handler and the print button return early while it is
     * null.
     */
    private YDPOrderDetailRes.Response orderDetail;
    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView senderAddressView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private TextView goodTypeView;
    private TextView weightView;
    private TextView searchBluetoothView;
    private RelativeLayout getOrderLayout;
    private TextView billNoShowView;
    /**
     * Printer name shown in the status text; loaded from the public preferences under "blue_name"
     * and replaced by the search screen's result.
     */
    private String bluetoothName;
    /**
     * Waybill data parsed from either the lookup or the creation response; the print button does
     * nothing until it is set.
     */
    private JSONObject expressOrderJson;
    private LoginUser loginUser;
    private String cargoType;
    private TextView sureButton;
    /**
     * Order id from the intent; every request built in this screen sends it.
     */
    private String orderNo;
    /**
     * Waybill number read from the "mailno" key of expressOrderJson; it is shown on screen and
     * sent as the origin id of the order-change request.
     */
    private String mailNo;
    private GetLocationInfo locationInfo;
    /**
     * Intent extra "from"; the value "finish" skips the arrival request after the order change
     * succeeds.
     */
    private String sourceFrom;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order);
        // Caches intent extras, the logged-in user, the last location and the saved printer name;
        // the request builders below read these fields instead of asking the manager again.
        orderNo = getIntent().getStringExtra("extra_order_no");
        bluetoothName = AppDataManager.getPublicSP().getString("blue_name", "");
        loginUser = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        sourceFrom = getIntent().getStringExtra("from");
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

        // Starts the chain of order detail and then waybill lookup; its callbacks write into the
        // views found below.
        getOrderDetailByHttp();

        senderNameView = (TextView) findViewById(R.id.tv_send_name);
        senderPhoneView = (TextView) findViewById(R.id.tv_send_phone);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.tv_receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        weightView = (TextView) findViewById(R.id.tv_weight);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        getOrderLayout = (RelativeLayout) findViewById(R.id.rl_get_order);
        billNoShowView = (TextView) findViewById(R.id.tv_bill_no_show);
        searchBluetoothView = (TextView) findViewById(R.id.tv_search_bluetooth);

        // The status text needs both a live Bluetooth link and a usable printer; onResume repeats
        // this check so the text is refreshed on returning to the screen.
        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
            searchBluetoothView.setText("已连接设备:" + bluetoothName);
        } else {
            searchBluetoothView.setText("请先连接蓝牙");
        }

        /**
         * 查找蓝牙
         */
        searchBluetoothView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                // Request code 17 pairs with the check in onActivityResult, which also requires
                // result code 17 before it stores the chosen name.
                startActivityForResult(intent, 17);
            }
        });
        //获取电子面单
        getOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addExpressOrderByHttp();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, so a printer that became unusable after the status
                // text was set sends the user to the search screen instead.
                if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
                    // Taps are handled only after the order detail and a bill have loaded, because
                    // cargo type is read from the detail here.
                    if (null == orderDetail || null == expressOrderJson) {
                        return;
                    }
                    // Cargo type is read here so that the printed goods name follows the loaded
                    // detail.
                    cargoType = orderDetail.getCargo_type();
                    PrintModel modle = new PrintModel();
                    try {
                        // A key missing from the waybill JSON makes getString throw, which ends
                        // the print with a toast before anything reaches the printer.
                        fillPrintData(expressOrderJson, modle, cargoType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        YDPUIUtils.showToastSafe("打印失败");
                        hideDialog();
                        return;
                    }
                    // The order change is sent only after printOrderLabel reports true, so a
                    // failed print leaves the order unchanged on the server.
                    if (!printOrderLabel(modle)) {
                        YDPUIUtils.showToastSafe("打印失败");
                        hideDialog();
                        return;
                    }
                    // mailNo goes as the origin id; the change callback then shows the notice
                    // popup and may request arrival.
                    orderChangeByHttp(mailNo);
                } else {
                    Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                    startActivityForResult(intent, 17);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
            searchBluetoothView.setText("已连接设备:" + bluetoothName);
        } else {
            searchBluetoothView.setText("请先连接蓝牙");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 订单变更
     */
    public SecureHttpTask orderChangeCallback = new SecureHttpTask<YDPOrderChangeReq, YDPOrderChangeRes>() {

        @Override
        public void onTrueMsg(YDPOrderChangeReq req, YDPOrderChangeRes rsp) {
            // A success reply with no body does nothing: no popup and no arrival request.
            if (rsp.getBody() != null) {
                showNoticePopup();
                // Arrival is requested unless the screen came from "finish"; in that case nothing
                // closes the screen after the notice.
                if (!sourceFrom.equals("finish")) {
                    arriveOrderByHttp();
                }
            }
        }

        @Override
        public void onFalseMsg(YDPOrderChangeReq req, YDPOrderChangeRes rsp) {
            YDPUIUtils.showToastSafe(rsp.getBody().getRemark());
        }
    };

    /**
     * Builds the order-change request from the order id, the logged-in courier and the given
     * origin id; amount and weight are sent as empty strings.
     */
    public void orderChangeByHttp(String originId) {

        YDPOrderChangeReq req = new YDPOrderChangeReq();
        YDPOrderChangeReq.Request mRequest = new YDPOrderChangeReq.Request();
        mRequest.setOrderId(orderNo);
        mRequest.setDeliveryManId(loginUser.getDeliveryManId());
        mRequest.setDeliveryManName(loginUser.getName());
        mRequest.setOrderAmount("");
        mRequest.setOrderWeight("");
        mRequest.setPhone(loginUser.getPhone());
        mRequest.setVersion("1.14.5");
        mRequest.setOriginId(originId);
        mRequest.setAppId("app");
        req.setData(mRequest);
        req.setVersion("V1.0");
        req.setAction("capp.new.order.orderChange");
        orderChangeCallback.postStringAsync(req, true);
    }

    /**
     * 送达订单
     */
    public SecureHttpTask arriveOrderCallback = new SecureHttpTask<YDPArriveOrderReq, YDPArriveOrderRes>() {

        @Override
        public void onTrueMsg(YDPArriveOrderReq req, YDPArriveOrderRes rsp) {
            // Tells other screens through the event bus with the key "orderdatachange" and the
            // value 2, then closes this screen.
            EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
            finish();
        }

        @Override
        public void onFalseMsg(YDPArriveOrderReq req, YDPArriveOrderRes rsp) {
            YDPUIUtils.showToastSafe(rsp.getBody().getRemark());
        }
    };

    /**
     * Reached only from the order-change callback, after the print button has checked orderDetail;
     * the position comes from the location cached in init.
     */
    private void arriveOrderByHttp() {
        YDPArriveOrderReq req = new YDPArriveOrderReq();
        YDPArriveOrderReq.Request mRequest = new YDPArriveOrderReq.Request();
        mRequest.setOrderId(orderNo);
        mRequest.setShopId(orderDetail.getShop_id());
        mRequest.setDeliveryId(loginUser.getDeliveryId());
        mRequest.setDeliveryManId(loginUser.getDeliveryManId());
        mRequest.setDeliveryManName(loginUser.getName());
        mRequest.setLatitude(String.valueOf(locationInfo.getLatitude()));
        mRequest.setLongitude(String.valueOf(locationInfo.getLongitude()));
        // Appending "" gives the text form of the order type.
        mRequest.setOrderType(orderDetail.getOrderType() + "");
        mRequest.setPhone(loginUser.getPhone());
        mRequest.setIsTimely(orderDetail.getIs_timely());
        mRequest.setEstimatedArriveTime(orderDetail.getEstimated_arrive_time());
        mRequest.setVersion("1.14.5");
        req.setData(mRequest);
        req.setAction("capp.new.order.aSendHandle");
        req.setVersion("V1.0");
        arriveOrderCallback.postStringAsync(req, true);
    }

    /**
     * 查询订单详情
     */

    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPOrderDetailRes rsp) {
            // Stores the detail before showing it; showOrderDetail shows a toast instead of
            // filling the views if the body's data is null.
            orderDetail = rsp.getBody().getData();
            findExpressOrderByHttp();
            showOrderDetail();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPOrderDetailRes rsp) {
            YDPUIUtils.showToastSafe(rsp.getBody().getRemark());
        }
    };

    private void getOrderDetailByHttp() {
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request mRequest = new YDPOrderDetailReq.Request();
        mRequest.setOrderId(orderNo);
        req.setData(mRequest);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        // initDialog is called only for this first request; the later requests here post without
        // it.
        orderDetailCallback.initDialog(mContext);
        orderDetailCallback.postStringAsync(req, true);
    }

    private void showOrderDetail() {
        if (null != orderDetail) {
            // Empty names and phones show a placeholder, while addresses are joined as province,
            // city, county and street with no separators, each part passed through checkString.
            senderNameView.setText(YDPStringUtils.isEmpty(orderDetail.getSender_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getSender_name()));
            senderPhoneView.setText(YDPStringUtils.isEmpty(orderDetail.getSender_phone()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getSender_phone()));
            senderAddressView.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getSender_province()) + YDPStringUtils.checkString(orderDetail.getSender_city())
                    + YDPStringUtils.checkString(orderDetail.getSender_county()) + YDPStringUtils.checkString(orderDetail.getSender_address())));
            receiverNameView.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_name()));
            receiverPhoneView.setText(YDPStringUtils.isEmpty(orderDetail.getReceiver_phone()) ? "暂无" : YDPStringUtils.checkString(orderDetail.getReceiver_phone()));
            receiverAddressView.setText(YDPStringUtils.checkString(YDPStringUtils.checkString(orderDetail.getReceiver_province()) + YDPStringUtils.checkString(orderDetail.getReceiver_city())
                    + YDPStringUtils.checkString(orderDetail.getReceiver_county())) + YDPStringUtils.checkString(orderDetail.getReceiver_address()));
            // Cargo type is shown as given, with no placeholder; the weight gets a prefix and a
            // unit, so a weight of 2 shows as "重量:2kg".
            goodTypeView.setText(orderDetail.getCargo_type());
            weightView.setText("重量:" + orderDetail.getCargo_weight() + "kg");
        } else {
            YDPUIUtils.showToastSafe("暂时未有订单详情");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's result with code 17 carries the device name in the "name" extra,
        // which is saved to the public preferences so the next visit shows it; any other result
        // leaves the stored name unchanged.
        if (17 == resultCode && 17 == requestCode) {
            bluetoothName = data.getStringExtra("name");
            AppDataManager.getPublicSP().putString("blue_name", bluetoothName);
            searchBluetoothView.setText("已连接设备:" + bluetoothName);
        }
    }

    /**
     * Shows a centered notice over the content with the window dimmed to 0.5 alpha, and starts the
     * timer that dismisses it after 1500 ms.
     */
    private void showNoticePopup() {

        View contentView = LayoutInflater.from(YDPPrintOrderActivity.this).inflate(R.layout.pop_notice, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 消失时背景色变亮
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dismiss listener runs on each dismissal, whether the timer or an outside touch
        // causes it.
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        dismissTimer.start();
        // popupWindow触摸点击消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the window are consumed and dismiss it; other touches go on to
                // the popup's content.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Counts 1500 ms with 10 ms ticks that do nothing; only onFinish has an effect.
     */
    CountDownTimer dismissTimer = new CountDownTimer(1500, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            popupWindow.dismiss();
        }
    };


    /**
     * Shows the remaining-waybill popup. Its confirm button is what switches the page from the
     * get-waybill area to the bill number, so a new waybill changes the layout only after the user
     * confirms.
     */
    private void showLeftOrderPopup(JSONObject jsonObject) {
        View contentView = LayoutInflater.from(YDPPrintOrderActivity.this).inflate(R.layout.pop_left_order_show, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置消失时背景色变亮
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        //setOutsideTouchable(true)点击外部，popupwindow消失。
        //setFocusable()获得焦点才有效，setOutsideTouchable()内部有设置获得焦点
        popupWindow.setOutsideTouchable(true);
        TextView countView = (TextView) contentView.findViewById(R.id.tv_count);
        TextView orderIdView = (TextView) contentView.findViewById(R.id.tv_orderId);
        TextView sureView = (TextView) contentView.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                billNoShowView.setVisibility(View.VISIBLE);
                getOrderLayout.setVisibility(View.GONE);
                billNoShowView.setText("运单号:" + mailNo);
                sureButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
            }
        });

        // mailNo is already set by the creation callback before this popup is requested.
        orderIdView.setText(mailNo);
        try {
            // If "remain_num" is missing, the count view keeps its layout text and the popup still
            // shows.
            countView.setText(jsonObject.getString("remain_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    public SecureHttpTask addExpressOrderCallback = new SecureHttpTask<YDPAddExpressOrderReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPAddExpressOrderReq req, YDPAddExpressOrderRes rsp) {
            // Data is turned into text by concatenation, so a null value becomes the text "null",
            // which JSONObject rejects, and the handler then returns without querying the count.
            Object objData = rsp.getBody().getData();
            String str = objData + "";
            if (null != str) {
                try {
                    expressOrderJson = new JSONObject(str);
                    // mailNo must be set before the count query, since the popup that query opens
                    // displays it.
                    mailNo = expressOrderJson.getString("mailno");
                    cargoType = orderDetail.getCargo_type();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The remaining-count query runs only when the bill data parsed.
                findOrderLeftByHttp();
            }
        }

        @Override
        public void onFalseMsg(YDPAddExpressOrderReq req, YDPAddExpressOrderRes rsp) {
            YDPUIUtils.showToastSafe(rsp.getBody().getRemark());
        }
    };

    public void addExpressOrderByHttp() {
        // A tap before the detail arrives does nothing, since every address field comes from
        // orderDetail.
        if (null == orderDetail) {
            return;
        }
        YDPAddExpressOrderReq req = new YDPAddExpressOrderReq();
        YDPAddExpressOrderReq.Request mRequest = new YDPAddExpressOrderReq.Request();
        mRequest.setDeliveryManId(loginUser.getDeliveryManId());
        mRequest.setOrderId(orderNo);
        // Full addresses are built as "province city county,street"; province A, city B, county C
        // and street D give "A B C,D", and null parts appear as the text null.
        mRequest.setReceiverAdderss(orderDetail.getReceiver_province() + " " + orderDetail.getReceiver_city() + " " + orderDetail.getReceiver_county() + "," + orderDetail.getReceiver_address());
        mRequest.setReceiverProvince(orderDetail.getReceiver_province());
        mRequest.setReceiverCity(orderDetail.getReceiver_city());
        mRequest.setReceiverCounty(orderDetail.getReceiver_county());
        mRequest.setReceiverName(orderDetail.getReceiver_name());
        mRequest.setReceiverPhone(orderDetail.getReceiver_phone());
        mRequest.setSenderName(orderDetail.getSender_name());
        mRequest.setSenderPhone(orderDetail.getSender_phone());
        mRequest.setSenderAdderss(orderDetail.getSender_province() + " " + orderDetail.getSender_city() + " " + orderDetail.getSender_county() + "," + orderDetail.getSender_address());
        mRequest.setSenderProvince(orderDetail.getSender_province());
        mRequest.setSenderCity(orderDetail.getSender_city());
        mRequest.setSenderCounty(orderDetail.getSender_county());
        req.setData(mRequest);
        req.setAction("capp.express.order.addExpressOrder");
        req.setVersion("V1.0");
        addExpressOrderCallback.postStringAsync(req, true);
    }


    /**
     * 查询剩余电子面单
     */
    public SecureHttpTask findOrderLeftCallback = new SecureHttpTask<YDPFindOrderLeftReq, YDPFindOrderLeftRes>() {
        @Override
        public void onTrueMsg(YDPFindOrderLeftReq req, YDPFindOrderLeftRes rsp) {
            Object objData = rsp.getBody().getData();
            String str = objData + "";
            // This callback tests the raw data for null before converting it: null shows a toast,
            // and text that fails to parse is only logged with no popup.
            if (null != objData) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    showLeftOrderPopup(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                YDPUIUtils.showToastSafe("电子面单余量获取失败");
            }
        }

        @Override
        public void onFalseMsg(YDPFindOrderLeftReq req, YDPFindOrderLeftRes rsp) {
            // Any false reply is reported as too few waybills, whatever its remark says.
            YDPUIUtils.showToastSafe("电子面单不足");
        }
    };

    private void findOrderLeftByHttp() {
        YDPFindOrderLeftReq req = new YDPFindOrderLeftReq();
        YDPFindOrderLeftReq.Request mRequest = new YDPFindOrderLeftReq.Request();
        mRequest.setDeliveryManId(loginUser.getDeliveryManId());
        req.setData(mRequest);
        req.setAction("capp.express.order.findOrderLeft");
        req.setVersion("V1.0");
        findOrderLeftCallback.postStringAsync(req, true);
    }


    /**
     * 查询电子面单
     */
    public SecureHttpTask findExpressOrderCallback = new SecureHttpTask<YDPFindExpressOrderReq, YDPFindExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPFindExpressOrderReq req, YDPFindExpressOrderRes rsp) {
            if (YDPStringUtils.isEmpty(rsp.getBody().getData())) {
                Object objData = rsp.getBody().getData();
                String str = objData + "";
                try {
                    expressOrderJson = new JSONObject(str);
                    mailNo = expressOrderJson.getString("mailno");
                    billNoShowView.setVisibility(View.VISIBLE);
                    getOrderLayout.setVisibility(View.GONE);
                    billNoShowView.setText("运单号:" + mailNo);
                    sureButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                billNoShowView.setVisibility(View.GONE);
                getOrderLayout.setVisibility(View.VISIBLE);
                sureButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));

            }
        }

        // A failed lookup shows the get-waybill area and hides the bill number, so the user can
        // ask for a new waybill.
        @Override
        public void onFalseMsg(YDPFindExpressOrderReq req, YDPFindExpressOrderRes rsp) {
            billNoShowView.setVisibility(View.GONE);
            getOrderLayout.setVisibility(View.VISIBLE);
            sureButton.setBackground(getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
        }
    };

    /**
     * Called from the detail callback, so it runs only after orderDetail is stored.
     */
    private void findExpressOrderByHttp() {
        YDPFindExpressOrderReq req = new YDPFindExpressOrderReq();
        YDPFindExpressOrderReq.Request mRequest = new YDPFindExpressOrderReq.Request();
        mRequest.setDeliveryManId(loginUser.getDeliveryManId());
        mRequest.setOrderId(orderNo);
        req.setData(mRequest);
        req.setAction("capp.express.order.findExpressOrder");
        req.setVersion("V1.0");
        findExpressOrderCallback.postStringAsync(req, true);
    }

    /**
     * Returns false when the model is null or no printer is available; otherwise it returns what
     * printOrder reports for the model with the "card" argument.
     */
    private boolean printOrderLabel(PrintModel modle) {
        Boolean ret = false;
        if (null != modle) {
            if (YDPStringUtils.notNull(PrinterManager.getInstance().getPrinter())) {
                ret = PrinterManager.getInstance().getPrinter().printOrder(modle, "card");
            }
        } else {
            return false;
        }
        return ret;
    }

    private void fillPrintData(JSONObject obj, PrintModel modle, String object) throws JSONException {
        // Copies the waybill JSON into the print model, preferring each JSON value and falling
        // back to orderDetail when it is empty. getString throws when a key is absent, so each key
        // read here must exist in the response even when a fallback exists, because presence is
        // checked before emptiness.
        LogUtils.i("obj..modle..", obj + "");
        // 面单号
        modle.setBarcodenum(obj.getString("package_wd"));
        // 发件网点
        modle.setStart_site(obj.getString("sender_branch_jc"));
        // 集包地
        modle.setSelectpack(obj.getString("package_wdjc"));

        //收件人姓名
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_name"))) {
            modle.setReceiverName(obj.getString("receiver_name"));
        } else {
            modle.setReceiverName(orderDetail.getReceiver_name());
        }
        //收件人电话
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_phone"))) {
            modle.setReceiverPhone(obj.getString("receiver_phone"));
        } else {
            // The phone field falls back to the detail's tel value, while the mobile field below
            // falls back to the detail's phone value.
            modle.setReceiverPhone(orderDetail.getReceiver_tel());
        }
        //收件人手机
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_mobile"))) {
            modle.setReceiverMobile(obj.getString("receiver_mobile"));
        } else {
            modle.setReceiverMobile(orderDetail.getReceiver_phone());
        }
        //收件人地址
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_area_names"))) {
            modle.setReceiver_sendAddress(obj.getString("receiver_area_names"));
        } else {
            // The fallback area puts a space between province and city but none between city and
            // county, so A, B and C give "A BC".
            modle.setReceiver_sendAddress(orderDetail.getReceiver_province() + " " + orderDetail.getReceiver_city() + orderDetail.getReceiver_county());
        }
        // Whether the area prefix is stripped from the street with removerRepeatAddress depends on
        // both the area names and the street; otherwise the detail's street address alone is
        // printed.
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_area_names"), obj.getString("receiver_address"))) {
            modle.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(obj.getString("receiver_area_names"), obj.getString("receiver_address")));
        } else {
            modle.setReceiver_recOfAddress(orderDetail.getReceiver_address());
        }
        //收件方公司
        modle.setReceiver_company(obj.getString("receiver_company"));
        //寄件人姓名
        if (!YDPStringUtils.isEmpty(obj.getString("sender_name"))) {
            modle.setSenderName(obj.getString("sender_name"));
        } else {
            modle.setSenderName(orderDetail.getSender_name());
        }
        //寄件人电话
        if (!YDPStringUtils.isEmpty(obj.getString("sender_phone"))) {
            modle.setSenderPhone(obj.getString("sender_phone"));
        } else {
            modle.setSenderPhone(orderDetail.getSender_phone());
        }
        //寄件人手机
        if (!YDPStringUtils.isEmpty(obj.getString("sender_mobile"))) {
            modle.setSenderMobile(obj.getString("sender_mobile"));
        } else {
            // Sender mobile falls back to the detail's phone, the same value as the sender phone
            // fallback.
            modle.setSenderMobile(orderDetail.getSender_phone());
        }
        //寄件人地址
        if (!YDPStringUtils.isEmpty(obj.getString("sender_area_names"))) {
            modle.setSender_sendAddress(obj.getString("sender_area_names"));
        } else {
            modle.setSender_sendAddress(orderDetail.getSender_province() + " " + orderDetail.getSender_city() + orderDetail.getSender_county());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("sender_area_names"), obj.getString("sender_address"))) {
            modle.setSender_recOfAddress(YDPStringUtils.removerRepeatAddress(obj.getString("sender_area_names"), obj.getString("sender_address")));
        } else {
            modle.setSender_recOfAddress(orderDetail.getSender_address());
        }
        // 打印日期
        String printDate = obj.getString("time");
        // The date takes the first ten characters and needs more than ten; a value of exactly ten
        // characters sets no date.
        if (!YDPStringUtils.isEmpty(printDate) && 10 < printDate.length()) {
            modle.setPrintDate(printDate.substring(0, 10));
        }
        // The time part is set when the value has at least 19 characters. A value of 11 to 18
        // characters sets the date but leaves the print time unset.
        if (!YDPStringUtils.isEmpty(printDate) && 19 <= printDate.length()) {
            // For a value of 19 or more characters, characters 10 to 18 (nine characters) become
            // the time, so whatever sits at index 10 is kept.
            modle.setPrintTime(printDate.substring(10, 19));
        }
        //快件重量
        if (!YDPStringUtils.isEmpty(obj.getString("weight"))) {
            modle.setWeight(obj.getString("weight"));
        } else {
            // The detail's cargo weight is used when the JSON weight is empty.
            modle.setWeight(orderDetail.getCargo_weight());
        }
        //订单类型
        String orderNumer = obj.getString("mailno");
        // Waybill numbers longer than two characters that start with "39" print as the Other type,
        // and all others map the JSON order_type through OrderTypeNew; a number that is just "39"
        // fails the length test and uses order_type.
        if (orderNumer.length() > 2 && orderNumer.substring(0, 2).equalsIgnoreCase("39")) {
            modle.setOrdertype(OrderTypeNew.Other.getDes());
        } else {
            modle.setOrdertype(OrderTypeNew.getDes(obj.getString("order_type")));
        }
        //集包标签
        modle.setTagCode("");
        //运单号
        modle.setMailno(obj.getString("mailno"));
        // 序号
        modle.setNum_now(obj.getString("bigpen_code"));
        // 始发地
        modle.setStart_address(obj.getString("position"));
        //口号
        modle.setLattice_mouth_no(obj.getString("lattice_mouth_no"));
        //物品类型
        modle.setObject_name(object);
        //快递单号
        String mailnoString = obj.getString("mailno_barcode");
        //快件条码
        if (13 < mailnoString.length()) {
            // The barcode is cut to at most 13 characters, so a 15-character value keeps its first
            // 13; shorter values pass unchanged.
            modle.setMailno_barcode(mailnoString.substring(0, 13));
        } else {
            modle.setMailno_barcode(mailnoString);
        }
        //产品类型
        modle.setProduct_type("");
        //收件国家
        modle.setReceiver_country("");

        //备注
        modle.setExtraRequirement(orderDetail.getOrder_remark());
    }
}
