/*
 * Shows the user's current and required deposit and routes to recharge or withdrawal. onCreate
 * registers with EventBus and queries the deposit, and that query's callback fills amount and
 * amountConfig, which both buttons read. The recharge button opens the recharge screen only when
 * amount is below amountConfig. The withdraw button first fetches the team leader's account and
 * opens the withdrawal screen once the account arrives. A "depositquery" event re-runs the deposit
 * query while the activity stays registered, up to onDestroy.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositReq;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositRes;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountRes;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 我的押金
 */
public class IDepositActivity extends BaseActivity {
    private LinearLayout depositPrepaidLayout;
    private TextView depositPrepaidText;
    private TextView withdrawDepositText;
    private LinearLayout withdrawDepositLayout;
    private TextView requiredDepositText;
    private TextView currentDeposit;
    /**
     * These fields are set only by queryDepositCallback and stay 0 until a response with data
     * arrives.
     */
    private double amount;
    private double amountConfig;//平台要求押金
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_i_deposit);
        user = UserManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.i_deposit));
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this, R.color.bg_white));
        initStatusBarBackground(R.color.topbar_blue);
        mActionBarManager.setTabBackground(R.color.topbar_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    protected void initView() {
        super.initView();
        depositPrepaidText = (TextView) findViewById(R.id.tv_deposit_prepaid);
        depositPrepaidLayout = (LinearLayout) findViewById(R.id.ll_deposit_prepaid);
        withdrawDepositText = (TextView) findViewById(R.id.tv_withdraw_deposit);
        withdrawDepositLayout = (LinearLayout) findViewById(R.id.ll_withdraw_deposit);
        requiredDepositText = (TextView) findViewById(R.id.tv_disposit);
        currentDeposit = (TextView) findViewById(R.id.current_deposit);
        withdrawDepositLayout.setOnClickListener(clickListener);
        depositPrepaidLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy and lets onEvent receive
        // "depositquery" refresh requests.
        EventBus.getDefault().register(this);
        // 查询保证金
        queryDepositInfo();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_deposit_prepaid:
                    // Before the deposit query returns both values are 0, and 0 >= 0 shows the
                    // "deposit sufficient" toast. With amount 50 and amountConfig 100, the
                    // recharge screen opens with both values as extras.
                    if (amount >= amountConfig) {
                        UIUtils.showToastSafe("您的押金充足，不需要充值");
                    } else {
                        Intent intent = new Intent(mContext, IDepositRechargeActivity.class);
                        intent.putExtra("amountConfig", amountConfig);
                        intent.putExtra("amount", amount);
                        startActivity(intent);
                    }

                    break;
                case R.id.ll_withdraw_deposit:
                    // Withdrawal does not open straight away; navigation waits for the team leader
                    // account response.
                    requestTeamLeaderAccount();
                    break;
            }
        }
    };

    /**
     * 保证金查询
     */
    private void queryDepositInfo() {
        // An empty delivery-man id skips the query without any message, and the displayed values
        // stay as they were.
        if (!StringUtils.isEmpty(user.getDeliveryManId())) {
            QueryDepositReq queryDepositReq = new QueryDepositReq();
            QueryDepositReq.Request request = new QueryDepositReq.Request();
            request.setDeliveryManId(user.getDeliveryManId());
            LogUtils.i("IDEPOSIT", user.toString());
            queryDepositReq.setData(request);
            queryDepositReq.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
            queryDepositReq.setVersion("V1.0");
            queryDepositCallback.initDialog(this);
            queryDepositCallback.postStringAsync(queryDepositReq, true);
        }
    }

    public HttpCallback queryDepositCallback = new HttpCallback<QueryDepositReq, QueryDepositRes>() {
        @Override
        public void onTrueMsg(QueryDepositReq request, QueryDepositRes response) {
            QueryDepositRes.Response resResponse = response.getBody().getData();
            // Null data returns early and keeps the previous amount, amountConfig and labels.
            if (resResponse == null || StringUtils.isEmpty("" + resResponse.getAmountConfig())) {
                return;
            }
            amount = resResponse.getAmount();
            amountConfig = resResponse.getAmountConfig();
            // The current deposit is shown as the raw double, for example 50.0 is shown as "50.0".
            currentDeposit.setText("" + amount);
            requiredDepositText.setText("平台要求押金为" + amountConfig + "元");
        }

        @Override
        public void onFalseMsg(QueryDepositReq request, QueryDepositRes response) {
            LogUtils.i(TAG, response.toString() + "IDeposit");
        }
    };

    /**
     * 平台提现支付宝账户查询
     */
    private void requestTeamLeaderAccount() {
        // An empty delivery id means the withdraw tap sends nothing and shows nothing.
        if (!StringUtils.isEmpty(user.getDeliveryId())) {
            TeamLeaderAccountReq teamLeaderAccountReq = new TeamLeaderAccountReq();
            TeamLeaderAccountReq.Request request = new TeamLeaderAccountReq.Request();
            request.setDeliveryId(user.getDeliveryId());
            teamLeaderAccountReq.setData(request);
            teamLeaderAccountReq.setAction("capp.personal.findMyTeamLeaderAccount");
            teamLeaderAccountReq.setVersion("V1.0");
            teamLeaderAccountCallback.initDialog(this);
            teamLeaderAccountCallback.postStringAsync(teamLeaderAccountReq, true);
        }
    }

    public HttpCallback teamLeaderAccountCallback = new HttpCallback<TeamLeaderAccountReq, TeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(TeamLeaderAccountReq request, TeamLeaderAccountRes response) {
            TeamLeaderAccountRes.Response account = response.getBody().getData();
            // Null data means no account is set, so only the toast in the else branch runs. The
            // zero-amount check uses the amount from the last deposit query.
            if (account != null) {
                // The required deposit and the team leader's account are passed as the
                // "amountConfig" and "account" extras. The withdrawal screens read these same
                // extra names.
                // A zero amount shows a toast and the withdrawal screen is not opened.
                if (amount == 0) {
                    UIUtils.showToastSafe("金额为0不可提现");
                    return;
                }
                Intent intent = new Intent(mContext, WithdrawDepositActivity.class);
                intent.putExtra("amountConfig", amountConfig);
                intent.putExtra("account", account.getAccount());
                startActivity(intent);
            } else {
                UIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }

        @Override
        public void onFalseMsg(TeamLeaderAccountReq request, TeamLeaderAccountRes response) {
            // A rejected account query is only logged, so the tap gives the user no visible
            // result.
            LogUtils.i(TAG, response.toString() + "response");
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            LogUtils.i(TAG, error.toString() + "msg");
        }
    };

    /**
     * Events are delivered on the main thread, where the deposit labels are updated. Only events
     * titled "depositquery" act, and they re-run the deposit query after a delay through
     * UIUtils.postDelayed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage eventMessage) {
        if (UIUtils.notNull(eventMessage) && "depositquery".equals(eventMessage.getTitle())) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryDepositInfo();
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery, paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
