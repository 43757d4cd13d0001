/*
 * Shows a screen titled 快递代派 with a top bar that has left and right items; init, initView and
 * onCreate add nothing beyond the base class, so no content layout is set here.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * 类描述：快递代派页面
 */
public class YDPReplaceReceiveActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        setTopTitleAndLeftAndRight("快递代派");
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
