/*
 * Shows a paged list of express orders for the hosting YDPExpressModernistsWorkSumActivity,
 * reading its currentDay and user when it builds requests. Pull-to-refresh, load-more, the filter
 * panel, the order-number input, scanner results and OrderRefreshEvent all lead to loadOrders. Its
 * response handler either replaces or appends the adapter rows, depending on loadingMore. A second
 * request fetches branches near the stored location; the branch popup picks one by
 * selectedBranchIndex and sets branchCode and shopId for later order queries. Paging state is
 * shared between the listeners and callbacks, and EventBus registration in init is paired with
 * unregistering in onDestroy.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.BirthdayPickerPopup;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsWorkSumActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressScanningActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressWorkSumOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPLogDetailActivity;
import com.prisalin.clddst.function.home.adapter.YDPOrderModernistsListAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.clddst.function.my.model.OrderRefreshEvent;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单状态
 *
 * **/
public class YDPPastOrderFragment extends BaseFragment
{
    /**
     * Hidden when a response has no rows or the server rejects a request, and shown again once
     * rows arrive.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only in init when the context is that activity type; every order and branch request
     * dereferences it, so hosting in another activity would fail at the first load.
     */
    private YDPExpressModernistsWorkSumActivity activity;
    /**
     * Current page for load-more, starting at 1 after a reset; onLoadMore pre-increments it and
     * onErrorMsg steps it back.
     */
    private int pageNum;
    private TextView noDataView;
    private YDPOrderModernistsListAdapter adapter;
    /**
     * Page count from the last successful order response; onLoadMore compares pageNum against it
     * before asking for the next page.
     */
    private int totalPages;
    //加载更多的标识.
    private boolean loadingMore = false;
    private TextView filtrateView,sureView,cancelView;
    private LinearLayout filterLayout;
    private TextView finishTimeView, networkNameView;
    private EditText orderInput;
    private TextView finishOrderView;
    private TextView abnormalOrderView;
    private TextView scannerView;
    /**
     * Last result code from onActivityResult; onResume reloads page 1 whenever it is negative.
     */
    private int resultCode;
    /**
     * Replaced by the row list of each successful response, and cleared before most page-1
     * reloads.
     */
    private List<YDPFindExpressOrderListRes.RowsBean> orders = new ArrayList<>();
    private TextView orderCountView;
    /**
     * Filter values sent with each order request: status goes into setStatus, branchCode and
     * shopId come from the branch popup and are blanked by the cancel actions.
     */
    private String status="5",finishDate="",branchCode="",shopId="";
    private GetLocationInfo locationInfo;
    private static final List<YDPFindCooperationRes.Response.BranchsBean> EMPTY_BRANCHES = new ArrayList<YDPFindCooperationRes.Response.BranchsBean>();
    /**
     * Filled by branchCallback; stays null until that request succeeds, and the popup confirm
     * checks for that.
     */
    List<YDPFindCooperationRes.Response.BranchsBean> branches;
    /**
     * Index of the highlighted branch in the popup; it starts at 0 and survives across popups, so
     * confirming without tapping takes the first branch.
     */
    private int selectedBranchIndex = 0;

    /**
     * Returns paging to its first-page, replace-rows state; callers run it before a page-1 reload
     * so the response does not get appended.
     */
    protected void resetPaging()
    {
        loadingMore = false;
        pageNum = 1;
    }

    @Override
    protected View setContentView()
    {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_work_status_list);
    }

    @Override
    protected void init()
    {
        // Balanced by unregister in onDestroy so OrderRefreshEvent stops reaching a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        if (mContext instanceof YDPExpressModernistsWorkSumActivity)
        {
            activity = (YDPExpressModernistsWorkSumActivity) mContext;
        }
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // Paging is reset only when YDPStringUtils.isEmpty reports true for the host activity.
        if (YDPStringUtils.isEmpty(getActivity()))
        {
            //初始化逻辑
            resetPaging();
        }
    }

    @Override
    protected void initView(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        noDataView = (TextView) view.findViewById(R.id.tv_no);
        filtrateView = (TextView) view.findViewById(R.id.tv_filtrate);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        filterLayout = (LinearLayout) view.findViewById(R.id.ly_myinfo_changeaddress);
        finishTimeView = (TextView) view.findViewById(R.id.tv_finish_time);
        networkNameView =(TextView)view.findViewById(R.id.tv_network_name);
        orderInput = (EditText) view.findViewById(R.id.et_input_order);
        finishOrderView = (TextView) view.findViewById(R.id.tv_finish_order);
        abnormalOrderView =(TextView)view.findViewById(R.id.tv_abnormal_order);
        scannerView = (TextView)view.findViewById(R.id.tv_scanner);
        orderCountView = (TextView)view.findViewById(R.id.tv_order_count);
        networkNameView.setOnClickListener(clickListener);
        finishTimeView.setOnClickListener(clickListener);
        filtrateView.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        finishOrderView.setOnClickListener(clickListener);
        abnormalOrderView.setOnClickListener(clickListener);
        scannerView.setOnClickListener(clickListener);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // 设置RecycleView 布局管理器
        recyclerView.setLayoutManager(manager);


        // A refresh always reloads page 1 in replace mode; finishRefresh is called right after the
        // request is posted, so the spinner stops before the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshController refreshController)
            {
                loadingMore = false;
                pageNum = 1;
                loadOrders(pageNum,activity.currentDay);
                refreshController.finishRefresh();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshController refreshlayout)
            {
                //设置为加载更多.
                loadingMore = true;
                loadingMore = true;
                // Example with totalPages 3: pageNum 1 loads page 2, pageNum 2 loads page 3, and
                // at pageNum 3 only the no-more-data toast is shown.
                if(pageNum < totalPages)
                {
                    loadOrders(++pageNum,activity.currentDay);
                }else
                {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                // Called in both branches so the load-more indicator never stays open.
                refreshlayout.finishLoadMore();
            }
        });
        // Triggers the refresh listener above, so the first order request is posted from initView;
        // if the response lands before initAdapter, the adapter null check in onTrueMsg drops it.
        refreshLayout.autoRefresh();
        orderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Searches only once the trimmed input reaches 4 characters; each further
                // keystroke posts another request, so typing a 6-character id sends three. The
                // toggles are reset so the search runs with status "5".
                if(s.toString().trim().length()>=4){
                    status = "5";
                    finishOrderView.setSelected(false);
                    abnormalOrderView.setSelected(false);
                    finishOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));
                    abnormalOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));

                    orders.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    loadOrders(1, activity.currentDay);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initCreated(Bundle savedInstanceState)
    {
        // Read before loadBranches, which reads it again and uses its latitude and longitude.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        initAdapter();
        loadBranches();

    }

    /**
     * Attaches to recyclerView, so it relies on initView having assigned that field before
     * initCreated runs.
     */
    private void initAdapter()
    {
        adapter = new YDPOrderModernistsListAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnViewClickListener(viewClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Activity.RESULT_OK is -1, so a successful scan makes this true; because the field keeps
        // its value, every later resume also reloads page 1 until another result replaces it.
        if (resultCode < 0)
        {
            orders.clear();
            adapter.clear();
            loadOrders(1, activity.currentDay);
        }
    }
    /***
     * 加载数据
     * */
    private void loadOrders(int pageNum,String nowData)
    {
        YDPFindExpressOrderListReq req = new YDPFindExpressOrderListReq();
        YDPFindExpressOrderListReq.Request request = new YDPFindExpressOrderListReq.Request();
        request.setPageNum(String.valueOf(pageNum));
        // Page size is fixed at 10, which together with the server's pages value bounds load-more.
        request.setPageSize("10");
        request.setDeliveryManId(activity.user.getDeliveryManId());
        request.setShopId(shopId);
        // Removes every hyphen from the day string so the date is sent as a run of digits.
        request.setDate(nowData.replace("-",""));
        request.setDeliveryId(activity.user.getDeliveryId());
        // The typed order id is sent on every load, so a leftover search string narrows refreshes
        // and filter reloads too.
        request.setId(orderInput.getText().toString().trim());
        request.setStatus(status);
        request.setBranchCode(branchCode);
        req.setData(request);
        req.setAction("capp.express.order.findExpressOrderList");
        req.setVersion("V1.0");
        // The true flag is passed through to SecureHttpTask; the results come back in the
        // callbacks below.
        orderListCallback.postStringAsync(req, true);
    }
    public SecureHttpTask orderListCallback = new SecureHttpTask<YDPFindExpressOrderListReq, YDPFindExpressOrderListRes>()
    {

        @Override
        public void onTrueMsg(YDPFindExpressOrderListReq req, YDPFindExpressOrderListRes res)
        {
            LogUtils.e(res.toString());
            YDPFindExpressOrderListRes.Response response = res.getBody().getData();
            // The adapter is null after onDestroy, so a response arriving late is dropped instead
            // of touching released views.
            if(response == null || adapter == null)
            {
                return;
            }
            totalPages = response.getPages();
            orders = response.getRows();
            // The total is shown when YDPStringUtils.isEmpty reports true for it; otherwise the
            // count reads "0".
            if(YDPStringUtils.isEmpty(response.getTotal()))
            {
                orderCountView.setText( "" + response.getTotal());
            }else
            {
                orderCountView.setText( "0");
            }

            // An empty page hides the list even during load-more, so the rows already shown are
            // hidden until a later response brings rows back.
            if(ListUtils.isEmpty(orders))
            {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                // Load-more appends below the rows already shown; any other path replaces the
                // whole adapter content.
                if (loadingMore)
                {
                    adapter.addBottom(orders);
                }
                else
                {
                    adapter.setData(orders);
                }
            }
        }

        // A rejected request hides the list and shows the empty-state view; pageNum is left as it
        // is.
        @Override
        public void onFalseMsg(YDPFindExpressOrderListReq req, YDPFindExpressOrderListRes res)
        {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg)
        {
            super.onErrorMsg(msg);
            // Undoes the pre-increment from onLoadMore so the next load-more asks for the same
            // page again; page 1 is never decremented.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    };

    /***
     * 获取网点
     * */
    private void loadBranches()
    {
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPFindCooperationReq req = new YDPFindCooperationReq();
        YDPFindCooperationReq.Request request = new YDPFindCooperationReq.Request();
        request.setLatitude(locationInfo.getLatitude());
        request.setLongitude(locationInfo.getLongitude());
        // branchCode is empty until a branch has been confirmed, so the first lookup is sent with
        // an empty code.
        request.setBranchCode(branchCode);
        request.setDeliveryId(activity.user.getDeliveryId());
        req.setData(request);
        req.setAction("capp.scanningOrder.findCooperation");
        req.setVersion("V1.0");
        branchCallback.postStringAsync(req, true);
    }
    public SecureHttpTask branchCallback = new SecureHttpTask<YDPFindCooperationReq, YDPFindCooperationRes>()
    {

        @Override
        public void onTrueMsg(YDPFindCooperationReq req, YDPFindCooperationRes res)
        {
            YDPFindCooperationRes.Response response = res.getBody().getData();
            // Keeps the server list for the branch popup; a later successful call replaces it, and
            // selectedBranchIndex is not adjusted to the new size.
            branches = response.getBranchs();

        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq req, YDPFindCooperationRes res)
        {
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onErrorMsg(String msg)
        {
            super.onErrorMsg(msg);
        }
    };
    private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, BaseViewHolder holder, int position)
        {
            // Opens the order detail screen, passing the order status as a string built by
            // concatenation.
            YDPFindExpressOrderListRes.RowsBean orderBean = adapter.getItem(position);
            Intent orderDetail = new Intent(getActivity(), YDPExpressWorkSumOrderDetailActivity.class);
            orderDetail.putExtra("orderid", orderBean.getOrderId());
            orderDetail.putExtra("order_statue", "" + orderBean.getOrderStatus());
            startActivity(orderDetail);
        }

        @Override
        public boolean onItemLongClick(View view, BaseViewHolder holder, int position)
        {
            return false;
        }
    };
    private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener()
    {
        @Override
        public void onViewClick(View view, int position)
        {
            YDPFindExpressOrderListRes.RowsBean orderBean = adapter.getItem(position);
            int id = view.getId();

            switch (id)
            {
                // Collects the origin id through checkString into a local list; nothing else
                // happens for this view.
                case R.id.tv_delete:
                    List<String> orderIds = new ArrayList<String>();
                    if(orderBean != null)
                    {
                        orderIds.add(YDPStringUtils.checkString(orderBean.getOriginId()));
                    }
                    break;
                // Tapping the order number and tapping the waybill status both open the log detail
                // screen with the origin id, order type and order id.
                case R.id.tv_order_no:
                case R.id.ll_waybill_status:
                    Intent intent = new Intent(getActivity(), YDPLogDetailActivity.class);
                    intent.putExtra("originId" ,orderBean.getOriginId());
                    intent.putExtra("orderType",orderBean.getOrderType());
                    intent.putExtra("orderId",orderBean.getOrderId());
                    startActivity(intent);
                    break;
            }

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Toggles the finished-orders chip: a second tap deselects it, and either way the
                // other chip is deselected and grey. The list is then cleared and page 1 reloaded
                // in replace mode.
                case R.id.tv_finish_order://完结工单
                    abnormalOrderView.setSelected(false);
                    if(finishOrderView.isSelected()){
                        status = "5";
                        finishOrderView.setSelected(false);
                        finishOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));
                        abnormalOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));
                    }else {
                        status = "5";
                        finishOrderView.setSelected(true);
                        finishOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                        abnormalOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));
                    }
                    orders.clear();
                    adapter.clear();
                    resetPaging();
                    loadOrders(1, activity.currentDay);
                    break;
                // Mirrors the finished-orders case with the roles of the two chips swapped.
                case R.id.tv_abnormal_order://异常工单
                    finishOrderView.setSelected(false);
                    if(abnormalOrderView.isSelected()){
                        status = "5";
                        abnormalOrderView.setSelected(false);
                        abnormalOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));
                        finishOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));

                    }else {
                        status = "5";
                        abnormalOrderView.setSelected(true);
                        abnormalOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                        finishOrderView.setTextColor(ContextCompat.getColor(getActivity(), R.color.prisalin_text_gray));

                    }
                    orders.clear();
                    adapter.clear();
                    resetPaging();
                    loadOrders(1, activity.currentDay);
                    break;
                case R.id.tv_filtrate://筛选
                    filterLayout.setVisibility(View.VISIBLE);

                    break;
                // Hides the panel and reloads page 1 with whatever branchCode, shopId and input
                // text are currently set.
                case R.id.tv_sure://确定
                    filterLayout.setVisibility(View.GONE);
                    orders.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    resetPaging();
                    loadOrders(1, activity.currentDay);
                    break;
                // Clears every filter value and label, then reloads page 1; clearing the input
                // goes through the TextWatcher, but an empty string is below the 4-character
                // threshold, so only this reload runs.
                case R.id.tv_cancel://取消
                    finishDate = "";
                    branchCode = "";
                    shopId = "";
                    orderInput.setText("");
                    finishTimeView.setText("请选择取件时间");
                    networkNameView.setText("点击选择");
                    filterLayout.setVisibility(View.GONE);
                    orders.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    resetPaging();
                    loadOrders(1, activity.currentDay);
                    break;
                case R.id.tv_finish_time://选择完结时间
                    showDatePicker();
                    break;
                case R.id.tv_network_name://选择网点
                    // The panel is hidden while the popup is open; both popup buttons show it
                    // again.
                    filterLayout.setVisibility(View.GONE);
                    NetListPopwindow();
                    break;
                case R.id.tv_scanner://扫一扫
                    Intent intent = new Intent(getActivity(), YDPExpressScanningActivity.class);
                    intent.putExtra("nowDate","pastOrder");
                    // Opens the scanner with request code 1003; onActivityResult below does not
                    // check the code, so any result reaches the same handling.
                    startActivityForResult(intent, 1003);
                    break;
                default:
                    break;

            }
        }
    };

    /***
     * 扫码
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored so onResume can detect a negative code and reload.
        this.resultCode = resultCode;
        orders.clear();
        adapter.clear();
        // Runs when YDPStringUtils.isEmpty reports true for the intent. The reload uses the old
        // input text because setText comes after it; setText then fires the TextWatcher, which
        // sends a second request with the scanned text if it has at least 4 characters.
        if(YDPStringUtils.isEmpty(data)){
            String content = data.getStringExtra("result");
            loadOrders(1, activity.currentDay);
            orderInput.setText(content);
        }

    }
    /**
     * 设置完结时间
     */
    private void showDatePicker()
    {
        BirthdayPickerPopup pickerPopup = new BirthdayPickerPopup(getActivity());
        pickerPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        pickerPopup.setBirthdayListener(new BirthdayPickerPopup.BirthdayListener()
        {
            @Override
            public void onClick(String year, String month, String day)
            {
                // The label shows the numbers as picked, while finishDate gets two-digit month and
                // day: month "3" and day "7" become "03" and "07" after the year.
                finishTimeView.setText(year + "年" + month + "月" + day + "日");
                if(month.length()<=1){
                    month = "0" +month;
                }
                if(day.length()<=1){
                    day = "0" +day;
                }
                finishDate = year + month + day;
            }
        });
    }

    /**
     * 点击选择网点
     */
    public void NetListPopwindow()
    {
        View layout = View.inflate(mContext, R.layout.batch_dialog_net_list, null);
        final PopupWindow popupWindow = new PopupWindow(layout);
        ListView lv_layout = (ListView) layout.findViewById(R.id.lv_reason);
        TextView cancelTextView = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_true = (TextView) layout.findViewById(R.id.tv_confirm);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The background drawable is set next to setFocusable, the usual PopupWindow setup for
        // closing on an outside tap or back press.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        final BranchListAdapter adapter = new BranchListAdapter(mContext);
        adapter.setData(branches);
        lv_layout.setAdapter(adapter);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no branches loaded, confirming changes nothing except closing the popup and
                // reopening the filter panel.
                if (branches != null && branches.size() > 0) {
                    branchCode = branches.get(selectedBranchIndex).getBranchCode();
                    shopId = branches.get(selectedBranchIndex).getShopId();
                    networkNameView.setText(branches.get(selectedBranchIndex).getEnterpriseName());
                }
                filterLayout.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        lv_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the highlighted row again does nothing; otherwise the new index is
                // stored and the list redraws so the highlight moves.
                if (selectedBranchIndex == position) {
                    return;
                } else {
                    selectedBranchIndex = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the branch filter only; selectedBranchIndex keeps its value, so the same
                // row is highlighted next time.
                branchCode = "";
                shopId = "";
                networkNameView.setText("点击选择");
                filterLayout.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Renders each branch name and marks the row at selectedBranchIndex as selected, reading the
     * outer field on every bind so notifyDataSetChanged moves the highlight.
     */
    private class BranchListAdapter extends BaseListViewAdapter<YDPFindCooperationRes.Response.BranchsBean> {

        public BranchListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected View getView(int position, View contentView, ViewGroup parent, ViewHolder holder) {
            TextView branchNameView = (TextView) contentView.findViewById(R.id.tv_reason);
            YDPFindCooperationRes.Response.BranchsBean branchsBean = getItem(position);
            branchNameView.setText(YDPStringUtils.checkString(branchsBean.getEnterpriseName()));
            branchNameView.setSelected(selectedBranchIndex == position);
            return contentView;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_net_name;
        }
    };

    /**
     * Delivered on the main thread by EventBus, so the view and adapter updates that follow run
     * there; loadingMore is cleared so the page-1 response replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OrderRefreshEvent event)
    {
        loadingMore = false;
        orders.clear();
        loadOrders(1, activity.currentDay);
    }

    @Override
    public void onDestroy()
    {
        orders.clear();
        // Nulling the adapter makes onTrueMsg ignore responses that arrive after this point.
        adapter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
