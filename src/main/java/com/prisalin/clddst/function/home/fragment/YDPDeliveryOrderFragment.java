/*
 * Shows three delivery order lists (rob, pickup and arrival) as pages of a ViewPager, with a row
 * of tab labels above it, a distance sort bar for the rob tab and a clickable hint banner. Page
 * fragments come from a static cache in FragmentFactory, which the adapter and the page listener
 * share. A secure HTTP request fetches the pickup and arrival counts; its callback writes them
 * into the tabs and posts a "deliverytotalachange" CardItem whose count adds the latest rob count.
 * EventBus events update the banner, trigger a count refresh or set the rob count. onDestroy
 * unregisters from EventBus and empties the static cache.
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
import com.prisalin.clddst.function.home.net.YDPDeliveryNewOrderReq;
import com.prisalin.clddst.function.home.net.YDPNewOrderTypeCountRes;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The static fields robClickState, sortOrder and isFirstLoad, and the fragment cache, are shared
 * by every instance of this fragment and outlive any single one.
 */
public class YDPDeliveryOrderFragment extends BaseFragment {
    /**
     * Read in onCreate; requestOrderCount dereferences it, so the user must be loaded before the
     * first count request.
     */
    private LoginUser user;

    private LinearLayout llOrder;

    private FragmentManager fragmentManager;

    private ViewPager vpOrder;

    /**
     * Index of the page selected last; onPageSelected uses it to clear the old tab label. It
     * starts at 0, which matches the rob tab that setupPager marks as selected.
     */
    private int currentPosition;

    private List<YDPNotArriveOrderListRes.RowsBean> orderList;

    public TextView tvNotRobOrder;

    private String sortType = "distance";

    private YDPOrderListActivity orderListActivity;

    private TextView tvNotReceiverOrder, tvNotArrive, tvWaitCheckHint;

    private LinearLayout llSetLike;

    private TextView tvDistanceEsc, tvDistanceDesc;

    // 抢单标签点击状态：为0时点击抢单标签展开排序栏
    private static int robClickState = 0;

    private ImageView ivSetDialog;

    /**
     * "0" selects the distance-ascending label, and any other value, including the empty default,
     * selects the other label in onResume.
     */
    public static String sortOrder = "";

    /**
     * Code from the latest "wait_check_hint" event; the hint banner's click handler switches on it
     * to choose a screen.
     */
    private String checkCode;

    /**
     * Latest count from a "roborderchange" event, added into the total that the count callback
     * posts.
     */
    private int robOrderCount;

    public static boolean isFirstLoad = true;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_order_delivery);
    }

    @Override
    protected void init() {
        // The child manager is used because the pages are fragments nested inside this one.
        fragmentManager = getChildFragmentManager();
        // The cast is guarded, so orderListActivity stays null under any other host activity.
        if (mContext instanceof YDPOrderListActivity) {
            orderListActivity = (YDPOrderListActivity) mContext;
        }
    }

    @Override
    protected void initView(View view) {
        /* 获取到ViewPager */
        llOrder = view.findViewById(R.id.ll_order);
        vpOrder = view.findViewById(R.id.vp_order);
        tvNotRobOrder = view.findViewById(R.id.tv_not_rob_order);
        tvNotReceiverOrder = view.findViewById(R.id.tv_not_receiver_order);
        tvNotArrive = view.findViewById(R.id.tv_not_arrive);
        tvWaitCheckHint = view.findViewById(R.id.tv_wait_check_hint);
        ivSetDialog = view.findViewById(R.id.tv_set_dialog);
        llSetLike = view.findViewById(R.id.ll_set_like);
        tvDistanceEsc = view.findViewById(R.id.tv_distance_esc);
        tvDistanceDesc = view.findViewById(R.id.tv_distance_desc);
        tvNotRobOrder.setOnClickListener(orderTypeClickListener);
        tvNotReceiverOrder.setOnClickListener(orderTypeClickListener);
        tvNotArrive.setOnClickListener(orderTypeClickListener);
        tvWaitCheckHint.setOnClickListener(orderTypeClickListener);
        tvDistanceEsc.setOnClickListener(orderTypeClickListener);
        tvDistanceDesc.setOnClickListener(orderTypeClickListener);
        // getResources needs an attached fragment; the tabs show "0" until the count response
        // arrives.
        if (isAdded()) {
            tvNotRobOrder.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, "0")));
            tvNotReceiverOrder.setText(Html.fromHtml(getResources().getString(R.string.delivery_receiver_order, "0")));
            tvNotArrive.setText(Html.fromHtml(getResources().getString(R.string.delivery_arrive_order, "0")));
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy; events posted before this
        // point are not received.
        EventBus.getDefault().register(this);
        orderList = new ArrayList<>();
        // setupPager uses vpOrder and tvNotRobOrder, so initView must have bound them before this
        // runs.
        setupPager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 0 makes the first tap on the rob tab after a resume open the sort bar
        // rather than switch pages.
        robClickState = 0;
        // The count request runs only when YDPStringUtils.isEmpty returns true for the host
        // activity.
        if (YDPStringUtils.isEmpty(getActivity())) {
            requestOrderCount();
        }
        // The sort labels are restored from the static sortOrder, so a choice made earlier
        // survives a new instance.
        if ("0".equals(sortOrder)) {
            tvDistanceEsc.setSelected(true);
            tvDistanceDesc.setSelected(false);
        } else {
            tvDistanceEsc.setSelected(false);
            tvDistanceDesc.setSelected(true);
        }
    }

    /**
     * 创建fragment并进行缓存
     */
    public static class FragmentFactory {
        // 创建Map集合用来缓存fragment
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

        /**
         * Instances are kept in a static map, so the same three fragments are returned to this
         * pager; onDestroy empties it. A pager number other than 0, 1 or 2 stores and returns
         * null.
         */
        public static BaseFragment createFragment(int pager) {
            // The cache key is the page index, and a hit returns the same instance without
            // creating one.
            BaseFragment fragment = fragmentCache.get(pager);
            if (fragment == null) {
                switch (pager) {
                    case 0:
                        fragment = new YDPDeliveryRobOrderListFragments();

                        break;
                    case 1:
                        fragment = new YDPDeliveryReceiverOrderListFragment();

                        break;
                    case 2:
                        fragment = new YDPDeliveryPrintOrderListFragment();

                        break;
                }
                fragmentCache.put(pager, fragment);
            }
            return fragment;
        }
    }

    private void requestOrderCount() {
        // The request body carries only the deliveryman id, set as the KappId.
        YDPDeliveryNewOrderReq request = new YDPDeliveryNewOrderReq();
        YDPDeliveryNewOrderReq.Request req = new YDPDeliveryNewOrderReq.Request();
        req.setKappId(user.deliveryManId);
        request.setData(req);
        request.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.getNum");
        request.setVersion("V1.0");
        orderCountCallback.newPostStringAsync(request, true);
    }

    /**
     * The UI is touched only in onTrueMsg, and the isAdded check covers a response that arrives
     * after the fragment has detached.
     */
    public SecureHttpTask orderCountCallback = new SecureHttpTask<YDPDeliveryNewOrderReq, YDPNewOrderTypeCountRes>() {
        @Override
        public void onTrueMsg(YDPDeliveryNewOrderReq request, YDPNewOrderTypeCountRes response) {
            // num1 feeds the pickup tab and num2 the arrival tab.
            YDPNewOrderTypeCountRes.Response data = response.getBody().getData();
            if (isAdded()) {
                tvNotReceiverOrder.setText(Html.fromHtml(getResources().getString(R.string.delivery_receiver_order, data.getNum1() + "")));
                tvNotArrive.setText(Html.fromHtml(getResources().getString(R.string.delivery_arrive_order, data.getNum2() + "")));
            }
            CardItem cardItem = new CardItem<>("deliverytotalachange", 0);
            // The total is pickup plus arrival plus the last rob count received; for example num1
            // 3, num2 2 and robOrderCount 4 give 9 in the posted "deliverytotalachange" item.
            cardItem.setCount(Integer.valueOf(data.getNum1()) + Integer.valueOf(data.getNum2()) + robOrderCount);
            EventBus.getDefault().post(cardItem);
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
        }

        // A business-failure response leaves the tab counts as they were.
        @Override
        public void onFalseMsg(YDPDeliveryNewOrderReq request, YDPNewOrderTypeCountRes response) {
        }
    };

    // 初始化ViewPager及顶部标签
    private void setupPager() {
        // All three pages are created up front so the cache holds them before the adapter or
        // onPageSelected asks.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);

        // 2.创建适配器
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(fragmentManager);
        // Attaching the listener after the adapter means the initial page 0 fires no selection, so
        // the rob label is selected by hand.
        vpOrder.setAdapter(pagerAdapter);
        // 3.viewPager的切换监听
        vpOrder.addOnPageChangeListener(pageChangeListener);
        // 4.默认选中第一个标签
        tvNotRobOrder.setSelected(true);
    }

    /**
     * 订单列表分类点击事件
     */
    private final View.OnClickListener orderTypeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The pickup and arrival tabs set robClickState to 1, so the next tap on the rob tab
            // switches to page 0 instead of opening the sort bar.
            switch (v.getId()) {
                case R.id.tv_not_arrive://到达
                    robClickState = 1;
                    if (llSetLike.isEnabled()) {
                        llSetLike.setVisibility(View.GONE);
                    }
                    // The sort bar belongs to the rob page, so leaving for page 2 hides it first.
                    vpOrder.setCurrentItem(2);
                    break;
                case R.id.tv_not_receiver_order://取件
                    robClickState = 1;
                    if (llSetLike.isEnabled()) {
                        llSetLike.setVisibility(View.GONE);
                    }
                    vpOrder.setCurrentItem(1);
                    break;
                case R.id.tv_not_rob_order://抢单
                    // The rob tab toggles. From state 0 a tap shows the sort bar without changing
                    // page; the next tap hides it and moves to page 0. For example, on page 1, the
                    // first tap opens the bar over page 1 and the second shows page 0.
                    if (robClickState == 0) {
                        robClickState = 1;
                        ivSetDialog.setImageResource(R.drawable.list_details_downarrow_icon);
                        llSetLike.setVisibility(View.VISIBLE);
                    } else {
                        robClickState = 0;
                        llSetLike.setVisibility(View.GONE);
                        vpOrder.setCurrentItem(0);
                    }
                    break;
                case R.id.tv_distance_esc:
                    // Ascending stores "distance" in the public preferences and descending stores
                    // "time". Nothing here reloads a list; the choice is kept only in sortOrder
                    // and the preference.
                    sortOrder = "0";
                    tvDistanceEsc.setSelected(true);
                    tvDistanceDesc.setSelected(false);
                    llSetLike.setVisibility(View.GONE);
                    // State 1 after a sort choice makes the next rob tab tap move to page 0.
                    robClickState = 1;
                    AppDataManager.getPublicSP().putString("is_delivery_desc", "distance");
                    if (isAdded()) {
                        ivSetDialog.setImageResource(R.drawable.list_details_downarrow_icon);
                    }
                    break;
                case R.id.tv_distance_desc:
                    sortOrder = "1";
                    tvDistanceEsc.setSelected(false);
                    tvDistanceDesc.setSelected(true);
                    llSetLike.setVisibility(View.GONE);
                    robClickState = 1;
                    AppDataManager.getPublicSP().putString("is_delivery_desc", "time");
                    if (isAdded()) {
                        ivSetDialog.setImageResource(R.drawable.list_details_downarrow_icon);
                    }
                    break;
                case R.id.tv_wait_check_hint:
                    // Each account status code maps to a screen. "-8000", "-8005" and any code not
                    // listed do nothing, and "8001" and "-8007" share the college screen with
                    // "8002".
                    switch (checkCode) {
                        case "8002":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "-8000":
                            break;
                        case "-8001":
                            // The knightage name comes from the static user held by
                            // YDPOrderListActivity, not from the user field here.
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
                        case "-8005":
                            break;
                        case "-8006":
                            ActivityNavigator.goToMyWalletActivity(mContext);
                            break;
                        case "8001":
                        case "-8007":
                            ActivityNavigator.goToKnightCollegeActivity(mContext);
                            break;
                        case "-8008":
                            ActivityNavigator.goToMyWalletActivity(mContext);
                            break;
                    }

                    break;
            }
        }
    };

    /**
     * viewPager的选中监听
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // 设置对应的label为选中状态
            ViewGroup oldPoint = (ViewGroup) llOrder.getChildAt(currentPosition);
            ViewGroup currentPoint = (ViewGroup) llOrder.getChildAt(position);
            View selectView = currentPoint.getChildAt(0);
            selectView.setSelected(true);
            oldPoint.getChildAt(0).setSelected(false);

            /* 在选中监听里手动加载数据 */
            BaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }

            // currentPosition is updated last, so the next selection clears this page's tab.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha 背景透明度，0~1
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha, 0 to 1, is written into the host window's attributes, so it applies to the
        // whole activity window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 订单Pager页的适配器
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * 带有FragmentManager参数的构造方法
         *
         * @param fm FragmentManager
         */
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // New pages come from the shared cache, so the adapter and onPageSelected work on the
            // same instances.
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
            // The count is fixed at three, matching the cases FragmentFactory can create.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as gone, so on notifyDataSetChanged the pager
            // instantiates all pages again through instantiateItem.
            return POSITION_NONE;
        }
    }

    /**
     * Delivery is on the main thread because the handler changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    @SuppressLint("StringFormatMatches")
    public void onEvent(CardItem cardItem) {
        // The title checks are separate ifs, not else-ifs, so one event reaches every branch whose
        // title matches.
        if ("wait_check_hint".equals(cardItem.getTitle())) {
            // A true result hides the banner; otherwise the remark is shown. Either way, the code
            // is saved for the banner's click handler.
            YDPBaseResponse baseResponse = (YDPBaseResponse) cardItem.getContent();
            checkCode = baseResponse.getCode();
            if (baseResponse.getResult()) {
                tvWaitCheckHint.setVisibility(View.GONE);
            } else {
                tvWaitCheckHint.setVisibility(View.VISIBLE);
                tvWaitCheckHint.setText(baseResponse.getRemark());
            }
        }
        if ("orderdatachange".equals(cardItem.getTitle())) {
            requestOrderCount();
        }
        if ("roborderchange".equals(cardItem.getTitle())) {
            // The rob count is stored even when the fragment is detached, so the next posted total
            // still includes it.
            robOrderCount = cardItem.getCount();
            if (isAdded()) {
                tvNotRobOrder.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, cardItem.getCount())));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events reaching a destroyed fragment. Clearing the static cache
        // makes the next instance create fresh pages instead of reusing ones tied to this
        // fragment's child manager.
        EventBus.getDefault().unregister(this);
        FragmentFactory.fragmentCache.clear();
        orderList.clear();
        super.onDestroy();
    }
}
