/*
 * Shows the delivery man's balance and routes to recharge or withdrawal. onCreate subscribes to
 * EventBus, reads the logged-in user and starts the account query, whose callback stores the
 * withdrawable amount and fills the balance views. Tapping withdrawal first fetches the team
 * leader's withdrawal account. Only a result with data plus a withdrawable amount other than "0"
 * opens the withdrawal screen with both values. Tapping the withdrawable-amount text opens a popup
 * whose rule texts are filled by a second, asynchronous request, and a CardItem titled
 * "accountquery" re-runs the account query.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountRes;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountRes;
import com.prisalin.clddst.function.accountcenter.net.YDPWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.YDPWithdrawalRulesRes;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 余额界面
 */
public class YDPAccountBalanceActivity extends BaseActivity {
    private TextView tvAccountRecharge;
    private TextView tvWithdrawDeposit;
    private LinearLayout llAccountRecharge;
    private LinearLayout llWithdrawDeposit;
    private LoginUser user;
    /**
     * Set only by the account query callback and read when the team leader account arrives, so the
     * withdrawal check sees the most recently queried value.
     */
    private String availableAmount;

    private TextView tvCurrentBalance;
    private TextView tvAllowWithdrawal;
    private PopupWindow rulesPopup;
    /**
     * These three popup TextViews are assigned in showRulesPopup and written by
     * withdrawalRulesCallback, so the rules request must be sent after they are looked up.
     */
    private TextView tvRulesInfo;
    private TextView tvMoneyCycle;
    private TextView tvRulesOne;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_balance);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.account_balance));
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this, R.color.bg_white));
        initStatusBarBackground(R.color.topbar_blue);
        //背景蓝色
        mActionBarManager.setTabBackground(R.color.topbar_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    protected void initView() {
        super.initView();
        //充值
        tvAccountRecharge = (TextView) findViewById(R.id.tv_account_recharge);
        llAccountRecharge = (LinearLayout) findViewById(R.id.ll_account_recharge);
        //提现
        tvWithdrawDeposit = (TextView) findViewById(R.id.tv_withdraw_deposit);
        //当前余额
        tvCurrentBalance = (TextView) findViewById(R.id.tv_current_balance);
        //允许提现
        tvAllowWithdrawal = (TextView) findViewById(R.id.tv_allow_withdrawal);
        llWithdrawDeposit = (LinearLayout) findViewById(R.id.ll_withdraw_deposit);
        // All three click targets share one listener that switches on the view id.
        llAccountRecharge.setOnClickListener(clickListener);
        llWithdrawDeposit.setOnClickListener(clickListener);
        tvAllowWithdrawal.setOnClickListener(clickListener);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_account_recharge:
                    Intent intentAccountRecharge = new Intent(mContext, YDPRechargeActivity.class);
                    startActivity(intentAccountRecharge);
                    break;
                case R.id.ll_withdraw_deposit:
                    //查询团长的提现账号
                    requestTeamLeaderAccount();
                    break;
                case R.id.tv_allow_withdrawal:
                    showRulesPopup();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the first query so that CardItem refresh events are received; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        user = AppDataManager.getInstance().getUser();
        // Needs user set on the line above, because the request reads its delivery man id.
        getAccountQueryByHttp();
    }

    /**
     * 展示提现规则
     */
    private void showRulesPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_rules, null);
        // A new popup and content view are built on each tap, replacing the previous rulesPopup
        // reference.
        rulesPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch dismissal configured below takes
        // effect.
        rulesPopup.setBackgroundDrawable(new BitmapDrawable());
        tvRulesInfo = (TextView) contentView.findViewById(R.id.tv_rules_info);
        tvMoneyCycle = (TextView) contentView.findViewById(R.id.tv_money_cycle);
        tvRulesOne = (TextView) contentView.findViewById(R.id.tv_rules_one);
        ImageView ivIKnown = (ImageView) contentView.findViewById(R.id.iv_i_known);
        //监听关闭
        rulesPopup.setOnDismissListener(new poponDismissListener());
        // Sent after the three rule TextViews are found, because the callback writes into them;
        // until the response arrives the popup shows the layout's own text.
        requestWithdrawalRules();
        //我知道了按钮的点击事件
        ivIKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rulesPopup.dismiss();
            }
        });
        //设置点击外部消失
        rulesPopup.setOutsideTouchable(true);
        rulesPopup.setFocusable(true);
        rulesPopup.showAtLocation(tvAllowWithdrawal, Gravity.CENTER, 0, 0);
        // Dims the activity window to 70% opacity while the popup is shown.
        backgroundAlpha(0.7f);
    }

    /**
     * 调整窗口背景透明度
     *
     * @param bgAlpha 1表示不透明
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; for example, 0.7f dims it and 1f
        // restores full opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    // 接收提现规则
    public SecureHttpTask withdrawalRulesCallback = new SecureHttpTask<YDPWithdrawalRulesReq, YDPWithdrawalRulesRes>() {

        @Override
        public void onTrueMsg(YDPWithdrawalRulesReq request, YDPWithdrawalRulesRes response) {
            // When the body has no data, nothing is changed and the popup texts stay as they were.
            YDPWithdrawalRulesRes.Response mResponse = response.getBody().getData();
            if (mResponse != null) {
                tvRulesOne.setText("1、提现前先确认已设置提现支付宝帐\n号。提现申请的金额将会在审核后转入团\n长帐号，提现账单状态变为成功后联系团\n 长获取提现金额。");
                // Rule 2 is built from the server limits: a minimum of 10, a maximum of 500 and a
                // count of 3 are spliced into the minimum, upper-limit and times-per-day
                // positions.
                tvRulesInfo.setText("2、最低提现金额" + mResponse.getMoneyMin() + "元，上限" + mResponse.getMoneyMax() + "元，每\n天可提现" + mResponse.getWithdrawalNum() + "次。");
                //提现打款周期
                double tikuandayue = Double.parseDouble(mResponse.getAccountTimeInfo());
                // Values below 1 and exactly 1 get the same fixed one-working-day text. A larger
                // value such as "3" produces a range from 1 to that raw string, which is 1-3
                // working days.
                if (tikuandayue < 1) {
                    tvMoneyCycle.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else if (tikuandayue == 1) {
                    tvMoneyCycle.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else {
                    tvMoneyCycle.setText("4、提现打款周期如下：申请提现后预计\n1-" + mResponse.getAccountTimeInfo() + "个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                }
            }
        }

        @Override
        public void onFalseMsg(YDPWithdrawalRulesReq request, YDPWithdrawalRulesRes response) {
            // Failure responses log the full response and show the body's remark as a toast.
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            // The base handling runs first; the message is then only logged here.
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
    };

    /**
     * 请求提现规则
     */
    private void requestWithdrawalRules() {
        YDPWithdrawalRulesReq request = new YDPWithdrawalRulesReq();
        YDPWithdrawalRulesReq.Request bodyRequest = new YDPWithdrawalRulesReq.Request();

        bodyRequest.setRulesParam("");
        request.setData(bodyRequest);
        // The action string selects the server operation; every request in this class sends
        // version "V1.0".
        request.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        request.setVersion("V1.0");
        // initDialog is given this activity before each post. The second postStringAsync argument
        // is false here but true for the other two requests.
        withdrawalRulesCallback.initDialog(YDPAccountBalanceActivity.this);
        withdrawalRulesCallback.postStringAsync(request, false);
    }

    // 接收账单数据
    public SecureHttpTask queryAccountCallback = new SecureHttpTask<YDPQueryAccountReq, YDPQueryAccountRes>() {

        @Override
        public void onTrueMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            YDPQueryAccountRes.Response mResponse = response.getBody().getData();
            // A response without data shows a toast and leaves availableAmount and both TextViews
            // unchanged.
            if (mResponse == null) {
                YDPUIUtils.showToastSafe("订单信息为空");
                return;
            }
            //可提现余额
            availableAmount = mResponse.getAvailableAmount();
            //总金额
            tvCurrentBalance.setText(mResponse.getTotalAmount());
            //可提现金额
            tvAllowWithdrawal.setText("可提现金额" + availableAmount + "元");
        }

        @Override
        public void onFalseMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
    };

    // 请求账单数据
    public void getAccountQueryByHttp() {
        YDPQueryAccountReq request = new YDPQueryAccountReq();
        YDPQueryAccountReq.Request body = new YDPQueryAccountReq.Request();

        // Requires user to be non-null, so this must run after onCreate has read it from
        // AppDataManager.
        body.setDeliveryManId(user.getDeliveryManId());
        request.setData(body);
        request.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        request.setVersion("V1.0");
        queryAccountCallback.initDialog(YDPAccountBalanceActivity.this);
        queryAccountCallback.postStringAsync(request, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem event) {
        if (YDPUIUtils.notNull(event)) {
            // Only a CardItem whose title is exactly "accountquery" triggers a refresh; other
            // titles and null events are ignored.
            if ("accountquery".equals(event.getTitle())) {
                // The re-query is posted with a 100 ms delay instead of running inline.
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟重新设置信息
                        getAccountQueryByHttp();
                    }
                }, 100);
            }
        }
    }
    /**
     * 请求团长的提现账号
     */
    private void requestTeamLeaderAccount() {
        // Returns without any request or message when the user's delivery id is empty. This
        // request uses the delivery id, while the account query uses the delivery man id.
        if (YDPStringUtils.isEmpty(user.getDeliveryId()))return;
        YDPTeamLeaderAccountReq request = new YDPTeamLeaderAccountReq();
        YDPTeamLeaderAccountReq.Request bodyRequest = new YDPTeamLeaderAccountReq.Request();
        bodyRequest.setDeliveryId(user.getDeliveryId());
        request.setData(bodyRequest);
        request.setAction("capp.personal.findMyTeamLeaderAccount");
        request.setVersion("V1.0");
        teamLeaderAccountCallback.initDialog(YDPAccountBalanceActivity.this);
        teamLeaderAccountCallback.postStringAsync(request, true);
    }
    // 接收团长的提现账号
    public SecureHttpTask teamLeaderAccountCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            YDPTeamLeaderAccountRes.Response mResponse = response.getBody().getData();
            if (mResponse != null) {
                // Only the exact string "0" blocks withdrawal; a value such as "0.00" does not
                // equal it and goes on to the withdrawal screen.
                if("0".equals(availableAmount)){
                    YDPUIUtils.showToastSafe("金额为0不可提现");
                    return;
                }
                // 已获取团长的提现账号
                Intent intentWithdrawDeposit = new Intent(mContext, YDPBalanceWithdrawDepositActivity.class);
                // The withdrawal screen receives the amount and the team leader account under the
                // keys "availableAmount" and "account".
                intentWithdrawDeposit.putExtra("availableAmount", availableAmount);
                intentWithdrawDeposit.putExtra("account", mResponse.getAccount());
                startActivity(intentWithdrawDeposit);
            } else {
                // 团长未设置提现账号
                YDPUIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }

        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            LogUtils.i(TAG, response.toString() + "response");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString() + "msg");
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
