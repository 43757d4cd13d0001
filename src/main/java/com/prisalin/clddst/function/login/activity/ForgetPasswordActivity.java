/*
 * Resets a forgotten password in two server round trips. The countdown view's send listener
 * validates the phone number and posts an SMS code request, and a successful reply starts the
 * countdown. The submit button validates the whole form and then posts the phone, code and both
 * passwords; success closes the screen and failure shows a toast. The phone field is prefilled
 * from the "extra_phone" intent extra, which is read in init before onCreate fills the field. Both
 * requests go through HttpCallback fields that are given the activity context through initDialog
 * just before posting.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.login.net.ForgetPasswordReq;
import com.prisalin.clddst.function.login.net.ForgetPasswordRes;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

/**
 * 类描述：忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity
{
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private VerifyCodeView verifyCodeView;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView forgetButton;

    /**
     * Phone number passed in by the launching intent; it may be absent, and it goes through
     * StringUtils.checkString before being put in the field.
     */
    private String presetPhone;

    /**
     * Only the submit button uses this listener. The form is validated first, so submitReset runs
     * only when every check in checkResetForm passes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_forget_password:
                    if (checkResetForm(phoneEdit, verifyCodeEdit, newPasswordEdit, confirmPasswordEdit))
                    {
                        submitReset();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取验证码回调
     */
    public HttpCallback smsCodeCallback = new HttpCallback<SmsVerificationCodeReq, SmsVerificationCodeRes>()
    {
        @Override
        public void onTrueMsg(SmsVerificationCodeReq req,
            SmsVerificationCodeRes res)
        {
            // onDestroy sets verifyCodeView to null, so this check stops a reply that arrives
            // after the screen is destroyed from starting a countdown on a destroyed view.
            if (verifyCodeView != null)
            {
                verifyCodeView.startToCountDown();
            }
        }

        @Override
        public void onFalseMsg(SmsVerificationCodeReq req,
            SmsVerificationCodeRes res)
        {

        }
    };

    /**
     * 重置密码回调
     */
    public HttpCallback resetPasswordCallback = new HttpCallback<ForgetPasswordReq, ForgetPasswordRes>()
    {
        @Override
        public void onTrueMsg(ForgetPasswordReq req, ForgetPasswordRes res)
        {
            // A successful reset just closes this screen; nothing from the response is read.
            finish();
        }

        @Override
        public void onFalseMsg(ForgetPasswordReq req, ForgetPasswordRes res)
        {
            UIUtils.showToastSafe("密码修改失败");
        }
    };

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_forget_password);

        // Read in init so the value is already set when onCreate writes it into the phone field.
        presetPhone = getIntent().getStringExtra("extra_phone");
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(
            R.string.tab_forget_password));
    }

    @Override
    protected void initView()
    {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
        forgetButton = (TextView) findViewById(R.id.tv_forget_password);

        // The code button is not wired here; VerifyCodeView drives it through the SendCodeListener
        // set in setupVerifyCode.
        forgetButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Uses verifyCodeView and phoneEdit, so both views must already be looked up by this
        // point.
        setupVerifyCode();
        phoneEdit.setText(StringUtils.checkString(presetPhone));
    }

    /**
     * 设置验证码的布局，包含倒计时等逻辑
     */
    private void setupVerifyCode()
    {
        // Countdown length handed to VerifyCodeView. The countdown starts only from
        // smsCodeCallback after the server accepts the request, so no countdown begins if
        // validation or the request fails.
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener()
        {
            @Override
            public void onStartSend()
            {
                // The keyboard is hidden on every send attempt, even when the phone check that
                // follows fails.
                KeyBoardUtils.hideKeyboard(getWindow());
                // 检测手机号码
                if (checkPhone(phoneEdit))
                {
                    sendSmsCode();
                }
            }
        });
    }

    /**
     * 检测手机号码输入框
     */
    private boolean checkPhone(EditText phoneEdit)
    {
        // Returns true when the field is null, so a missing view does not block sending. Otherwise
        // the trimmed text is rejected first if empty and then if CheckUtils.checkMobile fails;
        // either failure shows a toast and focuses the field.
        if (phoneEdit != null)
        {
            String phone = phoneEdit.getText().toString().trim();
            // 验证手机号是否为空
            if (StringUtils.isEmpty(phone))
            {
                UIUtils.showToastSafe("手机不能为空");
                phoneEdit.requestFocus();
                return false;
            }
            else if (!CheckUtils.checkMobile(phone, false))
            {
                // 验证手机格式是否正确
                UIUtils.showToastSafe("无效电话号码");
                phoneEdit.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * 检测重置密码表单
     */
    private boolean checkResetForm(EditText phoneEdit, EditText codeEdit,
        EditText passwordEdit, EditText confirmEdit)
    {
        // The checks run in a fixed order and stop at the first failure: phone, code, new
        // password, confirmation, then equality. Each failure shows a toast and focuses the
        // offending field. Any null EditText skips its own checks.
        if (phoneEdit != null)
        {
            String phone = phoneEdit.getText().toString().trim();
            // 验证手机号是否为空
            if (StringUtils.isEmpty(phone))
            {
                UIUtils.showToastSafe("手机不能为空");
                phoneEdit.requestFocus();
                return false;
            }
            else if (!CheckUtils.checkMobile(phone, false))
            {
                // 验证手机格式是否正确
                UIUtils.showToastSafe("无效电话号码");
                phoneEdit.requestFocus();
                return false;
            }
        }

        if (codeEdit != null)
        {
            String code = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(code))
            {
                UIUtils.showToastSafe("短信验证码不能为空");
                codeEdit.requestFocus();
                return false;
            }
        }

        if (passwordEdit != null)
        {
            String password = passwordEdit.getText().toString().trim();
            if (StringUtils.isEmpty(password))
            {
                UIUtils.showToastSafe("密码不能为空");
                passwordEdit.requestFocus();
                return false;
            }
            else if (password.length() < 6)
            {
                UIUtils.showToastSafe("密码不能少于6位");
                passwordEdit.requestFocus();
                return false;
            }
        }

        if (confirmEdit != null)
        {
            String confirmPassword = confirmEdit.getText().toString().trim();
            // The confirmation is only checked for being non-empty here; it gets no length rule of
            // its own, so it meets the 6-character minimum only by having to equal the new
            // password below.
            if (StringUtils.isEmpty(confirmPassword))
            {
                UIUtils.showToastSafe("密码不能为空");
                confirmEdit.requestFocus();
                return false;
            }
        }

        // Both values are trimmed before comparison, so "abc123 " and "abc123" count as equal.
        // This matches the trimmed values that submitReset sends.
        if (passwordEdit != null && confirmEdit != null
            && !StringUtils.equals(passwordEdit.getText().toString().trim(),
                confirmEdit.getText().toString().trim()))
        {
            UIUtils.showToastSafe("两次输入密码不一致");
            confirmEdit.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode()
    {
        SmsVerificationCodeReq codeReq = new SmsVerificationCodeReq();

        SmsVerificationCodeReq.Request request = new SmsVerificationCodeReq.Request();
        request.setPhone(phoneEdit.getText().toString().trim());
        // This type string differs from the one the login screen sends on the same action.
        request.setType("message_Request01");
        codeReq.setData(request);

        codeReq.setAction("capp.account.requestValiCode");
        codeReq.setVersion("V1.0");

        // initDialog receives the activity context before the request is posted.
        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(codeReq, false);
    }

    /**
     * 修改密码
     */
    private void submitReset()
    {
        ForgetPasswordReq resetReq = new ForgetPasswordReq();

        ForgetPasswordReq.Request request = new ForgetPasswordReq.Request();
        // Every field is read and trimmed again here, the same way checkResetForm read it, so the
        // values sent are the ones that were validated.
        request.setPhone(phoneEdit.getText().toString().trim());
        request.setCode(verifyCodeEdit.getText().toString().trim());
        request.setPassword(newPasswordEdit.getText().toString().trim());
        request.setConfirmPwd(confirmPasswordEdit.getText().toString().trim());

        resetReq.setData(request);
        resetReq.setAction("capp.account.findChPwd");
        resetReq.setVersion("V1.0");

        resetPasswordCallback.initDialog(mContext);
        resetPasswordCallback.postStringAsync(resetReq, false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (verifyCodeView != null)
        {
            // Destroys the countdown and nulls the field; smsCodeCallback's null check depends on
            // this.
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
    }
}
