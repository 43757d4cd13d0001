/*
 * Logs a user in with a phone number and an SMS code. The code view's send listener validates the
 * phone and requests a code, starting a 60-second countdown on success. The login button needs the
 * agreement toggle selected and a valid form before it posts the login request. On a successful
 * reply the user is built from the response, saved, and then the encryption library is initialised
 * on an IO thread. The result comes back on the main thread; only a true result sets auto-login,
 * records the user and opens the order list. Text watchers and the agreement toggle keep the
 * button's background in step with the inputs, and back must be pressed twice within 2000 ms to
 * exit.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.EncryptHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.FirstLoginReq;
import com.prisalin.clddst.function.login.net.FirstLoginRes;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.SmsVerificationCodeRes;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.ui.activity.CheckPermissionsActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：登录
 */
public class LoginActivity extends CheckPermissionsActivity
{
    /**
     * Static, so this flag is shared by every instance of this activity. The first back press sets
     * it, and a delayed runnable clears it 2000 ms later.
     */
    private static boolean backPressedOnce = false;

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    private TextView loginButton;
    private TextView versionText;
    private TextView serverDealText;
    private VerifyCodeView verifyCodeView;
    private LinearLayout verifyCodeLayout;
    private ImageView mobileIcon;
    private ImageView deleteMobileIcon;
    private ImageView verifyIcon;
    private ImageView deleteVerifyIcon;
    private TextView agreeText;

    /**
     * Set only inside loginCallback. It is registered with RxManager under this activity, and
     * onDestroy calls unRegister with this activity.
     */
    private Subscription loginSubscription;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_login:
                    // 隐藏键盘
                    KeyBoardUtils.hideKeyboard(getWindow());
                    // The agreement check comes before form validation, so with the toggle off no
                    // phone or code message appears.
                    if (!agreeText.isSelected())
                    {
                        UIUtils.showToastSafe("请先同意易捷送服务协议");
                        return;
                    }
                    // 检测登录表单
                    if (checkLoginForm(phoneEdit, verifyCodeEdit))
                    {
                        // submitLogin validates the phone once more before it builds the request.
                        submitLogin();
                    }
                    break;
                case R.id.iv_delete_mobile:
                    phoneEdit.setText("");
                    break;
                case R.id.iv_delete_verify:
                    verifyCodeEdit.setText("");
                    break;
                case R.id.tv_server_deal:
                    ActivityNavigator
                        .goToServiceAgreementActivity(mContext);
                    break;
                case R.id.tv_agree:
                    // The agreement text works as a checkbox through its selected state, which
                    // both the login click and updateLoginButton read.
                    agreeText.setSelected(!agreeText.isSelected());
                    updateLoginButton();
                    break;
            }
        }
    };

    /**
     * 发送验证码回调
     */
    public HttpCallback sendCodeCallback = new HttpCallback<SmsVerificationCodeReq, SmsVerificationCodeRes>()
    {
        @Override
        public void onTrueMsg(SmsVerificationCodeReq req,
            SmsVerificationCodeRes res)
        {
            UIUtils.showToastSafe("验证码发送成功");
            if (verifyCodeView != null)
            {
                // onDestroy sets verifyCodeView to null, so a late reply does not start a
                // countdown on a destroyed view.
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
     * 登录回调
     */
    public HttpCallback loginCallback = new HttpCallback<FirstLoginReq, FirstLoginRes>()
    {

        @Override
        public void onTrueMsg(final FirstLoginReq req, FirstLoginRes res)
        {
            // publicKey, openid and token come from the response wrapper; the profile fields come
            // from its data part below.
            BaseResponse<FirstLoginRes.Response> baseResponse = res.getBody();

            //保存用户登录信息
            final LoginUser user = new LoginUser();
            user.publicKey = baseResponse.getPublicKey();
            user.openid = baseResponse.getOpenid();
            user.token = baseResponse.getToken();

            FirstLoginRes.Response response = res.getBody().getData();
            // With no data part, the user is not saved and no encryption setup runs; only a toast
            // appears.
            if (response == null)
            {
                UIUtils.showToastSafe("登录网络异常，请稍后...");
            }
            else
            {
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

                // The user is saved before encryption setup. The auto-login flag and the
                // recorded-user list are updated only after setup succeeds.
                UserManager.getInstance().saveUser(user);

                showDialog("正在登录中...");
                // 异步初始化加密库，在主线程处理结果
                loginSubscription = Observable.create(new Observable.OnSubscribe<Boolean>()
                {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber)
                    {
                        // Because && short-circuits, initEncryptLib runs only when
                        // initEncyptLibNewPlatform returns true. The single emitted value is true
                        // only when both calls return true.
                        subscriber.onNext(EncryptHelper.getInstance().initEncyptLibNewPlatform()
                            && EncryptHelper.getInstance().initEncryptLib());
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>()
                    {
                        @Override
                        public void call(Boolean isSuccess)
                        {
                            if (isSuccess)
                            {
                                UserManager.getPublicSP().putBoolean("public_auto_login", true);
                                UserManager.getInstance().putUserToList(user);
                                ActivityNavigator
                                    .goToOrderListActivity(mContext);

                                finish();
                            }
                            else
                            {
                                UIUtils.showToastSafe("登录失败, 请重试");
                            }

                            // Runs in both branches and closes the dialog opened by showDialog
                            // above.
                            hideDialog();
                        }
                    });
                // Registering under this activity lets the unRegister(this) call in onDestroy
                // cover this subscription.
                RxManager.getInstance().register(LoginActivity.this, loginSubscription);
            }
        }

        @Override
        public void onFalseMsg(FirstLoginReq req, FirstLoginRes res)
        {

        }
    };

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitle(getResources().getString(R.string.tab_login));
    }

    @Override
    protected void initView()
    {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        verifyCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        loginButton = (TextView) findViewById(R.id.tv_login);
        versionText = (TextView) findViewById(R.id.tv_version);
        serverDealText = (TextView) findViewById(R.id.tv_server_deal);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verify_code);
        mobileIcon = (ImageView) findViewById(R.id.iv_mobile);
        deleteMobileIcon = (ImageView) findViewById(R.id.iv_delete_mobile);
        verifyIcon = (ImageView) findViewById(R.id.iv_verify);
        deleteVerifyIcon = (ImageView) findViewById(R.id.iv_delete_verify);
        agreeText = (TextView) findViewById(R.id.tv_agree);

        loginButton.setOnClickListener(clickListener);
        deleteMobileIcon.setOnClickListener(clickListener);
        deleteVerifyIcon.setOnClickListener(clickListener);
        serverDealText.setOnClickListener(clickListener);
        agreeText.setOnClickListener(clickListener);

        phoneEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count)
            {
                // Any edit, including clearing the field, switches the icon to its highlighted
                // drawable.
                mobileIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.loginregistration_mobilephone_highlight));
                // The delete icon appears once the text is longer than 1 character, that is, from
                // the second character on. This watcher only shows it; it never hides it.
                if (s.length() > 1)
                {
                    deleteMobileIcon.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count)
            {
                // Same pattern as the phone watcher: highlight on any edit, and show the delete
                // icon from the second character.
                verifyIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.loginregistration_verificationcode_highlight));
                if (s.length() > 1)
                {
                    deleteVerifyIcon.setVisibility(View.VISIBLE);
                }

                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RxManager.getInstance().register(TAG, loginSubscription);

        // 初始化验证码布局
        setupVerifyCode();

        // 初始化版本和用户
        initVersionAndUser();

    }

    /**
     * 设置验证码的布局，包含倒计时等逻辑
     */
    private void setupVerifyCode()
    {
        // Countdown length handed to VerifyCodeView; the countdown itself starts only in
        // sendCodeCallback after the server accepts the request.
        verifyCodeView.setMaxTime(60);
        verifyCodeView.setSendCodeListener(new VerifyCodeView.SendCodeListener()
        {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend()
            {
                // Focus moves to the code field first. If checkPhone fails, it moves focus back to
                // the phone field.
                verifyCodeEdit.requestFocus();
                // 隐藏键盘
                KeyBoardUtils.hideKeyboard(getWindow());
                // 检测手机号码
                if (checkPhone(phoneEdit))
                {
                    updateLoginButton();
                    sendSmsCode();
                }
            }
        });
    }

    @Override
    protected void noNeedCheckPermission()
    {
        super.noNeedCheckPermission();

        RxManager.getInstance().register(TAG, loginSubscription);
    }

    /**
     * 更新按钮状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateLoginButton()
    {
        // Only the background drawable changes; the button still takes clicks when gray, and the
        // click path runs its own checks. Blue needs all three: the toggle selected, and a
        // non-empty code and phone after trimming. For example, with the toggle on, a phone
        // entered and a code of "  ", the code trims to empty and the button stays gray. The
        // password field is not read.
        if (agreeText.isSelected()
            && !StringUtils.isEmpty(verifyCodeEdit.getText().toString().trim())
            && !StringUtils.isEmpty(phoneEdit.getText().toString().trim()))
        {
            loginButton.setBackground(ContextCompat.getDrawable(mContext,
                R.drawable.shape_button_circular_blue_light));
        }
        else
        {
            loginButton.setBackground(ContextCompat.getDrawable(mContext,
                R.drawable.shape_button_circular_gray));
        }
    }

    /**
     * 检测手机号码输入框
     */
    private boolean checkPhone(EditText phoneEdit)
    {
        // Returns true when the field is null. Otherwise the trimmed text is rejected first if
        // empty and then if CheckUtils.checkMobile fails; each failure shows a toast and focuses
        // the field.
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
     * 发送验证码
     */
    private void sendSmsCode()
    {
        SmsVerificationCodeReq sMSCodeReq = new SmsVerificationCodeReq();

        SmsVerificationCodeReq.Request request = new SmsVerificationCodeReq.Request();
        request.setPhone(phoneEdit.getText().toString().trim());
        // This type string differs from the one the forgot-password screen sends on the same
        // action.
        request.setType("message_Request04");
        sMSCodeReq.setData(request);

        sMSCodeReq.setAction("capp.account.requestValiCode");
        sMSCodeReq.setVersion("V1.0");

        sendCodeCallback.initDialog(mContext);
        sendCodeCallback.postStringAsync(sMSCodeReq, false);
    }

    /**
     * 提交数据到网络
     */
    private void submitLogin()
    {
        // Only the phone is checked again; the code is sent as trimmed text without further
        // checks.
        if (checkPhone(phoneEdit))
        {
            FirstLoginReq loginReq = new FirstLoginReq();

            FirstLoginReq.Request request = new FirstLoginReq.Request();
            request.setPhone(phoneEdit.getText().toString().trim());
            request.setCode(verifyCodeEdit.getText().toString().trim());
            loginReq.setData(request);

            loginReq.setAction("capp.account.dynamicLogin");
            loginReq.setVersion("V1.0");

            loginCallback.postStringAsync(loginReq, false);
        }
    }

    /**
     * 初始化版本和用户
     */
    private void initVersionAndUser()
    {
        // Builds the label as "V", then the package version name, then the suffix.
        versionText.setText("V" + PackageUtils.getVersionName() + "版本");

        List<LoginUser> userList = UserManager.getInstance()
            .getRecordedUserList();
        if (!ListUtils.isEmpty(userList))
        {
            // The most recent user is taken as the last entry; with three recorded users, index 2
            // is used. Nothing is prefilled when ListUtils reports the list empty.
            LoginUser lastUser = userList.get(userList.size() - 1);
            setUsername(lastUser.phone);
        }
    }

    /**
     * 初始化最后输入的手机号
     */
    public void setUsername(String phone)
    {
        // An empty phone leaves the field as it is, so any text already there is kept.
        if (!StringUtils.isEmpty(phone))
        {
            phoneEdit.setText(phone);
        }
    }

    /**
     * 检测登录表单
     */
    private boolean checkLoginForm(EditText phoneEdit, EditText codeEdit)
    {
        // The same phone checks as checkPhone, followed by a non-empty check on the trimmed code.
        // Checking stops at the first failure, which shows a toast and focuses that field.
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

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            // The back key is sent to onBackPressed and consumed by returning true, so the default
            // key handling does not also run.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // For example, a press at 0 ms sets the flag and shows a toast. A second press at 1500 ms
        // calls exitApp. A press at 3000 ms, after the runnable has cleared the flag, only sets it
        // again.
        if (!backPressedOnce)
        {
            backPressedOnce = true;
            UIUtils.showToastSafe("再按一次退出程序");
            UIUtils.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else
        {
            exitApp();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Subscriptions registered under this activity are released before super.onDestroy. The
        // countdown view is then destroyed and nulled, so sendCodeCallback skips it.
        RxManager.getInstance().unRegister(this);

        if (verifyCodeView != null)
        {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        super.onDestroy();
    }
}
