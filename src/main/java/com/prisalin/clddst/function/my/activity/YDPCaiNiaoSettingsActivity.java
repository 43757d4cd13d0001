/*
 * Manages the user's Cainiao electronic waybill accounts. On creation it queries the authorized
 * branches from the server and marks the branch whose code matches the server's default. Tapping a
 * row's status view sets or clears that branch as the default. The top-right button deletes the
 * account after a confirmation dialog. The click handlers and the three SecureHttpTask callbacks
 * share the fields printType, mailId, platformAccount and selectedBranch, and they store printType
 * and mailId in public preferences under "default_print_type" and "mail_id". initAdapter needs
 * recyclerView to have been set by initView already.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.ui.widget.SpaceItemDecoration;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoInfoRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultAccountReq;
import com.prisalin.clddst.function.home.net.YDPSetDefaultBillAccountReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.adapter.YDPCaiNiaoSettingAdapter;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

public class YDPCaiNiaoSettingsActivity extends BaseActivity {
    /**
     * Created only when the delete button is pressed. It stays null until then, which is why
     * queryCallback checks it before dismissing.
     */
    private MaterialDialogBuilder dialog;
    private LoginUser user;
    private RecyclerView recyclerView;
    private YDPCaiNiaoSettingAdapter adapter;
    /**
     * Both are filled from query responses. platformAccount is what the delete request sends, so
     * it is null until a query succeeds.
     */
    private String mailId, platformAccount;
    /**
     * Becomes "3" when a non-default branch is chosen and "0" when the default is cleared or the
     * account is deleted. onCreate first overwrites it with the "isvip" extra.
     */
    private String printType = "0";
    /**
     * The last tapped row. setDefaultBillAccountByHttp reads its branch code, so a default request
     * needs a tap first.
     */
    private YDPCaiNiaoInfoRes.Response.BranchListBean selectedBranch;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_cainiao_settings);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("菜鸟电子面单账号");
        mActionBarManager.setTopRightText("删除");
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // Without an "isvip" extra, printType becomes null until a row tap or a delete sets it.
        printType = getIntent().getStringExtra("isvip");
        initAdapter();
        getCaiNiaoauthorizedByHttp();
    }

    private void initAdapter() {

        adapter = new YDPCaiNiaoSettingAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.lv_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 10));
    }

    /**
     * Row clicks do nothing. Selection happens only through the ll_check_status view in
     * viewClickListener.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, BaseViewHolder holder, int position) {
        }

        @Override
        public boolean onItemLongClick(View v, BaseViewHolder holder, int position) {
            return false;
        }
    };
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            switch (view.getId()) {
                case R.id.ll_check_status:
                    selectedBranch = adapter.getItem(position);
                    // Works as a toggle. Tapping the current default gives "0", which is sent as
                    // operatorType 2. Tapping another branch gives "3", which is sent as
                    // operatorType 1 with that branch's mailId.
                    if (selectedBranch.isDefault()) {
                        printType = "0";
                    } else {
                        printType = "3";
                        mailId = selectedBranch.getMailId();
                    }
                    // Redraws before the server answers, while the rows' isDefault flags are
                    // unchanged. They are refreshed when setDefaultCallback runs the query again.
                    adapter.notifyDataSetChanged();
                    // Stored now and again in setDefaultCallback after success, so the preference
                    // changes even if the request fails.
                    AppDataManager.getPublicSP().putString("default_print_type", printType);
                    setDefaultBillAccountByHttp();
                    break;
            }
        }
    };

    public void dialog() {
        dialog = new MaterialDialogBuilder(mContext);
        dialog.setMessage("确定删除");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before deleting so that deleteCallback stores "0" as the print type.
                printType = "0";
                delCaiNiaoByHttp();

            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // ====================================从网络取数据=================================================================================

    /**
     * 获取菜鸟电子面单账号信息
     */
    public void getCaiNiaoauthorizedByHttp() {
        // The inquiry reuses the default-account request type with only kappId filled in.
        YDPSetDefaultBillAccountReq req = new YDPSetDefaultBillAccountReq();
        YDPSetDefaultBillAccountReq.Request data = new YDPSetDefaultBillAccountReq.Request();
        data.setKappId(user.deliveryManId);
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.authorized.inquiry");
        req.setVersion("V1.0");
        queryCallback.newPostStringAsync(req, true);
    }

    /**
     * 设置默认的电子面单账号
     */
    public void setDefaultBillAccountByHttp() {
        YDPSetDefaultBillAccountReq req = new YDPSetDefaultBillAccountReq();
        YDPSetDefaultBillAccountReq.Request data = new YDPSetDefaultBillAccountReq.Request();
        data.setKappId(user.deliveryManId);
        // "3" maps to operatorType 1 and anything else, including null, maps to 2. type is always
        // 3. When clearing the default, mailId is whatever the last query match or tap left there.
        data.setOperatorType("3".equals(printType) ? 1 : 2);
        data.setBranchCode(selectedBranch.getBranchCode());
        data.setType(3);
        data.setMailId(mailId);
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.default.billingAccount");
        req.setVersion("V1.0");
        setDefaultCallback.newPostStringAsync(req, true);
    }

    /**
     * 删除电子面单账户
     */
    public void delCaiNiaoByHttp() {
        YDPSetDefaultAccountReq req = new YDPSetDefaultAccountReq();
        YDPSetDefaultAccountReq.Request data = new YDPSetDefaultAccountReq.Request();
        data.setKappId(user.deliveryManId);
        // Sends the platformAccount from the most recent successful query.
        data.setPlatformAccount(platformAccount);
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.cabbage.cancle");
        req.setVersion("V1.0");
        deleteCallback.newPostStringAsync(req, true);
    }

    public SecureHttpTask queryCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq, YDPCaiNiaoInfoRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq request, YDPCaiNiaoInfoRes res) {
            // With no body nothing is updated, and the list keeps its previous contents.
            if (res.getBody() != null) {
                YDPCaiNiaoInfoRes.Response response = res.getBody().getData();
                platformAccount = response.getPlatformAccount();
                String defaultCode = response.getBranchCode();
                List<YDPCaiNiaoInfoRes.Response.BranchListBean> data = response.getBranchList();
                // Every branch whose code equals defaultCode is marked. If two match, mailId ends
                // up as the later one's. If none match, mailId keeps its previous value.
                if (data != null && defaultCode != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getBranchCode().equals(defaultCode)) {
                            mailId = data.get(i).getMailId();
                            AppDataManager.getPublicSP().putString("mail_id", mailId);
                            data.get(i).setDefault(true);
                        }
                    }
                }
                // Called even when data is null or no branch matched, so the list always shows the
                // latest response.
                adapter.setData(data);
                // On the first load this stores whatever came from the "isvip" extra.
                AppDataManager.getPublicSP().putString("default_print_type", printType);
            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq request, YDPCaiNiaoInfoRes res) {
            // Shows the server's remark. It also dismisses the delete dialog if one was opened.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    public SecureHttpTask setDefaultCallback = new SecureHttpTask<YDPSetDefaultBillAccountReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultBillAccountReq request, YDPRobOrderRes robOrderRes) {
            if (robOrderRes.getBody() != null) {
                // The list is queried again after success so that the isDefault flags and mailId
                // follow the server's state.
                getCaiNiaoauthorizedByHttp();
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                AppDataManager.getPublicSP().putString("mail_id", mailId);
                YDPUIUtils.showToastSafe(robOrderRes.getBody().getRemark());

            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultBillAccountReq request, YDPRobOrderRes robOrderRes) {
            YDPUIUtils.showToastSafe(robOrderRes.getBody().getRemark());
        }
    };

    public SecureHttpTask deleteCallback = new SecureHttpTask<YDPSetDefaultAccountReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultAccountReq request, YDPRobOrderRes robOrderRes) {
            if (robOrderRes.getBody() != null) {
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                YDPUIUtils.showToastSafe(robOrderRes.getBody().getRemark());
                AppDataManager.getPublicSP().putString("default_print_type", printType);
                // dialog is set here, because a delete is only started from the dialog's confirm
                // button.
                dialog.dismiss();
                finish();
            }
        }

        @Override
        public void onFalseMsg(YDPSetDefaultAccountReq request, YDPRobOrderRes robOrderRes) {
            YDPUIUtils.showToastSafe(robOrderRes.getBody().getRemark());
            // The dialog is closed on failure too, and the screen stays open.
            dialog.dismiss();
        }
    };
}
