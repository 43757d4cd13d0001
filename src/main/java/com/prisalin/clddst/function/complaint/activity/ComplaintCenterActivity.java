/*
 * Runs the complaint center: four tabs (not complained, in arbitration, succeeded, failed) shown
 * through a ViewPager, with each tab's label carrying a count from the server. onCreate registers
 * with EventBus, requests the counts, then builds the pager. A ComplaintEvent asks for the counts
 * again 500 ms later. The adapter and the page listener both get fragments from the static
 * FragmentFactory cache, so each tab keeps one instance. onDestroy unregisters and empties that
 * cache.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.complaint.event.ComplaintEvent;
import com.prisalin.clddst.function.complaint.fragment.ArbitrationFragment;
import com.prisalin.clddst.function.complaint.fragment.FailFragment;
import com.prisalin.clddst.function.complaint.fragment.NotComplaintFragment;
import com.prisalin.clddst.function.complaint.fragment.SuccessFragment;
import com.prisalin.clddst.function.complaint.net.ComplaintCenterCountReq;
import com.prisalin.clddst.function.complaint.net.ComplaintCenterCountRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉中心
 */

public class ComplaintCenterActivity extends BaseActivity {
    private TextView notComplaintText;
    private TextView arbitrationText;
    private TextView successText;
    private TextView failText;
    /**
     * onPageSelected expects each child to be a ViewGroup whose first child is the tab label to
     * highlight, in the same order as the pages.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    /**
     * Index of the tab that is now highlighted, starting at 0; onPageSelected uses it to clear the
     * old highlight before storing the new index.
     */
    private int currentPage;
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_complaint_center);
        fragmentManager = getSupportFragmentManager();
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.complaint_center));
    }

    @Override
    protected void initView() {
        notComplaintText = (TextView) findViewById(R.id.tv_not_complaint);
        arbitrationText = (TextView) findViewById(R.id.tv_arbitration);
        successText = (TextView) findViewById(R.id.tv_success);
        failText = (TextView) findViewById(R.id.tv_fail);

        // 容器布局
        tabContainer = (LinearLayout) findViewById(R.id.ll_order);
        // ViewPager
        viewPager = (ViewPager) findViewById(R.id.vp_order);

        // tab 点击事件
        notComplaintText.setOnClickListener(tabClickListener);
        arbitrationText.setOnClickListener(tabClickListener);
        successText.setOnClickListener(tabClickListener);
        failText.setOnClickListener(tabClickListener);
        viewPager.setOnClickListener(tabClickListener);

        // Each label starts at "0" until requestCount's response arrives; the string resources
        // take the count as an argument and are read as HTML.
        notComplaintText.setText(Html.fromHtml(getResources().getString(R.string.not_cmplaint_order, "0")));
        arbitrationText.setText(Html.fromHtml(getResources().getString(R.string.arbitrationing_complaint_order, "0")));
        successText.setText(Html.fromHtml(getResources().getString(R.string.success_complaint_order, "0")));
        failText.setText(Html.fromHtml(getResources().getString(R.string.fail_complaint_order, "0")));
    }

    // 顶部 TextView 的点击事件
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Changing the page here makes the ViewPager call onPageSelected, which moves the
            // highlight; tapping the tab that is already open changes nothing.
            switch (view.getId()) {
                case R.id.tv_not_complaint:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_arbitration:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_success:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.tv_fail:
                    viewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 设置ViewPager
     */
    private void setupPager() {
        // Creates all four fragments up front so getItem and onPageSelected later get these same
        // cached instances.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);
        FragmentFactory.createFragment(3);
        ComplaintCenterAdapter mAdapter = new ComplaintCenterAdapter(fragmentManager);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // onPageSelected does not run for the first page, so tab 0 is highlighted here by hand.
        notComplaintText.setSelected(true);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            LogUtils.i(TAG, "on page selected");
            // Example: going from tab 0 to tab 2 highlights child 2, clears child 0, calls show()
            // on fragment 2 if it is a BaseLoadingFragment, and sets currentPage to 2.
            ViewGroup oldTabView = (ViewGroup) tabContainer.getChildAt(currentPage);
            ViewGroup currentTabView = (ViewGroup) tabContainer.getChildAt(arg0);
            currentTabView.getChildAt(0).setSelected(true);
            oldTabView.getChildAt(0).setSelected(false);
            // Returns the cached instance, which instantiateItem has already set to the fragment
            // actually attached.
            BaseFragment fragment = FragmentFactory.createFragment(arg0);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }
            currentPage = arg0;
        }
    };

    /**
     * ViewPager 适配器
     *
     */
    public class ComplaintCenterAdapter extends FragmentPagerAdapter {
        public ComplaintCenterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {

            // getItem is called only when the FragmentManager has no fragment for this position,
            // and it takes it from the shared cache.
            return FragmentFactory.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment it already holds, such as one restored by
            // the FragmentManager. Storing that one keeps the cache pointing at the attached
            // instance.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            FragmentFactory.fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the four positions (0 to 3) that FragmentFactory knows how to build.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so a notifyDataSetChanged call would rebuild all pages.
            return POSITION_NONE;
        }
    }

    public static class FragmentFactory {
        /**
         * Static, so it outlives any single activity instance until onDestroy clears it.
         */
        public static final Map<Integer, BaseFragment> fragments = new HashMap<>();

        /**
         * Returns the cached fragment for a position, or creates and caches it; a position outside
         * 0 to 3 yields null.
         */
        public static BaseFragment createFragment(int position) {
            BaseFragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0: // 未投诉
                        fragment = new NotComplaintFragment();
                        break;
                    case 1: // 仲裁中
                        fragment = new ArbitrationFragment();
                        break;
                    case 2: // 仲裁成功
                        fragment = new SuccessFragment();
                        break;
                    case 3: // 仲裁失败
                        fragment = new FailFragment();
                        break;
                    default:
                        break;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so that ComplaintEvent posts reach onEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        requestCount();
        setupPager();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ComplaintEvent event) {
        // Runs on the main thread and waits 500 ms before fetching the counts again; onDestroy
        // calls YDPUIUtils.removeCallbacksAndMessage.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCount();
            }
        }, 500);
    }

    private void requestCount() {
        ComplaintCenterCountReq countReq = new ComplaintCenterCountReq();
        ComplaintCenterCountReq.Request request = new ComplaintCenterCountReq.Request();
        // Needs the user loaded in init; the counts are scoped by delivery id and delivery man id.
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        countReq.setData(request);
        countReq.setAction("capp.appeal.totalNumber");
        countReq.setVersion("V1.0");
        // Unlike the detail screen, no dialog is attached to this task before posting.
        countCallback.postStringAsync(countReq, true);
    }

    public SecureHttpTask<ComplaintCenterCountReq, ComplaintCenterCountRes> countCallback = new SecureHttpTask<ComplaintCenterCountReq, ComplaintCenterCountRes>() {
        @Override
        public void onTrueMsg(ComplaintCenterCountReq request, ComplaintCenterCountRes response) {
            ComplaintCenterCountRes.Response countResponse = response.getBody().getData();
            if (countResponse != null) {
                // Each count defaults to "0" and is replaced only by a non-empty server value; an
                // empty value1, for example, leaves the arbitration tab at 0.
                String notComplaint = "0";
                String arbitration = "0";
                String fail = "0";
                String success = "0";
                // value0 to value3 map to the tabs in pager order: not complained, arbitration,
                // success, fail.
                if (!YDPStringUtils.isEmpty(countResponse.getValue0())) {
                    notComplaint = countResponse.getValue0();
                }
                if (!YDPStringUtils.isEmpty(countResponse.getValue1())) {
                    arbitration = countResponse.getValue1();
                }
                if (!YDPStringUtils.isEmpty(countResponse.getValue3())) {
                    fail = countResponse.getValue3();
                }
                if (!YDPStringUtils.isEmpty(countResponse.getValue2())) {
                    success = countResponse.getValue2();
                }
                notComplaintText.setText(Html.fromHtml(getResources().getString(R.string.not_cmplaint_order, notComplaint)));
                arbitrationText.setText(Html.fromHtml(getResources().getString(R.string.arbitrationing_complaint_order, arbitration)));
                failText.setText(Html.fromHtml(getResources().getString(R.string.fail_complaint_order, fail)));
                successText.setText(Html.fromHtml(getResources().getString(R.string.success_complaint_order, success)));
            }
        }

        @Override
        public void onFalseMsg(ComplaintCenterCountReq request, ComplaintCenterCountRes response) {
            // On a failure reply, shows the server's remark as a toast and leaves the labels
            // unchanged.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static cache so a later instance builds new fragments instead of reusing ones
        // from this destroyed activity.
        FragmentFactory.fragments.clear();
        YDPUIUtils.removeCallbacksAndMessage();
        fragmentManager = null;
        super.onDestroy();
    }
}
