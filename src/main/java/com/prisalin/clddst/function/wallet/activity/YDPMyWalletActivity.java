/*
 * Shows the courier's wallet summary and serves as the entry point for withdraw, recharge,
 * bind-card, compensation and record screens. On start it registers with EventBus, caches the
 * logged-in user and requests the day's income, spending and balances. Withdraw, recharge and
 * bind-card each first send a check request keyed by the user's delivery man id. On success the
 * app moves to the matching screen. Response code "-7001" makes the screen build an
 * identity-verification prompt in place of showing the server remark. "recharge_success" and
 * "withdraw_success" events reload the summary, and onDestroy unregisters from EventBus.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletReq;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletRes;
import com.prisalin.clddst.function.wallet.net.YDPPayToRechargeRes;
import com.prisalin.clddst.function.wallet.net.YDPToBankRes;
import com.prisalin.clddst.function.wallet.net.YDPToBankreq;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeReq;
import com.prisalin.clddst.function.wallet.net.YDPToWithDrawReq;
import com.prisalin.clddst.function.wallet.net.YDPToWithDrawRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Description：我的钱包
 */
public class YDPMyWalletActivity extends BaseActivity {

    private TextView yesterdayInView;             //昨日收入
    private TextView accountMoneyView;            //账户余额
    private TextView promotiveMoneyView;          //激励金额
    private TextView depositView;                 //保证金
    private TextView yesterdayOutView;            //昨日支出
    private TextView inOutRecordView;             //收支记录
    private TextView promotiveMoneyRecordView;    //激励金额记录
    private TextView withdrawView;                //提现
    private TextView rechargeView;                //充值
    private TextView compensationView;            //理赔
    private TextView bankCardView;                //我的银行卡

    /**
     * Every request builder reads the delivery man id from this user, so it must be set before
     * initView calls loadWalletInfo.
     */
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_my_wallet);
        // Registration here is paired with the unregister in onDestroy, and it keeps onEvent
        // receiving refresh events while the screen exists.
        EventBus.getDefault().register(this);
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("我的钱包");
    }

    @Override
    protected void initView() {
        super.initView();
        inOutRecordView = (TextView) findViewById(R.id.tv_in_out_record);
        promotiveMoneyView = (TextView) findViewById(R.id.tv_promotive_money);
        withdrawView = (TextView) findViewById(R.id.tv_withdraw);
        promotiveMoneyRecordView = (TextView) findViewById(R.id.tv_promotive_money_record);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        compensationView = (TextView) findViewById(R.id.tv_compensation_money);
        bankCardView = (TextView) findViewById(R.id.tv_card);
        accountMoneyView = (TextView) findViewById(R.id.tv_account_money);
        depositView = (TextView) findViewById(R.id.tv_deposit);
        yesterdayInView = (TextView) findViewById(R.id.tv_yesterday_in);
        yesterdayOutView = (TextView) findViewById(R.id.tv_yesterday_out);
        initEvent();
        // Loads the summary as soon as the views are bound, so the amounts are filled in without
        // any user action.
        loadWalletInfo();
    }

    private void initEvent() {
        //查看收支记录
        inOutRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(YDPMyWalletActivity.this, YDPRecordCalendarListActivity.class));

            }
        });

        //提现
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens no screen directly; the app moves on only after withdrawCallback gets a
                // successful reply.
                requestWithdraw();
            }
        });

        //充值
        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestRecharge();

            }
        });

        //理赔
        compensationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compensation is the only action here that opens its screen without asking the
                // server first.
                ActivityNavigator.goToCompensationActivity(mContext);

            }
        });

        //绑定银行卡
        bankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the bank screen only through bankCallback, after the server has checked
                // the account.
                requestBindBank();
            }
        });

        //绑定银行卡
        bankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBindBank();
            }
        });

        promotiveMoneyRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YDPMyWalletActivity.this, YDPRecordIdientfyMoneyListActivity.class));
            }
        });

    }

    /**
     * Account type "0" is sent here and also in the confirm-payment charge request. Unlike the
     * three action requests, this one sets up no dialog before posting.
     */
    private void loadWalletInfo() {
        YDPMyWalletReq req = new YDPMyWalletReq();
        YDPMyWalletReq.Request data = new YDPMyWalletReq.Request();

        data.setKnightId(user.getDeliveryManId());
        data.setAccountType("0");

        req.setData(data);
        req.setVersion("V1.0");
        req.setAction("cloudsKappApi.cloudsKappApi.pay.getTodayInExcome");

        // The reply arrives in walletCallback, which fills in the summary views.
        walletCallback.newPostStringAsync(req, true);

    }

    private void requestWithdraw() {
        YDPToWithDrawReq req = new YDPToWithDrawReq();
        YDPToWithDrawReq.Request data = new YDPToWithDrawReq.Request();
        // Only the delivery man id is sent. The amounts shown on the withdraw screen come from the
        // reply.
        data.setKnightId(user.getDeliveryManId());

        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.toWithdraw");
        req.setVersion("V1.0");

        withdrawCallback.initDialog(this);
        withdrawCallback.newPostStringAsync(req, true);

    }


    private void requestRecharge() {
        YDPToRechargeReq req = new YDPToRechargeReq();
        YDPToRechargeReq.Request body = new YDPToRechargeReq.Request();

        body.setKnightId(user.getDeliveryManId());
        req.setData(body);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.checkRecharge");
        req.setVersion("V1.0");

        // initDialog gets the activity itself, while the confirm screen passes mContext.
        rechargeCallback.initDialog(this);
        rechargeCallback.newPostStringAsync(req, true);

    }


    private void requestBindBank() {
        YDPToBankreq bankReq = new YDPToBankreq();

        YDPToBankreq.Request body = new YDPToBankreq.Request();
        body.setKnightId(user.getDeliveryManId());

        bankReq.setData(body);

        bankReq.setAction("cloudsKappApi.cloudsKappApi.pay.toBindCard");
        bankReq.setVersion("V1.0");

        bankCallback.initDialog(this);
        bankCallback.newPostStringAsync(bankReq, true);

    }


    /**
     * 钱包信息
     */
    public SecureHttpTask walletCallback = new SecureHttpTask<YDPMyWalletReq, YDPMyWalletRes>() {
        @Override
        public void onTrueMsg(YDPMyWalletReq baseRequest, YDPMyWalletRes baseResponse) {
            // If data is null, the views keep whatever they showed before, such as the last loaded
            // values or the layout defaults.
            YDPMyWalletRes.Response data = baseResponse.getBody().getData();
            if (data != null) {
                // Appending "" turns each value, null included, into text. A null amount would
                // show as "null".
                yesterdayInView.setText(data.getIncome() + "");             //昨日收入
                yesterdayOutView.setText(data.getExcome() + "");            //昨日支出
                accountMoneyView.setText(data.getAvailableAmount() + "");   //帐户余额
                promotiveMoneyView.setText(data.getRewardAmount() + "");    //激励金额
                depositView.setText(data.getDepositAmount() + "");          //保证金
            }
        }

        @Override
        public void onFalseMsg(YDPMyWalletReq baseRequest, YDPMyWalletRes baseResponse) {
            YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
        }
    };

    /**
     * 提现
     */
    public SecureHttpTask withdrawCallback = new SecureHttpTask<YDPToWithDrawReq, YDPToWithDrawRes>() {
        @Override
        public void onTrueMsg(YDPToWithDrawReq baseRequest, YDPToWithDrawRes baseResponse) {
            YDPToWithDrawRes.Response data = baseResponse.getBody().getData();
            if (data != null) {
                // The reward amount is taken from the text already on screen, not from this reply.
                // So it matches the last summary load, or the layout default if that load has not
                // returned yet.
                ActivityNavigator.goToWithDrawActivity(mContext, data.getService_charge(), data.getAvailable_amount(),
                        data.getDeposit_amount(), promotiveMoneyView.getText().toString().trim(), data.getIncome_tax());
            }
        }

        @Override
        public void onFalseMsg(YDPToWithDrawReq baseRequest, YDPToWithDrawRes baseResponse) {
            // "-7001" is treated as identity not verified. The tab title passed in becomes the end
            // of the dialog message.
            if (baseResponse.getBody().getCode().equals("-7001")) {
                showIdentityDialog("提现");
            } else {
                YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
            }
        }

    };

    /**
     * 充值
     */
    public SecureHttpTask rechargeCallback = new SecureHttpTask<YDPToRechargeReq, YDPPayToRechargeRes>() {
        @Override
        public void onTrueMsg(YDPToRechargeReq baseRequest, YDPPayToRechargeRes baseResponse) {
            YDPPayToRechargeRes.Response data = baseResponse.getBody().getData();
            if (data != null) {
                // Passes the needed deposit, the current deposit and the available balance, with
                // sign_flag turned into a string. These let the recharge screen decide what can be
                // recharged.
                ActivityNavigator.goToRechargeActivity(mContext, data.getNeed_deposit_amount(), data.getDeposit_amount(), data.getAvailable_amount(), data.getSign_flag() + "");
            }
        }

        @Override
        public void onFalseMsg(YDPToRechargeReq baseRequest, YDPPayToRechargeRes baseResponse) {
            if (baseResponse.getBody().getCode().equals("-7001")) {
                showIdentityDialog("充值");
            } else {
                YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
            }
        }
    };


    /**
     * 绑定银行卡
     */
    public SecureHttpTask bankCallback = new SecureHttpTask<YDPToBankreq, YDPToBankRes>() {
        @Override
        public void onTrueMsg(YDPToBankreq baseRequest, YDPToBankRes baseResponse) {
            // The reply body is not read. A success only opens the bank-card screen.
            ActivityNavigator.goToBankActivity(mContext);
        }

        @Override
        public void onFalseMsg(YDPToBankreq baseRequest, YDPToBankRes baseResponse) {
            if (baseResponse.getBody().getCode().equals("-7001")) {
                showIdentityDialog("银行卡");
            } else {
                YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
            }
        }
    };


    /**
     * Runs on the main thread, so the refresh below may update views directly. Events with any
     * other title are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem event) {

        if (YDPUIUtils.notNull(event)) {
            if ("recharge_success".equals(event.getTitle())) {
                //充值成功后刷新。
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadWalletInfo();
                    }
                }, 500L);

            } else if ("withdraw_success".equals(event.getTitle())) {
                //提现成功后刷新
                loadWalletInfo();
            }

        }
    }


    //弹框提示身份未认证
    private void showIdentityDialog(final String title) {
        final CommonDialog dialog = new CommonDialog(this);
        // Example: with title "提现" the message becomes "身份认证未通过，通过后才可提现".
        dialog.setMessage("身份认证未通过，通过后才可" + title);
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and opens identity authentication, then finishes the
                // wallet. The user returns through a fresh wallet screen that loads its data
                // again.
                dialog.dismiss();
                startActivity(new Intent(YDPMyWalletActivity.this, YDPIdentityAuthenticationActivity.class));
                finish();
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
