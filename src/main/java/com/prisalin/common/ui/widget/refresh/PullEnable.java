package com.prisalin.common.ui.widget.refresh;

/**
 * item的接口，主要是做为刷新使用
 */
public interface PullEnable {
    /**
     * 检测是否可上拉加载
     * @return 是否达到可以上拉加载的条件
     */
    boolean canPullUp();

    /**
     * 检测是否可下拉加载
     * @return 是否达到可以下拉加载的条件
     */
    boolean canPullDown();

}
