/*
 * Shows the VIP customer account passed in by the caller. It lets the courier switch that account
 * on or off as the default billing account, or delete it. The intent extras "isvip" and "data"
 * seed printType and the labels in onCreate. After that, printType is the shared state: the switch
 * listener and the delete callback write it, and setDefaultBillAccountByHttp reads it. Toggling
 * sends one billing-account request and keeps the screen open. Deleting runs the confirmation,
 * then the delete request, then the same billing request with printType "0", and the screen closes
 * only when that last request succeeds while confirmDialog is still set.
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
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultBillAccountReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 关闭vip打印方式
 * 
 * 类型：Activity
 */

public class YDPPrintOrderVipSettingsActivity extends BaseActivity {
    /**打印类型*/
    private TextView printTypeText;
    /**VIP网点编号*/
    private TextView netNoText;
    /**VIP员工编号*/
    private TextView ywyNoText;
    /**保存*/
    private TextView saveButton;
    /**余额*/
    private TextView balanceText;
    /**确认对话框*/
    private MaterialDialogBuilder confirmDialog;
    
    /**登录用户实体*/
    private LoginUser user;
    /**合作伙伴信息*/
    private YDPFindPartnerRes.Response partnerInfo;
    /**当前打印类型，0 代表无默认打印账号；1 代表 VIP**/
    private String printType = "0";
    /**打印方式开关*/
    private Switch vipSwitch;
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order_settings);
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("星邮VIP客户账号");
        mActionBarManager.setTopRightText("删除");
        // The top-right text only opens the confirmation, and nothing is sent until its positive
        // button is pressed.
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
        balanceText = (TextView)findViewById(R.id.tv_balance);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save sends nothing itself. It opens the selection screen with no extras and
                // leaves the switch and stored type as they are.
                startActivity(new Intent(YDPPrintOrderVipSettingsActivity.this,
                        YDPPrintOrderSelectActivity.class));
            }
        });
        vipSwitch = (Switch) findViewById(R.id.iv_switch_button);
        vipSwitch.setOnCheckedChangeListener(switchListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // A missing extra gives null, which fails the "1" check below, so the switch shows off.
        // printType is rewritten by the switch listener or the delete callback before any request
        // reads it.
        printType = getIntent().getStringExtra("isvip");//判断的是该账号有没有绑定vip账号
        partnerInfo = (YDPFindPartnerRes.Response) getIntent().getSerializableExtra("data");
        // vipSwitch is assigned only in initView, so this relies on super.onCreate having already
        // built the views. The listener is off while the initial state is set, so no request is sent.
        vipSwitch.setOnCheckedChangeListener(null);
        if ("1".equals(printType)) {
            vipSwitch.setChecked(true);
        } else {
            vipSwitch.setChecked(false);
        }
        vipSwitch.setOnCheckedChangeListener(switchListener);
        if (partnerInfo != null) {
            netNoText.setText(partnerInfo.getExpressPartnerid());//net
            ywyNoText.setText(partnerInfo.getExpressValidation());//ywy
            // A null remaining count shows 未知 rather than an empty label. When the "data" extra is
            // absent, none of the three labels is set here.
            balanceText.setText(partnerInfo.getRemainNum() == null ? "未知":partnerInfo.getRemainNum());//balance
        }
        printTypeText.setText("星邮VIP客户账号");
    }
    
    public void dialog() {
        // Each call builds a new dialog and replaces the field. While it is open, the field is what
        // lets the billing callback finish this screen.
        confirmDialog = new MaterialDialogBuilder(mContext);
        confirmDialog.setMessage("确定删除");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open during the request. The delete callback dismisses it on
                // failure, and on success the later billing callback dismisses it and finishes.
                delVipByHttp();
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // Clearing the field matters here, because a later toggle whose billing request
                // succeeds would otherwise find a non-null dialog and close the screen.
                confirmDialog = null;
            }
        });
        confirmDialog.show();
    }
    
    /**
     * 关闭打印方式开关监听
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Example: turning the switch on sets "1", which setDefaultBillAccountByHttp maps to
            // operator type 1. Turning it off sets "0", which maps to 2.
            if (checked) {
                printType = "1";
            } else {
                printType = "0";
            }
            setDefaultBillAccountByHttp();
        }
    };
    
    /**
     *设置默认结账号callback
     */
    public SecureHttpTask setBillAccountCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq,
            YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            if (res.getBody() != null) {
                // printType is read when the response arrives, so a toggle made while a request is
                // in flight is the value that gets saved.
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
                // confirmDialog is set only while the delete confirmation is open. A plain toggle
                // therefore keeps the screen open, while the delete flow closes it.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    finish();
                }
            }
        }
        
        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq req, YDPRobOrderRes res) {
            // A failed billing request leaves default_print_type and confirmDialog untouched, so
            // in the delete flow the confirmation stays on screen.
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
        // Only printType "1" yields operator type 1, and "0" or any other value yields 2. The type
        // is fixed at 1 on this screen, while the terminal screen sends 2 through the same action.
        setBillAccount.setOperatorType("1".equals(printType)? 1 : 2);
        setBillAccount.setBranchCode("");
        setBillAccount.setType(1);
        setDefaultBillAccountReq.setData(setBillAccount);
        setDefaultBillAccountReq.setAction("cloudsKappApi.cloudsKappApi.default.billingAccount");
        setDefaultBillAccountReq.setVersion("V1.0");
        setBillAccountCallback.newPostStringAsync(setDefaultBillAccountReq,true);
    }
    
    /**
     * 删除VIP账号callback
     */
    public SecureHttpTask delVipCallback = new SecureHttpTask<YDPFindPartnerReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq req, YDPRobOrderRes res) {
            if (res.getBody() != null) {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
                // printType is forced to "0" and saved before the follow-up request. If that
                // request fails, the stored default already no longer says "1". The switch itself
                // is not changed.
                printType = "0";
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                setDefaultBillAccountByHttp();
            }
        }
        
        @Override
        public void onFalseMsg(YDPFindPartnerReq req, YDPRobOrderRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            // The confirmation must be opened again from the top-right text to retry the delete.
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    };
    /**
     * 删除VIP账号
     * capp.express.order.delPartner
     */
    public void delVipByHttp() {
        YDPFindPartnerReq delVipReq = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request delPartner = new YDPFindPartnerReq.Request();
        // The request carries only the courier id, and nothing from partnerInfo is sent.
        delPartner.setDeliveryManId(user.deliveryManId);
        delVipReq.setData(delPartner);
        delVipReq.setAction("capp.express.order.delPartner");
        delVipReq.setVersion("V1.0");
        delVipCallback.postStringAsync(delVipReq,true);
    }
}
