/*
 * Adds a fragment tab bar to BaseActivity screens. During initView it inserts the subclass's tab
 * host view into the fragment_tab_host container of the content area. It then binds the
 * FragmentTabHost to the support fragment manager, with android.R.id.tabcontent as the fragment
 * area, and calls addTabHost so the subclass can add tabs built with createTab.
 */
package com.prisalin.common.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prisalin.common.R;
import com.prisalin.common.utils.YDPUIUtils;

public abstract class BaseFragmentTabHostActivity extends BaseActivity {

    public FragmentTabHost mTabHost;
    public FragmentManager mFragmentManager;
    public ViewGroup mTabHostContent;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        initFragmentTabHost();
    }

    /**
     * mContentView must be set, so setContentView has to have run with a layout holding
     * fragment_tab_host. setTabHostView must return a view containing android.R.id.tabhost. setup
     * comes before addTabHost because it wires the tab widget and fragment manager that added tabs
     * use.
     */
    private void initFragmentTabHost() {
        mTabHostContent = (ViewGroup) mContentView.findViewById(R.id.fragment_tab_host);

        View tabhostView = setTabHostView();
        mTabHostContent.addView(tabhostView);

        mTabHost = (FragmentTabHost) tabhostView.findViewById(android.R.id.tabhost);

        mFragmentManager = getSupportFragmentManager();
        mTabHost.setup(this, mFragmentManager, android.R.id.tabcontent);

        addTabHost();
    }

    protected abstract void addTabHost();

    public abstract View setTabHostView();

    /**
     * The title doubles as the tab's tag. The indicator is inflated from layoutId and gets the
     * title only if that layout has an R.id.text view; the second form also shows drawableId in an
     * R.id.image view when one is present.
     */
    protected TabHost.TabSpec createTab(String title, int layoutId) {
        TabHost.TabSpec tab = mTabHost.newTabSpec(title);
        View stationView = YDPUIUtils.inflate(this, layoutId);
        TextView textView = (TextView) stationView.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(title);
        }
        tab.setIndicator(stationView);
        return tab;
    }

    protected TabHost.TabSpec createTab(String title, int drawableId , int layoutId) {
        TabHost.TabSpec tab = mTabHost.newTabSpec(title);
        View stationView = YDPUIUtils.inflate(this, layoutId);
        TextView textView = (TextView) stationView.findViewById(R.id.text);
        ImageView imageView = (ImageView) stationView.findViewById(R.id.image);
        if (textView != null) {
            textView.setText(title);
        }
        if (imageView != null) {
            imageView.setImageResource(drawableId);
            imageView.setVisibility(View.VISIBLE);
        }
        tab.setIndicator(stationView);
        return tab;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTabHost != null){
            mTabHost = null;
        }
    }
}
