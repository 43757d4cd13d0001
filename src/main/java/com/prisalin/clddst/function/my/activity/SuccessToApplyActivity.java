/*
 * Confirms a successful team application and shows the rider's team name. onCreate sets a public
 * flag and sends a findMyUnit query with the current user's deliveryManId. The success callback
 * writes the returned name into nameView, so initView must have assigned that view before a
 * response arrives. The check-info link opens the joined-team screen and closes this one.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.my.net.CheckOrderKnightsReq;
import com.prisalin.clddst.function.my.net.CheckOrderKnightsRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;

/** 
 * 类名 :申请加入骑士团成功界面
 */
public class SuccessToApplyActivity extends BaseActivity {
    /**
     * 显示骑士团的 名字
     */
    private TextView nameView;
    /**
     * 查看详情的TextView
     */
    private TextView checkInfoView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_success_to_apply);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("申请成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the "is_success_first" flag to true every time this screen is created, before the
        // query is sent.
        UserManager.getPublicSP().putBoolean("is_success_first", true);
        loadMyUnit();
    }

    @Override
    protected void initView() {
        super.initView();
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setOnClickListener(clickListener);
        checkInfoView = (TextView) findViewById(R.id.tv_check_info);
        checkInfoView.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_check_info:
                    // Navigates, then finishes, so pressing back from the joined-team screen does
                    // not return here.
                    ActivityNavigator.goToJoinKnightageActivity(mContext);
                    finish();
                    break;
            }
        }
    };

    /**
     * 查询骑士团信息的 Task
     */
    public HttpCallback<CheckOrderKnightsReq,CheckOrderKnightsRes> checkOrderTask = new HttpCallback<CheckOrderKnightsReq,CheckOrderKnightsRes>(){

        @Override
        public void onTrueMsg(CheckOrderKnightsReq req, CheckOrderKnightsRes res) {
            CheckOrderKnightsRes.Response response = res.getBody().getData();
            // The server name replaces whatever text the layout gave tv_name.
            nameView.setText(response.getName());
        }

        @Override
        public void onFalseMsg(CheckOrderKnightsReq req, CheckOrderKnightsRes res) {
            // Failures are only logged; the name label keeps its layout text.
            LogUtils.i(TAG,res.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            // The base error handling runs first, then the message is logged.
            super.onErrorMsg(error);
            LogUtils.i(TAG,error.toString());
        }
    };


    /**
     * 通过id查询骑士团信息
     */
    private void loadMyUnit(){
        CheckOrderKnightsReq checkOrderReq = new CheckOrderKnightsReq();
        CheckOrderKnightsReq.Request request = new CheckOrderKnightsReq.Request();
        String deliveryManId = UserManager.getInstance().getUser().getDeliveryManId();
        // The id is set only when it is non-null and non-empty; otherwise the request is sent
        // without it. Testing null first means the check does not depend on how isEmpty treats
        // null.
        if(null != deliveryManId && !StringUtils.isEmpty(deliveryManId)){
            request.setDelivery_man_id(deliveryManId);
        }
        checkOrderReq.setData(request);
        checkOrderReq.setAction("capp.delivery.findMyUnit");
        checkOrderReq.setVersion("V1.0");
        checkOrderTask.postStringAsync(checkOrderReq,true);
    }
}
