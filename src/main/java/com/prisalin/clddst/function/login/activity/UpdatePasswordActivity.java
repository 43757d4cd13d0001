/*
 * Lets the current user change their password: the phone field is pre-filled from the stored user,
 * four fields are validated locally, and a changePwd request is posted through updateCallback. The
 * extra_from intent value, read once in init, decides where both success and the top-left button
 * lead. With login_type, success goes to the order list and back goes to login; order_type simply
 * closes, and any other string leaves the screen open after the toast.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.UpdatePasswordReq;
import com.prisalin.clddst.function.login.net.UpdatePasswordRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

/**
 * <p>Description: 修改密码 </p>
 * <p/>
 */

public class UpdatePasswordActivity extends BaseActivity{

    /** 获取用户信息 */
    private LoginUser currentUser;

    /**
     * Caller tag from the extra_from intent extra, compared in String switches against login_type
     * and order_type.
     */
    private String fromType;

    /** 账号 */
    private EditText phoneEdit;
    /** 旧密码 */
    private EditText oldPasswordEdit;
    /** 新密码 */
    private EditText newPasswordEdit;
    /** 确认密码 */
    private EditText confirmPasswordEdit;
    /** 提交 */
    private TextView updateText;
    /** 修改密码网络请求 */
    public HttpCallback<UpdatePasswordReq, UpdatePasswordRes> updateCallback =
            new HttpCallback<UpdatePasswordReq, UpdatePasswordRes>() {
        @Override
        public void onTrueMsg(UpdatePasswordReq request, UpdatePasswordRes response) {
            // The success text comes from string resources, not the server body, while the failure
            // path uses a fixed message.
            UIUtils.showToastSafe(getResources().getString(R.string.update_password_success));

            // A switch on a String compares with equals and throws on null, so fromType must be
            // set by the caller; an unknown value leaves the screen open.
            switch (fromType){
                case "login_type":
                    //成功之后
                    ActivityNavigator.goToOrderListActivity(mContext);
                    finish();
                    break;
                case "order_type":
                    finish();
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onFalseMsg(UpdatePasswordReq request, UpdatePasswordRes response) {
            UIUtils.showToastSafe("密码修改失败");
        }
    };

    @Override
    protected void init(){
        super.init();
        setContentView(R.layout.activity_update_password);

        //获取当前用户信息
        currentUser = UserManager.getInstance().getUser();
        // currentUser and fromType are captured here; onCreate reads currentUser.phone and both
        // click and success handling read fromType.
        fromType = getIntent().getStringExtra("extra_from");

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        // 设置标题和左按钮
        setTopTitleAndLeft(getResources().getString(R.string.tab_update_password));

        // Routes the top-left bar button into clickListener, where the R.id.left case handles it.
        mActionBarManager.mTopLeft.setOnClickListener(this.clickListener);
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);

        updateText = (TextView) findViewById(R.id.tv_update_password);
        updateText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // phoneEdit is assigned in initView and currentUser in init, so this line needs
        // super.onCreate to have run those hooks and a stored user to exist.
        super.onCreate(savedInstanceState);
        /** 设置电话号 */
        phoneEdit.setText(currentUser.phone);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_update_password:
                    if (validateInput(phoneEdit, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit)){
                        submitPasswordChange();
                    }
                    break;

                case R.id.left:
                    // Back follows the same fromType split as success: from login it returns to
                    // login with false, from the order list it just closes.
                    switch (fromType){
                        case "login_type":
                            ActivityNavigator.goToLoginActivity(mContext, false);
                            finish();
                            break;
                        case "order_type":
                            finish();
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 验证输入
     *
     * @param phoneInput 电话
     * @param oldPasswordInput 旧密码
     * @param newPasswordInput 新密码
     * @param confirmInput 确认密码
     * */
    private boolean validateInput(EditText phoneInput, EditText oldPasswordInput, EditText newPasswordInput, EditText confirmInput) {
        // Checks run in the order phone, old password, new password, confirmation, then equality,
        // and return false at the first failure after a toast and focus. The phone must be
        // non-empty and pass CheckUtils.checkMobile with false; the new password needs at least 6
        // characters after trimming and nothing CheckUtils.isSpecialChar rejects. The old password
        // is only checked for emptiness. Example: a new password of abc12 fails on length (5 < 6)
        // before the confirmation is read.
        boolean isRight = false;
        if (phoneInput != null) {
            String input = phoneInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)) {
                UIUtils.showToastSafe("手机不能为空");
                phoneInput.requestFocus();
                return isRight;
            } else if (!CheckUtils.checkMobile(input, false)){
                UIUtils.showToastSafe("无效电话号码");
                phoneInput.requestFocus();
                return isRight;
            }
        }
        if (oldPasswordInput != null) {
            String input = oldPasswordInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)) {
                UIUtils.showToastSafe("密码不能为空");
                oldPasswordInput.requestFocus();
                return isRight;
            }
        }
        if (newPasswordInput != null) {
            String input = newPasswordInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)) {
                UIUtils.showToastSafe("密码不能为空");
                newPasswordInput.requestFocus();
                return isRight;
            } else {

                if (input.length() < 6){
                    UIUtils.showToastSafe("密码不能少于6位");
                    newPasswordInput.requestFocus();
                    return isRight;
                } else if (CheckUtils.isSpecialChar(input)){
                    UIUtils.showToastSafe("不能输入特殊字符");
                    newPasswordInput.requestFocus();
                    return isRight;
                }
            }
        }
        if (confirmInput != null) {
            String input = confirmInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)) {
                UIUtils.showToastSafe("密码不能为空");
                confirmInput.requestFocus();
                return isRight;
            } else if (CheckUtils.isSpecialChar(input)){
                UIUtils.showToastSafe("不能输入特殊字符");
                confirmInput.requestFocus();
                return isRight;
            }
        }
        // Equality compares trimmed texts, so abc123 typed with surrounding spaces still matches;
        // if either field is null the comparison is skipped and validation passes.
        if (newPasswordInput != null && confirmInput != null &&
                !StringUtils.equals(newPasswordInput.getText().toString().trim(), confirmInput.getText().toString().trim())){
            UIUtils.showToastSafe("两次输入密码不一致");
            confirmInput.requestFocus();
        } else {
            isRight = true;
        }
        return isRight;

    }

    /** 提交修改密码 */
    private void submitPasswordChange(){
        // All four fields are sent trimmed, matching what validateInput checked; postStringAsync
        // gets true here, while the register request passes false.
        UpdatePasswordReq req = new UpdatePasswordReq();
        UpdatePasswordReq.Request data = new UpdatePasswordReq.Request();
        data.setPhone(phoneEdit.getText().toString().trim());
        data.setOldPwd(oldPasswordEdit.getText().toString().trim());
        data.setPassword(newPasswordEdit.getText().toString().trim());
        data.setConfirmPwd(confirmPasswordEdit.getText().toString().trim());
        req.setData(data);
        req.setAction("capp.account.changePwd");
        req.setVersion("V1.0");

        updateCallback.initDialog(mContext);
        updateCallback.postStringAsync(req, true);
    }

}
