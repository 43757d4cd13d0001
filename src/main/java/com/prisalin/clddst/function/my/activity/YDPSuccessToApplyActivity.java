/*
 * Confirms a successful application. Opening the screen sets the public flag is_success_first to
 * true and requests the courier's unit information through capp.delivery.findMyUnit, whose name is
 * then shown in nameText. Tapping the check-info text opens the join screen and closes this one;
 * the settings logout resets the same flag.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.my.net.YDPCheckOrderKnightsReq;
import com.prisalin.clddst.function.my.net.YDPCheckOrderKnightsRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * <p>Description: 成功申请成为骑士界面<br>
 */

public class YDPSuccessToApplyActivity extends BaseActivity{
    private TextView nameText, checkInfoText;

    /**
     * Only tv_check_info has a case, so taps on nameText, which also uses this listener, do
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_check_info: {//查看资料
                    ActivityNavigator.goToJoinKnightageActivity(mContext);
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * Callback for the unit lookup; its success path reads the name from the body's data and
     * writes it into nameText, which initView must have bound.
     */
    public SecureHttpTask checkOrderCallback = new SecureHttpTask<YDPCheckOrderKnightsReq, YDPCheckOrderKnightsRes>() {

        @Override
        public void onTrueMsg(YDPCheckOrderKnightsReq req, YDPCheckOrderKnightsRes res) {
            YDPCheckOrderKnightsRes.Response data = res.getBody().getData();
            nameText.setText(data.getName());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // The error text is logged after the base handler has run.
            LogUtils.i(TAG, msg.toString());
        }

        @Override
        public void onFalseMsg(YDPCheckOrderKnightsReq req, YDPCheckOrderKnightsRes res) {
            // A rejected request logs the whole response and shows the server remark as a toast.
            LogUtils.i(TAG, res.toString());
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written before the request, so it is set even if the lookup later fails.
        AppDataManager.getPublicSP().putBoolean("is_success_first",true);//记录申请成功状态

        requestKnightsInfo();
    }

    @Override
    protected void initView() {
        super.initView();

        nameText = (TextView) findViewById(R.id.tv_name);
        nameText.setOnClickListener(clickListener);
        checkInfoText = (TextView) findViewById(R.id.tv_check_info);
        checkInfoText.setOnClickListener(clickListener);
    }

    /**
     * 请求骑士信息
     */
    private void requestKnightsInfo() {
        YDPCheckOrderKnightsReq checkOrderKnightsReq = new YDPCheckOrderKnightsReq();
        YDPCheckOrderKnightsReq.Request request = new YDPCheckOrderKnightsReq.Request();
        // The delivery man id of the logged-in user is attached only when it is non-null and
        // non-empty; otherwise the request is posted without it.
        String delivery_man_id = AppDataManager.getInstance().getUser().getDeliveryManId();
        if (delivery_man_id != null && !YDPStringUtils.isEmpty(delivery_man_id)) {
            request.setDelivery_man_id(delivery_man_id);
        }
        checkOrderKnightsReq.setData(request);
        checkOrderKnightsReq.setAction("capp.delivery.findMyUnit");
        checkOrderKnightsReq.setVersion("V1.0");
        checkOrderCallback.postStringAsync(checkOrderKnightsReq, true);
    }
}
