/*
 * Lists networks to deliver for and opens full-screen scanning when the confirm button is pressed.
 * init loads the current user and the layout. initView finds the list and button, then registers
 * listeners and installs the adapter, which binds name, code, address and distance from each
 * NetworkInfo into an item_network_list row. A SecureHttpTask typed for the cooperation-branch
 * query is kept as the public field callback.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.bean.NetworkInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 功能：选择将要代派的网点
 */
public class YDPChooseGenerationNetworkActivity extends BaseActivity {

    private Button ensureButton;
    private ListView networkList;
    private BaseListViewAdapter<NetworkInfo> adapter;
    private LoginUser userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_choose_generation_network);
        // Read once at creation, so a later user change in AppDataManager is not seen here.
        userInfo = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("请选择将要代派的网点");
    }

    @Override
    protected void initView() {
        super.initView();
        networkList = (ListView) findViewById(R.id.lv_network);
        ensureButton = (Button) findViewById(R.id.btn_ensure);
        // Both helpers use networkList and ensureButton, so they must run after the findViewById
        // calls.
        initEvent();
        initAdapter();
    }

    private void initEvent(){
        ensureButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Starts the scanner without finishing this screen, so pressing back returns here.
                startActivity(new Intent(YDPChooseGenerationNetworkActivity.this,YDPFullScreenScanning.class));
            }
        });

        networkList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initAdapter() {
        // Each row is bound by position from the adapter's own items. viewHolder.findView looks up
        // the child views of the possibly reused row view.
        adapter = new BaseListViewAdapter<NetworkInfo>(this) {
            @Override
            protected View getView(int position, View view, ViewGroup parent, ViewHolder viewHolder) {
                TextView networkName = (TextView) viewHolder.findView(view,R.id.tv_name);
                TextView address = (TextView) viewHolder.findView(view,R.id.tv_address);
                TextView code = (TextView) viewHolder.findView(view,R.id.tv_code);
                TextView distance = (TextView) viewHolder.findView(view,R.id.tv_distance);
                NetworkInfo info = getItem(position);
                networkName.setText(info.getName());
                code.setText(info.getCode());
                address.setText(info.getAddress());
                distance.setText(info.getDistance());
                return view;
            }

            @Override
            protected int getLayoutRes() {
                // Row layout inflated for each list item; it must contain tv_name, tv_address,
                // tv_code and tv_distance.
                return R.layout.item_network_list;
            }
        };
        networkList.setAdapter(adapter);
    }

    public SecureHttpTask callback = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>() {
        @Override
        public void onTrueMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            if (YDPStringUtils.notNull(res.getBody()) && YDPStringUtils.notNull(res.getBody().getData())) {

            }
        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq req, YDPFindCooperationRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

}
