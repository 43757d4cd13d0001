/*
 * Runs a two-tab screen, help and feedback, with one fragment per tab in a ViewPager. A tab click
 * restyles both tabs and moves the pager. A swipe feeds back into the same click listener, then
 * toggles the selected state of the tab containers and calls show() on a BaseLoadingFragment.
 * Fragments come from the static FragmentFactory cache, keyed by tab index. onDestroy clears that
 * cache, so the next instance of the screen builds new fragments. Activity results are passed on
 * to YDPNewFeedBackFragment.gallery.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.fragment.YDPNewFeedBackFragment;
import com.prisalin.clddst.function.home.fragment.YDPNewHelpCenterFragment;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class YDPNewHelpCenterActivity extends BaseActivity {
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private TextView helpTab;
    private TextView feedbackTab;
    private FragmentManager fragmentManager;
    /**
     * Index of the last selected page. It starts at 0 to match the help tab, and onPageSelected
     * uses it to deselect the tab being left.
     */
    private int currentPage;
    public LinearLayout backButton;


    @Override
    protected void init() {
        super.init();
        // initView looks up its views in this layout, so it depends on this call having run first.
        setContentView(R.layout.activity_help_center);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        super.initView();
        tabContainer = (LinearLayout) findViewById(R.id.ll_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        helpTab = (TextView) findViewById(R.id.tv_help);
        feedbackTab = (TextView) findViewById(R.id.tv_feedback);
        backButton = (LinearLayout) findViewById(R.id.iv_back);

        setupFragments();

        helpTab.setSelected(true);

        viewPager.setCurrentItem(0);
        helpTab.setTextColor(getResources().getColor(R.color.text_white));
        helpTab.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_one));
        feedbackTab.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
        feedbackTab.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_one));
        helpTab.setOnClickListener(tabClickListener);
        feedbackTab.setOnClickListener(tabClickListener);
    }

    private void setupFragments() {
        // Fills the cache with both fragments, so the adapter later receives these same instances.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        helpTab.setSelected(true);

    }

    /**
     * Handles tab clicks by view id. The help tab uses the "_one" shapes for both states, while
     * choosing feedback switches both tabs to the "_two" shapes.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_help:
                    helpTab.setTextColor(getResources().getColor(R.color.text_white));
                    helpTab.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_one));
                    feedbackTab.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
                    feedbackTab.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_one));
                    // If the page changes, this triggers onPageSelected, which calls back into
                    // this listener with the same tab. Setting the page that is already shown
                    // returns without a further callback, which ends that round trip.
                    viewPager.setCurrentItem(0);
                    break;

                case R.id.tv_feedback:
                    helpTab.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
                    helpTab.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_two));
                    feedbackTab.setTextColor(getResources().getColor(R.color.text_white));
                    feedbackTab.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_two));
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };


    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Reuses the click styling: position 0 maps to helpTab, and any other position maps to
            // feedbackTab.
            tabClickListener.onClick(position == 0 ? helpTab : feedbackTab);
            // Each child of tabContainer must be a ViewGroup whose first child is the view to
            // select, and the child order must match the page order; otherwise the cast or the
            // index fails.
            final ViewGroup lastTab = (ViewGroup) tabContainer.getChildAt(currentPage);
            final ViewGroup currentTab = (ViewGroup) tabContainer.getChildAt(position);
            currentTab.getChildAt(0).setSelected(true);
            lastTab.getChildAt(0).setSelected(false);

            // Gets the cached instance, so this does not create a new fragment on each swipe.
            final Fragment currentFragment = FragmentFactory.createFragment(position);
            if (currentFragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) currentFragment).show();
            }

            // Updated only after the old value has been used to deselect the previous tab.
            currentPage = position;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is static and outlives this activity, so it is cleared here to keep a later
        // instance from reusing these fragments.
        FragmentFactory.fragmentCache.clear();
        fragmentManager = null;
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Matches the two tab types that FragmentFactory knows.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-add every item when notifyDataSetChanged
            // is called.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public static class FragmentFactory {
        /**
         * Static, so it is shared by every instance of this screen until onDestroy clears it.
         */
        public static final Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

        public static Fragment createFragment(int tabType) {
            Fragment fragment = null;

            fragment = fragmentCache.get(tabType);
            if (null == fragment) {
                // Any tabType other than 0 or 1 leaves fragment null; for example,
                // createFragment(2) stores null under key 2 and returns null.
                switch (tabType) {
                    case 0:
                        fragment = new YDPNewHelpCenterFragment();
                        break;
                    case 1:
                        fragment = new YDPNewFeedBackFragment();
                        break;
                }
                fragmentCache.put(tabType, fragment);
            }

            return fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on, whatever its request code, to the feedback fragment's static
        // gallery handler.
        YDPNewFeedBackFragment.gallery(requestCode, resultCode, data);
    }
}
