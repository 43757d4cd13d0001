/*
 * Account centre hub with three entries: a right-hand title-bar text, a deposit row and a balance
 * row. initActionBar and initView attach the same click listener to all three. The listener
 * dispatches on view id to start AccountSettingActivity, IDepositActivity or
 * AccountBalanceActivity, and no data is loaded on this screen.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * 描述：账号中心：账号设置、账户余额、我的押金
 */

public class ManagerActivity extends BaseActivity{

    private TextView iDepositView;
    private TextView accountBalanceView;

    // 初始化
    @Override
    protected void init(){
        super.init();
        setContentView(R.layout.activity_manager);
    }

    /**
     * 描述：初始化标题栏
     */
    @Override
    protected void initActionBar(){

        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("帐号中心");
        mActionBarManager.setTopRightText("账号设置");
        // The title-bar view shares the listener with the rows, so its id must match the
        // R.id.right case below for the settings screen to open.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);

    }

    // 初始化控件
    @Override
    protected void initView(){

        super.initView();
        iDepositView = (TextView) findViewById(R.id.tv_i_deposit);//我的押金
        accountBalanceView = (TextView) findViewById(R.id.tv_account_balance);

        iDepositView.setOnClickListener(clickListener);
        accountBalanceView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    // 点击事件监听器
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            Intent intent;
            // Each case builds a fresh explicit Intent; a click from a view whose id is not listed
            // starts nothing.
            switch(v.getId()){

                // Matches the view from common_top_bar whose id is right, which is the view the
                // listener was attached to in initActionBar.
                case R.id.right: //账号设置
                    intent = new Intent(ManagerActivity.this, AccountSettingActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_i_deposit: //我的押金

                    intent = new Intent(ManagerActivity.this, IDepositActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_account_balance: //账号余额
                    intent = new Intent(ManagerActivity.this, AccountBalanceActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
