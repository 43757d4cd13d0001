/*
 * Shows upload records on two pages, a wait list and a fail list, in a ViewPager with matching tab
 * labels. The tab counts come from a server query and from EventBus events. On create, the
 * activity registers for events, builds the pager and asks the server for error counts; the
 * response callback and onEvent both rewrite the tab texts. Page fragments live in a static cache
 * in FragmentFactory, which the adapter keeps current and onDestroy clears. The back button
 * finishes the screen, or first opens batch processing when the screen was started with flag "0".
 */
package com.prisalin.clddst.function.upload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.activity.YDPBatchProcessActivity;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetErrorNumberReq;
import com.prisalin.clddst.function.login.net.YDPGetErrorNumberRes;
import com.prisalin.clddst.function.upload.fragment.YDPUploadFailFragments;
import com.prisalin.clddst.function.upload.fragment.YDPWaitUpdateFragments;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传数据
 */
public class YDPUploadDataActivity extends BaseActivity {
    private TextView timeView;
    private FragmentManager fragmentManager;
    private LinearLayout uploadTimeLayout;
    private TextView waitUploadView;
    private TextView failUploadView;
    public LoginUser user;
    private ReceiveScanService scanService;
    /**
     * Records with upload status 0 for the logged-in user's phone. They are loaded once in init
     * and cleared in onDestroy.
     */
    private List<YdpScanModel> scanModels = new ArrayList<>();
    /**
     * Last count data from the server; each successful reply overwrites it.
     */
    private YDPGetErrorNumberRes.DataBean dataBean;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_upload_data);
        scanService = new ReceiveScanService();
        fragmentManager = getSupportFragmentManager();
        user = AppDataManager.getInstance().getUser();
        // user must be non-null here. Its phone scopes this query, and its deliveryManId is reused
        // by requestErrorNumber.
        scanModels = scanService.findByUploadStatus(0, user.getPhone());

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("失败记录");
        // Both top-bar buttons share tabClickListener. Only the left one has a case there; the
        // right one falls to default.
        mActionBarManager.mTopRight.setOnClickListener(tabClickListener);
        mActionBarManager.mTopLeft.setOnClickListener(tabClickListener);
    }

    @Override
    protected void initView() {
        timeView = (TextView) findViewById(R.id.tv_time);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_uploadtime);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        waitUploadView = (TextView) findViewById(R.id.tv_wait_upload_list);
        failUploadView = (TextView) findViewById(R.id.tv_update_fail_list);
        orderTabs = (LinearLayout) findViewById(R.id.ll_order);


        waitUploadView.setOnClickListener(tabClickListener);
        failUploadView.setOnClickListener(tabClickListener);
        // The tabs show 0 until a server reply or an event supplies real counts. These strings are
        // format resources rendered as HTML.
        waitUploadView.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_list, "0")));
        failUploadView.setText(Html.fromHtml(getResources().getString(R.string.upload_fail_list, "0")));
    }


    @Override
    public void onCreate(Bundle savedInsatnceState) {
        super.onCreate(savedInsatnceState);
        // Registration lets refresh events reach onEvent; onDestroy makes the matching unregister
        // call.
        EventBus.getDefault().register(this);
        // Runs after super.onCreate because it uses viewPager and the tab views that initView
        // assigns.
        setupViewPager();
        requestErrorNumber();
    }

    /*
     *异常单次数查询接口
     */
    private void requestErrorNumber() {
        // Asks the server for this delivery man's counts. The reply arrives asynchronously in
        // requestCallback, which updates both tabs.
        YDPGetErrorNumberReq req = new YDPGetErrorNumberReq();
        YDPGetErrorNumberReq.Request request = new YDPGetErrorNumberReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.order.getErrorNumber");
        req.setVersion("V1.0");
        requestCallback.postStringAsync(req, true);
    }


    /*
     *异常单次数查询接口 的callback
     */
    public SecureHttpTask requestCallback = new SecureHttpTask<YDPGetErrorNumberReq, YDPGetErrorNumberRes>() {

        // A null data body leaves the counts as they are. getNumberFive feeds the fail tab and getNumberThree the
        // wait tab.
        @Override
        public void onTrueMsg(YDPGetErrorNumberReq req, YDPGetErrorNumberRes res) {
            dataBean = res.getBody().getData();
            if (dataBean == null || "".equals(dataBean)) {
            } else {
                int errorListNumber = dataBean.getNumberFive();
                int waitErrorListNumber = dataBean.getNumberThree();
                // Overwrites any count set by onEvent, using the formatted resources instead of
                // the plain labels onEvent writes.
                waitUploadView.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_list, "" + waitErrorListNumber)));
                failUploadView.setText(Html.fromHtml(getResources().getString(R.string.upload_fail_list, "" + errorListNumber)));

            }

        }

        @Override
        public void onFalseMsg(YDPGetErrorNumberReq req, YDPGetErrorNumberRes res) {
            // On failure, only the server's remark is shown; the tab counts stay as they were.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 监听title
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //等待上传列表
                case R.id.tv_wait_upload_list:
                    viewPager.setCurrentItem(0);
                    break;
                //上传失败列表
                case R.id.tv_update_fail_list:
                    viewPager.setCurrentItem(1);
                    break;
                //返回
                case R.id.left:
                    // If the screen was started with extra flag "0", back opens
                    // YDPBatchProcessActivity and then finishes. A missing or different flag, such
                    // as "1", only finishes.
                    String flag = getIntent().getStringExtra("flag");
                    if (flag != null && flag.equals("0")) {
                        Intent intent = new Intent(YDPUploadDataActivity.this, YDPBatchProcessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * ---------------------------view切换-----------------------------------
     */
    private ViewPager viewPager;
    private LinearLayout orderTabs;


    /**
     * Delivered on the main thread, so the tab views can be updated even when the event is posted
     * from a background thread. Titles are tested independently: refreshlist and
     * refreshwaitfragmentlist both set the wait tab, refreshfaillist sets the fail tab,
     * refreshcount re-queries the server, and other titles such as "message" or
     * "timesettingchange" are ignored. For example, CardItem("refreshfaillist", 3) turns the fail
     * tab into 异常处理(3).
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem event) {
        if (YDPUIUtils.notNull(event)) {
            if ("refreshlist".equals(event.getTitle())) {
                int i = event.getCount();
                waitUploadView.setText("签收上传" + "(" + i + ")");
            }
            if ("refreshfaillist".equals(event.getTitle())) {
                int i = event.getCount();
                failUploadView.setText("异常处理" + "(" + i + ")");
            }
            if ("refreshwaitfragmentlist".equals(event.getTitle())) {
                int i = event.getCount();
                waitUploadView.setText("签收上传" + "(" + i + ")");
            }
            if ("refreshcount".equals(event.getTitle())) {
                requestErrorNumber();
            }
        }
    }


    private void setupViewPager() {
        // Filling the cache first makes the adapter and onPageSelected hand out the same two
        // instances, until instantiateItem swaps in the ones the pager shows.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        UploadAdapter adapter = new UploadAdapter(fragmentManager);
        //注意这里主要有：getSupportFragmentManager
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Marks the wait tab selected, matching currentPage starting at 0.
        waitUploadView.setSelected(true);
    }

    /**
     * Index of the page whose tab is currently marked selected; it starts at 0, the wait page.
     */
    private int currentPage;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Child i of orderTabs belongs to page i, and its first child carries the selected
            // state. Moving from page 0 to page 1 selects child 1's label and clears child 0's.
            ViewGroup currentTabView = (ViewGroup) orderTabs.getChildAt(currentPage);
            ViewGroup targetTabView = (ViewGroup) orderTabs.getChildAt(position);
            targetTabView.getChildAt(0).setSelected(true);
            currentTabView.getChildAt(0).setSelected(false);
            // Pages that are a BaseLoadingFragment get show() each time they become current.
            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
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

    public class UploadAdapter extends FragmentPagerAdapter {

        public UploadAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * that position. The factory then returns the cached instance if there is one.
         */
        @Override
        public BaseFragment getItem(int position) {
            //fragment的对象不每次重新创建，使用工厂方法生成相应的页面
            return FragmentFactory.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the factory cache on the instance the pager actually shows, including one
            // the fragment manager restored.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            FragmentFactory.fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two cases FragmentFactory builds.
            return 2;
        }

        /**
         * 返回PagerAdapter.POSITION_NONE表示数据已经改变
         */
        @Override
        public int getItemPosition(Object object) {
            // Because of POSITION_NONE, a notifyDataSetChanged call makes the pager drop and
            // re-instantiate both pages, which passes through instantiateItem again and refreshes
            // the cache.
            return PagerAdapter.POSITION_NONE;
        }


    }

    /**
     * 管理fragment的创建
     */
    public static class FragmentFactory {
        /**
         * 缓存已生成的fragment
         */
        public static final Map<Integer, BaseFragment> fragments = new HashMap<>();

        /**
         * 按照position生成fragment
         */
        public static BaseFragment createFragment(int position) {
            // The cache is static and keyed by position, so it outlives the activity instance
            // until onDestroy clears it. The first call for 0 or 1 creates and stores a fragment,
            // and later calls return that same object.
            BaseFragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        //等待上传列表
                        fragment = new YDPWaitUpdateFragments();
                        break;
                    case 1:
                        //上传失败列表
                        fragment = new YDPUploadFailFragments();
                        break;
                    default:
                        break;
                }
                // A position other than 0 or 1 is stored and returned as null.
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery to this activity as it is destroyed.
        EventBus.getDefault().unregister(this);
        scanModels.clear();
        // Clearing the static cache stops a later instance of this activity from reusing fragments
        // that belonged to this one.
        FragmentFactory.fragments.clear();
        fragmentManager = null;
        YDPUIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }

}
