/*
 * Cancel-order screen. The top-left button shows a dialog, waits one second, and then returns
 * result code 1000 with a "finish" extra and closes. Tapping the list link opens the job summary
 * list with the "cancel_order" key and finishes this screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 功能描述     : 取消订单
 */
public class YDPCancelOrderActivity extends BaseActivity {
    private TextView cancelListTextView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_cancel_order);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("取消订单");

        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a dialog with an empty message while the delayed close is pending.
                showDialog("");
                // The result is set and the activity finished only after the 1000 ms delay, inside
                // the posted Runnable.
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent= new Intent(YDPCancelOrderActivity.this, YDPExpressModernistsActivity.class);
                        intent.putExtra("finish", "finish");
                        setResult(1000, intent);
                        finish();
                    }
                }, 1000);

            }
        });
    }


    @Override
    protected void initView() {
        cancelListTextView = (TextView)findViewById(R.id.tv_go_cancel_order_list);
        cancelListTextView.setOnClickListener(cancelClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the list link view triggers this. finish() follows so this screen is not left
            // under the opened list.
            if (view.getId() == R.id.tv_go_cancel_order_list) {
                // 跳转 取消订单页面
                ActivityNavigator.goToJobSummaryListActivity(mContext, "cancel_order");
                finish();
            }
        }
    };
}
