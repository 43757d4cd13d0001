/*
 * Confirms a finished withdrawal by showing the amount from the "money" intent extra followed by
 * 元, or 0.0 when the extra is missing or empty. Leaving by the top-left arrow or by back both post
 * the same CardItem on the default EventBus before calling finish, so subscribers elsewhere learn
 * that the withdrawal succeeded.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;

import de.greenrobot.event.EventBus;

public class YDPWithDrawSuccessActivity extends BaseActivity {
    private TextView balanceView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_withdraw_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw));
        // The blue arrow's click handler posts the success event and then finishes, instead of
        // only closing the screen.
        this.mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
        this.mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardItem event = new CardItem("withdraw_success", "withdraw_success");
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        balanceView = (TextView) findViewById(R.id.tv_recharge_balance);
        String money = getIntent().getStringExtra("money");
        // A missing or empty extra is shown as "0.0元".
        if (YDPStringUtils.isEmpty(money)) {
            money = "0.0";
        } else {
            money = getIntent().getStringExtra("money");
        }
        balanceView.setText(money + "元");
    }

    @Override
    public void backPress() {
        // Mirrors the arrow handler so that both ways of leaving send the notification.
        CardItem event = new CardItem("withdraw_success", "withdraw_success");
        EventBus.getDefault().post(event);
        finish();
    }
}
