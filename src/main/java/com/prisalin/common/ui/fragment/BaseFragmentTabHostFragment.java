/*
 * Builds a fragment whose layout hosts a FragmentTabHost. In initView it puts the subclass's tab
 * layout into the fragment_tab_host container and sets up the tab host with the child fragment
 * manager, using android.R.id.tabcontent as the page area. Then it calls addTabHost so the
 * subclass can add its tabs. The createTab helpers depend on mTabHost, so they work only from
 * addTabHost onward. They make TabSpecs tagged by title, with a plain text indicator or an
 * inflated indicator layout.
 */
package com.prisalin.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prisalin.common.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * @desc: 抽出了Fragment Tab Host基类主要是抽出init, init views操作
 */
public abstract class BaseFragmentTabHostFragment extends BaseFragment {

    /**
     * 外部activity
     */
    protected BaseActivity mActivity;

    /**
     * fragment tab host
     */
    protected FragmentTabHost mTabHost;

    /**
     * tab host content view
     */
    protected ViewGroup mTabHostContent;

    /**
     * 碎片管理器
     */
    protected FragmentManager mFragmentManager;


    @Override
    protected void init() {
        // mActivity stays null when the hosting context is not a BaseActivity, so subclasses must
        // check it before use.
        if (this.mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) this.mContext;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView(View view) {
        initFragmentTabHost();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {

    }

    /**
     * 得到tab host content的布局
     */
    protected abstract View setTabHostView();

    private void initFragmentTabHost() {
        // mView must already hold a ViewGroup with id fragment_tab_host; the subclass layout is
        // added into it as a child.
        mTabHostContent = (ViewGroup) mView.findViewById(R.id.fragment_tab_host);
        View view = this.setTabHostView();
        mTabHostContent.addView(view);
        // The view from setTabHostView must contain a FragmentTabHost with id
        // android.R.id.tabhost; otherwise mTabHost is null and the setup call throws.
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // The child manager keeps the tab pages nested inside this fragment rather than in the
        // activity.
        mFragmentManager = getChildFragmentManager();
        mTabHost.setup(getActivity(), mFragmentManager, android.R.id.tabcontent);
        addTabHost();
    }

    /**
     * 添加tab和碎片
     */
    protected abstract void addTabHost();

    protected TabHost.TabSpec createTab(String title) {
        // The title is both the tab's tag and its text indicator.
        TabHost.TabSpec tabSpec1 = mTabHost.newTabSpec(title);
        tabSpec1.setIndicator(title);
        return tabSpec1;
    }

    /**
     * create a tab
     */
    protected TabHost.TabSpec createTab(String title, int layoutId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title);
        View indicator = YDPUIUtils.inflate(getActivity(), layoutId);
        // R.id.text is optional in the indicator layout; without it the title is not shown on the
        // tab.
        TextView text = (TextView) indicator.findViewById(R.id.text);
        if (text != null) {
            text.setText(title);
        }
        tabSpec.setIndicator(indicator);
        return tabSpec;
    }

    /**
     * create a tab
     */
    protected TabHost.TabSpec createTab(String title, int imageResId, int layoutId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title);
        View indicator = YDPUIUtils.inflate(getActivity(), layoutId);
        TextView text = (TextView) indicator.findViewById(R.id.text);
        ImageView image = (ImageView) indicator.findViewById(R.id.image);
        if (text != null) {
            text.setText(title);
        }
        // When present, the image view is forced visible, whatever its visibility in the layout.
        if (image != null) {
            image.setImageResource(imageResId);
            image.setVisibility(View.VISIBLE);
        }
        tabSpec.setIndicator(indicator);
        return tabSpec;
    }
}
