/*
 * Backs a ViewPager with a list of ready-made views. Each page's key object is the view itself,
 * which is added to the container when the page is instantiated and removed when it is destroyed.
 * The list is held by reference and can be replaced through setData.
 */
package com.prisalin.clddst.function.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>
 * 功能： ViewPager基本适配器，实现view的添加和删除
 * <p>
 */


public class YDPBaseViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public YDPBaseViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return null == pages ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    public void setData(List<View> pages) {
        // A null list is ignored here and the current pages are kept, whereas a null list given to
        // the constructor makes getCount return 0.
        if (null == pages) return;
        this.pages = pages;
        notifyDataSetChanged();
    }
}
