/*
 * Binds a terminal scheduling account from a branch code, a salesman code, a looked-up phone
 * number and an SMS code, then sets it as the default billing account. Typing in the two code
 * fields triggers a phone lookup once they reach 6 and 4 characters. The verify-code view sends an
 * SMS to that phone, and Save sends the bind request. A successful bind saves printType and chains
 * setDefaultBillAccountByHttp, whose success saves it again and finishes the screen. The switch
 * only sets printType ("2" on, "0" off), which the billing request turns into operator type 1 or
 * 2.
 */
package com.prisalin.clddst.function.my.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.home.net.YDPFindBindRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultBillAccountReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 使用终端编号
 */

public class YDPPrintTerminalActivity extends BaseActivity {
    /**网点编号*/
    private EditText netNoEdit;
    /**业务员编号*/
    private EditText ywyNoEdit;
    /**手机号码*/
    private TextView phoneText;
    /**短信验证码*/
    private EditText msgCodeEdit;
    /**获取验证码*/
    private VerifyCodeView verifyCodeView;
    /**保存*/
    private Button saveButton;
    
    /**登录用户实体*/
    private LoginUser user;
    /**当前打印类型，0 代表无默认打印账号；2 代表 业务员子账号**/
    private String printType = "0";
    /**网店编号*/
    private String branchCode;
    /**业务员编号*/
    private String salesmanCode;
    /**打印方式开关*/
    private Switch vipSwitch;
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_terminal);
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("星邮终端排班账号");
    }
    
    @Override
    protected void initView() {
        super.initView();
        netNoEdit = (EditText) findViewById(R.id.et_net_no);
        // Clicks on the two edit fields reach clickListener but match no case, so they do nothing.
        netNoEdit.setOnClickListener(clickListener);
        ywyNoEdit = (EditText) findViewById(R.id.et_ywy_no);
        phoneText = (TextView) findViewById(R.id.et_phone);
        msgCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        ywyNoEdit.setOnClickListener(clickListener);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        verifyCodeView.setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btn_save);
        vipSwitch = (Switch) findViewById(R.id.iv_switch_button);
        // The listener is attached before onCreate sets the switch, so the initial setChecked
        // there can also write printType.
        vipSwitch.setOnCheckedChangeListener(switchListener);
        saveButton.setOnClickListener(clickListener);
        // Each keystroke reloads the other code from its field. The lookup fires only when both
        // lengths match exactly: 6 characters in the branch field and 4 in the salesman field.
        netNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                salesmanCode = ywyNoEdit.getText().toString();
                // Example: with "0012" in the salesman field, typing the sixth branch character to
                // make "123456" sends one lookup. A seventh character stops further lookups, but
                // phoneText keeps the last number found.
                if (salesmanCode.length() == 4 && charSequence.length() == 6) {
                    branchCode = charSequence.toString();
                    getPhoneByHttp(branchCode, salesmanCode);
                }
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
            
            }
        });
        ywyNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                branchCode = netNoEdit.getText().toString();
                // This mirrors the watcher above: 6 characters in the branch field and 4 here.
                if (branchCode.length() == 6 && charSequence.length() == 4) {
                    // branchCode and salesmanCode are reassigned on every keystroke but only used
                    // for the lookup, because bindTerminalByHttp reads the fields directly.
                    salesmanCode = charSequence.toString();
                    getPhoneByHttp(branchCode, salesmanCode);
                }
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
            
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        printType = getIntent().getStringExtra("isvip");//判断的是该账号有没有绑定vip账号
        // setChecked notifies switchListener only when the state actually changes. printType
        // therefore ends up as "2" or "0" from the listener, or stays the raw extra, which may be
        // null or some other value.
        if ("2".equals(printType)) {
            vipSwitch.setChecked(true);
        } else {
            vipSwitch.setChecked(false);
        }
    }
    
    /**
     *设置默认结账号callback
     */
    public SecureHttpTask setBillAccountCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            if (res.getBody() != null) {
                // This request is sent only from bindCallback, so its success is the last step of
                // binding and always finishes the screen, unlike the VIP screen.
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
                finish();
            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
    /**
     * 设置默认结账号
     * cloudsKappApi.cloudsKappApi.default.billingAccount
     */
    public void setDefaultBillAccountByHttp() {
        YDPSetDefaultBillAccountReq setDefaultBillAccountReq = new YDPSetDefaultBillAccountReq();
        YDPSetDefaultBillAccountReq.Request setBillAccount = new YDPSetDefaultBillAccountReq.Request();
        String terminalRes = AppDataManager.getPublicSP().getString("terminal", "");
        YDPPrintTerminalFindBindRes.Response terminalResponse = new Gson().fromJson(terminalRes, YDPPrintTerminalFindBindRes.Response.class);
        setBillAccount.setKappId(user.deliveryManId);//快递员id
        // Only printType "2" gives operator type 1, and "0" or an unchanged extra gives 2.
        // Example: with the switch on at save time, the request goes out as type 2 with operator
        // type 1.
        setBillAccount.setOperatorType("2".equals(printType)? 1 : 2);
        setBillAccount.setBranchCode("");
        setBillAccount.setType(2);
        setDefaultBillAccountReq.setData(setBillAccount);
        setDefaultBillAccountReq.setAction("cloudsKappApi.cloudsKappApi.default.billingAccount");
        setDefaultBillAccountReq.setVersion("V1.0");
        setBillAccountCallback.newPostStringAsync(setDefaultBillAccountReq,true);
    }

    /**
     * 发送短信验证码
     */
    public SecureHttpTask sendCodeCallback = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // The countdown starts only after the server accepts. A failure shows the server remark and does
            // not start the countdown.
            if (verifyCodeView != null) {
                verifyCodeView.startToCountDown();
            }
        }
        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
    
    private void sendVerifyCode() {
        YDPSmsVerificationCodeReq smsVerificationCodeReq = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request smsVerificationCodeRequest =
                new YDPSmsVerificationCodeReq.Request();
        // The phone comes from phoneText, which only the lookup fills. Before a successful lookup,
        // the request carries whatever that view currently shows.
        smsVerificationCodeRequest.setPhone(phoneText.getText().toString().trim());
        smsVerificationCodeRequest.setType("message_Request08");
        smsVerificationCodeReq.setData(smsVerificationCodeRequest);
        smsVerificationCodeReq.setAction("capp.account.requestValiCode");
        smsVerificationCodeReq.setVersion("V1.0");
        sendCodeCallback.initDialog(mContext);
        sendCodeCallback.postStringAsync(smsVerificationCodeReq,false);
    }
    /**
     * 查询手机号码接口callback
     */
    public SecureHttpTask findPhoneCallback = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            // The response data is shown through toString. Both sendVerifyCode and
            // bindTerminalByHttp then read the phone back from this view.
            phoneText.setText(res.getBody().getData().toString());
        }
        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
    /**
     * 查询手机号码接口
     * capp.terminal.findPhone
     */
    public void getPhoneByHttp(String mBranchCode,String mSalesmanCode) {
        YDPPrintSettingReq findPhoneReq = new YDPPrintSettingReq();
        // This uses the same request type as the bind, but only the branch and salesman codes are
        // filled.
        YDPPrintSettingReq.Request findPhone = new YDPPrintSettingReq.Request();
        findPhone.setBranchCode(mBranchCode);
        findPhone.setSalesmanCode(mSalesmanCode);
        findPhoneReq.setData(findPhone);
        findPhoneReq.setAction("capp.terminal.findPhone");
        findPhoneReq.setVersion("V1.0");
        findPhoneCallback.postStringAsync(findPhoneReq,true);
    }
    /**
     * 绑定终端账号callback
     */
    public SecureHttpTask bindCallback = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            // printType is saved here and again in setBillAccountCallback. If the billing request
            // then fails, the bind and this saved value remain and the screen stays open.
            AppDataManager.getPublicSP().putString("default_print_type", printType);
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            setDefaultBillAccountByHttp();
        }
        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     *  终端账号
     *  capp.terminal.bind
     */
    public void bindTerminalByHttp() {
        YDPPrintSettingReq bindReq = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request terminal = new YDPPrintSettingReq.Request();
        terminal.setDeliveryManId(user.deliveryManId);//快递员id
        // The codes are read from the edit fields at bind time.
        terminal.setBranchCode(netNoEdit.getText().toString());//网点编号
        terminal.setSalesmanCode(ywyNoEdit.getText().toString());//业务员编号
        terminal.setPhone(phoneText.getText().toString());//手机号码
        terminal.setMsgCode(msgCodeEdit.getText().toString());//短信验证码
        bindReq.setData(terminal);
        bindReq.setAction("capp.terminal.bind");
        bindReq.setVersion("V1.0");
        bindCallback.postStringAsync(bindReq,true);
    }
    
    @Override
    protected void onDestroy() {
        // Destroying and nulling verifyCodeView lets sendCodeCallback skip the countdown if its
        // reply arrives after the screen is gone.
        RxManager.getInstance().unRegister(this);
        if (verifyCodeView != null) {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        super.onDestroy();
    }
    /**
     * 关闭打印方式开关监听
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Toggling sends no request here. The value is used only when Save leads to
            // setDefaultBillAccountByHttp.
            if (checked) {
                printType = "2";
            } else {
                printType = "0";
            }
        }
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.vcv_get_verify_code:
                    sendVerifyCode();
                    break;
                case R.id.btn_save:
                    KeyBoardUtils.hideKeyboard(getWindow());
                    bindTerminalByHttp();
                    break;
                case R.id.iv_delete_verify:
                    verifyCodeView.setText("");
                    break;
                case R.id.tv_server_deal:
                    ActivityNavigator.goToServiceAgreementActivity(mContext);
                    break;
            }
        }
    };
}
