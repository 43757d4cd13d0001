/*
 * Shows the logged-in delivery person's current balance and withdrawable amount, and sends taps to
 * recharge, withdrawal or a withdrawal-rules popup. On creation it registers with EventBus, reads
 * the user from UserManager and posts an account query. The success callback fills the balance
 * views and stores availableAmount, which the withdrawal path reads later. A withdraw tap first
 * fetches the team leader's account, and the withdrawal screen opens only if an account comes back
 * and the amount is not "0". A tap on the withdrawable amount builds a popup whose rule text is
 * filled by a separate request, and an "accountquery" event reloads the balance.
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
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountRes;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountRes;
import com.prisalin.clddst.function.accountcenter.net.WithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.WithdrawalRulesRes;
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
 * 账户余额界面
 */
public class AccountBalanceActivity extends BaseActivity {
    /**
     * 充值按钮
     */
    private TextView accountRechargeView;
    /**
     * 充值布局
     */
    private LinearLayout rechargeLayout;
    /**
     * 提现按钮
     */
    private TextView withdrawDepositView;
    /**
     * 当前余额
     */
    private TextView currentBalanceView;
    /**
     * 可提现金额
     */
    private TextView allowWithdrawalView;
    /**
     * 提现布局
     */
    private LinearLayout withdrawDepositLayout;
    /**
     * 第一条提现规则
     */
    private TextView rulesOneView;
    /**
     * 说明规则说明界面
     */
    private TextView rulesInfoView;
    /**
     * 提现周期View
     */
    private TextView moneyCycleView;
    /**
     * 用户信息实体
     */
    private LoginUser userInfo;
    /**
     * 提现规则弹出框
     */
    private PopupWindow rulesPopup;
    /**
     * 可提现金额（从接口获取)
     */
    private String availableAmount;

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
        // The title text and left arrow are set to white, and both the status bar and the bar
        // background to topbar_blue, so the white items show against the blue bar.
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this, R.color.bg_white));
        initStatusBarBackground(R.color.topbar_blue);
        mActionBarManager.setTabBackground(R.color.topbar_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    protected void initView() {
        super.initView();
        accountRechargeView = (TextView) findViewById(R.id.tv_account_recharge);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_account_recharge);
        withdrawDepositView = (TextView) findViewById(R.id.tv_withdraw_deposit);
        currentBalanceView = (TextView) findViewById(R.id.tv_current_balance);
        allowWithdrawalView = (TextView) findViewById(R.id.tv_allow_withdrawal);
        withdrawDepositLayout = (LinearLayout) findViewById(R.id.ll_withdraw_deposit);
        // All three click targets share one listener that dispatches on view id, so the
        // withdrawable-amount text also acts as the entry point to the rules popup.
        rechargeLayout.setOnClickListener(clickListener);
        withdrawDepositLayout.setOnClickListener(clickListener);
        allowWithdrawalView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so onEvent receives refresh
        // events only while this screen is alive.
        EventBus.getDefault().register(this);
        // userInfo must be assigned before the query below, because the query reads its
        // delivery-man id; the withdraw request later reads its delivery id from the same object.
        userInfo = UserManager.getInstance().getUser();
        getAccountQueryByHttp();
    }

    /**
     * 显示规则弹出框
     */
    private void showRulesPopup() {
        // Each tap inflates a fresh layout and PopupWindow, replacing rulesPopup and the three
        // rule views, so the rules callback always writes into the popup built last.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_rules, null);
        rulesPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch setting below can dismiss the
        // popup on older Android releases.
        rulesPopup.setBackgroundDrawable(new BitmapDrawable());
        rulesInfoView = (TextView) contentView.findViewById(R.id.tv_rules_info);
        moneyCycleView = (TextView) contentView.findViewById(R.id.tv_money_cycle);
        rulesOneView = (TextView) contentView.findViewById(R.id.tv_rules_one);
        ImageView iKnow = (ImageView) contentView.findViewById(R.id.iv_i_known);
        rulesPopup.setOnDismissListener(new poponDismissListener());
        // The request is posted before the popup is shown, so the three text views show the
        // layout's own text until the response fills them.
        requestWithdrawalRules();
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulesPopup.dismiss();
            }
        });
        rulesPopup.setOutsideTouchable(true);
        rulesPopup.setFocusable(true);
        // The anchor view only supplies the window, and Gravity.CENTER with zero offsets centres
        // the popup in it.
        rulesPopup.showAtLocation(allowWithdrawalView, Gravity.CENTER, 0, 0);
        // This dims the whole activity window to 0.7 alpha while the popup is up.
        backgroundAlpha(0.7f);
    }

    @Override
    public void backgroundAlpha(float v) {
        // The alpha change takes effect only when the modified attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 请求提现规则
     */
    private void requestWithdrawalRules() {
        WithdrawalRulesReq withdrawalRulesReq = new WithdrawalRulesReq();
        WithdrawalRulesReq.Request data = new WithdrawalRulesReq.Request();
        data.setBlankValue("");
        withdrawalRulesReq.setData(data);
        // Each request on this screen names its server operation through the action string and
        // sends version V1.0.
        withdrawalRulesReq.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        withdrawalRulesReq.setVersion("V1.0");
        withdrawalRulesCallback.initDialog(this);
        withdrawalRulesCallback.postStringAsync(withdrawalRulesReq, false);
    }

    /**
     * 获取账户详情
     */
    public void getAccountQueryByHttp() {
        QueryAccountReq queryAccountReq = new QueryAccountReq();
        QueryAccountReq.Request data = new QueryAccountReq.Request();
        data.setDeliveryManId(userInfo.getDeliveryManId());
        queryAccountReq.setData(data);
        queryAccountReq.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        queryAccountReq.setVersion("V1.0");
        queryAccountCallback.initDialog(this);
        // The account response supplies both the total amount shown as the balance and the
        // available amount used by the withdrawal path.
        queryAccountCallback.postStringAsync(queryAccountReq, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage msg) {
        // Only events titled accountquery trigger a reload, and the query runs through
        // UIUtils.postDelayed with a delay of 100 instead of directly inside the event handler.
        if (UIUtils.notNull(msg) && "accountquery".equals(msg.getTitle())) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAccountQueryByHttp();
                }
            }, 100);
        }
    }

    private void requestTeamLeaderAccount() {
        // When the delivery id is empty, no request is sent and a withdraw tap has no visible
        // effect.
        if (!StringUtils.isEmpty(userInfo.getDeliveryId())) {
            TeamLeaderAccountReq req = new TeamLeaderAccountReq();
            TeamLeaderAccountReq.Request data = new TeamLeaderAccountReq.Request();
            data.setDeliveryId(userInfo.getDeliveryId());
            req.setData(data);
            req.setAction("capp.personal.findMyTeamLeaderAccount");
            req.setVersion("V1.0");
            teamLeaderAccountCallback.initDialog(this);
            teamLeaderAccountCallback.postStringAsync(req, true);
        }

    }

    /**
     * 按钮点击监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id not listed here falls through with no action.
            switch (v.getId()) {
                case R.id.ll_account_recharge:
                    startActivity(new Intent(mContext, RechargeActivity.class));
                    break;
                case R.id.ll_withdraw_deposit:
                    //提现
                    requestTeamLeaderAccount();
                    break;
                case R.id.tv_allow_withdrawal:
                    //提现规则说明
                    showRulesPopup();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提现规则回调
     */
    public HttpCallback withdrawalRulesCallback = new HttpCallback<WithdrawalRulesReq, WithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(WithdrawalRulesReq req, WithdrawalRulesRes res) {
            // When data is null, the popup keeps the text from its layout.
            WithdrawalRulesRes.Response data = res.getBody().getData();
            if (data != null) {
                rulesOneView.setText("1、提现前先确认已设置提现支付宝帐\n号。提现申请的金额将会在审核后转入团\n长帐号，提现账单状态变为成功后联系团\n 长获取提现金额。");
                // The minimum, maximum and daily count are inserted exactly as the server sent
                // them, with no formatting.
                rulesInfoView.setText("2、最低提现金额" + data.getMoneyMin() + "元，上限" + data.getMoneyMax() + "元，每\n天可提现" + data.getWithdrawalNum() + "次。");
                // The cycle string is parsed only to choose the wording. For example, "0.5" and
                // "1" both give the one-working-day text, while "3" is above 1 and shows the raw
                // string as "1-3个工作日", so "3.0" would show "1-3.0".
                double accountTime = Double.parseDouble(data.getAccountTimeInfo());
                if (accountTime < 1) {
                    moneyCycleView.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else if (accountTime == 1){
                    moneyCycleView.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else {
                    moneyCycleView.setText("4、提现打款周期如下：申请提现后预计\n1-" + data.getAccountTimeInfo() + "个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                }
            }
        }

        @Override
        public void onFalseMsg(WithdrawalRulesReq req, WithdrawalRulesRes res) {
            // A rejected reply is only logged, and the popup keeps its layout text.
            LogUtils.i(TAG,res.toString());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG,msg.toString());
        }
    };

    /**
     * 查询账户详情回调
     */
    public HttpCallback queryAccountCallback = new HttpCallback<QueryAccountReq, QueryAccountRes>() {

        @Override
        public void onTrueMsg(QueryAccountReq req, QueryAccountRes res) {
            QueryAccountRes.Response data = res.getBody().getData();
            // Null data shows a toast and leaves the balance views and the stored availableAmount
            // as they were.
            if (data == null) {
                UIUtils.showToastSafe("订单信息为空");
            } else {
                // The stored value is later compared with "0" in the team-leader callback and
                // passed to the withdrawal screen.
                availableAmount = data.getAvailableAmount();
                currentBalanceView.setText(data.getTotalAmount());
                allowWithdrawalView.setText("可提现金额" + availableAmount + "元");
            }
        }

        @Override
        public void onFalseMsg(QueryAccountReq req, QueryAccountRes res) {
            LogUtils.i(TAG,res.toString());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG,msg.toString());
        }
    };

    /**
     * 获取团长账户回调
     */
    public HttpCallback teamLeaderAccountCallback = new HttpCallback<TeamLeaderAccountReq, TeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(TeamLeaderAccountReq req, TeamLeaderAccountRes res) {
            TeamLeaderAccountRes.Response data = res.getBody().getData();
            //跳转到提现界面
            if (data != null) {
                // Only the exact string "0" triggers the toast and keeps the withdraw screen
                // closed; "0.00" does not.
                if ("0".equals(availableAmount)) {
                    UIUtils.showToastSafe("金额为0不可提现");
                    return;
                }
                // The withdrawal screen receives the stored available amount together with the
                // team leader's account from this reply.
                Intent intent = new Intent(mContext, BalanceWithdrawDepositActivity.class);
                intent.putExtra("availableAmount", availableAmount);
                intent.putExtra("account", data.getAccount());
                startActivity(intent);
            } else {
                // A reply with null data is treated as the team leader having no withdrawal
                // account set, so no screen opens.
                UIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }

        @Override
        public void onFalseMsg(TeamLeaderAccountReq req, TeamLeaderAccountRes res) {
            // Failures are only logged, so the withdraw tap ends without feedback beyond what the
            // base callback may show.
            LogUtils.i(TAG, res.toString() + "response");
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString() + "msg");
        }
    };
}
