/*
 * Shows the failed-application screen and leads the user back into the join flow. The name and
 * apply views share one listener, but only the apply view's id has a case. That case stores true
 * under is_fail_first in the public shared preferences and then opens the not-yet-joined screen,
 * leaving this screen on the back stack.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.common.ui.activity.BaseActivity;

public class FailToApplyActivity extends BaseActivity {
    private TextView nameView;
    private TextView applyView;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_apply:
                    // The flag is written before navigating, so it is already stored when the next
                    // screen starts.
                    UserManager.getPublicSP().putBoolean("is_fail_first", true);
                    ActivityNavigator.goToNotToJoinKnightageActivity(mContext);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_fail_to_apply);

    }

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
        // Clicks on the name view reach the listener but match no case, so they have no effect.
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setOnClickListener(clickListener);
        applyView = (TextView) findViewById(R.id.tv_apply);
        applyView.setOnClickListener(clickListener);
    }
}
