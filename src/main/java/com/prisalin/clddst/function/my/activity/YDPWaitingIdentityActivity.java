/*
 * Shows a static identity-verification waiting screen: init sets its layout, initActionBar sets
 * the titled top bar, and the other overrides only call through to BaseActivity.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPWaitingIdentityActivity extends BaseActivity
{
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_waiting_identity);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        // The shared top bar layout is set before the title, so the title goes into that bar.
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份认证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView()
    {
        super.initView();
    }
}
