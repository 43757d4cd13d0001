package com.prisalin.clddst.layout.listener;

import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.api.RefreshLayout;

/**
 * Told when the list is pulled up past its end. A listener overrides one of the two forms; the
 * layout calls the RefreshLayout form, which hands on to the other.
 */
public interface OnLoadMoreListener {

    default void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore((RefreshController) refreshLayout);
    }

    default void onLoadMore(RefreshController refreshController) {
    }
}
