/*
 * Shows whether the logged-in delivery person's team leader has a withdrawal account. On creation
 * it reads the user and, if a delivery id is present, asks the server for the team leader's
 * account. The reply shows the account block with its number or the no-account message. If no
 * request is sent, both views keep the visibility set in the layout.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;

/**
 * 账户设置界面
 */
public class AccountSettingActivity extends BaseActivity {
    /**
     * 账号布局
     */
    private LinearLayout alipayLayout;
    /**
     * 账号信息
     */
    private TextView accountView;
    /**
     * 账号缺失信息
     */
    private TextView noAccountView;
    /**
     * 用户信息实体
     */
    private LoginUser userInfo;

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
        accountView = (TextView) findViewById(R.id.tv_account);
        noAccountView = (TextView) findViewById(R.id.tv_no_account);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_account_alipay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserManager.getInstance().getUser();
        // The lookup runs once, at creation, so the screen does not refresh until it is opened
        // again.
        requestTeamLeaderAccount();
    }

    private void requestTeamLeaderAccount() {
        // Without a delivery id no request is sent, and neither view's visibility is changed.
        if (!StringUtils.isEmpty(userInfo.getDeliveryId())) {
            TeamLeaderAccountReq req = new TeamLeaderAccountReq();
            TeamLeaderAccountReq.Request data = new TeamLeaderAccountReq.Request();
            data.setDeliveryId(userInfo.getDeliveryId());
            req.setData(data);
            req.setAction("capp.personal.findMyTeamLeaderAccount");
            req.setVersion("V1.0");
            teamLeaderAccountCallback.initDialog(this);
            // The second argument to postStringAsync is the same value AccountBalanceActivity uses
            // for this action.
            teamLeaderAccountCallback.postStringAsync(req, true);
        }

    }

    /**
     * 获取团长账户回调
     */
    public HttpCallback teamLeaderAccountCallback = new HttpCallback<TeamLeaderAccountReq, TeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(TeamLeaderAccountReq req, TeamLeaderAccountRes res) {
            TeamLeaderAccountRes.Response data = res.getBody().getData();
            // The two views are switched as a pair, so after a successful reply exactly one of the
            // account block and the no-account message is visible.
            if (data != null) {
                alipayLayout.setVisibility(View.VISIBLE);
                // The account number goes on the line after the label.
                accountView.setText("团长支付宝帐号\n" + data.getAccount());
                noAccountView.setVisibility(View.GONE);
            } else {
                noAccountView.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFalseMsg(TeamLeaderAccountReq req, TeamLeaderAccountRes res) {
            // Concatenating with "" turns a null response into the text "null" instead of passing
            // null to the logger.
            LogUtils.i("response", res + "");
        }

        @Override
        public void onErrorMsg(String msg) {
            // Errors are handled only by the base callback, so the views stay as they were.
            super.onErrorMsg(msg);

        }

    };

}
