/*
 * Abnormal-order screen that reads the "express" extra when it is created and sends the user to
 * one of two order lists. The top-left button returns result code 1000 with a "finish" extra and
 * closes the screen. Tapping the list link opens the express work summary when the extra is
 * exactly "express". Any other value, including a missing extra, opens the job summary list with
 * the "abnormal_order" key. Both paths then finish this screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsWorkSumActivity;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 功能描述     : 异常处理
 */
public class YDPAbnormalOrderActivity extends BaseActivity {
    private TextView goAbnormalOrderView;
    private String expressType;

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

        // The caller gets result code 1000 and the extra "finish"="finish" through setResult
        // before finish().
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(YDPAbnormalOrderActivity.this, YDPExpressModernistsActivity.class);
                intent.putExtra("finish", "finish");
                setResult(1000, intent);
                finish();
            }
        });
    }


    @Override
    protected void initView() {
        goAbnormalOrderView = (TextView)findViewById(R.id.tv_go_abnormal_order_list);
        goAbnormalOrderView.setOnClickListener(listClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is null when the extra is absent, and the click listener checks for empty
        // before it compares.
        expressType=getIntent().getStringExtra("express");
    }

    private final View.OnClickListener listClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_go_abnormal_order_list) {
                // 跳转 异常处理 页面
                if (!YDPStringUtils.isEmpty(expressType) && expressType.equals("express")) {
                    Intent intent = new Intent(YDPAbnormalOrderActivity.this, YDPExpressModernistsWorkSumActivity.class);
                    intent.putExtra("express", "abnormal");
                    startActivity(intent);
                } else {
                    ActivityNavigator.goToJobSummaryListActivity(mContext, "abnormal_order");
                }
                // Runs after either navigation, so this screen does not stay under the opened
                // list.
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed and consumed by returning true, so
        // super.onKeyDown does not handle it a second time.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
