/*
 * Shows a screen where a courier searches express orders by a typed id and pages through the
 * results in a pull-to-refresh list. Clicks, refresh and load-more gestures set the shared paging
 * fields (pageNum, loadMore, date) and then call loadOrders. loadOrders posts one request through
 * the shared orderListCallback task, whose success handler either replaces or appends the
 * adapter's rows depending on loadMore. Tapping a row opens order detail, and tapping the order
 * number or waybill status opens the log detail.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.adapter.YDPOrderModernistsListAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YDPExpressSummarySearchActivity extends Activity {
    private int refreshState;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YDPOrderModernistsListAdapter adapter;
    private TextView finishOrderTab, searchButton;
    private EditText searchInput;
    private TextView abnormalOrderTab;
    private boolean loadMore = false;
    /**
     * pageNum is the page last requested, starting at 1. totalPages is copied from each successful
     * response and caps how far load-more may go.
     */
    private int totalPages, pageNum;
    /**
     * status is only ever set to an empty string here. date is empty on the second tab and holds
     * today as eight digits (year, month, day) on the first tab.
     */
    private String status = "", date = "";
    private String remark = "";
    private String shopId = "";
    private ImageView backButton;
    private TextView orderCountView;
    private LoginUser user;
    private GetLocationInfo locationInfo;
    private int pageCount = 0;
    private LinearLayout infoLayout;
    private RelativeLayout filterLayout;
    private TextView emptyView;
    /**
     * Replaced by the row list of each successful response, and cleared when a tab is switched or
     * the screen is destroyed.
     */
    private List<YDPFindExpressOrderListRes.RowsBean> orderRows = new ArrayList<>();

    /**
     * 获取订单列表
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPFindExpressOrderListReq, YDPFindExpressOrderListRes>() {

        // Runs when the server answers with success. The adapter null check also covers responses
        // that arrive after onDestroy has dropped the adapter.
        @Override
        public void onTrueMsg(YDPFindExpressOrderListReq request, YDPFindExpressOrderListRes res) {
            LogUtils.e(res.toString());
            YDPFindExpressOrderListRes.Response response = res.getBody().getData();
            if (response == null || adapter == null)
                return;

            // The page count is stored before rows are checked, so even an empty page updates the
            // load-more limit.
            totalPages = response.getPages();
            orderRows = response.getRows();

            if (YDPStringUtils.isEmpty(response.getTotal())) {
                orderCountView.setText("共" + response.getTotal() + "条");
            } else {
                orderCountView.setText("共0条");
            }

            // An empty page hides the list and shows the empty text, even during load-more, where
            // earlier pages are still held by the adapter.
            if (ListUtils.isEmpty(orderRows)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // In load-more mode the new rows go below the existing ones; otherwise they
                // replace the adapter's data.
                if (loadMore) {
                    adapter.addBottom(orderRows);
                } else {
                    adapter.setData(orderRows);
                }
            }

        }

        // On a failure reply, the list is hidden and the empty view is shown; pageNum is left as
        // it was.
        @Override
        public void onFalseMsg(YDPFindExpressOrderListReq request, YDPFindExpressOrderListRes res) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // Steps the page counter back one on a transport error after a load-more, so a failed
            // load-more asks for the same page again next time.
            if (loadMore && pageNum > 1)
                pageNum--;
        }
    };

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {

        @Override
        public boolean onItemLongClick(View itemView, BaseViewHolder baseViewHolder, int position) {
            return false;
        }

        @Override
        public void onItemClick(View itemView, BaseViewHolder baseViewHolder, int position) {

            // The position comes from the adapter, so the row is read from the adapter's data, not
            // from orderRows.
            YDPFindExpressOrderListRes.RowsBean rows = adapter.getItem(position);

            Intent intent = new Intent(YDPExpressSummarySearchActivity.this, YDPExpressWorkSumOrderDetailActivity.class);
            intent.putExtra("orderid", rows.getOrderId());
            // The numeric status is passed on as a string by concatenating it with an empty
            // string.
            intent.putExtra("order_statue", "" + rows.getOrderStatus());
            startActivity(intent);

        }
    };

    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // Both the order number view and the waybill status view open the same log screen for
            // that row.
            switch (view.getId()) {
                case R.id.tv_order_no:
                case R.id.ll_waybill_status:
                    YDPFindExpressOrderListRes.RowsBean rows1 = adapter.getItem(position);
                    Intent logIntent = new Intent(YDPExpressSummarySearchActivity.this, YDPLogDetailActivity.class);
                    logIntent.putExtra("originId", rows1.getOriginId());
                    logIntent.putExtra("orderType", rows1.getOrderType());
                    logIntent.putExtra("orderId", rows1.getOrderId());
                    startActivity(logIntent);
                    break;
                case R.id.tv_delete:
                    YDPFindExpressOrderListRes.RowsBean rows = adapter.getItem(position);
                    List<String> ids = new ArrayList<>();
                    if (rows != null)
                        ids.add(YDPStringUtils.checkString(rows.getOriginId()));
                    break;


            }
        }
    };

    /**
     * Finds the views and wires all clicks and refresh listeners. It runs before initAdapter and
     * before user is read, so nothing it triggers at once may depend on those.
     */
    protected void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = (TextView) findViewById(R.id.tv_no);
        searchInput = (EditText) findViewById(R.id.et_input_order);
        finishOrderTab = (TextView) findViewById(R.id.tv_finish_order);
        abnormalOrderTab = (TextView) findViewById(R.id.tv_abnormal_order);
        orderCountView = (TextView) findViewById(R.id.tv_order_count);
        searchButton = (TextView) findViewById(R.id.tv_search);
        backButton = (ImageView) findViewById(R.id.iv);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);
        finishOrderTab.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        abnormalOrderTab.setOnClickListener(clickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshLayout) {

                loadMore = false;
                pageNum = 1;

                // A refresh with an empty search box sends no request; it only resets paging to
                // page one in replace mode.
                if (!YDPStringUtils.isEmpty(searchInput.getText().toString().trim())) {
                    loadOrders(pageNum, date, searchInput.getText().toString().trim());
                }

                // The spinner is closed at once, without waiting for the reply to arrive.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshLayout) {

                loadMore = true;
                // Example: pageNum 2 and totalPages 3 ask for page 3; on the next load-more, 3 < 3
                // fails and the no-more-data toast shows. If the box is empty, pageNum is not
                // advanced, but loadMore is still left true.
                if (pageNum < totalPages) {

                    if (!YDPStringUtils.isEmpty(searchInput.getText().toString().trim())) {
                        pageNum++;
                        loadOrders(pageNum, date, searchInput.getText().toString().trim());
                    }

                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();

            }
        });

        // Starts a refresh gesture programmatically, which runs the refresh listener above.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_summary_list_search);
        bindViews();
        // user is read here, after bindViews, and loadOrders dereferences it for both delivery
        // ids.
        user = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        user = AppDataManager.getInstance().getUser();
        initAdapter();

        // The second tab starts selected, matching its empty date filter.
        abnormalOrderTab.setSelected(true);
        abnormalOrderTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));


    }

    private void initAdapter() {
        adapter = new YDPOrderModernistsListAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * refreshState is not assigned in this class, so it keeps its default of zero and the clear
     * branch does not run.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (refreshState < 0) {
            orderRows.clear();
            adapter.clear();
        }

    }

    /**
     * Builds a request for page index with ten rows per page and posts it asynchronously. Every
     * caller passes date as branchCode, so the date and branch code fields carry the same value,
     * and the search text is sent as the id.
     */
    private void loadOrders(int index, String branchCode, String condition) {
        YDPFindExpressOrderListReq request = new YDPFindExpressOrderListReq();
        YDPFindExpressOrderListReq.Request req = new YDPFindExpressOrderListReq.Request();
        req.setPageNum(String.valueOf(index));
        req.setPageSize("10");
        req.setDeliveryManId(user.getDeliveryManId());

        req.setShopId(shopId);
        req.setDate(date);
        req.setDeliveryId(user.getDeliveryId());
        req.setId(condition);
        req.setStatus(status);
        req.setBranchCode(branchCode);

        request.setData(req);
        request.setAction("capp.express.order.findExpressOrderList");
        request.setVersion("V1.0");

        // The reply reaches orderListCallback, which reads loadMore when it arrives, so loadMore
        // must be set before this call.
        orderListCallback.postStringAsync(request, true);

    }

    /**
     * A single listener for the search button, both tabs and the back icon, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            // The pattern yields the eight-digit day used as the first tab's date filter.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            switch (v.getId()) {

                case R.id.tv_search:
                    hideKeyboard(searchInput);

                    // A blank search shows a prompt and stops before any paging state changes.
                    if (YDPStringUtils.isEmpty(searchInput.getText().toString().trim())) {
                        YDPUIUtils.showToastSafe("请输入搜索内容");
                        return;
                    }

                    // A search selects the second tab, keeps the current date and restarts at page
                    // one in replace mode.
                    loadMore = false;
                    pageNum = 1;
                    finishOrderTab.setSelected(false);
                    abnormalOrderTab.setSelected(true);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.prisalin_text_gray));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.blue));
                    loadOrders(pageNum, date, searchInput.getText().toString().trim());

                    break;

                // Selects the first tab: filters on today's date, resets to page one in replace
                // mode and empties the list before reloading with the current search text, even if
                // that text is empty.
                case R.id.tv_finish_order:
                    status = "";
                    date = sdf.format(time);

                    finishOrderTab.setSelected(true);
                    abnormalOrderTab.setSelected(false);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.blue));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.prisalin_text_gray));
                    loadMore = false;
                    pageNum = 1;
                    orderRows.clear();
                    adapter.clear();
                    loadOrders(pageNum, date,searchInput.getText().toString().trim());

                    break;
                // Selects the second tab: clears the date filter, resets paging and the list, and
                // reloads the same way as the first tab.
                case R.id.tv_abnormal_order:
                    status = "";
                    date = "";
                    finishOrderTab.setSelected(false);
                    abnormalOrderTab.setSelected(true);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.prisalin_text_gray));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPExpressSummarySearchActivity.this, R.color.blue));
                    loadMore = false;
                    pageNum = 1;
                    orderRows.clear();
                    adapter.clear();
                    loadOrders(pageNum, date,searchInput.getText().toString().trim());
                    break;

                // Closes the keyboard if it is showing, then closes the screen.
                case R.id.iv:
                    hideKeyboard(searchInput);
                    finish();
                    break;
            }
        }


    };

    /**
     * Hides the keyboard only when KeyBoardUtils reports it as showing.
     */
    public void hideKeyboard(View v) {
        if (!KeyBoardUtils.isShow()) return;
        KeyBoardUtils.hideKeyboard(v);
    }

    /**
     * Empties the row list and drops the adapter, so a late reply hits the adapter null check in
     * onTrueMsg and returns.
     */
    @Override
    public void onDestroy() {
        orderRows.clear();
        if (null != adapter)
            adapter = null;
        super.onDestroy();
    }


}
