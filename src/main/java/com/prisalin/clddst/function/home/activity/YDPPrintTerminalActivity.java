/*
 * Binds the logged-in delivery man to a terminal account using a branch code, a salesman code, a
 * phone number looked up from those codes and an SMS code. Watchers on the two code fields fire a
 * phone lookup once the branch code has 6 characters and the salesman code has 4, and the reply
 * fills the phone view. The verify button sends an SMS to that phone and starts a countdown on
 * success. Save posts all five values; on success it stores 2 in the shared "is_vip" preference
 * and closes the screen. onDestroy unregisters from RxManager and tears down the countdown view.
 */
package com.prisalin.clddst.function.home.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.home.net.YDPFindBindRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintTerminalActivity extends BaseActivity {
    private EditText etNetNo;
    private EditText etYwyNo;
    private TextView tvPhone;
    private EditText etMsgVerifyCode;
    private VerifyCodeView verifyCodeView;
    private Button btnSave;
    private String branchCode;
    private String salesmanCode;
    private LoginUser user;

    /**
     * One listener is shared by several views and dispatched by view id. The two code fields also
     * get it, but their ids have no case here, so taps on them fall through to default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vcv_get_verify_code:
                    sendVerifyCode();
                    break;
                case R.id.iv_delete_verify:
                    verifyCodeView.setText("");
                    break;
                case R.id.btn_save:
                    KeyBoardUtils.hideKeyboard(getWindow());
                    getTerminalByHttp();
                    break;
                case R.id.tv_server_deal:
                    ActivityNavigator.goToServiceAgreementActivity(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_terminal);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("捷邮终端排班账号");
    }

    @Override
    protected void initView() {
        super.initView();
        etNetNo = (EditText)findViewById(R.id.et_net_no);
        etNetNo.setOnClickListener(clickListener);
        etYwyNo = (EditText)findViewById(R.id.et_ywy_no);
        tvPhone = (TextView)findViewById(R.id.et_phone);
        etMsgVerifyCode = (EditText)findViewById(R.id.et_msg_verify_code);
        etYwyNo.setOnClickListener(clickListener);
        verifyCodeView = (VerifyCodeView)findViewById(R.id.vcv_get_verify_code);
        verifyCodeView.setOnClickListener(clickListener);
        btnSave = (Button)findViewById(R.id.btn_save);
        btnSave.setOnClickListener(clickListener);

        // branchCode and salesmanCode hold the last values stored by these watchers.
        // getTerminalByHttp rereads the inputs instead.
        etNetNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of the branch code and rereads the salesman code each time.
                // For example, branch "123456" with salesman "0012" fires one lookup, while a 7th
                // branch character fires none. Each edit that lands on the exact lengths sends a
                // new request.
                salesmanCode = etYwyNo.getText().toString();
                if (salesmanCode.length() == 4 && s.length() == 6) {
                    branchCode = s.toString();
                    getPhoneByHttp(branchCode, salesmanCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etYwyNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the branch watcher, so the lookup fires from whichever field completes
                // the 6+4 pair last, whatever order the user types them in.
                branchCode = etNetNo.getText().toString();
                if (branchCode.length() == 6 && s.length() == 4) {
                    salesmanCode = s.toString();
                    getPhoneByHttp(branchCode, salesmanCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // user is read once here; getTerminalByHttp dereferences it only from a click, which comes
        // after onCreate.
        user = AppDataManager.getInstance().getUser();
    }

    private void initData() {

    }

    private void sendVerifyCode() {
        YDPSmsVerificationCodeReq smsVerificationCodeReq = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request request = new YDPSmsVerificationCodeReq.Request();
        // The phone comes from tvPhone, which holds the last lookup result. If no lookup has
        // succeeded, whatever the view currently shows is sent.
        request.setPhone(tvPhone.getText().toString().trim());
        request.setType("message_Request08");
        smsVerificationCodeReq.setData(request);
        smsVerificationCodeReq.setAction("capp.account.requestValiCode");
        smsVerificationCodeReq.setVersion("V1.0");
        // The shared sendCodeCallback is prepared with this screen's context before every post.
        // The other requests in this file post with true and skip initDialog.
        sendCodeCallback.initDialog(mContext);
        sendCodeCallback.postStringAsync(smsVerificationCodeReq, false);
    }

    public SecureHttpTask sendCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // The countdown starts only after a successful send. A failed send shows the server
            // remark and leaves the button as it was.
            if (verifyCodeView != null) {
                verifyCodeView.startToCountDown();
            }
        }
        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    //根据网点号和业务员号查询手机号
    public void getPhoneByHttp(String branchCode, String salesmanCode) {
        // The watchers store both codes in fields before calling this method, but the request is
        // built only from the parameters.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setBranchCode(branchCode);
        request.setSalesmanCode(salesmanCode);

        req.setData(request);
        req.setAction("capp.terminal.findPhone");
        req.setVersion("V1.0");

        getPhoneCallback.postStringAsync(req, true);
    }

    public SecureHttpTask getPhoneCallback = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq request, YDPFindBindRes response) {
            // The phone shown is getData().toString(). That same text is what sendVerifyCode later
            // sends and what the bind request carries.
            tvPhone.setText(response.getBody().getData().toString());
        }
        @Override
        public void onFalseMsg(YDPPrintSettingReq request, YDPFindBindRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public void getTerminalByHttp() {
        // All values are read from the views at click time. If the user edited a code without
        // completing a new 6+4 pair, the codes sent can differ from the pair used for the last
        // phone lookup.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        request.setBranchCode(etNetNo.getText().toString());
        request.setSalesmanCode(etYwyNo.getText().toString());
        request.setPhone(tvPhone.getText().toString());
        request.setMsgCode(etMsgVerifyCode.getText().toString());

        req.setData(request);
        req.setAction("capp.terminal.bind");
        req.setVersion("V1.0");

        bindCallback.postStringAsync(req, true);
    }

    public SecureHttpTask bindCallback = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq request, YDPFindBindRes response) {
            // 2 marks a terminal binding; the VIP setting screen stores 1 and the delete screen
            // resets the value to 0.
            AppDataManager.getPublicSP().putInt("is_vip", 2);
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
            finish();
        }
        @Override
        public void onFalseMsg(YDPPrintSettingReq request, YDPFindBindRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    @Override
    protected void onDestroy() {
        // Nulling verifyCodeView after destroy makes the null check in sendCodeCallback skip the
        // countdown if a reply arrives after the screen is gone.
        RxManager.getInstance().unRegister(this);
        if (verifyCodeView != null) {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        super.onDestroy();
    }

}
