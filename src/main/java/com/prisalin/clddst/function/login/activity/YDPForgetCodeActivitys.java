/*
 * Verification-code step of password recovery for the phone passed as the "phone" extra. On
 * creation the screen registers an SMS content observer, wires the code input and immediately
 * requests a code; a confirmed send starts the resend countdown. When the input reports a complete
 * code, checkCode posts it. A positive result opens YDPForgetPwdLoginActivity with phone and code,
 * while any other outcome marks the code red and shows the error line. onNewIntent refreshes phone
 * and the reset flag, and onRestart reads that flag to decide whether to request a new code.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.tagview.PhoneCode;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.login.net.YDPCheckCodeReq;
import com.prisalin.clddst.function.login.net.YDPCheckCodeRes;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.clddst.function.login.receiver.SmsContentObserver;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

/**
 * 找回密码界面(验证码)
 */
public class YDPForgetCodeActivitys extends BaseActivity
{
    private Subscription subscription;
    private VerifyCodeView verifyCodeView;
    private PhoneCode phoneCodeView;
    private String phone;
    private TextView remarkText;
    /**
     * Read from the "flag" extra in onNewIntent and false when that extra is absent. onRestart
     * does not clear it, so it holds until the next new intent.
     */
    private boolean needReset;
    private SmsContentObserver smsObserver; //用于监听短信接收

    /**
     * Handed to SmsContentObserver in onCreate.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_input_code);
        // phone is read here and again in onCreate and onNewIntent, so it follows whichever intent
        // is current.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
        mActionBarManager.setTopLeftText("忘记密码", getResources().getColor(R.color.complaint_detail_gray), getResources().getDimensionPixelSize(R.dimen.sp_15));
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goForgetPwd();
            }
        });
    }

    /**
     * 返回事件
     */
    private void goForgetPwd()
    {
        // A new YDPForgetPwdActivity is started with the phone; this screen is not finished and
        // stays below it.
        Intent intent = new Intent(YDPForgetCodeActivitys.this, YDPForgetPwdActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    @Override
    protected void initView()
    {
        super.initView();
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        phoneCodeView = (PhoneCode) findViewById(R.id.phoneCode);
        remarkText = (TextView) findViewById(R.id.tv_remark);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RxManager.getInstance().register(TAG, subscription);
        phone = getIntent().getStringExtra("phone");
        //短信监听
        smsObserver = new SmsContentObserver(this, handler);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        initEvent();
        // A code is requested as soon as the screen is created, with no tap needed.
        sendSmsCode();
    }

    /**
     * 初始化控件点击事件
     */
    private void initEvent()
    {
        phoneCodeView.setOnInputListener(new PhoneCode.InputListener()
        {
            @Override
            public void onSucess(String code)
            {
                // checkCode reads the code from the view itself, not from the code argument.
                checkCode();
            }

            @Override
            public void onInput()
            {
                remarkText.setVisibility(View.GONE);
            }
        });

        verifyCodeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendSmsCode();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // setIntent comes first so the getIntent calls below read the new extras rather than the
        // ones that created the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        phone = getIntent().getStringExtra("phone");
        needReset = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // The entered code is cleared on every restart. With needReset set, a running timer is
        // reset and a code is always requested; otherwise a code is requested only when no
        // countdown is running. For example, returning with 30 seconds left and no flag sends
        // nothing, while the same return with the flag set resets the timer and sends a code.
        phoneCodeView.clearCode();
        if (needReset)
        {
            if (verifyCodeView.timer != null)
            {
                verifyCodeView.reset();
            }
            sendSmsCode();
        }
        // 如果不是需要重新获取验证码，判断倒计时是否结束来重新获取验证码
        if (!needReset)
        {
            if (!verifyCodeView.countingDown)
            {
                sendSmsCode();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode()
    {
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request request = new YDPSmsVerificationCodeReq.Request();
        request.setPhone(phone);
        // Sending and checking both use the type message_Request01 with this phone.
        request.setType("message_Request01");
        request.setMark("");
        req.setData(request);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");
        // Only the send request sets up a dialog; checkCode posts without one.
        sendCodeCallback.initDialog(mContext);
        sendCodeCallback.postStringAsync(req, false);
    }


    public SecureHttpTask sendCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>()
    {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res)
        {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // The resend countdown starts only after the server confirms the send.
            verifyCodeView.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res)
        {
            // A refused send shows the server's remark and starts no countdown.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());

        }

        @Override
        public void onErrorMsg(String body)
        {
            super.onErrorMsg(body);
        }
    };

    /**
     * 校验验证码
     */
    private void checkCode()
    {
        YDPCheckCodeReq req = new YDPCheckCodeReq();
        YDPCheckCodeReq.Request request = new YDPCheckCodeReq.Request();
        request.setCode(phoneCodeView.getPhoneCode());
        request.setPhone(phone);
        request.setType("message_Request01");
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.login.checkCode");
        checkCodeCallback.postStringAsync(req, false);
    }


    public SecureHttpTask checkCodeCallback = new SecureHttpTask<YDPCheckCodeReq, YDPCheckCodeRes>()
    {
        @Override
        public void onTrueMsg(YDPCheckCodeReq req, YDPCheckCodeRes res)
        {
            // A missing body and a false result are both handled like a refused check: the code
            // turns red and the error line appears.
            if (res.getBody() != null)
            {
                if (res.getBody().isResult())
                {
                    Intent intent = new Intent(YDPForgetCodeActivitys.this, YDPForgetPwdLoginActivity.class);
                    intent.putExtra("phone", phone);
                    // The checked code goes on as an extra together with the phone.
                    intent.putExtra("code", phoneCodeView.getPhoneCode());
                    startActivity(intent);
                }
                else
                {
                    phoneCodeView.setErrorColor();
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText("验证码错误");
                }
            }
            else
            {
                phoneCodeView.setErrorColor();
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText("验证码错误");
            }
        }

        @Override
        public void onFalseMsg(YDPCheckCodeReq req, YDPCheckCodeRes res)
        {
            phoneCodeView.setErrorColor();
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText("验证码错误");
        }
    };


    /**
     * Returns the last run of exactly four digits with no digit on either side, or an empty string
     * when there is none. For "1234 then 5678" it returns 5678. In "12345" no four digits stand
     * alone, so that run is skipped.
     */
    public String getDynamicPwd(String str)
    {
        String dynamicPwd = "";
        String regxStr = "(?<![0-9])([0-9]{4})(?![0-9])";
        Pattern p1 = Pattern.compile(regxStr);
        Matcher m1 = p1.matcher(str);
        while (m1.find())
        {
            dynamicPwd = m1.group();
            Log.i(TAG, "getDynamicPwd: find pwd");
        }
        return dynamicPwd;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key does the same as the title-bar button; other keys keep their default
        // handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            LogUtils.i(TAG, "activity on key down");
            goForgetPwd();
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The countdown view, the SMS observer and the subscription are released before
        // super.onDestroy.
        verifyCodeView.destroy();
        getContentResolver().unregisterContentObserver(smsObserver);
        RxManager.getInstance().unRegister(subscription);
        super.onDestroy();
    }


}
