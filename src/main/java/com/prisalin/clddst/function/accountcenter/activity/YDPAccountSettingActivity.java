/*
 * Shows whether the team leader has an Alipay account bound. onCreate reads the logged-in user
 * and, if it has a delivery id, posts an async account query. The callback then switches between
 * the account layout and the no-account hint. Both depend on the views found in initView being set
 * before a response arrives.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPAccountSettingActivity extends BaseActivity {

    // 绑定状态控件
    private TextView noAccountText, accountText;
    // 支付宝布局
    private LinearLayout alipayLayout;

    /**
     * Set in onCreate from AppDataManager and read by loadTeamLeaderAccount for its delivery id.
     */
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_setting);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("帐号设置");
    }

    @Override
    protected void initView() {
        super.initView();
        accountText = (TextView) findViewById(R.id.tv_account);
        noAccountText = (TextView) findViewById(R.id.tv_no_account);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_account_alipay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadTeamLeaderAccount, which dereferences it at once.
        user = AppDataManager.getInstance().getUser();
        loadTeamLeaderAccount();
    }

    private void loadTeamLeaderAccount() {

        // With no delivery id no request is sent, so neither the account layout nor the hint is
        // touched and both keep whatever visibility the layout gives them.
        if (YDPStringUtils.isEmpty(user.getDeliveryId())) {
            return;
        }
        YDPTeamLeaderAccountReq req = new YDPTeamLeaderAccountReq();
        YDPTeamLeaderAccountReq.Request body = new YDPTeamLeaderAccountReq.Request();
        body.setDeliveryId(user.getDeliveryId());
        req.setData(body);
        req.setAction("capp.personal.findMyTeamLeaderAccount");
        req.setVersion("V1.0");

        accountCallback.initDialog(YDPAccountSettingActivity.this);
        accountCallback.postStringAsync(req, true);
    }

    /**
     * 团长支付宝异步请求
     */
    public SecureHttpTask accountCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            // A null data object counts as no bound account: the hint is shown and the Alipay
            // layout hidden. Otherwise the account is shown on a second line under the heading.
            YDPTeamLeaderAccountRes.Response res = response.getBody().getData();
            if (res != null) {
                alipayLayout.setVisibility(View.VISIBLE);
                accountText.setText("团长支付宝帐号\n" + res.getAccount());
                noAccountText.setVisibility(View.GONE);
            } else {
                noAccountText.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            // A failed response only logs the response and toasts the server's remark, leaving the
            // views as they were.
            LogUtils.i("response", response + "");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
        }
    };
}
