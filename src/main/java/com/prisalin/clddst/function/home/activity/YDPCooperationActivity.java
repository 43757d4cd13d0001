/*
 * Lets the user pick a cooperating branch to dispatch for and returns it to the caller. On create,
 * queryDefaultBranch asks the server with the user's location and delivery ids and no branch code.
 * Its callback stores the default branch code, puts it in the input field and calls queryBranches,
 * whose callback fills the list and preselects the branch that matches. Typing re-queries once the
 * input is empty or has at least six characters. Confirm returns the chosen branch with result
 * code 100, while back and the top-left button open the scanning screen instead and finish this
 * one.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.adapter.YDPCooperationAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

public class YDPCooperationActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private YDPCooperationAdapter adapter;
    private TextView sureView;
    private EditText orderInput;
    private TextView emptyView;
    private LinearLayout dataLayout;
    /**
     * Holds the list from the most recent successful response. Item clicks index it by adapter
     * position, so they rely on it matching what the adapter shows.
     */
    List<YDPFindCooperationRes.Response.BranchsBean> branches;
    private int pendingRequests;
    private GetLocationInfo locationInfo;
    private LoginUser user;
    /**
     * Taken from the first response and used to preselect the matching branch when the list
     * arrives.
     */
    private String defaultBranchCode;
    private String orderText = "";
    private String branchText = "";
    private String inputText = "";
    /**
     * Set by an item click or by the preselection in branchListCallback, and returned to the
     * caller on confirm.
     */
    YDPFindCooperationRes.Response.BranchsBean selectedBranch;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_cooperation);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("请选择将要代派的网点");
        // The top-left button is replaced so it opens the scanning screen rather than simply going
        // back.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanning();
            }
        });
    }

    /**
     * Starts the scanning screen with both extras set to true, then finishes this activity so it
     * does not stay on the back stack.
     */
    private void openScanning() {
        Intent intent = new Intent(this, YDPFullScreenScanning.class);
        intent.putExtra("isTwice",true);
        intent.putExtra("prisalin",true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        orderInput = (EditText) findViewById(R.id.et_input_order);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.tv_no);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        sureView = (TextView) findViewById(R.id.tv_sure);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        sureView.setOnClickListener(sureClickListener);
        orderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One to five characters trigger no request. For example, "12345" sends nothing
                // and "123456" sends a query. Clearing the field queries with an empty string
                // rather than null.
                if (s.length() >= 6 || s.length() == 0) {
                    queryBranches(s + "");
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
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        user = AppDataManager.getInstance().getUser();
        // initAdapter uses recyclerView, which is found in initView, so this depends on
        // super.onCreate having already run initView.
        initAdapter();
        queryDefaultBranch(null);
    }

    private void initAdapter() {
        adapter = new YDPCooperationAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }

        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            // Only the tapped position is flagged and every other item is cleared, so at most one
            // branch shows as selected after a click.
            selectedBranch = branches.get(position);
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    branches.get(i).setSelected(true);
                } else {
                    branches.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    if (!YDPStringUtils.isEmpty(selectedBranch)) {
                        YDPUIUtils.showToastSafe("请选择代派网点");
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller must read the branch under the key "bean" with result code 100.
                    bundle.putSerializable("bean", selectedBranch);
                    intent.putExtras(bundle);
                    setResult(100, intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds the same request as queryDefaultBranch. The only difference is the callback, which
     * fills the list instead of fetching the default code.
     */
    private void queryBranches(String branchCode) {
        YDPFindCooperationReq reqData = new YDPFindCooperationReq();
        YDPFindCooperationReq.Request req = new YDPFindCooperationReq.Request();
        req.setLatitude(locationInfo.getLatitude());
        req.setLongitude(locationInfo.getLongitude());
        req.setBranchCode(branchCode);
        req.setDeliveryId(user.getDeliveryId());
        req.setDeliveryManId(user.getDeliveryManId());
        reqData.setData(req);
        reqData.setAction("capp.scanning.v14.findcoBranch");
        reqData.setVersion("V1.0");
        branchListCallback.postStringAsync(reqData, true);
    }

    private void queryDefaultBranch(String branchCode) {
        YDPFindCooperationReq reqData = new YDPFindCooperationReq();
        YDPFindCooperationReq.Request req = new YDPFindCooperationReq.Request();
        req.setLatitude(locationInfo.getLatitude());
        req.setLongitude(locationInfo.getLongitude());
        req.setBranchCode(branchCode);
        req.setDeliveryId(user.getDeliveryId());
        req.setDeliveryManId(user.getDeliveryManId());
        reqData.setData(req);
        reqData.setAction("capp.scanning.v14.findcoBranch");
        reqData.setVersion("V1.0");
        defaultBranchCallback.postStringAsync(reqData, true);
    }

    public SecureHttpTask branchListCallback = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>() {
        @Override
        public void onTrueMsg(YDPFindCooperationReq reqData, YDPFindCooperationRes result) {
            YDPFindCooperationRes.Response cooperationResponse = result.getBody().getData();
            branches = cooperationResponse.getBranchs();
            // The data area is shown even for an empty result, and the empty-state text then takes
            // the list's place.
            dataLayout.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(branches)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // Each branch whose code equals the default is flagged, and the last match becomes
                // selectedBranch.
                if (!YDPStringUtils.isEmpty(defaultBranchCode)) {
                    for (int i = 0; i < branches.size(); i++) {
                        if (branches.get(i).getBranchCode().equals(defaultBranchCode)) {
                            branches.get(i).setSelected(true);
                            selectedBranch = branches.get(i);
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setData(branches);
            }
        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq reqData, YDPFindCooperationRes result) {
            // On a server-side refusal the list is hidden and the server's remark is shown as a
            // toast.
            recyclerView.setVisibility(View.GONE);
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            pendingRequests--;
        }
    };
    public SecureHttpTask defaultBranchCallback = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>() {
        @Override
        public void onTrueMsg(YDPFindCooperationReq reqData, YDPFindCooperationRes result) {
            YDPFindCooperationRes.Response cooperationResponse = result.getBody().getData();
            branches = cooperationResponse.getBranchs();
            // The default code comes from the same response that carried the branch list.
            defaultBranchCode = result.getBody().getData().getDefaultBranchCode();
            if (!YDPStringUtils.isEmpty(defaultBranchCode)) {
                // Setting the text also fires the watcher in initView, which sends its own query
                // when the code is empty or at least six characters long.
                orderInput.setText(defaultBranchCode);
                queryBranches(defaultBranchCode);
            } else {
                queryBranches(null);
            }
        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq reqData, YDPFindCooperationRes result) {
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is redirected to the scanning screen, which finishes this activity. The super call
        // is skipped, so the default back action does not run.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            LogUtils.i(TAG, "activity on key down");
            openScanning();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
