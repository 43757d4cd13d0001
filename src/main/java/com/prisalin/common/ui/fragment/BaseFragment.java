package com.prisalin.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.ViewUtils;

/**
 * @desc: Fragment基类
 * <p/>
 * onCreate runs init; the first onCreateView builds the page from setContentView and runs
 * initActionBar, initView and initCreated, and later ones hand back the same page.
 */
public abstract class BaseFragment extends Fragment {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * The hosting activity, set when the fragment is attached.
     */
    public Activity mContext;

    /**
     * The page built from setContentView.
     */
    protected View mView;

    /**
     * Follows setUserVisibleHint; true by default, as a fragment outside a pager is seen.
     */
    protected boolean mIsVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "fragment on create");
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = setContentView();
            initActionBar();
            initView(mView);
            initCreated(savedInstanceState);
        } else {
            // A view can have one parent only; the old one still holds it after onDestroyView.
            ViewUtils.removeSelfFromParent(mView);
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    protected void init() {
    }

    protected void initActionBar() {
    }

    /**
     * 页面布局
     */
    protected abstract View setContentView();

    protected void initView(View view) {
    }

    protected void initCreated(Bundle savedInstanceState) {
    }

    /**
     * 页面对用户可见时调用
     */
    protected void onVisible() {
    }
}
