/*
 * Searches the logged-in courier's orders by a typed keyword and shows them in a paged list with
 * pull-to-refresh and load-more. Tab clicks, the search button and both refresh gestures send
 * their requests through searchOrders, which posts a request with a page size of 10.
 * searchCallback then sets totalPages, the count text and list visibility, and either appends rows
 * to the adapter or replaces them. pageNum, loadingMore, totalPages and timeFilter are shared
 * between the listeners and the callback, so each entry point resets or advances them before it
 * sends. onCreate must run initViews before initAdapter, because the RecyclerView is found in
 * initViews.
 */
package com.prisalin.clddst.function.my.activity;

import android.app.Activity;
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
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPSearchOrderListReq;
import com.prisalin.clddst.function.home.net.YDPSearchOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.adapter.YDPSummarySearchListAdapter;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YDPSummaryListSearchActivity extends Activity
{

    private SmartRefreshLayout refreshLayout;

    private YDPSummarySearchListAdapter adapter;
    /**
     * Handles every search reply, both first pages and load-more pages; loadingMore, read when the
     * reply arrives, decides whether rows are appended or replace the list.
     */
    public SecureHttpTask searchCallback = new SecureHttpTask<YDPSearchOrderListReq, YDPSearchOrderListRes>()
    {

        @Override
        public void onTrueMsg(YDPSearchOrderListReq requery, YDPSearchOrderListRes result)
        {
            LogUtils.e(result.toString());

            YDPSearchOrderListRes.Response response = result.getBody().getData();
            // adapter is null after onDestroy, so a reply that arrives once the screen is gone is
            // dropped here.
            if (response == null || adapter == null) return;
            // totalPages is the only limit onLoadMore checks; before the first successful reply it
            // is 0, so load-more just shows the no-more-data toast.
            totalPages = response.getPages();
            orderRows = response.getRows();
            if (YDPStringUtils.isEmpty(response.getTotal()))
            {
                orderCountText.setText("共" + response.getTotal() + "条");
            }
            else
            {
                orderCountText.setText("共0条");
            }

            // An empty page hides the list even while loading more, so rows already shown on
            // earlier pages disappear from view.
            if (ListUtils.isEmpty(orderRows))
            {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // With loadingMore set, the page is added under the existing rows; a refresh, tab
                // or search reply replaces them.
                if (loadingMore) adapter.addBottom(orderRows);
                else adapter.setData(orderRows);
            }

        }

        @Override
        public void onFalseMsg(YDPSearchOrderListReq requery, YDPSearchOrderListRes result)
        {
            // Only visibility changes here; pageNum and loadingMore keep the values they had when
            // the request was sent.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String code)
        {
            super.onErrorMsg(code);
            // Undoes the increment from onLoadMore so the same page is asked for again. A failed
            // refresh leaves pageNum at 1.
            if (loadingMore) pageNum--;
        }
    };
    /**
     * Opens a detail screen chosen by the row's order status: "3" arrived, "4" cancelled, "5"
     * abnormal. Any other status matches no case and the click does nothing.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position)
        {
            YDPSearchOrderListRes.Response.RowsBean bean = adapter
                    .getItem(position);
            String orderId = bean.getOrderId();
            switch (YDPStringUtils.checkString(bean.getOrderStatus()))
            {
                case "3":
                    ActivityNavigator.goToArriveredOrderDetailActivity(YDPSummaryListSearchActivity.this, orderId, "");
                    break;
                case "4":
                    ActivityNavigator.goToCancelOrderDetailActivity(YDPSummaryListSearchActivity.this, orderId, "");
                    break;
                case "5":
                    ActivityNavigator.goToAbnormaldOrderDetailActivity(YDPSummaryListSearchActivity.this, orderId, "");
                    break;
            }
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position)
        {
            return false;
        }
    };
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener()
    {
        @Override
        public void onViewClick(View view, int position)
        {
            if (view.getId() == R.id.tv_delete)
            {
                List<String> orders = new ArrayList<>();
                YDPSearchOrderListRes.Response.RowsBean bean = adapter
                        .getItem(position);

                if (bean != null) orders.add(YDPStringUtils.checkString(bean.getOriginId()));
            }
        }
    };
    private RecyclerView recyclerView;
    private TextView finishOrderTab;
    private TextView abnormalOrderTab;
    /**
     * Set by onLoadMore and cleared by refresh, tab and search clicks; it stays true after a
     * load-more until one of those resets it.
     */
    private boolean loadingMore = false;
    private GetLocationInfo locationInfo;
    private LoginUser user;
    /**
     * Both tabs reset paging to page 1 and clear the shown rows before searching again. The
     * finished tab filters by today's date and the abnormal tab sends an empty time. The search
     * button sends a null time but leaves timeFilter unchanged, so a later refresh or load-more
     * goes back to timeFilter.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            long currentTime = System.currentTimeMillis();
            // Formats the current millis as a local-time date string of the form yyyyMMdd, which
            // becomes the time filter for the finished tab.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

            switch (view.getId())
            {
                case R.id.tv_finish_order:
                    statusFilter = "";
                    timeFilter = dateFormat.format(currentTime);
                    finishOrderTab.setSelected(true);
                    abnormalOrderTab.setSelected(false);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.blue));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.prisalin_text_gray));
                    // Clearing both the row list and the adapter first keeps the old tab's rows
                    // off screen while the new request is in flight.
                    orderRows.clear();
                    adapter.clear();
                    loadingMore = false;
                    pageNum = 1;
                    searchOrders(1, timeFilter, searchInput.getText().toString().trim());
                    break;
                case R.id.tv_abnormal_order:
                    statusFilter = "";
                    timeFilter = "";
                    finishOrderTab.setSelected(false);
                    abnormalOrderTab.setSelected(true);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.prisalin_text_gray));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.blue));
                    orderRows.clear();
                    adapter.clear();
                    loadingMore = false;
                    pageNum = 1;
                    searchOrders(1, timeFilter, searchInput.getText().toString().trim());
                    break;
                case R.id.iv:
                    finish();
                    break;
                case R.id.tv_search:
                    // Checked before any state changes, so an empty box leaves the tabs, page and
                    // list as they were.
                    if (YDPStringUtils.isEmpty(searchInput.getText().toString().trim()))
                    {
                        YDPUIUtils.showToastSafe("请输入搜索内容");
                        return;
                    }
                    finishOrderTab.setSelected(false);
                    abnormalOrderTab.setSelected(true);
                    finishOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.prisalin_text_gray));
                    abnormalOrderTab.setTextColor(ContextCompat.getColor(YDPSummaryListSearchActivity.this, R.color.blue));
                    String inputContent = searchInput.getText().toString().trim();
                    loadingMore = false;
                    pageNum = 1;
                    searchOrders(1, null, inputContent);
                    break;
            }
        }
    };
    private EditText searchInput;
    private TextView emptyView;
    private TextView orderCountText;
    /**
     * One-based page sent with each request; it is 0 until the first refresh sets it to 1.
     */
    private int pageNum;
    private int totalPages;
    private int state;
    private List<YDPSearchOrderListRes.Response.RowsBean> orderRows = new ArrayList<>();
    private String statusFilter = "";
    private String timeFilter = "";
    private String ownerFilter = "";
    private String originFilter = "";
    private int listOffset = 0;
    private ImageView backIcon;
    private LinearLayout infoLayout;
    private RelativeLayout filterLayout;
    private TextView searchButton;

    /**
     * Finds the views, routes the tabs, back icon and search button through the one clickListener,
     * and wires the refresh gestures. Both gesture handlers end the animation right after posting,
     * without waiting for the reply.
     */
    protected void initViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = (TextView) findViewById(R.id.tv_no);
        searchInput = (EditText) findViewById(R.id.et_input_order);
        finishOrderTab = (TextView) findViewById(R.id.tv_finish_order);
        abnormalOrderTab = (TextView) findViewById(R.id.tv_abnormal_order);
        orderCountText = (TextView) findViewById(R.id.tv_order_count);
        searchButton = (TextView) findViewById(R.id.tv_search);
        backIcon = (ImageView) findViewById(R.id.iv);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);
        finishOrderTab.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        abnormalOrderTab.setOnClickListener(clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshController refreshLayout)
            {
                loadingMore = false;
                pageNum = 1;
                searchOrders(pageNum, timeFilter, searchInput.getText().toString().trim());
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshController refreshLayout)
            {
                loadingMore = true;
                // Asks for the next page only while pages remain: with pageNum 2 and totalPages 3
                // it requests page 3; at pageNum 3 it only shows the toast.
                if (pageNum < totalPages)
                {
                    pageNum += 1;
                    searchOrders(pageNum, timeFilter, searchInput.getText().toString().trim());
                }
                else
                {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        // Called after both listeners are set, so the refresh it starts reaches the listener
        // above.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_list_search);
        initViews();
        // user must be set before any request goes out, since searchOrders reads its delivery man
        // id.
        user = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        user = AppDataManager.getInstance().getUser();
        initAdapter();
        statusFilter = "5";
        // Starts on the abnormal tab, which matches the empty initial timeFilter.
        abnormalOrderTab.setSelected(true);
        abnormalOrderTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
    }

    /**
     * Needs recyclerView, so it must run after initViews; it also wires the item and child-view
     * click listeners to the new adapter.
     */
    private void initAdapter()
    {
        adapter = new YDPSummarySearchListAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (state >= 0) return;
        orderRows.clear();
        adapter.clear();
    }

    private void searchOrders(int pageNum, String time, String param)
    {
        // An empty or blank keyword sends nothing, so a refresh with an empty box leaves the list
        // as it was.
        if (YDPStringUtils.isEmpty(param)) return;
        YDPSearchOrderListReq req = new YDPSearchOrderListReq();
        YDPSearchOrderListReq.Request request = new YDPSearchOrderListReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setParam(param);
        request.setTime(time);
        request.setPageSize("10");
        // Page size and page number are sent as strings; page 2 becomes "2".
        request.setPageNum("" + pageNum);
        req.setData(request);
        req.setAction("capp.search.orderList");
        req.setVersion("V1.0");
        searchCallback.postStringAsync(req, true);
    }

    @Override
    public void onDestroy()
    {
        orderRows.clear();
        // Nulling the adapter makes the null check in onTrueMsg drop late replies.
        adapter = null;
        super.onDestroy();
    }


}
