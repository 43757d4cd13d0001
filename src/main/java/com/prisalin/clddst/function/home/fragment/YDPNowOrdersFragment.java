/*
 * Shows a paged list of a courier's express work orders and lets the user narrow it by branch, by
 * an order or barcode number, and by a completed or abnormal tab. Every load goes through
 * loadOrders, which builds a request from the filter fields (branchCode, shopId, status, the input
 * text) and from the host activity's user and currentDay, then posts it to orderListTask. That
 * task's callback updates totalPages and either replaces or appends adapter rows, depending on
 * loadingMore. Pull-to-refresh, the filter buttons, the search box, scan results, onResume and a
 * RefreshOrderEvent all restart at page 1, while pull-up asks for the next page.
 * requestCooperation fills the branch list once at start, and the bottom popup offers that list
 * for selection.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsWorkSumActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressScanningActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressWorkSumOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPLogDetailActivity;
import com.prisalin.clddst.function.home.adapter.YDPOrderModernistsListAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.clddst.function.my.model.RefreshOrderEvent;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Expects to be hosted by YDPExpressModernistsWorkSumActivity: init keeps the host as
 * workSumActivity, and every request reads user and currentDay from it.
 */
public class YDPNowOrdersFragment extends BaseFragment{

    private GetLocationInfo locationInfo;
    private YDPExpressModernistsWorkSumActivity workSumActivity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current 1-based page, sent as pageNum; pull-up pre-increments it, and a failed request rolls
     * it back.
     */
    private int pageNum;
    /**
     * Page count from the last successful response; pull-up compares pageNum against it to decide
     * whether another page exists.
     */
    private int totalPages;

    private YDPOrderModernistsListAdapter orderAdapter;

    //空view
    private TextView emptyView;
    private TextView filtrateButton;//筛选
    private TextView sureButton;//确定
    private TextView cancelButton;//取消
    private LinearLayout filterPanel;//筛选框
    private TextView finishTimeView;//完成时间
    private TextView networkNameView;//网点名称
    private EditText orderInput;//工单/条码号
    private TextView finishOrderTab;//完成工单
    private TextView abnormalOrderTab;//异常工单
    private TextView scannerButton;//扫一扫
    private TextView orderCountView;
    /**
     * Read by orderListTask's success callback: true appends the returned rows with addBottom,
     * false replaces them with setData.
     */
    private boolean loadingMore = false;
    /**
     * Holds only the rows of the most recent response, because the success callback reassigns it
     * rather than adding to it.
     */
    private List<YDPFindExpressOrderListRes.RowsBean> orders = new ArrayList<>();
    /**
     * Sent as the request's status filter; the tab handlers and initCreated write it.
     */
    private String status = "3";
    private String date = "";//日期
    private String branchCode = "";//网点编码
    private String shopId = "";//网点id
    /**
     * Index into branches of the highlighted row in the branch popup; it persists between popups,
     * so reopening shows the last choice.
     */
    private int selectedBranchIndex = 0;
    /**
     * Filled by cooperationTask's success callback; stays null until that response arrives, which
     * is why the popup's confirm handler checks it.
     */
    List<YDPFindCooperationRes.Response.BranchsBean> branches;
    /**
     * Last result code from a returned activity; it starts at 0, so onResume does nothing until
     * onActivityResult stores a negative code.
     */
    private int resultCode;//扫码返回code
    /**
     * Copied from the host's expressType; when non-empty, initCreated highlights the abnormal tab.
     */
    private String sourceType;

    /**
     * Called before each first-page reload so the next response replaces the list instead of being
     * appended to it.
     */
    protected void resetPaging() {
        loadingMore = false;
        pageNum = 1;
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_work_status_list);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        if (mContext instanceof YDPExpressModernistsWorkSumActivity) {
            workSumActivity = (YDPExpressModernistsWorkSumActivity) mContext;
            sourceType = workSumActivity.expressType;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Returns early unless YDPStringUtils.isEmpty reports the host activity as empty; only
        // then is paging put back to page 1.
        if (!YDPStringUtils.isEmpty(getActivity())) {
            return;
        }
        resetPaging();
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.tv_no);
        filtrateButton = view.findViewById(R.id.tv_filtrate);
        sureButton = view.findViewById(R.id.tv_sure);
        cancelButton = view.findViewById(R.id.tv_cancel);
        filterPanel = view.findViewById(R.id.ly_myinfo_changeaddress);
        finishTimeView = view.findViewById(R.id.tv_finish_time);
        networkNameView = view.findViewById(R.id.tv_network_name);
        orderInput = view.findViewById(R.id.et_input_order);
        finishOrderTab = view.findViewById(R.id.tv_finish_order);
        abnormalOrderTab = view.findViewById(R.id.tv_abnormal_order);
        scannerButton = view.findViewById(R.id.tv_scanner);
        orderCountView = view.findViewById(R.id.tv_order_count);
        networkNameView.setOnClickListener(filterClickListener);
        finishTimeView.setOnClickListener(filterClickListener);
        filtrateButton.setOnClickListener(filterClickListener);
        sureButton.setOnClickListener(filterClickListener);
        cancelButton.setOnClickListener(filterClickListener);
        finishOrderTab.setOnClickListener(filterClickListener);
        abnormalOrderTab.setOnClickListener(filterClickListener);
        scannerButton.setOnClickListener(filterClickListener);
        // Vertical list of order rows; the adapter is attached later in setupAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshController) {
                loadingMore = false;
                pageNum = 1;
                // The request is asynchronous, so finishRefresh on the next line stops the spinner
                // before the data arrives.
                loadOrders(pageNum, workSumActivity.currentDay);

                refreshController.finishRefresh();
            }
        });
        //设置上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshController) {
                // Set so the response for the next page is appended below the rows already shown.
                loadingMore = true;
                loadingMore = true;
                //请求数据
                if (pageNum < totalPages) {
                    loadOrders(++pageNum, workSumActivity.currentDay);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshController.finishLoadMore();
            }
        });

        // Triggers the refresh listener above, so the first page loads as soon as the view is set
        // up.
        refreshLayout.autoRefresh();

        //输入框达到4位时 取消工单类型的选中状态并重新加载
        orderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit whose trimmed text is at least 4 characters, so typing
                // "12345" sends one request at the fourth character and another at the fifth.
                String sstr = s.toString().trim();
                // Any search of this length drops the highlight on both tabs; the status value
                // itself is left as it was.
                if (sstr.length() >= 4) {
                    finishOrderTab.setSelected(false);
                    abnormalOrderTab.setSelected(false);
                    finishOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                    orders.clear();
                    orderAdapter.clear();
                    orderAdapter.notifyDataSetChanged();
                    // loadOrders reads the current input text as the request id, so this request
                    // searches for what was just typed.
                    loadOrders(1, workSumActivity.currentDay);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Read again in requestCooperation; it supplies the latitude and longitude for the branch
        // lookup.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // Uses recyclerView, so it relies on initView having run first.
        setupAdapter();
        Date d = new Date();
        // Two formats for the same moment: yyyyMMdd is stored in date, and the Chinese-style one
        // is shown in the finish-time view.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月dd日");
        finishTimeView.setText(sf1.format(d));
        this.date = sf.format(d);
        if (!YDPStringUtils.isEmpty(sourceType)) {
            status = "3";
            abnormalOrderTab.setSelected(true);
            abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));//蓝色
        }
        // Fetched once here; the branch popup only shows whatever list this request returned.
        requestCooperation();
    }

    /**
     * 初始化Adapter
     */
    private void setupAdapter() {

        // Row taps open the order detail, and taps on controls inside a row go to
        // viewClickListener.
        orderAdapter = new YDPOrderModernistsListAdapter(mContext);
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //只有扫码返回的code为负(RESULT_OK)时才重新加载
        if (resultCode >= 0) {
            return;
        }
        orders.clear();
        orderAdapter.clear();
        loadOrders(1, workSumActivity.currentDay);
    }


    /**
     * 加载订单数据
     */
    public SecureHttpTask orderListTask = new SecureHttpTask<YDPFindExpressOrderListReq, YDPFindExpressOrderListRes>() {

        @Override
        public void onTrueMsg(YDPFindExpressOrderListReq req, YDPFindExpressOrderListRes res) {
            LogUtils.e(res.toString());
            YDPFindExpressOrderListRes.Response response = res.getBody().getData();
            // orderAdapter is set to null in onDestroy, so a response that arrives after
            // destruction is dropped here.
            if (response == null || orderAdapter == null) {
                return;
            }
            // Stored for the pull-up check against pageNum.
            totalPages = response.getPages();
            orders = response.getRows();
            if (YDPStringUtils.isEmpty(response.getTotal())) {
                orderCountView.setText(response.getTotal() + "");
            } else {
                orderCountView.setText("0");
            }
            // With no rows, the list is hidden and the empty text is shown instead.
            if (ListUtils.isEmpty(orders)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (loadingMore) {
                    orderAdapter.addBottom(orders);
                } else {
                    orderAdapter.setData(orders);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPFindExpressOrderListReq req, YDPFindExpressOrderListRes res) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


        // Undoes the pre-increment from pull-up, so pulling again asks for the same page; page 1
        // is never reduced below 1.
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            if (pageNum > 1) {
                --pageNum;
            }
        }
    };

    /**
     * 加载订单列表
     */
    private void loadOrders(int pageNo, String nowDate) {
        YDPFindExpressOrderListReq req = new YDPFindExpressOrderListReq();
        YDPFindExpressOrderListReq.Request requestBody = new YDPFindExpressOrderListReq.Request();
        requestBody.setPageNum(String.valueOf(pageNo));
        requestBody.setPageSize("10");
        requestBody.setDeliveryManId(workSumActivity.user.getDeliveryManId());
        requestBody.setShopId(shopId);
        // Dashes are removed from the host's currentDay, so a value in yyyy-MM-dd form is sent as
        // yyyyMMdd.
        requestBody.setDate(nowDate.replace("-", ""));
        requestBody.setDeliveryId(workSumActivity.user.getDeliveryId());
        requestBody.setId(orderInput.getText().toString().trim());
        requestBody.setBranchCode(branchCode);
        requestBody.setStatus(status);
        req.setData(requestBody);
        req.setAction("capp.express.order.findExpressOrderList");
        req.setVersion("V1.0");
        // Runs asynchronously; results arrive through orderListTask's callbacks.
        orderListTask.postStringAsync(req, true);
    }

    /**
     * 合作网点
     */
    public SecureHttpTask cooperationTask = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>() {
        @Override
        public void onTrueMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            YDPFindCooperationRes.Response body = res.getBody().getData();
            branches = body.getBranchs();//合作网点
        }


        @Override
        public void onFalseMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
        }
    };

    /**
     * 合作网点  快递员
     */
    private void requestCooperation() {
        // Re-reads the shared location so the lookup uses the latest stored coordinates.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPFindCooperationReq req = new YDPFindCooperationReq();
        YDPFindCooperationReq.Request requestBody = new YDPFindCooperationReq.Request();
        requestBody.setLatitude(locationInfo.getLatitude());
        requestBody.setLongitude(locationInfo.getLongitude());
        // At start-up branchCode is still the empty string set in its field declaration.
        requestBody.setBranchCode(branchCode);
        requestBody.setDeliveryId(workSumActivity.user.getDeliveryId());
        req.setData(requestBody);
        req.setAction("capp.scanningOrder.findCooperation");
        req.setVersion("V1.0");
        cooperationTask.postStringAsync(req, true);
    }



    /**
     * 点击进入工单详情
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder vh, int position) {
            return false;
        }

        @Override
        public void onItemClick(View view, BaseViewHolder vh, int position) {

            // The position indexes the adapter's current rows, which include every appended page.
            YDPFindExpressOrderListRes.RowsBean orderBean = orderAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), YDPExpressWorkSumOrderDetailActivity.class);
            intent.putExtra("orderid", orderBean.getOrderId());
            intent.putExtra("order_statue", orderBean.getOrderStatus() + "");
            startActivity(intent);
        }
    };

    /**
     * 列表内控件点击
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {

        @Override
        public void onViewClick(View view, int position) {

            YDPFindExpressOrderListRes.RowsBean orderBean = orderAdapter.getItem(position);

            switch (view.getId()) {
                // Both the status area and the order number open the log detail, with the origin
                // id, order type and order id.
                case R.id.ll_waybill_status://订单状态
                case R.id.tv_order_no:
                    Intent intent = new Intent(getActivity(), YDPLogDetailActivity.class);
                    intent.putExtra("originId", orderBean.getOriginId());
                    intent.putExtra("orderType", orderBean.getOrderType());
                    intent.putExtra("orderId", orderBean.getOrderId());
                    startActivity(intent);

                    break;
                case R.id.tv_delete://删除
                    List<String> originId = new ArrayList<>();
                    String id = "";
                    if (orderBean != null) {
                        id = orderBean.getOriginId();
                        originId.add(YDPStringUtils.checkString(id));
                    }

                    break;

            }
        }
    };


    /**
     * One listener for the filter panel's controls, the two tabs and the scan button, dispatched
     * by view id.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_filtrate://筛选
                    filterPanel.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_cancel://取消
                    // Restores the default filters: today's date in both formats, no branch or
                    // shop, empty input, and the placeholder label.
                    Date d = new Date();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月dd日");
                    finishTimeView.setText(sf1.format(d));
                    date = sf.format(d);
                    branchCode = "";
                    shopId = "";
                    // Clearing the input also fires the text watcher, but a length of 0 is below
                    // 4, so it adds no request.
                    orderInput.setText("");
                    networkNameView.setText("点击选择");
                    filterPanel.setVisibility(View.GONE);
                    orders.clear();
                    resetPaging();
                    orderAdapter.clear();
                    orderAdapter.notifyDataSetChanged();
                    loadOrders(1, workSumActivity.currentDay);
                    break;
                case R.id.tv_sure://确定
                    filterPanel.setVisibility(View.GONE);
                    orders.clear();
                    // Paging is reset before reloading, so later pull-ups continue from this first page.
                    resetPaging();
                    orderAdapter.clear();
                    orderAdapter.notifyDataSetChanged();
                    loadOrders(1, workSumActivity.currentDay);
                    break;
                case R.id.tv_finish_order://完成工单
                    // Tapping the already selected tab clears both highlights; tapping it when
                    // unselected highlights it alone. Either way page 1 is reloaded.
                    if (finishOrderTab.isSelected()) {
                        status = "3";
                        finishOrderTab.setSelected(false);
                        abnormalOrderTab.setSelected(false);
                        finishOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                        abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                    } else {
                        status = "3";
                        finishOrderTab.setSelected(true);
                        abnormalOrderTab.setSelected(false);
                        finishOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));//蓝色
                        abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                    }
                    orders.clear();
                    resetPaging();
                    orderAdapter.clear();
                    loadOrders(1, workSumActivity.currentDay);
                    break;
                case R.id.tv_abnormal_order://异常工单
                    // Mirrors the completed-tab case with the roles of the two tabs swapped.
                    if (abnormalOrderTab.isSelected()) {
                        status = "3";
                        finishOrderTab.setSelected(false);
                        abnormalOrderTab.setSelected(false);
                        finishOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                        abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                    } else {
                        status = "3";
                        finishOrderTab.setSelected(false);
                        abnormalOrderTab.setSelected(true);
                        finishOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));//黑色
                        abnormalOrderTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));//蓝色
                    }
                    orders.clear();
                    resetPaging();
                    orderAdapter.clear();
                    loadOrders(1, workSumActivity.currentDay);
                    break;
                case R.id.tv_network_name://网点名
                    // The filter panel is hidden while the popup is open; both popup buttons show
                    // it again.
                    filterPanel.setVisibility(View.GONE);
                    NetListPopwindow();
                    break;

                case R.id.tv_scanner://扫一扫
                    Intent intent = new Intent(getActivity(), YDPExpressScanningActivity.class);
                    intent.putExtra("nowDate", "nowOrder");
                    // Request code 1001; onActivityResult stores the result code and handles the
                    // returned data.
                    startActivityForResult(intent, 1001);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 获取扫码返回内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored for onResume, which reloads only when this value is negative.
        this.resultCode = resultCode;
        orders.clear();
        orderAdapter.clear();
        if (YDPStringUtils.isEmpty(data)) {
            String result = data.getStringExtra("result");
            // This request runs before setText, so it carries the previous input text; setText
            // then fires the text watcher, which loads again with the scanned value if it is at
            // least 4 characters.
            loadOrders(1, workSumActivity.currentDay);
            orderInput.setText(result);
        }
    }

    /**
     * 网点弹框
     */
    public void NetListPopwindow() {
        View popupView = View.inflate(mContext, R.layout.batch_dialog_net_list, null);
        final PopupWindow popupWindow = new PopupWindow(popupView);

        ListView branchListView = popupView.findViewById(R.id.lv_reason);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup take focus; a transparent background is set so only the inflated layout
        // is visible.
        popupWindow.setFocusable(true);
        ColorDrawable transparentBackground = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(transparentBackground);

        BranchAdapter branchAdapter = new BranchAdapter(mContext);
        // Uses the list from the cooperation request; before that response arrives, branches is
        // still null.
        branchAdapter.setData(branches);
        branchListView.setAdapter(branchAdapter);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the highlighted branch's code, shop id and name into the filter; they
                // take effect on the next load, such as when the user confirms the filter panel.
                if (branches != null && branches.size() > 0) {
                    branchCode = branches.get(selectedBranchIndex).getBranchCode();
                    shopId = branches.get(selectedBranchIndex).getShopId();
                    networkNameView.setText(branches.get(selectedBranchIndex).getEnterpriseName());
                }
                filterPanel.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the branch filter and restores the placeholder label without reloading.
                branchCode = "";
                shopId = "";
                networkNameView.setText("点击选择");
                filterPanel.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        branchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected changes nothing; any other row becomes
                // selected and the list redraws its highlights.
                if (selectedBranchIndex == position) {
                    return;
                }
                selectedBranchIndex = position;
                branchAdapter.notifyDataSetChanged();
            }
        });
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Renders one branch name per row and marks the row matching the fragment's
     * selectedBranchIndex as selected.
     */
    private class BranchAdapter extends BaseListViewAdapter<YDPFindCooperationRes.Response.BranchsBean> {


        public BranchAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_net_name;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            YDPFindCooperationRes.Response.BranchsBean branch = getItem(position);
            TextView branchNameView = (TextView) convertView.findViewById(R.id.tv_reason);
            branchNameView.setText(YDPStringUtils.checkString(branch.getEnterpriseName()));
            // Because this reads the outer field, notifyDataSetChanged after a tap is enough to
            // move the highlight.
            if (selectedBranchIndex == position) {
                branchNameView.setSelected(true);
            } else {
                branchNameView.setSelected(false);
            }
            return convertView;
        }
    }

    /**
     * 收到事件后重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RefreshOrderEvent event) {
        loadingMore = false;
        orders.clear();
        loadOrders(1, workSumActivity.currentDay);
    }


    @Override
    public void onDestroy() {
        orders.clear();
        // Makes any late order-list response return early in its success callback.
        orderAdapter = null;
        // Pairs with the register call in init, so the fragment stops receiving refresh events
        // once destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
