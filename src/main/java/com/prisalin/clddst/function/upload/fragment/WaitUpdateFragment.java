/*
 * Shows a paged list of orders of type "3" for the host activity's delivery man, and lets the user
 * remove one order or send a remove-all request. requestPage asks for 10 rows per page.
 * queryCallback replaces the adapter's rows on a refresh, or appends them when loadingMore is set.
 * currentPage and totalPages are shared by the pull listener and both callbacks, and they decide
 * which page is fetched next. A successful removal resets to page 1 and reloads. init must have
 * found an UploadDataActivity host, and initRecycleView must have created the adapter, before
 * responses can reach the list.
 */
package com.prisalin.clddst.function.upload.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.home.adapter.UploadFailAdapter;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.upload.activity.UploadDataActivity;
import com.prisalin.clddst.function.upload.net.UploadFailRemoveReq;
import com.prisalin.clddst.function.upload.net.UploadFailRemoveRes;
import com.prisalin.clddst.function.upload.net.UploadFailReq;
import com.prisalin.clddst.function.upload.net.UploadFailRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.ui.widget.refresh.PullMode;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.ui.widget.refresh.PullRefreshLayout;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WaitUpdateFragment extends BaseLoadingFragment {

    private UploadDataActivity uploadActivity;
    private PullRecycleView recycleView;
    private UploadFailAdapter adapter;
    private PullRefreshLayout refreshLayout;
    /**
     * Page count from the last successful query; while it is still 0, any load-more ends in the
     * no-more-data toast.
     */
    private int totalPages;
    private int currentPage;
    /**
     * Tells queryCallback whether the pending response appends to the adapter or replaces what it
     * holds.
     */
    private boolean loadingMore = false;
    private TextView deleteAllView;//删除全部
    /**
     * Only ever holds the rows of the latest page.
     */
    private List<UploadFailRes.RowsBean> rows = new ArrayList<>();

    /**
     * 分页查询订单的回调
     */
    public HttpCallback queryCallback = new HttpCallback<UploadFailReq, UploadFailRes>() {
        @Override
        public void onTrueMsg(UploadFailReq request, UploadFailRes response) {
            LogUtils.e(response.toString());
            UploadFailRes.Response data = response.getBody().getData();
            // Responses without a data object, or arriving after onDestroy has nulled the adapter,
            // are ignored and leave the view unchanged.
            if (data != null && adapter != null) {
                totalPages = data.getPages();//总页数
                rows = data.getRows();
                // Sent on every successful page, even an empty one, before the list changes.
                EventBus.getDefault().post(new EventMessage<>("refreshcount", 0));
                // An empty page shows the EMPTY state whether it came from a refresh or a
                // load-more.
                if (ListUtils.isEmpty(rows)) {
                    show(LoadingLayout.LoadResult.EMPTY);
                } else {
                    if (loadingMore) {
                        adapter.addBottom(rows);
                    } else {
                        adapter.setData(rows);
                    }
                    // check is applied to everything the adapter now holds, not only this page, to
                    // pick the shown state.
                    show(check(adapter.getData()));
                }
            }
        }

        @Override
        public void onFalseMsg(UploadFailReq request, UploadFailRes response) {
            // The adapter keeps whatever rows it already had; only the shown state changes.
            show(LoadingLayout.LoadResult.EMPTY);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // Steps the counter back so the next load-more asks for the same page again. For
            // example, a failed page 3 leaves currentPage at 2, and the next pull requests 3. A
            // failed refresh leaves it at 1.
            if (loadingMore) {
                currentPage--;
            }
        }
    };
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
            return false;
        }
    };
    /**
     * 下拉刷新和上拉加载的回调
     */
    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            // The pull indicator closes immediately, before the response comes back.
            refreshLayout.refreshFinish(0);
            loadingMore = false;
            currentPage = 1;
            requestPage(currentPage);
        }

        @Override
        public void onLoadMore(PullRefreshLayout refreshLayout) {
            refreshLayout.loadMoreFinish(0);
            // Set even when no page is requested; a later refresh or successful removal clears it.
            loadingMore = true;
            // Example: totalPages 3 and currentPage 1 request page 2; at currentPage 3 the toast
            // shows and no request is sent.
            if (currentPage < totalPages) {
                currentPage++;
                requestPage(currentPage);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
            }
        }
    };
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View v, int position) {
            switch (v.getId()) {
                case R.id.tv_delete:
                    List<String> originIds = new ArrayList<>();
                    UploadFailRes.RowsBean rowsBean = adapter.getItem(position);
                    // If there is no item at that position, no request is sent.
                    if (rowsBean != null) {
                        // Exactly one order is removed, keyed by this row's originId.
                        originIds.add(StringUtils.checkString(rowsBean.getOriginId()));
                        removeOrdersByHttp(originIds);
                    }
                    break;
            }
        }
    };

    /**
     * 移除订单的回调
     */
    public HttpCallback removeCallback = new HttpCallback<UploadFailRemoveReq, UploadFailRemoveRes>() {
        @Override
        public void onTrueMsg(UploadFailRemoveReq request, UploadFailRemoveRes response) {
            LogUtils.e(response.toString());

            UIUtils.showToastSafe("移除成功");
            // Removing rows shifts the later pages, so paging restarts at 1 and the adapter's
            // contents are replaced.
            currentPage = 1;
            loadingMore = false;
            requestPage(1);
        }

        @Override
        public void onFalseMsg(UploadFailRemoveReq request, UploadFailRemoveRes response) {
            // A refused removal leaves the list unchanged and only logs the response.
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
        }
    };

    @Override
    protected void load() {
        loadingMore = false;
        currentPage = 1;
        // The counters are reset at once so the coming response replaces the list; page 1 is
        // requested 500 ms later.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPage(1);
            }
        }, 500);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(getActivity(), R.layout.fragment_upload_fail_list);
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }


    @Override
    protected void init() {
        super.init();
        // The host is kept only if it is an UploadDataActivity; both network methods read
        // uploadActivity.user and depend on it.
        if (mContext instanceof UploadDataActivity) {
            uploadActivity = (UploadDataActivity) mContext;
        }
    }

    @Override
    protected void initView(View contentView) {
        recycleView = (PullRecycleView) contentView.findViewById(R.id.rv_pull);
        refreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.pr_pull);
        //全部删除
        deleteAllView = (TextView) contentView.findViewById(R.id.tv_delete_all);
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove request goes out with an empty originIds list; no ids are collected
                // from the adapter.
                ArrayList<String> originId = new ArrayList<>();
                removeOrdersByHttp(originId);
            }
        });
    }


    @Override
    protected void initCreated(Bundle savedInstanceState) {
        initRecycleView();
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        RecycleViewDivider itemDecoration = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                R.drawable.shape_divide_gray);
        recycleView.addItemDecoration(itemDecoration);
        // Enables both pull directions, which reach onRefresh and onLoadMore in refreshListener.
        recycleView.setPullMode(PullMode.PULL_BOTH);
        //提高性能
        recycleView.setHasFixedSize(true);
        // Before this line the adapter is null, and queryCallback drops every response.
        adapter = new UploadFailAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }


    /**
     * 请求数据
     */
    private void requestPage(int page) {
        UploadFailReq request = new UploadFailReq();
        UploadFailReq.Request requestBody = new UploadFailReq.Request();
        // Page number and size are sent as strings; size 10 sets how many rows one page holds.
        requestBody.setPageNum(String.valueOf(page));
        requestBody.setPageSize("10");
        requestBody.setDeliveryManId(uploadActivity.user.getDeliveryManId());
        // Type "3" selects this list, while UploadFailFragment sends "5" with the same action.
        requestBody.setType("3");
        request.setData(requestBody);
        request.setAction("capp.order.getThirdFailOrder");
        request.setVersion("V1.0");
        queryCallback.postStringAsync(request, true);
    }


    /**
     * 移除订单
     */
    public void removeOrdersByHttp(List<String> originId) {
        UploadFailRemoveReq request = new UploadFailRemoveReq();
        UploadFailRemoveReq.Request requestBody = new UploadFailRemoveReq.Request();
        // Passed through unchanged: one id from a row's delete view, or an empty list from the
        // delete-all button.
        requestBody.setOriginIds(originId);
        requestBody.setDeliveryManId(uploadActivity.user.getDeliveryManId());
        request.setData(requestBody);
        request.setAction("capp.order.removeThirdFailOrder");
        request.setVersion("V1.0");
        removeCallback.postStringAsync(request, true);
    }


    @Override
    public void onDestroy() {
        rows.clear();
        // With the adapter nulled, a query response that is still in flight is skipped by
        // queryCallback's null check.
        adapter = null;
        super.onDestroy();
    }
}
