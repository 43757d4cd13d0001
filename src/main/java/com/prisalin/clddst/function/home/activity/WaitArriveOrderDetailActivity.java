/*
 * Shows the details of one order that is waiting to arrive, draws its ride route on the embedded
 * map, and lets the courier report a delivery exception. In onCreate the order detail request and
 * the exception reason request start. When the detail arrives it is stored in orderDetail and
 * bound to the text views, and for orders not marked "third" two ride route searches run whose
 * results are drawn as overlays. Location callbacks keep the current latitude and longitude in
 * fields. Tapping the abnormal view opens a bottom sheet of reasons, then a confirm dialog, then
 * submits the exception and, on success, broadcasts a change, opens the abnormal order screen and
 * closes this one.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.net.DeliveryManExceptionReq;
import com.prisalin.clddst.function.home.net.DeliveryManExceptionRes;
import com.prisalin.clddst.function.home.net.ExceptionReasonReq;
import com.prisalin.clddst.function.home.net.ExceptionReasonRes;
import com.prisalin.clddst.function.home.net.OrderDetailReq;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.DateFormatUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Map screen for one order; the map itself comes from getMapView, and the map field used for
 * markers and overlays is inherited from BaseMapActivity.
 */
public class WaitArriveOrderDetailActivity extends BaseMapActivity {

	private TextView goodInfoView;
	private TextView remarkView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView receiverAddressView;
	private TextView receiverNameView;
	private TextView moneyView;
	private TextView orderNoView;
	private TextView orderTimeView;
	private TextView expectIncomeView;
	private TextView receiverDistanceView;
	private TextView arriveDistanceView;
	private TextView orderPayView;
	private TextView goodTypeView;
	/**
	 * Null until orderDetailCallback succeeds; the binding, route drawing, map click and exception
	 * submit all read it.
	 */
	private OrderDetailRes.Response orderDetail;
	private TextView complaintStateView;
	private TextView toShopTimeView;
	private TextView thirdPartyBoardView;//第三方平台信息
	private TextView thirdOrderNoView;//第三方订单号
	private TextView incomeView;
	private TextView robOrderTimeView;//抢单时间
	private TextView receiverOrderTimeView;
	private TextView isOvertimeView;
	/**
	 * Filled from the reason response; the reason dialog adapter and its item clicks index
	 * straight into this list.
	 */
	private List<ExceptionReasonRes.DataBean> exceptionReasons;

	private RouteSearch routeSearch;
	/**
	 * Both route legs are queried with explicit from and to points, so these fields serve the
	 * guards in searchRouteResult.
	 */
	private LatLonPoint startPoint;
	private LatLonPoint endPoint;
	/**
	 * Held so the route listener can tell which leg a ride result belongs to by comparing it with
	 * the query's start point.
	 */
	private LatLonPoint pickUpPoint;
	/**
	 * Stays 0.0 until the first location callback, and is sent as-is with an exception report.
	 */
	private double currentLatitude;
	private double currentLongitude;
	private MapView mapView;

	/**
	 * Set to the first reason when the list loads and replaced on each item tap, so it matches
	 * selectedIndex while both start at 0.
	 */
	private ExceptionReasonRes.DataBean selectedReason;
	private LoginUser user;
	/**
	 * Intent extra; "0" selects the latest-arrival text built from flagTimes as seconds, any other
	 * value treats flagTimes as a time string.
	 */
	private String isTimely;
	private String flagTimes;
	private TextView immediateAppointmentView;
	private String orderNo;
	/**
	 * Both phone numbers are copied here from the order detail so the call buttons can be tapped
	 * without rereading it.
	 */
	private String senderPhone;
	private String receiverPhone;
	private SystemFunctionManager functionManager;
	/**
	 * Reads the order number and the two delivery-time extras from the launching intent and caches
	 * the logged-in user used later by submitException.
	 */
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_wait_arriver_order_datail);
		functionManager = new SystemFunctionManager(this);
		orderNo = getIntent().getStringExtra("extra_order_no");
		isTimely = getIntent().getStringExtra("is_timely");
		flagTimes = getIntent().getStringExtra("flag_times");
		user = UserManager.getInstance().getUser();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("订单详情");
		mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
	}

	@Override
	protected void initView() {
		goodInfoView = (TextView) findViewById(R.id.tv_good_info);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		shopNameView = (TextView) findViewById(R.id.tv_shop_name);
		shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
		TextView callShopPhoneView = (TextView) findViewById(R.id.tv_call_shop_phone);
		receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
		receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
		TextView callReceiverPhoneView = (TextView) findViewById(R.id.tv_call_receiver_phone);
		toShopTimeView = (TextView) findViewById(R.id.tv_to_shop_time);
		robOrderTimeView = (TextView) findViewById(R.id.tv_rob_order_time);
		receiverOrderTimeView = (TextView) findViewById(R.id.tv_receiver_order_time);
		moneyView = (TextView) findViewById(R.id.tv_money);
		orderNoView = (TextView) findViewById(R.id.tv_order_no);
		orderTimeView = (TextView) findViewById(R.id.tv_order_time);
		expectIncomeView = (TextView) findViewById(R.id.tv_expect_income);
		receiverDistanceView = (TextView) findViewById(R.id.tv_receiver_distance);
		arriveDistanceView = (TextView) findViewById(R.id.tv_arrive_distance);
		orderPayView = (TextView) findViewById(R.id.tv_order_pay);
		goodTypeView = (TextView) findViewById(R.id.tv_good_type);
		complaintStateView = (TextView) findViewById(R.id.tv_complaint_state);
		thirdPartyBoardView = (TextView) findViewById(R.id.tv_third_party_board);
		thirdOrderNoView = (TextView) findViewById(R.id.tv_third_square);
		immediateAppointmentView = (TextView) findViewById(R.id.tv_immediately_appointment);
		incomeView = (TextView) findViewById(R.id.tv_ncome);
		TextView abnormalView = (TextView) findViewById(R.id.tv_abnormal);
		isOvertimeView = (TextView) findViewById(R.id.tv_is_overtime);
		abnormalView.setOnClickListener(clickListener);
		mapView = (MapView) findViewById(R.id.map);

		// Any tap on the map opens a full map screen for the order, passing the detail as loaded
		// so far.
		mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				ActivityNavigator.gotoMapDetailActivity(mContext, orderDetail, TAG);
			}
		});

		callShopPhoneView.setOnClickListener(clickListener);
		callReceiverPhoneView.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// orderNo is assigned only in init; when it is null or empty no detail request is sent,
		// while the reason list is still requested.
		if (!StringUtils.isEmpty(orderNo))
			requestOrderDetail();
		requestExceptionReasons();
	}

	/**
	 * Asks the server for the list of exception reasons of type "abnormity_code"; only
	 * reasonCallback consumes the answer.
	 */
	private void requestExceptionReasons() {
		ExceptionReasonReq req = new ExceptionReasonReq();
		ExceptionReasonReq.Request request = new ExceptionReasonReq.Request();
		request.setReasonType("abnormity_code");
		req.setData(request);
		req.setAction("capp.order.exceptionReason");
		req.setVersion("V1.0");
		reasonCallback.initDialog(mContext);
		reasonCallback.postStringAsync(req, false);
	}

	public HttpCallback reasonCallback = new HttpCallback<ExceptionReasonReq, ExceptionReasonRes>() {
		@Override
		public void onTrueMsg(ExceptionReasonReq exceptionReasonReq,
							  ExceptionReasonRes exceptionReasonRes) {
			// An empty or null list leaves selectedReason null, which makes showConfirmDialog
			// toast and stop.
			exceptionReasons = exceptionReasonRes.getBody().getData();
			if (!ListUtils.isEmpty(exceptionReasons)) {
				selectedReason = exceptionReasons.get(0);
			}
		}

		@Override
		public void onFalseMsg(ExceptionReasonReq exceptionReasonReq,
							   ExceptionReasonRes exceptionReasonRes) {

		}
	};

	@Override
	public MapView getMapView() {
		return mapView;
	}

	@Override
	protected void initLayout() {
		setLocationButtonEnable(false);
		setZoomControlsEnable(false);
	}

	@Override
	protected void onLocationReceived(AMapLocation amapLocation) {
		super.onLocationReceived(amapLocation);
		currentLatitude = amapLocation.getLatitude();
		currentLongitude = amapLocation.getLongitude();
		LogUtils.i(TAG, "定位成功" + currentLatitude + "===" + currentLongitude);
	}

	@Override
	protected void onLocationFailure() {
		super.onLocationFailure();
		LogUtils.i(TAG, "定位失败");
	}

	private void requestOrderDetail() {
		OrderDetailReq req = new OrderDetailReq();
		OrderDetailReq.Request request = new OrderDetailReq.Request();
		request.setOrderId(orderNo);
		req.setData(request);
		req.setAction("capp.order.getOrder");
		req.setVersion("V1.0");
		orderDetailCallback.initDialog(mContext);
		orderDetailCallback.postStringAsync(req, true);
	}

	public HttpCallback orderDetailCallback = new HttpCallback<OrderDetailReq, OrderDetailRes>() {
		@Override
		public void onTrueMsg(OrderDetailReq orderDetailReq, OrderDetailRes orderDetailRes) {
			// The detail must be stored before showRoute and bindOrderDetail run, since both read
			// the field rather than taking a parameter.
			orderDetail = orderDetailRes.getBody().getData();
			// Orders from "third" get no markers and no route search.
			if (!orderDetail.getOrder_from().equals("third")) {
				showRoute();
			}
			bindOrderDetail();
		}

		@Override
		public void onFalseMsg(OrderDetailReq orderDetailReq, OrderDetailRes orderDetailRes) {

		}
	};

	/**
	 * Fills every text view from orderDetail; the delivery-time text depends on order_from,
	 * isTimely and flagTimes, and amounts are formatted to two decimals.
	 */
	private void bindOrderDetail() {
		long currentTimeMillis = System.currentTimeMillis();
		if (!orderDetail.getOrder_from().equals("third")) {
			// "0".equals already fails for null, so this branch is taken only when isTimely is
			// exactly "0".
			if ("0".equals(isTimely) && isTimely != null) {
				if (flagTimes != null) {
					// flagTimes is read as seconds and divided by 60 with integer division before
					// being added to now; for example "1800" adds 30 minutes and "90" adds only 1.
					immediateAppointmentView.setText("最迟送达" + DateUtils.addDateMinutApp(currentTimeMillis, Integer.valueOf(flagTimes) / 60) + "送达");
				} else {
					immediateAppointmentView.setText("要求送达时间暂无");
				}
			} else {
				if (flagTimes != null) {
					// Non-immediate orders show a window around the required time, from 15 minutes
					// before to 8 minutes after it, so 12:00 gives 11:45-12:08.
					Long arriveTime = DateUtils.convertTimeToLong(flagTimes);
					immediateAppointmentView.setText("要求" + DateUtils.addDateMinut(arriveTime, -15) + "-" + DateUtils.addDateMinut(arriveTime, 8) + "送达");
				} else {
					immediateAppointmentView.setText("要求送达时间暂无");
				}
			}
		} else {
			// Third-party orders show a fixed no-time text whatever the intent extras say.
			immediateAppointmentView.setText("暂无送达时间");
		}

		if (orderDetail != null) {
			// The two distance texts come from the server values receive_to_pick and
			// pick_to_confirm, converted by ConvertUtils.
			receiverDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getReceive_to_pick()));
			arriveDistanceView.setText(ConvertUtils.convertCountToText(orderDetail.getPick_to_confirm()));
			orderPayView.setText(getResources().getString(R.string.order_pay));
			goodTypeView.setText(String.format(getResources().getString(R.string.cargo_type), StringUtils.checkString(orderDetail.getCargo_type())));
			orderNoView.setText(String.format(getResources().getString(R.string.order_no), StringUtils.checkString(orderDetail.getOrder_id())));
			orderTimeView.setText(String.format(getResources().getString(R.string.order_time), StringUtils.checkString(orderDetail.getOrder_time())));
			// DecimalFormat "0.00" pads and rounds to two places, so "12.5" shows as 12.50 and "3"
			// as 3.00; an empty price leaves the view blank.
			DecimalFormat format = new DecimalFormat("0.00");
			String price = "";
			if (!StringUtils.isEmpty(orderDetail.getCargo_price())) {
				price = price + format.format(Double.valueOf(orderDetail.getCargo_price()));
			}
			moneyView.setText(price);
			senderPhone = orderDetail.getSender_phone();
			receiverPhone = orderDetail.getReceiver_phone();
			goodInfoView.setText(String.format(getResources().getString(R.string.cargo_info), StringUtils.checkString(orderDetail.getOrder_infm())));
			remarkView.setText(String.format(getResources().getString(R.string.remark), StringUtils.checkString(orderDetail.getOrder_remark())));
			// Unlike the receiver address, the sender address is not passed through checkString
			// before formatting.
			String sender_address = String.format(getResources().getString(R.string.address), orderDetail.getSender_address());
			shopAddressView.setText(sender_address);
			receiverAddressView.setText(String.format(getResources().getString(R.string.address), StringUtils.checkString(orderDetail.getReceiver_address())));
			robOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getReceive_time()));
			receiverOrderTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getPick_up_time()));
			toShopTimeView.setText(DateFormatUtils.getDateAndTime(orderDetail.getArrival_time()));
			// Any nonzero is_complaint value shows the complaint marker.
			complaintStateView.setVisibility(orderDetail.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
			// Empty names show the placeholder text instead of a blank.
			receiverNameView.setText(StringUtils.isEmpty(orderDetail.getReceiver_name())?"暂无":StringUtils.checkString(orderDetail.getReceiver_name()));
			shopNameView.setText(StringUtils.isEmpty(orderDetail.getSender_name())?"暂无":StringUtils.checkString(orderDetail.getSender_name()));
			DecimalFormat format1 = new DecimalFormat("0.00");
			String ncomePrice = "";
			// Same two-decimal rule as the price, but the unit suffix is always appended, so an
			// empty delivery_pay shows only the unit.
			if (!StringUtils.isEmpty(orderDetail.getDelivery_pay())) {
				ncomePrice = ncomePrice + format1.format(Double.valueOf(orderDetail.getDelivery_pay()));
			}
			incomeView.setText(ncomePrice + "元");
			// order_from is matched case by case against fixed codes: two pairs of spellings get
			// one platform label, "third" another, and anything else hides both third-party rows.
			if (orderDetail.getOrder_from().equals("yd") || orderDetail.getOrder_from().equals("YD") || orderDetail.getOrder_from().equals("PRISALIN") || orderDetail.getOrder_from().equals("prisalin")) {
				thirdPartyBoardView.setText("第三方平台:"+"示例物流");
				thirdOrderNoView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
			} else if (orderDetail.getOrder_from().equals("third")){
				thirdPartyBoardView.setText("第三方平台:"+"其他速递");
				thirdOrderNoView.setText("第三方单号:" + StringUtils.checkString(orderDetail.getOrigin_id()));
			}else{
				thirdPartyBoardView.setVisibility(View.GONE);//第三方平台信息
				thirdOrderNoView.setVisibility(View.GONE);//第三方订单号
			}
		}
	}

	/**
	 * Places three markers for where the order was taken, where it is picked up and where it
	 * arrives, then queries two ride legs: receive point to pick-up point now, and pick-up point
	 * to arrival point 500 ms later.
	 */
	private void showRoute() {
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(routeSearchListener);
		double receiverLatitude = orderDetail.getReceive_latitude();
		double receiverLongitude = orderDetail.getReceive_longitude();
		double pickUpLatitude = orderDetail.getPick_up_latitude();
		double pickUpLongitude = orderDetail.getPick_up_longitude();
		double arriveLatitude = orderDetail.getConfirm_latitude();
		double arriveLongitude = orderDetail.getConfirm_longitude();
		LatLonPoint receivePoint = new LatLonPoint(receiverLatitude, receiverLongitude);//接单位置
		// Built from whatever the last location callback stored, so it is 0,0 when no location has
		// arrived yet.
		startPoint = new LatLonPoint(currentLatitude, currentLongitude);//当前位置
		pickUpPoint = new LatLonPoint(pickUpLatitude, pickUpLongitude);//取件地点
		endPoint = new LatLonPoint(arriveLatitude, arriveLongitude);//送到地点
		map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(receivePoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_knightlmap_normal)));
		map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(pickUpPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_takemap_normal)));
		map.addMarker(new MarkerOptions().position(ConvertUtils.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_details_reachmap_normal)));
		// This loading dialog is closed by the first ride result that comes back, whichever leg it
		// is.
		showDialog(getResources().getString(R.string.loading));
		// 4 为骑行模式
		searchRouteResult(4, 0, receivePoint, pickUpPoint);
		// 延迟查询取件地点到送到地点的第二段路线
		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on the delayed callback; pickUpPoint and endPoint are read when it fires,
				// not when it is posted.
				searchRouteResult(4, 0, pickUpPoint, endPoint);
			}
		}, 500);
	}

	/**
	 * Stops with a toast if startPoint or endPoint is unset; otherwise builds a query from the
	 * passed points, and only mode 4 starts an asynchronous ride search, so other modes do
	 * nothing.
	 */
	public void searchRouteResult(int mode, int routeType, LatLonPoint from, LatLonPoint to) {
		if (startPoint == null) {
			UIUtils.showToastSafe("起点未设置");
			return;
		}
		if (endPoint == null) {
			UIUtils.showToastSafe("终点点未设置");
			return;
		}
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		// routeType is passed through unchanged as the ride query mode.
		if (mode == 4) {
			RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, routeType);
			routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
		}
	}

	/**
	 * Only ride results are handled; bus, drive and walk callbacks stay empty because only ride
	 * queries are started.
	 */
	private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
		@Override
		public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

		}

		@Override
		public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

		}

		@Override
		public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

		}

		@Override
		public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
			// Hides the loading dialog before checking the result, so it closes on success and on
			// failure alike.
			hideDialog();
			// Any other code, a null result or an empty path list shows the no-result toast.
			if (rCode == AMapException.CODE_AMAP_SUCCESS) {
				if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
					if (rideRouteResult.getPaths().size() > 0) {
						// Only the first returned path is drawn.
						final RidePath ridePath = rideRouteResult.getPaths().get(0);
						// The overlay gets the path plus the result's start and target positions,
						// which it uses to place the leg's end icons.
						RideRouteIconOverlay rideRouteOverlay = new RideRouteIconOverlay(WaitArriveOrderDetailActivity.this, map, ridePath,
								rideRouteResult.getStartPos(),
								rideRouteResult.getTargetPos());
						// A result whose query does not start at the pick-up point is taken to be
						// the receive-to-pick-up leg, and one that starts there the
						// pick-up-to-arrival leg, whatever order they answer in.
						if (!pickUpPoint.equals(rideRouteResult.getRideQuery().getFromAndTo().getFrom())) {
							// The first leg uses the taken-order and pick-up icons; removeFromMap
							// clears this new overlay before it is added, and the map is not
							// zoomed for this leg.
							rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_knightlmap_normal, R.drawable.homepage_details_takemap_normal);
							rideRouteOverlay.removeFromMap();
							rideRouteOverlay.addToMap();
						} else {//取件位置到送达位置
							// The second leg uses the pick-up and arrival icons and then zooms the
							// camera to fit this overlay.
							rideRouteOverlay.setBitmapDescriptor(R.drawable.homepage_details_takemap_normal, R.drawable.homepage_details_reachmap_normal);
							rideRouteOverlay.addToMap();
							rideRouteOverlay.zoomToSpan();
						}
						// The map view is made visible once any leg has been drawn.
						if (mapView != null) {
							mapView.setVisibility(View.VISIBLE);
						}
					} else {
						UIUtils.showToastSafe(R.string.no_result);
					}
				} else {
					UIUtils.showToastSafe(R.string.no_result);
				}
			} else {
				UIUtils.showToastSafe(R.string.no_result);
			}
		}
	};

	/**
	 * One listener serves the two call buttons and the abnormal button, switching on the view id.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_call_shop_phone://点击店主电话
					// A call is placed only for a non-empty number that passes the isNumeric
					// check; otherwise a no-contact toast is shown.
					if(!StringUtils.isEmpty(senderPhone)&&com.yundasys.appset.util.StringUtils.isNumeric(senderPhone)){
						new SystemFunctionManager(mContext).callPhone(senderPhone);
					}else{
						Toast.makeText(WaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_call_receiver_phone://点击收货人电话
					if(!StringUtils.isEmpty(receiverPhone)&&com.yundasys.appset.util.StringUtils.isNumeric(receiverPhone)){
						new SystemFunctionManager(mContext).callPhone(receiverPhone);
					}else{
						Toast.makeText(WaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_abnormal:
					showAbnormalDialog();
					break;
				default:
					break;
			}
		}
	};



	/**
	 * Row adapter for the reason list; a row is drawn selected when its position equals the
	 * activity's selectedIndex.
	 */
	private class ReasonAdapter extends BaseListViewAdapter<ExceptionReasonRes.DataBean> {


		public ReasonAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutRes() {
			return R.layout.list_item_cancel_reason;
		}

		@Override
		protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
			TextView reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
			ExceptionReasonRes.DataBean bean = getItem(position);
			reasonView.setText(StringUtils.checkString(bean.getReason()));
			// Selection state lives in the outer selectedIndex, so it survives closing and
			// reopening the dialog.
			reasonView.setSelected(selectedIndex == position);
			return convertView;
		}
	}

	/**
	 * Index of the highlighted reason, kept in step with selectedReason by the item click handler.
	 */
	private int selectedIndex = 0;

	/**
	 * Builds a full-width dialog pinned to the bottom of the screen, listing exceptionReasons with
	 * a cancel and a confirm action.
	 */
	private void showAbnormalDialog() {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.batch_pop_cancel_order_type);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		ListView reasonListView = (ListView) dialog.findViewById(R.id.lv_reason);
		TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView confirmView = (TextView) dialog.findViewById(R.id.tv_confirm);
		final ReasonAdapter reasonAdapter = new ReasonAdapter(mContext);
		// The list passed here is the one loaded by reasonCallback; until that call succeeds it is
		// whatever the field holds.
		reasonAdapter.setData(exceptionReasons);
		reasonListView.setAdapter(reasonAdapter);
		reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// selectedReason is updated on every tap, but the list is redrawn only when the
				// position changes, which avoids a redundant refresh.
				selectedReason = exceptionReasons.get(position);
				if (selectedIndex != position) {
					selectedIndex = position;
					reasonAdapter.notifyDataSetChanged();
				}
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirm dialog opens before this sheet is dismissed; both are built on
				// mContext and so are independent windows.
				showConfirmDialog();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the selected reason's handling text and submits the exception with "0" for the
	 * positive button or "1" for the negative one; outside taps do not close it.
	 */
	private void showConfirmDialog() {
		if (selectedReason == null) {
			UIUtils.showToastSafe("暂无异常原因");
			return;
		}
		final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
		confirmDialog.setMessage(StringUtils.checkString(selectedReason.getHandling()));
		confirmDialog.setPositiveButton("我已处理", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitException("0");
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setNegativeButton("稍后", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitException("1");
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * Sends the exception report built from the logged-in user, current location, selected reason
	 * and loaded order; nothing is sent when orderDetail is still null.
	 */
	private void submitException(String isDel) {
		if (orderDetail == null) {
			UIUtils.showToastSafe("订单详情未加载");
			return;
		}
		DeliveryManExceptionReq req = new DeliveryManExceptionReq();
		DeliveryManExceptionReq.Request request = new DeliveryManExceptionReq.Request();
		request.setDeliveryId(user.deliveryId);
		request.setDeliveryManId(user.deliveryManId);
		// Coordinates are sent as strings by concatenation, for example 31.23 becomes "31.23" and
		// an unlocated device sends "0.0".
		request.setLatitude(currentLatitude + "");
		request.setLongitude(currentLongitude + "");
		request.setIsDel(isDel);
		// The handling text is passed through checkString while the reason is sent as returned by
		// the server.
		request.setHandling(StringUtils.checkString(selectedReason.getHandling()));
		request.setPhone(user.phone);
		request.setOrderId(orderNo);
		request.setShopId(orderDetail.getShop_id());
		request.setReason(selectedReason.getReason());
		request.setOriginId(orderDetail.getOrigin_id());
		request.setDeliveryManName(user.getName());
		request.setOrderFrom(orderDetail.getOrder_from());
		req.setData(request);
		req.setAction("capp.order.deliveryManException");
		req.setVersion("V1.0");
		exceptionCallback.initDialog(mContext);
		exceptionCallback.postStringAsync(req, true);
	}

	/**
	 * Only success has an effect; a false response leaves the screen and dialogs as they are.
	 */
	public HttpCallback exceptionCallback = new HttpCallback<DeliveryManExceptionReq, DeliveryManExceptionRes>() {
		@Override
		public void onTrueMsg(DeliveryManExceptionReq deliveryManExceptionReq, DeliveryManExceptionRes deliveryManExceptionRes) {
			// The "orderdatachange" event with value 2 is posted before navigation so other
			// subscribers can refresh, then this activity finishes.
			EventBus.getDefault().post(new EventMessage<>("orderdatachange", 2));
			ActivityNavigator.goToAbnormalOrderActivity(mContext);
			finish();
		}

		@Override
		public void onFalseMsg(DeliveryManExceptionReq deliveryManExceptionReq, DeliveryManExceptionRes deliveryManExceptionRes) {

		}
	};

}
