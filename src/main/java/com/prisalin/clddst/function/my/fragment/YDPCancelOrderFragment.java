/*
 * Lists the delivery man's orders with status "4" for the host activity's current date in a
 * pull-to-refresh list. It pages forward on load-more and opens a cancel detail page when a row is
 * tapped. init registers on EventBus and schedules the first page-1 request, and initView hooks
 * refresh and load-more onto refreshLayout. requestList posts a dateSummaryList request whose
 * answer arrives in listCallback. loadingMore is the shared switch between appending a page and
 * replacing the rows; each restart path clears it, and the registration made in init is released
 * in onDestroy.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.SpaceItemDecoration;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.YDPCancelOrderAdapter;
import com.prisalin.clddst.function.my.model.OrderListRefreshEvent;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryNewListReq;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshLayout;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * desc   : 取消订到单页面
 */
public class YDPCancelOrderFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YDPCancelOrderAdapter adapter;
    private YDPJobSummaryListActivity activity;
    private int pageCount;
    /**
     * Starts at 1 and is moved forward only by load-more; pageCount is the bound it must stay
     * below for another page to be fetched.
     */
    private int pageIndex = 1;
    /**
     * Set true by load-more so that listCallback appends via addBottom; the other request paths
     * clear it so that the response replaces the rows.
     */
    private boolean loadingMore = false;

    private TextView emptyView;

    /**
     * Resets paging, then after 100 ms shows the refresh indicator (if the layout has been
     * assigned yet) and asks for page 1 of the current date.
     */
    protected void loadData() {
        loadingMore = false;
        pageIndex = 1;
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                requestList(pageIndex, activity.currentDate, "", false);
            }
        }, 100);
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_cancel_order);
    }

    @Override
    protected void init() {
        //注册事件
        EventBus.getDefault().register(this);
        // For any other host activity, activity stays null and nothing is loaded; requestList
        // later reads user and currentDate from it.
        if (mContext instanceof YDPJobSummaryListActivity) {
            activity = (YDPJobSummaryListActivity) this.mContext;
            loadData();
        }
    }

    @Override
    protected void initView(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.refreshLayout);
        emptyView = (TextView) parent.findViewById(R.id.tv_no);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 30));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down goes back to page 1 with replace semantics.
                loadingMore = false;
                pageIndex = 1;
                requestList(pageIndex, activity.currentDate, "", false);
                // Called without waiting, since requestList only posts the request; the rows
                // change later in listCallback.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // With pageIndex 1 and pageCount 3, this requests page 2 and leaves pageIndex at
                // 2; once pageIndex reaches pageCount, only the no-more-data toast appears.
                if (pageIndex < pageCount) {
                    requestList(++pageIndex, activity.currentDate, "", false);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Clears the rows each time the fragment is shown; loadData runs again only when
        // YDPStringUtils.isEmpty returns true for the host activity.
        if (adapter != null) {
            adapter.clear();
        }
        if (YDPStringUtils.isEmpty(getActivity())) {
            loadData();
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * Uses recyclerView, which initView assigns, so this must run after initView.
     */
    private void initAdapter() {
        adapter = new YDPCancelOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Item getView点击事件
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    /**
     * Item点击
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
            // Types "2", "4", "5" and "6" go to the send cancel detail page, which also receives
            // the type. Other values, null included, go to the plain one.
            String wId = adapter.getItem(position).getWId();
            String totalPrices = adapter.getItem(position).getTotalPrices();
            String orderType = adapter.getItem(position).getOrderType();
            String kname = adapter.getItem(position).getOrderSource();
            if ("2".equals(orderType) || "4".equals(orderType) ||
                    "5".equals(orderType) || "6".equals(orderType)) {
                ActivityNavigator.goToSendCancelOrderDetailActivity(mContext, wId, totalPrices, orderType);
            } else {
                ActivityNavigator.goToCancelOrderDetailActivity(mContext, wId, totalPrices);
            }
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * The success path does not check the body's result flag. An empty data list shows the empty
     * view; otherwise rows are appended when loadingMore is set and replaced when it is not.
     */
    public SecureHttpTask listCallback = new SecureHttpTask<YDPJobSummaryNewListReq, YDPJobSummaryListRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes reponse) {
            List<YDPJobSummaryListRes.Response> list = reponse.getBody().getData();
            if (ListUtils.isEmpty(list)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (loadingMore) {
                    adapter.addBottom(list);
                } else {
                    adapter.setData(list);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryNewListReq request, YDPJobSummaryListRes reponse) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Keyed by the user's delivery-man id. Every call in this class passes isMonth false, so the
     * request carries status "4", the date in time and an empty month.
     */
    private void requestList(int index, String date, String curDate, boolean isMonth) {
        YDPJobSummaryNewListReq req = new YDPJobSummaryNewListReq();
        YDPJobSummaryNewListReq.Request request = new YDPJobSummaryNewListReq.Request();

        request.setKappId(activity.user.getDeliveryManId());
        if (isMonth) {
            request.setOrderStatus("");
            request.setMonth(date);
            request.setTime("");
        } else {
            request.setOrderStatus("4");
            request.setTime(date);
            request.setMonth("");
        }
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummaryList");
        req.setVersion("V1.0");
        // Gives the callback this fragment's context before each post.
        listCallback.setContext(mContext);
        // Async; the outcome comes back through onTrueMsg or onFalseMsg above.
        listCallback.newPostStringAsync(req, true);
    }

    //接收到消息后处理
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OrderListRefreshEvent event) {
        // Delivered on the main thread for each OrderListRefreshEvent: it refetches page 1 for the
        // current date and replaces the rows.
        loadingMore = false;
        requestList(1, activity.currentDate, activity.currentDate, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A response arriving after resume therefore replaces the list instead of appending to it.
        loadingMore = false;
    }

    /**
     * The unregister call pairs with the register call in init, so EventBus stops delivering
     * events to this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        //再Fragment中结束
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
