/*
 * Lets the user sign a bank card for quick-pay top-ups. On opening, it asks the server for
 * existing bind info. The user then enters a card number, phone and SMS code, and submits a
 * signing request. One shared TextWatcher restyles the save button from the text fields. A code
 * request passes through VerifyCodeView's send listener, which checks the card and phone before
 * posting; the countdown starts only when the server confirms. On submit, checkInput validates
 * every field, the signing request is posted, and a popup shows the result; on success it posts a
 * sign_success event and closes the page.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPIdentityAuthenticationRes;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.clddst.function.wallet.net.YDPSignAccountReq;
import com.prisalin.clddst.function.wallet.net.YDPSignAccountRes;
import com.prisalin.clddst.function.wallet.net.YDPSignMsgReq;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

/**
 * 功能描述:快捷签约页面
 */

public class YDPRechargeSignActivity extends BaseActivity {

    private VerifyCodeView verifyCodeView;
    private EditText msgCodeInput, phoneInput, cardNoInput;
    private Button saveButton;
    private TextView accountNameView;
    private LoginUser user;
    private PopupWindow popupWindow;
    /**
     * Card number taken from the last bind-info response; signAccount reads the input field into a
     * local of the same name instead of using this.
     */
    private String cardNo;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_ydp_recharge_sign);
        // Fetched once here; initView reads its phone, and every request built below reads its
        // delivery-man id.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("快捷签约支付");
    }

    @Override
    protected void initView() {
        super.initView();
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        msgCodeInput = (EditText) findViewById(R.id.et_msg_verify_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        saveButton = (Button) findViewById(R.id.btn_save);
        cardNoInput = (EditText) findViewById(R.id.tv_card_no);
        accountNameView = (TextView) findViewById(R.id.tv_account_name);

        // One watcher serves accountNameView, msgCodeInput and cardNoInput. phoneInput is only
        // pre-filled and has no watcher, so editing the phone alone does not rerun the check.
        accountNameView.addTextChangedListener(textWatcher);
        phoneInput.setText(user.getPhone());
        msgCodeInput.addTextChangedListener(textWatcher);
        cardNoInput.addTextChangedListener(textWatcher);

        // The bind-info query is asynchronous; bindInfoCallback later fills the form fields from
        // its reply.
        queryBindInfo();
        setupVerifyCode();
        initEvent();
    }

    /**
     * Only restyles the save button and never disables it, so checkInput is what actually blocks
     * an incomplete submit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each flag is true for any non-empty text, spaces included, while checkInput trims
            // first. For example, a code of " " gets the active style but is rejected on submit.
            boolean isAccountNameInput = accountNameView.getText().toString().length() > 0 ? true : false;
            boolean isVerifyCodeInput = msgCodeInput.getText().toString().length() > 0 ? true : false;
            boolean isPhoneNoInput = phoneInput.getText().toString().length() > 0 ? true : false;
            boolean isCardNoInput = cardNoInput.getText().toString().length() > 0 ? true : false;
            if (isAccountNameInput && isCardNoInput && isVerifyCodeInput && isPhoneNoInput) {
                saveButton.setBackgroundResource(R.drawable.btn_ok_border_circle_five);
                saveButton.setTextColor(ContextCompat.getColor(mContext, R.color.bg_white));
            } else {
                saveButton.setBackgroundResource(R.drawable.shape_button_gray);
                saveButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void initEvent() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkInput passes; its toast names the first field that
                // failed.
                if (checkInput()) signAccount();
            }
        });
    }

    private void setupVerifyCode() {
        // The countdown itself starts only in signMsgCallback.onTrueMsg, after the server accepts
        // the send.
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onStartSend() {
                // Runs before validation, so focus moves and the keyboard hides even when the send
                // is then rejected.
                msgCodeInput.requestFocus();
                KeyBoardUtils.hideKeyboard(getWindow());
                if (YDPStringUtils.isEmpty(cardNoInput.getText().toString().trim())) {
                    YDPUIUtils.showToastSafe("银行卡不能为空");
                    return;
                }
                // The card was checked just above, so both card and phone have passed before the
                // request is built.
                if (YDPStringUtils.notNull(phoneInput.getText().toString()) && CheckUtils.checkMobile(phoneInput.getText().toString(), true)) {
                    updateButtonState();
                    sendVerifyCode();
                } else {
                    YDPUIUtils.showToastSafe("请输入正确手机号");
                }
            }
        });
    }

    /**
     * 设置按钮状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateButtonState() {
        // Called when a code is requested. It uses a different drawable and colour set from
        // textWatcher, so the button's look depends on which of the two ran last.
        if (!YDPStringUtils.isEmpty(msgCodeInput.getText().toString().trim()) &&
                !YDPStringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            saveButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_allblue));
            saveButton.setTextColor(getResources().getColor(R.color.bg_main_white));
        } else {
            saveButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            saveButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        }
    }

    private void sendVerifyCode() {
        YDPSignMsgReq req = new YDPSignMsgReq();
        YDPSignMsgReq.SignRechargeRequest request = new YDPSignMsgReq.SignRechargeRequest();
        // The card number is only trimmed here, while signAccount also strips inner spaces. For
        // example, "6222 0001" is sent unchanged here but as "62220001" when signing.
        request.setPhone(phoneInput.getText().toString().trim());
        request.setCardNo(cardNoInput.getText().toString().trim());
        request.setKnightId(user.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("cloudsKappApi.cloudsKappApi.pay.verificationCode");
        // The reply is handled by signMsgCallback.
        signMsgCallback.newPostStringAsync(req, true);
    }

    /**
     * 查询绑定信息
     */
    private void queryBindInfo() {
        YDPGetBindInfoReq req = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request();
        request.setKnightId(user.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("cloudsKappApi.cloudsKappApi.pay.bindCardQuery");
        // The reply is handled by bindInfoCallback.
        bindInfoCallback.newPostStringAsync(req, true);
    }


    /**
     * onDestroy nulls verifyCodeView, so a reply that arrives after the page is gone skips the
     * countdown.
     */
    public SecureHttpTask signMsgCallback = new SecureHttpTask<YDPSignMsgReq, YDPIdentityAuthenticationRes>() {

        @Override
        public void onTrueMsg(YDPSignMsgReq params, YDPIdentityAuthenticationRes obj) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            if (verifyCodeView != null) {
                verifyCodeView.startToCountDown();
            }
        }

        @Override
        public void onFalseMsg(YDPSignMsgReq params, YDPIdentityAuthenticationRes obj) {
            // The toast text is the server's remark from the response body.
            YDPUIUtils.showToastSafe(obj.getBody().getRemark());
        }
    };

    private void signAccount() {
        // All spaces are removed, for example " 6222 0000 1111 " becomes "622200001111". This
        // local shadows the cardNo field.
        String cardNo = cardNoInput.getText().toString().trim().replaceAll(" ", "");
        YDPSignAccountReq req = new YDPSignAccountReq();
        YDPSignAccountReq.Request request = new YDPSignAccountReq.Request();
        request.setAccount_id(user.getDeliveryManId());
        request.setCardNo(cardNo);
        request.setMsgCode(msgCodeInput.getText().toString().trim());
        request.setPhone(phoneInput.getText().toString().trim());
        request.setAccountType("0");
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.signing");
        req.setVersion("V1.0");
        // Only the signing request calls initDialog with this activity; the code and bind-info
        // requests do not.
        signAccountCallback.initDialog(this);
        signAccountCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask bindInfoCallback = new SecureHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetBindInfoReq params, YDPGetBindInfoRes obj) {
            YDPGetBindInfoRes.Response response = obj.getBody().getData();

            if (!YDPStringUtils.isEmpty(response)) {
                phoneInput.setText(user.getPhone());
            } else {
                cardNo = response.getCardNo();
                if (!YDPStringUtils.isEmpty(cardNo)) {
                    cardNoInput.setText(response.getCardNo());
                    cardNoInput.setEnabled(false);
                }
                if (!YDPStringUtils.isEmpty(response.getPhone()))
                    phoneInput.setText(response.getPhone());
                if (!YDPStringUtils.isEmpty(response.getName()))
                    accountNameView.setText(response.getName());
            }
        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq params, YDPGetBindInfoRes obj) {
            if (obj.getBody().getCode().equals("-7012"))
                cardNoInput.setEnabled(true);
        }
    };

    /**
     * Success and failure each open a popup over the page. onErrorMsg only defers to the base
     * class, so errors reported there open no popup.
     */
    public SecureHttpTask signAccountCallback = new SecureHttpTask<YDPSignAccountReq, YDPSignAccountRes>() {

        @Override
        public void onTrueMsg(YDPSignAccountReq params, YDPSignAccountRes obj) {
            showSignResult(true);
        }

        @Override
        public void onFalseMsg(YDPSignAccountReq params, YDPSignAccountRes obj) {
            showSignFailPopup();
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
        }
    };


    /**
     * 展示绑定结果弹窗
     */
    private void showSignResult(boolean flag) {
        // The one caller, signAccountCallback.onTrueMsg, passes true; failures go to
        // showSignFailPopup instead.
        View contentView = LayoutInflater.from(this).inflate(R.layout.ydp_pop_sign_up_success, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
        popupWindow.setOnDismissListener(new poponDismissListener());

        // Neither an outside touch nor focus dismisses it, so the user leaves through tvSure while
        // the background stays dimmed by backgroundAlpha.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        if (flag)
            tvStatus.setText("开通成功");
        else
            tvStatus.setText("开通失败");
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-queries bind info and posts a sign_success CardItem for EventBus subscribers,
                // then dismisses the popup and finishes the page.
                queryBindInfo();
                CardItem cardItem = new CardItem<>("sign_success", "sign_success");
                EventBus.getDefault().post(cardItem);

                popupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * 展示绑定失败的弹窗
     */
    private void showSignFailPopup() {
        // Same layout as the success popup with fixed failure text. Confirming only dismisses it,
        // so the filled form stays for correction and resubmission.
        View contentView = LayoutInflater.from(this).inflate(R.layout.ydp_pop_sign_up_success, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
        popupWindow.setOnDismissListener(new poponDismissListener());

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        tvStatus.setText("开通失败");
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Checks the card, then the phone, then the code, then the phone format, stopping at the first
     * failure. For example, an empty card and an empty code show only the card toast.
     */
    private boolean checkInput() {
        if (YDPStringUtils.isEmpty(cardNoInput.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("银行卡不能为空");
            return false;
        }
        if (YDPStringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("手机号不能为空");
            return false;
        }
        if (YDPStringUtils.isEmpty(msgCodeInput.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("验证码不能为空");
            return false;
        }
        if (!CheckUtils.checkMobile(phoneInput.getText().toString().trim(), true)) {
            YDPUIUtils.showToastSafe("请输入正确手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroyed and nulled so that late signMsgCallback replies skip the countdown.
        if (verifyCodeView != null) {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        // A popup still showing is dismissed before the window goes away, which Android would
        // otherwise report as a leaked window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

}
