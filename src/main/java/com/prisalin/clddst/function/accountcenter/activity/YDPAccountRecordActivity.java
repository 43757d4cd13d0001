/*
 * Sets up the income and expense details screen: its layout, a title bar with a blue back arrow,
 * and a right-side "筛选" (filter) text button bound to filterClickListener.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPAccountRecordActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_record);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("收支明细");
        // The right-hand slot shows text instead of an icon, and it is the only control this
        // screen wires up.
        mActionBarManager.setTopRightText("筛选");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
        mActionBarManager.mTopRight.setOnClickListener(filterClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private final View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
