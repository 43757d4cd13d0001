/*
 * Shows the withdrawal confirmation screen through the same base-activity hooks as the recharge
 * screen. init sets the layout, initActionBar the titled top bar, and initView looks up the icon,
 * label and balance views. onCreate then shows the "amount" value read from the public
 * preferences, not the user preferences, with the 元 suffix.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * 个人中心提现成功
 */
public class WithDrawSuccessActivity extends BaseActivity {

    //布局属性
    private TextView balanceText;//余额
    private ImageView successIcon;
    private TextView balanceLabel;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        successIcon = (ImageView) findViewById(R.id.iv);
        balanceLabel = (TextView) findViewById(R.id.tv_recharge_balance_text);
        balanceText = (TextView) findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("mAllowBalance");
        String blance1 = UserManager.getPublicSP().getString("amount", "");
        // This needs initView to have set balanceText. A stored "80" shows as "80元", and a missing
        // amount shows only the suffix.
        balanceText.setText(blance1+"元");
    }


}
