/*
 * Pages a list of ready-made Views. instantiateItem adds the View at the page's position to the
 * container and returns that same View as the page key. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it.
 */
package com.prisalin.clddst.function.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description:ViewPager适配器
 */
public class BaseViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public BaseViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * A null list is ignored and the current pages stay. Otherwise the list is replaced and
     * notifyDataSetChanged makes the pager re-query the count and pages.
     */
    public void setData(List<View> views) {
        if (views != null) {
            this.views = views;
            notifyDataSetChanged();
        }
    }
}
