/*
 * Shows the courier's electronic waybill print-account options (VIP account, terminal account,
 * cainiao authorization) and routes a tap either to a setup screen or to a settings screen,
 * depending on what the server already holds. Each onResume fires three asynchronous requests: the
 * default print type, the express partner and the terminal binding. Their callbacks fill
 * printType, partner and terminal, and write the shared preferences keys "default_print_type" and
 * "terminal". The click handlers read those fields, so a tap made before the replies arrive sees
 * the values from the previous load or the initial defaults.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoRes;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.home.net.YDPFindPartnerRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintOrderSelectActivity extends BaseActivity {


    private ImageView vipSelectImage;
    private ImageView terminalSelectImage;
    private ImageView partnerImage;
    private LinearLayout vipLayout;
    private LinearLayout terminalLayout;
    /**
     * Logged-in user, read once in onCreate; each request builder below dereferences it for the
     * delivery man id.
     */
    private LoginUser user;
    /**
     * Last express-partner record from findPartner; it is null until a flagged reply arrives and
     * after a failed reply, either of which sends a VIP tap to the setup screen.
     */
    private YDPFindPartnerRes.Response partner;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_print_order_select);
    }

    /**
     * Terminal binding from findBind, cleared on failure; its branch code and phone decide which
     * screen toTerminalSettings opens.
     */
    private YDPPrintTerminalFindBindRes.Response terminal;
    private TextView vipDefaultText;
    private TextView terminalDefaultText;
    private TextView cainiaoText;
    private TextView cainiaoDefaultText;
    private LinearLayout cainiaoLayout;
    private ImageView cainiaoImage;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        setTopTitleAndLeft("快递电子面单设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in onResume, so the requests fired on each resume all reuse this
        // one user object.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that returning from a child settings screen shows changes
        // made there; the three requests run independently and their replies may arrive in any
        // order.
        getDefaultBillAccountByHttp();
        findPartnerByHttp();
        findTerminalBindByHttp();


    }

    @Override
    protected void initView() {
        super.initView();
        vipSelectImage = (ImageView) findViewById(R.id.iv_from_vip_select_account);
        terminalSelectImage = (ImageView) findViewById(R.id.iv_from_terminal_select_account);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        terminalLayout = (LinearLayout) findViewById(R.id.ll_terminal);
        cainiaoImage = (ImageView) findViewById(R.id.iv_cainiao);
        vipDefaultText = (TextView) findViewById(R.id.tv_defalut_vip);
        terminalDefaultText = (TextView) findViewById(R.id.tv_defalut_terminal);
        cainiaoText = (TextView)findViewById(R.id.tv_cainiao);
        cainiaoDefaultText = (TextView)findViewById(R.id.tv_defalut_cainiao);
        cainiaoLayout = (LinearLayout) findViewById(R.id.ll_cainiao);
        vipLayout.setOnClickListener(clickListener);
        terminalLayout.setOnClickListener(clickListener);
        vipSelectImage.setOnClickListener(clickListener);
        terminalSelectImage.setOnClickListener(clickListener);
        vipDefaultText.setOnClickListener(clickListener);
        terminalDefaultText.setOnClickListener(clickListener);
        cainiaoText.setOnClickListener(clickListener);
        cainiaoDefaultText.setOnClickListener(clickListener);
        cainiaoLayout.setOnClickListener(clickListener);

    }


    private int selectedIndex = 0;
    /**
     * Default print type as a string, starting at "0", which matches no case in switchs; it is
     * forwarded as the "isvip" extra to the VIP, terminal and cainiao settings screens.
     */
    private String printType = "0";
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // VIP and terminal rows open a screen at once from the cached fields, while the
            // cainiao row first asks the server whether an authorization exists.
            switch (v.getId()) {
                case R.id.ll_vip:
                    toVipSettings();
                    break;
                case R.id.ll_terminal:
                    toTerminalSettings();
                    break;
                case R.id.ll_cainiao:
                    getAuthorizationInformationByHttp();
                    break;
            }
        }
    };

    // Shows the "default" label of the account type in use: "1" VIP, "2" terminal, "3" Cainiao
    public void switchs(String printType) {
        // All three labels are hidden first so that at most one is visible afterwards; any other
        // value, such as the initial "0", leaves all of them hidden.
        vipDefaultText.setVisibility(View.GONE);
        terminalDefaultText.setVisibility(View.GONE);
        cainiaoDefaultText.setVisibility(View.GONE);
        switch (printType) {
            case "1":
                vipDefaultText.setVisibility(View.VISIBLE);
                break;
            case "2":
                terminalDefaultText.setVisibility(View.VISIBLE);
                break;
            case "3":
                cainiaoDefaultText.setVisibility(View.VISIBLE);
                break;
        }

    }




    public void toVipSettings() {
        // A partner counts as configured only when both the partner id and the validation are
        // present; for example, a partner with an id but no validation still opens the setup
        // screen, without the data extra.
        if (partner == null || partner.getExpressPartnerid() == null || partner.getExpressValidation() == null) {
            Intent intent = new Intent(YDPPrintOrderSelectActivity.this, YDPPrintVipSettingActivity.class);
            intent.putExtra("isvip", printType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(YDPPrintOrderSelectActivity.this, YDPPrintOrderVipSettingsActivity.class);
            intent.putExtra("data", partner);
            intent.putExtra("isvip", printType);
            startActivity(intent);
        }
    }

    public void toTerminalSettings() {
        // Mirrors toVipSettings: a binding that lacks the branch code or the phone is treated as
        // absent.
        if (terminal == null || YDPStringUtils.isEmpty(terminal.getBranch_code())
                || YDPStringUtils.isEmpty(terminal.getPhone())) {
            Intent intent = new Intent(this, YDPPrintTerminalActivity.class);
            intent.putExtra("isvip", printType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YDPPrintOrderTerminalSettingsActivity.class);
            intent.putExtra("data", terminal);
            intent.putExtra("isvip", printType);
            startActivity(intent);
        }
    }

    public void getDefaultBillAccountByHttp() {
        YDPPrintSettingReq getDefaultBillAccountReq = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        // This endpoint takes the id as kappId, while the findBind and findPartner requests send
        // the same id as deliveryManId.
        request.setKappId(user.getDeliveryManId());
        getDefaultBillAccountReq.setData(request);

        getDefaultBillAccountReq
                .setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");

        getDefaultBillAccountReq.setVersion("V1.0");
        // The cloudsKappApi actions here go through newPostStringAsync, while the capp actions use
        // postStringAsync.
        printTypeCallback.newPostStringAsync(getDefaultBillAccountReq, true);

    }

    public SecureHttpTask printTypeCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes res) {
            // A null body is ignored, leaving the previous printType and labels in place.
            if (res.getBody() != null) {
                YDPBatchOrderChangeRes.Response.DataBean dataBean = res.getBody().getData();
                if (YDPStringUtils.isEmpty(dataBean)) {
                    // Appending "" turns the numeric type into its string form, e.g. 2 becomes
                    // "2", which switchs and the "isvip" receivers compare against.
                    printType = dataBean.getType() + "";
                    // Stored so that other screens can read the default without a request; the
                    // terminal settings screen writes the same key after unbinding.
                    AppDataManager.getPublicSP().putString("default_print_type", printType);
                    switchs(printType);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPBatchOrderChangeRes res) {
            // Only the server's remark is shown; printType and the labels keep their previous
            // values.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * Asked on every cainiao tap rather than cached, so the choice of screen reflects the current
     * authorization.
     */
    public void getAuthorizationInformationByHttp() {
        YDPPrintSettingReq authorizationReq = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setKappId(user.getDeliveryManId());
        authorizationReq.setData(request);

        authorizationReq
                .setAction("cloudsKappApi.cloudsKappApi.cainiao.authorizationInformation");

        authorizationReq.setVersion("V1.0");
        cainiaoCallback.newPostStringAsync(authorizationReq, true);
    }



    public SecureHttpTask cainiaoCallback = new SecureHttpTask<YDPPrintSettingReq, YDPCaiNiaoRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPCaiNiaoRes res) {
            if (res.getBody() != null) {
                // The data is matched by substring, so any reply containing "true" opens the
                // cainiao settings screen with printType; otherwise the authorization screen opens
                // without it.
                if (res.getBody().getData().contains("true")) {
                    Intent intent = new Intent(YDPPrintOrderSelectActivity.this, YDPCaiNiaoSettingsActivity.class);
                    intent.putExtra("isvip", printType);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YDPPrintOrderSelectActivity.this, YDPPrintCaiNiaoActivity.class);
                    startActivity(intent);
                }
            }
        }


        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPCaiNiaoRes res) {
            // A failed reply is reported as not yet authorized, and neither screen opens.
            YDPUIUtils.showToastSafe("暂未授权");
        }
    };


    public void findTerminalBindByHttp() {
        YDPPrintSettingReq findBindReq = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        findBindReq.setData(request);
        findBindReq.setAction("capp.terminal.findBind");
        findBindReq.setVersion("V1.0");
        terminalCallback.postStringAsync(findBindReq, true);

    }

    public SecureHttpTask terminalCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {
            if (res.getBody() != null) {
                terminal = res.getBody().getData();
                // The binding is cached as JSON under "terminal";
                // YDPPrintOrderTerminalSettingsActivity reads that key when it saves the default
                // account.
                AppDataManager.getPublicSP().putString("terminal", new Gson().toJson(terminal));
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {
            // Clearing the field makes the next terminal tap open the binding screen instead of
            // the settings screen.
            terminal = null;
        }
    };


    public void findPartnerByHttp() {
        YDPFindPartnerReq findPartnerReq = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request request = new YDPFindPartnerReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        findPartnerReq.setData(request);

        findPartnerReq.setAction("capp.express.order.findPartner");

        findPartnerReq.setVersion("V1.0");
        partnerCallback.postStringAsync(findPartnerReq, true);
    }

    public SecureHttpTask partnerCallback = new SecureHttpTask<YDPFindPartnerReq, YDPFindPartnerRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq req, YDPFindPartnerRes res) {
            // Only a body flagged as a result replaces partner; an unflagged success reply keeps
            // the earlier value.
            if (res.getBody() != null && res.getBody().isResult()) {
                partner = res.getBody().getData();
            }
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq req, YDPFindPartnerRes res) {
            if (partnerImage != null) {
                partnerImage.setSelected(false);
            }
            partner = null;
        }
    };

}
