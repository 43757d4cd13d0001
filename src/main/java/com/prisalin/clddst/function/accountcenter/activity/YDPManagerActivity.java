/*
 * Account center hub that opens one of three screens: the deposit screen, the account balance
 * screen, or account settings through the top bar's right text.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * description :账号管理
 */

public class YDPManagerActivity extends BaseActivity {
    //抵押金
    private TextView depositButton;
    //账号余额
    private TextView balanceButton;

    /**
     * One listener serves the two text rows and the top bar's right view. Settings opens only if
     * that right view, which gets this listener in initActionBar, has the id R.id.right.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //抵押金
                case R.id.tv_i_deposit:
                    //跳转到抵押金界面
                    startActivity(new Intent(YDPManagerActivity.this,YDPIDepositActivity.class));
                    break;
                //账号余额
                case R.id.tv_account_balance:
                    //账号余额
                    startActivity(new Intent(YDPManagerActivity.this,YDPAccountBalanceActivity.class));
                    break;
                // 账号设置
                case R.id.right:
                    startActivity(new Intent(YDPManagerActivity.this,YDPAccountSettingActivity.class));
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_manager);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Setting up the title with left and right slots comes before the right slot gets its text
        // and the shared listener.
        setTopTitleAndLeftAndRight("帐号中心");
        mActionBarManager.setTopRightText("账号设置");
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        depositButton = (TextView) findViewById(R.id.tv_i_deposit);
        balanceButton = (TextView) findViewById(R.id.tv_account_balance);
        depositButton.setOnClickListener(clickListener);
        balanceButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
