/*
 * Map version of the maintenance-location and catering-shop screen: a two-page ViewPager of map
 * fragments with two matching tabs and no title-bar action. Fragments come from
 * PostMapFragmentFactory's static position cache, which setupPager clears before filling it again,
 * so each new instance starts with new fragments. getItem reads from that cache and nothing writes
 * back into it. onPageSelected moves the tab highlight from currentPage to the new position and
 * calls show() on fragments that are BaseLoadingFragment. onDestroy leaves the cache in place
 * until the next setupPager call.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.function.home.fragment.YDPCateringShopMapFragment;
import com.prisalin.clddst.function.home.fragment.YDPNewMaintenanceLocationMapFragment;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class YDPKnightPostMapActivity extends BaseActivity {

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
     * Index of the highlighted tab, starting at 0 to match postTab's initial selection;
     * onPageSelected uses it to clear the old highlight.
     */
    private int currentPage;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_knight_post_map);
        fragmentManager = getSupportFragmentManager();
        // Unlike the list screen, this one creates its GpsChecker in init.
        pageManager = new GpsChecker(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.knight_post));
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
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void setupPager() {
        // Drops fragments cached by an earlier instance, because onDestroy does not clear the
        // cache.
        PostMapFragmentFactory.fragmentCache.clear();
        PostMapFragmentFactory.createFragment(0);
        PostMapFragmentFactory.createFragment(1);
        OrderPagerAdapter adapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        postTab.setSelected(true);
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the two tabs are handled; the title bar's right view gets no listener on this
            // screen.
            switch (v.getId()) {
                case R.id.tv_post:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_shop:
                    viewPager.setCurrentItem(1);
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
            // tabLayout's children must be ViewGroups in page order, each with the selectable view
            // as its first child.
            ViewGroup oldPageTab = (ViewGroup) tabLayout
                    .getChildAt(currentPage);
            ViewGroup newPageTab = (ViewGroup) tabLayout.getChildAt(position);

            newPageTab.getChildAt(0).setSelected(true);
            oldPageTab.getChildAt(0).setSelected(false);

            // Returns the instance that setupPager or getItem put in the cache.
            Fragment yourFragment = PostMapFragmentFactory
                    .createFragment(position);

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

    public static class PostMapFragmentFactory {

        /* 根据位置， 缓存具有不同数据类型Fragment */
        public static final Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

        public static Fragment createFragment(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new YDPNewMaintenanceLocationMapFragment();
                        break;
                    case 1:
                        fragment = new YDPCateringShopMapFragment();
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
        public Fragment getItem(int position) {
            return PostMapFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment cache is cleared the next time setupPager runs, not here.
        fragmentManager = null;
    }


}
