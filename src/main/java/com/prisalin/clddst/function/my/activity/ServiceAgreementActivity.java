/*
 * Shows the rider agreement as a web page by giving BaseHtmlActivity a fixed address through
 * setHtmlUrl and setting the top bar title. The other lifecycle hooks only defer to the base
 * class.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;

/** 
 * 类名 :骑手协议界面
 */
public class ServiceAgreementActivity extends BaseHtmlActivity {


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("用户协议");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 设置协议的url
     */
    @Override
    public String setHtmlUrl() {
        return "http://www.delivery.example/clouds/platform/app/knight/info/index";
    }

}
