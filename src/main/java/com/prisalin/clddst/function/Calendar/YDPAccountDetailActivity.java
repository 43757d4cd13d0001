/*
 * Account detail screen opened from a record row in the record list. init sets the layout and
 * initActionBar sets the top bar with a title and the right-side text "订单详情" (order details). The
 * right button's listener has an empty body, so tapping it does nothing. initView and onCreate
 * only call their parents, and the screen reads nothing from its Intent.
 */
package com.prisalin.clddst.function.Calendar;

import android.os.Bundle;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;

public class YDPAccountDetailActivity extends BaseActivity {

    /**
     * Attached to the top-right text in initActionBar; its empty body makes the tap a no-op.
     */
    private View.OnClickListener orderDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_detail);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.account_detail));
        // The text is set before the listener is attached, so the button shows the label even
        // though its tap does nothing.
        mActionBarManager.setTopRightText("订单详情");
        mActionBarManager.mTopRight.setOnClickListener(orderDetailClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
