/*
 * Shows one batch's orders to the courier, lets them pick up to ten, then creates a waybill and
 * prints a label for the picked orders one after another on a connected Bluetooth printer before
 * reporting the batch to the server. loadOrderDetails fills the list through orderDetailCallback.
 * updateCheckAll rebuilds selectedOrders after every change to the check marks. A print run goes
 * from sureButton to addExpressOrderByHttp, then to one of three waybill callbacks, then to
 * printOrder, and after a 3-second delay on to the next order; the shared printIndex cursor moves
 * forward and printedOrders collects each finished order. A print failure reports only the printed
 * orders through upLoadSuccessedByHttp; after the last order, orderChangeByHttp reports every
 * selected order. A row can also be flagged abnormal through a reason dialog followed by a confirm
 * dialog.
 */
package com.prisalin.clddst.function.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.enumeration.OrderTypeNew;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.manager.PrinterManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.function.home.activity.YDPBatchPrintOrderActivity;
import com.prisalin.clddst.function.home.activity.YDPSearchBlueBoothActivity;
import com.prisalin.clddst.function.home.adapter.PrintOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPAccountListRes;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderReq;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderCancelReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderCancelRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailsRes;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoOrderReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPTerminalPringInfoReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：打印订单列表
 */
@SuppressLint("ValidFragment")
public class YDPWaitPrintListFragment extends BaseFragment {
    /**
     * Header views (name, phone, address) are bound from the list header in initView;
     * checkAllIcon, sumText and sureButton form the footer that updateCheckAll keeps in step with
     * the selection.
     */
    private TextView shopName;
    private TextView shopPhone;
    private TextView shopAddress;
    private ImageView checkAllIcon;
    private TextView sumText;
    private TextView sureButton;
    private SmartRefreshLayout refreshLayout;

    /**
     * Reset to 0 each time showReasonDialog opens and read by ExceptionReasonAdapter.getView to
     * decide which row is highlighted.
     */
    private int selectedReasonIndex = 0;            // 异常类型选中的位置
    /**
     * Mirrors checkAllIcon's selected state as last computed by updateCheckAll; the select-all row
     * uses it to choose between checking every selectable row and clearing all rows.
     */
    private boolean allChecked;
    public LoginUser deliveryUser;
    private String batchId;
    private List<YDPExceptionReasonRes.DataBean> exceptionReasons;                  // 异常原因
    private YDPExceptionReasonRes.DataBean selectedReason;                          // 选中的原因
    /**
     * Whole batch response from the last detail load; every waybill request, both label fill
     * methods and both reports read sender and identity fields from it, so they depend on
     * orderDetailCallback having run.
     */
    private YDPBatchOrderDetailsRes.Response.DataBean orderDetail;
    /**
     * Row whose abnormal button was tapped; reportAbnormalByHttp sends its WId.
     */
    private YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean clickedOrder;
    private PrintOrderAdapter orderAdapter;

    private int orderSource;
    private String couponUserId;
    /**
     * Account type from the default-account response: 0 blocks printing, while 1, 2 and 3 pick the
     * waybill request in addExpressOrderByHttp, and 3 also picks fillCaiNiaoPrintInfo in
     * printOrder.
     */
    private int printType;
    private ArrayList<YDPAccountListRes.RowsBean> accountList;
    /**
     * Last parsed waybill response, overwritten for each order and read by printOrder.
     */
    private JSONObject printInfo;
    /**
     * Terminal binding from findTerminalBindByHttp; its branch and salesman codes are required
     * when printType is 2.
     */
    private YDPPrintTerminalFindBindRes.Response terminalBind;
    private JSONArray caiNiaoInfos;
    /**
     * Set in orderDetailCallback from the last listed row whose status isn't 5, and sent as the
     * batch-level pay status in both reports.
     */
    private int orderPayStatus;
    private String mailNo;
    /**
     * orderId and currentOrder describe the order at printIndex; addExpressOrderByHttp sets them
     * and the request builders and both label fill methods read them.
     */
    private String orderId;
    private YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean currentOrder;
    /**
     * Cursor into selectedOrders for the running print; reset to 0 when a run starts and again
     * after its last order.
     */
    private int printIndex = 0;
    private String cargoName;
    /**
     * updateCheckAll rebuilds selectedOrders from the checked, selectable rows, and its order is
     * the print order. printedOrders grows by one after each successful print and backs the
     * partial report in upLoadSuccessedByHttp.
     */
    public ArrayList<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> selectedOrders = new ArrayList<>();
    public ArrayList<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> printedOrders = new ArrayList<>();
    /**
     * 订单详情返回
     */
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPBatchOrderDetailReq, YDPBatchOrderDetailsRes>() {
        @Override
        public void onTrueMsg(YDPBatchOrderDetailReq request, YDPBatchOrderDetailsRes response) {
            // Walks the rows once: it pre-checks the first ten selectable rows, filters rows into
            // visibleOrders and updates orderPayStatus as it goes.
            orderDetail = response.getBody().getData();
            couponUserId = orderDetail.getCouponUserId();
            List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> list = orderDetail.getPriceAccountDetailResponseDTOList();
            List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> visibleOrders = new ArrayList<>();
            // Counts pre-checks so that at most ten rows start checked, matching the ten-order
            // limit enforced by the print button; once ten are reached, later rows keep their
            // existing checked flag.
            int preselectedCount = 0;
            for (int i = 0; i < list.size(); i++) {
                YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean detailBean = list.get(i);
                int orderStatus = detailBean.getOrderStatus();
                if (preselectedCount < 10) {
                    // Rows with kappAction 6 or 7 or orderStatus 4 or 5 are the same set that
                    // updateCheckAll and the click handlers treat as not selectable, so they are
                    // unchecked here. Example: three rows with statuses 1, 5 and 2 and kappAction
                    // 0 check rows one and three.
                    if (detailBean.getKappAction() != 7 && detailBean.getKappAction() != 6 && orderStatus != 4 && orderStatus != 5) {
                        detailBean.setChecked(true);
                        preselectedCount++;
                    } else {
                        detailBean.setChecked(false);
                    }
                }
                // Traced case by case, the bracketed clause holds for every status, because a
                // status of 5 is neither 1 nor 2. As a result only orderStatus 4 is dropped, and
                // status 5 rows stay listed but cannot be selected.
                if (orderStatus != 4 && (orderStatus != 5 || (orderStatus != 1 && orderStatus != 2))) {
                    visibleOrders.add(detailBean);
                    // Each listed row whose status isn't 5 overwrites orderPayStatus, so the last
                    // such row wins.
                    if (orderStatus != 5) {
                        orderPayStatus = detailBean.getOrderPayStatus();
                    }
                }
                // setData runs on every pass with the list built so far, so after the last pass
                // the adapter holds the full filtered list and the header shows the batch's
                // sender.
                orderAdapter.setData(visibleOrders);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                shopName.setText(orderDetail.getSendName());
                shopPhone.setText(orderDetail.getSendPhone());
                // The address parts are joined without separators: province P, city C, county D
                // and street S show as PCDS.
                shopAddress.setText(orderDetail.getSendProvince() + orderDetail.getSendCity()
                        + orderDetail.getSendCounty() + orderDetail.getSendAddress());
            }
            // Recomputes selectedOrders and the footer from the fresh rows; if no selectable row
            // remains, this closes the activity.
            updateCheckAll();
        }

        @Override
        public void onFalseMsg(YDPBatchOrderDetailReq request, YDPBatchOrderDetailsRes response) {
            // A server-side failure only shows the remark and leaves the adapter's rows unchanged.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 默认账户
     */
    public SecureHttpTask defaultAccountCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq request, YDPBatchOrderChangeRes response) {
            // The account type is saved in two places: in printType, which gates and routes
            // printing, and as text under default_print_type in the shared preferences.
            if (response.getBody() != null) {
                YDPBatchOrderChangeRes.Response.DataBean data = response.getBody().getData();
                if (YDPStringUtils.isEmpty(data)) {
                    printType = data.getType();
                    AppDataManager.getPublicSP().putString("default_print_type", printType + "");
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq request, YDPBatchOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 获取异常原因回调
     */
    public SecureHttpTask exceptionReasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            // Replaces the reason list with the server's and preselects its first entry; an empty
            // list keeps the previous selectedReason.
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
     * 标志为异常回调
     */
    public SecureHttpTask cancelOrderCallback = new SecureHttpTask<YDPBatchOrderCancelReq, YDPBatchOrderCancelRes>() {

        @Override
        public void onTrueMsg(YDPBatchOrderCancelReq request, YDPBatchOrderCancelRes response) {
            // On success the batch is reloaded, so the flagged row shows its new status and the
            // selection is recomputed.
            if (response.isSuccess()) {
                YDPUIUtils.showToastSafe("标记异常成功");
                loadOrderDetails();
            } else {
                YDPUIUtils.showToastSafe(response.getBody().getRemark());
            }
        }

        @Override
        public void onFalseMsg(YDPBatchOrderCancelReq request, YDPBatchOrderCancelRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 确认订单接口
     */
    public SecureHttpTask orderChangeCallback = new SecureHttpTask<YDPBatchOrderChangeReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPBatchOrderChangeReq request, YDPBatchOrderChangeRes response) {
            // Finishes the activity as soon as the server accepts the report; in the shown code
            // only upLoadSuccessedByHttp posts with this task, after a failed print.
            if (response.getBody() != null) {
                if (response.getBody().isResult()) {
                    getActivity().finish();
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPBatchOrderChangeReq request, YDPBatchOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 确认订单接口，成功后延迟关闭页面
     */
    public SecureHttpTask orderChangeDelayCallback = new SecureHttpTask<YDPBatchOrderChangeReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPBatchOrderChangeReq request, YDPBatchOrderChangeRes response) {
            if (response.getBody() != null) {
                if (response.getBody().isResult()) {
                    // Finishes 1.5 s later on the UI thread; the null check skips finish if the
                    // fragment has been detached by then.
                    sureButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 1500);
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPBatchOrderChangeReq request, YDPBatchOrderChangeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 获取终端机信息
     */
    public SecureHttpTask terminalFindBindCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq request, YDPPrintTerminalFindBindRes response) {
            // A null body leaves the previous binding in place and failures are ignored, so
            // terminalBind may stay null; with printType 2 the run then stops with a toast.
            if (response.getBody() != null) terminalBind = response.getBody().getData();
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq request, YDPPrintTerminalFindBindRes response) {
        }
    };
    /**
     * 终端机服务生成运单
     */
    public SecureHttpTask printInfoCallback = new SecureHttpTask<YDPTerminalPringInfoReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPTerminalPringInfoReq request, YDPAddExpressOrderRes response) {
            // Concatenating with an empty string turns a null payload into the text null, which
            // the JSONObject constructor rejects with JSONException, so it lands in the catch that
            // re-enables the button.
            String datas = response.getBody().getData() + "";
            if (datas != null) {
                try {
                    printInfo = new JSONObject(datas);
                    // The waybill number is stored on the order at printIndex so the final
                    // sureOrder report carries it as shipId, and then the label is printed.
                    mailNo = printInfo.getString("mailno");
                    selectedOrders.get(printIndex).setShipId(mailNo);
                    printOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Re-enabling the button ends the run here; this path sends no report for
                    // orders already printed.
                    sureButton.setClickable(true);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPTerminalPringInfoReq request, YDPAddExpressOrderRes response) {
            // A failure re-enables the button so the user can start the run again.
            sureButton.setClickable(true);
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 快服务生成运单
     */
    public SecureHttpTask addExpressOrderCallback = new SecureHttpTask<YDPAddExpressOrderReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPAddExpressOrderReq request, YDPAddExpressOrderRes response) {
            // Same flow as printInfoCallback: parse the object, store mailno on the order at
            // printIndex, then print.
            String datas = response.getBody().getData() + "";
            if (datas != null) {
                try {
                    printInfo = new JSONObject(datas);
                    mailNo = printInfo.getString("mailno");
                    selectedOrders.get(printIndex).setShipId(mailNo);
                    printOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                    sureButton.setClickable(true);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPAddExpressOrderReq request, YDPAddExpressOrderRes response) {
            sureButton.setClickable(true);
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
    /**
     * 手动下单（菜鸟面单）
     */
    public SecureHttpTask caiNiaoOrderCallback = new SecureHttpTask<YDPCaiNiaoOrderReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPCaiNiaoOrderReq request, YDPAddExpressOrderRes response) {
            String datas = response.getBody().getData() + "";
            if (datas != null) {
                try {
                    // This response is a JSON array; only its first element is used, and the
                    // number sits under mail_no rather than mailno.
                    caiNiaoInfos = new JSONArray(datas);
                    printInfo = caiNiaoInfos.getJSONObject(0);
                    mailNo = printInfo.getString("mail_no");
                    selectedOrders.get(printIndex).setShipId(mailNo);
                    printOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                    sureButton.setClickable(true);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPCaiNiaoOrderReq request, YDPAddExpressOrderRes response) {
            sureButton.setClickable(true);
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * The arguments are kept on instance fields, and the logged-in user is read once here;
     * deliveryUser supplies the ids, name and phone for every request.
     */
    @SuppressLint("ValidFragment")
    public YDPWaitPrintListFragment(String batchId, int orderSource, String extraRequirement) {
        this.batchId = batchId;
        this.extraRequirement = extraRequirement;
        this.orderSource = orderSource;
        deliveryUser = AppDataManager.getInstance().getUser();
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_printorder);
    }

    @Override
    protected void initView(View view) {
        // lv_account shows the orders, ll_left is the select-all row and sp_layout wraps the list
        // for pull-to-refresh.
        ListView lvData = view.findViewById(R.id.lv_account);
        LinearLayout layAccountRoot = view.findViewById(R.id.ll_left);
        refreshLayout = view.findViewById(R.id.sp_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshZone) {
                // A pull only plays the refresh animation and closes it after 1.5 s; no request is
                // sent, so only loadOrderDetails reloads the data.
                refreshLayout.finishRefresh(1500);/*延迟1.5秒后刷新完成*/
            }
        });
        checkAllIcon = view.findViewById(R.id.iv_checkall);
        sumText = view.findViewById(R.id.tv_sum);
        sureButton = view.findViewById(R.id.tv_sure);

        layAccountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all checks every selectable row, with no ten-row cap, and leaves blocked
                // rows unchecked; when allChecked is already true, every row is cleared instead.
                if (!allChecked) {
                    for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : orderAdapter.getData()) {
                        if (item.getKappAction() == 7 || item.getKappAction() == 6 || item.getOrderStatus() == 4 || item.getOrderStatus() == 5) {
                            item.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                } else {
                    for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : orderAdapter.getData()) {
                        item.setChecked(false);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
                updateCheckAll();
            }
        });

        // The header is added before setAdapter, so list positions are shifted by one: position 0
        // is the header and adapter row i sits at position i + 1.
        View headerView = View.inflate(getContext(), R.layout.ydp_header_printorder, null);
        shopName = headerView.findViewById(R.id.tv_shop_name);
        ImageView iv_tel = headerView.findViewById(R.id.iv_tel);
        shopPhone = headerView.findViewById(R.id.tv_shop_phone);
        shopAddress = headerView.findViewById(R.id.tv_shop_address);
        lvData.addHeaderView(headerView);
        orderAdapter = new PrintOrderAdapter(getContext());
        accountList = new ArrayList<>();
        lvData.setAdapter(orderAdapter);
        lvData.setDivider(null);

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Tapping the third order arrives as position 3 and maps
                // to adapter item 2.
                if (position == 0) {
                    return;
                }
                YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item = orderAdapter.getItem(position - 1);
                // Blocked rows ignore taps, so their checked flag cannot be turned on here.
                if (item.getKappAction() == 7 || item.getKappAction() == 6 || item.getOrderStatus() == 4 || item.getOrderStatus() == 5) {
                    return;
                }
                orderAdapter.getItem(position - 1).
                        setChecked(!orderAdapter.getItem(position - 1).isChecked());
                orderAdapter.notifyDataSetChanged();
                updateCheckAll();
            }
        });

        orderAdapter.setViewClickListener(new BaseListViewAdapter.ViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The adapter reports its own item index, so no header offset is subtracted. The
                // dialog opens only when orderStatus is neither 5 nor 7 and kappAction is not 6.
                clickedOrder = orderAdapter.getData().get(position);
                if (clickedOrder.getOrderStatus() != 5 && clickedOrder.getKappAction() != 6 && clickedOrder.getOrderStatus() != 7) {
                    showReasonDialog();
                }
            }
        });
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the header phone text is non-empty and passes
                // StringUtils.isNumeric; otherwise a toast says there is no contact.
                String phoneNum = shopPhone.getText().toString().trim();
                if (!YDPStringUtils.isEmpty(phoneNum) && StringUtils.isNumeric(phoneNum)) {
                    SystemFunctionManager sm = new SystemFunctionManager(mContext);
                    sm.callPhone(phoneNum);
                } else {
                    Toast.makeText(getActivity(), "暂无联系方式", Toast.LENGTH_SHORT).show();
                }

            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs both a connected Bluetooth device and an enabled printer;
                // otherwise the device search screen opens with request code 17.
                if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
                    if (printType == 0) {
                        YDPUIUtils.showToastSafe("请先设置打单账户");
                        return;
                    }
                    // Select-all in updateCheckAll can produce more than ten selections, so the
                    // count is checked again here; for example, 11 selected rows stop the run with
                    // a toast.
                    if (selectedOrders.size() > 10) {
                        YDPUIUtils.showToastSafe("一次最多打印10单请减少数量后打印");
                        return;
                    }
                    printIndex = 0;
                    // The button stays disabled for the whole run; the waybill failure paths or a
                    // later updateCheckAll with a non-empty selection turn it back on.
                    sureButton.setClickable(false);
                    addExpressOrderByHttp();
                } else {
                    Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                    getActivity().startActivityForResult(intent, 17);
                }
            }
        });

        // Reasons are built locally from the activity's orderType: "4" gives two reasons with
        // status 1 and 2, "5" gives only the status 2 reason, and any other value leaves the list
        // empty.
        exceptionReasons = new ArrayList<>();
        YDPExceptionReasonRes.DataBean reason1 = new YDPExceptionReasonRes.DataBean();
        YDPExceptionReasonRes.DataBean reason2 = new YDPExceptionReasonRes.DataBean();
        if (YDPBatchPrintOrderActivity.orderType.equals("4")) {
            reason1.setReason("用户不寄了，需给用户退款");
            reason1.setStatus("1");
            reason2.setReason("其他原因，需用户付款");
            reason2.setStatus("2");
            exceptionReasons.add(reason1);
            exceptionReasons.add(reason2);
        } else if (YDPBatchPrintOrderActivity.orderType.equals("5")) {
            reason2.setReason("其他原因，需用户付款");
            reason2.setStatus("2");
            exceptionReasons.add(reason2);
        }
        // Detail loading starts only after the views and the reason list exist, because its
        // callback writes to the header and footer views.
        loadOrderDetails();
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // An empty reason bean is created before any dialog opens, so selectedReason is non-null
        // from creation.
        selectedReason = new YDPExceptionReasonRes.DataBean();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the account type and the terminal binding are fetched again
        // after returning from another screen such as the device search.
        super.onResume();
        findTerminalBindByHttp();
        getDefaultBillAccountByHttp();
    }

    /**
     * 订单详情
     */
    private void loadOrderDetails() {
        // Requests the batch with the user's ids, the current location and operateType 6;
        // orderDetailCallback handles the reply.
        YDPBatchOrderDetailReq req = new YDPBatchOrderDetailReq();
        YDPBatchOrderDetailReq.Request request = new YDPBatchOrderDetailReq.Request();
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        request.setBatchId(batchId);
        request.setKappId(deliveryUser.getDeliveryManId());
        request.setKappPhone(deliveryUser.getPhone());
        request.setOrderSource(orderSource);
        request.setOperateType(6);
        // The location text is parsed here, before any request is sent: non-numeric text throws
        // NumberFormatException and null throws NullPointerException.
        request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
        request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
        request.setKappName(deliveryUser.getName());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.selectPriceAccount");
        req.setVersion("V1.0");
        orderDetailCallback.newPostStringAsync(req, true);
        if (refreshLayout != null) {
            // autoRefresh shows the loading header, which orderDetailCallback closes when the rows
            // arrive.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 快件默认账户
     */
    public void getDefaultBillAccountByHttp() {
        // Asks for this user's default face-sheet setting; defaultAccountCallback turns the reply
        // into printType.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setKappId(deliveryUser.getDeliveryManId());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");
        req.setVersion("V1.0");
        defaultAccountCallback.newPostStringAsync(req, true);
    }

    /**
     * 更新全选状态
     */
    public void updateCheckAll() {
        // selectedOrders is rebuilt from scratch in adapter order, so after this call it matches
        // the checked, selectable rows.
        selectedOrders.clear();
        int blockedCount = 0;
        int selectedCount = 0;
        for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : orderAdapter.getData()) {
            if (item.getKappAction() == 7 || item.getKappAction() == 6 || item.getOrderStatus() == 4 || item.getOrderStatus() == 5) {
                blockedCount++;
            } else {
                if (item.isChecked()) {
                    selectedOrders.add(item);
                    selectedCount++;
                }
            }
        }

        // Example: 6 rows, 2 blocked and 3 checked give allSize 4, the footer 全选（3/4）, allChecked
        // false and an enabled button. With 0 checked, the gray background is used and the button
        // can't be clicked.
        int allSize = orderAdapter.getData().size() - blockedCount;
        checkAllIcon.setSelected(selectedCount == allSize && selectedCount != 0);
        allChecked = selectedCount == allSize && selectedCount != 0;

        sureButton.setBackground(selectedCount == 0 ? mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle) :
                mContext.getResources().getDrawable(R.drawable.btn_ok_border_gray_circle_five));
        sureButton.setClickable(selectedCount != 0);

        sumText.setText("全选（" + selectedCount + "/" + allSize + "）");
        // When every row is blocked or the list is empty, allSize is 0 and the activity closes.
        if (allSize == 0) getActivity().finish();
    }

    /**
     * 异常类型对话框
     */
    private void showReasonDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen for choosing a reason;
        // confirming it opens the confirm dialog.
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.batch_pop_cancel_order_type);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        ListView rvTypeList = dialog.findViewById(R.id.lv_reason);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_confirm);

        ExceptionReasonAdapter exceptionReasonAdapter = new ExceptionReasonAdapter(mContext);
        exceptionReasonAdapter.setData(exceptionReasons);
        rvTypeList.setAdapter(exceptionReasonAdapter);
        // Each opening resets the choice to the first reason; with an empty reason list, get(0)
        // throws IndexOutOfBoundsException.
        selectedReason = exceptionReasons.get(0);
        selectedReasonIndex = 0;
        rvTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped reason is stored before the same-row check, and the list is redrawn
                // to move the highlight only when the row changes.
                selectedReason = exceptionReasons.get(position);
                if (selectedReasonIndex == position) return;
                selectedReasonIndex = position;
                exceptionReasonAdapter.notifyDataSetChanged();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason dialog closes first; selectedReason keeps the choice for the confirm
                // dialog.
                dialog.dismiss();
                showAbnormalConfirmDialog();
            }
        });
        dialog.show();
    }

    /**
     * Reason rows read selectedReasonIndex from the fragment, so the highlight follows whichever
     * row the dialog's click listener last chose.
     */
    private class ExceptionReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {
        public ExceptionReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // The reason text passes through checkString before display, and the row is marked
            // selected only at selectedReasonIndex.
            TextView tvReason = convertView.findViewById(R.id.tv_reason);
            tvReason.setText(YDPStringUtils.checkString(getItem(position).getReason()));
            tvReason.setSelected(selectedReasonIndex == position);
            return convertView;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }
    }

    /**
     * 标志为异常
     */
    private void showAbnormalConfirmDialog() {
        // Builds the confirm dialog; its positive button sends the flag request with the chosen
        // reason and then dismisses.
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage("你确定此订单异常吗？");
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason text becomes abnormalInfo, the reason status becomes reasonType, and
                // the value 5 is passed as operateType.
                reportAbnormalByHttp(5, selectedReason.getReason(), selectedReason.getStatus());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 上报订单异常
     */
    public void reportAbnormalByHttp(int operateType, String abnormalInfo, String reasonType) {
        // Flags clickedOrder within this batch with flag 2, sending the user's identity, the
        // location and the couponUserId from the last detail load; cancelOrderCallback reloads the
        // list on success.
        YDPBatchOrderCancelReq req = new YDPBatchOrderCancelReq();
        YDPBatchOrderCancelReq.Request request = new YDPBatchOrderCancelReq.Request();
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        request.setWId(clickedOrder.getWId());
        request.setBatchID(batchId);
        request.setFlag(2);
        request.setAbnormalInfo(abnormalInfo);
        request.setKappName(deliveryUser.getName());
        request.setKappPhone(deliveryUser.getPhone());
        // setKappId receives deliveryId here and setUnitId receives deliveryManId, while
        // loadOrderDetails sends deliveryManId as its KappId.
        request.setKappId(deliveryUser.deliveryId);
        request.setUnitId(deliveryUser.deliveryManId);
        request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
        request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
        request.setCouponUserId(couponUserId);
        request.setReasonType(reasonType);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.cancelOrder");
        req.setVersion("V1.0");
        cancelOrderCallback.initDialog(mContext);
        cancelOrderCallback.newPostStringAsync(req, true);
    }

    /**
     * Free-text extra requirement from the constructor, copied onto each label; null prints as an
     * empty string.
     */
    private String extraRequirement;

    /**
     * 打印订单
     */
    public void printOrder() {
        // Builds the label for the order at printIndex from printInfo and prints it; 3 s later it
        // either requests the next waybill or reports the whole selection.
        cargoName = selectedOrders.get(printIndex).getCargoName();
        PrintModel printModel = new PrintModel();
        // With no parsed response, the model stays empty and is still sent to the printer.
        if (printInfo != null) {
            try {
                if (printType == 3) {
                    fillCaiNiaoPrintInfo(printInfo, printModel, cargoName);
                } else {
                    fillPrintInfo(printInfo, printModel, cargoName);
                }
            } catch (JSONException e) {
                // A missing key in the response throws JSONException; the run then stops with a
                // toast and reports only the orders printed so far.
                e.printStackTrace();
                YDPUIUtils.showToastSafe("打印失败");
                upLoadSuccessedByHttp();
                return;
            }
        }
        if (doPrint(printModel)) {
            // The next step is posted 3 s later on the UI thread through the button's handler.
            // Example with 3 selected orders: successes at index 0 and 1 request the next waybill,
            // and the success at index 2 resets printIndex and calls orderChangeByHttp.
            sureButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    printedOrders.add(selectedOrders.get(printIndex));
                    printIndex++;
                    LogUtils.e("printIndex", printIndex + "");
                    if (printIndex < selectedOrders.size()) {
                        addExpressOrderByHttp();
                    } else {
                        printIndex = 0;
                        orderChangeByHttp();
                    }
                }
            }, 3000);
        } else {
            // A print refusal from the printer ends the run the same way as a JSON error.
            YDPUIUtils.showToastSafe("打印失败");
            upLoadSuccessedByHttp();
        }
    }

    /**
     * 确认订单并上传成功后上报
     */
    public void upLoadSuccessedByHttp() {
        // If nothing has printed yet, there is nothing to report, so the activity simply closes.
        if (printedOrders.size() == 0) {
            getActivity().finish();
            return;
        }
        YDPBatchOrderChangeReq req = new YDPBatchOrderChangeReq();
        YDPBatchOrderChangeReq.Request request = new YDPBatchOrderChangeReq.Request();
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
        request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
        request.setBatchId(batchId);
        // The batch-level delivery fee is taken from the first printed order.
        request.setDeliveryFee(printedOrders.get(0).getDeliveryFee() + "");
        request.setKappId(deliveryUser.getDeliveryId());
        request.setKappName(deliveryUser.getName());
        request.setKappPhone(deliveryUser.getPhone());
        request.setOperateType(4);
        // The id card is sent only when the identity number is present and contains no **.
        if (orderDetail.getIdentityNumber() != null && !orderDetail.getIdentityNumber().contains("**")) {
            request.setIdCard(orderDetail.getIdentityNumber());
        }
        request.setAccountType(printType);
        request.setOrderPayStatus(orderPayStatus);
        request.setCardName(orderDetail.getSendRealName());
        // The orderType text must parse as an int; any other text throws NumberFormatException.
        request.setOrderType(Integer.parseInt(YDPBatchPrintOrderActivity.orderType));
        request.setUnitId(deliveryUser.getDeliveryManId());
        request.setShopId(orderDetail.getUserId());
        // For printType 2, the terminal codes are copied when a binding exists and left unset
        // otherwise; other types send empty codes.
        if (printType == 2) {
            if (terminalBind != null) {
                request.setBranchCode(terminalBind.getBranch_code());
                request.setSalesmanCode(terminalBind.getSalesman_code());
            }
        } else {
            request.setBranchCode("");
            request.setSalesmanCode("");
        }
        request.setSystemId("");
        List<YDPBatchOrderChangeReq.Request.UserListBean> userList = new ArrayList<>();
        // Only printedOrders are listed, each with its stored shipId; for example, a run that
        // failed on the third order reports the first two.
        for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : printedOrders) {
            YDPBatchOrderChangeReq.Request.UserListBean user = new YDPBatchOrderChangeReq.Request.UserListBean();
            user.setCargoType(item.getCargoType());
            user.setCargoWeight(item.getCargoWeight());
            user.setDeliveryFee(item.getDeliveryFee());
            user.setReceiveProvince(item.getReceiveProvince());
            user.setReceiveCity(item.getReceiveCity());
            user.setReceiveCounty(item.getReceiveCounty());
            user.setReceiveAddress(item.getReceiveAddress());
            user.setReceiveName(item.getReceiveName());
            user.setReceivePhone(item.getReceivePhone());
            user.setOrderPayStatus(item.getOrderPayStatus());
            user.setShipId(item.getShipId());
            user.setWId(item.getwId());
            userList.add(user);
        }
        request.setUserList(userList);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.sureOrder");
        req.setVersion("V1.0");
        orderChangeCallback.newPostStringAsync(req, true);
    }

    /**
     * 确认订单并上传成功后上报
     */
    public void orderChangeByHttp() {
        // Sends the same sureOrder report as upLoadSuccessedByHttp but for the whole
        // selectedOrders list. It runs after the last label prints and closes the screen with a
        // 1.5 s delay through orderChangeDelayCallback.
        YDPBatchOrderChangeReq req = new YDPBatchOrderChangeReq();
        YDPBatchOrderChangeReq.Request request = new YDPBatchOrderChangeReq.Request();
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
        request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
        request.setBatchId(batchId);
        request.setDeliveryFee(printedOrders.get(0).getDeliveryFee() + "");
        request.setKappId(deliveryUser.getDeliveryId());
        request.setKappName(deliveryUser.getName());
        request.setKappPhone(deliveryUser.getPhone());
        request.setOperateType(4);
        if (orderDetail.getIdentityNumber() != null && !orderDetail.getIdentityNumber().contains("**")) {
            request.setIdCard(orderDetail.getIdentityNumber());
        }
        request.setCardName(orderDetail.getSendRealName());
        request.setOrderType(Integer.parseInt(YDPBatchPrintOrderActivity.orderType));
        request.setUnitId(deliveryUser.getDeliveryManId());
        request.setShopId(orderDetail.getUserId());
        request.setAccountType(printType);
        request.setOrderPayStatus(orderPayStatus);
        // Here, missing terminal codes for printType 2 stop the report with a toast, and no
        // request is sent.
        if (printType == 2) {
            if (terminalBind != null) {
                String branchCode = terminalBind.getBranch_code();
                String salesmanCode = terminalBind.getSalesman_code();
                if (YDPStringUtils.isEmpty(branchCode) || YDPStringUtils.isEmpty(salesmanCode)) {
                    YDPUIUtils.showToastSafe("请设置默认打单账号");
                    return;
                }
                request.setBranchCode(terminalBind.getBranch_code());
                request.setSalesmanCode(terminalBind.getSalesman_code());
            } else {
                YDPUIUtils.showToastSafe("请设置默认打单账号");
                return;
            }
        } else {
            request.setBranchCode("");
            request.setSalesmanCode("");
        }
        request.setSystemId("");
        List<YDPBatchOrderChangeReq.Request.UserListBean> userList = new ArrayList<>();
        for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : selectedOrders) {
            YDPBatchOrderChangeReq.Request.UserListBean user = new YDPBatchOrderChangeReq.Request.UserListBean();
            user.setCargoType(item.getCargoType());
            user.setCargoWeight(item.getCargoWeight());
            user.setDeliveryFee(item.getDeliveryFee());
            user.setReceiveProvince(item.getReceiveProvince());
            user.setReceiveCity(item.getReceiveCity());
            user.setReceiveCounty(item.getReceiveCounty());
            user.setReceiveAddress(item.getReceiveAddress());
            user.setReceiveName(item.getReceiveName());
            user.setReceivePhone(item.getReceivePhone());
            user.setOrderPayStatus(item.getOrderPayStatus());
            user.setShipId(item.getShipId());
            user.setWId(item.getwId());
            userList.add(user);
        }
        request.setUserList(userList);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.sureOrder");
        req.setVersion("V1.0");
        orderChangeDelayCallback.newPostStringAsync(req, true);
    }

    /**
     * Returns false for a null model or when PrinterManager has no printer; otherwise it returns
     * the printer's own result for printOrder with the common argument.
     */
    private boolean doPrint(PrintModel printModel) {
        if (printModel != null) {
            return YDPStringUtils.notNull(PrinterManager.getInstance().getPrinter())
                    && PrinterManager.getInstance().getPrinter().printOrder(printModel, "common");
        }
        return false;
    }

    /**
     * 根据登录账户查询关联的打单账户
     */
    public void findTerminalBindByHttp() {
        // Looks up the terminal binding for this user; terminalFindBindCallback stores the result
        // in terminalBind.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setDeliveryManId(deliveryUser.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.terminal.findBind");
        req.setVersion("V1.0");
        terminalFindBindCallback.postStringAsync(req, true);
    }

    /**
     * 生成单号
     */
    public void addExpressOrderByHttp() {
        // Each call handles the order at printIndex and picks the request by printType; any value
        // other than 1, 2 or 3 sends nothing.
        orderId = selectedOrders.get(printIndex).getwId();
        currentOrder = selectedOrders.get(printIndex);
        if (printType == 1) {
            YDPAddExpressOrderReq req = new YDPAddExpressOrderReq();
            YDPAddExpressOrderReq.Request request = new YDPAddExpressOrderReq.Request();
            request.setDeliveryManId(deliveryUser.getDeliveryManId());
            request.setOrderId(orderId);
            // The receiver address is built as province, city and county separated by spaces, then
            // a comma and the street: P C D,S.
            request.setReceiverAdderss(currentOrder.getReceiveProvince() + " " + currentOrder.getReceiveCity() + " " + currentOrder.getReceiveCounty() + "," + currentOrder.getReceiveAddress());
            request.setReceiverProvince(currentOrder.getReceiveProvince());
            request.setReceiverCity(currentOrder.getReceiveCity());
            request.setReceiverCounty(currentOrder.getReceiveCounty());
            request.setReceiverName(currentOrder.getReceiveName());
            request.setReceiverPhone(currentOrder.getReceivePhone());
            request.setSenderName(orderDetail.getSendName());
            request.setSenderPhone(orderDetail.getSendPhone());
            request.setSenderAdderss(orderDetail.getSendProvince() + " " + orderDetail.getSendCity() + " " + orderDetail.getSendCounty() + "," + orderDetail.getSendAddress());
            request.setSenderProvince(orderDetail.getSendProvince());
            request.setSenderCity(orderDetail.getSendCity());
            request.setSenderCounty(orderDetail.getSendCounty());
            req.setData(request);
            req.setAction("capp.express.order.addExpressOrder");
            req.setVersion("V1.0");
            addExpressOrderCallback.initDialog(getActivity());
            addExpressOrderCallback.postStringAsync(req, true);
        } else if (printType == 2) {
            YDPTerminalPringInfoReq req = new YDPTerminalPringInfoReq();
            YDPTerminalPringInfoReq.Request request = new YDPTerminalPringInfoReq.Request();
            request.setDeliveryManId(deliveryUser.getDeliveryManId());
            request.setOrderId(orderId);
            // printType 2 needs both terminal codes; without them the run stops and the button is
            // re-enabled.
            if (terminalBind != null) {
                String branchCode = terminalBind.getBranch_code();
                String salesmanCode = terminalBind.getSalesman_code();
                if (YDPStringUtils.isEmpty(branchCode) || YDPStringUtils.isEmpty(salesmanCode)) {
                    YDPUIUtils.showToastSafe("请设置默认打单账号");
                    sureButton.setClickable(true);
                    return;
                }
                request.setBranchCode(branchCode);
                request.setYwyCode(salesmanCode);
            } else {
                YDPUIUtils.showToastSafe("请设置默认打单账号");
                sureButton.setClickable(true);
                return;
            }
            request.setReceiverAdderss(currentOrder.getReceiveProvince() + " " + currentOrder.getReceiveCity() + " " + currentOrder.getReceiveCounty() + "," + currentOrder.getReceiveAddress());
            request.setReceiverProvince(currentOrder.getReceiveProvince());
            request.setReceiverCity(currentOrder.getReceiveCity());
            request.setReceiverCounty(currentOrder.getReceiveCounty());
            request.setReceiverName(currentOrder.getReceiveName());
            request.setReceiverPhone(currentOrder.getReceivePhone());
            request.setSenderName(orderDetail.getSendName());
            request.setSenderPhone(orderDetail.getSendPhone());
            request.setSenderAdderss(orderDetail.getSendProvince() + " " + orderDetail.getSendCity() + " " + orderDetail.getSendCounty() + "," + orderDetail.getSendAddress());
            request.setSenderProvince(orderDetail.getSendProvince());
            request.setSenderCity(orderDetail.getSendCity());
            request.setSenderCounty(orderDetail.getSendCounty());
            req.setData(request);
            req.setAction("capp.order.sdk.printOrderInfo");
            req.setVersion("V1.0");
            printInfoCallback.initDialog(getActivity());
            printInfoCallback.postStringAsync(req, true);

        } else if (printType == 3) {
            // printType 3 reuses the orderId and currentOrder set above.
            addCaiNiaoOrderByHttp();
        }
    }

    /**
     * 手动下单（菜鸟面单）
     */
    public void addCaiNiaoOrderByHttp() {
        // Sends one order per request: the mail_id from the shared preferences (default "0"), the
        // user's id as the account, and the receiver and sender details from currentOrder and
        // orderDetail.
        YDPCaiNiaoOrderReq req = new YDPCaiNiaoOrderReq();
        YDPCaiNiaoOrderReq.Request request = new YDPCaiNiaoOrderReq.Request();
        YDPCaiNiaoOrderReq.Request.DataBean.MailInfoBean mailInfo = new YDPCaiNiaoOrderReq.Request.DataBean.MailInfoBean();
        String mail_id = AppDataManager.getPublicSP().getString("mail_id", "0");
        mailInfo.setAccount_id(deliveryUser.getDeliveryManId());
        mailInfo.setMail_id(mail_id);//面单ID
        mailInfo.setPlatform("ydpqishi");
        YDPCaiNiaoOrderReq.Request.DataBean data = new YDPCaiNiaoOrderReq.Request.DataBean();
        data.setMail_info(mailInfo);
        YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean orderInfo = new YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean();
        orderInfo.setOrder_id(orderId);
        List<YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean> orderInfos = new ArrayList<>();
        //收件地址及收件人信息
        YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.ReceiverInfoBean receiverInfo = new YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.ReceiverInfoBean();
        receiverInfo.setReceiver_address(currentOrder.getReceiveAddress());
        receiverInfo.setReceiver_city(currentOrder.getReceiveCity());
        receiverInfo.setReceiver_district(currentOrder.getReceiveCounty());
        receiverInfo.setReceiver_name(currentOrder.getReceiveName());
        receiverInfo.setReceiver_phone(currentOrder.getReceivePhone());
        receiverInfo.setReceiver_province(currentOrder.getReceiveProvince());
        //寄件地址及寄件人信息
        YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.SenderInfoBean senderInfo = new YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.SenderInfoBean();
        senderInfo.setSender_address(orderDetail.getSendAddress());
        senderInfo.setSender_city(orderDetail.getSendCity());
        senderInfo.setSender_district(orderDetail.getSendCounty());
        senderInfo.setSender_name(orderDetail.getSendName());
        senderInfo.setSender_phone(orderDetail.getSendPhone());
        senderInfo.setSender_province(orderDetail.getSendProvince());
        //物品信息
        YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.ItemInfo itemInfo = new YDPCaiNiaoOrderReq.Request.DataBean.OrderInfosBean.ItemInfo();
        // The item note is empty and the item type is fixed to 其他.
        itemInfo.setItem_note("");
        itemInfo.setItem_type("其他");
        orderInfo.setItem_info(itemInfo);
        orderInfo.setReceiver_info(receiverInfo);
        orderInfo.setSender_info(senderInfo);
        orderInfos.add(orderInfo);
        data.setOrder_infos(orderInfos);
        request.setData(data);
        request.setBatchId(batchId);
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.cabbage.getFaceSheet");
        req.setVersion("V1.0");
        caiNiaoOrderCallback.initDialog(getActivity());
        caiNiaoOrderCallback.newPostStringAsync(req, true);
    }

    /**
     * Each label field prefers the response value and falls back to the order data when that value
     * is empty; getString throws JSONException for a missing key, which printOrder catches.
     */
    private void fillPrintInfo(JSONObject printInfo, PrintModel printModel, String cargoName) throws JSONException {
        printModel.setBarcodenum(printInfo.getString("package_wd"));
        printModel.setStart_site(printInfo.getString("sender_branch_jc"));
        printModel.setSelectpack(printInfo.getString("package_wdjc"));
        if (!YDPStringUtils.isEmpty(printInfo.getString("receiver_name")))
            printModel.setReceiverName(printInfo.getString("receiver_name"));
        else
            printModel.setReceiverName(currentOrder.getReceiveName());

        if (!YDPStringUtils.isEmpty(printInfo.getString("receiver_phone")))
            printModel.setReceiverPhone(printInfo.getString("receiver_phone"));
        else
            printModel.setReceiverPhone(currentOrder.getReceivePhone());
        if (!YDPStringUtils.isEmpty(printInfo.getString("receiver_mobile")))
            printModel.setReceiverMobile(printInfo.getString("receiver_mobile"));
        else
            printModel.setReceiverMobile(currentOrder.getReceivePhone());

        // The fallback area text puts a space only after the province: P, C and D give "P CD".
        if (!YDPStringUtils.isEmpty(printInfo.getString("receiver_area_names")))
            printModel.setReceiver_sendAddress(printInfo.getString("receiver_area_names"));
        else
            printModel.setReceiver_sendAddress(currentOrder.getReceiveProvince() + " " +
                    currentOrder.getReceiveCity() + currentOrder.getReceiveCounty());

        // When both the area names and the address are present, they go through
        // removerRepeatAddress; otherwise the order's street address is used.
        if (!YDPStringUtils.isEmpty(printInfo.getString("receiver_area_names"), printInfo.getString("receiver_address")))
            printModel.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(printInfo.getString("receiver_area_names"), printInfo.getString("receiver_address")));
        else
            printModel.setReceiver_recOfAddress(currentOrder.getReceiveAddress());

        printModel.setReceiver_company(printInfo.getString("receiver_company"));
        if (!YDPStringUtils.isEmpty(printInfo.getString("sender_name")))
            printModel.setSenderName(printInfo.getString("sender_name"));
        else
            printModel.setSenderName(orderDetail.getSendName());

        if (!YDPStringUtils.isEmpty(printInfo.getString("sender_phone")))
            printModel.setSenderPhone(printInfo.getString("sender_phone"));
        else
            printModel.setSenderPhone(orderDetail.getSendPhone());

        if (!YDPStringUtils.isEmpty(printInfo.getString("sender_mobile")))
            printModel.setSenderMobile(printInfo.getString("sender_mobile"));
        else
            printModel.setSenderMobile(orderDetail.getSendPhone());

        if (!YDPStringUtils.isEmpty(printInfo.getString("sender_area_names")))
            printModel.setSender_sendAddress(printInfo.getString("sender_area_names"));
        else
            printModel.setSender_sendAddress(orderDetail.getSendProvince() + " " +
                    orderDetail.getSendCity() + orderDetail.getSendCounty());
        // In this method the sender street comes from orderDetail, not from the response.
        printModel.setSender_recOfAddress(orderDetail.getSendAddress());

        // The date is taken from the first 10 characters and the time from characters 10 to 18.
        // The date needs more than 10 characters and the time at least 19.
        String time = printInfo.getString("time");
        // Example: a 15-character time sets only the date, and a value of exactly 10 characters
        // sets neither.
        if (!YDPStringUtils.isEmpty(time) && 10 < time.length()) printModel.setPrintDate(time.substring(0, 10));
        if (!YDPStringUtils.isEmpty(time) && 19 <= time.length())
            printModel.setPrintTime(time.substring(10, 19));

        if (!YDPStringUtils.isEmpty(printInfo.getString("weight")))
            printModel.setWeight(printInfo.getString("weight"));
        else
            printModel.setWeight(currentOrder.getCargoWeight() + "");

        String temp = printInfo.getString("mailno");
        // A mailno longer than two characters that starts with 39 gets OrderTypeNew.Other's text;
        // a value of exactly "39" falls through to the order_type lookup.
        if (temp.length() > 2 && temp.substring(0, 2).equalsIgnoreCase("39"))
            printModel.setOrdertype(OrderTypeNew.Other.getDes());
        else
            printModel.setOrdertype(OrderTypeNew.getDes(printInfo.getString("order_type")));

        printModel.setTagCode("");
        printModel.setMailno(printInfo.getString("mailno"));
        printModel.setNum_now(printInfo.getString("bigpen_code"));
        printModel.setStart_address(printInfo.getString("position"));
        printModel.setLattice_mouth_no(printInfo.getString("lattice_mouth_no"));
        String mailnoBarcode = printInfo.getString("mailno_barcode");
        // Barcodes longer than 13 characters are cut to their first 13; a 15-character value keeps
        // characters 0 to 12.
        if (13 < mailnoBarcode.length()) {
            printModel.setMailno_barcode(mailnoBarcode.substring(0, 13));
        } else {
            printModel.setMailno_barcode(mailnoBarcode);
        }
        printModel.setProduct_type("");
        printModel.setReceiver_country("");
        printModel.setExtraRequirement(extraRequirement == null ? "" : extraRequirement);
        // The cargoName from printOrder is preferred, then currentOrder's; if both are null, the
        // model's object name is left unset.
        if (cargoName != null) printModel.setObject_name(cargoName);
        else if (currentOrder.getCargoName() != null) printModel.setObject_name(currentOrder.getCargoName());
    }

    /**
     * Unlike fillPrintInfo, names, phones, addresses and weight come only from the order data; the
     * response supplies the branch, package, number, position codes and barcode.
     */
    private void fillCaiNiaoPrintInfo(JSONObject printInfo, PrintModel printModel, String cargoName) throws JSONException {
        printModel.setStart_site(printInfo.getString("sender_branch"));
        printModel.setSelectpack(printInfo.getString("package_wdjc"));
        printModel.setReceiverName(currentOrder.getReceiveName());
        printModel.setReceiverPhone(currentOrder.getReceivePhone());
        printModel.setReceiverMobile(currentOrder.getReceivePhone());
        printModel.setReceiver_sendAddress(currentOrder.getReceiveProvince() + " " +
                currentOrder.getReceiveCity() + currentOrder.getReceiveCounty());
        printModel.setReceiver_recOfAddress(currentOrder.getReceiveAddress());

        printModel.setSenderName(orderDetail.getSendName());
        printModel.setSenderPhone(orderDetail.getSendPhone());
        printModel.setSenderMobile(orderDetail.getSendPhone());
        printModel.setSender_sendAddress(orderDetail.getSendProvince() + " " +
                orderDetail.getSendCity() + orderDetail.getSendCounty());
        printModel.setSender_recOfAddress(orderDetail.getSendAddress());

        printModel.setWeight(currentOrder.getCargoWeight() + "");
        // The order type follows the same 39-prefix rule as fillPrintInfo, and otherwise uses the
        // fixed text 普通.
        String temp = printInfo.getString("mail_no");
        if (temp.length() > 2 && temp.substring(0, 2).equalsIgnoreCase("39"))
            printModel.setOrdertype(OrderTypeNew.Other.getDes());
        else
            printModel.setOrdertype("普通");

        // position, position_two and position_three fill the same three model fields that
        // fillPrintInfo fills from position, bigpen_code and lattice_mouth_no.
        printModel.setTagCode(printInfo.getString("mail_no_platform"));
        printModel.setMailno(printInfo.getString("mail_no"));
        printModel.setStart_address(printInfo.getString("position"));
        printModel.setNum_now(printInfo.getString("position_two"));
        printModel.setLattice_mouth_no(printInfo.getString("position_three"));
        String mailnoBarcode = printInfo.getString("mailno_barcode");
        if (13 < mailnoBarcode.length()) {
            printModel.setMailno_barcode(mailnoBarcode.substring(0, 13));
        } else {
            printModel.setMailno_barcode(mailnoBarcode);
        }
        // The object name is taken from currentOrder only when its cargo name is non-null;
        // otherwise it is left unset.
        if (currentOrder.getCargoName() != null) printModel.setObject_name(currentOrder.getCargoName());
        printModel.setProduct_type("");
        printModel.setReceiver_country("");
        printModel.setExtraRequirement(extraRequirement == null ? "" : extraRequirement);
    }

}
