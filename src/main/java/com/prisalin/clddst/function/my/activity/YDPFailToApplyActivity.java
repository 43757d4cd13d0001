/*
 * Failed-application screen. The name view and the apply view share one click listener, but only
 * the apply view does anything. It sets the "is_fail_first" flag in public preferences and then
 * opens the not-to-join screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPFailToApplyActivity extends BaseActivity {
    private TextView nameTextView;
    private TextView applyTextView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_fail_to_apply);
    }

    /**
     * Unlike the other screens here, no top bar layout or title is set.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        nameTextView = (TextView) findViewById(R.id.tv_name);
        nameTextView.setOnClickListener(applyClickListener);
        applyTextView = (TextView) findViewById(R.id.tv_apply);
        applyTextView.setOnClickListener(applyClickListener);
    }

    /**
     * Taps on tv_name reach this listener but match no branch, so nothing happens.
     */
    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_apply) {
                // The flag is written before the next screen is opened.
                AppDataManager.getPublicSP().putBoolean("is_fail_first",true);
                ActivityNavigator.goToNotToJoinKnightageActivity(mContext);
            }
        }
    };
}
