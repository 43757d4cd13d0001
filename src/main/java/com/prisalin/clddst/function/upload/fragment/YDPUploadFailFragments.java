/*
 * Shows a paged list of order rows fetched with the action capp.order.getThirdFailOrder and type
 * "5", ten rows per page, and lets the user remove one row or send a remove request with an empty
 * id list. Pull-to-refresh, refresh() and a successful removal each reset pageNum to 1 and clear
 * loadingMore before calling loadPage, while load-more raises pageNum as long as it is below
 * totalPages. loadPage posts through listCallback, whose success handler replaces or appends
 * adapter rows depending on loadingMore, so that flag has to be set before each request goes out.
 * Both request builders read the delivery man id from the host activity.
 */
package com.prisalin.clddst.function.upload.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.adapter.YDPUploadFailAdapters;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.upload.activity.YDPUploadDataActivity;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRemoveReqs;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRemoveRes;
import com.prisalin.clddst.function.upload.net.YDPUploadFailReqs;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRess;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:      上传失败列表
 */
public class YDPUploadFailFragments extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private TextView deleteAllView;
    /**
     * Page last requested; starts at 0 and is set to 1 by every refresh path, then rises by one
     * per load-more.
     */
    private int pageNum;
    /**
     * Page count from the last successful list response; it stays 0 until one arrives, so
     * load-more before that only shows the no-more-data toast.
     */
    private int totalPages;
    /**
     * Chooses between append (true) and replace (false) in listCallback, and whether a failed
     * request rolls pageNum back.
     */
    private boolean loadingMore = false;
    /**
     * Replaced by each response's row list rather than accumulated, so it holds only the latest
     * page.
     */
    private List<YDPUploadFailRess.RowsBean> rows = new ArrayList<>();
    private YDPUploadFailAdapters adapter;

    /**
     * Set only when the host is YDPUploadDataActivity; loadPage and removeOrdersByHttp read
     * activity.user, so they need that host.
     */
    private YDPUploadDataActivity activity;

    /**
     * Resets paging at once but sends the page-1 request 500 ms later on the UI helper's handler.
     */
    protected void refresh() {
        loadingMore = false;
        pageNum = 1;
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(1);
            }
        },500);
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_upload_fail_lists);
    }

    @Override
    protected void init() {
        if (mContext instanceof YDPUploadDataActivity)
            activity = (YDPUploadDataActivity) mContext;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refreshes only when this check on the host activity returns true.
        if (YDPStringUtils.isEmpty(getActivity())) {
            refresh();
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.tv_no);
        deleteAllView = view.findViewById(R.id.tv_delete_all);
        // Sends the remove request with an empty originIds list; what the server does with it is
        // decided there.
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                removeOrdersByHttp(list);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Calls finishRefresh right after the asynchronous request is posted, so the spinner
        // closes before the data comes back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshController refreshLayout) {
                loadingMore = false;
                pageNum = 1;
                loadPage(pageNum);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshController refreshLayout) {
                // Example: totalPages 3 and pageNum 2 request page 3; a further pull finds 3 < 3
                // false and only shows the toast.
                loadingMore = true;
                loadingMore = true;
                //将总一总页，大于当前页重新请求数据
                if (pageNum < totalPages) {
                    pageNum = pageNum + 1;
                    loadPage(pageNum);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        // Asks the layout to refresh as soon as the view is built, so the first page arrives
        // through the refresh listener above.
        refreshLayout.autoRefresh();
    }

    /**
     * initAdapter reads recyclerView, so this relies on initView having run before it.
     */
    @Override
    protected void initCreated(Bundle savedInstanceState) {
        //初始化适配器
        initAdapter();
    }

    /**
     * Both handlers do nothing; the long-press handler returns false, so the press is not
     * consumed.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        //每个Item的点击事件
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {
        }

        //每个Item的长按事件
        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {

            return false;
        }
    };

    /**
     * Only the delete button inside a row is handled; its position selects the row whose origin id
     * is sent.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            switch (view.getId()) {
                case R.id.tv_delete:
                    List<String> list = new ArrayList<>();
                    // Removes one row by its origin id; with no item at that position no request
                    // is sent.
                    YDPUploadFailRess.RowsBean bean = adapter.getItem(position);
                    if (bean != null) {
                        list.add(YDPStringUtils.checkString(bean.getOriginId()));
                        removeOrdersByHttp(list);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private void initAdapter() {
        adapter = new YDPUploadFailAdapters(mContext);
        //设置子条目点击事件
        adapter.setOnItemClickListener(itemClickListener);
        //设置子条目控件点击事件
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    //请求失败全部订单数据
    public SecureHttpTask<YDPUploadFailReqs, YDPUploadFailRess> listCallback = new SecureHttpTask<YDPUploadFailReqs, YDPUploadFailRess>() {
        @Override
        public void onTrueMsg(YDPUploadFailReqs request, YDPUploadFailRess respons) {
            // adapter is nulled in onDestroy, so a response arriving after destruction is dropped
            // here.
            if (adapter == null) {
                return;
            }
            LogUtils.e(respons.toString());
            YDPUploadFailRess.Response result = respons.getBody().getData();
            if (result == null) {
                return;
            }
            // Updated before the empty check, so even an empty page changes the limit used by
            // load-more.
            totalPages = result.getPages();
            //请求成功，设置数据
            rows = result.getRows();
            // Posted on every response that carries data, empty or not, with the key
            // "refreshcount" and the value 0.
            CardItem item = new CardItem<>("refreshcount", 0);
            EventBus.getDefault().post(item);
            // An empty page while loading more leaves the current list on screen; an empty refresh
            // hides the list without clearing the adapter.
            if (ListUtils.isEmpty(rows)) {
                if (!loadingMore) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                //将之中的数据全部作为添加到当前
                if (loadingMore) {
                    // Example: after page 1 shows ten rows, a load-more that returns four rows
                    // appends them, leaving fourteen.
                    adapter.addBottom(rows);
                } else {
                    adapter.setData(rows);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPUploadFailReqs request, YDPUploadFailRess respons) {
            // A rejected response keeps the existing list during load-more but shows the empty
            // view on a refresh.
            if (!loadingMore) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
            //请求失败
            if (loadingMore) {
                // Undoes the increment from onLoadMore: pageNum 2 becomes 3 for the request, and
                // on error goes back to 2, so the next pull asks for page 3 again.
                pageNum--;
            }

        }
    };

    /**
     * 请求失败全部订单数据
     */
    private void loadPage(int page) {
        YDPUploadFailReqs dispatch = new YDPUploadFailReqs();
        YDPUploadFailReqs.Request data = new YDPUploadFailReqs.Request();
        data.setPageNum(String.valueOf(page));
        // Page size is fixed at 10 and sent as a string, like the page number.
        data.setPageSize("10");
        data.setDeliveryManId(activity.user.getDeliveryManId());
        data.setType("5");
        dispatch.setData(data);
        dispatch.setAction("capp.order.getThirdFailOrder");
        dispatch.setVersion("V1.0");
        // The response is handled in listCallback; the true argument is passed through to
        // SecureHttpTask unchanged.
        listCallback.postStringAsync(dispatch, true);
    }

    /**
     * 移除运单
     * @param originIds 运单ID集合
     */
    public void removeOrdersByHttp(List<String> originIds) {
        YDPUploadFailRemoveReqs req = new YDPUploadFailRemoveReqs();
        YDPUploadFailRemoveReqs.Request data = new YDPUploadFailRemoveReqs.Request();
        //运单ID集合
        data.setOriginIds(originIds);
        //配送员ID
        data.setDeliveryManId(activity.user.getDeliveryManId());

        req.setData(data);
        req.setAction("capp.order.removeThirdFailOrder");
        req.setVersion("V1.0");
        // Results come back in removeCallback, which reloads the list on success.
        removeCallback.postStringAsync(req, true);
    }

    public SecureHttpTask<YDPUploadFailRemoveReqs, YDPUploadFailRemoveRes> removeCallback = new SecureHttpTask<YDPUploadFailRemoveReqs, YDPUploadFailRemoveRes>() {
        @Override
        public void onTrueMsg(YDPUploadFailRemoveReqs request, YDPUploadFailRemoveRes respons) {
            LogUtils.e(respons.toString());
            YDPUIUtils.showToastSafe("移除成功");
            // Goes back to page 1 in replace mode, so the whole list is rebuilt from the server
            // after a removal.
            pageNum = 1;
            loadingMore = false;
            loadPage(pageNum);
        }

        @Override
        public void onFalseMsg(YDPUploadFailRemoveReqs request, YDPUploadFailRemoveRes respons) {
            LogUtils.i(TAG, respons.toString());
            // Shows the server's remark from the response body as the failure message.
            YDPUIUtils.showToastSafe(respons.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String message) {
            super.onErrorMsg(message);
        }
    };


    @Override
    public void onDestroy() {
        // Clears the current rows and nulls the adapter before the base class tears down, which
        // makes late listCallback results return early.
        rows.clear();
        adapter = null;
        super.onDestroy();
    }
}
