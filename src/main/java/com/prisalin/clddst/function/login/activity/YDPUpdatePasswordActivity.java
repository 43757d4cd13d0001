/*
 * Lets the user change their password. The form is prefilled with the stored user's phone. The
 * update button runs validateInputs and, only when every check passes, submitUpdate posts a change
 * request through updatePasswordCallback. The fromPage value read in init decides where both the
 * left top-bar view and a successful response lead, so init must have run before either can fire.
 * Validation and submission both trim the field text, so the values that are checked are exactly
 * the values that are sent.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPUpdatePasswordReq;
import com.prisalin.clddst.function.login.net.YDPUpdatePasswordRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * <p>
 * 功能： 修改密码
 * <p>
 */


public class YDPUpdatePasswordActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private TextView updatePasswordButton;

    /**
     * Read once in init from AppDataManager; onCreate uses its phone to prefill etPhone.
     */
    private LoginUser user;

    /**
     * Holds the "extra_from" intent extra. Only "login_type" and "order_type" cause navigation in
     * the click listener and the success callback; any other value leaves the screen open.
     */
    private String fromPage;

    /**
     * Shared by the top bar's left view and the update button and routed on view id; any other id
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.left) {
                if (id != R.id.tv_update_password) {
                    return;
                }

                if (!validateInputs(etPhone, etOldPassword, etNewPassword, etConfirmPassword)) {
                    return;
                }

                submitUpdate();
            } else {
                // From the login flow, the left view reopens the phone login screen with false
                // before closing this one; from the order flow it only closes this screen.
                switch (fromPage) {
                    case "login_type":
                        ActivityNavigator.goToLoginPhoneActivity(mContext, false);
                        finish();
                        break;
                    case "order_type":
                        finish();
                        break;
                }
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_update_password);
        user = AppDataManager.getInstance().getUser();

        fromPage = getIntent().getStringExtra("extra_from");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_update_password));
        mActionBarManager.mTopLeft.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);

        updatePasswordButton = (TextView) findViewById(R.id.tv_update_password);

        updatePasswordButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because etPhone and user are only assigned in initView and
        // init, and this line needs both to be set.
        etPhone.setText(user.phone);
    }

    /**
     * 验证输入内容
     */
    private boolean validateInputs(EditText etPhone, EditText etOldPassword, EditText etNewPassword, EditText etConfirmPassword) {
        // Checks run in form order and stop at the first failure, which shows a toast, moves focus
        // to that field and returns false; a null field skips its own checks. Example: a valid
        // phone, old password "a" and new password "abc12" pass the first two blocks, then fail
        // the six-character rule, and focus lands on the new password.
        if (etPhone != null) {
            String phone = etPhone.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phone)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                etPhone.requestFocus();
                return false;
            }
            if (!CheckUtils.checkMobile(phone, false)) {
                YDPUIUtils.showToastSafe("无效电话号码");
                etPhone.requestFocus();
                return false;
            }
        }

        if (etOldPassword != null) {
            String oldPassword = etOldPassword.getText().toString().trim();
            if (YDPStringUtils.isEmpty(oldPassword)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                etOldPassword.requestFocus();
                return false;
            }
        }

        if (etNewPassword != null) {
            String newPassword = etNewPassword.getText().toString().trim();
            if (YDPStringUtils.isEmpty(newPassword)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                etNewPassword.requestFocus();
                return false;
            }
            // Length is counted after trimming, so " abc12 " counts as 5 characters and is
            // rejected.
            if (newPassword.length() < 6) {
                YDPUIUtils.showToastSafe("密码不能少于6位");
                etNewPassword.requestFocus();
                return false;
            }

            if (CheckUtils.isSpecialChar(newPassword)) {
                YDPUIUtils.showToastSafe("不能输入特殊字符");
                etNewPassword.requestFocus();
                return false;
            }
        }

        // The confirm field has no length rule of its own; the equality check below ties it to the
        // new password, which already passed the length rule.
        if (etConfirmPassword != null) {
            String confirmPassword = etConfirmPassword.getText().toString().trim();
            if (YDPStringUtils.isEmpty(confirmPassword)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                etConfirmPassword.requestFocus();
                return false;
            }

            if (CheckUtils.isSpecialChar(confirmPassword)) {
                YDPUIUtils.showToastSafe("不能输入特殊字符");
                etConfirmPassword.requestFocus();
                return false;
            }
        }

        // Compared after trimming, so "abc123" and "abc123 " match, while "abc123" against
        // "abc124" shows the mismatch toast and focuses the confirm field.
        if (etNewPassword != null && etConfirmPassword != null) {
            if (!YDPStringUtils.equals(etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim())) {
                YDPUIUtils.showToastSafe("两次输入密码不一致");
                etConfirmPassword.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * 请求接口修改密码
     */
    private void submitUpdate() {
        // Builds the body from the same trimmed texts that validateInputs accepted, then wraps it
        // with the action name and version.
        YDPUpdatePasswordReq req = new YDPUpdatePasswordReq();
        YDPUpdatePasswordReq.Request request = new YDPUpdatePasswordReq.Request();
        request.setPhone(etPhone.getText().toString().trim());
        request.setOldPwd(etOldPassword.getText().toString().trim());
        request.setPassword(etNewPassword.getText().toString().trim());
        request.setConfirmPwd(etConfirmPassword.getText().toString().trim());

        req.setData(request);
        req.setAction("capp.account.changePwd");
        req.setVersion("V1.0");

        // The dialog is prepared on this activity's context before the asynchronous post starts.
        updatePasswordCallback.initDialog(mContext);
        updatePasswordCallback.postStringAsync(req, true);
    }

    /**
     * 修改密码的回应
     */
    public SecureHttpTask<YDPUpdatePasswordReq, YDPUpdatePasswordRes> updatePasswordCallback = new SecureHttpTask<YDPUpdatePasswordReq, YDPUpdatePasswordRes>() {
        @Override
        public void onTrueMsg(YDPUpdatePasswordReq updatePasswordReq, YDPUpdatePasswordRes updatePasswordRes) {
            YDPUIUtils.showToastSafe(getResources().getString(R.string.update_password_success));
            switch (fromPage) {
                case "login_type":
                    ActivityNavigator.goToOrderListActivity(mContext);
                    finish();
                    break;
                case "order_type":
                    finish();
                    break;
            }
        }

        @Override
        public void onFalseMsg(YDPUpdatePasswordReq updatePasswordReq, YDPUpdatePasswordRes updatePasswordRes) {
            YDPUIUtils.showToastSafe(updatePasswordRes.getBody().getRemark());
        }
    };

}
