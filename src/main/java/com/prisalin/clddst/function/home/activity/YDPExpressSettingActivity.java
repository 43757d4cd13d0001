/*
 * Lets the user choose one of two order-taking preferences, same-day orders or delivery orders,
 * and saves the choice under "is_same" in the public shared preferences, with same-day as the
 * default. init reads the stored value, initView binds the two option rows and their icons, and
 * onCreate marks the matching icon as selected. A tap on the other row flips the flag, swaps the
 * icon selection and saves the new value at once.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.ui.activity.BaseActivity;

/**
 * 接单偏好
 */

public class YDPExpressSettingActivity extends BaseActivity {

    private LinearLayout sameOrderLayout;// 当日单布局
    private LinearLayout deliveryOrderLayout;// 派送单布局
    private ImageView deliveryIcon;// 派送单图标
    private ImageView sameIcon;// 当日单图标
    /**
     * True means same-day orders and false means delivery. It mirrors the "is_same" preference and
     * decides which icon is selected.
     */
    private boolean isSameOrder;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_express_setting);
        isSameOrder = AppDataManager.getPublicSP().getBoolean("is_same", true);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("接单偏好");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both icons are used directly here, so initView must already have assigned them.
        if (isSameOrder) {
            sameIcon.setSelected(true);
            deliveryIcon.setSelected(false);
        } else {
            sameIcon.setSelected(false);
            deliveryIcon.setSelected(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        sameOrderLayout = (LinearLayout) findViewById(R.id.ll_same_order);
        deliveryOrderLayout = (LinearLayout) findViewById(R.id.ll_delivery_order);
        deliveryIcon = (ImageView) findViewById(R.id.iv_delivery);
        sameIcon = (ImageView) findViewById(R.id.iv_same);
        sameOrderLayout.setOnClickListener(orderClickListener);
        deliveryOrderLayout.setOnClickListener(orderClickListener);
    }


    /**
     * 接单偏好选项单击监听
     */
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_same_order:// 当日单
                    // Tapping the row that is already chosen does nothing, so the preference is
                    // written only when the choice actually changes.
                    if (!isSameOrder) {
                        isSameOrder = true;
                        sameIcon.setSelected(true);
                        deliveryIcon.setSelected(false);
                        AppDataManager.getPublicSP().putBoolean("is_same", isSameOrder);

                    }
                    break;
                case R.id.ll_delivery_order:// 派送单
                    // Same rule for the delivery row: the flag, the icons and the stored value
                    // change only when same-day was the previous choice.
                    if (isSameOrder) {
                        isSameOrder = false;
                        sameIcon.setSelected(false);
                        deliveryIcon.setSelected(true);
                        AppDataManager.getPublicSP().putBoolean("is_same", isSameOrder);

                    }
                    break;


            }
        }
    };
}
