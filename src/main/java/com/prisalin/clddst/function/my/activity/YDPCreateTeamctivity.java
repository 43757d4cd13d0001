/*
 * Team-creation screen built on the HTML base activity. It sets a top bar titled 创建团队 and gives
 * Config.registerUrl as its page address through setHtmlUrl.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;

public class YDPCreateTeamctivity extends BaseHtmlActivity {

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
        return Config.registerUrl;
    }
}
