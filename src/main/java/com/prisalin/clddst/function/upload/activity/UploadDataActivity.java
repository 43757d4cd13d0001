/*
 * Screen with two pages, index 0 backed by WaitUpdateFragment and index 1 by UploadFailFragment,
 * whose tab labels show counts. Counts arrive two ways: requestErrorNumber posts
 * capp.order.getErrorNumber and errorNumberCallback writes count3 and count5 into the tabs, while
 * RefreshCountEvent posts either set a label directly or trigger a new request. Fragments come
 * from the static FragmentFactory cache, read by both the adapter and the page listener, so the
 * instance shown is the one that receives show(). A location listener keeps the public latitude
 * and longitude current, and onDestroy undoes the EventBus registration, cache and location
 * updates set up in onCreate.
 */
package com.prisalin.clddst.function.upload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.activity.BatchProcessActivity;
import com.prisalin.clddst.function.home.event.RefreshCountEvent;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.GetErrorNumberReq;
import com.prisalin.clddst.function.login.net.GetErrorNumberRes;
import com.prisalin.clddst.function.upload.fragment.UploadFailFragment;
import com.prisalin.clddst.function.upload.fragment.WaitUpdateFragment;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上传
 */
public class UploadDataActivity extends BaseActivity {
    /**
     * Filled in init with the records whose upload status is 0 for the current user's phone, and
     * emptied in onDestroy.
     */
    private List<YdpScanModel> scanList = new ArrayList<>();
    private LinearLayout tabContainer;

    /**
     * Index of the page whose tab is marked selected; starts at 0 to match the tab selected in
     * setupViewPager, and onPageSelected uses it to clear the previous tab.
     */
    private int currentPage;

    /**
     * Both stay 0.0 until the first successful location callback.
     */
    public double latitude;
    public double longitude;

    public LoginUser user;

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ReceiveScanService scanService;
    private TextView timeView;
    private LinearLayout uploadTimeLayout;
    private LocationHelper locationHelper;
    private TextView waitUploadTab, failTab;
    private GetErrorNumberRes.DataBean errorNumber;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_upload_data);
        scanService = new ReceiveScanService();
        fragmentManager = getSupportFragmentManager();
        user = UserManager.getInstance().getUser();
        locationHelper = new LocationHelper(mContext);
        // user must be non-null here, since its phone is read immediately and requestErrorNumber
        // later reads its deliveryManId.
        scanList = scanService.findByUploadStatus(0, user.getPhone());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("失败记录");
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
        mActionBarManager.mTopLeft.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        timeView = (TextView) findViewById(R.id.tv_time);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_uploadtime);

        viewPager = (ViewPager) findViewById(R.id.vp_order);
        waitUploadTab = (TextView) findViewById(R.id.tv_wait_upload_list);
        failTab = (TextView) findViewById(R.id.tv_update_fail_list);

        tabContainer = (LinearLayout) findViewById(R.id.ll_order);

        waitUploadTab.setOnClickListener(clickListener);
        failTab.setOnClickListener(clickListener);

        // Both tabs show 0 until the count request answers or a RefreshCountEvent arrives; the
        // string resources are rendered through Html.fromHtml.
        waitUploadTab.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_list, "0")));
        failTab.setText(Html.fromHtml(getResources().getString(R.string.upload_fail_list, "0")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Depends on init and initView having run by the time super.onCreate returns, since
        // locationHelper, viewPager and the tab views are used below.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        locationHelper.startLocation(locationListener);
        setupViewPager();
        requestErrorNumber();
    }

    /*****************************
     * 获取待上传、上传失败数量
     ***************************/
    public HttpCallback errorNumberCallback = new HttpCallback<GetErrorNumberReq, GetErrorNumberRes>() {
        @Override
        public void onTrueMsg(GetErrorNumberReq req, GetErrorNumberRes res) {
            // Keeps the reply's data in errorNumber; the labels change only when it is not null.
            errorNumber = res.getBody().getData();
            if (errorNumber != null && !"".equals(errorNumber)) {
                // getCount5 feeds the fail tab and getCount3 feeds the waiting tab.
                int failCount = errorNumber.getCount5();
                int waitCount = errorNumber.getCount3();
                waitUploadTab.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_list, "" + waitCount)));
                failTab.setText(Html.fromHtml(getResources().getString(R.string.upload_fail_list, "" + failCount)));
            }
        }

        // A failed reply leaves the tab labels as they were.
        @Override
        public void onFalseMsg(GetErrorNumberReq req, GetErrorNumberRes res) {
        }
    };

    /**
     * Builds the count request for the current delivery man and sends it asynchronously;
     * errorNumberCallback applies the answer, so calling this again, as the refreshcount event
     * does, refreshes both labels.
     */
    private void requestErrorNumber() {
        GetErrorNumberReq req = new GetErrorNumberReq();
        GetErrorNumberReq.Request request = new GetErrorNumberReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.order.getErrorNumber");
        req.setVersion("V1.0");

        errorNumberCallback.postStringAsync(req, true);
    }

    /**
     * 更新listview 数量
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RefreshCountEvent event) {
        // Each title is checked on its own, and unknown titles change nothing; refreshlist and
        // refreshwaitfragmentlist both set the waiting tab. These branches write plain text rather
        // than the Html-rendered string resources the callback uses, so the labels they set skip
        // that formatting.
        if (UIUtils.notNull(event)) {
            if ("refreshlist".equals(event.getTitle())) {
                int count = event.getCount();
                waitUploadTab.setText("签收上传(" + count + ")");
            }
            if ("refreshfaillist".equals(event.getTitle())) {
                int count = event.getCount();
                failTab.setText("异常处理(" + count + ")");
            }
            if ("refreshwaitfragmentlist".equals(event.getTitle())) {
                int count = event.getCount();
                waitUploadTab.setText("签收上传(" + count + ")");
            }
            // refreshcount ignores the event's count and asks the server for fresh numbers
            // instead.
            if ("refreshcount".equals(event.getTitle())) {
                requestErrorNumber();
            }
        }
    }

    private LocationHelper.LocationListener locationListener = new LocationHelper.LocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            // Overwrites the fields on every fix; a failed attempt leaves the previous values in
            // place and is only logged.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onLocationFailed() {
            LogUtils.i(TAG, "定位失败");
        }
    };

    private void setupViewPager() {
        // Fills the cache for both positions before the adapter exists, so getItem and the page
        // listener get these same instances.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        UploadAdapter adapter = new UploadAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The first tab is marked selected here directly, since ViewPager does not call
        // onPageSelected for the initial page.
        waitUploadTab.setSelected(true);
    }

    public class UploadAdapter extends FragmentPagerAdapter {
        public UploadAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, matching the two positions FragmentFactory can build.
            return 2;
        }

        @Override
        public BaseFragment getItem(int position) {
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
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed when the data set is
            // reported changed, so pages are re-instantiated and instantiateItem refreshes the
            // cache.
            return POSITION_NONE;
        }
    }

    /**
     * Static cache shared by setupViewPager, the adapter and the page listener; because it
     * outlives the activity, onDestroy clears it.
     */
    public static class FragmentFactory {
        public static final Map<Integer, BaseFragment> fragments = new HashMap<>();

        public static BaseFragment createFragment(int position) {
            BaseFragment fragment = fragments.get(position);
            // A position other than 0 or 1 leaves fragment null, and that null is stored and
            // returned; the adapter's count of two keeps pager positions within 0 and 1.
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new WaitUpdateFragment();
                        break;
                    case 1:
                        fragment = new UploadFailFragment();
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
    protected void onDestroy() {
        // Clearing the static cache stops a later instance of this screen from reusing fragments
        // built for this one.
        EventBus.getDefault().unregister(this);
        scanList.clear();
        FragmentFactory.fragments.clear();
        fragmentManager = null;
        locationHelper.destroy();
        UIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tab clicks only move the pager; the tab highlight is updated in onPageSelected.
            switch (view.getId()) {
                case R.id.tv_wait_upload_list:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_update_fail_list:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.left:
                    // With flag "0" the back button opens BatchProcessActivity before finishing; a
                    // missing or different flag just finishes.
                    String flag = getIntent().getStringExtra("flag");
                    if (flag != null && flag.equals("0")) {
                        startActivity(new Intent(UploadDataActivity.this, BatchProcessActivity.class));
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

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Assumes each child of tabContainer is a ViewGroup whose first child is the
            // selectable tab view, with children in the same order as the pages.
            ViewGroup lastTab = (ViewGroup) tabContainer.getChildAt(currentPage);
            ViewGroup currentTab = (ViewGroup) tabContainer.getChildAt(position);
            currentTab.getChildAt(0).setSelected(true);
            lastTab.getChildAt(0).setSelected(false);

            // Takes the cached instance, kept current by instantiateItem, and calls show() on it
            // when it is a BaseLoadingFragment.
            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }

            // Recorded last so the next page change clears this tab.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
