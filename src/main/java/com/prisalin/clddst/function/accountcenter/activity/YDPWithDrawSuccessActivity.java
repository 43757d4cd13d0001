/*
 * Shows the withdrawal result screen. The base hooks load the layout, the withdraw title and the
 * views, then onCreate puts the stored "amount" value, followed by 元, into the balance view.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPWithDrawSuccessActivity extends BaseActivity {

     private ImageView icon;
     private TextView balanceValue;
     private TextView balanceTitle;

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
        icon = (ImageView) findViewById(R.id.iv);
        balanceTitle = (TextView) findViewById(R.id.tv_recharge_balance_text);
        balanceValue = (TextView) findViewById(R.id.tv_recharge_balance);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mAllowBalance=getIntent().getStringExtra("mAllowBalance");
        // The shared "amount" key is also written by the recharge screen's deposit query and
        // top-up paths, so the value shown is the last one written by any of them. An empty string
        // is the default when the key is absent, leaving only "元".
        String amount = AppDataManager.getPublicSP().getString("amount", "");

            balanceValue.setText(amount+"元");

    }
}
