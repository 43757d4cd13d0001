/*
 * Pages through a caller-supplied list of views; the constructor only hands that list to
 * BaseViewPagerAdapter.
 */
package com.prisalin.clddst.function.my.adapter;

import android.view.View;

import com.prisalin.clddst.function.login.adapter.BaseViewPagerAdapter;

import java.util.List;

public class MyOrderPageAdapter extends BaseViewPagerAdapter {
    public MyOrderPageAdapter(List<View> arrayList) {
        super(arrayList);
    }
}
