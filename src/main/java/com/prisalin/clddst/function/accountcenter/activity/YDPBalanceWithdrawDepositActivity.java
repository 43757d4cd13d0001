/*
 * Withdraws the balance to the team leader's Alipay account. onCreate pre-fills the amount input
 * from the intent's availableAmount and fires two requests: one for the balance, which sets
 * availableAmount and its label, and one for the rules, which set min, max and free amounts. A
 * text watcher keeps withdrawAmount and inputAmount in step with the input. The confirm button
 * checks inputAmount against those limits, then opens an SMS popup. Inside the popup, the
 * countdown view requests a code and the OK button submits the withdrawal with it. On success an
 * event is posted, the success screen opens and this activity finishes.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalReq;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRes;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRulesReq;
import com.prisalin.clddst.function.accountcenter.net.YDPBalanceWithdrawalRulesRes;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountRes;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

public class YDPBalanceWithdrawDepositActivity extends BaseActivity {

    // 无帐号提示，有帐号显示，可提现金额显示，验证码提示
    private TextView noAccountText, accountText, withdrawAmountText, smsHintText;
    // 确认提现按钮，有提现的帐号布局
    private TextView confirmWithdrawalText;
    private LinearLayout alipayAccountLayout;
    // 输入提现金额和验证码
    private EditText withdrawAmountInput, smsCodeInput;

    private PopupWindow popupWindow;
    private VerifyCodeView verifyCodeView;

    // 默认手机号和用户信息实体
    private String phone;
    private LoginUser user;

    // 提现金额，验证码；输入金额，帐号余额，最大金额，最小金额，提现次数，不延期到账的金额上限
    private String withdrawAmount = "0.0", smsCode;
    /**
     * All limits start at 0 and are filled only by the two callbacks, so checks made before both
     * responses arrive compare against 0.
     */
    private double inputAmount, availableAmount, maxAmount, minAmount, withdrawalNum, freeAmount;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_deposit_balance);
        phone = AppDataManager.getInstance().getUser().getPhone();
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

        // 无帐号，有帐号界面提示
        noAccountText = (TextView) findViewById(R.id.tv_alipay_account_no);
        accountText = (TextView) findViewById(R.id.tv_alipay_account_yes);

        // 添加帐号样式，帐号，显示当前可提现金额，确认提现
        alipayAccountLayout = (LinearLayout) findViewById(R.id.ll_alipay_account_yes);
        withdrawAmountText = (TextView) findViewById(R.id.tv_current_withdraw_deposit);
        confirmWithdrawalText = (TextView) findViewById(R.id.tv_confirm_withdrawal);

        // 提现金额输入框
        withdrawAmountInput = (EditText) findViewById(R.id.et_current_withdraw);

        // 绑定事件
        withdrawAmountText.setOnClickListener(clickListener);
        alipayAccountLayout.setOnClickListener(clickListener);
        confirmWithdrawalText.setOnClickListener(clickListener);
        noAccountText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // 获取传递过来的数据
        String availableAmountText = getIntent().getStringExtra("availableAmount");
        String account = getIntent().getStringExtra("account");
        accountText.setText("团长支付宝帐号\n" + account);

        withdrawAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips the unit suffix the field is pre-filled with, e.g. "12.5元" becomes "12.5"
                // and inputAmount 12.5.
                withdrawAmount = withdrawAmountInput.getText().toString().replace("元", "").trim();
                // An emptied field is treated as "0.0" so the parse below never sees an empty
                // string.
                if (withdrawAmount.equals("") || withdrawAmount == null) {
                    withdrawAmount = "0.0";
                }
                try {
                    inputAmount = Double.valueOf(withdrawAmount);
                } catch (NumberFormatException e) {
                    // Unparsable input such as "abc" resets both the text and numeric amount to
                    // zero, which the minimum check then rejects.
                    withdrawAmount = "0.0";
                    inputAmount = 0;
                }
            }
        });
        // 设置显示; set after the watcher is attached, so the shown amount is also the amount
        // the confirm button checks and sends.
        withdrawAmountInput.setText(availableAmountText + "元");

        // 请求接口设置控件显示
        getAccountQueryByHttp();
        queryWithdrawalLimits();
    }

    /**
     * 提现验证码认证样式
     */
    public void showSmsCertification() {
        // 内容布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.sms_certification, null);
        // 设置弹窗
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // Overrides the MATCH_PARENT width given to the constructor with a fixed 300dp width.
        popupWindow.setWidth(YDPUIUtils.dip2px(300));
        // A background drawable, together with setOutsideTouchable and setFocusable below, lets a
        // tap outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置、信息展示（提示，验证码，输入验证码，确认，取消,倒计时（重新获取）控件）
        TextView toastMsgText, okText, cancelText;
        toastMsgText = (TextView) view.findViewById(R.id.tv_toast_msg);
        // A new popup and views are built on each call, and these fields are reassigned so
        // submitWithdrawal and the SMS and withdrawal callbacks act on the popup shown last.
        smsCodeInput = (EditText) view.findViewById(R.id.et_input_sms);
        okText = (TextView) view.findViewById(R.id.tv_ok);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        smsHintText = (TextView) view.findViewById(R.id.tv_sms);
        verifyCodeView = (VerifyCodeView) view.findViewById(R.id.vcv_get_verify_code);

        // 弹窗背景设置
        popupWindow.setOnDismissListener(new poponDismissListener());

        // 设置点击事件
        toastMsgText.setOnClickListener(clickListener);
        smsCodeInput.setOnClickListener(clickListener);
        okText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);

        // 倒计时接口
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                smsCodeInput.requestFocus();
                KeyBoardUtils.hideKeyboard(getWindow());
                // 发送请求
                requestSmsCode();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(confirmWithdrawalText, Gravity.CENTER, 0, 0);
        // Dims the activity behind the popup to 70% opacity.
        backgroundAlpha(0.7f);
    }

    private void requestSmsCode() {
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request body = new YDPSmsVerificationCodeReq.Request();
        // Uses the phone number taken from the logged-in user in init, with a fixed message type
        // and empty mark.
        body.setPhone(phone);
        body.setType("message_Request05");
        body.setMark("");
        req.setData(body);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");

        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(req, false);
    }

    // 请求短信验证码异步回调
    public SecureHttpTask smsCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            verifyCodeView.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 验证码确认后的提现通知服务器异步回调
     */
    public SecureHttpTask withdrawalCallback = new SecureHttpTask<YDPBalanceWithdrawalReq, YDPBalanceWithdrawalRes>() {
        @Override
        public void onTrueMsg(YDPBalanceWithdrawalReq request, YDPBalanceWithdrawalRes response) {
            // 提现成功后发送消息给账户查询界面进行查询
            EventBus.getDefault().post(new CardItem<>("accountquery", 1));
            Intent intent = new Intent(mContext, YDPWithDrawSuccessActivity.class);
            startActivity(intent);
            // The popup is dismissed before finish so it is not left attached to a finishing
            // window.
            popupWindow.dismiss();
            finish();
        }

        @Override
        public void onFalseMsg(YDPBalanceWithdrawalReq request, YDPBalanceWithdrawalRes response) {
            // On failure the popup stays open and the server's remark is shown in red in place of
            // the hint, so the user can re-enter or re-request the code.
            smsHintText.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
            smsHintText.setText(response.getBody().getRemark());
        }
    };

    /**
     * 按钮点击监听
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the main screen and the popup. Views with no case here,
            // such as the amount label, account layout, no-account text, popup hint and code
            // input, do nothing when clicked.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.tv_ok://确认验证码后提交提现
                    submitWithdrawal();
                    break;
                case R.id.tv_confirm_withdrawal:
                    if (YDPStringUtils.isEmpty(withdrawAmount)) {
                        YDPUIUtils.showToastSafe("请输入提现金额");
                        return;
                    }
                    // The minimum is exclusive: with minAmount 1, an input of exactly 1 is
                    // rejected and 1.01 passes.
                    if (minAmount >= inputAmount) {
                        YDPUIUtils.showToastSafe("单笔限额需大于" + minAmount + "元");
                        return;
                    }
                    // Until the balance response sets availableAmount, it is 0, so any positive
                    // input stops here with the available-amount message.
                    if (availableAmount < inputAmount) {
                        YDPUIUtils.showToastSafe("单笔限额不得超过" + availableAmount + "元");
                        return;
                    }
                    // If the rules response has not arrived or failed to parse, maxAmount is 0 and
                    // every positive amount is rejected here.
                    if (maxAmount < inputAmount) {
                        YDPUIUtils.showToastSafe("单笔限额不得超过" + maxAmount + "元");
                        return;
                    }
                    // Exceeding freeAmount does not block the withdrawal; it only shows a debug
                    // toast and falls through to the SMS popup.
                    if (freeAmount < inputAmount) {
                        YDPUIUtils.showToastDebug("单笔限额超过" + freeAmount + "可能会延期到账");
                    }
                    showSmsCertification();
                    break;
            }
        }
    };

    private void submitWithdrawal() {
        // Reads the code from the input of the popup created last by showSmsCertification.
        smsCode = smsCodeInput.getText().toString().trim();
        if (YDPStringUtils.isEmpty(smsCode)) {
            YDPUIUtils.showToastSafe("验证码不能为空");
            return;
        }

        YDPBalanceWithdrawalReq req = new YDPBalanceWithdrawalReq();
        YDPBalanceWithdrawalReq.Request body = new YDPBalanceWithdrawalReq.Request();
        body.setPhone(phone);
        body.setDeliveryId(user.getDeliveryId());
        body.setDeliveryManId(user.getDeliveryManId());
        body.setCode(smsCode);
        // Sends the trimmed text, not the parsed double, so "12.50" goes out as "12.50".
        body.setAmount(withdrawAmount);

        req.setData(body);
        req.setAction("capp.deliveryManAccount.deliveryManAccountBack");
        req.setVersion("V1.0");
        // YDPWithDrawSuccessActivity shows the public "amount", as YDPWithdrawDepositActivity
        // stores it.
        AppDataManager.getPublicSP().putString("amount", withdrawAmount);

        withdrawalCallback.initDialog(mContext);
        withdrawalCallback.postStringAsync(req, true);
    }

    /**
     * 账户余额查询异步请求
     */
    public void getAccountQueryByHttp() {
        YDPQueryAccountReq req = new YDPQueryAccountReq();
        YDPQueryAccountReq.Request body = new YDPQueryAccountReq.Request();
        body.setDeliveryManId(user.getDeliveryManId());
        req.setData(body);
        req.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        req.setVersion("V1.0");

        // The dialog is bound to this activity before posting so the async request can show
        // progress over it.
        queryAccountCallback.initDialog(YDPBalanceWithdrawDepositActivity.this);
        queryAccountCallback.postStringAsync(req, true);
    }

    /**
     * 账户余额查询回调
     */
    public SecureHttpTask queryAccountCallback = new SecureHttpTask<YDPQueryAccountReq, YDPQueryAccountRes>() {
        @Override
        public void onTrueMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            YDPQueryAccountRes.Response body = response.getBody().getData();
            // With no data the toast is shown and availableAmount stays 0, which blocks any
            // positive withdrawal at the confirm check.
            if (body == null) {
                YDPUIUtils.showToastSafe("订单信息为空");
                return;
            }

            try {
                // 界面初始化时，保存 提现帐号余额，以便后续进行相关限制。
                // 金额可能无法转为double，所以将其用try、catch包裹住
                String tempAmount = body.getAvailableAmount();
                availableAmount = Double.valueOf(tempAmount);
                // Sits after the parse inside the try, so an unparsable balance leaves both
                // availableAmount and the label unchanged.
                withdrawAmountText.setText("您当前可提现金额为" + body.getAvailableAmount() + "元");
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onFalseMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            // Keeps the base class's error handling and also logs the error text.
            super.onErrorMsg(error);
            LogUtils.i(TAG, error.toString());
        }
    };

    /**
     * 获取提现相关限制异步请求
     */
    public void queryWithdrawalLimits() {
        YDPBalanceWithdrawalRulesReq req = new YDPBalanceWithdrawalRulesReq();
        YDPBalanceWithdrawalRulesReq.Request body = new YDPBalanceWithdrawalRulesReq.Request();
        req.setData(body);
        req.setAction("capp.deliveryManAccount.deliveryManAccountRules");
        req.setVersion("V1.0");

        rulesCallback.initDialog(mContext);
        // The rules body carries no fields; only the action and version select the rules.
        rulesCallback.postStringAsync(req, false);
    }

    /**
     * 获取提现相关限制回调
     */
    public SecureHttpTask rulesCallback = new SecureHttpTask<YDPBalanceWithdrawalRulesReq, YDPBalanceWithdrawalRulesRes>() {
        @Override
        public void onTrueMsg(YDPBalanceWithdrawalRulesReq request, YDPBalanceWithdrawalRulesRes response) {
            YDPBalanceWithdrawalRulesRes.Response body = response.getBody().getData();
            try {
                // Parsed one by one in this order, so if one value fails, it and every later field
                // keep their earlier values, 0 at first. A null data object throws on the first
                // call and leaves all four unchanged.
                freeAmount = Double.valueOf(body.getFreeAmount());
                maxAmount = Double.valueOf(body.getMoneyMax());
                minAmount = Double.valueOf(body.getMoneyMin());
                withdrawalNum = Double.valueOf(body.getWithdrawalNum());
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onFalseMsg(YDPBalanceWithdrawalRulesReq request, YDPBalanceWithdrawalRulesRes response) {
            // Failure shows the whole response's string form rather than a remark, and the limits
            // stay as they were.
            YDPUIUtils.showToastSafe(response.toString());
        }
    };
}
