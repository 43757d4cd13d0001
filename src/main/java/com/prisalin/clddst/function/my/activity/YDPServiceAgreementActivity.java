/*
 * Shows the user agreement screen: the shared HTML activity loads the page at
 * Config.knightInfoUrl, returned from setHtmlUrl, under a common top bar titled with the agreement
 * label.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;

public class YDPServiceAgreementActivity extends BaseHtmlActivity {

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

	@Override
	public String setHtmlUrl() {
		return Config.knightInfoUrl;
	}
}
