/*
 * Lets the courier view and save a partner account id and password, plus a print on/off switch. As
 * the views are bound, findPartnerByHttp loads any saved credentials and fills both fields.
 * onCreate then restores the switch from the public preference default_print_type. Save runs
 * checkInput, then submitPartner posts the credentials; on success the switch value is stored as
 * the new default, setDefaultBillAccountByHttp sends it as a billing-account operation, and the
 * screen closes. The field printType is the shared state: the switch listener writes it and both
 * success callbacks read it.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPPrintOrderH5Activity;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultBillAccountReq;
import com.prisalin.clddst.function.home.net.YDPSetPartnerReq;
import com.prisalin.clddst.function.home.net.YDPSetPartnerRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * <p>Description: VIP客户账号设置界面<br>
 * <p>
 */

public class YDPPrintVipSettingActivity extends BaseActivity {
    /**
     * Logged-in user read in init; its delivery man id keys every request sent from this screen.
     */
    private LoginUser       currentUser;
    private EditText        accountEdit, pwdEdit;
    private TextView        printGuideText;
    private Switch          printSwitch;
    /**
     * Switch state as a string, "1" for on and "0" for off; it is the value written to
     * default_print_type and mapped to the billing operator type.
     */
    private String printType = "0";    //默认关闭

    /**
     * Keeps printType in step with the switch, including changes made by setChecked in onCreate
     * whenever that call actually changes the checked state.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {  //开启
                printType = "1";

            } else {              //关闭
                printType = "0";

            }
        }
    };

    public SecureHttpTask setPartnerCallback = new SecureHttpTask<YDPSetPartnerReq, YDPSetPartnerRes>() {

        @Override
        public void onTrueMsg(YDPSetPartnerReq req, YDPSetPartnerRes res) {
            // The default is saved only after the server accepts the credentials, so a rejected
            // save leaves the previously stored switch default in place.
            AppDataManager.getPublicSP().putString("default_print_type", printType);//保存开关值 作为默认

            // The billing request is fired and the screen finishes right away without waiting for
            // its reply; the reply's callback writes the same preference again.
            setDefaultBillAccountByHttp();
            YDPUIUtils.showToastSafe("保存成功");
            finish();

        }

        @Override
        public void onFalseMsg(YDPSetPartnerReq req, YDPSetPartnerRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    public void setDefaultBillAccountByHttp() {
        YDPSetDefaultBillAccountReq setDefaultBillAccountReq = new YDPSetDefaultBillAccountReq();
        YDPSetDefaultBillAccountReq.Request request = new YDPSetDefaultBillAccountReq.Request();
        String terminal = AppDataManager.getPublicSP().getString("terminal", "");
        YDPPrintTerminalFindBindRes.Response response = new Gson().fromJson(terminal, YDPPrintTerminalFindBindRes.Response.class);
        request.setKappId(currentUser.deliveryManId);
        // Maps the switch to the operator type: printType "1" gives 1, and any other value, such
        // as "0", gives 2.
        request.setOperatorType("1".equals(printType) ? 1 : 2);//开关开启传1，否则传2
        request.setBranchCode("");//网点编码，暂时为空
        request.setType(1);//操作类型，默认为1
        setDefaultBillAccountReq.setData(request);
        setDefaultBillAccountReq.setAction("cloudsKappApi.cloudsKappApi.default.billingAccount");
        setDefaultBillAccountReq.setVersion("V1.0");

        setDefaultBillAccountCallback.newPostStringAsync(setDefaultBillAccountReq, true);
    }

    public SecureHttpTask setDefaultBillAccountCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {

            // With a body present the preference is saved again, the server's remark is shown and
            // the screen is closed; a null body is ignored without any message.
            if (res.getBody() != null) {

                AppDataManager.getPublicSP().putString("default_print_type", printType);//保存开关值 作为默认
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
                finish();
            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_vip_setting);
        // findPartnerByHttp and the save requests read currentUser's delivery man id, so it has to
        // be set before any of them run.
        currentUser = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("星通VIP客户账号");
    }


    @Override
    protected void initView() {
        super.initView();

        accountEdit = (EditText) findViewById(R.id.et_id);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        printGuideText = (TextView) findViewById(R.id.tv_get);
        printSwitch = (Switch) findViewById(R.id.iv_switch_button);
        Button saveButton = (Button) findViewById(R.id.btn_save);

        printSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // The credential lookup starts while the view is being set up; its callback fills the two
        // fields, so they must already be bound above.
        findPartnerByHttp();

        // Asks for a numeric keyboard for the account id; setRawInputType leaves the key listener
        // unchanged, so other characters are not blocked.
        accountEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkInput passes; checkInput shows its own toast on
                // failure.
                if (checkInput()) {
                    submitPartner();
                }
            }
        });

        printGuideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YDPPrintVipSettingActivity.this, YDPPrintOrderH5Activity.class);
                startActivity(intent);
            }
        });
    }

    public void findPartnerByHttp() {
        YDPFindPartnerReq findPartnerReq = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();

        request.setDeliveryManId(currentUser.deliveryManId);
        findPartnerReq.setData(request);
        findPartnerReq.setAction("capp.express.order.findPartner");
        findPartnerReq.setVersion("V1.0");
        findPartnerCallback.postStringAsync(findPartnerReq, true);
    }

    public SecureHttpTask findPartnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {

        @Override
        public void onTrueMsg(YDPFindPartnerReq req, YDPFindPartnerRes res) {
            // A reply whose body is missing or whose result flag is false leaves the fields as
            // they are, with no message.
            if (res.getBody() != null && res.getBody().isResult()) {
                if (res.getBody().getData() != null) {
                    YDPFindPartnerRes.Response data = res.getBody().getData();
                    // Both fields are filled only when id and password are both non-empty; if
                    // either is blank, neither is set.
                    if (YDPStringUtils.isEmpty(data.getExpressPartnerid()) || YDPStringUtils.isEmpty(data.getExpressValidation())) {
                        return;
                    }
                    accountEdit.setText(data.getExpressPartnerid());
                    pwdEdit.setText(data.getExpressValidation());
                } else {
                    // A successful reply with no data shows the server remark instead.
                    YDPUIUtils.showToastSafe(res.getBody().getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq req, YDPFindPartnerRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    private void submitPartner() {
        YDPSetPartnerReq setPartnerReq = new YDPSetPartnerReq();
        YDPSetPartnerReq.Request request = new YDPSetPartnerReq.Request();
        request.setDeliveryManId(currentUser.getDeliveryManId());
        request.setExpressPartnerid(accountEdit.getText().toString().trim());
        request.setExpressValidation(pwdEdit.getText().toString().trim());
        setPartnerReq.setData(request);
        setPartnerReq.setAction("capp.express.order.setPartner");
        setPartnerReq.setVersion("V1.0");
        setPartnerCallback.postStringAsync(setPartnerReq, true);
    }

    /**
     * Validates the trimmed inputs: the account must be non-empty and at least 6 characters, and
     * the password non-empty; every failure shows the same format toast. For example, an account
     * "12345" has length 5, fails the check against 6 and returns false before the password is
     * looked at.
     */
    private boolean checkInput() {
        String accString = accountEdit.getText().toString().trim();
        String pwdString = pwdEdit.getText().toString().trim();
        if (YDPStringUtils.isEmpty(accString)) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        } else {
            if (accString.length() < 6) {
                YDPUIUtils.showToastSafe("账号密码格式不正确");
                return false;
            }
        }
        if (YDPStringUtils.isEmpty(pwdString)) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        } else {
            if (accString.length() < 1) {

                YDPUIUtils.showToastSafe("账号密码格式不正确");
                return false;

            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved switch default, "0" when nothing was stored; printSwitch must already
        // be bound by initView when this runs.
        printType = AppDataManager.getPublicSP().getString("default_print_type", "0");
        if ("1".equals(printType)) {
            printSwitch.setChecked(true);//开启
        } else {
            printSwitch.setChecked(false);//关闭

        }
    }
}
