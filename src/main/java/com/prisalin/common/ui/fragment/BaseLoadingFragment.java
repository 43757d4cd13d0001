/*
 * Wraps the fragment's content in a LoadingLayout that switches between load states. The layout's
 * load, success-view, success and reload-policy callbacks are forwarded to overridable methods
 * here. onCreateView builds the layout, calls initView with its succeed view and then runs
 * initCreated. Subclasses implement load and report the outcome through show(result), using check
 * to map fetched data to ERROR, EMPTY or SUCCEED.
 */
package com.prisalin.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.common.ui.widget.load.LoadingLayout;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.ViewUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

/**
 * @desc: 加载中的Fragment基类
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    /**
     * 外部内容界面，用来切换加载状态
     */
    public LoadingLayout mContentView;


    @Override
    protected void init() {

    }

    /**
     * 数据加载
     */
    protected abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.i(TAG, " fragment on create view");
        // The LoadingLayout is created once per fragment instance. On later view creations the
        // existing one is detached from its old parent and returned, since adding a view that
        // still has a parent throws IllegalStateException. initView and initCreated are not run
        // again.
        if (mContentView == null) {
            LogUtils.i(TAG, " fragment on create loading layout");
            mContentView = new LoadingLayout(YDPUIUtils.getContext()) {
                @Override
                public void load() {
                    LogUtils.i(TAG, "load");
                    BaseLoadingFragment.this.load();
                }

                @Override
                public View createSucceedView() {
                    LogUtils.i(TAG, "loading view create");
                    return BaseLoadingFragment.this.createSucceedView();
                }

                @Override
                public void loadViewSuccess() {
                    BaseLoadingFragment.this.loadViewSuccess();
                }

                @Override
                protected boolean isNeedLoadEveryTime() {
                    return BaseLoadingFragment.this.isNeedLoadEveryTime();
                }
            };
            // initView receives the succeed view from the LoadingLayout, not the LoadingLayout
            // itself.
            initView(mContentView.getSucceedView());

            initCreated(savedInstanceState);
        } else {
            //已经存在parent了
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.i(TAG, "fragment on view created");
        //如果可见的话优先显示数据
        if (mIsVisible) {
            show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 展示界面
     */
    public void show() {
        if (mContentView != null) {
            LogUtils.i(TAG, "fragment show");
            mContentView.show();
        }
    }

    /**
     * 展示界面
     */
    public void show(LoadingLayout.LoadResult result) {
        if (mContentView != null) {
            LogUtils.i(TAG, "fragment show" + result);
            mContentView.show(result);
        }
    }

    /**
     * 检测结果
     */
    public LoadingLayout.LoadResult check(Object obj) {
        // Example: null gives ERROR and an empty ArrayList gives EMPTY. A non-empty list, or any
        // other object such as an empty String, gives SUCCEED.
        if (obj == null) {
            return LoadingLayout.LoadResult.ERROR;
        }
        if (obj instanceof List) {
            if (((List) obj).size() == 0) {
                return LoadingLayout.LoadResult.EMPTY;
            }
        }
        return LoadingLayout.LoadResult.SUCCEED;
    }


    /**
     * Subclasses override this to change what the LoadingLayout's isNeedLoadEveryTime reports;
     * false by default.
     */
    protected boolean isNeedLoadEveryTime() {
        return false;
    }

    /**
     * 创建数据加载成功
     */
    protected View createSucceedView() {
        return setContentView();
    }

    /**
     * 数据加载成功之后调用
     */
    protected void loadViewSuccess() {
        LogUtils.i(TAG, "load view success");
    }

    public void setLoadingState(LoadingLayout.LoadResult loadResult) {
        // Uses mContentView without a null check, so call this and getLoadingState only after
        // onCreateView has built the layout.
        mContentView.setState(loadResult.getValue());
    }

    public LoadingLayout.LoadResult getLoadingState() {
        return LoadingLayout.LoadResult.getResult(mContentView.getState());
    }
}
