/*
 * Shows the amount just recharged. Whichever way the user leaves, it posts a recharge_success
 * CardItem on EventBus and then finishes, so subscribers learn of the recharge on either exit.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;

import de.greenrobot.event.EventBus;

/**
 * 功能描述 充值成功
 */

public class YDPRechargeSuccessActivity extends BaseActivity {
    private TextView balanceView;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_ydp_recharge_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.recharge));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
        // The back arrow does the same as backPress, so both the arrow and the back key post the
        // event before closing.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardItem cardItem = new CardItem<>("recharge_success", "recharge_success");
                EventBus.getDefault().post(cardItem);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        balanceView = (TextView) findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String money;
        // A missing or empty money extra falls back to "0.0"; for example, money "50" shows "50元".
        if (YDPStringUtils.isEmpty(getIntent().getStringExtra("money"))) {
            money = "0.0";
        } else {
            money = getIntent().getStringExtra("money");
        }
        balanceView.setText(money + "元");
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void backPress() {
        CardItem cardItem = new CardItem<>("recharge_success", "recharge_success");
        EventBus.getDefault().post(cardItem);
        finish();
    }
}
