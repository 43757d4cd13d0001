/*
 * Keeps one of four pages (loading, error, empty and a caller-supplied success view) visible
 * inside a root ViewGroup according to an integer state. The constructor inflates the loading,
 * error and empty layouts and adds them to the root at full size; the success view is only stored
 * by setSuccessView and is never added to the root here, so the caller places it. Callers move the
 * state with show(int), often fed by check(data), or with show(); each path ends in showPageSafe,
 * which recomputes every page's visibility from mState.
 */
package com.prisalin.common.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisalin.common.R;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

/**
 * Description：加载管理
 */
public class LoadManager {

    public static final String TAG = LoadManager.class.getSimpleName();

    // 未加载状态
    public static final int STATE_UNLOADED = 0;
    // 加载中状态
    public static final int STATE_LOADING = 1;
    // 加载失败状态
    public static final int STATE_ERROR = 3;
    // 数据为空状态
    public static final int STATE_EMPTY = 4;
    // 加载成功
    public static final int STATE_SUCCESS = 5;

    // 当前Page默认展示的状态，默认展示的loading页面
    private int mState = STATE_UNLOADED;

    // 展示正在加载的页面
    private View mLoadingView;
    // 加载失败的页面
    private View mErrorView;
    // 数据为空的页面
    private View mEmptyView;
    // 加载成功页面
    private View mSuccessView;
    // 是否需要每次都加载
    private boolean isNeedLoadEveryTime = true;
    /**
     * Receives the three inflated pages, each with MATCH_PARENT width and height.
     */
    private ViewGroup mRootView;

    public LoadManager(ViewGroup rootView) {
        mRootView = rootView;
        // init runs in the constructor, so the pages exist before any show call.
        init();
    }

    /**
     * 初始化上下文环境和数据
     */
    public void init() {
        mState = STATE_UNLOADED;

        // Each create method returns the existing view if one is set; in the constructor all are
        // null, so each layout is inflated once.
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            mRootView.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mErrorView = createErrorView();
        if (mErrorView != null) {
            mRootView.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            mRootView.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Applies the initial UNLOADED state, which shows only the loading page.
        showPageSafe();
    }

    /**
     * 创建数据为空的页面
     *
     * @return 返回数据为空的页面
     */
    private View createEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = YDPUIUtils.inflate(R.layout.loading_page_empty);
        }
        return mEmptyView;
    }

    /**
     * 创建加载失败页面
     *
     * @return 返回失败页面
     */
    private View createErrorView() {
        if (mErrorView == null) {
            mErrorView = YDPUIUtils.inflate(R.layout.loading_page_error);
        }
        return mErrorView;
    }

    /**
     * 初始化正在加载中的页面
     *
     * @return 返回正在加载页面
     */
    private View createLoadingView() {

        if (mLoadingView == null) {
            mLoadingView = YDPUIUtils.inflate(R.layout.loading_page_loading);
        }
        return mLoadingView;
    }

    /**
     * 判断是否需要重新加载
     *
     * @return
     */
    private boolean needReset() {
        if (isNeedLoadEveryTime()) {
            // Only the finished states ERROR, EMPTY and SUCCESS trigger a reset; UNLOADED and
            // LOADING never do.
            if (this.mState == STATE_ERROR || this.mState == STATE_EMPTY || this.mState == STATE_SUCCESS) {
                return true;
            }
            return false;
        }
        return false;
    }

    private synchronized void showPageSafe() {

        // The Runnable reads mState when YDPUIUtils.runInMainThread runs it, not when this method
        // is called.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    /**
     * 给开发者提供的显示当前Page指定的内容
     *
     * @param state 页面状态
     */
    public synchronized void show(int state) {
        // Any int is accepted; a value matching no constant, e.g. 2, leaves every page hidden.
        mState = state;
        showPageSafe();

        needReset();
    }

    /**
     * 提供给开发者的显示当前页面
     */
    public synchronized void show() {
        LogUtils.i(TAG, "LoadingLayout show");

        // Example with load-every-time on: after show(STATE_SUCCESS), show() resets to UNLOADED
        // and then to LOADING, bringing the loading page back; after setNeedLoadEveryTime(false)
        // the state stays SUCCESS.
        if (needReset()) {
            mState = STATE_UNLOADED;
        }

        if (mState == STATE_UNLOADED) {
            mState = STATE_LOADING;
        }
        showPageSafe();
    }

    /**
     * 展示当前页面
     */
    private void showPage() {
        if (null != mLoadingView) {
            // The loading page is visible for both UNLOADED and LOADING; hidden pages use
            // INVISIBLE, not GONE, so they keep their place in layout.
            mLoadingView.setVisibility(((mState == STATE_UNLOADED) || (mState == STATE_LOADING)) ? View.VISIBLE : View.INVISIBLE);
        }

        if (null != mErrorView) {
            mErrorView.setVisibility((mState == STATE_ERROR) ? View.VISIBLE : View.INVISIBLE);
        }

        if (null != mEmptyView) {
            mEmptyView.setVisibility((mState == STATE_EMPTY) ? View.VISIBLE : View.INVISIBLE);
        }

        if (null != mSuccessView) {
            mSuccessView.setVisibility((mState == STATE_SUCCESS) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 校验数据 判断是否为空
     *
     * @param value 待校验的数据值
     * @return 校验的结果
     */
    public static int check(Object value) {
        // null means failure; only a List is tested for emptiness, so an empty array, map or
        // string still yields STATE_SUCCESS.
        if (value == null) {
            return STATE_ERROR;
        } else {
            if (value instanceof List<?>) {
                List<?> list = (List<?>) value;
                if (list.size() == 0) {
                    return STATE_EMPTY;
                }
            }
        }
        return STATE_SUCCESS;
    }

    /**
     * 创建加载成功页面
     *
     * @return 返回成功布局
     */
    private View createSuccessView() {
        return mSuccessView;
    }

    /**
     * 设置加载成功的view
     *
     * @param successView 成功布局
     */
    public void setSuccessView(View successView) {
        mSuccessView = successView;
    }

    /**
     * 设置加载失败的view
     *
     * @param errorView 加载失败布局
     */
    public void setErrorView(View errorView) {
        // The replacement goes in with the root's own layout params at full size; its visibility
        // stays as supplied until the next show call.
        mRootView.removeView(mErrorView);
        mErrorView = errorView;
        mRootView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置加载中的view
     *
     * @param loadingView 加载中布局
     */
    public void setLoadingView(View loadingView) {
        mRootView.removeView(mLoadingView);
        mLoadingView = loadingView;
        mRootView.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置加载为空的view
     *
     * @param emptyView 数据为空的布局
     */
    public void setEmptyView(View emptyView) {
        mRootView.removeView(mEmptyView);
        mEmptyView = emptyView;
        mRootView.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getSuccessView() {
        return mSuccessView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public int getState() {
        return mState;
    }

    public boolean isNeedLoadEveryTime() {
        return isNeedLoadEveryTime;
    }

    /**
     * Read by needReset during show(), so it must be set before that call to take effect.
     */
    public void setNeedLoadEveryTime(boolean isNeedLoadEveryTime) {
        this.isNeedLoadEveryTime = isNeedLoadEveryTime;
    }
}
