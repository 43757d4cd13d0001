/*
 * Shows the identity-verification success screen with the shared top bar, titled "身份认证"; it keeps
 * no state, and each lifecycle hook only sets a layout or delegates to BaseActivity.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

/**
* 类描述：身份验证成功界面
*/
public class YDPIdentitySuccessActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_identity_success);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份认证");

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
