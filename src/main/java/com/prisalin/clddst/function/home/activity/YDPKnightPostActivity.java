/*
 * Shows two list pages, maintenance locations and catering shops, in a two-page ViewPager with
 * matching tabs, plus a top-right "地图模式" action that opens YDPKnightPostMapActivity. Fragments
 * come from a static, position-keyed cache in PostFragmentFactory. The adapter reads from that
 * cache in getItem and then overwrites it with the instance the FragmentManager actually attaches,
 * so the page listener always reaches the live fragment. Each page change moves the tab highlight
 * from currentPage to the new position and calls show() when the fragment is a
 * BaseLoadingFragment.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.function.home.fragment.YDPCateringShopFragment;
import com.prisalin.clddst.function.home.fragment.YDPMaintenanceLocationFragment;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 维护网点
 */

public class YDPKnightPostActivity extends BaseActivity {

    public GpsChecker pageManager;
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private TextView postTab;
    private TextView shopTab;

    /**
     * Fragment管理者
     */
    private FragmentManager fragmentManager;

    /**
     * Index of the highlighted tab; it starts at 0, matching postTab being selected in initView,
     * and onPageSelected uses it to clear the old highlight.
     */
    private int currentPage;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_knight_post);
        // setupPager builds its adapter from this manager.
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.knight_post));
        mActionBarManager.setTopRightText("地图模式");
        // The title bar's right view shares tabClickListener and is recognised by its id
        // R.id.right.
        mActionBarManager.mTopRight.setOnClickListener(tabClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = (LinearLayout) findViewById(R.id.ll_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        postTab = (TextView) findViewById(R.id.tv_post);
        shopTab = (TextView) findViewById(R.id.tv_shop);

        setupPager();
        postTab.setSelected(true);
        viewPager.setCurrentItem(0);

        postTab.setOnClickListener(tabClickListener);
        shopTab.setOnClickListener(tabClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageManager = new GpsChecker(this);
    }

    private void setupPager() {
        // Fills the cache for both positions up front and keeps any entries already there; the
        // adapter's later lookups return these same instances.
        PostFragmentFactory.createFragment(0);
        PostFragmentFactory.createFragment(1);
        OrderPagerAdapter adapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        postTab.setSelected(true);
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The two tabs move the pager, and the title bar's right action opens the map view of
            // the same data.
            switch (v.getId()) {
                case R.id.tv_post:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_shop:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.right:
                    startActivity(new Intent(YDPKnightPostActivity.this, YDPKnightPostMapActivity.class));
                    break;
                default:
                    break;
            }
        }
    };


    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // The layout's children must be ViewGroups in page order, each with the selectable
            // view as its first child; otherwise getChildAt returns the wrong view or null.
            ViewGroup oldPageTab = (ViewGroup) tabLayout
                    .getChildAt(currentPage);
            ViewGroup newPageTab = (ViewGroup) tabLayout.getChildAt(position);

            newPageTab.getChildAt(0).setSelected(true);
            oldPageTab.getChildAt(0).setSelected(false);

            BaseFragment yourFragment = PostFragmentFactory
                    .createFragment(position);

            // Only loading-capable fragments are told to show, so a page's content is shown when
            // the page is selected.
            if (yourFragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) yourFragment).show();
            }

            currentPage = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * The cache is static; it is cleared when this activity is destroyed and is refreshed with
     * the fragments the pager instantiates. Positions other than 0 and 1 store and return null.
     */
    public static class PostFragmentFactory {

        /* 根据位置， 缓存具有不同数据类型Fragment */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

        /**
         * Returns the cached fragment for a position or creates and caches a new one.
         */
        public static BaseFragment createFragment(int position) {
            BaseFragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new YDPMaintenanceLocationFragment();
                        break;
                    case 1:
                        fragment = new YDPCateringShopFragment();
                        break;
                    default:
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return PostFragmentFactory.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // super.instantiateItem may return a fragment the FragmentManager already holds, for
            // example one restored after recreation, rather than the one from getItem; storing it
            // keeps the cache and the pager on the same instance.
            PostFragmentFactory.fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed and rebuild it.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static cache here stops a later instance of this screen from getting
        // fragments that belonged to this one.
        PostFragmentFactory.fragmentCache.clear();
        fragmentManager = null;
    }


}
