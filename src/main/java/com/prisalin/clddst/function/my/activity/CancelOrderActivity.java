/*
 * Shows a static cancelled-order notice with one button. The button opens the job summary list
 * under the key cancel_order and closes this screen. init sets the layout and initView looks the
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
 * Description:取消订单界面
 */
public class CancelOrderActivity extends BaseActivity {

    private TextView goButton;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the list button is registered with this listener. Calling finish after
            // navigating keeps this notice off the back stack, so going back from the list skips
            // it.
            switch (view.getId()) {
                case R.id.tv_go_cancel_order_list:
                    ActivityNavigator.goToJobSummaryListActivity(mContext, "cancel_order");//跳转到取消单列表
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_cancel_order);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("取消订单");
    }

    @Override
    protected void initView() {
        goButton = (TextView) findViewById(R.id.tv_go_cancel_order_list);
        goButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
