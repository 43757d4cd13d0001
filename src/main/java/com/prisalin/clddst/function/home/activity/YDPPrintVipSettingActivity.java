/*
 * Lets the logged-in delivery man enter or edit a VIP partner account id and validation value.
 * initView fetches any saved pair and prefills both inputs when both parts are non-empty. Save
 * runs local validation and then posts the trimmed pair; on success the shared "is_vip" preference
 * becomes 1 and the screen closes. A link view opens an H5 page.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPSetPartnerReq;
import com.prisalin.clddst.function.home.net.YDPSetPartnerRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintVipSettingActivity extends BaseActivity {

    private LoginUser user;
    private EditText etId;
    private EditText etPwd;
    private TextView tvGet;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_vip_setting);
        // findPartnerByHttp, called from initView, dereferences user immediately, so user must be
        // set before initView runs.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.print_order_setting));
    }

    @Override
    protected void initView() {
        super.initView();
        etId = (EditText)findViewById(R.id.et_id);
        etPwd = (EditText)findViewById(R.id.et_pwd);
        tvGet = (TextView)findViewById(R.id.tv_get);
        Button btnSave = (Button)findViewById(R.id.btn_save);
        // The fetch starts before the listeners are attached. Its reply fills etId and etPwd
        // asynchronously, so text the user types first can be overwritten.
        findPartnerByHttp();
        // setRawInputType asks for a numeric keyboard without changing how the field's text is
        // displayed.
        etId.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    saveExpressPartner();
                }
            }
        });
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YDPPrintVipSettingActivity.this, YDPPrintOrderH5Activity.class);
                startActivity(intent);
            }
        });
    }

    public void findPartnerByHttp() {
        YDPFindPartnerReq req = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.express.order.findPartner");
        req.setVersion("V1.0");

        findPartnerCallback.postStringAsync(req, true);
    }

    public SecureHttpTask findPartnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq request, YDPFindPartnerRes response) {
            // A body whose result is false is ignored with no message. A true result with no data
            // shows the remark. Data with either part empty leaves the inputs as they are.
            if (response.getBody() != null && response.getBody().isResult()) {
                if (response.getBody().getData() != null) {
                    YDPFindPartnerRes.Response data = response.getBody().getData();
                    if (!YDPStringUtils.isEmpty(data.getExpressPartnerid()) && !YDPStringUtils.isEmpty(data.getExpressValidation())) {
                        etId.setText(data.getExpressPartnerid());
                        etPwd.setText(data.getExpressValidation());
                    }
                } else {
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }
        @Override
        public void onFalseMsg(YDPFindPartnerReq request, YDPFindPartnerRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    private void saveExpressPartner() {
        YDPSetPartnerReq setPartnerReq = new YDPSetPartnerReq();
        YDPSetPartnerReq.Request request = new YDPSetPartnerReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        // Values are trimmed the same way validateInput trims them, so the text that passed the
        // checks is exactly what is sent.
        request.setExpressPartnerid(etId.getText().toString().trim());
        request.setExpressValidation(etPwd.getText().toString().trim());
        setPartnerReq.setData(request);
        setPartnerReq.setAction("capp.express.order.setPartner");
        setPartnerReq.setVersion("V1.0");

        setPartnerCallback.postStringAsync(setPartnerReq, true);
    }

    public SecureHttpTask setPartnerCallback = new SecureHttpTask<YDPSetPartnerReq, YDPSetPartnerRes>() {
        @Override
        public void onTrueMsg(YDPSetPartnerReq request, YDPSetPartnerRes response) {
            // 1 marks a VIP binding, distinct from the 2 stored by the terminal bind and the 0
            // stored after deletion.
            AppDataManager.getPublicSP().putInt("is_vip", 1);
            YDPUIUtils.showToastSafe("保存成功");
            finish();
        }
        @Override
        public void onFalseMsg(YDPSetPartnerReq request, YDPSetPartnerRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());

        }
    };

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, each with the same toast. The trimmed
        // id must be non-empty and at least 6 characters long, and the trimmed password must be
        // non-empty. For example, id "12345" fails on length even when a password is entered.
        String id = etId.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (YDPStringUtils.isEmpty(id)) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        }

        if (id.length() < 6) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        }

        if (YDPStringUtils.isEmpty(pwd)) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        }

        if (id.length() < 1) {
            YDPUIUtils.showToastSafe("账号密码格式不正确");
            return false;
        }
        return true;

    }


}
