/*
 * Confirms a bank-card recharge after the user enters an SMS code. onCreate reads the amount, card
 * number and recharge type from the Intent and shows them. Tapping the code view sends a code
 * request for the logged-in user's phone, and the countdown starts only once the server reports
 * success. The confirm button needs a non-empty code and then calls pay, whose trade type is
 * chosen from the recharge type. A successful charge opens the success screen with the same amount
 * and closes this screen.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.clddst.function.wallet.net.YDPPayBankReq;
import com.prisalin.clddst.function.wallet.net.YDPPayBankRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.yundasys.appset.util.StringUtils;

/**
 * Description：确认打款
 */
public class YDPConfirmPaymentActivity extends BaseActivity {

    private EditText msgCodeInput;          //输入的验证码
    private TextView rechargeInfoView;      //充值信息
    private TextView cardNoView;            //银行卡卡号
    private TextView moneyView;      //充值金额
    private VerifyCodeView verifyCodeView;  //获取验证码
    private TextView confirmButton;         //确认按钮
    private LoginUser user;                 //用户信息
    private String phone;                   //手机号
    private String cardNo;                  //银行卡号
    private String money;                   //充值金额
    /**
     * Read from the "isDesposited" extra. "0" makes the confirm button send trade type "1"; any
     * other value sends "0".
     */
    private String rechargeType;              //充值类型
    private LinearLayout cardLayout;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_confirm_payment);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("确认付款");
    }

    @Override
    protected void initView() {
        super.initView();
        msgCodeInput = (EditText) findViewById(R.id.et_msg);
        rechargeInfoView = (TextView) findViewById(R.id.tv_recharge_info);
        cardNoView = (TextView) findViewById(R.id.tv_card_no);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        confirmButton = (TextView) findViewById(R.id.tv_feed_back);
        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        // The watcher restyles the confirm button on every edit, so it shows as active as soon as
        // any character is typed.
        msgCodeInput.addTextChangedListener(textWatcher);
        moneyView = (TextView) findViewById(R.id.tv_money);

        initEvent();
        initVerifyCode();
    }

    private void initEvent() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input made only of spaces is rejected here even though
                // the watcher has already styled the button as active.
                if (StringUtils.isEmpty(msgCodeInput.getText().toString().trim())) {
                    YDPUIUtils.showToastSafe("请输入验证码");
                    return;
                }

                // Example: isDesposited "0" leads to pay("1"), a deposit recharge, and "2" leads
                // to pay("0"), a balance recharge.
                if (rechargeType.equals("0")) {
                    pay("1");
                } else {
                    pay("0");
                }

            }
        });

    }

    private void initVerifyCode() {

        // The limit is handed to the view. The countdown itself starts only in
        // sendCodeCallback.onTrueMsg, so a failed send leaves the view ready to tap again.
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {

                // Focus moves to the code field before the keyboard is hidden, which sets the user
                // up to type the code once it arrives. The request is sent last, after the button
                // style is refreshed.
                msgCodeInput.requestFocus();
                KeyBoardUtils.hideKeyboard(getWindow());
                refreshConfirmButton();
                sendVerifyCode();
            }
        });

    }

    /**
     * View.setBackground needs API 16, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void refreshConfirmButton() {
        // Unlike the watcher, this check trims the input and uses a different pair of drawables.
        // Whichever of the two ran last decides the button's look.
        if (!StringUtils.isEmpty(msgCodeInput.getText().toString().trim())) {
            confirmButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_allblue));
            confirmButton.setTextColor(getResources().getColor(R.color.bg_main_white));
        } else {
            confirmButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            confirmButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Tests the raw length without trimming. An empty field brings back the gray style.
            if (msgCodeInput.getText().length() > 0) {
                confirmButton.setBackgroundResource(R.drawable.btn_ok_border_circle_five);
                confirmButton.setTextColor(ContextCompat.getColor(mContext, R.color.bg_white));
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_next_border_gray_circle_five);
                confirmButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();

        // An empty or missing "money" becomes "0.0" and an empty or missing "phone" becomes a
        // single space. cardNo and rechargeType get no default.
        money = StringUtils.isEmpty(getIntent().getStringExtra("money")) ? "0.0" : getIntent().getStringExtra("money");
        phone = StringUtils.isEmpty(getIntent().getStringExtra("phone")) ? " " : getIntent().getStringExtra("phone");
        cardNo = getIntent().getStringExtra("cardNo");
        rechargeType = getIntent().getStringExtra("isDesposited");
        // These views are bound in initView and must already be set when this line runs.
        moneyView.setText(money);
        rechargeInfoView.setText("Android充值" + money + "元");
        cardNoView.setText(cardNo);

    }

    private void sendVerifyCode() {
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request data = new YDPSmsVerificationCodeReq.Request();
        // Uses the logged-in user's phone, not the "phone" extra read in onCreate. The amount is
        // sent as the mark.
        data.setPhone(user.getPhone());
        data.setType("message_Request06");
        data.setMark(money + "");
        req.setData(data);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");

        // The callback is a single field shared by all sends, so each send sets up its dialog
        // again before posting.
        sendCodeCallback.initDialog(mContext);
        sendCodeCallback.postStringAsync(req, false);

    }

    public SecureHttpTask sendCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq baseRequest, YDPSmsVerificationCodeRes baseResponse) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // The countdown starts only after the server confirms the send.
            verifyCodeView.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq baseRequest, YDPSmsVerificationCodeRes baseResponse) {
            YDPUIUtils.showToastSafe("验证码发送失败");
        }

        @Override
        public void onErrorMsg(String errorInfo) {
            super.onErrorMsg(errorInfo);
            YDPUIUtils.showToastSafe("验证码发送失败");
        }
    };

    /**
     * tradeType is sent as the trade type, while the request's own account type is always "0". "0"
     * gives content 余额充值, "1" gives 押金充值, and any other value leaves content unset.
     */
    private void pay(String tradeType) {
        YDPPayBankReq req = new YDPPayBankReq();
        YDPPayBankReq.Request data = new YDPPayBankReq.Request();

        // Reads the card number from the displayed view, which onCreate filled from the "cardNo"
        // extra.
        data.setCardNo(cardNoView.getText().toString());
        data.setAccount_id(user.getDeliveryManId());
        // The amount is sent as the same string that is shown, including the "0.0" default.
        data.setAmount(money);
        if ("0".equals(tradeType)) {
            data.setContent("余额充值");
        } else if ("1".equals(tradeType)) {
            data.setContent("押金充值");
        }
        data.setPhone(user.getPhone());
        data.setAccountType("0");
        data.setMsgCode(msgCodeInput.getText().toString().trim());
        data.setTradeType(tradeType);
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.charge");
        req.setVersion("V1.0");

        payCallback.initDialog(mContext);
        payCallback.newPostStringAsync(req, true);

    }

    public SecureHttpTask payCallback = new SecureHttpTask<YDPPayBankReq, YDPPayBankRes>() {
        @Override
        public void onTrueMsg(YDPPayBankReq baseRequest, YDPPayBankRes baseResponse) {
            // If the body is null, nothing happens and the user stays on this screen.
            if (baseResponse.getBody() != null) {
                if (baseResponse.getBody().isResult()) {
                    // On success, the amount is passed on and this screen is finished, so Back
                    // does not return to the confirm step.
                    Intent intent = new Intent(YDPConfirmPaymentActivity.this, YDPRechargeSuccessActivity.class);
                    intent.putExtra("money", "" + money);
                    startActivity(intent);
                    finish();
                } else {
                    // If the server rejects the charge, its remark is shown and the entered code
                    // stays in place for another try.
                    YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPayBankReq baseRequest, YDPPayBankRes baseResponse) {
            YDPUIUtils.showToastSafe(baseResponse.getBody().getRemark());
        }
    };

}
