/*
 * Runs the forgot-password step that takes a new password and logs the user straight in. It
 * receives the phone number and code from the "phone" and "code" extras. The password field starts
 * masked, and the eye icon switches it between masked and plain text. Tapping login checks the
 * password format and then posts a first-login request through firstLoginCallback. On success, the
 * callback stores the user, initializes two encryption libraries and, if both succeed, replaces
 * the task with the order list. The top-left button returns to YDPForgetPwdActivity and passes the
 * phone number back.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.EncryptManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPFirstLoginReq;
import com.prisalin.clddst.function.login.net.YDPFirstLoginRes;
import com.prisalin.clddst.function.login.net.YDPForgetPasswordReq;
import com.prisalin.clddst.function.login.net.YDPForgetPasswordRes;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import rx.Subscription;

public class YDPForgetPwdLoginActivity extends BaseActivity {

    /**
     * The phone number and code from the intent. Both are sent unchanged in the login request, and
     * the phone is also handed back when the user goes back.
     */
    private String phone;
    private String code;
    private ImageView mIvEye;
    private EditText mEtPwd;
    private TextView mTvRemark;
    /**
     * Tracks the current masking state and drives which branch the eye click takes.
     */
    private boolean passwordHidden;
    private Subscription subscription;
    private TextView tvLogin;

    public SecureHttpTask<YDPForgetPasswordReq, YDPForgetPasswordRes> forgetPwdCallback = new SecureHttpTask<YDPForgetPasswordReq, YDPForgetPasswordRes>() {
        @Override
        public void onTrueMsg(YDPForgetPasswordReq req, YDPForgetPasswordRes res) {
        }

        @Override
        public void onFalseMsg(YDPForgetPasswordReq req, YDPForgetPasswordRes res) {

        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_forget_pwd_login);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
        mActionBarManager.setTopLeftText("忘记密码", getResources().getColor(R.color.complaint_detail_gray),
                getResources().getDimensionPixelSize(R.dimen.sp_15));
        mActionBarManager.setTopLeftImage(R.drawable.back_black_icon);
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing the phone back lets the first forgot-password screen pre-fill it. The
                // flags clear the task, so this screen does not stay behind it.
                Intent intent = new Intent(YDPUIUtils.getContext(), YDPForgetPwdActivity.class);
                intent.putExtra("phone", phone);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                YDPUIUtils.startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The view with id iv_delete_mobile acts as the show/hide password toggle on this screen.
        mIvEye = (ImageView) findViewById(R.id.iv_delete_mobile);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        // The password starts masked, so the closed-eye icon and the masking method are set
        // together.
        passwordHidden = true;
        mIvEye.setImageResource(R.drawable.login_closeeyes_icon);
        // The eye click handler flips passwordHidden, the icon and the transformation together, so
        // these three must stay in step.
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The click handlers are attached before the text watcher, and the watcher is added after
        // the initial masking is set.
        initEvent();
        mEtPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit hides the previous validation message at once, so a stale error never
                // stays next to changed text.
                mTvRemark.setVisibility(View.GONE);
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * setBackground(Drawable) requires API 16, as the annotation declares. The button only changes
     * colour; checkPwd still decides whether the login proceeds.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateLoginButton() {
        if (!YDPStringUtils.isEmpty(mEtPwd.getText().toString().trim())) {
            tvLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_blue));
            tvLogin.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            tvLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_bg_gray_new));
            tvLogin.setTextColor(getResources().getColor(R.color.font_gray_dark));
        }
    }

    private void initEvent() {
        // Registers the subscription field under TAG. onDestroy unregisters the same field.
        RxManager.getInstance().register(TAG, subscription);
        mIvEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordHidden) {
                    passwordHidden = false;
                    mIvEye.setImageResource(R.drawable.login_openeyes_icon);
                    // HideReturnsTransformationMethod shows the text as typed, so switching to it
                    // reveals the password.
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordHidden = true;
                    mIvEye.setImageResource(R.drawable.login_closeeyes_icon);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login request is sent only when the trimmed password passes checkPwd.
                if (checkPwd(mEtPwd)) {
                    doLogin();
                }
            }
        });
    }

    /**
     * 验证密码
     */
    private boolean checkPwd(EditText etPwd) {
        if (etPwd != null) {
            String pwdStr = etPwd.getText().toString().trim();
            // A null field skips the check and counts as valid. Otherwise CheckUtils.checkPwd
            // alone decides the format, and a failure shows the message and refocuses the field.
            if (!CheckUtils.checkPwd(pwdStr)) {
                mTvRemark.setVisibility(View.VISIBLE);
                mTvRemark.setText("格式不合法");
                etPwd.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 首次登录
     */
    private void doLogin() {
        YDPFirstLoginReq req = new YDPFirstLoginReq();
        YDPFirstLoginReq.Request request = new YDPFirstLoginReq.Request();
        // The same number fills both the phone and the mobile fields of the request.
        request.setPhone(phone);
        request.setMobile(phone);
        // The trimmed entry is sent both as the password and as the confirmation, since this
        // screen has only one field.
        request.setPassword(mEtPwd.getText().toString().trim());
        request.setType("0");
        request.setCode(code);
        request.setConfirmPwd(mEtPwd.getText().toString().trim());
        request.setChangePwd("0");
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.login.doLogin");
        req.setVersion("V1.0");
        // The dialog and context are set on the shared callback before posting, so its responses
        // are shown against this activity.
        firstLoginCallback.initDialog(this);
        firstLoginCallback.setContext(this);
        firstLoginCallback.newPostStringAsync(req, false);
    }

    public SecureHttpTask<YDPFirstLoginReq, YDPFirstLoginRes> firstLoginCallback = new SecureHttpTask<YDPFirstLoginReq, YDPFirstLoginRes>() {
        @Override
        public void onTrueMsg(YDPFirstLoginReq req, YDPFirstLoginRes res) {
            YDPBaseResponse<YDPFirstLoginRes.Response> base = res.getBody();
            LoginUser user = new LoginUser();
            // publicKey, openid and token come from the response envelope and are read before the
            // data null check. When data is null they are simply discarded.
            user.publicKey = base.getPublicKey();
            user.openid = base.getOpenid();
            user.token = base.getToken();
            YDPFirstLoginRes.Response response = res.getBody().getData();
            // A missing data payload ends here with a toast. Nothing is saved and no dialog has
            // been shown yet.
            if (response == null) {
                YDPUIUtils.showToastSafe("登录网络异常，请稍后...");
                return;
            }
            user.phone = response.getPhone();
            user.name = response.getName();
            user.sex = response.getSex();
            user.head = response.getPhoto();
            user.province = response.getProvince();
            user.city = response.getCity();
            user.country = response.getCountry();
            user.address = response.getAddress();
            user.deliveryId = response.getDeliveryId();
            user.deliveryManId = response.getDeliveryManId();
            user.bindWx = response.getBindWx();
            user.workStatus = response.getWorkStatus();
            // 保存登陆信息
            AppDataManager.getInstance().saveUser(user);

            // By this point the user has already been saved, whatever the encryption
            // initialization below returns.
            showDialog("正在登录中...");
            //初始化加密库
            if (EncryptManager.getInstance().initEncyptLibNewPlatform() && EncryptManager.getInstance().initEncryptLib()) {
                //自动登录
                AppDataManager.getPublicSP().putBoolean("public_auto_login", true);
                // Reached only when both encryption initializations return true. The && means the
                // second one is not called if the first fails.
                AppDataManager.getInstance().putUserToList(user);
                //前往订单列表页面
                Intent intent = new Intent(YDPForgetPwdLoginActivity.this, YDPOrderListActivity.class);
                // Clearing the task means back from the order list cannot return to the
                // forgot-password screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                YDPUIUtils.startActivity(intent);
                finish();
            } else {
                YDPUIUtils.showToastSafe("登录失败, 请重试");
            }
            // Runs on both the success and failure branches, so the dialog opened above is always
            // dismissed.
            hideDialog();
        }

        @Override
        public void onFalseMsg(YDPFirstLoginReq req, YDPFirstLoginRes res) {
            // On a failed response, the server's remark text is shown as is.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the register call in initEvent.
        RxManager.getInstance().unRegister(subscription);
        super.onDestroy();
    }

}
