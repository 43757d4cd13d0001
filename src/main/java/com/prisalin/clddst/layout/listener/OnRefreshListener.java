package com.prisalin.clddst.layout.listener;

import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.api.RefreshLayout;

/**
 * Told when a refresh starts, by a pull down or by autoRefresh. A listener overrides one of the
 * two forms; the layout calls the RefreshLayout form, which hands on to the other.
 */
public interface OnRefreshListener {

    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh((RefreshController) refreshLayout);
    }

    default void onRefresh(RefreshController refreshController) {
    }
}
