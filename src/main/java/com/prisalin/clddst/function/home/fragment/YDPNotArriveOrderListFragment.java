/*
 * Shows the courier's not-yet-delivered orders in a paged, pull-to-refresh list and lets the
 * courier mark an order as delivered. Each load goes through requestOrderList. Its callback
 * replaces the adapter data, or appends it when loadingMore is set, then posts a "samedatachange"
 * CardItem carrying the new list size. pageIndex, totalPages and loadingMore are shared by
 * refresh, load-more, resume, activity results and the EventBus handlers, and each reset sets them
 * to page 1 with no append before fetching. Visibility switches among the list, an empty text, a
 * GPS-disabled panel and a sleep panel, depending on GPS state and
 * YDPOrderListActivity.workStatus. Most paths read the host's deviceManager and currentUser
 * through orderListActivity, which init sets only when the context is a YDPOrderListActivity.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.location.LocationConfig;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitArriveOrderDetailActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotArriveOrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPArriveOrderReq;
import com.prisalin.clddst.function.home.net.YDPArriveOrderRes;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.layout.SmartRefreshLayout;
import com.prisalin.clddst.layout.api.RefreshController;
import com.prisalin.clddst.layout.listener.OnLoadMoreListener;
import com.prisalin.clddst.layout.listener.OnRefreshListener;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YDPNotArriveOrderListFragment extends BaseFragment {
	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private YDPNotArriveOrderAdapter adapter;
	/**
	 * Current 1-based page. Refresh, resume, events and results reset it to 1, load-more
	 * increments it, and a failed request steps it back.
	 */
	private int pageIndex;
	/**
	 * Page count from the last successful list response. Load-more stops requesting once pageIndex
	 * reaches it.
	 */
	private int totalPages;
	/**
	 * When true, the next list response is appended to the adapter. When false, it replaces the
	 * adapter's data.
	 */
	private boolean loadingMore = false;
	private TextView emptyText;
	/**
	 * Holds only the rows of the latest response page. The adapter holds the accumulated list.
	 */
	private List<YDPNotArriveOrderListRes.RowsBean> rows;
	private RelativeLayout gpsDisabledLayout;
	/**
	 * Non-null while a GPS prompt is pending. Several paths set it to null once GPS is on or the
	 * dialog is dismissed, and the delivery click treats null as leave to proceed.
	 */
	public MaterialDialogBuilder gpsDialog;
	private LinearLayout sleepLayout;
	private LinearLayout dataLayout;
	private YDPOrderListActivity orderListActivity;
	/**
	 * Coordinates parsed for the last arrive request. onResume copies them into LocationConfig.
	 */
	private double latitude, longitude;
	private LoginUser user;
	private GetLocationInfo locationInfo;
	/**
	 * Adapter position of the order last acted on. The arrive callback and onActivityResult read
	 * it to remove that row.
	 */
	private int clickedPosition;

	@Override
	protected View setContentView() {
		return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_not_arrive_order);
	}


	@Override
	protected void init() {
		// The first load runs only when the host is the order list activity, because later steps
		// read its fields.
		if (mContext instanceof YDPOrderListActivity){
			orderListActivity = (YDPOrderListActivity) mContext;
			reloadOrders();
		}
		user = AppDataManager.getInstance().getUser();
	}

	/**
	 * A fresh dialog builder is made before the GPS check, because initGPS configures and shows
	 * gpsDialog directly.
	 */
	protected void reloadOrders() {
		loadingMore = false;
		pageIndex = 1;
		gpsDialog = new MaterialDialogBuilder(mContext);
		checkGpsAndLoad();
	}

	@Override
	protected void initView(View view) {
		recyclerView = view.findViewById(R.id.recyclerview);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		emptyText = view.findViewById(R.id.tv_no);
		gpsDisabledLayout = view.findViewById(R.id.rl_gps);
		TextView setGpsView = view.findViewById(R.id.tv_set_gps);
		sleepLayout = view.findViewById(R.id.ll_sleep);
		dataLayout = view.findViewById(R.id.ll_data);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		setGpsView.setOnClickListener(gpsClickListener);
		// Pull-to-refresh always fetches page 1 and replaces the list. The indicator is closed
		// right away, not when the response arrives.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshController refresh) {
				loadingMore = false;
				pageIndex = 1;
				requestOrderList(pageIndex);
				refresh.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshController refresh) {
				loadingMore = true;
				// With totalPages 3, pageIndex 2 becomes 3 and page 3 is requested. At pageIndex 3
				// only the no-more-data toast shows. isAdded guards getResources while the
				// fragment is detached.
				if (pageIndex < totalPages) {
					pageIndex++;
					requestOrderList(pageIndex);
				} else {
					if (isAdded()) {
						YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
					}
				}
				refresh.finishLoadMore();
			}
		});
		refreshLayout.autoRefresh();
	}

	@Override
	protected void initCreated(Bundle savedInstanceState) {
		// CardItem events are delivered from here on, and onDestroy unregisters.
		EventBus.getDefault().register(this);
		checkGpsAndLoad();
		rows = new ArrayList<>();
		initAdapter();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (adapter != null) {
			adapter.clear();
		}
		if (YDPStringUtils.isEmpty(getActivity())) {
			if (orderListActivity.forceUpdate) {
				orderListActivity.updateApp();
			}
			reloadOrders();
		}
	}

	/**
	 * Both subscriber methods receive every CardItem, and each one filters on the title.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(CardItem cardItem) {
		// Waits 500 ms and then fetches page 1. Paging is reset first, so the response replaces
		// the list.
		if (YDPUIUtils.notNull(cardItem) && "refreshwaitfragmentlist".equals(cardItem.getTitle())) {
			YDPUIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingMore = false;
					pageIndex = 1;
					requestOrderList(1);
				}
			}, 500);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvents(CardItem cardItem) {
		// A "status" item carries an int in its content. A value of 1 switches to the sleep
		// layout, and any other value reloads page 1.
		if (YDPUIUtils.notNull(cardItem) && "status".equals(cardItem.getTitle())) {
			int status = (int) cardItem.getContent();
			if (1 == status) {
				dataLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.GONE);
				sleepLayout.setVisibility(View.VISIBLE);
			} else {
				loadingMore = false;
				pageIndex = 1;
				requestOrderList(1);
			}
		}
	}

	private void initAdapter() {
		adapter = new YDPNotArriveOrderAdapter(mContext);
		adapter.setOnItemClickListener(itemClickListener);
		adapter.setOnViewClickListener(viewClickListener);
		recyclerView.swapAdapter(adapter, false);
	}

	/**
	 * With GPS on, the UI switch and the fetch of the current page are posted to the main thread,
	 * and gpsDialog is cleared so delivery clicks can proceed. Otherwise the top-right action bar
	 * view is hidden and the GPS prompt is shown.
	 */
	private void checkGpsAndLoad() {
		if (orderListActivity.deviceManager.isStartGPS()) {
			YDPUIUtils.post(new Runnable() {
				@Override
				public void run() {
					gpsDialog = null;
					recyclerView.setVisibility(View.VISIBLE);
					gpsDisabledLayout.setVisibility(View.GONE);
					if (refreshLayout != null) {
						refreshLayout.autoRefresh();
					}
					requestOrderList(pageIndex);
				}
			});
		} else {
			orderListActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
			initGPS();
		}
	}

	/**
	 * Opens the system location settings with request code 14, which onActivityResult handles.
	 */
	private final View.OnClickListener gpsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_set_gps) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 14);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Paging is reset for every result, before the request code is examined.
		loadingMore = false;
		pageIndex = 1;
		// Code 14 returns from location settings. With GPS now on, page 1 reloads; otherwise the
		// GPS-disabled panel replaces the list.
		if (14 == requestCode) {
			if (orderListActivity.deviceManager.isStartGPS()) {
				gpsDialog = null;
				recyclerView.setVisibility(View.VISIBLE);
				gpsDisabledLayout.setVisibility(View.GONE);
				requestOrderList(1);
			} else {
				recyclerView.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.VISIBLE);
			}
		}
		// Code 15 only clears the dialog or shows the GPS panel, and it does not reload.
		if (15 == requestCode) {
			if (orderListActivity.deviceManager.isStartGPS()) {
				gpsDialog = null;
			} else {
				recyclerView.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.VISIBLE);
			}
		}
		// This branch checks only resultCode, so it runs for any request that ends with 1000, such
		// as the detail screen started with request code 1001. A "finish" extra with a position
		// other than -1 removes that row. The position is 0 when the extra is absent.
		if (1000 == resultCode) {
			clickedPosition = data.getIntExtra("positions", 0);
			String isFinisth = data.getStringExtra("finish");
			if ("finish".equals(isFinisth) && (clickedPosition != -1)) {
				adapter.remove(clickedPosition);
				adapter.notifyItemChanged(clickedPosition, "局部刷新");
				int currentListSize = adapter.getData().size();
				if (currentListSize == 0){
					recyclerView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
				//刷新列表数据
				CardItem cardItem = new CardItem("samedatachange", 0);
				// The posted count is the adapter size after removal, for example 4 rows become 3.
				cardItem.setCount(currentListSize);
				EventBus.getDefault().post(cardItem);
			}
		}
	}


	/**
	 * Fills the existing gpsDialog builder, so callers must have created it. Both buttons dismiss
	 * the dialog and the dismiss listener sets gpsDialog to null. The null checks cover a builder
	 * that was already cleared. Cancel shows the GPS panel in place of the list.
	 */
	public void initGPS() {
		gpsDialog.setTitle("你需要开启GPS才能接单");
		gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
		gpsDialog.setCanceledOnTouchOutside(false);
		gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 14);
				if (gpsDialog != null) {
					gpsDialog.dismiss();
				}
			}
		});
		gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.VISIBLE);
				if (gpsDialog != null) {
					gpsDialog.dismiss();
				}
			}
		});
		gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				gpsDialog = null;
			}
		});
		// The show call is routed through runInMainThread so the dialog is shown from the UI
		// thread.
		YDPUIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				gpsDialog.show();
			}
		});
	}


	/**
	 * Requests ten orders per page with state "2", the courier ids from the host activity and the
	 * coordinates from the stored location info. shopId is sent empty. The parameter shadows the
	 * field, so pageIndex itself is not changed here, and the response goes to orderListCallback.
	 */
	private void requestOrderList(int pageIndex) {
		locationInfo = AppDataManager.getInstance().getLocationInfo();
		YDPNotArriveOrderListReq notArriveReq = new YDPNotArriveOrderListReq();
		YDPNotArriveOrderListReq.Request request = new YDPNotArriveOrderListReq.Request();
		request.setDeliveryId(orderListActivity.currentUser.getDeliveryId());
		request.setDeliveryManId(orderListActivity.currentUser.getDeliveryManId());
		request.setShopId("");
		request.setState("2");
		request.setPageNum(String.valueOf(pageIndex));
		request.setPageSize("10");
		request.setLatitude(locationInfo.latitude);
		request.setLongitude(locationInfo.longitude);
		notArriveReq.setData(request);
		notArriveReq.setAction("capp.order.sendOrder");
		notArriveReq.setVersion("V1.0");
		orderListCallback.postStringAsync(notArriveReq, true);
	}

	private MultipleRecycleViewAdapter.OnItemClickListener itemClickListener = new MultipleRecycleViewAdapter.OnItemClickListener() {

		@Override
		public boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position) {
			return false;
		}

		// Opens the detail screen for the tapped order. flagTimes is the left time when isTimely
		// is "0", the estimated arrive time when it is "1", and empty otherwise. The position is
		// passed as "positions" so a returned result can remove this row.
		@Override
		public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
			YDPNotArriveOrderListRes.RowsBean rowsBean = adapter.getItem(position);
			String orderNo = rowsBean.getOrderId();
			String isTimely = rowsBean.getIsTimely();
			double distance = rowsBean.getSenderDistance();
			String deliverytotal = rowsBean.getDeliveryTotal();
			String discount = rowsBean.getDiscount();
			String flagTimes = "";
			if ("0".equals(isTimely)) {
				flagTimes = rowsBean.getLeftTime();
			} else if ("1".equals(isTimely)) {
				flagTimes = rowsBean.getEstimatedArriveTime();
			}
			Intent intent = new Intent(mContext, YDPWaitArriveOrderDetailActivity.class);
			intent.putExtra("extra_order_no", orderNo);
			intent.putExtra("is_timely", isTimely);
			intent.putExtra("flag_times", flagTimes);
			intent.putExtra("distance", distance);
			intent.putExtra("deliverytotal", deliverytotal);
			intent.putExtra("discount", discount);
			intent.putExtra("positions", position);
			startActivityForResult(intent, 1001);
		}
	};

	private MultipleRecycleViewAdapter.OnViewClickListener viewClickListener = new MultipleRecycleViewAdapter.OnViewClickListener() {

		@Override
		public void onViewClick(View view, final int position) {
			// Stored before any branch so that arriveCallback removes the row that was tapped.
			clickedPosition = position;
			YDPNotArriveOrderListRes.RowsBean orderListrowsBean = adapter.getItem(position);
			final String isTimely = orderListrowsBean.getIsTimely();
			String phone = "";
			switch (view.getId()) {
				case R.id.tv_contact_customer:
					phone = orderListrowsBean.getReceiverPhone();
					// Dials only non-empty, all-digit numbers; for example "12a" is rejected.
					if (!YDPStringUtils.isEmpty(phone) && isNumeric(phone)) {
						new SystemFunctionManager(mContext).callPhone(phone);
					}
					break;
				case R.id.tv_contact_customers:
					phone = orderListrowsBean.getSenderPhone();
					if (!YDPStringUtils.isEmpty(phone) && isNumeric(phone)) {
						new SystemFunctionManager(mContext).callPhone(phone);
					}
					break;
				case R.id.ll_receiver_click:
					// When GPS is off, a new prompt is built. That leaves gpsDialog non-null, so
					// the arrival step below is skipped.
					if (!orderListActivity.deviceManager.isStartGPS()) {
						gpsDialog = new MaterialDialogBuilder(mContext);
						gpsDialog.setTitle("你需要开启GPS才能接单");
						gpsDialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
						gpsDialog.setCanceledOnTouchOutside(false);
						gpsDialog.setPositiveButton("开启GPS", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(intent, 14);
								gpsDialog.dismiss();
							}
						});
						gpsDialog.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								recyclerView.setVisibility(View.GONE);
								gpsDisabledLayout.setVisibility(View.VISIBLE);
								gpsDialog.dismiss();
							}
						});
						gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								gpsDialog = null;
							}
						});
						YDPUIUtils.runInMainThread(new Runnable() {
							@Override
							public void run() {
								gpsDialog.show();
							}
						});
					}
					// A null gpsDialog here means GPS is on and no prompt is pending.
					if (gpsDialog == null) {
						// too far from the receiver: ask for confirmation first
						if (0.5 < orderListrowsBean.getReceiverDistance()) {
							// A receiver distance of 0.8, for example, lands here, while 0.5 or
							// less goes straight to requestArrive.
							showConfirmArriveDialog(orderListrowsBean);
						} else {
							String orderId = orderListrowsBean.getOrderId();
							String shopId = orderListrowsBean.getShopId();
							String estimatedArriveTime = orderListrowsBean.getEstimatedArriveTime();
							String orderType = orderListrowsBean.getOrderType();
							requestArrive(orderId, shopId, estimatedArriveTime, isTimely, orderType);
						}
					}
					break;
				// Both no-contact views show the same toast.
				case R.id.tv_no_contact:
				case R.id.tv_no_contacts:
					YDPUIUtils.showToastSafe("暂无联系方式");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The pattern allows zero or more digits and matches() needs the whole string to fit, so only
	 * all-digit strings pass. An empty string also passes, and callers exclude it with isEmpty
	 * first.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}


	/**
	 * 到达确认弹框
	 */
	private void showConfirmArriveDialog(YDPNotArriveOrderListRes.RowsBean listRes) {
		final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);

		final String orderId = listRes.getOrderId();
		final String shopId = listRes.getShopId();
		final String originId = listRes.getOriginId();
		final String estimatedArriveTime = listRes.getEstimatedArriveTime();
		final String orderFrom = listRes.getOrderFrom();
		final String isTimely = listRes.getIsTimely();
		final String orderType = listRes.getOrderType();


		String message = "系统检测您不在送达范围内，违规操作可能产生罚款，您是否确定已送达";
		dialog.setMessage(message);

		dialog.setPositiveButton("我已送达", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrive request is sent only when orderId, shopId and originId are all
				// non-empty. The dialog is dismissed either way.
				if (!YDPStringUtils.isEmpty(orderId, shopId, originId)) {
					requestArrive(orderId, shopId, estimatedArriveTime, isTimely, orderType);
				}
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public SecureHttpTask orderListCallback = new SecureHttpTask<YDPNotArriveOrderListReq, YDPNotArriveOrderListRes>() {
		@Override
		public void onTrueMsg(YDPNotArriveOrderListReq request, YDPNotArriveOrderListRes response) {
			YDPNotArriveOrderListRes.Response body = response.getBody().getData();
			totalPages = body.getPages();
			rows = body.getRows();
			if (YDPOrderListActivity.workStatus == 0) {
				dataLayout.setVisibility(View.VISIBLE);
				// An empty page, whether on refresh or load-more, hides the list and posts a count
				// of 0.
				if (ListUtils.isEmpty(rows)) {
					recyclerView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					//刷新列表数据
					CardItem cardItem = new CardItem("samedatachange", 0);
					cardItem.setCount(0);
					EventBus.getDefault().post(cardItem);
					return;
				} else {
					recyclerView.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
					// Load-more appends, so 10 shown rows plus a 10-row page give 20 and a posted
					// count of 20. Otherwise the page replaces the adapter data.
					if (loadingMore) {
						adapter.addBottom(rows);
					} else {
						adapter.setData(rows);
					}
					//刷新列表数据
					int currentListSize = adapter.getData().size();
					CardItem cardItem = new CardItem("samedatachange", 0);
					cardItem.setCount(currentListSize);
					EventBus.getDefault().post(cardItem);
				}
			}else {
				dataLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.GONE);
				sleepLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFalseMsg(YDPNotArriveOrderListReq request, YDPNotArriveOrderListRes response) {
			recyclerView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}

		@Override
		public void onErrorMsg(String msg) {
			super.onErrorMsg(msg);
			// Undoes the load-more increment so the next load-more asks for the same page again;
			// for example, a failed page 3 leaves pageIndex at 2.
			if (pageIndex > 1) {
				pageIndex--;
			}
		}
	};


	private void requestArrive(String orderId, String shopId, String estimatedarrivetime

			, String isTimely, String orderType) {
		// Reports the order as delivered with the stored coordinates, the courier ids, name and
		// phone, and the order's timing fields, and the response goes to arriveCallback. The
		// parsed coordinates are also kept in the latitude and longitude fields.
		YDPArriveOrderReq arrivedReq = new YDPArriveOrderReq();
		YDPArriveOrderReq.Request request = new YDPArriveOrderReq.Request();
		locationInfo = AppDataManager.getInstance().getLocationInfo();
		latitude = Double.valueOf(locationInfo.latitude);
		longitude = Double.valueOf(locationInfo.longitude);
		request.setOrderId(orderId);
		request.setShopId(shopId);
		request.setDeliveryId(orderListActivity.currentUser.getDeliveryId());
		request.setDeliveryManId(orderListActivity.currentUser.getDeliveryManId());
		request.setDeliveryManName(user.getName());
		request.setLatitude(String.valueOf(latitude));
		request.setLongitude(String.valueOf(longitude));
		request.setOrderType(orderType);
		request.setPhone(orderListActivity.currentUser.getPhone());
		request.setIsTimely(isTimely);
		request.setEstimatedArriveTime(estimatedarrivetime);
		request.setVersion("1.14.5");
		arrivedReq.setData(request);
		arrivedReq.setAction("capp.new.order.aSendHandle");
		arrivedReq.setVersion("V1.0");
		arriveCallback.postStringAsync(arrivedReq, true);
	}


	public SecureHttpTask arriveCallback = new SecureHttpTask<YDPArriveOrderReq, YDPArriveOrderRes>() {
		@Override
		public void onTrueMsg(YDPArriveOrderReq request, YDPArriveOrderRes response) {
			// On success, an "orderdatachange" event with 2 is posted, paging is reset and the row
			// at clickedPosition is removed. The posted count is the size after removal.
			CardItem cardItem = new CardItem("orderdatachange", 2);
			EventBus.getDefault().post(cardItem);
			loadingMore = false;
			pageIndex = 1;
			adapter.remove(clickedPosition);
			adapter.notifyItemChanged(clickedPosition, "局部刷新");
			//刷新列表数据
			int currentListSize = adapter.getData().size();
			CardItem countItem = new CardItem("samedatachange", 0);
			countItem.setCount(currentListSize);
			EventBus.getDefault().post(countItem);
			if (isAdded()) {
				YDPUIUtils.showToastSafe(getResources().getString(R.string.arrive_order_success));
			}
		}

		@Override
		public void onFalseMsg(YDPArriveOrderReq request, YDPArriveOrderRes response) {
			// The server's remark is shown as a toast.
			YDPUIUtils.showToastSafe(response.getBody().getRemark());
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Every resume resets paging, then chooses the sleep layout, the list (reloading page 1)
		// or the GPS prompt from GPS state and workStatus.
		pageIndex = 1;
		loadingMore = false;
		if (orderListActivity.deviceManager.isStartGPS()) {
			if (1 == YDPOrderListActivity.workStatus) {
				recyclerView.setVisibility(View.GONE);
				gpsDisabledLayout.setVisibility(View.GONE);
				sleepLayout.setVisibility(View.VISIBLE);
			} else {
				recyclerView.setVisibility(View.VISIBLE);
				gpsDisabledLayout.setVisibility(View.GONE);
				// Copies the coordinates kept from the last arrive request; both are 0 until
				// requestArrive has run.
				LocationConfig.latitude = latitude;
				LocationConfig.longitude = longitude;
				requestOrderList(1);
			}
		} else {
			recyclerView.setVisibility(View.GONE);
			gpsDisabledLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from EventBus before clearing rows, which holds only the last response page.
		EventBus.getDefault().unregister(this);
		rows.clear();
		super.onDestroy();
	}
}
