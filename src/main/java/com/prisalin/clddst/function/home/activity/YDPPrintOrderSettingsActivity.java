/*
 * Shows a binding passed in by the starting Intent and lets the user delete it. onCreate reads the
 * "isvip" extra to decide whether the "data" extra is a VIP partner record or a terminal binding.
 * It fills the two code views from that record and keeps vipFlag for later. The top-right action
 * opens a confirm dialog whose positive button posts one of two delete requests, chosen by
 * vipFlag. On a successful reply either callback resets the shared "is_vip" preference to 0 and
 * closes the screen, while the save button only opens the selection screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPPrintOrderSelectActivity;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintOrderSettingsActivity extends BaseActivity {

    /**
     * Set once in onCreate. A value of 1 selects the VIP branch both when filling the views and
     * when choosing the delete request; any other value selects the terminal branch.
     */
    private int vipFlag;
    /**
     * Rebuilt on each dialog() call; the callbacks dismiss whichever instance was built last.
     */
    private MaterialDialogBuilder confirmDialog;
    private TextView tvPrintType;
    private TextView tvNetNo;
    private TextView tvYwyNo;
    private TextView btnSave;
    private YDPFindPartnerRes.Response vipData;
    private YDPPrintTerminalFindBindRes.Response terminalData;
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order_settings);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        String type = getIntent().getStringExtra("extra_from");
        // The same extra_from check decides the title here and the type label in onCreate, so both
        // treat "MyActivity" the same way.
        setTopTitleAndLeftAndRight("MyActivity".equals(type) ? "捷邮快递员认证" : "捷邮电子面单设置");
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
        tvPrintType = (TextView)findViewById(R.id.tv_print_type);
        tvNetNo = (TextView)findViewById(R.id.tv_net_no);
        tvYwyNo = (TextView)findViewById(R.id.tv_ywy_no);
        btnSave = (TextView)findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YDPPrintOrderSettingsActivity.this, YDPPrintOrderSelectActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The text views used below are assigned in initView, so this code depends on
        // super.onCreate having already run initView.
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        String type = getIntent().getStringExtra("extra_from");
        // A missing "isvip" extra defaults to 1, so a caller that passes nothing is handled as the
        // VIP case. For example, isvip=2 makes the "data" extra be cast to the terminal response
        // type.
        vipFlag = getIntent().getIntExtra("isvip", 1);
        if (vipFlag == 1) {
            //vip
            vipData = (YDPFindPartnerRes.Response)getIntent().getSerializableExtra("data");
            // A missing "data" extra leaves both code views as laid out, but the type label below
            // is still set.
            if (vipData != null) {
                tvNetNo.setText(vipData.getExpressPartnerid());
                tvYwyNo.setText(vipData.getExpressValidation());
            }
            tvPrintType.setText("捷邮VIP客户账号");
        } else {
            //terminal
            terminalData = (YDPPrintTerminalFindBindRes.Response)getIntent().getSerializableExtra("data");
            if (terminalData != null) {
                tvNetNo.setText(terminalData.getBranch_code());
                tvYwyNo.setText(terminalData.getSalesman_code());
            }
            tvPrintType.setText("MyActivity".equals(type) ? "捷邮快递员认证" : "捷邮终端排班账号");
        }
    }

    public void dialog(){
        confirmDialog = new MaterialDialogBuilder(mContext);
        confirmDialog.setMessage("确定删除");
        confirmDialog.setCanceledOnTouchOutside(false);//点击外部不消失
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag captured in onCreate picks the endpoint: 1 posts delPartner and
                // anything else posts the terminal delBind. The dialog stays open until a callback
                // dismisses it.
                if (vipFlag == 1) {
                    delVipByHttp();
                } else {
                    findTerminalByHttp();
                }
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * A successful reply with a body shows the server remark, stores 0 in "is_vip", dismisses the
     * dialog and closes the screen. A successful reply with no body leaves both the dialog and the
     * screen open. A failed reply only shows the remark and dismisses the dialog.
     */
    public SecureHttpTask terminalDelCallback = new SecureHttpTask<YDPFindPartnerReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq request, YDPRobOrderRes response) {
            if (response.getBody() != null) {
                YDPUIUtils.showToastSafe(response.getBody().getRemark());
                AppDataManager.getPublicSP().putInt("is_vip", 0);
                confirmDialog.dismiss();
                finish();
            }
        }
        @Override
        public void onFalseMsg(YDPFindPartnerReq request, YDPRobOrderRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
            confirmDialog.dismiss();
        }
    };

    /**
     * Handles delPartner replies exactly as terminalDelCallback handles delBind replies, including
     * resetting "is_vip" to 0.
     */
    public SecureHttpTask delVipCallback = new SecureHttpTask<YDPFindPartnerReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq request, YDPRobOrderRes response) {
            if (response.getBody() != null) {
                YDPUIUtils.showToastSafe(response.getBody().getRemark());
                AppDataManager.getPublicSP().putInt("is_vip", 0);
                confirmDialog.dismiss();
                finish();
            }
        }
        @Override
        public void onFalseMsg(YDPFindPartnerReq request, YDPRobOrderRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
            confirmDialog.dismiss();
        }
    };

    /**
     * 删除
     */
    public void findTerminalByHttp() {
        // Only the logged-in delivery man's id is sent; the branch and salesman codes shown on
        // screen are not part of the request.
        YDPFindPartnerReq req = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();
        request.setDeliveryManId(user.deliveryManId);

        req.setData(request);
        req.setAction("capp.terminal.delBind");
        req.setVersion("V1.0");

        terminalDelCallback.postStringAsync(req, true);
    }

    /**
     * 删除vip
     */
    public void delVipByHttp() {
        // Built the same way as the terminal unbind, with only the delivery man's id, but posted
        // to the delPartner action.
        YDPFindPartnerReq req = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();
        request.setDeliveryManId(user.deliveryManId);

        req.setData(request);
        req.setAction("capp.express.order.delPartner");
        req.setVersion("V1.0");

        delVipCallback.postStringAsync(req, true);
    }
}
