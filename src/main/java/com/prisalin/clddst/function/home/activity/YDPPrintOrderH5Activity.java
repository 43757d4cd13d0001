/*
 * Opens the electronic waybill printing page by handing Config.accountMethodUrl to the base
 * activity through setHtmlUrl, and sets the action bar title.
 */
package com.prisalin.clddst.function.home.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;

/**
 * 打印电子面单h5页面
 */
public class YDPPrintOrderH5Activity extends BaseHtmlActivity {
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("获取电子面单");
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    public String setHtmlUrl() {
        return Config.accountMethodUrl;
    }
}
