/*
 * Shows a swipeable welcome guide. onCreate builds the pages list and hands it to a
 * YDPBaseViewPagerAdapter on the ViewPager. The page-change listener shows the enter button only
 * on the page at position 3 and hides it on every other page. Tapping enter opens the phone login
 * screen with true and closes the guide. setupViewPager reads viewPager, so initView must have run
 * first.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.login.adapter.YDPBaseViewPagerAdapter;
import com.prisalin.common.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能： 欢迎引导页
 * <p>
 */


public class YDPWelcomeGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView enterButton;
    private List<View> pages;

    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Only the enter view is handled, and because the guide finishes, going back from the
            // login screen does not return here.
            if (id == R.id.tv_enter) {
                ActivityNavigator.goToLoginPhoneActivity(mContext, true);
                finish();
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so the button appears on the fourth page, and swiping back
            // to any earlier page hides it again.
            enterButton.setVisibility(3 == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_welcome_guide);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();

        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        enterButton = (TextView) findViewById(R.id.tv_enter);
        enterButton.setOnClickListener(enterClickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initPages must run before setupViewPager, because the adapter is built over the list
        // that initPages creates.
        initPages();
        setupViewPager();
    }

    /**
     * 初始化欢迎页View列表
     */
    private void initPages() {
        pages = new ArrayList<>();
    }

    /**
     * 设置View适配器
     */
    private void setupViewPager() {
        YDPBaseViewPagerAdapter viewPagerAdapter = new YDPBaseViewPagerAdapter(pages);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

}
