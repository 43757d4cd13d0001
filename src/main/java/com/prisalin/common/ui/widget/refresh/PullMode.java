package com.prisalin.common.ui.widget.refresh;

/**
 *  滚动模式
 */
public class PullMode {
    /**
     * 上下滚动模式
     */
    public static final int PULL_BOTH = 1;
    /**
     * 只支持上拉模式
     */
    public static final int PULL_UP = 2;
    /**
     * 只支持下拉模式
     */
    public static final int PULL_DOWN = 3;
    /**
     * 不支持上拉下拉模式
     */
    public static final int PULL_NONE = 4;

}
