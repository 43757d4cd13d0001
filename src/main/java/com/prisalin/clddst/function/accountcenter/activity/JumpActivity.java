/*
 * Account-center screen with two tappable text entries, one leading to a deposit page and one to
 * an account-balance page via PageNavigator. init sets the layout, initActionBar styles a blue top
 * bar, and initView wires both clicks.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.navigation.PageNavigator;
import com.prisalin.common.ui.activity.BaseActivity;

public class JumpActivity extends BaseActivity {

    private TextView depositView, balanceView;

    @Override
    protected void init() {
        super.init();
        // initView looks up its views in this layout, so it must be the content view before those
        // lookups run.
        setContentView(R.layout.activity_jump);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.account_balance));
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this, R.color.bg_white));
        // Status bar and tab share topbar_blue, so the white title and arrow set here stand out
        // against one colour band.
        initStatusBarBackground(R.color.topbar_blue);
        mActionBarManager.setTabBackground(R.color.topbar_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    public void initView() {
        depositView = (TextView) findViewById(R.id.tv_despoit);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        // Both listeners pass mContext to PageNavigator and do no other work.
        depositView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.goToIDepositActivity(mContext);
            }
        });
        balanceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PageNavigator.goToAccountBalanceActivity(mContext);
            }
        });
    }
}
