/*
 * Web page screen titled 创建团队. Its page address is a fixed value returned from setHtmlUrl for
 * BaseHtmlActivity; init and initView only defer to the base class.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;

/**
 * Description:创建团队
 */
public class CreateTeamctivity extends BaseHtmlActivity {
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("创建团队");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public String setHtmlUrl() {
        return "http://www.courier.example/clouds/platform/registered";
    }
}
