/*
 * Shows the recharge confirmation screen. The base activity's init, initActionBar and initView
 * hooks set the layout, the titled top bar and the balance view. onCreate then fills the balance
 * label from the "amount" value in the user preferences, followed by the 元 suffix.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * 个人中心充值成功
 */
public class RechargeSuccessActivity extends BaseActivity {

    //布局属性
    private TextView balanceText;//余额


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_recharge_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.recharge));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);

    }

    @Override
    protected void initView() {
        super.initView();
        balanceText = (TextView) findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //显示充值余额
        String balance = UserManager.getUserSP().getString("amount", "");
        UserManager.getPublicSP().getString("amount", "");
        // The stored text is shown as is with the suffix, so "50" becomes "50元". If no amount is
        // stored, the empty default leaves only "元". This line needs initView to have assigned
        // balanceText first.
        balanceText.setText(balance+"元");

    }


}
