/*
 * Collects phone, password, picture code and SMS code for account registration, and sends two
 * kinds of request through HttpCallback instances held as fields. The get-code button posts the
 * trimmed phone to the requestValiCode action and only shows a toast on the reply. The register
 * button first requires the agreement box to be checked, then runs validateRegisterInput, and only
 * then posts phone, SMS code and password to the register action. A successful registration opens
 * the login screen and closes this one, while a failed reply shows the server's remark.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.login.net.RegisterReq;
import com.prisalin.clddst.function.login.net.RegisterRes;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

/**
 * <p>Description: 注册 </p>
 * <p/>
 */

public class RegisterActivity extends BaseActivity {

    /**
     * 手机
     */
    private EditText phoneEdit;
    /**
     * 密码
     */
    private EditText passwordEdit;
    /**
     * 图片验证码
     */
    private EditText picVerifyCodeEdit;
    /**
     * 图片验证码
     */
    private ImageView picVerifyCodeImage;
    /**
     * 短信验证码
     */
    private EditText msgVerifyCodeEdit;
    /**
     * 获取验证码
     */
    private TextView getCodeText;
    /**
     * 同意规则
     */
    private CheckBox agreeCheckBox;
    /**
     * 注册
     */
    private TextView registerText;
    /**
     * 重置
     */
    private TextView resetText;

    /**
     * Sets the registration layout that the findViewById lookups in initView read from.
     */
    @Override
    protected void init(){
        super.init();
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        // 设置标题
        setTopTitle("注册");
    }

    @Override
    protected void initView() {
        // Each lookup is cast to the widget type used by its field; an id that findViewById cannot
        // find leaves the field null and fails at the listener calls below.
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        picVerifyCodeEdit = (EditText) findViewById(R.id.et_pic_verify_code);
        msgVerifyCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        picVerifyCodeImage = (ImageView) findViewById(R.id.iv_pic_verify_code);
        getCodeText = (TextView) findViewById(R.id.tv_get_verify_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_rules);
        registerText = (TextView) findViewById(R.id.tv_register);
        resetText = (TextView) findViewById(R.id.tv_reset);

        // All three views share one listener that dispatches on the view id; the reset view has no
        // matching case, so its clicks fall into default.
        registerText.setOnClickListener(clickListener);
        resetText.setOnClickListener(clickListener);
        getCodeText.setOnClickListener(clickListener);

        // The agreement state is not tracked here; the register branch reads isChecked at click
        // time instead.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Registration only continues when the rules are agreed and every required field
                // has passed validateRegisterInput.
                case R.id.tv_register:
                    // The agreement check runs before field validation, so an unchecked box gives
                    // only the agreement toast even when every field is empty.
                    if(!agreeCheckBox.isChecked()){
                        UIUtils.showToastSafe("请先同意注册规则");
                    } else if(validateRegisterInput(phoneEdit, picVerifyCodeEdit, msgVerifyCodeEdit, passwordEdit)){
                        onRegister();
                    }
                    break;
                // Requesting an SMS code sends whatever the phone field holds, including an empty
                // string after trimming.
                case R.id.tv_get_verify_code:
                    onGetVerifyCode();
                    break;
                default:
                    break;
            }
        }
    };

    /** 获取验证码回调 */
    public HttpCallback smsCodeCallback = new HttpCallback<SmsVerificationCodeReq, SmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(SmsVerificationCodeReq req, SmsVerificationCodeRes res) {
            UIUtils.showToastSafe("验证码发送成功");
        }

        @Override
        public void onFalseMsg(SmsVerificationCodeReq req, SmsVerificationCodeRes res) {
            // On a failed reply the toast text comes from the response body's remark, so the user
            // sees the server's own message.
            UIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /** 注册回调：注册成功后回到登录入口 */
    public HttpCallback registerCallback = new HttpCallback<RegisterReq, RegisterRes>() {
        @Override
        public void onTrueMsg(RegisterReq req, RegisterRes res) {
            // Success also shows the server remark, then opens login with false as the second
            // argument and finishes so Back does not return to the filled form.
            UIUtils.showToastSafe(res.getBody().getRemark());
            ActivityNavigator.goToLoginActivity(mContext, false);
            finish();
        }

        @Override
        public void onFalseMsg(RegisterReq req, RegisterRes res) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * Only phone, SMS code and password go into the payload, each trimmed so spaces typed around
     * them are not sent.
     */
    private void onRegister(){
        RegisterReq req = new RegisterReq();
        RegisterReq.Request request = new RegisterReq.Request();
        request.setPhone(phoneEdit.getText().toString().trim());
        request.setCode(msgVerifyCodeEdit.getText().toString().trim());
        request.setPassword(passwordEdit.getText().toString().trim());
        req.setData(request);
        req.setAction("capp.account.register");
        req.setVersion("V1.0");

        // The callback sends the request itself: it gets this screen's context through initDialog
        // before postStringAsync starts the post, and the reply comes back through onTrueMsg or
        // onFalseMsg above.
        registerCallback.initDialog(mContext);
        registerCallback.postStringAsync(req, false);
    }

    /**
     * Sends only the trimmed phone number; smsCodeCallback handles the reply by reporting success
     * or the server remark.
     */
    private void onGetVerifyCode(){
        SmsVerificationCodeReq req = new SmsVerificationCodeReq();
        SmsVerificationCodeReq.Request request = new SmsVerificationCodeReq.Request();
        request.setPhone(phoneEdit.getText().toString().trim());
        req.setData(request);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");

        smsCodeCallback.initDialog(mContext);
        smsCodeCallback.postStringAsync(req, false);
    }

    /**
     * 验证注册输入
     *
     * @param phoneInput 账号
     * @param picVerifyInput 图形验证码
     * @param msgVerifyInput 短信验证码
     * @param passwordInput 密码
     * */
    private boolean validateRegisterInput(EditText phoneInput, EditText picVerifyInput, EditText msgVerifyInput, EditText passwordInput) {
        // Checks run in field order and stop at the first empty one, which gets a toast and focus;
        // for example, an empty phone and an empty password give only the phone message. A null
        // EditText skips its check instead of failing, and isRight becomes true only when no
        // branch matched.
        boolean isRight = false;
        if (phoneInput != null && StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            UIUtils.showToastSafe("手机不能为空");
            phoneInput.requestFocus();
        } else if (picVerifyInput != null && StringUtils.isEmpty(picVerifyInput.getText().toString().trim())) {
            UIUtils.showToastSafe("图片验证码不能为空");
            picVerifyInput.requestFocus();
        } else if (msgVerifyInput != null && StringUtils.isEmpty(msgVerifyInput.getText().toString().trim())) {
            UIUtils.showToastSafe("短信验证码不能为空");
            msgVerifyInput.requestFocus();
        } else if (passwordInput != null && StringUtils.isEmpty(passwordInput.getText().toString().trim())) {
            UIUtils.showToastSafe("密码不能为空");
            passwordInput.requestFocus();
        } else {
            isRight = true;
        }

        return isRight;

    }

}
