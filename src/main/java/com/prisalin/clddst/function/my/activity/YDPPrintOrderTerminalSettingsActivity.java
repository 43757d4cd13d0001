/*
 * Shows a bound terminal account (branch code, salesman code, remaining balance) taken from the
 * "data" extra and lets the courier make it the default print account or delete the binding. The
 * switch starts from the "isvip" extra, and each user toggle sends a billing-account request
 * through setDefaultBillAccountByHttp. Deleting runs through a confirmation dialog, then the
 * unbind request, then a billing-account request with the flag reset to "0". Throughout, the
 * dialog field tells defaultAccountCallback whether to close the screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultBillAccountReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintOrderTerminalSettingsActivity extends BaseActivity {

    private LoginUser user;
    private TextView printTypeText;
    private TextView netNoText;
    private TextView ywyNoText;
    private TextView saveButton;
    private TextView balanceText;
    private Switch switchButton;
    private YDPPrintTerminalFindBindRes.Response terminalInfo;
    /**
     * "2" marks this terminal account as the default; the checked listener and the delete reply
     * set it to "2" or "0", and the request turns it into operatorType.
     */
    private String vipFlag = "0";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order_settings);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        getIntent().getStringExtra("extra_from");

        setTopTitleAndLeftAndRight("星邦终端排班账号");

        // The right action-bar text opens a confirmation dialog rather than deleting at once.
        mActionBarManager.setTopRightText("删除");
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        printTypeText = (TextView) findViewById(R.id.tv_print_type);
        netNoText = (TextView) findViewById(R.id.tv_net_no);
        ywyNoText = (TextView) findViewById(R.id.tv_ywy_no);
        saveButton = (TextView) findViewById(R.id.btn_save);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save sends no request of its own; it only opens the selection screen, whose
                // onResume reloads the default type from the server.
                startActivity(new Intent(YDPPrintOrderTerminalSettingsActivity.this, YDPPrintOrderSelectActivity.class));
            }
        });

        switchButton = (Switch) findViewById(R.id.iv_switch_button);
        switchButton.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();

        vipFlag = getIntent().getStringExtra("isvip");
        // The listener is detached while the initial state is applied, so setting the switch from
        // the extra does not fire a billing-account request.
        switchButton.setOnCheckedChangeListener(null);
        if ("2".equals(vipFlag)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        switchButton.setOnCheckedChangeListener(checkedListener);
        terminalInfo = (YDPPrintTerminalFindBindRes.Response) getIntent().getSerializableExtra("data");
        if (terminalInfo != null) {
            netNoText.setText(terminalInfo.getBranch_code());
            ywyNoText.setText(terminalInfo.getSalesman_code());
            // A missing remaining count shows placeholder text instead of an empty field.
            balanceText.setText(terminalInfo.getRemainNum() == null ? "未知" : terminalInfo.getRemainNum());
        }
        printTypeText.setText("星邦快递员认证");
    }
    private MaterialDialogBuilder dialog;
    public void dialog() {
        // A new dialog replaces the field on each open; Confirm leaves it set until a reply
        // arrives, while Cancel dismisses it and clears the field.
        dialog = new MaterialDialogBuilder(mContext);
        dialog.setMessage("确定删除");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Confirm only starts the unbind; the dialog is closed later by the delete or
        // billing-account callback.
        deleteTerminalBindByHttp();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.show();
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs only for toggles made after onCreate, because the listener is removed during
            // the initial setChecked.
            if (isChecked) {
                vipFlag = "2";
            } else {
                vipFlag = "0";
            }
            setDefaultBillAccountByHttp();
        }
    };

    /**
     * dialog is non-null only while the delete confirmation is open. So a plain switch
     * toggle shows the remark and keeps this screen, while the request that follows a delete
     * closes it.
     */
    public SecureHttpTask defaultAccountCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            if (dialog!=null){
                dialog.dismiss();
                finish();
            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    public void setDefaultBillAccountByHttp() {
        YDPSetDefaultBillAccountReq setDefaultBillAccountReq = new YDPSetDefaultBillAccountReq();
        YDPSetDefaultBillAccountReq.Request request = new YDPSetDefaultBillAccountReq.Request();
        String json = AppDataManager.getPublicSP().getString("terminal", "");
        YDPPrintTerminalFindBindRes.Response terminal = new Gson().fromJson(json, YDPPrintTerminalFindBindRes.Response.class);
        request.setKappId(user.deliveryManId);
        // For example, vipFlag "2" sends operatorType 1, and "0" or any other value sends 2; type
        // is fixed at 2, the value switchs on the selection screen maps to the terminal label.
        request.setOperatorType("2".equals(vipFlag) ? 1 : 2);
        request.setBranchCode("");
        request.setType(2);
        setDefaultBillAccountReq.setData(request);

        setDefaultBillAccountReq
                .setAction("cloudsKappApi.cloudsKappApi.default.billingAccount");

        setDefaultBillAccountReq.setVersion("V1.0");
        defaultAccountCallback.newPostStringAsync(setDefaultBillAccountReq, true);
    }

    public void deleteTerminalBindByHttp() {
        YDPFindPartnerReq deleteReq = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();
        // The unbind request carries only the delivery man id; no terminal identifier is sent.
        request.setDeliveryManId(user.deliveryManId);
        deleteReq.setData(request);
        deleteReq.setAction("capp.terminal.delBind");
        deleteReq.setVersion("V1.0");
        deleteCallback.postStringAsync(deleteReq, true);

    }

    public SecureHttpTask deleteCallback = new SecureHttpTask<YDPFindPartnerReq, YDPRobOrderRes>() {

        @Override
        public void onTrueMsg(YDPFindPartnerReq req, YDPRobOrderRes res) {
            if (res.getBody() != null) {
                    YDPUIUtils.showToastSafe(res.getBody().getRemark());
                    // After unbinding, fall back to the default print type
                    vipFlag = "0";
                    // Written under the same key the selection screen stores, so readers of the
                    // preference see the reset before that screen reloads it.
                    AppDataManager.getPublicSP().putString("default_print_type", vipFlag);
                // The dialog field is still set when this request runs, so its success reply
                // closes the screen.
                setDefaultBillAccountByHttp();

             }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq req, YDPRobOrderRes res) {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            // A failed unbind closes and clears the dialog, so the reply to a later switch toggle
            // does not finish the screen.
            dialog.dismiss();
            dialog = null;
        }

    };

}
