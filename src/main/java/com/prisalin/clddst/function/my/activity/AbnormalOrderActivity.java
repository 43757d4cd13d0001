/*
 * Shows a static abnormal-order notice with one button. The button opens the job summary list
 * under the key abnormal_order and closes this screen. init sets the layout and initView looks the
 * button up in it, so initView needs that layout to be in place first.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * Description:异常订单界面
 */
public class AbnormalOrderActivity extends BaseActivity {
    private TextView goButton;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the list button is registered with this listener. Calling finish after
            // navigating keeps this notice off the back stack, so going back from the list skips
            // it.
            switch (view.getId()) {
                case R.id.tv_go_abnormal_order_list:
                    ActivityNavigator.goToJobSummaryListActivity(mContext, "abnormal_order");//跳转到异常订单列表
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_abnormal_order);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("异常处理");
    }

    @Override
    protected void initView() {
        goButton = (TextView) findViewById(R.id.tv_go_abnormal_order_list);
        goButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
