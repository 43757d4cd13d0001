/*
 * Shows the "my shops" screen: it sets the activity_my_shops layout and the common top bar with
 * its title, and otherwise defers to BaseActivity, since its onCreate and initView overrides only
 * call the superclass.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPMyShopsActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_shops);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("我的商家");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
