/*
 * Screen for withdrawing either an account balance or a paid deposit, with each withdrawal
 * confirmed by an SMS code. onCreate starts three independent queries: the team leader payout
 * account, the available balance and the withdrawal limits. Their callbacks fill fields and
 * labels. Tapping the deposit or balance row flips isDepositMode and queries that mode's data
 * again. The confirm button validates locally in balance mode, then asks the server for a
 * pre-check whose success opens the SMS popup, and that popup's OK button submits the withdrawal
 * for the current mode.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.SessionManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRulesRes;
import com.prisalin.clddst.function.accountcenter.net.YDPDepositStatusReq;
import com.prisalin.clddst.function.accountcenter.net.YDPDepositStatusRes;
import com.prisalin.clddst.function.accountcenter.net.YDPDepositWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.YDPDepositWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountRes;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryDepositReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryDepositRes;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountRes;
import com.prisalin.clddst.function.accountcenter.net.YDPWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.YDPWithdrawalRulesRes;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * The click listener reads amounts and limits that the network callbacks write, with nothing
 * ordering the two. A tap made before a response arrives therefore sees the zero defaults; for
 * example, depositAmount 0 gives the "押金为0" toast.
 */
public class YDPWithdrawDepositActivity extends BaseActivity {
    /* 用户的手机号 */
    private String userPhoneNumber;
    /**
     * Filled only by teamLeaderCallback with the account string from the team leader query; if the
     * query is skipped or fails, the layout's own text stays.
     */
    private TextView tv_alipay_account_yes;
    private LinearLayout ll_alipay_account_yes;
    /**
     * Shared by both modes. Balance mode writes the available balance with a 元 suffix, deposit
     * mode writes the deposit without it, and whichever response lands last decides what is shown.
     */
    private TextView tv_current_withdraw_deposit;
    /**
     * Replaced by a new window on every showSmsCertification call. The submit callbacks and the
     * cancel case dismiss it, so they rely on it having been shown first.
     */
    private PopupWindow popupWindow;
    /**
     * Lives inside the SMS popup, so it is null until that popup has been shown once; both submit
     * methods read the code from it.
     */
    private EditText et_input_sms;
    /* 提现金额输入框 */
    private EditText et_withdraw_deposit_or_balance;
    /**
     * Session user cached in onCreate; each request takes its delivery ids from here, so it must
     * be set before any query runs.
     */
    private LoginUser user;
    /* 手续费 */
    private TextView tv_service_charge;
    /**
     * Prompt line in the SMS popup. It is set to the pending-send text on send, and to the server
     * remark in red when a submission is rejected.
     */
    private TextView tv_sms;
    private ImageView iv_deposited_selector;
    private LinearLayout ll_deposit_withdraw;
    /**
     * Amount entry row. It is visible in balance mode, and hidden by the deposit row click and by
     * a successful deposit query.
     */
    private LinearLayout ll_withdraw_deposit_or_balance;
    private LinearLayout ll_service_charge;
    /* 押金配置金额 */
    private double depositAmountConfig;
    /* 是否为押金提现 */
    private boolean isDepositMode;
    private LinearLayout ll_balance_withdraw;
    private ImageView iv_balance_selector;
    /* 单笔限额 */
    private double maxAmount;
    /* 单笔限制最低金额 */
    private double minAmount;
    /* 每天可提现次数 */
    private double withdrawalNum;
    /**
     * Rules popup labels; this one and tv_money_cycle, tv_rules_one and tv_rules_three stay null
     * until showRulesPopup binds them, and withdrawalRulesCallback writes into them.
     */
    private TextView tv_rules_info;
    private TextView tv_money_cycle;
    /**
     * Remark from the limits response, shown as the toast when the OK button finds withdrawalNum
     * at 0.
     */
    private String rulesRemark;
    private TextView tv_rules_one;
    /* 押金金额 */
    private double depositAmount;
    /**
     * Confirm button; also the anchor view whose window token the SMS popup uses.
     */
    private TextView tv_confirm_withdrawal;
    private TextView tv_rules_three;
    /* 超过此金额可能会延期到账 */
    private double freeAmount;
    /* 输入框输入的金额 */
    private String inputAmountText = "0.0";
    /**
     * Opens the rules popup and anchors it.
     */
    private TextView rulesButton;
    /* 手续费标题 */
    private TextView serviceChargeTitle;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_deposit);
        // Phone read once here; it goes into the SMS code request and both withdrawal submissions.
        userPhoneNumber = SessionManager.getInstance().getUser().getPhone();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every clickable view shares one listener that dispatches by id. Views without a case
        // there (account row, amount field, fee label, selector icons, balance text) fall through
        // to default and do nothing.
        tv_alipay_account_yes = (TextView) findViewById(R.id.tv_alipay_account_yes);
        ll_alipay_account_yes = (LinearLayout) findViewById(R.id.ll_alipay_account_yes);
        tv_current_withdraw_deposit = (TextView) findViewById(R.id.et_current_withdraw_deposit);
        tv_confirm_withdrawal = (TextView) findViewById(R.id.tv_confirm_withdrawal);
        rulesButton = (TextView) findViewById(R.id.tv_rules);
        rulesButton.setOnClickListener(onClickListener);
        tv_current_withdraw_deposit = (TextView) findViewById(R.id.et_current_withdraw_deposit);
        tv_current_withdraw_deposit.setOnClickListener(onClickListener);
        ll_alipay_account_yes.setOnClickListener(onClickListener);
        tv_confirm_withdrawal.setOnClickListener(onClickListener);
        et_withdraw_deposit_or_balance = (EditText) findViewById(R.id.et_withdraw_deposit_or_balance);
        et_withdraw_deposit_or_balance.setOnClickListener(onClickListener);
        tv_service_charge = (TextView) findViewById(R.id.tv_service_charge);
        serviceChargeTitle = (TextView) findViewById(R.id.tv_service_charge_text);
        tv_service_charge.setOnClickListener(onClickListener);
        iv_deposited_selector = (ImageView) findViewById(R.id.iv_deposited_selector);
        iv_deposited_selector.setOnClickListener(onClickListener);
        ll_deposit_withdraw = (LinearLayout) findViewById(R.id.ll_deposit_withdraw);
        ll_deposit_withdraw.setOnClickListener(onClickListener);
        iv_balance_selector = (ImageView) findViewById(R.id.iv_balance_selector);
        iv_balance_selector.setOnClickListener(onClickListener);
        ll_balance_withdraw = (LinearLayout) findViewById(R.id.ll_balance_withdraw);
        ll_withdraw_deposit_or_balance = (LinearLayout) findViewById(R.id.ll_withdraw_deposit_or_balance);
        ll_service_charge = (LinearLayout) findViewById(R.id.ll_service_charge);
        ll_balance_withdraw.setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the three queries below, since each dereferences user for its ids.
        user = SessionManager.getInstance().getUser();
        // All three requests start at once and may finish in any order. Balance mode is the
        // default because isDepositMode starts false.
        queryTeamLeaderAccount();
        getAccountQueryByHttp();
        queryWithdrawalLimits();
        // Keeps the text and the parsed number in step on every edit. Both are read later: the
        // number by validation and the text as the submitted amount.
        et_withdraw_deposit_or_balance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputAmountText = et_withdraw_deposit_or_balance.getText()
                        .toString()
                        .trim();
                // Blank input becomes "0.0", so an emptied field reads as amount 0.0 rather than
                // keeping the previous value.
                if (inputAmountText.equals("") || inputAmountText == null) {
                    inputAmountText = "0.0";
                }
                // Unparseable text such as "1.2.3" sets inputAmount to 0.0 while inputAmountText
                // keeps "1.2.3".
                try {
                    inputAmount = Double.valueOf(inputAmountText);
                } catch (NumberFormatException e) {
                    inputAmount = 0.0;
                }
            }
        });
    }
    /**
     * 格式化金额
     */
    public String formatMoney(double allMoney) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(allMoney);
    }
    /**
     * 弹出短信验证窗口
     */
    public void showSmsCertification() {
        // 获取自定义布局文件的视图
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.sms_certification, null);
        // 创建PopupWindow实例，参数分别是宽度和高度
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Each call inflates a fresh layout and rebinds popupWindow, et_input_sms, tv_sms and
        // vcv_get_verify_code, so the submit and SMS callbacks act on the latest popup. The
        // MATCH_PARENT width from the constructor is overridden to 300dp on the next line.
        popupWindow.setContentView(view);
        popupWindow.setWidth(YDPUIUtils.dip2px(300));
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_toast_msg = (TextView) view.findViewById(R.id.tv_toast_msg);
        /* 短信验证码输入框 */
        et_input_sms = (EditText) view.findViewById(R.id.et_input_sms);
        /* 确认按钮 */
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        /* 取消按钮 */
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        /* 弹窗显示短信验证码提示 */
        tv_sms = (TextView) view.findViewById(R.id.tv_sms);
        /* 获取验证码 */
        vcv_get_verify_code = (VerifyCodeView) view.findViewById(R.id.vcv_get_verify_code);
        // Popup buttons reuse the screen listener: tv_ok submits for the current mode, tv_cancel
        // dismisses, and the toast text and input field reach the default case.
        tv_toast_msg.setOnClickListener(onClickListener);
        et_input_sms.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
        // Countdown length of 60; the countdown itself only starts in smsCodeCallback once the
        // server accepts the send.
        vcv_get_verify_code.setMaxTime(60);
        vcv_get_verify_code.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                // The prompt changes and the input takes focus before the request goes out, so the
                // user can type while waiting.
                tv_sms.setText("验证码将稍候发送至您的手机号");
                // 输入框获取焦点
                et_input_sms.requestFocus();
                // 请求验证码
                requestSmsCode();
            }
        });
        // 设置好参数之后再show
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal (cancel, outside tap, back, or a successful submit) and
                // undoes the 0.7 dimming set after showing.
                backgroundAlpha(1f);
            }
        });
        // Outside-touchable plus focusable, together with the non-null background set above, lets
        // outside taps and the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获取焦点
        popupWindow.setFocusable(true);
        // Centred on the screen; the anchor only provides the window token.
        popupWindow.showAtLocation(tv_confirm_withdrawal, Gravity.CENTER, 0, 0);
        /** 设置背景颜色变化 **/
        backgroundAlpha(0.7f);
    }
    /**
     * 短信接口
     */
    private void requestSmsCode() {
        // Sends the cached phone with a fixed type string and an empty mark; there is no amount or
        // mode, so both withdrawal paths use the same SMS request.
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request request = new YDPSmsVerificationCodeReq.Request();
        request.setPhone(userPhoneNumber);
        request.setMark("");
        request.setType("message_Request05");
        req.setData(request);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");
        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(req, false);
    }
    /**
     * 短信验证码回调
     */
    public SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes> smsCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        // The countdown is started only after the server reports the send succeeded.
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            vcv_get_verify_code.startToCountDown();
        }
        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            // A rejected send only shows the server remark; the popup and its input stay as they
            // were.
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 押金提现请求
     */
    private void submitDepositWithdrawal() {
        // The code is read from the popup at tap time. When it is empty, a toast is shown, nothing
        // is sent and the popup stays open.
        code = et_input_sms.getText()
                .toString()
                .trim();
        if (YDPStringUtils.isEmpty(code)) {
            YDPUIUtils.showToastSafe("验证码不能为空");
            return;
        }
        // Only phone, delivery ids and the SMS code are sent; no amount is sent for a deposit
        // withdrawal.
        YDPDepositWithdrawalReq req = new YDPDepositWithdrawalReq();
        YDPDepositWithdrawalReq.Request request = new YDPDepositWithdrawalReq.Request();
        request.setPhone(userPhoneNumber);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId((user.getDeliveryManId()));
        request.setCode(code);
        req.setData(request);
        req.setAction("capp.deliveryManDeposit.deliveryManDepositBack");
        req.setVersion("V1.0");
        depositCallback.initDialog(mContext);
        depositCallback.postStringAsync(req, true);
    }

    /**
     * 押金提现回调
     */
    public SecureHttpTask<YDPDepositWithdrawalReq, YDPDepositWithdrawalRes> depositCallback = new SecureHttpTask<YDPDepositWithdrawalReq, YDPDepositWithdrawalRes>() {
        @Override
        public void onTrueMsg(YDPDepositWithdrawalReq request, YDPDepositWithdrawalRes response) {
            // Posts a CardItem tagged "depositquery" with 1 on the default EventBus for any
            // subscriber elsewhere. It then opens the success screen, dismisses the popup before
            // finishing so no window outlives the activity, and closes this screen.
            EventBus.getDefault()
                    .post(new CardItem<>("depositquery", 1));
            startActivity(new Intent(mContext, YDPWithDrawSuccessActivity.class));
            popupWindow.dismiss();
            finish();
        }
        @Override
        public void onFalseMsg(YDPDepositWithdrawalReq request, YDPDepositWithdrawalRes response) {
            // The popup stays open with the server remark in red, so the user can correct the code
            // and press OK again.
            tv_sms.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            tv_sms.setText(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 提现请求
     */
    private void submitBalanceWithdrawal() {
        // Same empty-code guard as the deposit path; an empty code sends nothing.
        code = et_input_sms.getText()
                .toString()
                .trim();
        if (YDPStringUtils.isEmpty(code)) {
            YDPUIUtils.showToastSafe("验证码不能为空");
            return;
        }
        YDPBalanceWithdrawalReq req = new YDPBalanceWithdrawalReq();
        YDPBalanceWithdrawalReq.Request request = new YDPBalanceWithdrawalReq.Request();
        request.setPhone(userPhoneNumber);     //传递用户手机号回服务器
        request.setDeliveryId(user.getDeliveryId());        //传递deliveryId回服务器
        request.setDeliveryManId(user.getDeliveryManId());    //传递deliveryManId回服务器
        request.setCode(code);         //传递验证码回服务器
        // Sends the raw field text, for example "12.5", not the parsed inputAmount.
        request.setAmount(inputAmountText);
        req.setData(request);
        req.setAction("capp.deliveryManAccount.deliveryManAccountBack");
        req.setVersion("V1.0");
        // The text is stored under "amount" in the public preferences before the request, so it is
        // saved whether or not the request succeeds; deposit mode fills the same key at tv_ok.
        SessionManager.getPublicSP()
                .putString("amount", inputAmountText);
        balanceCallback.initDialog(mContext);
        balanceCallback.postStringAsync(req, true);
    }
    /**
     * 余额提现回调
     */
    public SecureHttpTask<YDPBalanceWithdrawalReq, YDPBalanceWithdrawalRes> balanceCallback = new SecureHttpTask<YDPBalanceWithdrawalReq, YDPBalanceWithdrawalRes>() {
        @Override
        public void onTrueMsg(YDPBalanceWithdrawalReq request, YDPBalanceWithdrawalRes response) {
            // Same sequence as the deposit success, but tagged "accountquery".
            EventBus.getDefault()
                    .post(new CardItem<>("accountquery", 1));
            startActivity(new Intent(mContext, YDPWithDrawSuccessActivity.class));
            popupWindow.dismiss();
            finish();
        }

        @Override
        public void onFalseMsg(YDPBalanceWithdrawalReq request, YDPBalanceWithdrawalRes response) {
            tv_sms.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            tv_sms.setText(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 账户余额查询
     */
    public void getAccountQueryByHttp() {
        YDPQueryAccountReq req = new YDPQueryAccountReq();
        YDPQueryAccountReq.Request request = new YDPQueryAccountReq.Request();
        try {
            request.setDeliveryManId(user.getDeliveryManId());
            req.setData(request);
            req.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.setVersion("V1.0");
        // Runs at start and again on each balance row tap, so the shown balance and
        // availableBalance are refetched on every switch back.
        accountQueryCallback.initDialog(this);
        accountQueryCallback.postStringAsync(req, true);
    }
    /**
     * 账户余额查询接口回调
     */
    public SecureHttpTask<YDPQueryAccountReq, YDPQueryAccountRes> accountQueryCallback = new SecureHttpTask<YDPQueryAccountReq, YDPQueryAccountRes>() {
        @Override
        public void onTrueMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            // Null data gets a toast and leaves availableBalance and the label as they were.
            YDPQueryAccountRes.Response data = response.getBody()
                    .getData();
            if (data == null) {
                YDPUIUtils.showToastSafe("订单信息为空");
                return;
            }
            try {
                String available_amount = data.getAvailableAmount();
                // Parses the available amount, for example "12.5" → 12.5 → "12.50元". A parse
                // failure is swallowed, which keeps the previous availableBalance (0 initially)
                // and leaves the row visibility unchanged.
                availableBalance = Double.valueOf(available_amount);
                tv_current_withdraw_deposit.setText(formatMoney(availableBalance) + "元");
                ll_withdraw_deposit_or_balance.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.toString();
            }
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
        @Override
        public void onFalseMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 已交押金查询接口
     */
    private void queryDeposit() {
        // Without a deliveryManId no query is sent, so depositAmount stays 0 and confirm in
        // deposit mode shows the zero-deposit toast.
        if (YDPStringUtils.isEmpty(user.getDeliveryManId())) {
            return;
        }
        YDPQueryDepositReq req = new YDPQueryDepositReq();
        YDPQueryDepositReq.Request request = new YDPQueryDepositReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        LogUtils.i("IDEPOSIT", user.toString());
        req.setData(request);
        req.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
        req.setVersion("V1.0");
        depositQueryCallback.initDialog(this);
        depositQueryCallback.postStringAsync(req, true);
    }

    /**
     * 押金查询回调
     */
    public SecureHttpTask<YDPQueryDepositReq, YDPQueryDepositRes> depositQueryCallback = new SecureHttpTask<YDPQueryDepositReq, YDPQueryDepositRes>() {
        @Override
        public void onTrueMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {
            YDPQueryDepositRes.Response data = response.getBody()
                    .getData();
            // When data is present, the deposit and its configured amount are copied. The deposit
            // is shown without the 元 suffix and the amount entry row is hidden again.
            if (data != null && !YDPStringUtils.isEmpty(data.getAmountConfig() + "")) {
                depositAmount = data.getAmount();
                depositAmountConfig = data.getAmountConfig();
                tv_current_withdraw_deposit.setText("" + formatMoney(depositAmount));
                ll_withdraw_deposit_or_balance.setVisibility(View.GONE);
            }
        }
        @Override
        public void onFalseMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {
            LogUtils.i(TAG, response.toString() + "IDeposit");
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 获取团长支付宝账号
     */
    private void queryTeamLeaderAccount() {
        // Without a deliveryId the query is skipped and the account label keeps its layout text.
        if (YDPStringUtils.isEmpty(user.getDeliveryId())) {
            return;
        }
        YDPTeamLeaderAccountReq req = new YDPTeamLeaderAccountReq();
        YDPTeamLeaderAccountReq.Request request = new YDPTeamLeaderAccountReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        req.setData(request);
        req.setAction("capp.personal.findMyTeamLeaderAccount");
        req.setVersion("V1.0");
        teamLeaderCallback.initDialog(this);
        teamLeaderCallback.postStringAsync(req, true);
    }

    /**
     * 团长账号接口回调
     */
    public SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes> teamLeaderCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            YDPTeamLeaderAccountRes.Response data = response.getBody()
                    .getData();
            // Null data means no payout account is set for the team leader, so a toast reports it
            // instead of touching the label.
            if (data != null) {
                tv_alipay_account_yes.setText(data.getAccount());
            } else {
                YDPUIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString() + "msg");
        }
        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            LogUtils.i(TAG, response.toString() + "response");
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 押金查询
                case R.id.ll_deposit_withdraw: {
                    // 显示押金提现框
                    iv_deposited_selector.setVisibility(View.VISIBLE);
                    iv_balance_selector.setVisibility(View.GONE);
                    // Deposit mode hides the amount entry and fee rows and queries the deposit
                    // again on every tap, so depositAmount reflects the latest response.
                    isDepositMode = true;
                    serviceChargeTitle.setVisibility(View.GONE);
                    tv_service_charge.setVisibility(View.GONE);
                    ll_withdraw_deposit_or_balance.setVisibility(View.GONE);
                    ll_service_charge.setVisibility(View.GONE);
                    queryDeposit();
                    break;
                }
                case R.id.ll_balance_withdraw: {
                    // 显示余额提现框
                    iv_deposited_selector.setVisibility(View.GONE);
                    // Balance mode shows the entry and fee rows and refetches limits and balance.
                    // The fee title and value are only made visible again by a successful limits
                    // response.
                    iv_balance_selector.setVisibility(View.VISIBLE);
                    ll_withdraw_deposit_or_balance.setVisibility(View.VISIBLE);
                    ll_service_charge.setVisibility(View.VISIBLE);
                    isDepositMode = false;
                    queryWithdrawalLimits();
                    getAccountQueryByHttp();
                    break;
                }
                // 立即提现按钮
                case R.id.tv_confirm_withdrawal:
                    // 如果当前显示的是押金提现页面
                    if (isDepositMode) {
                        // depositAmount becomes non-zero only after a deposit query has returned
                        // one. Otherwise the server pre-check runs, and its success opens the SMS
                        // popup.
                        if (depositAmount == 0) {
                            YDPUIUtils.showToastSafe("押金为0不可提现");
                            return;
                        } else {
                            getDepositStatus();
                        }
                    } else {
                        if (YDPStringUtils.isEmpty(String.valueOf(inputAmount))) {
                            YDPUIUtils.showToastSafe("请输入提现金额");
                            return;
                        }
                        // Checks run in order: zero balance, below minimum, above balance, above
                        // maximum. With available 100, min 10, max 50: input 5 fails the minimum
                        // ("不可低于10.0元"), and input 60 passes the first three and fails the maximum
                        // ("不得超过50.0元").
                        if (availableBalance == 0) {
                            YDPUIUtils.showToastSafe("余额为0不可提现");
                            return;
                        }
                        if (minAmount > inputAmount) {
                            YDPUIUtils.showToastSafe("单笔提现金额不可低于" + minAmount + "元");
                            return;
                        }
                        // 判断输入的金额是否大于余额
                        if (availableBalance < inputAmount) {
                            YDPUIUtils.showToastSafe("单笔限额不得超过" + availableBalance + "元");
                            return;
                        }
                        // 判断提现金额是否大于单次最大金额
                        if (maxAmount < inputAmount) {
                            // Passing every check leads to the server-side balance pre-check; the
                            // SMS popup only opens from its callback.
                            YDPUIUtils.showToastSafe("单笔限额不得超过" + maxAmount + "元");
                            return;
                        }

                        // 余额提现
                        getBalanceStatus();
                    }
                    break;
                case R.id.tv_rules:
                    showRulesPopup();
                    break;
                // Submission depends on the mode at the moment OK is pressed, not at the moment
                // the popup opened.
                case R.id.tv_ok:
                    // 确认提交
                    if (isDepositMode) {
                        // The deposit is stored as plain double text, for example 200.0 → "200.0",
                        // under the same key the balance path uses.
                        SessionManager.getPublicSP()
                                .putString("amount", depositAmount + "");
                        submitDepositWithdrawal();
                    } else {
                        // withdrawalNum is also 0 until a limits response has been parsed, which
                        // blocks balance submission with the saved remark.
                        if (withdrawalNum == 0) {
                            YDPUIUtils.showToastSafe(rulesRemark);
                            return;
                        }
                        submitBalanceWithdrawal();
                    }
                    break;
                case R.id.tv_cancel: // 取消
                    // Dismissing also restores full window alpha through the popup's dismiss
                    // listener.
                    popupWindow.dismiss();
                    break;
                default: {
                    break;
                }
            }
        }
    };
    /*输入框输入的金额*/
    private double inputAmount;
    /**
     * 提现规则
     */
    public void queryWithdrawalLimits() {
        // No parameters are sent. The response sets the limits used by the click listener and by
        // balanceStatusCallback, plus the fee label.
        YDPBalanceWithdrawalRulesReq req = new YDPBalanceWithdrawalRulesReq();
        YDPBalanceWithdrawalRulesReq.Request request = new YDPBalanceWithdrawalRulesReq.Request();
        req.setData(request);
        req.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        req.setVersion("V1.0");
        rulesCallback.initDialog(mContext);
        rulesCallback.postStringAsync(req, false);
    }
    /*可提现余额*/
    private double availableBalance;
    /**
     * 余额提现规则回调
     */
    public SecureHttpTask<YDPBalanceWithdrawalRulesReq, YDPBalanceWithdrawalRulesRes> rulesCallback = new SecureHttpTask<YDPBalanceWithdrawalRulesReq, YDPBalanceWithdrawalRulesRes>() {

        @Override
        public void onTrueMsg(YDPBalanceWithdrawalRulesReq request, YDPBalanceWithdrawalRulesRes response) {
            YDPBalanceWithdrawalRulesRes.Response data = response.getBody()
                    .getData();
            // 保存服务器返回的提示信息
            rulesRemark = response.getBody()
                    .getRemark();
            // Each value goes through Double.valueOf, for example "5000" → 5000.0. A null data
            // object or a bad field throws into the swallowed catch, so fields after the failing
            // one keep their earlier values and the fee label is not shown.
            try {
                freeAmount = Double.valueOf(data.getFreeAmount());
                maxAmount = Double.valueOf(data.getMoneyMax());
                minAmount = Double.valueOf(data.getMoneyMin());
                withdrawalNum = Double.valueOf(data.getWithdrawalNum());
                serviceChargeTitle.setVisibility(View.VISIBLE);
                tv_service_charge.setVisibility(View.VISIBLE);
                tv_service_charge.setText(data.getAccountWithdrawAmount() + "元");
            } catch (Exception e) {
                e.toString();
            }
        }
        @Override
        public void onFalseMsg(YDPBalanceWithdrawalRulesReq request, YDPBalanceWithdrawalRulesRes response) {
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };
    /**
     * 提现规则
     */
    private void queryWithdrawalRules() {
        // Same action as queryWithdrawalLimits but with different request and response classes and
        // an empty rules parameter; it is only called from showRulesPopup, which binds the target
        // views first.
        YDPWithdrawalRulesReq req = new YDPWithdrawalRulesReq();
        YDPWithdrawalRulesReq.Request request = new YDPWithdrawalRulesReq.Request();
        request.setRulesParam("");
        req.setData(request);
        req.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        req.setVersion("V1.0");
        withdrawalRulesCallback.initDialog(this);
        withdrawalRulesCallback.postStringAsync(req, false);
    }
    /**
     * 余额手续费中规则回调（日期回调）
     */
    public SecureHttpTask<YDPWithdrawalRulesReq, YDPWithdrawalRulesRes> withdrawalRulesCallback = new SecureHttpTask<YDPWithdrawalRulesReq, YDPWithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(YDPWithdrawalRulesReq request, YDPWithdrawalRulesRes response) {
            YDPWithdrawalRulesRes.Response data = response.getBody()
                    .getData();
            // Null data leaves the popup with its layout text.
            if (data != null) {
                /*规则*/
                tv_rules_one.setText("1、提现前先确认已设置提现支付宝帐\n号。" + "提现申请的金额将会在审核后转入团\n长帐号，" + "提现账单状态变为成功后联系团\n 长获取提现金额。");
                tv_rules_info.setText("2、最低提现金额" + data.getMoneyMin() + "元，"
                        + "上限" + data.getMoneyMax() + "元，"
                        + "每\n天可提现" + data.getWithdrawalNum() + "次。");
                String serviceCharge = data.getAccountWithdrawAmount();
                tv_rules_three.setText("3、手续费：每笔提现手续费" + serviceCharge + "元。");
                // The payout period decides the fourth rule: "3" gives "1-3个工作日", while "1" or
                // "0.5" give the fixed one-day text. A null or non-numeric value throws here with
                // no catch in this method.
                double payoutDays = Double.parseDouble(data.getAccountTimeInfo());
                if (payoutDays < 1) {
                    tv_money_cycle.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，" + "\n" + "打款后会有1-2天延迟，请耐心等待。");
                } else if (payoutDays == 1) {
                    tv_money_cycle.setText("4、提现打款周期如下：申请提现后预计\n1个工作日进行打款(不含提现当天)，" + "\n" + "打款后会有1-2天延迟，请耐心等待。");
                } else {
                    tv_money_cycle.setText("4、提现打款周期如下：申请提现后预计\n1-" + data.getAccountTimeInfo() + "个工作日进行打款(不含提现当天)，"
                            + "\n" + "打款后会有1-2天延迟，请耐心等待。");
                }
            }
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
        @Override
        public void onFalseMsg(YDPWithdrawalRulesReq request, YDPWithdrawalRulesRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };

    /**
     * Recreated, together with its labels, each time the rules button is tapped.
     */
    private PopupWindow rulesPopup;
    /**
     * Bound in the SMS popup; smsCodeCallback starts its countdown.
     */
    private VerifyCodeView vcv_get_verify_code;
    /* 短信验证码 */
    private String code;
    /**
     * PopupWindow规则的处理
     */
    private void showRulesPopup() {
        // Binds the four labels before queryWithdrawalRules is sent, so the callback has targets;
        // the response fills them whether it arrives before or after the popup appears.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_rules, null);
        rulesPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rulesPopup.setBackgroundDrawable(new BitmapDrawable());
        tv_rules_info = (TextView) view.findViewById(R.id.tv_rules_info);
        tv_money_cycle = (TextView) view.findViewById(R.id.tv_money_cycle);
        tv_rules_one = (TextView) view.findViewById(R.id.tv_rules_one);
        tv_rules_three = (TextView) view.findViewById(R.id.tv_rules_three);
        ImageView iv_i_known = (ImageView) view.findViewById(R.id.iv_i_known);
        rulesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        queryWithdrawalRules();
        iv_i_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rulesPopup.dismiss();
            }
        });
        // 设置好参数之后再show
        rulesPopup.setOutsideTouchable(true);
        rulesPopup.setFocusable(true);
        // Centred and lifted by 30dp, converted to pixels for the current density.
        rulesPopup.showAtLocation(rulesButton, Gravity.CENTER, 0, YDPUIUtils.dip2px(mContext, -30));
        backgroundAlpha(0.7f);
    }
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window: 0.7 while a popup is up, 1 when it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * 押金提现检查
     */
    public void getDepositStatus() {
        // Server pre-check for a deposit withdrawal, sending only the deliveryManId; the SMS popup
        // is opened only from its callback.
        YDPDepositStatusReq req = new YDPDepositStatusReq();
        YDPDepositStatusReq.Request request = new YDPDepositStatusReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.deliveryManDeposit.deliveryManDepositBackCheck");
        req.setVersion("V1.0");
        depositStatusCallback.initDialog(this);
        depositStatusCallback.postStringAsync(req, true);
    }
    /**
     * 押金检查接口回调
     */
    public SecureHttpTask<YDPDepositStatusReq, YDPDepositStatusRes> depositStatusCallback = new SecureHttpTask<YDPDepositStatusReq, YDPDepositStatusRes>() {
        @Override
        public void onTrueMsg(YDPDepositStatusReq request, YDPDepositStatusRes response) {
            YDPBaseResponse body = response.getBody();
            // Even in onTrueMsg the body code is checked: only "0" opens the SMS popup, and any
            // other code shows the remark and stops.
            if (!"0".equals(body.getCode())) {
                YDPUIUtils.showToastSafe(body.getRemark());
                return;
            }
            showSmsCertification();
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
        @Override
        public void onFalseMsg(YDPDepositStatusReq request, YDPDepositStatusRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };

    /**
     * 余额提现检查
     */
    public void getBalanceStatus() {
        // Reuses the deposit status request and response classes with the account action, so both
        // pre-checks share one response shape.
        YDPDepositStatusReq req = new YDPDepositStatusReq();
        YDPDepositStatusReq.Request request = new YDPDepositStatusReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.deliveryManAccount.deliveryManAccountBackCheck");
        req.setVersion("V1.0");
        balanceStatusCallback.initDialog(this);
        balanceStatusCallback.postStringAsync(req, true);
    }
    public SecureHttpTask<YDPDepositStatusReq, YDPDepositStatusRes> balanceStatusCallback = new SecureHttpTask<YDPDepositStatusReq, YDPDepositStatusRes>() {
        @Override
        public void onTrueMsg(YDPDepositStatusReq request, YDPDepositStatusRes response) {
            YDPBaseResponse body = response.getBody();
            if (body.getCode().equals("0")) {
                // With freeAmount 1000 and input 1500, a delayed-arrival notice is shown but the
                // SMS popup still opens; this is a notice, not a block.
                if (freeAmount < inputAmount) {
                    YDPUIUtils.showToastDebug("单笔限额超过" + freeAmount + "可能会延期到账");
                }
                showSmsCertification();
                return;
            }
            YDPUIUtils.showToastSafe(body.getRemark());
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString());
        }
        @Override
        public void onFalseMsg(YDPDepositStatusReq request, YDPDepositStatusRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody()
                    .getRemark());
        }
    };
    /**
     * 隐藏手机号中间四位或邮箱用户名中间部分
     */
    public String hidemiddleNo(String str) {
        if (str.contains("@")) {
            return str.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        }
        // Masks the middle four of the first 11-digit run: "12345678901" → "123****8901"; strings
        // without such a run are returned unchanged.
        return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
