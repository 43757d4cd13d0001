/*
 * Shows a courier's list of orders waiting to be picked up, merged by batch, and keeps it in step
 * with GPS state, work status and results from the account page. A load starts in requestOrders,
 * which posts a request through orderListCallback. Its success handler splits the returned rows
 * into batchless singles and batch groups, builds one YDPDeliveryRobOrderBean per group, gives the
 * list to the adapter and posts the count on EventBus. Tapping a row opens YDPAccountActivity for
 * a result, and clickPosition remembers which row to drop afterwards. When GPS is off, a dialog or
 * gpsLayout leads to system location settings instead of loading.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.activity.YDPAccountActivity;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotDeliveryReceiverOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPDeliveryNewOrderReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryOrderRes;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.clddst.function.home.net.YDPReceiveShopReq;
import com.prisalin.clddst.function.home.net.YDPReceiveShopRes;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderReq;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshLayout;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.adapter.RecycleViewDivider;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.widget.refresh.PullRecycleView;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class YDPDeliveryReceiverOrderListFragment extends BaseFragment {

    /**
     * Shown in place of the list when GPS is off, with a button that opens the system location
     * settings.
     */
    private RelativeLayout gpsLayout;
    private PullRecycleView recyclerView;
    private TextView emptyView;
    private List<YDPDeliveryRobOrderBean> orders;
    private YDPNotDeliveryReceiverOrderAdapter adapter;
    private GetLocationInfo locationInfo;
    /**
     * Host activity, set only in init when the context is a YDPOrderListActivity. checkGps,
     * onResume and onActivityResult read its deviceManager, so they rely on that host.
     */
    private YDPOrderListActivity orderListActivity;
    /**
     * Page number for the order request. Refresh, reload, activity results and callback results
     * reset it to 1. onErrorMsg steps it back by one.
     */
    private int pageIndex;
    private int maxPage;
    private LoginUser user;
    /**
     * Non-null only while the GPS prompt built in initGPS exists. It is cleared on dismiss and
     * whenever GPS turns out to be on.
     */
    public MaterialDialogBuilder gpsDialog;
    private double latitude;
    private double longitude;
    /**
     * Shown instead of the list whenever the work status is 1, whether that value comes from
     * onResume, a "status" event or a completed load.
     */
    private LinearLayout sleepLayout;
    private LinearLayout dataLayout;

    /**
     * 记录选中的,查看了详情的订单位置
     */
    private int clickPosition;
    /**
     * Set together with clickPosition on every view click inside a row.
     */
    private int selectedPosition;

    /**
     * True only between a load-more gesture and the next reset by refresh, reload, resume or a
     * callback.
     */
    private boolean loadingMore = false;

    private SmartRefreshLayout refreshLayout = null;

    /**
     * Resets paging to the first page before the GPS check, so any load that follows starts from
     * page 1.
     */
    protected void reload() {
        loadingMore = false;
        pageIndex = 1;
        if (YDPStringUtils.isEmpty(getActivity())) {
            checkGps();
        }
    }

    /**
     * 判断GPS是否开启
     */
    private void checkGps() {
        // With GPS on, the list is shown and loaded on the UI thread, and any stale dialog
        // reference is dropped. Otherwise the user is prompted to turn GPS on.
        if (orderListActivity.deviceManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    gpsDialog = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    gpsLayout.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    requestOrders();
                }
            });
        } else {
            initGPS();
        }
    }

    /**
     * 未开启GPS
     */
    public void initGPS() {
        // Builds a new dialog on every call. Outside touches are disabled, so the user has to pick
        // one of the two buttons.
        gpsDialog = new MaterialDialogBuilder(mContext);
        gpsDialog.setTitle("你需要开启GPS才能接单");
        gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        gpsDialog.setCanceledOnTouchOutside(false);

        gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 13 sends the outcome to onActivityResult, which checks GPS again
                // and loads orders if it is now on.
                startActivityForResult(intent, 13); // 设置完成后返回原界面
                gpsDialog.dismiss();
            }
        });

        gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves the list hidden and shows gpsLayout, whose button offers the
                // same settings shortcut later.
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.VISIBLE);
                gpsDialog.dismiss();
            }
        });
        // The show call is posted to the main thread, so the listeners set above and the dismiss
        // listener below are in place before the dialog appears.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                gpsDialog.show();
            }
        });

        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field on any dismiss, by either button, keeps gpsDialog null
                // whenever no prompt is on screen.
                gpsDialog = null;
            }
        });

    }

    /**
     * Handler for the settings button inside gpsLayout. It uses the same request code 13 as the
     * dialog, so both paths return through the same branch of onActivityResult.
     */
    private final View.OnClickListener gpsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_set_gps:
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 13); // 设置完成后返回原界面
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every returning activity resets paging, whatever its request code.
        loadingMore = false;
        pageIndex = 1;
        switch (requestCode) {
            case 13:
                // Returning from location settings: load orders if GPS is now on, otherwise keep
                // the list hidden behind gpsLayout.
                if (orderListActivity.deviceManager.isStartGPS()) {
                    gpsDialog = null;
                    requestOrders();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.VISIBLE);
                }
                break;

            case 14:
                // Same GPS check as for code 13, but without triggering a load.
                if (orderListActivity.deviceManager.isStartGPS()) {
                    gpsDialog = null;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The account page is started with code 1000. A result code of 1000 with extra "finish"
        // means the order at clickPosition is done, so its row is removed locally instead of
        // reloading the whole list.
        if (1000 == resultCode) {
            String flag = intent.getStringExtra("finish");
            if ("finish".equals(flag)) {
                adapter.remove(clickPosition);
                adapter.notifyItemChanged(clickPosition, "局部刷新");

                int size = adapter.getData().size();

                // Other screens receive the remaining count under the title "samedatachange", so
                // tab badges can update without another request.
                CardItem<Integer> cardItem = new CardItem<>("samedatachange", 0);
                cardItem.setCount(size);
                EventBus.getDefault().post(cardItem);

                // When the last row goes, every other panel is hidden and only the empty text
                // stays visible.
                if (size == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.GONE);
                    sleepLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles taps on views inside a row. It records the row position first, so later removals in
     * onActivityResult or grabOrderCallback hit the same row.
     */
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {

        @Override
        public void onViewClick(View view, int position) {

            clickPosition = position;
            selectedPosition = position;

            YDPDeliveryRobOrderBean item = adapter.getItem(position);
            locationInfo = AppDataManager.getInstance().getLocationInfo();
            // Latitude and longitude are refreshed from AppDataManager on every tap, from strings
            // through Double.valueOf.
            latitude = Double.valueOf(locationInfo.getLatitude());
            longitude = Double.valueOf(locationInfo.getLongitude());
            switch (view.getId()) {
                case R.id.ll_contact_customer:
                case R.id.ll_contact_customers:
                    String senderPhone = item.getSenderPhone();
                    // The call is skipped when the row has no sender phone.
                    if (!YDPStringUtils.isEmpty(senderPhone)) {
                        new SystemFunctionManager(mContext).callPhone(senderPhone);
                    }
                    break;
                case R.id.ll_receiver_click:
                case R.id.tv_receiver_click:

                    openAccountPage(item);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Passes the batch id, order source, order type and shop id to YDPAccountActivity. Request
     * code 1000 routes the result back to onActivityResult.
     */
    private void openAccountPage(YDPDeliveryRobOrderBean item) {
        Intent intent = new Intent(getActivity(), YDPAccountActivity.class);
        intent.putExtra("extra_big_orderid", item.getBigOrderId());
        intent.putExtra("orderSource", item.getOrderSource());
        intent.putExtra("orderType", item.getOrderType());
        intent.putExtra("shopId", item.getShopId());
        startActivityForResult(intent,1000);
    }



    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_delivery_receiver_order);
    }

    @Override
    protected void init() {
        // The user is cached here because requestOrders reads both its delivery id and its
        // delivery man id on every load.
        user = AppDataManager.getInstance().getUser();
        // Only a YDPOrderListActivity host sets orderListActivity and triggers the first reload.
        // Under any other host that field stays null.
        if (mContext instanceof  YDPOrderListActivity) {
            orderListActivity = (YDPOrderListActivity) mContext;
            reload();
        }
    }

    @Override
    protected void initView(View rootView) {

        gpsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gps);
        sleepLayout = (LinearLayout) rootView.findViewById(R.id.ll_sleep);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_data);

        TextView tvGps = (TextView) rootView.findViewById(R.id.tv_set_gps);
        tvGps.setOnClickListener(gpsClickListener);

        recyclerView = (PullRecycleView) rootView.findViewById(R.id.recyclerview);

        emptyView = (TextView) rootView.findViewById(R.id.tv_no);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);


        // A gray divider drawn between list items.
        RecycleViewDivider divide = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.shape_divide_gray);
        recyclerView.addItemDecoration(divide);

        tvGps.setOnClickListener(gpsClickListener);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1. finishRefresh is called right away,
                // so the spinner stops without waiting for the network response.
                loadingMore = false;
                pageIndex = 1;
                requestOrders();
                refreshLayout.finishRefresh();
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // More is requested only while pageIndex is below maxPage. Otherwise a "no more
                // data" toast is shown, guarded by isAdded because getResources needs an attached
                // fragment.
                if (pageIndex < maxPage) {
                    requestOrders();
                } else {
                    if (isAdded()) {
                        YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });
        // Begins a refresh as soon as the views are wired.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void initCreated(Bundle savedInstance) {
        // Registration is balanced by the unregister in onDestroy. Without it the bus would keep a
        // reference to the fragment and keep delivering events to it.
        EventBus.getDefault().register(this);

        locationInfo = AppDataManager.getInstance().getLocationInfo();
        orders = new ArrayList<>();
        // initAdapter calls swapAdapter on recyclerView, so it depends on initView having set that
        // field already.
        initAdapter();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (adapter != null) {
            // Old rows are cleared each time the fragment becomes visible, so stale orders are not
            // shown while the reload runs.
            adapter.clear();
        }
        if(YDPStringUtils.isEmpty(getActivity())){
            // A pending forced update on the host activity is started before the list reloads.
            if (orderListActivity.forceUpdate) {
                orderListActivity.updateApp();
            }
            reload();
        }
    }

    private void initAdapter() {
        adapter = new YDPNotDeliveryReceiverOrderAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        // Passing false to swapAdapter lets RecyclerView drop the existing views instead of
        // reusing them for the new adapter.
        recyclerView.swapAdapter(adapter, false);
    }

    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            // A tap anywhere on a row opens the same account page as the row's receive button.
            // Unlike viewClickListener, it does not update clickPosition.
            YDPDeliveryRobOrderBean item = adapter.getItem(position);
            openAccountPage(item);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    //请求新接口
    private void requestOrders() {
        // Location is read again on every request, so each load reports the courier's latest
        // position along with the order state "1" and the type list 1, 2, 3.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(2);
        list.add(3);
        YDPDeliveryNewOrderReq req = new YDPDeliveryNewOrderReq();
        YDPDeliveryNewOrderReq.Request request = new YDPDeliveryNewOrderReq.Request();
        request.setUnitId(YDPStringUtils.checkString(user.getDeliveryId()));
        request.setOrderState("1");
        request.setLatitude(locationInfo.latitude);
        request.setLongitude(locationInfo.longitude);
        request.setList(list);
        request.setKappId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.haveOrder");
        req.setVersion("V1.0");
        // The response arrives in orderListCallback, which rebuilds the whole adapter list.
        orderListCallback.newPostStringAsync(req, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, visibility follows GPS first and then work status: GPS off shows gpsLayout,
        // status 1 shows sleepLayout, and anything else shows the list.
        loadingMore = false;
        if (orderListActivity.deviceManager.isStartGPS()) {
            if (1 == YDPOrderListActivity.workStatus) {
                recyclerView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvents(CardItem cardItem) {
        if (YDPUIUtils.notNull(cardItem)) {
            // 抢单列表刷新
            if ("accountrefresh".equals(cardItem.getTitle())) {
                // An "accountrefresh" event reloads the list from page 1.
                pageIndex = 1;
                requestOrders();
            }

            if ("status".equals(cardItem.getTitle())) {
                // For "status" events the content is cast to int. A value of 1 hides everything
                // except sleepLayout, and any other value reloads the list.
                int status = (int) cardItem.getContent();
                if (1 == status) {
                    dataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    gpsLayout.setVisibility(View.GONE);
                    sleepLayout.setVisibility(View.VISIBLE);
                } else {
                    requestOrders();
                }
            }


        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the super call keeps events from arriving once the fragment starts
        // tearing down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 抢单结果
     */
    public SecureHttpTask grabOrderCallback = new SecureHttpTask<YDPReceiverOrderReq, YDPReceiverOrderRes>() {
        @Override
        public void onTrueMsg(YDPReceiverOrderReq req, YDPReceiverOrderRes res) {
            // On a successful grab, the grabbed row at clickPosition is removed locally, the empty
            // text is shown when none remain, and the new count goes out as "roborderchange".
            loadingMore = false;
            pageIndex = 1;
            adapter.remove(clickPosition);
            adapter.notifyItemChanged(clickPosition, "局部刷新");
            int size = adapter.getData().size();
            if (size == 0){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            CardItem<Integer> cardItem = new CardItem<>("roborderchange", 0);
            cardItem.setCount(size);
            EventBus.getDefault().post(cardItem);

            // Toasts only while attached, since getResources needs the fragment to be added.
            if (isAdded())
                YDPUIUtils.showToastSafe(getResources().getString(R.string.receiver_order_success));

        }

        @Override
        public void onFalseMsg(YDPReceiverOrderReq req, YDPReceiverOrderRes res) {
            loadingMore = false;
            pageIndex = 1;
            // When the failure remark says the order was already taken, the row is removed as
            // well, because it can no longer be grabbed.
            if ("此单已被抢".equals(res.getBody().getRemark())){
                adapter.remove(clickPosition);
                adapter.notifyItemChanged(clickPosition, "局部刷新");
            }
        }

    };

    // 到店接单结果，无论成功与否都重新请求列表
    public SecureHttpTask receiveShopCallback = new SecureHttpTask<YDPReceiveShopReq ,YDPReceiveShopRes>(){

        @Override
        public void onTrueMsg(YDPReceiveShopReq req, YDPReceiveShopRes res) {
            // Paging is reset before the reload, so the refreshed list starts from page 1.
            loadingMore = false;
            pageIndex = 1;

            requestOrders();

        }

        @Override
        public void onFalseMsg(YDPReceiveShopReq req, YDPReceiveShopRes res) {
            loadingMore = false;
            pageIndex = 1;

            requestOrders();

        }
    };

    /**
     * 请求网络，获取未配送运单列表
     */
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPDeliveryNewRobOrderReq, YDPDeliveryOrderRes>() {
        @Override
        public void onTrueMsg(YDPDeliveryNewRobOrderReq req, YDPDeliveryOrderRes res) {
            List<YDPDeliveryOrderRes.Response.DataBean> data = res.getBody().getData();
            // Old rows are cleared before the response is examined.
            adapter.clear();
            if (!YDPStringUtils.isEmpty(data)) {
                return;
            }
            int size = data.size();

            // 没有大单号的订单单独成单
            List<YDPDeliveryRobOrderBean> singleOrders = new ArrayList<>();
            for(int i = 0; i < size; i ++){
                YDPDeliveryOrderRes.Response.DataBean dataBean = data.get(i);
                String bigOrderId = dataBean.getBatchId();
                if(bigOrderId == null){
                    YDPDeliveryRobOrderBean ydpDeliveryRobOrderBean = new YDPDeliveryRobOrderBean();
                    ydpDeliveryRobOrderBean.setBigOrderId(bigOrderId);
                    ydpDeliveryRobOrderBean.getReceiverProvinceList().add(dataBean.getReceiveProvince());
                    ydpDeliveryRobOrderBean.getReceiverCityList().add(dataBean.getReceiveCity());
                    ydpDeliveryRobOrderBean.getReceiverCountryList().add(dataBean.getReceiveCounty());
                    ydpDeliveryRobOrderBean.setSenderProvince(dataBean.getSendProvince());
                    ydpDeliveryRobOrderBean.setSenderCity(dataBean.getSendCity());
                    ydpDeliveryRobOrderBean.setSenderCounty(dataBean.getSendCounty());
                    ydpDeliveryRobOrderBean.setSenderAddress(dataBean.getSendAddress());
                    ydpDeliveryRobOrderBean.setEstimatedArriveTime(dataBean.getReceiveTime() + "");
                    ydpDeliveryRobOrderBean.setDeliveryTips(dataBean.getTotalPrices() + "");
                    ydpDeliveryRobOrderBean.getReceiverAddress().add(dataBean.getReceiveAddress());
                    ydpDeliveryRobOrderBean.setOrderType(dataBean.getOrderType() + "");
                    ydpDeliveryRobOrderBean.setDeliveryTotalTips(dataBean.getTotalPrices() + ""); //此单配送合计
                    ydpDeliveryRobOrderBean.setOrderRemark(dataBean.getOrderRemark());//商家备注
                    ydpDeliveryRobOrderBean.setOrderSource(dataBean.getOrderSource() + "");
                    ydpDeliveryRobOrderBean.setSenderDistance(Double.parseDouble(dataBean.getDistance()));
                    ydpDeliveryRobOrderBean.setSenderPhone(dataBean.getSendPhone());//商家电话
                    ydpDeliveryRobOrderBean.setLeftTime(dataBean.getReceiveTime());//截止取货时间
                    ydpDeliveryRobOrderBean.setOrderNum(1);
                    ydpDeliveryRobOrderBean.getKappActions().add(Integer.valueOf(dataBean.getKappAction()));
                    ydpDeliveryRobOrderBean.setSenderDistance(dataBean.getLength());
                    ydpDeliveryRobOrderBean.setIsSingle(dataBean.getIsSingle());//单子类型
                    ydpDeliveryRobOrderBean.seteSingleTime(dataBean.geteSingleTime());
                    ydpDeliveryRobOrderBean.setsSingleTime(dataBean.getsSingleTime());
                    ydpDeliveryRobOrderBean.setCouponType(dataBean.getAllowanceType());


                    singleOrders.add(ydpDeliveryRobOrderBean);
                    // Removing the row shifts the next one into slot i, so i is stepped back to
                    // check that slot again. For data [A(null), B(x), C(null)]: A is removed and B
                    // is checked at index 0, then C is removed at index 1, leaving [B].
                    data.remove(i);
                    i--;
                    size = data.size();
                }
            }


            // 收集不重复的大单号
            List<YDPDeliveryRobOrderBean> orders = new ArrayList<>();
            List<String> bigId = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (!bigId.contains(data.get(i).getBatchId()))
                    bigId.add(data.get(i).getBatchId());
            }

            // 按大单号合并订单
            for (int i = 0; i < bigId.size(); i++) {
                String batchId = bigId.get(i);
                YDPDeliveryRobOrderBean bean = new YDPDeliveryRobOrderBean();
                int count = 0;
                double totalPrice = 0;

                // Each matching row appends its receiver province, city, county, address and
                // action to the bean's lists. Single-valued fields are overwritten, so the last
                // matching row's sender, time and type win.
                for (int j = 0; j < data.size(); j++) {
                    YDPDeliveryOrderRes.Response.DataBean dataBean = data.get(j);
                    String bigOrderId = dataBean.getBatchId();

                    if (batchId.equals(bigOrderId)) {
                        bean.setBigOrderId(bigOrderId); // 设置订单大单号
                        bean.getReceiverProvinceList().add(dataBean.getReceiveProvince());
                        bean.getReceiverCityList().add(dataBean.getReceiveCity());
                        bean.getReceiverCountryList().add(dataBean.getReceiveCounty());
                        bean.setSenderProvince(dataBean.getSendProvince());
                        bean.setSenderCity(dataBean.getSendCity());
                        bean.setLeftTime(dataBean.getReceiveTime());//截止取货时间
                        bean.setSenderCounty(dataBean.getSendCounty());
                        bean.setOrderRemark(dataBean.getOrderRemark());//商家备注
                        bean.setSenderAddress(dataBean.getSendAddress());
                        bean.setOrderTime(dataBean.getReceiveTime() + "");//截止取货时间
                        bean.setDeliveryTips(dataBean.getTotalPrices() + ""); //此单配送合计
                        bean.getReceiverAddress().add(dataBean.getReceiveAddress());
                        bean.setOrderType(dataBean.getOrderType() + "");//订单类型
                        bean.setOrderSource(dataBean.getOrderSource() + ""); // 订单来源
                        bean.setSenderDistance(dataBean.getLength());
                        bean.getKappActions().add(Integer.valueOf(dataBean.getKappAction()));
                        bean.setOrderPayStatus(dataBean.getOrderPayStatus());
                        bean.setSenderPhone(dataBean.getSendPhone());

                        bean.setSenderDistance(dataBean.getLength());

                        bean.setIsSingle(dataBean.getIsSingle());//单子类型
                        bean.seteSingleTime(dataBean.geteSingleTime());
                        bean.setsSingleTime(dataBean.getsSingleTime());
                        bean.setCouponType(dataBean.getAllowanceType());

                        // Only non-empty prices are added. A batch with prices "5" and "3.5" gives
                        // totalPrice 8.5, deliveryTotalTips "8.5" and orderNum 2.
                        if (!YDPStringUtils.isEmpty(dataBean.getTotalPrices())) {
                            totalPrice += Double.valueOf(dataBean.getTotalPrices());
                        }

                        count++;
                        // Matched rows are removed with j stepped back, as in the single-order
                        // loop, so each later batch scans only the rows still unclaimed.
                        data.remove(j);
                        j--;
                    }
                }
                bean.setDeliveryTotalTips(totalPrice + "");
                bean.setCargoWeight(0.0 + "");
                bean.setOrderNum(count);

                orders.add(bean);
            }
            // Merged batch beans come first and single orders follow. The combined count is posted
            // as "orderdatachange" before any visibility decision.
            orders.addAll(singleOrders);
            CardItem<Integer> integerCardItem = new CardItem<>("orderdatachange", 0);
            integerCardItem.setCount(orders.size());
            EventBus.getDefault().post(integerCardItem);

            // Work status 0 shows the data area, with either the list or the empty text. Any other
            // status hides it all behind sleepLayout, even when orders came back.
            if (YDPOrderListActivity.workStatus == 0){
                dataLayout.setVisibility(View.VISIBLE);
                if (ListUtils.isEmpty(orders)) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(orders);

                }

            }else{
                dataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(YDPDeliveryNewRobOrderReq req, YDPDeliveryOrderRes res) {
            // A rejected response shows the empty text in place of the list.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            pageIndex--;
            // Logs the error under the fragment's TAG after the base handling.
            LogUtils.i(TAG, errorMsg.toString());
        }
    };

}
