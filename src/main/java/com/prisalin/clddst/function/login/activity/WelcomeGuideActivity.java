/*
 * Hosts a ViewPager of guide pages and a button that opens login and closes this screen. onCreate
 * builds the page list, hands it to BaseViewPagerAdapter, and attaches a listener that shows the
 * enter button by page index.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.login.adapter.BaseViewPagerAdapter;
import com.prisalin.common.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 欢迎引导界面 </p>
 * <p/>
 */

public class WelcomeGuideActivity extends BaseActivity{
    private List<View> pageViews;
    private ViewPager viewPager;

    private TextView enterText;

    @Override
    protected void init(){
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
        enterText = (TextView) findViewById(R.id.tv_enter);

        enterText.setOnClickListener(enterClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViewPager must follow initPages, because the adapter is built from pageViews, which
        // is still null before initPages runs.
        initPages();
        setupViewPager();
    }

    /**
     * 初始化页面
     * */
    private void initPages(){
        // The list is created empty and passed as it is to the adapter.
        pageViews = new ArrayList<View>();
    }

    /**
     * 设置ViewPager的适配器和翻页监听
     * */
    private void setupViewPager(){
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener replaces any earlier listener instead of adding one.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_enter:
                    // Login is opened with true, the flag SplashActivity also passes on first
                    // install, and finishing keeps the guide out of the back stack.
                    ActivityNavigator.goToLoginActivity(mContext, true);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 第4页显示进入按钮
            enterText.setVisibility(3 == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
