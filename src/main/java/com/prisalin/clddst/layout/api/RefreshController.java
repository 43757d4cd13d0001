package com.prisalin.clddst.layout.api;

/**
 * What a refresh or load-more listener may do with the layout that called it: end the refresh or
 * the load-more that is showing.
 */
public interface RefreshController {

    void finishRefresh();

    void finishLoadMore();
}
