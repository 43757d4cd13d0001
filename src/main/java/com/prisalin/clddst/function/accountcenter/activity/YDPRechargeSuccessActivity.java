/*
 * Shows the recharge result screen: it loads its layout and the recharge title, then displays the
 * value saved under "amount" followed by 元.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPRechargeSuccessActivity extends BaseActivity {
    private TextView amountText;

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
        amountText=(TextView) findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the public store, where the recharge screen writes "amount".
        String amount = AppDataManager.getPublicSP().getString("amount", "");
        String amount1 = AppDataManager.getPublicSP().getString("amount", "");
        amountText.setText(amount+"元");
    }
}
