/*
 * Lets the courier pick one cooperating branch from a server-supplied list, optionally filtered by
 * a typed branch code, and save it as the default delivery branch. onCreate reads location and
 * user from AppDataManager and calls requestBranches(null). findCallback then stores the returned
 * list in branches, flags the entry matching the server's default code, and hands the list to the
 * adapter. Row clicks toggle a single selection kept both in selectedBranch and in each item's
 * selected flag. The confirm button sends the choice through requestSetDefault, and setCallback
 * stores a boolean preference, returns the branch with result code 100 and closes.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.adapter.YDPDefaultCooperationAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.home.net.YDPSetDefaultCooperationReq;
import com.prisalin.clddst.function.home.net.YDPSetDefaultCooperationRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

public class YDPChooseDefaultNetworkActivity extends BaseActivity {

    /**
     * Created in initAdapter and fed by findCallback; its data list is the same object as
     * branches, so row positions index both.
     */
    private YDPDefaultCooperationAdapter adapter;

    private EditText searchInput;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayout dataLayout;
    private TextView sureButton;
    private GetLocationInfo locationInfo;
    private LoginUser userInfo;
    private String latestCode = "";
    private String scanCode = "";
    private String fieldText = "";
    private String startCode;
    /**
     * Replaced on every successful query; click positions index into it.
     */
    List<YDPFindCooperationRes.Response.BranchsBean>branches;
    /**
     * The last clicked branch or the server's default. It can stay non-null after its selected
     * flag is cleared, which the confirm button reads as clearing the default.
     */
    YDPFindCooperationRes.Response.BranchsBean selectedBranch;

    /**
     * Single-choice toggle: the clicked row flips its flag and every other row is cleared. Example
     * with rows 0 to 3: if row 2 is selected and is clicked again, all four flags become false,
     * yet selectedBranch still points at row 2.
     */
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            selectedBranch = branches.get(position);
            // The loop bound comes from the adapter but indexes branches, which holds only while
            // adapter.setData(branches) was the last list given to it.
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    if(branches.get(i).isSelected()){
                        branches.get(i).setSelected(false);// 如果该条item 已经被选择了,则设置成没被选择
                    }else{
                        branches.get(i).setSelected(true);
                    }
                } else {
                    branches.get(i).setSelected(false);
                }
            }
            // A full refresh is used because up to two rows change, the old selection and the new
            // one.
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            return false;
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_choose_default_network);
        // Keeps the "code" extra from the launching intent.
        startCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("请设置默认代派网点");
    }

    @Override
    protected void initView() {
        super.initView();
        searchInput = (EditText) findViewById(R.id.et_input_order);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.tv_no);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        sureButton.setOnClickListener(sureClickListener);
        searchInput.addTextChangedListener(new TextWatcher() {//编辑框内容改变或删除时重新查询数据
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Queries only for an empty field or at least 6 characters. Typing "12345" sends
                // nothing, "123456" sends "123456", and clearing the field sends "" to reload the
                // unfiltered list.
                if (s.length() >= 6 || s.length() == 0) {
                    requestBranches(s + "");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        userInfo = AppDataManager.getInstance().getUser();
        initAdapter();
        // Initial load with a null branch code, before any filter text exists.
        requestBranches(null);
    }

    /**
     * Needs recyclerView, which initView assigns, so it must run after the views are found.
     */
    private void initAdapter() {
        adapter = new YDPDefaultCooperationAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按网点编码查询合作网点
     */
    private void requestBranches(String branchCode) {
        // locationInfo and userInfo must be non-null here, because their getters are called
        // without checks.
        YDPFindCooperationReq req = new YDPFindCooperationReq();
        YDPFindCooperationReq.Request request = new YDPFindCooperationReq.Request();
        request.setLatitude(locationInfo.getLatitude());
        request.setLongitude(locationInfo.getLongitude());
        request.setBranchCode(branchCode);
        request.setDeliveryId(userInfo.getDeliveryId());
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.scanning.v14.findcoBranch");
        req.setVersion("V1.0");
        // The same findCallback instance serves both the initial load and every search.
        findCallback.initDialog(this);
        findCallback.postStringAsync(req, true);
    }

    public SecureHttpTask findCallback = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>() {
        @Override
        public void onTrueMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            // If body or data is missing, nothing changes and the previous list stays on screen.
            if (res.getBody() != null && res.getBody().getData() != null) {
                branches = res.getBody().getData().getBranchs();
                // Cleared so a selection from an earlier list cannot survive a new search.
                selectedBranch = null;
                // 刷新UI
                String code = res.getBody().getData().getDefaultBranchCode();
                dataLayout.setVisibility(View.VISIBLE);
                if (ListUtils.isEmpty(branches)) {
                    // For an empty result the adapter is not updated and only the visibility
                    // changes.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    for(int i =0;i<branches.size();i++){
                        // If several branches match the default code, all are flagged and the last
                        // one becomes selectedBranch. A null default code matches none, so no row
                        // starts selected.
                        if(branches.get(i).getBranchCode().equals(code)){
                            branches.get(i).setSelected(true);
                            selectedBranch = branches.get(i);
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(branches);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            // On a server-side failure the list is hidden and the server's remark is shown.
            recyclerView.setVisibility(View.GONE);
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
        }
    };

    /**
     * 请求设置默认代派网点
     */
    private void requestSetDefault(String shopId) {
        // An empty shopId asks the server to clear the default; unlike requestBranches, no dialog
        // is set up before posting.
        YDPSetDefaultCooperationReq req = new YDPSetDefaultCooperationReq();
        YDPSetDefaultCooperationReq.Request request = new YDPSetDefaultCooperationReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        request.setShopId(shopId);
        req.setData(request);
        req.setAction("capp.scanning.v14.setDefaultBranch");
        req.setVersion("V1.0");
        setCallback.postStringAsync(req, true);
    }

    public SecureHttpTask setCallback = new SecureHttpTask<YDPSetDefaultCooperationReq, YDPSetDefaultCooperationRes>() {
        @Override
        public void onTrueMsg(YDPSetDefaultCooperationReq req, YDPSetDefaultCooperationRes res) {
            YDPUIUtils.showToastSafe("设置成功");
            // Stores true only when the branch that is sent is still selected; the clearing path
            // stores false.
            AppDataManager.getPublicSP().putBoolean("is_setting_default_code",selectedBranch != null && selectedBranch.isSelected());
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // Returns selectedBranch even when it was deselected, so the caller must check its
            // selected flag.
            b.putSerializable("bean",selectedBranch);
            intent.putExtras(b);
            // Result code 100 is also used by the confirm button's path that sends no request, so
            // the caller cannot tell the outcomes apart by code alone.
            setResult(100,intent);
            finish();
        }

        @Override
        public void onFalseMsg(YDPSetDefaultCooperationReq req, YDPSetDefaultCooperationRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // There are three outcomes. With nothing ever chosen, no request is sent and the
            // screen closes with code 100 and no extras. With a chosen item later deselected, an
            // empty shop id clears the default. With a selected item, its shop id is sent. The
            // stored flag is written only after the server accepts the request.
            if (v.getId() == R.id.tv_sure) {
                if(selectedBranch != null){
                    if(!selectedBranch.isSelected()){
                        requestSetDefault("");
                    }else{
                        requestSetDefault(selectedBranch.getShopId());
                    }
                }else{
                    AppDataManager.getPublicSP().putBoolean("is_setting_default_code",false);
                    Intent intent = new Intent();
                    setResult(100,intent);
                    finish();
                }
            }
        }
    };

}
