/*
 * Lets a courier link a branch number and a salesman number to this account. When the branch field
 * holds exactly 6 characters and the salesman field holds exactly 4, the linked phone number is
 * fetched and shown. The user then requests an SMS code for that phone, types it in, and taps
 * save. Save posts a bind request that includes the logged-in user's delivery-man id. Each of the
 * three SecureHttpTask fields handles one server action: sending the code, looking up the phone,
 * and binding. A successful bind closes the screen.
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

/**
 * @Description 绑定终端
 */
public class YDPIdentifyEmployeelActivity extends BaseActivity {

    /**
     * 网点号
     */
    private EditText netNoEdit;
    /**
     * 业务员号
     */
    private EditText salesmanNoEdit;
    /**
     * 输入验证码
     */
    private EditText verifyCodeEdit;
    /**
     * 手机号
     */
    private TextView phoneText;
    /**
     * 获取验证码
     */
    private VerifyCodeView verifyCodeView;
    /**
     * 保存
     */
    private Button saveButton;
    /**
     * 登录用户对象
     */
    private LoginUser user;

    /**
     * 业务员代码
     */
    private String salesmanCode;
    /**
     * 网点代码
     */
    private String branchCode;

    @Override
    protected void init() {
        super.init();
        // The layout has to be set before initView, because initView finds every field by id
        // inside it.
        setContentView(R.layout.activity_ydp_terminal);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("韵达快递员认证");
    }

    @Override
    protected void initView() {
        super.initView();
        netNoEdit = (EditText) findViewById(R.id.et_net_no);
        netNoEdit.setOnClickListener(clickListener);
        salesmanNoEdit = (EditText) findViewById(R.id.et_ywy_no);
        phoneText = (TextView) findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        salesmanNoEdit.setOnClickListener(clickListener);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        verifyCodeView.setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(clickListener);

        // Each watcher reads the other field's current text, so the lookup fires no matter which
        // field is filled last.
        netNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                salesmanCode = salesmanNoEdit.getText().toString();
                //当业务员与网点输入都完成时，根据网点与业务员号反显 手机号
                if (salesmanCode.length() == 4) {
                    if (s.length() == 6) {
                        branchCode = s.toString();
                        getPhoneByHttp(branchCode, salesmanCode);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        salesmanNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                branchCode = netNoEdit.getText().toString();
                //当网点与业务员输入都完成时，根据网点与业务员号反显 手机号
                if (branchCode.length() == 6) {
                    if (s.length() == 4) {
                        salesmanCode = s.toString();
                        getPhoneByHttp(branchCode, salesmanCode);
                    }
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
        // The user is loaded once here, and getTerminalByHttp later reads its deliveryManId, so it
        // must be non-null by the time save is tapped.
        user = AppDataManager.getInstance().getUser();
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked view, because this one listener is shared by the
            // widgets registered in initView.
            int i = v.getId();
            if (i == R.id.iv_delete_verify) {
                //清除验证码
                verifyCodeView.setText("");

            } else if (i == R.id.tv_server_deal) {
                //服务协议
                ActivityNavigator.goToServiceAgreementActivity(mContext);

            } else if (i == R.id.vcv_get_verify_code) {
                //获取验证码
                requestVerifyCode();

            } else if (i == R.id.btn_save) {
                //绑定
                KeyBoardUtils.hideKeyboard(
                        getWindow());
                // The keyboard is hidden before the bind request is posted.
                getTerminalByHttp();

            }
        }
    };

    /**
     * 发送验证码
     */
    public SecureHttpTask smsCodeRequest = new SecureHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // onDestroy sets verifyCodeView to null, so a response that arrives after the screen
            // is gone skips the countdown.
            if (verifyCodeView != null) {
                verifyCodeView.startToCountDown();
            }
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 根据网点号和业务员查询手机号
     */
    public SecureHttpTask phoneLookupRequest = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            // The phone field shows the string form of the response data object.
            phoneText.setText(res.getBody().getData().toString());
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 绑定终端
     */
    public SecureHttpTask bindRequest = new SecureHttpTask<YDPPrintSettingReq, YDPFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            // On success the server's remark is shown and the screen closes; on failure the form
            // stays open so the user can retry.
            finish();
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPFindBindRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        //发送验证码
        YDPSmsVerificationCodeReq postBody = new YDPSmsVerificationCodeReq();

        YDPSmsVerificationCodeReq.Request data = new YDPSmsVerificationCodeReq.Request();
        // The number comes from the phone field, which the lookup fills in. Requesting a code
        // before the lookup has succeeded sends whatever that field currently shows, trimmed.
        data.setPhone(phoneText.getText() .toString().trim());//phone
        data.setType("message_Request09");
        postBody.setData(data);

        postBody.setAction("capp.account.requestValiCode");
        postBody.setVersion("V1.0");
        // This is the only one of the three requests that calls initDialog before posting, and it
        // passes false where the other two pass true.
        smsCodeRequest.initDialog(mContext);
        smsCodeRequest.postStringAsync(postBody, false);
    }

    /**
     * 根据网点号和业务员号查询对应手机号
     */
    public void getPhoneByHttp(String branchCode, String salesmanCode) {
        YDPPrintSettingReq postBody = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request data = new YDPPrintSettingReq.Request();
        data.setBranchCode(branchCode);
        data.setSalesmanCode(salesmanCode);
        postBody.setData(data);
        // Only the branch and salesman codes are sent; the response body data becomes the
        // displayed phone.
        postBody.setAction("capp.terminal.findPhone");//capp.terminal.findPhone：根据网点号和业务员号查询对应手机号
        postBody.setVersion("V1.0");
        phoneLookupRequest.postStringAsync(postBody, true);
    }

    /**
     * 绑定终端
     */
    public void getTerminalByHttp() {
        YDPPrintSettingReq postBody = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request data = new YDPPrintSettingReq.Request();
        // Besides the courier id, the bind request reads every form value from its widget at save
        // time, so it uses the latest edits rather than the codes cached by the watchers.
        data.setDeliveryManId(user.deliveryManId);//快递员
        // These values are read from the edit fields at bind time.
        data.setBranchCode(netNoEdit.getText().toString());//网点
        data.setSalesmanCode(salesmanNoEdit.getText().toString());//业务员号
        data.setPhone(phoneText.getText().toString());//手机号
        // The verification code is also read directly from its field at bind time.
        data.setMsgCode(verifyCodeEdit.getText().toString());//验证码
        postBody.setData(data);
        postBody.setAction("capp.terminal.bind");
        postBody.setVersion("V1.0");
        bindRequest.postStringAsync(postBody, true);
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered from RxManager, then the code view is destroyed and set to
        // null, and only after that does the base class tear down.
        RxManager.getInstance().unRegister(this);
        if (verifyCodeView != null) {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        super.onDestroy();
    }
}
