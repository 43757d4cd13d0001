/*
 * Password-login screen for the phone number passed in as the "phone" extra. The field starts
 * masked, and the eye icon toggles masking. Each text change hides the error line and recolours
 * the login button by whether the trimmed password is empty. A click checks the password and posts
 * a login request through loginCallback. On success the callback stores a LoginUser built from the
 * response, initialises the encryption library, marks auto-login and opens the order list in a
 * fresh task. The action-bar left slot and the back key both go through Back, which restarts the
 * new-login screen in a cleared task.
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
import android.view.KeyEvent;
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
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import rx.Subscription;

/**
 * 密码登录界面
 */
public class YDPAccountLoginActivity extends BaseActivity
{
    /**
     * Registered with RxManager under TAG in initEvent and unregistered in onDestroy, so both
     * calls refer to this same field.
     */
    private Subscription subscription;
    /**
     * Sent as both phone and mobile in the login request, and forwarded to the forgot-password
     * screen.
     */
    private String phone;
    private ImageView eyeIcon;
    private EditText pwdEdit;
    private TextView loginButton;
    private TextView forgetPwdText;
    /**
     * True while the field is masked; it starts true in initView and only the eye icon listener
     * flips it.
     */
    private boolean passwordHidden;
    /**
     * Error line under the field: checkPassword shows it for an empty password, and any edit hides
     * it again.
     */
    private TextView remarkText;

    @Override
    protected void init()
    {
        super.init();
        // This layout supplies the views that initView looks up by id.
        setContentView(R.layout.activity_account_login);
        this.phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
        mActionBarManager.setTopLeftText("登录云递配", getResources().getColor(R.color.complaint_detail_gray), getResources().getDimensionPixelSize(R.dimen.sp_15));
        mActionBarManager.setTopLeftImage(R.drawable.back_black_icon);
        // The left slot navigates through Back instead of just finishing, the same path the back
        // key takes in onKeyDown.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Back();
            }
        });
    }
    /**
     * 点击返回
     */
    public void Back()
    {
        Intent intent = new Intent(YDPUIUtils.getContext(), YDPNewLoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; with both set, the current task,
        // this screen included, is emptied and the new-login screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        YDPUIUtils.startActivity(intent);
    }

    @Override
    protected void initView()
    {
        super.initView();
        eyeIcon = (ImageView) findViewById(R.id.iv_delete_mobile);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        loginButton = (TextView) findViewById(R.id.tv_login);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
        remarkText = (TextView) findViewById(R.id.tv_remark);

        // Masking state, icon and transformation method are set together here and in the eye
        // listener, so the three stay in step.
        passwordHidden = true;
        eyeIcon.setImageResource(R.drawable.login_closeeyes_icon);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Listeners are attached only after every view above has been found.
        initEvent();

        pwdEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit, including the setText call below, hides the error line and recolours
                // the button.
                remarkText.setVisibility(View.GONE);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // setText fires the watcher, so the button colour is refreshed, and a missing password
        // extra leaves the field empty.
        pwdEdit.setText(getIntent().getStringExtra("password"));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The phone extra is re-read on every resume; the password extra is applied once in initView.
        phone = getIntent().getStringExtra("phone");
    }

    /**
     * 初始化控件点击事件
     */
    private void initEvent()
    {
        RxManager.getInstance().register(TAG, subscription);
        eyeIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Visible mode uses HideReturnsTransformationMethod, which shows the characters as
                // typed; masked mode swaps them for dots.
                if (passwordHidden)
                {
                    passwordHidden = false;
                    eyeIcon.setImageResource(R.drawable.login_openeyes_icon);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    passwordHidden = true;
                    eyeIcon.setImageResource(R.drawable.login_closeeyes_icon);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request goes out only if checkPassword passes; the button itself stays
                // clickable even while it is grey.
                if (checkPassword(pwdEdit))
                {
                    doLogin();
                }
            }
        });
        forgetPwdText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(YDPAccountLoginActivity.this, YDPForgetPwdActivity.class);
                // The forgot-password screen receives the same phone value.
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }

    /**
     * TargetApi covers setBackground, which exists from API 16. A password of "   " trims to
     * empty, so the button stays grey with dark text; "abc" turns it blue with white text.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateLoginButton()
    {
        String pwd = pwdEdit.getText().toString().trim();
        if (!YDPStringUtils.isEmpty(pwd))
        {
            loginButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_blue));
            loginButton.setTextColor(getResources().getColor(R.color.text_white));

        }
        else
        {
            loginButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_bg_gray_new));
            loginButton.setTextColor(getResources().getColor(R.color.font_gray_dark));
        }
    }

    /**
     * 检测密码是否为空
     */
    private boolean checkPassword(EditText pwdEdit)
    {
        String pwd;
        // A null field counts as passing. Only a non-null field whose trimmed text is empty fails,
        // which shows the message, focuses the field and returns false.
        if (pwdEdit != null)
        {
            pwd = pwdEdit.getText().toString().trim();
            if (YDPStringUtils.isEmpty(pwd))
            {
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText("密码不能为空");
                pwdEdit.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 登陆验证接口
     */
    private void doLogin()
    {
        YDPFirstLoginReq req = new YDPFirstLoginReq();
        YDPFirstLoginReq.Request request = new YDPFirstLoginReq.Request();
        // The same phone value fills both the phone and the mobile field of the request.
        request.setPhone(phone);
        request.setMobile(phone);
        // The password is sent trimmed, matching the emptiness test in checkPassword.
        request.setPassword(pwdEdit.getText().toString().trim());
        request.setType("0");
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.login.doLogin");
        req.setVersion("V1.0");
        // The callback gets this activity as dialog owner and as context before the asynchronous
        // post starts.
        loginCallback.initDialog(YDPAccountLoginActivity.this);
        loginCallback.setContext(YDPAccountLoginActivity.this);
        loginCallback.newPostStringAsync(req, false);
    }

    public SecureHttpTask loginCallback = new SecureHttpTask<YDPFirstLoginReq, YDPFirstLoginRes>()
    {
        @Override
        public void onTrueMsg(YDPFirstLoginReq firstLoginReq, YDPFirstLoginRes response)
        {
            // Public key, openid and token come from the response envelope; the profile fields
            // below come from its data part.
            YDPBaseResponse<YDPFirstLoginRes.Response> body = response.getBody();
            LoginUser loginUser = new LoginUser();
            loginUser.setPublicKey(body.getPublicKey());
            loginUser.setOpenid(body.getOpenid());
            loginUser.setToken(body.getToken());
            YDPFirstLoginRes.Response res = response.getBody().getData();
            // Without data the method returns before anything is saved, so a partly filled
            // LoginUser never reaches AppDataManager.
            if (res == null)
            {
                YDPUIUtils.showToastSafe("登录网络异常，请稍后...");
                return;
            }
            loginUser.setPhone(res.getPhone());
            loginUser.setName(res.getName());
            loginUser.setSex(res.getSex());
            loginUser.setHead(res.getPhoto());
            loginUser.setProvince(res.getProvince());
            loginUser.setCity(res.getCity());
            loginUser.setCountry(res.getCountry());
            loginUser.setAddress(res.getAddress());
            loginUser.setDeliveryId(res.getDeliveryId());
            loginUser.setDeliveryManId(res.getDeliveryManId());
            loginUser.setWorkStatus(res.getWorkStatus());
            //保存用户信息
            AppDataManager.getInstance().saveUser(loginUser);
            showDialog("正在登录中...");
            // 初始化加密库，加密平台
            boolean result = EncryptManager.getInstance().initEncyptLibNewPlatform();
            // Both initialisations must return true, and && skips initEncryptLib when the platform
            // step has already failed.
            if (result && EncryptManager.getInstance().initEncryptLib())
            {
                // 保存自动登录标识
                AppDataManager.getPublicSP().putBoolean("public_auto_login", true);
                //保存用户信息
                AppDataManager.getInstance().putUserToList(loginUser);
                //登录成功，跳到首页
                Intent intent = new Intent(YDPAccountLoginActivity.this, YDPOrderListActivity.class);
                // Clearing the task keeps the login screens out of the back stack behind the order
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                YDPUIUtils.startActivity(intent);
                finish();
            }
            else
            {
                YDPUIUtils.showToastSafe("登录失败, 请重试");
            }
            // The progress dialog opened above is hidden on both branches.
            hideDialog();
        }

        @Override
        public void onFalseMsg(YDPFirstLoginReq firstLoginReq, YDPFirstLoginRes response)
        {
            // A rejected login shows the server's remark text as the toast.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The key code is taken from the event. Back is routed through Back like the action-bar
        // button, and every other key gets the default handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            LogUtils.i(TAG, "activity on key down");
            Back();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Releases the registration made in initEvent.
        RxManager.getInstance().unRegister(subscription);
        super.onDestroy();
    }

}
