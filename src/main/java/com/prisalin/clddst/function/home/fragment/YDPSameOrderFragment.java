/*
 * Shows three order lists in a pager under tappable tab labels, keeps the tab counts current, and
 * routes taps on a status hint to other screens. Each resume posts a summary-order request. Its
 * reply fills two labels and posts a total that also includes robCount, which comes from
 * "sameroborderchange" events. Other EventBus events set the hint text and its result code, or ask
 * for a fresh count. Pages come from a static cache that the adapter, the page listener and
 * initFragments share, and onDestroy empties it.
 */
package com.prisalin.clddst.function.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;
import com.prisalin.clddst.function.home.net.YDPOrderTypeCountReq;
import com.prisalin.clddst.function.home.net.YDPOrderTypeCountRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.net.YDPBaseResponse;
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

public class YDPSameOrderFragment extends BaseFragment {

    /**
     * Static, so all instances share it; each initView call overwrites it with that instance's
     * view.
     */
    public static TextView waitCheckHintView;
    public TextView notRobOrderView;
    private TextView notArriveView;
    private ViewPager orderViewPager;
    private LoginUser user;
    private int currentPage;
    private LinearLayout tabLayout;
    private FragmentManager fragmentManager;
    private TextView notReceiverView;
    private String resultCode;
    /**
     * Set to "0" by the ascending-distance tab and "1" by the descending one; empty until either
     * is tapped.
     */
    public static String sortType = "";
    private ImageView arrowView;
    private LinearLayout setLikeLayout;
    private TextView distanceEscView;
    private TextView distanceDescView;
    /**
     * Last count from a "sameroborderchange" event, zero until one arrives; added into the total
     * the count reply posts.
     */
    private int robCount;
    public static boolean initialized = true;
    private List<YDPNotArriveOrderListRes.RowsBean> orderList;
    private static int listState;
    /**
     * Reply handler for requestOrderCount; it runs after the request completes, possibly after
     * this fragment has been detached.
     */
    public SecureHttpTask orderTypeCountCallback = new SecureHttpTask<YDPOrderTypeCountReq, YDPOrderTypeCountRes>() {
        @Override
        public void onTrueMsg(YDPOrderTypeCountReq ydpOrderTypeCountReq, YDPOrderTypeCountRes ydpOrderTypeCountRes) {
            // A null data block leaves the labels and the posted total untouched.
            YDPOrderTypeCountRes.Response response = ydpOrderTypeCountRes.getBody().getData();
            if (null != response) {
                // The reply arrives asynchronously, and getResources needs an attached fragment,
                // so labels are set only while added; the total below is posted either way.
                if (isAdded()) {
                    notReceiverView.setText(Html.fromHtml(getResources().getString(R.string.not_receiver_order, response.getValue1())));
                    notArriveView.setText(Html.fromHtml(getResources().getString(R.string.not_arrive_order, response.getValue2())));
                }
                CardItem cardItem = new CardItem<>("sametotalachange", 0);
                // Both counts are strings parsed by Integer.valueOf, so a non-numeric value throws
                // NumberFormatException. Example: value1 "3", value2 "2" and robCount 4 give a
                // total of 9.
                cardItem.setCount(Integer.valueOf(response.getValue1()) + Integer.valueOf(response.getValue2()) + robCount);
                EventBus.getDefault().post(cardItem);
            }
        }

        @Override
        public void onFalseMsg(YDPOrderTypeCountReq ydpOrderTypeCountReq, YDPOrderTypeCountRes ydpOrderTypeCountRes) {
            // On a failed reply the server's remark is shown as a toast and the labels keep their
            // old text.
            YDPUIUtils.showToastSafe(ydpOrderTypeCountRes.getBody().getRemark());
        }
    };

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_order_same);
    }

    @Override
    protected void init() {
        // Child manager, so the pages are nested in this fragment; initFragments hands it to the
        // adapter and needs it and the views from initView already set.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.ll_order);
        orderViewPager = view.findViewById(R.id.vp_order);
        notRobOrderView = view.findViewById(R.id.tv_not_rob_order);
        notReceiverView = view.findViewById(R.id.tv_not_receiver_order);
        notArriveView = view.findViewById(R.id.tv_not_arrive);
        waitCheckHintView = view.findViewById(R.id.tv_wait_check_hint);
        arrowView = view.findViewById(R.id.tv_set_dialog);
        setLikeLayout = view.findViewById(R.id.ll_set_like);
        distanceEscView = view.findViewById(R.id.tv_distance_esc);
        distanceDescView = view.findViewById(R.id.tv_distance_desc);
        notRobOrderView.setOnClickListener(tabClickListener);
        notReceiverView.setOnClickListener(tabClickListener);
        notArriveView.setOnClickListener(tabClickListener);
        waitCheckHintView.setOnClickListener(tabClickListener);
        distanceEscView.setOnClickListener(tabClickListener);
        distanceDescView.setOnClickListener(tabClickListener);

        // Seeds all three labels with "0" so they read sensibly until the first count reply.
        if (isAdded()) {
            notRobOrderView.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, "0")));
            notReceiverView.setText(Html.fromHtml(getResources().getString(R.string.not_receiver_order, "0")));
            notArriveView.setText(Html.fromHtml(getResources().getString(R.string.not_arrive_order, "0")));
        }
    }

    @Override
    protected void initCreated(@Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; onEvent receives nothing before this line.
        EventBus.getDefault().register(this);
        // Cleared in onDestroy, so it must be created here before destruction can happen.
        orderList = new ArrayList<>();
        initFragments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestOrderCount dereferences user, so it must be set here before onResume runs.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched on every resume, not only the first.
        requestOrderCount();
    }

    /**
     * 请求各类订单数量
     */
    private void requestOrderCount() {
        YDPOrderTypeCountReq orderTypeCountReq = new YDPOrderTypeCountReq();
        YDPOrderTypeCountReq.Request data = new YDPOrderTypeCountReq.Request();
        data.setDeliveryId(user.getDeliveryId());
        data.setDeliveryManId(user.getDeliveryManId());
        orderTypeCountReq.setData(data);
        // Action name and version sent alongside the courier ids to select the server operation.
        orderTypeCountReq.setAction("capp.order.summaryOrder");
        orderTypeCountReq.setVersion("V1.0");
        orderTypeCountCallback.postStringAsync(orderTypeCountReq, true);
    }

    private void initFragments() {
        // Builds and caches all three pages up front, so the adapter and page listener get these
        // same instances.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);

        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(fragmentManager);
        orderViewPager.setAdapter(orderPagerAdapter);
        orderViewPager.addOnPageChangeListener(pageChangeListener);
        // Marks the first tab, matching page 0; onPageSelected treats currentPage, initially 0, as
        // the tab to deselect.
        notRobOrderView.setSelected(true);
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_not_rob_order:
                    // Only the page changes here; onPageSelected moves the tab highlight.
                    orderViewPager.setCurrentItem(0);
                    break;
                case R.id.tv_not_receiver_order:
                    listState = 1;
                    // The preference layout is hidden only while it is enabled.
                    if (setLikeLayout.isEnabled())
                        setLikeLayout.setVisibility(View.GONE);
                    orderViewPager.setCurrentItem(1);
                    break;
                case R.id.tv_not_arrive:
                    listState = 1;
                    if (setLikeLayout.isEnabled())
                        setLikeLayout.setVisibility(View.GONE);
                    orderViewPager.setCurrentItem(2);
                    break;
                case R.id.tv_wait_check_hint:
                    // resultCode holds the code from the last "wait_check_hint" event. Codes not
                    // listed fall through and the tap does nothing.
                    switch (resultCode) {
                        case "-8001":
                            ActivityNavigator.goToWaitKnightageActivity(getActivity(), YDPOrderListActivity.currentUser.knightageName);
                            break;
                        case "-8002":
                            ActivityNavigator.goToNotToJoinKnightageActivity(getActivity());
                            break;
                        case "-8003":
                            ActivityNavigator.goToWaitingIdentityActivity(getActivity());
                            break;
                        case "-8004":
                            ActivityNavigator.goToIdentityAuthenticationActivity(getActivity());
                            break;
                        case "-8006":
                            ActivityNavigator.goToMyWalletActivity(mContext);
                            break;
                        case "8001":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "-8007":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "-8008":
                            ActivityNavigator.goToMyWalletActivity(mContext);
                            break;
                        case "8002":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                    }
                    break;
                case R.id.tv_distance_esc:
                    // Ascending pairs sortType "0" with the stored value "distance"; both sort
                    // tabs also hide the preference layout.
                    sortType = "0";
                    distanceEscView.setSelected(true);
                    distanceDescView.setSelected(false);
                    setLikeLayout.setVisibility(View.GONE);
                    listState = 1;
                    AppDataManager.getPublicSP().putString("is_desc", "distance");
                    if (isAdded()) {
                        // The isAdded check keeps the icon change to an attached fragment.
                        arrowView.setImageResource(R.drawable.list_details_downarrow_icon);
                    }
                    break;
                case R.id.tv_distance_desc:
                    // Descending pairs sortType "1" with the stored value "time".
                    sortType = "1";
                    distanceEscView.setSelected(false);
                    distanceDescView.setSelected(true);
                    setLikeLayout.setVisibility(View.GONE);
                    listState = 1;
                    AppDataManager.getPublicSP().putString("is_desc", "time");
                    if (isAdded()) {
                        arrowView.setImageResource(R.drawable.list_details_downarrow_icon);
                    }
                    break;
            }
        }
    };

    /**
     * Sets the host window's alpha, where 1 is opaque and smaller values make it more transparent.
     * It needs an attached activity, or getActivity returns null.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    @SuppressLint("StringFormatMatches")
    public void onEvent(CardItem cardItem) {
        // The three titles are checked independently, and other titles are ignored.
        if ("wait_check_hint".equals(cardItem.getTitle())) {
            @SuppressWarnings("unchecked")
            YDPBaseResponse baseResponse = (YDPBaseResponse) cardItem.getContent();
            resultCode = baseResponse.getCode();
            // A true result hides the hint; a false one shows it with the server's remark as text.
            if (baseResponse.getResult()) {
                waitCheckHintView.setVisibility(View.GONE);
            } else {
                waitCheckHintView.setVisibility(View.VISIBLE);
                waitCheckHintView.setText(baseResponse.getRemark());
            }
        }
        if ("samedatachange".equals(cardItem.getTitle())) {
            // Another component signals changed data, so all counts are fetched again.
            requestOrderCount();
        }
        if ("sameroborderchange".equals(cardItem.getTitle())) {
            // Only the rob label changes now; the combined total uses this value at the next count
            // reply.
            robCount = cardItem.getCount();
            if (isAdded()) {
                notRobOrderView.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, robCount)));
            }
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Each tab is a ViewGroup whose first child carries the selected state. currentPage
            // still holds the page being left.
            ViewGroup previousTab = (ViewGroup) tabLayout.getChildAt(currentPage);
            ViewGroup currentTab = (ViewGroup) tabLayout.getChildAt(position);

            View currentChild = currentTab.getChildAt(0);
            currentChild.setSelected(true);

            View previousChild = previousTab.getChildAt(0);
            previousChild.setSelected(false);

            // Returns the cached page for this position, which the adapter also points at restored
            // pages, so show runs on the fragment actually displayed.
            BaseFragment baseFragment = FragmentFactory.createFragment(position);
            if (baseFragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) baseFragment).show();
            }
            // Updated last, so the next selection deselects this tab.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cache is static and would otherwise outlive this fragment, handing the next instance
        // pages built for this one.
        FragmentFactory.fragmentCache.clear();
        orderList.clear();
        super.onDestroy();
    }

    /**
     * Caches page fragments by position in a static map, so every caller gets the same instance
     * for a position: the adapter, the page listener and initFragments. The map is static, so
     * onDestroy empties it along with this fragment.
     */
    public static class FragmentFactory {
        /**
         * Keys are page positions 0 to 2.
         */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        public static BaseFragment createFragment(int position) {
            BaseFragment baseFragment = fragmentCache.get(position);
            // Any other position matches no case, so null is cached and returned.
            if (baseFragment == null) {
                switch (position) {
                    case 0:
                        baseFragment = new YDPNotRobOrderListFragments();
                        break;
                    case 1:
                        baseFragment = new YDPNotReceiverOrderListFragment();
                        break;
                    case 2:
                        baseFragment = new YDPNotArriveOrderListFragment();
                        break;
                }
                fragmentCache.put(position, baseFragment);
            }
            return baseFragment;
        }
    }

    /**
     * Serves the three cached pages through the child fragment manager.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a page it restored, so the cache is pointed at that page.
            Object item = super.instantiateItem(container, position);
            FragmentFactory.fragmentCache.put(position, (BaseFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // Must match the three positions FragmentFactory can build.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, every page is treated as removed and instantiated again,
            // which also refreshes the cache through instantiateItem.
            return POSITION_NONE;
        }
    }
}
