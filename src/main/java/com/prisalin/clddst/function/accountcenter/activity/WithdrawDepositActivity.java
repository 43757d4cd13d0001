/*
 * Runs a withdrawal screen where the user takes money out of either a deposit or an account
 * balance. On creation it sends three asynchronous queries: the team leader payout account, the
 * available balance and the balance limits. Their callbacks fill shared fields and labels, and
 * tapping the deposit or balance option flips isDepositMode and re-queries that source. Confirm
 * validates locally and then asks the server whether a withdrawal may start; only that callback
 * opens the SMS popup. The popup's OK button submits the withdrawal with the code, and the success
 * callback posts an EventBus message, opens the success screen and finishes.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRulesRes;
import com.prisalin.clddst.function.accountcenter.net.DepositStatusReq;
import com.prisalin.clddst.function.accountcenter.net.DepositStatusRes;
import com.prisalin.clddst.function.accountcenter.net.DepositWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.DepositWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountRes;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositReq;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositRes;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountRes;
import com.prisalin.clddst.function.accountcenter.net.WithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.WithdrawalRulesRes;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeRes;
import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * <p>提现保证金界面</p>
 */
public class WithdrawDepositActivity extends BaseActivity {
    private LinearLayout amountLayout;
    private LinearLayout serviceChargeLayout;
    private LinearLayout depositOptionLayout;
    private LinearLayout balanceOptionLayout;
    private LinearLayout alipayAccountLayout;
    /**
     * Parsed by the TextWatcher set in onCreate; it falls back to 0 when the box is empty or not a
     * number, and it is the value the confirm checks compare against the limits.
     */
    private double inputAmount;
    private String smsCode;
    /**
     * Trimmed raw text of the amount box, sent as the balance withdrawal amount and saved under
     * "amount"; an empty box or "abc" becomes "0.0".
     */
    private String amountText = "0.0";
    /**
     * Read from the current user in init; it goes into the SMS code request and both withdrawal
     * submissions.
     */
    private String phone;
    /**
     * Assigned in onCreate after super.onCreate; every request builder reads delivery ids from it,
     * so none of them can run before that assignment.
     */
    private LoginUser user;
    private TextView alipayAccountText;
    private TextView currentAmountText;
    private TextView confirmButton;
    private TextView smsTipText;
    private TextView rulesButton;
    private TextView rulesInfoText;
    private TextView moneyCycleText;
    private TextView rulesOneText;
    private TextView rulesThreeText;
    private TextView serviceChargeView;
    private TextView serviceChargeText;
    private ImageView depositSelector;
    private ImageView balanceSelector;
    private EditText amountInput;
    private EditText smsInput;
    private VerifyCodeView verifyCodeView;
    /**
     * Recreated on each showSmsCertification call; the cancel button and the success callbacks
     * dismiss whichever popup was created last.
     */
    private PopupWindow smsPopup;
    private PopupWindow rulesPopup;
    /**
     * Deposit reported by the deposit query; while it is 0 the deposit confirm path stops with a
     * toast.
     */
    private double depositAmount;
    /**
     * Available balance from the account query; it keeps its previous value (0 at first) if the
     * returned text can't be parsed.
     */
    private double balance;
    /**
     * moneyMin through withdrawalNum come from the balance rules response. Until that response
     * parses they stay 0, so with moneyMax 0 any positive amount fails the maximum check.
     */
    private double moneyMin;
    private double moneyMax;
    /**
     * Amounts above this still proceed, but balanceStatusCallback shows a debug toast before
     * opening the SMS popup.
     */
    private double freeAmount;
    /**
     * When it is 0, the SMS popup's OK button shows rulesRemark instead of submitting.
     */
    private double withdrawalNum;
    private double amountConfig;
    private String rulesRemark;

    /**
     * False by default, so the screen starts in balance mode, matching the balance queries fired
     * in onCreate; only the two option rows change it.
     */
    private boolean isDepositMode;

    /**
     * Reads the phone before any view exists; getUser() must return a user here, because its
     * result is dereferenced at once.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_deposit);
        UserManager userManager = UserManager.getInstance();
        phone = userManager.getUser().getPhone();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    /**
     * Binds the main screen's views and routes their clicks to clickListener. onCreate uses
     * amountInput right after super.onCreate, so this binding has to have run by then.
     */
    @Override
    protected void initView() {
        super.initView();
        alipayAccountText = (TextView) findViewById(R.id.tv_alipay_account_yes);
        alipayAccountLayout = (LinearLayout) findViewById(R.id.ll_alipay_account_yes);
        currentAmountText = (TextView) findViewById(R.id.et_current_withdraw_deposit);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_withdrawal);
        rulesButton = (TextView) findViewById(R.id.tv_rules);
        rulesButton.setOnClickListener(clickListener);
        currentAmountText = (TextView) findViewById(R.id.et_current_withdraw_deposit);
        currentAmountText.setOnClickListener(clickListener);
        alipayAccountLayout.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        amountInput = (EditText) findViewById(R.id.et_withdraw_deposit_or_balance);
        amountInput.setOnClickListener(clickListener);
        serviceChargeView = (TextView) findViewById(R.id.tv_service_charge);
        serviceChargeText = (TextView) findViewById(R.id.tv_service_charge_text);
        serviceChargeView.setOnClickListener(clickListener);
        depositSelector = (ImageView) findViewById(R.id.iv_deposited_selector);
        depositSelector.setOnClickListener(clickListener);
        depositOptionLayout = (LinearLayout) findViewById(R.id.ll_deposit_withdraw);
        depositOptionLayout.setOnClickListener(clickListener);
        balanceSelector = (ImageView) findViewById(R.id.iv_balance_selector);
        balanceSelector.setOnClickListener(clickListener);
        balanceOptionLayout = (LinearLayout) findViewById(R.id.ll_balance_withdraw);
        amountLayout = (LinearLayout) findViewById(R.id.ll_withdraw_deposit_or_balance);
        serviceChargeLayout = (LinearLayout) findViewById(R.id.ll_service_charge);
        balanceOptionLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both the main screen and the SMS popup's views; ids with no case, such
     * as the popup's message text and code field, fall through and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_rules:
                    showRulesPopup();
                    break;
                // Deposit mode hides the amount and fee rows, because a deposit withdrawal sends
                // no amount and uses what the deposit query reports.
                case R.id.ll_deposit_withdraw:
                    depositSelector.setVisibility(View.VISIBLE);
                    balanceSelector.setVisibility(View.GONE);
                    isDepositMode = true;
                    serviceChargeText.setVisibility(View.GONE);
                    serviceChargeView.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    serviceChargeLayout.setVisibility(View.GONE);
                    queryDeposit();
                    break;
                // Balance mode shows the amount and fee rows and refreshes both the limits and the
                // balance, since both feed the confirm checks.
                case R.id.ll_balance_withdraw:
                    depositSelector.setVisibility(View.GONE);
                    balanceSelector.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.VISIBLE);
                    serviceChargeLayout.setVisibility(View.VISIBLE);
                    isDepositMode = false;
                    queryWithdrawalLimits();
                    getAccountQueryByHttp();
                    break;
                // Confirm only asks the server whether a withdrawal may start; the SMS popup is
                // opened from that check's callback, not here.
                case R.id.tv_confirm_withdrawal:
                    if (isDepositMode) {
                        if (depositAmount == 0) {
                            UIUtils.showToastSafe("押金为0不可提现");
                            return;
                        }
                        getDepositStatus();
                    } else {
                        // Checks run in this order and stop at the first failure. With balance 50,
                        // moneyMin 10 and moneyMax 200, 5 stops at the minimum, 80 at the balance
                        // and 30 passes. The empty test reads the box directly, because
                        // inputAmount is 0 for both empty and unparsable text.
                        if (StringUtils.isEmpty(amountInput.getText().toString().trim())) {
                            UIUtils.showToastSafe("请输入提现金额");
                            return;
                        }
                        if (balance == 0) {
                            UIUtils.showToastSafe("余额为0不可提现");
                            return;
                        }
                        if (moneyMin > inputAmount) {
                            UIUtils.showToastSafe("单笔提现金额不可低于" + moneyMin + "元");
                            return;
                        }
                        if (balance < inputAmount) {
                            UIUtils.showToastSafe("单笔限额不得超过" + balance + "元");
                            return;
                        }
                        if (moneyMax < inputAmount) {
                            UIUtils.showToastSafe("单笔限额不得超过" + moneyMax + "元");
                            return;
                        }
                        getBalanceStatus();
                    }
                    break;
                // OK button inside the SMS popup; the mode chosen before the popup opened decides
                // which submission runs.
                case R.id.tv_ok:
                    if (isDepositMode) {
                        // Saves the deposit under "amount" before submitting; the balance path
                        // saves the typed amount under the same key inside
                        // submitBalanceWithdrawal.
                        UserManager.getPublicSP().putString("amount", depositAmount + "");
                        submitDepositWithdrawal();
                    } else {
                        // This count is checked only after the SMS step, so a 0 is reported with
                        // the server's remark once the user presses OK.
                        if (withdrawalNum == 0) {
                            UIUtils.showToastSafe(rulesRemark);
                            return;
                        }
                        submitBalanceWithdrawal();
                    }
                    break;
                case R.id.tv_cancel:
                    smsPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Gives two fixed decimals and no grouping: 1234.5 becomes "1234.50" and 0 becomes "0.00",
     * with DecimalFormat's default half-even rounding.
     */
    public String formatMoney(double d) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    /**
     * Builds a fresh SMS popup on each call and rebinds smsInput, smsTipText and verifyCodeView to
     * its views, so the send and submit steps read the new ones. Only the two status-check
     * callbacks call it, once the server answers code "0".
     */
    public void showSmsCertification() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sms_certification, null);
        // Constructed full width, then narrowed to 300dp. The empty BitmapDrawable background
        // together with setOutsideTouchable lets a touch outside dismiss it.
        smsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsPopup.setContentView(view);
        smsPopup.setWidth(UIUtils.dip2px(300));
        smsPopup.setBackgroundDrawable(new BitmapDrawable());
        TextView toastMsgText = (TextView) view.findViewById(R.id.tv_toast_msg);
        smsInput = (EditText) view.findViewById(R.id.et_input_sms);
        TextView okButton = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        smsTipText = (TextView) view.findViewById(R.id.tv_sms);
        ImageView verifyIcon = (ImageView) view.findViewById(R.id.iv_verify);
        verifyCodeView = (VerifyCodeView) view.findViewById(R.id.vcv_get_verify_code);
        toastMsgText.setOnClickListener(clickListener);
        smsInput.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        //获取验证码
        verifyCodeView.setMaxTime(60);
        // Tapping get-code updates the tip, focuses the code field and sends the request; the
        // countdown starts only in smsCodeCallback after the server confirms.
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                smsTipText.setText("验证码将稍候发送至您的手机号");
                smsInput.requestFocus();
                sendSmsCode();
            }
        });

        smsPopup.setOutsideTouchable(true);
        smsPopup.setFocusable(true);
        // Dismissal by any route (cancel, outside touch or success) restores the dimmed window to
        // full opacity.
        smsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 设置窗口显示位置
        smsPopup.showAtLocation(confirmButton, Gravity.CENTER, 0, 0);

        // 设置背景透明度
        backgroundAlpha(0.7f);

    }

    /*
     * 向后台获取短信验证码地址
     */
    private void sendSmsCode() {


        // Built from the phone read in init. The second argument to postStringAsync is false here,
        // as in both rules queries, while submissions and the account and deposit queries pass
        // true.
        SmsVerificationCodeReq smsVerificationCodeReq = new SmsVerificationCodeReq();
        SmsVerificationCodeReq.Request smsRequest = new SmsVerificationCodeReq.Request();
        smsRequest.setPhone(phone);
        smsRequest.setType("message_Request05");
        smsVerificationCodeReq.setData(smsRequest);
        smsVerificationCodeReq.setAction("capp.account.requestValiCode");
        smsVerificationCodeReq.setVersion("V1.0");
        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(smsVerificationCodeReq, false);

    }

    /**
     * Only a successful send starts the countdown; a failed send leaves it unstarted and shows
     * nothing.
     */
    public HttpCallback smsCodeCallback = new HttpCallback<SmsVerificationCodeReq, SmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(SmsVerificationCodeReq smsVerificationCodeReq, SmsVerificationCodeRes result) {
            UIUtils.showToastSafe("验证码发送成功");
            verifyCodeView.startToCountDown();
        }

        @Override
        public void onFalseMsg(SmsVerificationCodeReq smsVerificationCodeReq, SmsVerificationCodeRes result) {

        }
    };

    /**
     * On success it posts "depositquery" with 1 on the default EventBus, opens
     * WithDrawSuccessActivity, closes the SMS popup and finishes this screen.
     */
    public HttpCallback depositCallback = new HttpCallback<DepositWithdrawalReq, DepositWithdrawalRes>() {
        @Override
        public void onTrueMsg(DepositWithdrawalReq depositWithdrawalReq, DepositWithdrawalRes depositWithdrawalRes) {
            EventBus.getDefault().post(new EventMessage<Integer>("depositquery", 1));
            startActivity(new Intent(mContext, WithDrawSuccessActivity.class));
            smsPopup.dismiss();
            finish();
        }

        // On failure the popup stays open and shows the server remark in red on its tip line, so
        // the user can correct the code and press OK again.
        @Override
        public void onFalseMsg(DepositWithdrawalReq depositWithdrawalReq, DepositWithdrawalRes depositWithdrawalRes) {
            smsTipText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            smsTipText.setText(depositWithdrawalRes.getBody().getRemark());
        }
    };

    /**
     * Same flow as depositCallback for the balance path, posting "accountquery" instead.
     */
    public HttpCallback balanceCallback = new HttpCallback<BalanceWithdrawalReq, BalanceWithdrawalRes>() {
        @Override
        public void onTrueMsg(BalanceWithdrawalReq balanceReq, BalanceWithdrawalRes balanceRes) {
            EventBus.getDefault().post(new EventMessage<Integer>("accountquery", 1));
            startActivity(new Intent(mContext, WithDrawSuccessActivity.class));
            smsPopup.dismiss();
            finish();
        }

        @Override
        public void onFalseMsg(BalanceWithdrawalReq balanceReq, BalanceWithdrawalRes balanceRes) {
            smsTipText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            smsTipText.setText(balanceRes.getBody().getRemark());
        }
    };

    /**
     * Parses availableAmount from text, so "12.5" gives balance 12.5 and the label "12.50元". A
     * parse failure is caught and leaves both balance and the label unchanged.
     */
    public HttpCallback accountQueryCallback = new HttpCallback<QueryAccountReq, QueryAccountRes>() {
        @Override
        public void onTrueMsg(QueryAccountReq queryAccountReq, QueryAccountRes queryAccountRes) {
            QueryAccountRes.Response response = queryAccountRes.getBody().getData();
            if (response == null) {
                UIUtils.showToastSafe("订单信息为空");
            } else {
                try {
                    String availableAmount = response.getAvailableAmount();
                    balance = Double.valueOf(availableAmount);
                    currentAmountText.setText(formatMoney(balance) + "元");
                    amountLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

        @Override
        public void onFalseMsg(QueryAccountReq queryAccountReq, QueryAccountRes queryAccountRes) {
            LogUtils.i(TAG, queryAccountRes.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * Stores the deposit and its config value and shows the deposit without the "元" suffix the
     * balance label uses. A null data body leaves depositAmount unchanged, so confirm sees its
     * earlier value.
     */
    public HttpCallback depositQueryCallback = new HttpCallback<QueryDepositReq, QueryDepositRes>() {
        @Override
        public void onTrueMsg(QueryDepositReq depositRequest, QueryDepositRes depositResponse) {
            QueryDepositRes.Response response = depositResponse.getBody().getData();
            if (response != null) {
                if (!StringUtils.isEmpty("" + response.getAmountConfig())) {
                    depositAmount = response.getAmount();
                    amountConfig = response.getAmountConfig();
                    currentAmountText.setText("" + formatMoney(depositAmount));
                    amountLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFalseMsg(QueryDepositReq queryDepositReq, QueryDepositRes queryDepositRes) {
            LogUtils.i(TAG, queryDepositRes.toString() + "IDeposit");
        }
    };

    /**
     * Shows the team leader's payout account; a null data body only raises a toast, leaving the
     * layout's default text.
     */
    public HttpCallback teamLeaderCallback = new HttpCallback<TeamLeaderAccountReq, TeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(TeamLeaderAccountReq teamLeaderReq, TeamLeaderAccountRes teamLeaderRes) {
            TeamLeaderAccountRes.Response response = teamLeaderRes.getBody().getData();
            if (response != null) {
                alipayAccountText.setText(response.getAccount());
            } else {
                UIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }

        @Override
        public void onFalseMsg(TeamLeaderAccountReq TeamLeaderReq, TeamLeaderAccountRes TeamLeaderRes) {
            LogUtils.i(TAG, TeamLeaderRes.toString() + "response");
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString() + "msg");
        }
    };

    /**
     * The numbers parse in order: freeAmount, moneyMax, moneyMin, withdrawalNum. The first failure
     * stops the rest, which keep their earlier values, and the fee row stays hidden. The fee label
     * is accountWithdrawAmount with "元" appended.
     */
    public HttpCallback balanceRulesCallback = new HttpCallback<BalanceWithdrawalRulesReq, BalanceWithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(BalanceWithdrawalRulesReq balanceReq, BalanceWithdrawalRulesRes balanceRes) {
            BalanceWithdrawalRulesRes.Response response = balanceRes.getBody().getData();
            //保存规则提示语
            // The remark is stored before parsing, so it is kept even if a number below fails to
            // parse. It is the toast shown on confirm when withdrawalNum is 0.
            rulesRemark = balanceRes.getBody().getRemark();
            try {
                String freeamount = response.getFreeAmount();
                freeAmount = Double.valueOf(freeamount);
                String moneymax = response.getMoneyMax();
                moneyMax = Double.valueOf(moneymax);
                String moneymin = response.getMoneyMin();
                moneyMin = Double.valueOf(moneymin);
                String withdrawalnum = response.getWithdrawalNum();
                withdrawalNum = Double.valueOf(withdrawalnum);
                serviceChargeText.setVisibility(View.VISIBLE);
                serviceChargeView.setVisibility(View.VISIBLE);
                String text = "" + response.getAccountWithdrawAmount();
                serviceChargeView.setText(text + "元");
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onFalseMsg(BalanceWithdrawalRulesReq balanceReq, BalanceWithdrawalRulesRes balanceRes) {
            UIUtils.showToastSafe(balanceRes.toString());
        }
    };

    /**
     * Reads the code from the current popup; an empty code stops with a toast and the popup stays
     * open. The request carries the phone, both delivery ids and the code, but no amount.
     */
    private void submitDepositWithdrawal() {

        smsCode = smsInput.getText().toString().trim();
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToastSafe("验证码不能为空");
            return;
        }

        DepositWithdrawalReq depositReq = new DepositWithdrawalReq();
        DepositWithdrawalReq.Request request = new DepositWithdrawalReq.Request();
        request.setPhone(phone);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setCode(smsCode);

        depositReq.setData(request);
        depositReq.setAction("capp.deliveryManDeposit.deliveryManDepositBack");
        depositReq.setVersion("V1.0");
        depositCallback.initDialog(mContext);
        depositCallback.postStringAsync(depositReq, true);

    }

    /**
     * Same code check as the deposit path. The amount sent is amountText, the trimmed typed text
     * rather than the parsed double, so "50" is sent as "50".
     */
    private void submitBalanceWithdrawal() {

        smsCode = smsInput.getText().toString().trim();
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToastSafe("验证码不能为空");
            return;
        }

        BalanceWithdrawalReq balanceReq = new BalanceWithdrawalReq();
        BalanceWithdrawalReq.Request request = new BalanceWithdrawalReq.Request();
        request.setPhone(phone);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setCode(smsCode);
        request.setAmount(amountText);
        balanceReq.setData(request);
        balanceReq.setAction("capp.deliveryManAccount.deliveryManAccountBack");
        balanceReq.setVersion("V1.0");
        // Stored before the request is posted, so the saved value is the attempted amount even if
        // the server then rejects it.
        UserManager.getPublicSP().putString("amount", amountText);
        balanceCallback.initDialog(mContext);
        balanceCallback.postStringAsync(balanceReq, true);
    }

    /**
     * Fetches the available balance into accountQueryCallback. An exception while filling the
     * request is printed, and the request is still posted with whatever had been set.
     */
    public void getAccountQueryByHttp() {
        QueryAccountReq accountReq = new QueryAccountReq();
        QueryAccountReq.Request request = new QueryAccountReq.Request();
        try {
            request.setDeliveryManId(user.getDeliveryManId());
            accountReq.setData(request);
            accountReq.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountReq.setVersion("V1.0");
        accountQueryCallback.initDialog(this);
        accountQueryCallback.postStringAsync(accountReq, true);
    }

    /**
     * Sent only when the user has a delivery-man id; otherwise nothing is sent and the previous
     * deposit values stay.
     */
    private void queryDeposit() {
        if (!StringUtils.isEmpty(user.getDeliveryManId())) {
            QueryDepositReq depositRequest = new QueryDepositReq();
            QueryDepositReq.Request request = new QueryDepositReq.Request();
            request.setDeliveryManId(user.getDeliveryManId());
            LogUtils.i("IDEPOSIT", user.toString());
            depositRequest.setData(request);
            depositRequest.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
            depositRequest.setVersion("V1.0");
            depositQueryCallback.initDialog(this);
            depositQueryCallback.postStringAsync(depositRequest, true);
        }
    }

    /**
     * Guarded on the delivery id in the same way; onCreate is the only caller shown.
     */
    private void queryTeamLeaderAccount() {
        if (!StringUtils.isEmpty(user.getDeliveryId())) {
            TeamLeaderAccountReq teamLeaderRequest = new TeamLeaderAccountReq();
            TeamLeaderAccountReq.Request request = new TeamLeaderAccountReq.Request();
            request.setDeliveryId(user.getDeliveryId());
            teamLeaderRequest.setData(request);
            teamLeaderRequest.setAction("capp.personal.findMyTeamLeaderAccount");
            teamLeaderRequest.setVersion("V1.0");
            teamLeaderCallback.initDialog(this);
            teamLeaderCallback.postStringAsync(teamLeaderRequest, true);
        }
    }

    /**
     * Fetches the limits that balanceRulesCallback turns into moneyMin, moneyMax, freeAmount and
     * withdrawalNum; it runs from onCreate and on each switch to balance mode.
     */
    public void queryWithdrawalLimits() {

        BalanceWithdrawalRulesReq freeAmountReq = new BalanceWithdrawalRulesReq();
        freeAmountReq.setData(new BalanceWithdrawalRulesReq.Request());
        freeAmountReq.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        freeAmountReq.setVersion("V1.0");
        balanceRulesCallback.initDialog(mContext);
        balanceRulesCallback.postStringAsync(freeAmountReq, false);
    }

    /**
     * Binds the popup's four text views before queryWithdrawalRules is called, because
     * withdrawalRulesCallback writes into them. In the other order, the first response could reach
     * null fields or an earlier popup's views.
     */
    private void showRulesPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_rules, null);
        rulesPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rulesPopup.setBackgroundDrawable(new BitmapDrawable());
        rulesInfoText = (TextView) view.findViewById(R.id.tv_rules_info);
        moneyCycleText = (TextView) view.findViewById(R.id.tv_money_cycle);
        rulesOneText = (TextView) view.findViewById(R.id.tv_rules_one);
        rulesThreeText = (TextView) view.findViewById(R.id.tv_rules_three);
        ImageView knownIcon = (ImageView) view.findViewById(R.id.iv_i_known);
        //监听popupWindow消失
        rulesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        queryWithdrawalRules();
        knownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rulesPopup.dismiss();
            }
        });
        rulesPopup.setOutsideTouchable(true);
        rulesPopup.setFocusable(true);

        // 设置窗口显示位置
        rulesPopup.showAtLocation(rulesButton, Gravity.CENTER, 0, UIUtils.dip2px(mContext, -30f));

        // 设置背景透明度
        backgroundAlpha(0.7f);
    }

    /**
     * Dims the whole activity window. Each popup sets 0.7 when it is shown and restores 1 in its
     * dismiss listener.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the same backend action as queryWithdrawalLimits but routes the answer to
     * withdrawalRulesCallback, which only fills popup text and leaves the limit fields used by
     * validation untouched.
     */
    private void queryWithdrawalRules() {
        WithdrawalRulesReq withdrawalRulesReq = new WithdrawalRulesReq();
        WithdrawalRulesReq.Request request = new WithdrawalRulesReq.Request();
        request.setBlankValue("");
        withdrawalRulesReq.setData(request);
        withdrawalRulesReq.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        withdrawalRulesReq.setVersion("V1.0");
        withdrawalRulesCallback.initDialog(this);
        withdrawalRulesCallback.postStringAsync(withdrawalRulesReq, false);
    }

    /**
     * Fills rules one to four from the response; a null data body leaves the popup texts as laid
     * out.
     */
    public HttpCallback withdrawalRulesCallback = new HttpCallback<WithdrawalRulesReq, WithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(WithdrawalRulesReq rulesReq, WithdrawalRulesRes rulesRes) {
            WithdrawalRulesRes.Response response = rulesRes.getBody().getData();
            if (response != null) {
                rulesOneText.setText("1、提现前先确认已设置提现支付宝帐\n号。提现申请的金额将会在审核后转入团\n长帐号，提现账单状态变为成功后联系团\n 长获取提现金额。");
                rulesInfoText.setText("2、最低提现金额" + response.getMoneyMin() + "元，上限" + response.getMoneyMax() + "元，每\n天可提现" + response.getWithdrawalNum() + "次。");
                String accountWithdrawAmount = response.getAccountWithdrawAmount();
                rulesThreeText.setText("3、手续费：每笔提现手续费" + accountWithdrawAmount + "元。");
                // Values below 1 and exactly 1 give the same one-day text; above 1 shows a range
                // built from the raw string, so "3" gives "1-3" working days and "2.0" gives
                // "1-2.0".
                double timeInfoDouble = Double.parseDouble(response.getAccountTimeInfo());
                if (timeInfoDouble < 1) {
                    moneyCycleText.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else if (timeInfoDouble == 1) {
                    moneyCycleText.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                } else {
                    moneyCycleText.setText("4、提现打款周期如下：申请提现后预计\n1-" + response.getAccountTimeInfo() + "个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
                }
            }
        }

        @Override
        public void onFalseMsg(WithdrawalRulesReq rulesReq, WithdrawalRulesRes rulesRes) {
            LogUtils.i(TAG, rulesRes.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };


    /**
     * Asks whether a deposit withdrawal may start. Even on a true message the body code decides:
     * "0" opens the SMS popup, and any other code shows its remark as a toast.
     */
    public void getDepositStatus() {
        DepositStatusReq depositReq = new DepositStatusReq();
        DepositStatusReq.Request request = new DepositStatusReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        depositReq.setData(request);
        depositReq.setAction("capp.deliveryManDeposit.deliveryManDepositBackCheck");
        depositReq.setVersion("V1.0");
        depositStatusCallback.initDialog(this);
        depositStatusCallback.postStringAsync(depositReq, true);
    }

    public HttpCallback depositStatusCallback = new HttpCallback<DepositStatusReq, DepositStatusRes>() {
        @Override
        public void onTrueMsg(DepositStatusReq depositReq, DepositStatusRes depositRes) {
            BaseResponse response = depositRes.getBody();
            if ("0".equals(response.getCode())) {
                showSmsCertification();
            } else {
                UIUtils.showToastSafe(response.getRemark());
            }
        }

        @Override
        public void onFalseMsg(DepositStatusReq depositReq, DepositStatusRes depositRes) {
            LogUtils.i(TAG, depositRes.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };


    /**
     * The same check for the balance path, using the DepositStatusReq types with a different
     * action and its own callback.
     */
    public void getBalanceStatus() {
        DepositStatusReq depositReq = new DepositStatusReq();
        DepositStatusReq.Request request = new DepositStatusReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        depositReq.setData(request);
        depositReq.setAction("capp.deliveryManAccount.deliveryManAccountBackCheck");
        depositReq.setVersion("V1.0");
        balanceStatusCallback.initDialog(this);
        balanceStatusCallback.postStringAsync(depositReq, true);
    }

    public HttpCallback balanceStatusCallback = new HttpCallback<DepositStatusReq, DepositStatusRes>() {
        @Override
        public void onTrueMsg(DepositStatusReq depositReq, DepositStatusRes depositRes) {
            BaseResponse response = depositRes.getBody();
            if (response.getCode().equals("0")) {
                // A larger amount is still allowed: with freeAmount 100 and an input of 150, a
                // debug toast warns of possible delay and the popup opens anyway.
                if (freeAmount < inputAmount) {
                    UIUtils.showToastDebug("单笔限额超过" + freeAmount + "可能会延期到账");
                }
                showSmsCertification();
            } else {
                UIUtils.showToastSafe(response.getRemark());
            }
        }

        @Override
        public void onFalseMsg(DepositStatusReq depositReq, DepositStatusRes depositRes) {
            LogUtils.i(TAG, depositRes.toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

    /**
     * The three queries follow the assignment of user because each builds its request from it.
     * amountInput is already bound because initView ran during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserManager.getInstance().getUser();
        queryTeamLeaderAccount();
        getAccountQueryByHttp();
        queryWithdrawalLimits();
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reparses on every edit: "12.3" gives 12.3, while "" or "." gives amountText "0.0"
            // and inputAmount 0 through the fallback.
            @Override
            public void afterTextChanged(Editable s) {
                amountText = amountInput.getText().toString().trim();
                if (amountText.equals("") || amountText == null) {
                    amountText = "0.0";
                }
                try {
                    inputAmount = Double.valueOf(amountText);
                } catch (NumberFormatException e) {
                    amountText = "0.0";
                    inputAmount = 0;
                }
            }
        });
    }

    /**
     * Works on its argument, which shadows the phone field. Text containing "@" keeps its first
     * character, the last character before "@" and the domain. Otherwise a run of 11 digits such
     * as 12345678901 becomes 123****8901, and text matching neither pattern is returned unchanged.
     */
    public String hidemiddleNo(String phone) {
        if (phone.contains("@"))
            return phone.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        else
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


}
