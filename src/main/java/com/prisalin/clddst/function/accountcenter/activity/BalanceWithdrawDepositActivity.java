/*
 * Collects a withdrawal amount, checks it against the withdrawable balance and the server's
 * limits, confirms it with an SMS code in a popup, and then submits the withdrawal. onCreate fills
 * the amount from the "amountConfig" intent extra and sends two requests. Their callbacks fill
 * availableAmount and the limit fields, which the confirm click reads, so any check made before a
 * response arrives compares against 0. The confirm path builds the popup, and that popup's
 * send-code and OK buttons drive sendSmsCode and submitWithdrawal. A successful submit posts an
 * "accountquery" event, opens the success screen and finishes this activity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.BalanceWithdrawalRulesRes;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountRes;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * 余额提现
 */
public class BalanceWithdrawDepositActivity extends BaseActivity {
    private LinearLayout alipayAccountLayout;
    private TextView alipayAccountNo;
    private TextView alipayAccountYes;
    private TextView currentWithdrawText;
    private TextView confirmWithdrawalText;
    private EditText withdrawAmountInput;
    private PopupWindow popupWindow;
    private LoginUser user;
    private TextView smsText;
    private VerifyCodeView verifyCodeView;
    private EditText smsInput;
    /**
     * These limits are set only by rulesCallback and stay 0 until its response parses; parsing
     * stops at the first bad value, so that field and the later ones keep their previous values.
     */
    private double moneyMax;
    private double moneyMin;
    private double freeAmount;
    private double withdrawalNum;
    /**
     * The withdrawable balance, parsed by queryAccountCallback; it stays 0 if that query fails,
     * returns no data or returns a value that does not parse.
     */
    private double availableAmount;
    /**
     * The phone number is read once in init and goes into both the SMS-code request and the
     * withdrawal request.
     */
    private String phone;
    private String smsCode;
    /**
     * This is the amount string sent to the server; the text watcher keeps it in step with the
     * numeric amount and sets it back to "0.0" when the input is empty or not a number.
     */
    private String amountText = "0.0";
    private double amount;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_deposit_balance);
        phone = UserManager.getInstance().getUser().getPhone();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw_balance));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        alipayAccountNo = (TextView) findViewById(R.id.tv_alipay_account_no);
        alipayAccountYes = (TextView) findViewById(R.id.tv_alipay_account_yes);
        alipayAccountLayout = (LinearLayout) findViewById(R.id.ll_alipay_account_yes);
        currentWithdrawText = (TextView) findViewById(R.id.tv_current_withdraw_deposit);
        confirmWithdrawalText = (TextView) findViewById(R.id.tv_confirm_withdrawal);
        withdrawAmountInput = (EditText) findViewById(R.id.et_current_withdraw);
        currentWithdrawText.setOnClickListener(clickListener);
        alipayAccountLayout.setOnClickListener(clickListener);
        confirmWithdrawalText.setOnClickListener(clickListener);
        alipayAccountNo.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserManager.getInstance().getUser();

        // The starting amount comes from the "amountConfig" extra and defaults to 0; for example
        // 200.0 is shown as "200.0元", while amountText becomes "200.0" and amount becomes 200.0.
        double amountConfig = getIntent().getDoubleExtra("amountConfig", 0);
        String account = getIntent().getStringExtra("account");
        withdrawAmountInput.setText(amountConfig + "元");
        amountText = String.valueOf(amountConfig);
        amount = amountConfig;
        // The account from the "account" extra is shown on a second line under a fixed label.
        alipayAccountYes.setText("团长支付宝帐号" + "\n" + account);
        withdrawAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 元 suffix is stripped before parsing, so "150元" gives amountText "150" and
                // amount 150.0. Input such as "1.2.3" throws NumberFormatException and sets both
                // back to zero.
                amountText = withdrawAmountInput.getText().toString().replace("元", "").trim();
                if (amountText.equals("") || amountText == null) {
                    amountText = "0.0";
                }
                try {
                    amount = Double.valueOf(amountText);
                } catch (NumberFormatException e) {
                    amountText = "0.0";
                    amount = 0;
                }
            }
        });
        // Both requests go out here. The confirm checks use whatever values their callbacks have
        // stored by the time the user taps confirm.
        getAccountQueryByHttp();
        queryWithdrawalLimits();
    }


    /**
     * One listener serves the page buttons and the popup buttons by dispatching on view id. Ids
     * with no case, such as the popup's message text and code input, do nothing when tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // This id is attached only in showSmsCertification, so popupWindow has already
                // been created when this case runs.
                case R.id.tv_cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.tv_confirm_withdrawal:
                    if (StringUtils.isEmpty(amountText)) {
                        UIUtils.showToastSafe("请输入提现金额");
                    } else {
                        // The checks run in order: minimum, available balance, maximum, then free
                        // amount, and the first failure shows a toast and stops. The minimum is
                        // exclusive, so an amount equal to moneyMin is rejected. Example: with min
                        // 10, available 300, max 5000, free 200 and amount 250, the first three
                        // checks pass, the delayed-arrival notice is shown and the SMS popup
                        // opens.
                        if (moneyMin >= amount) {
                            UIUtils.showToastSafe("单笔限额需大于" + moneyMin + "元");
                        } else {
                            if (availableAmount < amount) {
                                UIUtils.showToastSafe("单笔限额不得超过" + availableAmount + "元");
                            } else {
                                // Until the rules response arrives moneyMax is 0, so any positive
                                // amount stops at this check.
                                if (moneyMax < amount) {
                                    UIUtils.showToastSafe("单笔限额不得超过" + moneyMax + "元");
                                }else {
                                    // Going over freeAmount only shows a notice; the SMS popup
                                    // still opens.
                                    if (freeAmount < amount) {
                                        UIUtils.showToastDebug("单笔限额超过" + freeAmount + "可能会延期到账");
                                    }
                                    showSmsCertification();
                                }
                            }
                        }
                    }

                    break;

                // submitWithdrawal reads smsInput, which exists only after the popup has been
                // built.
                case R.id.tv_ok:
                    submitWithdrawal();
                    break;
            }
        }
    };

    /**
     * A new popup is built on each call, and popupWindow, smsInput, smsText and verifyCodeView are
     * rebound to it. The click handler and the HTTP callbacks therefore always act on the most
     * recent popup.
     */
    public void showSmsCertification() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sms_certification, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // The fixed width set here overrides the MATCH_PARENT width passed to the constructor.
        popupWindow.setWidth(UIUtils.dip2px(300));
        // The background drawable, together with the outside-touchable and focusable flags set
        // below, lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView toastMsgText = (TextView) contentView.findViewById(R.id.tv_toast_msg);
        smsInput = (EditText) contentView.findViewById(R.id.et_input_sms);
        TextView smsOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView smsCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        smsText = (TextView) contentView.findViewById(R.id.tv_sms);
        ImageView verifyImage = (ImageView) contentView.findViewById(R.id.iv_verify);
        verifyCodeView = (VerifyCodeView) contentView.findViewById(R.id.vcv_get_verify_code);

        popupWindow.setOnDismissListener(new poponDismissListener());

        toastMsgText.setOnClickListener(clickListener);
        smsInput.setOnClickListener(clickListener);
        smsOk.setOnClickListener(clickListener);
        smsCancel.setOnClickListener(clickListener);

        // Pressing the button does not start the countdown; it starts only when smsCodeCallback
        // reports a successful send.
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                // The code input takes focus and the window's keyboard is hidden before the
                // request goes out.
                smsInput.requestFocus();
                KeyBoardUtils.hideKeyboard(getWindow());
                sendSmsCode();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The confirm button only supplies the window to attach to. Gravity.CENTER with zero
        // offsets centers the popup on screen.
        popupWindow.showAtLocation(confirmWithdrawalText, Gravity.CENTER, 0, 0);
        //设置背景半透明
        backgroundAlpha(0.7f);
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // This asks the server to text a code to the phone number loaded in init.
        // smsCodeCallback's onFalseMsg is empty, so only a successful send gives feedback.
        SmsVerificationCodeReq smsVerificationCodeReq = new SmsVerificationCodeReq();
        SmsVerificationCodeReq.Request request = new SmsVerificationCodeReq.Request();
        request.setPhone(phone);
        request.setType("message_Request05");
        smsVerificationCodeReq.setData(request);
        smsVerificationCodeReq.setAction("capp.account.requestValiCode");
        smsVerificationCodeReq.setVersion("V1.0");
        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(smsVerificationCodeReq, false);
    }

    /**
     * 提现
     */
    private void submitWithdrawal() {
        // An empty code stops here with a toast. Otherwise the request carries the trimmed code
        // and amountText exactly as the text watcher last left it.
        smsCode = smsInput.getText().toString().trim();
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToastSafe("验证码不能为空");
        } else {
            BalanceWithdrawalReq balanceWithdrawalReq = new BalanceWithdrawalReq();
            BalanceWithdrawalReq.Request request = new BalanceWithdrawalReq.Request();
            request.setPhone(phone);
            request.setDeliveryId(user.getDeliveryId());
            request.setDeliveryManId(user.getDeliveryManId());
            request.setCode(smsCode);
            request.setAmount(amountText);
            balanceWithdrawalReq.setData(request);
            balanceWithdrawalReq.setAction("capp.deliveryManAccount.deliveryManAccountBack");
            balanceWithdrawalReq.setVersion("V1.0");
            // The amount string is saved in public shared preferences under "amount" before the
            // request is sent, so it is stored even if the withdrawal then fails.
            UserManager.getPublicSP().putString("amount", amountText);
            withdrawCallback.initDialog(mContext);
            withdrawCallback.postStringAsync(balanceWithdrawalReq, true);
        }
    }

    public HttpCallback smsCodeCallback = new HttpCallback<SmsVerificationCodeReq, SmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(SmsVerificationCodeReq request, SmsVerificationCodeRes response) {
            UIUtils.showToastSafe("验证码发送成功");
            verifyCodeView.startToCountDown();
        }

        @Override
        public void onFalseMsg(SmsVerificationCodeReq request, SmsVerificationCodeRes response) {

        }
    };

    public HttpCallback withdrawCallback = new HttpCallback<BalanceWithdrawalReq, BalanceWithdrawalRes>() {
        @Override
        public void onTrueMsg(BalanceWithdrawalReq request, BalanceWithdrawalRes response) {
            response.getBody().getRemark();
            // On success an "accountquery" event is posted on the default bus, the success screen
            // starts, the popup is dismissed and this activity finishes.
            EventMessage<Integer> eventMessage = new EventMessage<Integer>("accountquery", 1);
            EventBus.getDefault().post(eventMessage);
            startActivity(new Intent(mContext, WithDrawSuccessActivity.class));
            popupWindow.dismiss();
            finish();
        }

        @Override
        public void onFalseMsg(BalanceWithdrawalReq request, BalanceWithdrawalRes response) {
            // On rejection the server's remark is shown in red inside the popup. The popup is not
            // dismissed here, so the user can enter another code.
            smsText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            smsText.setText(response.getBody().getRemark());
        }
    };

    /**
     * 查询账户金额
     */
    public void getAccountQueryByHttp() {
        QueryAccountReq queryAccountReq = new QueryAccountReq();
        QueryAccountReq.Request request = new QueryAccountReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        queryAccountReq.setData(request);
        queryAccountReq.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        queryAccountReq.setVersion("V1.0");
        queryAccountCallback.initDialog(this);
        queryAccountCallback.postStringAsync(queryAccountReq, true);
    }

    public HttpCallback queryAccountCallback = new HttpCallback<QueryAccountReq, QueryAccountRes>() {
        @Override
        public void onTrueMsg(QueryAccountReq request, QueryAccountRes response) {
            // Null data shows a toast and leaves availableAmount unchanged. The label is updated
            // only after the value parses, so a parse failure leaves both the field and the text
            // as they were and shows a toast.
            QueryAccountRes.Response resResponse = response.getBody().getData();
            if (resResponse == null) {
                UIUtils.showToastSafe("订单信息为空");
            } else {
                try {
                    String availableAmount = resResponse.getAvailableAmount();
                    BalanceWithdrawDepositActivity.this.availableAmount = Double.valueOf(availableAmount);
                    currentWithdrawText.setText("您当前可提现金额为" + resResponse.getAvailableAmount() + "元");
                } catch (Exception e) {
                    e.toString();
                    UIUtils.showToastSafe("账户金额查询失败");
                }

            }
        }

        @Override
        public void onFalseMsg(QueryAccountReq request, QueryAccountRes response) {
            // A rejected account query is only logged, so availableAmount keeps its earlier value.
            LogUtils.i(TAG,response.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            LogUtils.i(TAG,error.toString());
        }
    };

    /**
     * 账户限额
     */
    public void queryWithdrawalLimits() {
        BalanceWithdrawalRulesReq rulesReq = new BalanceWithdrawalRulesReq();
        BalanceWithdrawalRulesReq.Request request = new BalanceWithdrawalRulesReq.Request();
        rulesReq.setData(request);
        rulesReq.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        rulesReq.setVersion("V1.0");
        rulesCallback.initDialog(mContext);
        rulesCallback.postStringAsync(rulesReq, false);
    }

    public HttpCallback rulesCallback = new HttpCallback<BalanceWithdrawalRulesReq, BalanceWithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(BalanceWithdrawalRulesReq request, BalanceWithdrawalRulesRes response) {
            // If data is null, the first getter throws and the catch shows the failure toast. The
            // four values are parsed in sequence, so a bad value leaves it and every later field
            // unchanged.
            BalanceWithdrawalRulesRes.Response limit = response.getBody().getData();
            try {
                freeAmount = Double.valueOf(limit.getFreeAmount());
                moneyMax = Double.valueOf(limit.getMoneyMax());
                moneyMin = Double.valueOf(limit.getMoneyMin());
                withdrawalNum = Double.valueOf(limit.getWithdrawalNum());
            } catch (Exception e) {
                e.toString();
                UIUtils.showToastSafe("账号限额查询失败");
            }
        }

        @Override
        public void onFalseMsg(BalanceWithdrawalRulesReq request, BalanceWithdrawalRulesRes response) {
            //账号限额查询失败
            UIUtils.showToastSafe(response.toString());
        }
    };

}
