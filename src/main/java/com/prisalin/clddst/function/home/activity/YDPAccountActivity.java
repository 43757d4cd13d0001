/*
 * Shows one batch of delivery orders for price accounting, lets the courier change each order's
 * weight and fee, cancel single orders, request an order change with a countdown, and settle the
 * batch by cash or by payment notice. initView fires requests for cargo types, cancel reasons and
 * the batch detail; the batch reply fills the list and sender header, then either fetches the
 * coupon detail or computes the total at once, and later fee changes and cancels run
 * CalculateTotal again. CalculateTotal keeps totalPrice as the raw fee sum and totalFee as the
 * coupon-adjusted sum, and these two values, with couponApplied and couponAmount, drive the
 * profit-sharing check, the pay popup and both payment requests. Confirming runs getSysHttp, whose
 * reply opens showPayPopup, whose buttons send WxPayHttp or cashPayHttp. A successful payment, or
 * cancelling the last order, ends the screen with result code 1000.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.ui.widget.tagview.OrderTimeTextViewDetail;
import com.prisalin.clddst.function.home.adapter.OrderAdapter;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPBatchAccountTotalRes;
import com.prisalin.clddst.function.home.net.YDPBatchCouponReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderCancelReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderCancelRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderChangeRes;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPBatchOrderDetailsRes;
import com.prisalin.clddst.function.home.net.YDPCashPayReq;
import com.prisalin.clddst.function.home.net.YDPCouponDetailRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPFindExpressPriceReq;
import com.prisalin.clddst.function.home.net.YDPFindExpressPriceRes;
import com.prisalin.clddst.function.home.net.YDPGoodsTypeRes;
import com.prisalin.clddst.function.home.net.YDPNewRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.home.net.YDPWaitPrintReq;
import com.prisalin.clddst.function.home.net.YDPgetBatchSysReq;
import com.prisalin.clddst.function.home.net.YDPgetOrderChangeReq;
import com.prisalin.clddst.function.home.net.YDPgetOrderChangeRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 核算批次
 */
public class YDPAccountActivity extends BaseActivity implements View.OnClickListener {

   /**
    * Read from AppDataManager in initView; its delivery-man id, delivery id, name and phone are
    * copied into the requests that identify the courier.
    */
   public LoginUser loginUser;
   /**
    * Holds the rows shown under the header; its data list is the working copy that weight and fee
    * edits, cancels and receiver edits change in place, and that CalculateTotal and both payment
    * requests read.
    */
   private OrderAdapter orderAdapter;
   private TextView sumText;
   private TextView couponTagText;
   private TextView confirmButton;
   private Dialog cancelDialog;
   private String orderType;
   /**
    * Scratch copy of the tapped row's adjust_price: each fee tap loads it from the row, steps it
    * by one and writes it back, so the per-row value, not this field, is what persists.
    */
   private int adjustPriceCount = 0;//调价计数
   private GoodsTypeAdapter goodsTypeAdapter;
   private List<YDPGoodsTypeRes.DataBean> goodsTypes;
   /**
    * Row last tapped in the list; set to the first row of the unfiltered batch list when the batch
    * detail arrives, and read by findExpressPrice and cancelOrder.
    */
   private YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean selectedItem;
   /**
    * Adapter index of the last tapped row; the express-price reply, the cancel reply and the
    * receiver-edit result all write to whatever index this holds when they arrive.
    */
   private int selectedPosition = 0;
   /**
    * Minutes for the order-change countdown; replaced by the value parsed from the order change
    * reply and multiplied by 60 before being passed to countdownView.
    */
   private int countdownMinutes = 15;
   /**
    * Index highlighted by GoodsTypeAdapter; the personal-input methods set -1 or -2, and being
    * negative these match no row position.
    */
   private int selectedGoodsType = -2;
   /**
    * Index highlighted in the cancel reason list; starts at 0 to match the default cancelReason
    * taken from the first reason, and keeps its value between dialog openings.
    */
   private int selectedReason = 0;
   private int printType, operateType, shopId, listPosition, isSingle, accountType; //打印方式 0：未设置
   /**
    * totalFee is the coupon-adjusted total written by CalculateTotal and stays null until it first
    * runs, which getSysHttp checks; bigOrderId is the batch id from the intent; eSingleTime is
    * compared against System.currentTimeMillis, so it holds a millisecond time as text.
    */
   private String bigOrderId, totalFee, sourceCode, sSingleTime, eSingleTime;
   /**
    * Cancel reasons from the exception reason reply; showCancelDialog binds this list directly, so
    * the dialog shows whatever has arrived by the time it opens.
    */
   private List<YDPExceptionReasonRes.DataBean> reasonList;
   /**
    * Reason text sent by cancelOrder; defaults to the first reason when the list arrives and
    * changes on each tap in the dialog.
    */
   private YDPExceptionReasonRes.DataBean cancelReason;
   /**
    * Batch reply payload; sender fields, user id, batch id and send coordinates are read from it
    * by the header, pricing, order change, grab and payment code, so those paths need the batch
    * reply to have arrived.
    */
   private YDPBatchOrderDetailsRes.Response.DataBean batchDetail;
   private TextView senderNameView, senderIdCardView, senderPhoneView, senderAddressView, shopNameView;
   private TextView editInfoButton;
   private TextView turnButton;
   private OrderTimeTextViewDetail countdownView;
   private LinearLayout userInfoLayout;
   /**
    * couponUserId and discount come from the batch detail; couponUserId goes with the cancel,
    * profit-sharing and payment requests, and discount is subtracted from each row's fee in the
    * payment requests when a coupon is applied.
    */
   private String couponUserId, discount, sendAdcode;
   //是否使用优惠券
   private boolean couponApplied = false;
   //优惠券优惠的金额
   private double couponAmount;
   /**
    * Courier income computed in showPayPopup as the raw total minus the service fee and any coupon
    * amount; used only for the popup text.
    */
   private double profit;
   /**
    * Set by the coupon detail reply; CalculateTotal branches on it and reads its coupon type and
    * amount fields.
    */
   private YDPCouponDetailRes.Response couponDetail;
   /**
    * Filled by the terminal bind reply on each resume; grabOrder reads the branch and salesman
    * codes from it when the print type is 2.
    */
   private YDPPrintTerminalFindBindRes.Response printTerminalBind;
   private ImageView personalInputCheck;
   /**
    * Raw sum of row fees before any coupon, as a decimal string from BigDecimal; sent as
    * deliveryFee in both payments and used as the base amount in showPayPopup.
    */
   private String totalPrice;
   /**
    * Profit-sharing reply holding sysFee and unitFee, whose sum is the service fee deducted in the
    * pay popup.
    */
   private YDPBatchOrderChangeRes.Response.DataBean sysFeeInfo;
   /**
    * Built fresh on each tap of the sender row to carry the send coordinates into the map screen.
    */
   private YDPOrderDetailRes.Response pickupOrder;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // orderType is later parsed with Integer.parseInt or Integer.valueOf in the profit-sharing
      // and payment requests, so the extra must be a decimal integer string.
      orderType = getIntent().getStringExtra("orderType");
   }

   @Override
   protected void init() {
      super.init();
      setContentView(R.layout.activity_ydp_account);
   }

   @Override
   protected void initActionBar() {
      super.initActionBar();
      setActionBar(R.layout.common_top_bar);
      setTopTitleAndLeft("核算价格");
      // The top-left button goes through onBackPressed, so it shows the same exit confirmation as
      // the system back key.
      mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onBackPressed();
         }
      });
   }

   @Override
   protected void initView() {
      super.initView();
      loginUser = AppDataManager.getInstance().getUser();
      // Starts from the print type saved by the last default-account reply; Integer.parseInt
      // throws if the stored text is not an integer, and the server value may replace it on
      // resume.
      printType = Integer.parseInt(AppDataManager.getPublicSP().getString("default_print_type", "0"));
      bigOrderId = getIntent().getStringExtra("extra_big_orderid");
      // orderSource is parsed to int in loadPriceAccount, so it must be present and numeric.
      sourceCode = getIntent().getStringExtra("orderSource");
      operateType = getIntent().getIntExtra("operateType", 0);
      shopId = getIntent().getIntExtra("shopId", 0);
      // listPosition is only echoed back under positions in the result intent when the screen
      // finishes with code 1000.
      listPosition = getIntent().getIntExtra("positions", 0);
      ListView orderListView = (ListView) findViewById(R.id.lv_account);
      sumText = (TextView) findViewById(R.id.tv_sum);
      couponTagText = (TextView) findViewById(R.id.tv_is_coupon);
      confirmButton = (TextView) findViewById(R.id.tv_sure);
      // The header with shop and sender details is added as a ListView header so it scrolls
      // together with the orders.
      View headerView = View.inflate(this, R.layout.ydp_header_lv_account, null);
      shopNameView = (TextView) headerView.findViewById(R.id.tv_shop_name);
      userInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_info);
      editInfoButton = (TextView) headerView.findViewById(R.id.tv_editinfo);
      LinearLayout editSenderLayout = (LinearLayout) headerView.findViewById(R.id.ll_edit_sender);
      senderAddressView = (TextView) headerView.findViewById(R.id.tv_shop_address);
      senderPhoneView = (TextView) headerView.findViewById(R.id.tv_shop_phone);
      senderIdCardView = (TextView) headerView.findViewById(R.id.tv_sender_iscard);
      senderNameView = (TextView) headerView.findViewById(R.id.tv_sender_name);
      turnButton = (TextView) findViewById(R.id.tv_turn);
      turnButton.setOnClickListener(this);
      countdownView = (OrderTimeTextViewDetail) findViewById(R.id.tv_turn_false);
      countdownView.setOnClickListener(this);
      editInfoButton.setOnClickListener(this);
      editSenderLayout.setOnClickListener(this);
      orderListView.addHeaderView(headerView);
      orderAdapter = new OrderAdapter(this);
      // Row buttons report through itemClickListener with the row position, which it uses to index
      // orderAdapter's data.
      orderAdapter.setViewClickListener(itemClickListener);
      orderListView.setAdapter(orderAdapter);
      confirmButton.setOnClickListener(this);
      // Print types 1 and 3 hide the real-name block, and the confirm handler skips the real-name
      // check for the same two types.
      if (printType == 1 || printType == 3) {
         userInfoLayout.setVisibility(View.GONE);
      }
      // The three requests run concurrently; only the batch reply feeds the list and the total,
      // while the reasons and cargo types are stored for later use.
      loadCargoTypes();
      loadCancelReasons();
      loadPriceAccount();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Both lookups repeat on every resume, so print settings changed on another screen apply
      // when the courier returns.
      findTerminalBindByHttp();
      getDefaultBillAccountByHttp();
   }

   /**
    * Asks for the terminal bound to this courier; the reply is kept in printTerminalBind for
    * grabOrder.
    */
   public void findTerminalBindByHttp() {
      YDPPrintSettingReq req1 = new YDPPrintSettingReq();
      YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
      request.setDeliveryManId(loginUser.getDeliveryManId());
      req1.setData(request);
      req1.setAction("capp.terminal.findBind");
      req1.setVersion("V1.0");
      printSettingCallback.postStringAsync(req1, true);
   }


   /**
    * 获取默认打印账号
    */
   public void getDefaultBillAccountByHttp() {
      YDPPrintSettingReq req = new YDPPrintSettingReq();
      YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
      request.setKappId(loginUser.getDeliveryManId());
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.default.faceSheetSetting");
      req.setVersion("V1.0");
      // The reply handler updates printType, accountType, the saved default and the real-name
      // block visibility.
      printTypeCallback.newPostStringAsync(req, true);
   }

   /**
    * 加载取消订单原因
    */
   private void loadCancelReasons() {
      YDPExceptionReasonReq req = new YDPExceptionReasonReq();
      YDPExceptionReasonReq.Request request = new YDPExceptionReasonReq.Request();
      // cancel_code selects the cancel reasons from the shared exception reason endpoint.
      request.setReasonType("cancel_code");
      req.setData(request);
      req.setAction("capp.order.exceptionReason");
      req.setVersion("V1.0");
      exceptionReasonCallback.initDialog(mContext);
      exceptionReasonCallback.postStringAsync(req, false);
   }

   /**
    * Builds a new full-width dialog anchored to the bottom on each call, listing reasonList; the
    * confirm icon sends cancelOrder for selectedItem with the current cancelReason.
    */
   private void showCancelDialog() {
      cancelDialog = new Dialog(mContext);
      cancelDialog.setContentView(R.layout.pop_cancel_order_type);
      Window window = cancelDialog.getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(lp);
      window.setGravity(Gravity.BOTTOM);
      ListView lv = (ListView) cancelDialog.findViewById(R.id.lv_reason);
      TextView textTitle = (TextView) cancelDialog.findViewById(R.id.tv_dialog_title);
      textTitle.setText(getResources().getString(R.string.hint_choose_cancel_order_reason));
      ImageView close = (ImageView) cancelDialog.findViewById(R.id.iv_cancel);
      ImageView sure = (ImageView) cancelDialog.findViewById(R.id.iv_confirm);
      final ReasonAdapter adapter = new ReasonAdapter(mContext);
      adapter.setData(reasonList);
      lv.setAdapter(adapter);
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // cancelReason is set before the early return, so a tap on the already highlighted
            // reason still selects it; only a change of index redraws the list.
            cancelReason = reasonList.get(position);
            if (selectedReason == position) return;
            selectedReason = position;
            adapter.notifyDataSetChanged();
         }
      });
      close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            cancelDialog.dismiss();
         }
      });
      // Confirm does not dismiss the dialog; cancelOrderCallback dismisses it after a successful
      // cancel, so on failure it stays open for another try.
      sure.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            cancelOrder();
         }
      });
      cancelDialog.show();
   }


   /**
    * 初始化批次详细
    */
   private void loadPriceAccount() {
      // Requests the batch with operateType 5 and the courier's current coordinates; also run when
      // a timesOver event arrives, and each reply replaces the adapter list, dropping local fee
      // and weight edits.
      YDPBatchOrderDetailReq req = new YDPBatchOrderDetailReq();
      YDPBatchOrderDetailReq.Request request = new YDPBatchOrderDetailReq.Request();
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      request.setBatchId(bigOrderId);
      request.setKappId(loginUser.getDeliveryManId());
      request.setKappPhone(loginUser.getPhone());
      request.setBatchId(bigOrderId);
      request.setOrderSource(Integer.parseInt(sourceCode));
      request.setOperateType(5);
      // Latitude and longitude are kept as strings in the location info and parsed here;
      // Double.parseDouble throws on null or non-numeric text.
      request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
      request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
      request.setKappName(loginUser.getName());
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.selectPriceAccount");
      req.setVersion("V1.0");
      batchDetailCallback.initDialog(mContext);
      batchDetailCallback.newPostStringAsync(req, true);
   }


   /**
    * 取消订单
    */
   private void cancelOrder() {
      // Cancels the single order held in selectedItem with flag 1 and the chosen reason text; it
      // needs selectedItem from a row tap and cancelReason from the reasons reply.
      YDPBatchOrderCancelReq req = new YDPBatchOrderCancelReq();
      YDPBatchOrderCancelReq.Request request = new YDPBatchOrderCancelReq.Request();
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      request.setWId(selectedItem.getWId());
      request.setBatchID(bigOrderId);
      request.setFlag(1);
      request.setAbnormalInfo(cancelReason.getReason());
      request.setKappName(loginUser.getName());
      request.setKappPhone(loginUser.getPhone());
      request.setKappId(loginUser.deliveryManId);
      request.setUnitId(loginUser.deliveryId);
      request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
      request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
      request.setCouponUserId(couponUserId);
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.cancelOrder");
      req.setVersion("V1.0");
      cancelOrderCallback.initDialog(mContext);
      cancelOrderCallback.newPostStringAsync(req, true);
   }

   /**
    * 加载优惠券详情
    */
   private void loadCouponDetail() {
      // Fetched only when the batch carries a coupon user id; both the success and failure
      // handlers call CalculateTotal, so a total is shown either way.
      YDPBatchCouponReq req = new YDPBatchCouponReq();
      YDPBatchCouponReq.Request request = new YDPBatchCouponReq.Request();
      request.setCouponUserId(couponUserId);
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.getCouponUserDetail");
      req.setVersion("V1.0");
      couponDetailCallback.initDialog(mContext);
      couponDetailCallback.newPostStringAsync(req, true);
   }

   //填充寄件人信息
   private void fillSenderInfo() {
      // The address line is the plain concatenation of province, city, county and street with no
      // separators.
      shopNameView.setText(batchDetail.getSendName());
      // Real name and id card fall back to empty text, which the confirm handler treats as missing
      // real-name data for print types other than 1 and 3.
      senderNameView.setText(TextUtils.isEmpty(batchDetail.getSendRealName()) ? "" : batchDetail.getSendRealName());
      senderPhoneView.setText(batchDetail.getSendPhone());
      senderAddressView.setText(batchDetail.getSendProvince() + batchDetail.getSendCity() + batchDetail.getSendCounty() + batchDetail.getSendAddress());
      senderIdCardView.setText(batchDetail.getIdentityNumber() == null ? "" : batchDetail.getIdentityNumber() + "");
   }

   /**
    * 计算金额
    */
   public void CalculateTotal() {
      // Sums the fees of the rows now in the adapter, then applies at most one coupon. The sum is
      // carried as a BigDecimal string so repeated additions stay exact: fees 12.5 and 8 give
      // "20.5". totalPrice keeps that raw sum, while totalFee and the sum text get the
      // coupon-adjusted value.
      List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> data = orderAdapter.getData();
      String sum = "0";
      for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean datum : data) {
         // Each fee goes through its double-to-string form before BigDecimal, so 12.3 enters as
         // 12.3 rather than its full binary expansion.
         BigDecimal n1 = new BigDecimal(datum.getDeliveryFee() + "");//当前输入的值
         BigDecimal n2 = new BigDecimal(sum);//已经累计的值
         sum = n1.add(n2).toString();
      }
      //获取配送费总和
      totalPrice = sum;
      // The first branch shows the raw sum and hides the coupon tag; the else branch reads
      // couponDetail. With no rows the sum is "0", and in the else branch a zero sum fails the
      // coupon tests of types 1 and 3, and of type 2 unless its condition is 0 or less.
      if (!YDPStringUtils.isEmpty(couponDetail)) {
         sumText.setText("共" + data.size() + "单，共" + sum + "元");
         couponTagText.setVisibility(View.GONE);
         couponApplied = false;
         totalFee = sum;
      } else {
         // couponType 1 subtracts a fixed amount, 2 subtracts one once the sum reaches a
         // threshold, 3 multiplies by a rate with a cap; any other value leaves the tag visible
         // with its old text and leaves totalFee and the sum text as they were.
         int couponType = couponDetail.getCouponType();
         double doublePrice = Double.parseDouble(sum);
         couponTagText.setVisibility(View.VISIBLE);
         DecimalFormat df = new DecimalFormat("0.00");
         switch (couponType) {
            //直接扣减
            case 1:
               double directReduction = couponDetail.getDirectReduction();
               double doublePrice1 = doublePrice - directReduction;
               String s;
               // Type 1: sum 20.5 and reduction 5 give 15.50 with couponAmount 5; a reduction of
               // 25 would push the total below zero, so the raw 20.50 is shown and the coupon is
               // not applied. A result of exactly 0 also counts as not applied.
               if (doublePrice1 > 0) {
                  s = df.format(doublePrice1);
                  sumText.setText("共" + data.size() + "单，共" + s + "元");
                  couponTagText.setText("已用" + directReduction + "元优惠");
                  couponAmount = directReduction;
                  couponApplied = true;
               } else {
                  s = df.format(Double.parseDouble(sum));
                  sumText.setText("共" + data.size() + "单，共" + s + "元");
                  couponTagText.setVisibility(View.GONE);
                  couponTagText.setText("已用" + 0 + "元优惠");
                  couponApplied = false;
               }
               totalFee = s;
               break;
            case 2:
               String s1;
               // Type 2 applies only when the sum reaches the condition: condition 20, reduction 3
               // and sum 20.5 give 17.50, while a sum of 19 stays 19.00 with no coupon.
               if (doublePrice - Double.parseDouble(couponDetail.getReductionCondition()) >= 0) {
                  double redution = Double.parseDouble(couponDetail.getReductionReduction());
                  s1 = doublePrice - redution + "";
                  s1 = df.format(Double.parseDouble(s1));
                  sumText.setText("共" + data.size() + "单，共" + s1 + "元");
                  couponTagText.setText("已用" + redution + "元优惠");
                  couponAmount = redution;
                  couponApplied = true;
               } else {
                  s1 = df.format(Double.parseDouble(sum));
                  sumText.setText("共" + data.size() + "单，共" + s1 + "元");
                  couponTagText.setVisibility(View.GONE);
                  couponTagText.setText("已用" + 0 + "元优惠");
                  couponApplied = false;
               }
               totalFee = s1;
               break;
            case 3:
               // limit is parsed before the branch, so getDiscountAmountLimit must hold numeric
               // text even when the sum is zero.
               Double limit = Double.parseDouble(couponDetail.getDiscountAmountLimit());
               String s2;
               if (doublePrice > 0) {
                  // Type 3: sum 20.5 at rate 0.8 gives 16.40 and a saving of about 4.1; with limit
                  // 3 the saving exceeds it, so the total becomes 20.5 - 3 = 17.50 and
                  // couponAmount is 3, while with limit 5 the 16.40 stands.
                  s2 = doublePrice * Double.parseDouble(couponDetail.getDiscountRate()) + "";
                  s2 = df.format(Double.parseDouble(s2));
                  // The saving is measured against the price already rounded to two places by df,
                  // so it includes that rounding.
                  couponAmount = doublePrice - Double.parseDouble(s2);
                  if (limit - couponAmount < 0) {
                     double price = doublePrice;
                     s2 = price - limit + "";
                     s2 = df.format(Double.parseDouble(s2));
                     couponAmount = limit;
                     sumText.setText("共" + data.size() + "单，共" + s2 + "元");
                     couponTagText.setText("已用" + limit + "元优惠");
                  } else {
                     sumText.setText("共" + data.size() + "单，共" + s2 + "元");
                     couponTagText.setText("已用" + couponAmount + "元优惠");
                  }
                  couponApplied = true;
               } else {
                  s2 = df.format(Double.parseDouble(sum));
                  sumText.setText("共" + data.size() + "单，共" + s2 + "元");
                  couponTagText.setVisibility(View.GONE);
                  couponTagText.setText("已用" + 0 + "元优惠");
                  couponApplied = false;
               }
               totalFee = s2;
               break;
         }
      }
   }

   /**
    * 查找运费
    */
   private void findExpressPrice(String weight) {
      // Quotes freight from the batch sender's province and city to the selected row's receiver
      // for the given weight; the reply replaces that row's fee.
      YDPFindExpressPriceReq req = new YDPFindExpressPriceReq();
      YDPFindExpressPriceReq.Request request = new YDPFindExpressPriceReq.Request();
      request.setReceiverCity(selectedItem.getReceiveCity());
      request.setReceiverProvince(selectedItem.getReceiveProvince());
      request.setSenderCity(batchDetail.getSendCity());
      request.setSenderProvince(batchDetail.getSendProvince());
      request.setWeight(weight);
      req.setData(request);
      req.setAction("capp.express.order.findExpressPrice");
      req.setVersion("V1.0");
      expressPriceCallback.postStringAsync(req, true);
   }

   //取整
   public static String formatDouble(double d) {
      // DecimalFormat("#") rounds to a whole number with HALF_EVEN by default: 2.5 gives "2", 3.5
      // gives "4" and 2.6 gives "3".
      DecimalFormat df = new DecimalFormat("#");
      return df.format(d);
   }

   /**
    * 加载货物类型
    */
   private void loadCargoTypes() {
      YDPWaitPrintReq req = new YDPWaitPrintReq();
      req.setData(new YDPWaitPrintReq.Request());
      req.setAction("capp.common.getCargoType");
      req.setVersion("V1.0");
      // Sends an empty request body; the reply only fills goodsTypes.
      cargoTypeCallback.postStringAsync(req, true);
   }

   //查询销售员code回调(代理人打印需要)
   public SecureHttpTask printSettingCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {
      @Override
      public void onTrueMsg(YDPPrintSettingReq msg, YDPPrintTerminalFindBindRes res) {
         // Failures are ignored, so printTerminalBind keeps its previous value or null; with null,
         // grabOrder stops at its print type 2 check.
         if (res.getBody() != null) {
            printTerminalBind = res.getBody().getData();
         }
      }

      @Override
      public void onFalseMsg(YDPPrintSettingReq msg, YDPPrintTerminalFindBindRes res) {
      }
   };

   //默认打印账号回调
   public SecureHttpTask printTypeCallback = new SecureHttpTask<YDPPrintSettingReq, YDPBatchOrderChangeRes>() {
      @Override
      public void onTrueMsg(YDPPrintSettingReq msg, YDPBatchOrderChangeRes res) {
         if (res.getBody() != null) {
            YDPBatchOrderChangeRes.Response.DataBean data = res.getBody().getData();
            // printType, accountType and the saved default change only when YDPStringUtils.isEmpty
            // returns true for data; accountType is set nowhere else, so payments send 0 until
            // this runs.
            if (YDPStringUtils.isEmpty(data)) {
               printType = data.getType();
               accountType = printType;
               if (printType == 1 || printType == 3) {
                  userInfoLayout.setVisibility(View.GONE);
               }
               // Saving the type lets initView start with it on the next launch before this
               // request returns.
               AppDataManager.getPublicSP().putString("default_print_type", printType + "");
            }
         }
      }

      @Override
      public void onFalseMsg(YDPPrintSettingReq msg, YDPBatchOrderChangeRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };
   //货物条目点击事件
   private BaseListViewAdapter.ViewClickListener itemClickListener = new BaseListViewAdapter.ViewClickListener() {
      @Override
      public void onClick(View view, int position) {
         // Every tap, including cancel and receiver edit, first records the row in selectedItem
         // and selectedPosition; those two flows depend on it.
         List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> data = orderAdapter.getData();
         selectedItem = orderAdapter.getItem(position);
         selectedPosition = position;
         switch (view.getId()) {
            // rl_plus_weight lowers the weight by one; at 1 or less the tap returns before any
            // request or redraw, so the weight never drops below 1 through this control.
            case R.id.rl_plus_weight:
               int cargoWeight = selectedItem.getCargoWeight();
               if (cargoWeight > 1) {
                  cargoWeight--;
                  data.get(position).setCargoWeight(cargoWeight);
                  // The fee is not changed here; findExpressPrice's reply sets it to freight plus
                  // the row's adjust_price and recomputes the total.
                  findExpressPrice(cargoWeight + "");
               } else {
                  return;
               }
               orderAdapter.notifyDataSetChanged();
               break;
            // rl_add_weight has no upper bound; each tap sends another freight quote.
            case R.id.rl_add_weight:
               cargoWeight = selectedItem.getCargoWeight();
               cargoWeight++;
               data.get(position).setCargoWeight(cargoWeight);
               findExpressPrice(cargoWeight + "");
               orderAdapter.notifyDataSetChanged();
               break;
            // rl_plus_price lowers the fee by 1 and decrements adjust_price. A fee of 1 or less
            // blocks the step, so 1.5 can go to 0.5 but 0.5 cannot go lower, and the fee never
            // turns negative through this control.
            case R.id.rl_plus_price:
               adjustPriceCount = selectedItem.getAdjust_price();
               if (data.get(position).getDeliveryFee() <= 1) {
                  return;
               }
               --adjustPriceCount;
               // BigDecimal keeps the one-unit step exact, so 12.3 minus 1 gives 11.3 before it is
               // stored back as a double.
               BigDecimal n1 = new BigDecimal(data.get(position).getDeliveryFee() + "");//余额
               BigDecimal n2 = new BigDecimal(1 + "");//输入的数字
               double money = n1.subtract(n2).doubleValue();
               data.get(position).setAdjust_price(adjustPriceCount);
               data.get(position).setDeliveryFee(money);
               orderAdapter.notifyDataSetChanged();
               CalculateTotal();
               break;
            // rl_add_price raises the fee by 1 with no cap and increments adjust_price; the count
            // is kept so a later weight change adds it to the new freight, e.g. freight 10 after
            // two raises gives 12.
            case R.id.rl_add_price:
               adjustPriceCount = selectedItem.getAdjust_price();
               ++adjustPriceCount;
               BigDecimal bigDecimal1 = new BigDecimal(data.get(position).getDeliveryFee() + "");//余额
               BigDecimal bigDecimal2 = new BigDecimal(1 + "");//输入的数字
               double money1 = bigDecimal1.add(bigDecimal2).doubleValue();
               data.get(position).setAdjust_price(adjustPriceCount);
               data.get(position).setDeliveryFee(money1);
               orderAdapter.notifyDataSetChanged();
               CalculateTotal();
               break;
            // tv_cancel only opens the reason dialog; the order to cancel is the row just stored
            // in selectedItem and selectedPosition.
            case R.id.tv_cancel:
               showCancelDialog();
               break;
            // ll_address opens the editor with the row's receiver data under the sender_ keys and
            // sender flag "0"; request code 1002 brings the edited receiver back into the row at
            // selectedPosition.
            case R.id.ll_address:
               Intent intent = new Intent(YDPAccountActivity.this, YDPEditSenderActivity.class);
               YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean laccountBean = orderAdapter.getItem(selectedPosition);
               intent.putExtra("sender_name", laccountBean.getReceiveName());
               intent.putExtra("sender_phone", laccountBean.getReceivePhone());
               intent.putExtra("sender_province", laccountBean.getReceiveProvince());
               intent.putExtra("sender_city", laccountBean.getReceiveCity());
               intent.putExtra("sender_country", laccountBean.getReceiveCounty());
               intent.putExtra("sender_address", laccountBean.getReceiveAddress());
               intent.putExtra("orderId", laccountBean.getwId());
               intent.putExtra("sender", "0");
               startActivityForResult(intent, 1002);
               break;
         }
      }
   };
   //异常原因回调
   public SecureHttpTask exceptionReasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
      @Override
      public void onTrueMsg(YDPExceptionReasonReq msg, YDPExceptionReasonRes res) {
         // The list is kept as returned; when ListUtils.isEmpty reports it empty, cancelReason is
         // left as it was.
         reasonList = res.getBody().getData();
         if (!ListUtils.isEmpty(reasonList)) {
            cancelReason = reasonList.get(0);
         }
      }

      @Override
      public void onFalseMsg(YDPExceptionReasonReq msg, YDPExceptionReasonRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };
   //批次详情回调
   public SecureHttpTask batchDetailCallback = new SecureHttpTask<YDPBatchOrderDetailReq, YDPBatchOrderDetailsRes>() {
      @Override
      public void onTrueMsg(YDPBatchOrderDetailReq msg, YDPBatchOrderDetailsRes res) {
         // Each reply replaces the batch state, the list and the countdown wholesale, which is why
         // a timesOver event can simply call loadPriceAccount again.
         batchDetail = res.getBody().getData();
         isSingle = batchDetail.getIsSingle();
         eSingleTime = batchDetail.geteSingleTime();
         sSingleTime = batchDetail.getsSingleTime();
         sendAdcode = batchDetail.getSendAdcode();
         couponUserId = batchDetail.getCouponUserId();
         discount = batchDetail.getDiscount();

         //判断是否是转单
         if (isSingle == 1) {
            // For isSingle 1 the remaining time is turned into seconds for the countdown, e.g. an
            // end 90000 ms ahead gives 90; an end time already past gives a negative value.
            long currentTime = System.currentTimeMillis();
            long longeTime = Long.parseLong(eSingleTime);
            long remiand = (longeTime - currentTime);
            countdownView.setVisibility(View.VISIBLE);
            turnButton.setVisibility(View.GONE);
            countdownView.setTimes(remiand / 1000, mContext);
         } else if (isSingle == 2) {
            countdownView.setVisibility(View.GONE);
            turnButton.setVisibility(View.GONE);
         } else {
            turnButton.setVisibility(View.VISIBLE);
         }
         // selectedItem is taken from the unfiltered list, so it can be a row that the filter
         // below hides.
         selectedItem = batchDetail.getPriceAccountDetailResponseDTOList().isEmpty() ? null : batchDetail.getPriceAccountDetailResponseDTOList().get(0);
         List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> listDatas = batchDetail.getPriceAccountDetailResponseDTOList();
         List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> list = new ArrayList<>();
         for (int i = 0; i < listDatas.size(); i++) {
            // Rows with orderStatus 4 or kappAction 6 are left out of the adapter, so they are
            // neither totalled nor sent in the payment requests.
            if (!(listDatas.get(i).getOrderStatus() == 4 || listDatas.get(i).getKappAction() == 6)) {
               list.add(listDatas.get(i));
            }
         }
         orderAdapter.setData(list);
         orderAdapter.notifyDataSetChanged();
         fillSenderInfo();
         // The empty check uses the unfiltered list, so a batch whose rows are all filtered out
         // shows no toast and keeps the confirm button clickable.
         if (listDatas.size() == 0) {
            YDPUIUtils.showToastSafe("暂无订单信息");
            confirmButton.setClickable(false);
         }
         // When YDPStringUtils.isEmpty reports couponUserId as not empty, the total waits for the
         // coupon reply; otherwise it is computed now.
         if (!YDPStringUtils.isEmpty(couponUserId)) {
            loadCouponDetail();
         } else {
            CalculateTotal();
            couponApplied = false;
         }
      }

      @Override
      public void onFalseMsg(YDPBatchOrderDetailReq msg, YDPBatchOrderDetailsRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };
   //取消订单回调
   public SecureHttpTask cancelOrderCallback = new SecureHttpTask<YDPBatchOrderCancelReq, YDPBatchOrderCancelRes>() {
      @Override
      public void onTrueMsg(YDPBatchOrderCancelReq msg, YDPBatchOrderCancelRes res) {
         // Only on success is the row at selectedPosition removed and the total recomputed from
         // the rows left; cancelDialog is dismissed here, not by the confirm tap.
         if (res.isSuccess()) {
            orderAdapter.getData().remove(selectedPosition);
            orderAdapter.notifyDataSetChanged();
            YDPUIUtils.showToastSafe("取消订单成功");
            cancelDialog.dismiss();
            CalculateTotal();
            // Cancelling the last row closes the screen with result code 1000, the caller's list
            // position and a finish marker.
            if (orderAdapter.getData().size() == 0) {
               Intent intent = new Intent();
               intent.putExtra("positions", listPosition);
               intent.putExtra("finish", "finish");
               setResult(1000, intent);
               finish();
            }
         } else {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
         }
      }

      @Override
      public void onFalseMsg(YDPBatchOrderCancelReq msg, YDPBatchOrderCancelRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };
   //优惠券详情回调
   public SecureHttpTask couponDetailCallback = new SecureHttpTask<YDPBatchOrderCancelReq, YDPCouponDetailRes>() {
      @Override
      public void onTrueMsg(YDPBatchOrderCancelReq msg, YDPCouponDetailRes res) {
         // CalculateTotal reads the couponDetail set here; on failure couponDetail stays as it was
         // and the total is still computed.
         couponDetail = res.getBody().getData();
         CalculateTotal();
      }

      @Override
      public void onFalseMsg(YDPBatchOrderCancelReq msg, YDPCouponDetailRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
         CalculateTotal();
      }
   };

   //查询运费价格
   public SecureHttpTask expressPriceCallback = new SecureHttpTask<YDPFindExpressPriceReq, YDPFindExpressPriceRes>() {
      @Override
      public void onTrueMsg(YDPFindExpressPriceReq msg, YDPFindExpressPriceRes res) {
         if (res.getBody() != null) {
            // Freight arrives as text and the row's accumulated adjust_price is added on top, so
            // freight "10" with adjust_price -1 gives 9.0.
            String freight = res.getBody().getData().getFreight();
            List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> data = orderAdapter.getData();
            // selectedPosition is read when the reply arrives; if another row was tapped
            // meanwhile, the quote lands on that row.
            double d = Double.valueOf(freight) + data.get(selectedPosition).getAdjust_price();
            data.get(selectedPosition).setDeliveryFee(d);
            orderAdapter.notifyDataSetChanged();
            CalculateTotal();
         }
      }

      @Override
      public void onFalseMsg(YDPFindExpressPriceReq msg, YDPFindExpressPriceRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };
   //查询货物类型回调
   public SecureHttpTask cargoTypeCallback = new SecureHttpTask<YDPWaitPrintReq, YDPGoodsTypeRes>() {
      @Override
      public void onTrueMsg(YDPWaitPrintReq msg, YDPGoodsTypeRes res) {
         goodsTypes = res.getBody().getData();
      }

      @Override
      public void onFalseMsg(YDPWaitPrintReq msg, YDPGoodsTypeRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };

   //分账效验
   public SecureHttpTask profitSharingCallback = new SecureHttpTask<YDPgetBatchSysReq, YDPBatchOrderChangeRes>() {
      @Override
      public void onTrueMsg(YDPgetBatchSysReq msg, YDPBatchOrderChangeRes res) {
         // A reply whose result flag is true opens the pay popup with the system and unit fees as
         // strings; a false result shows the server remark.
         if (res.getBody() != null) {
            if (res.getBody().isResult()) {
               sysFeeInfo = res.getBody().getData();
               showPayPopup(sysFeeInfo.getSysFee() + "", sysFeeInfo.getUnitFee() + "");
            } else {
               YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
         }
      }

      @Override
      public void onFalseMsg(YDPgetBatchSysReq msg, YDPBatchOrderChangeRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };

   /**
    * 支付弹窗
    */
   private void showPayPopup(String sysFee, String unitFee) {
      // Shows the settlement summary: amount to collect, coupon, service fee (sysFee plus unitFee)
      // and courier income. Both fee strings go straight into BigDecimal, so they must be plain
      // numeric text.
      View contentView = LayoutInflater.from(this).inflate(R.layout.pop_notice_pay2, null);
      PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      TextView remindPay = (TextView) contentView.findViewById(R.id.remind_pay);
      TextView cashPay = (TextView) contentView.findViewById(R.id.cash_pay);
      TextView orderId = (TextView) contentView.findViewById(R.id.tv_orderId);
      ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
      TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
      TextView order_service_fee = (TextView) contentView.findViewById(R.id.tv_order_service_fee);
      TextView tv_income = (TextView) contentView.findViewById(R.id.tv_income);
      TextView tv_coupon = (TextView) contentView.findViewById(R.id.tv_coupon);
      orderId.setVisibility(View.GONE);
      BigDecimal sysFeeAmount = new BigDecimal(sysFee);
      BigDecimal unitFeeAmount = new BigDecimal(unitFee);
      // Example: sysFee 1.2 and unitFee 0.8 give a service fee of 2.0, shown as -2.00 元.
      BigDecimal serviceFee = sysFeeAmount.add(unitFeeAmount);
      DecimalFormat df = new DecimalFormat("0.0");
      BigDecimal deduction = null;
      // With a coupon applied the cash option is hidden, leaving the payment notice as the only
      // pay action; without one both are offered.
      if (couponApplied) {
         cashPay.setVisibility(View.GONE);
         //使用优惠券扣除
         if (!(couponAmount == 0.0 || couponAmount == 0.0)) {
            //优惠金额
            deduction = serviceFee.add(new BigDecimal(couponAmount));
            // A nonzero couponAmount joins the deduction: total 20.5 with coupon 5 shows 15.5 to
            // collect and income 20.5 - (2 + 5) = 13.50. new BigDecimal(double) takes the exact
            // binary value of couponAmount, which dfs later rounds to two places.
            tv_coupon.setText(couponAmount + "元");
            tv_money.setText(df.format(Double.valueOf(totalPrice) - couponAmount) + " 元");
         } else {
            deduction = serviceFee;
            String s = df.format(Double.valueOf(totalPrice) - couponAmount);
            tv_coupon.setText(0.0 + "元");
            tv_money.setText(s + " 元");
         }
      } else {
         tv_money.setText(df.format(Double.parseDouble(totalPrice)) + " 元");
         tv_coupon.setText(0.0 + "元");
         cashPay.setVisibility(View.VISIBLE);
      }
      DecimalFormat dfs = new DecimalFormat("0.00");
      order_service_fee.setText("-" + dfs.format(serviceFee.doubleValue()) + " 元");
      // Income is measured from totalPrice, the pre-coupon sum, in both branches; without a coupon
      // it is 20.5 - 2 = 18.50.
      BigDecimal total = new BigDecimal(totalPrice);
      BigDecimal income = null;
      if (couponApplied) {
         income = total.subtract(deduction);
      } else {
         income = total.subtract(serviceFee);
      }
      profit = income.doubleValue();
      tv_income.setText(dfs.format(profit) + " 元");
      BaseActivity.poponDismissListener poponDismissListener = new BaseActivity.poponDismissListener();
      popupWindow.setOnDismissListener(poponDismissListener);
      // 点击窗口外边窗口不消失
      popupWindow.setOutsideTouchable(false);
      // 设置此参数获得焦点，否则无法点击
      popupWindow.setFocusable(true);
      // 居中显示
      popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
      backgroundAlpha(0.5f);
      // Payment notice sends WxPayHttp and cash sends cashPayHttp, each after dismissing the
      // popup; the close icon only dismisses, leaving the batch unpaid.
      remindPay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            popupWindow.dismiss();
            WxPayHttp();
         }
      });

      cashPay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            popupWindow.dismiss();
            cashPayHttp();
         }
      });
      iv_delete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            popupWindow.dismiss();
         }
      });
   }


   /**
    * Success needs a body whose isData is true; it posts accountrefresh on EventBus, then finishes
    * with result 1000 and the caller's position, while any other reply only shows the remark.
    */
   public SecureHttpTask cashPayCallback = new SecureHttpTask<YDPCashPayReq, YDPBatchAccountTotalRes>() {
      @Override
      public void onTrueMsg(YDPCashPayReq msg, YDPBatchAccountTotalRes res) {
         if (res.getBody() != null && res.getBody().isData()) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            EventBus.getDefault().post(new CardItem<>("accountrefresh", 1));
            Intent intent = new Intent();
            intent.putExtra("positions", listPosition);
            intent.putExtra("finish", "finish");
            setResult(1000, intent);
            finish();
         } else {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
         }
      }

      @Override
      public void onFalseMsg(YDPCashPayReq msg, YDPBatchAccountTotalRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };

   //通知支付回调
   public SecureHttpTask wxPayCallback = new SecureHttpTask<YDPBatchOrderChangeReq, YDPBatchAccountTotalRes>() {
      @Override
      public void onTrueMsg(YDPBatchOrderChangeReq msg, YDPBatchAccountTotalRes res) {
         // Any reply with a body counts as success here, whereas the cash reply also checks
         // isData.
         if (res.getBody() != null) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            EventBus.getDefault().post(new CardItem<>("accountrefresh", 1));
            Intent intent = new Intent();
            intent.putExtra("positions", listPosition);
            intent.putExtra("finish", "finish");
            setResult(1000, intent);
            finish();
         }
      }

      @Override
      public void onFalseMsg(YDPBatchOrderChangeReq msg, YDPBatchAccountTotalRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };


   //转单回调
   public SecureHttpTask orderChangeCallback = new SecureHttpTask<YDPgetOrderChangeReq, YDPgetOrderChangeRes>() {
      @Override
      public void onTrueMsg(YDPgetOrderChangeReq msg, YDPgetOrderChangeRes res) {
         // The data field is a small JSON object in text form; quotes and braces are stripped and
         // the text after the first colon is read as minutes, e.g. {"k":15} becomes k:15, giving
         // 15 and a countdown of 900 seconds. Text with no colon makes split[1] throw
         // ArrayIndexOutOfBoundsException.
         String data = res.getBody().getData();
         if (data != null) {
            data = data.replace("\"", "");
            data = data.replace("{", "").replace("}", "");
            String[] split = data.split(":");
            countdownMinutes = Integer.parseInt(split[1]);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setTimes(countdownMinutes * 60, mContext);
            turnButton.setVisibility(View.GONE);
         }
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }

      @Override
      public void onFalseMsg(YDPgetOrderChangeReq msg, YDPgetOrderChangeRes res) {
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }
   };

   //抢单回调
   public SecureHttpTask grabOrderCallback = new SecureHttpTask<YDPNewRobOrderReq, YDPRobOrderRes>() {
      @Override
      public void onTrueMsg(YDPNewRobOrderReq msg, YDPRobOrderRes res) {
         // Success only shows a toast; the button and countdown were already switched in onClick
         // before the request left.
         YDPUIUtils.showToastSafe("取消成功");
      }

      @Override
      public void onFalseMsg(YDPNewRobOrderReq msg, YDPRobOrderRes res) {
         LogUtils.i(TAG, "onFalseMsg==" + "抢单失败");
         YDPUIUtils.showToastSafe(res.getBody().getRemark());
      }

      @Override
      public void onErrorMsg(String error) {
         super.onErrorMsg(error);
         LogUtils.i(TAG, "onErrorMsg==" + "抢单失败");
      }
   };

   //原因适配器
   private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {
      public ReasonAdapter(Context context) {
         super(context);
      }

      @Override
      protected int getLayoutRes() {
         return R.layout.list_item_cancel_reason;
      }

      @Override
      protected View getView(int position, View view, ViewGroup parent, ViewHolder vh) {
         // Marks the row whose index equals selectedReason through setSelected, and
         // notifyDataSetChanged after a tap moves the mark.
         TextView reason = (TextView) view.findViewById(R.id.tv_reason);
         reason.setText(YDPStringUtils.checkString(getItem(position).getReason()));
         reason.setSelected(selectedReason == position);
         return view;
      }
   }

   //货物类型适配器
   private class GoodsTypeAdapter extends BaseListViewAdapter<YDPGoodsTypeRes.DataBean> {
      public GoodsTypeAdapter(Context context) {
         super(context);
      }

      @Override
      protected int getLayoutRes() {
         return R.layout.list_item_cancel_reason;
      }

      @Override
      protected View getView(final int position, View view, ViewGroup parent, ViewHolder vh) {
         TextView reason = (TextView) view.findViewById(R.id.tv_reason);
         // Uses the same row layout as the reason list; the row matching selectedGoodsType is
         // marked, and the negative values set by the personal-input methods mark none.
         reason.setText(YDPStringUtils.checkString(getItem(position).getNAME()));

         reason.setSelected(selectedGoodsType == position);
         return view;
      }
   }

   //选择个人输入
   public void seletPersonalInput() {
      // Marks personal input and sets selectedGoodsType to -1 so no list row stays highlighted.
      personalInputCheck.setSelected(true);
      selectedGoodsType = -1;
      goodsTypeAdapter.notifyDataSetChanged();
   }

   //不选择个人输入
   public void unseletPersonalInput() {
      // Clears personal input; -2 also matches no row.
      personalInputCheck.setSelected(false);
      selectedGoodsType = -2;
      goodsTypeAdapter.notifyDataSetChanged();
   }

   /**
    * Builds the cash settlement from the rows now in the adapter, after any cancels and edits:
    * iList carries their wIds and userList a per-row copy. deliveryFee is the pre-coupon
    * totalPrice and totalPrices the coupon-adjusted totalFee.
    */
   public void cashPayHttp() {
      //构建请求参数
      YDPCashPayReq req = new YDPCashPayReq();
      YDPCashPayReq.Request request = new YDPCashPayReq.Request();
      //订单数据
      List<YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean> listDatas = orderAdapter.getData();
      List<String> list = new ArrayList<String>();
      for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean datum : listDatas) {
         list.add(datum.getwId());
      }

      request.setBatchId(bigOrderId);

      request.setiList(list);
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
      request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
      request.setBatchId(bigOrderId);
      request.setBranchCode("");
      request.setDeliveryFee(totalPrice);
      request.setKappId(loginUser.getDeliveryManId());
      request.setKappName(loginUser.getName());
      request.setKappPhone(loginUser.getPhone());
      request.setOperateType(3);
      // The id card is read from the header text, which may be the value returned through request
      // 1001 rather than the batch's own.
      request.setIdCard(senderIdCardView.getText().toString());
      request.setCardName(loginUser.getName());
      // Integer.valueOf on orderType throws if the orderType extra was missing or not numeric.
      request.setOrderType(Integer.valueOf(orderType));
      request.setUnitId(loginUser.getDeliveryId());
      request.setShopId(batchDetail.getUserId());
      request.setAccountType(accountType);
      request.setSalesmanCode("");
      request.setSystemId("");
      request.setCouponUserId(couponUserId);
      request.setTotalPrices(totalFee + "");
      //订单详情
      List<YDPBatchOrderChangeReq.Request.UserListBean> list1 = new ArrayList<>();
      for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : orderAdapter.getData()) {
         YDPBatchOrderChangeReq.Request.UserListBean userListBean = new YDPBatchOrderChangeReq.Request.UserListBean();
         userListBean.setCargoType(item.getCargoType());
         userListBean.setCargoWeight(item.getCargoWeight());
         userListBean.setDeliveryFee(item.getDeliveryFee());
         // Per-row totalPrices subtract the batch discount from the fee only when couponApplied
         // and discount is non-empty, e.g. fee 12 and discount "2" give "10.0"; otherwise the fee
         // itself is sent.
         if (discount != null && !discount.equals("")) {
            discount = YDPStringUtils.isEmpty(discount) ? "0.0" : discount;
            if (couponApplied) {
               userListBean.setTotalPrices(item.getDeliveryFee() - Double.valueOf(discount) + "");
            } else {
               userListBean.setTotalPrices(item.getDeliveryFee() + "");
            }
         } else {
            userListBean.setTotalPrices(item.getDeliveryFee() + "");
         }

         userListBean.setReceiveProvince(item.getReceiveProvince());
         userListBean.setReceiveCity(item.getReceiveCity());
         userListBean.setReceiveCounty(item.getReceiveCounty());
         userListBean.setReceiveAddress(item.getReceiveAddress());
         userListBean.setReceiveName(item.getReceiveName());
         userListBean.setReceivePhone(item.getReceivePhone());
         userListBean.setOrderPayStatus(item.getOrderPayStatus());
         userListBean.setShipId("");
         userListBean.setReceiverLongitude(item.getReceiverLongitude());
         userListBean.setReceiverLatitude(item.getReceiverLatitude());
         userListBean.setWId(item.getwId());
         list1.add(userListBean);
      }
      request.setUserList(list1);
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.NewCashPayment");
      req.setVersion("V1.0");
      cashPayCallback.initDialog(this);
      cashPayCallback.newPostStringAsync(req, true);
   }

   /**
    * Sends the payment notice with the same fields and per-row list as cashPayHttp except iList,
    * to noticePayment; the reply handler closes the screen.
    */
   public void WxPayHttp() {
      //构建请求参数
      YDPBatchOrderChangeReq req = new YDPBatchOrderChangeReq();
      YDPBatchOrderChangeReq.Request request = new YDPBatchOrderChangeReq.Request();
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      request.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
      request.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
      request.setBatchId(bigOrderId);
      request.setBranchCode("");
      request.setDeliveryFee(totalPrice);
      request.setKappId(loginUser.getDeliveryManId());
      request.setKappName(loginUser.getName());
      request.setKappPhone(loginUser.getPhone());
      request.setOperateType(3);
      request.setIdCard(senderIdCardView.getText().toString());
      request.setCardName(loginUser.getName());
      request.setOrderType(Integer.valueOf(orderType));
      request.setUnitId(loginUser.getDeliveryId());
      request.setShopId(batchDetail.getUserId());
      request.setAccountType(accountType);
      request.setSalesmanCode("");
      request.setSystemId("");
      request.setTotalPrices(totalFee + "");
      request.setCouponUserId(couponUserId);
      List<YDPBatchOrderChangeReq.Request.UserListBean> list = new ArrayList<>();
      for (YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item : orderAdapter.getData()) {
         YDPBatchOrderChangeReq.Request.UserListBean userListBean = new YDPBatchOrderChangeReq.Request.UserListBean();
         userListBean.setCargoType(item.getCargoType());
         userListBean.setCargoWeight(item.getCargoWeight());
         userListBean.setDeliveryFee(item.getDeliveryFee());
         if (discount != null && !discount.equals("")) {
            discount = YDPStringUtils.isEmpty(discount) ? "0.0" : discount;
            if (couponApplied) {
               userListBean.setTotalPrices(item.getDeliveryFee() - Double.valueOf(discount) + "");
            } else {
               userListBean.setTotalPrices(item.getDeliveryFee() + "");
            }
         } else {
            userListBean.setTotalPrices(item.getDeliveryFee() + "");
         }

         userListBean.setReceiveProvince(item.getReceiveProvince());
         userListBean.setReceiveCity(item.getReceiveCity());
         userListBean.setReceiveCounty(item.getReceiveCounty());
         userListBean.setReceiveAddress(item.getReceiveAddress());
         userListBean.setReceiveName(item.getReceiveName());
         userListBean.setReceivePhone(item.getReceivePhone());
         userListBean.setOrderPayStatus(item.getOrderPayStatus());
         userListBean.setShipId("");
         userListBean.setReceiverLongitude(item.getReceiverLongitude());
         userListBean.setReceiverLatitude(item.getReceiverLatitude());
         userListBean.setWId(item.getwId());
         list.add(userListBean);
      }
      request.setUserList(list);
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.noticePayment");
      req.setVersion("V1.0");
      wxPayCallback.initDialog(this);
      wxPayCallback.newPostStringAsync(req, true);
   }

   @Override
   public void onBackPressed() {
      // Back asks for confirmation instead of closing directly.
      showExitDialog();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results other than RESULT_OK, such as backing out of an editor, leave the screen
      // unchanged.
      if (resultCode != RESULT_OK)
         return;

      switch (requestCode) {
         // 1001 returns from the certificate editor opened by tv_editinfo and fills the real-name
         // fields checked on confirm.
         case 1001:
            if (data != null) {
               senderNameView.setText(data.getStringExtra("real_name"));
               senderIdCardView.setText(data.getStringExtra("id_card"));
            }
            break;
         case 1002:
            if (data != null) {
               // Writes the edited receiver back into the row at selectedPosition; the payment
               // requests later send these values.
               YDPBatchOrderDetailsRes.Response.DataBean.PriceAccountDetailResponseDTOListBean item = orderAdapter.getItem(selectedPosition);
               item.setReceiveProvince(data.getStringExtra("receiver_province"));
               item.setReceiveCity(data.getStringExtra("receiver_city"));
               item.setReceiveCounty(data.getStringExtra("receiver_country"));
               item.setReceiveAddress(data.getStringExtra("receiver_address"));
               item.setReceiveName(data.getStringExtra("receiver_name"));
               item.setReceivePhone(data.getStringExtra("receiver_phone"));
               orderAdapter.notifyDataSetChanged();
            }
            break;
      }
   }

   /**
    * 显示退出的dialge
    */
   private void showExitDialog() {
      final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
      dialog.setTitle("退出提示");
      dialog.setMessage("您修改的内容未保存，确认离开么");
      dialog.setCanceledOnTouchOutside(false);
      dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Leaving posts accountrefresh on EventBus and finishes without a result, so the
            // caller gets no positions or finish extras.
            EventBus.getDefault().post(new CardItem<>("accountrefresh", 1));
            finish();
            dialog.dismiss();
         }
      });
      dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      dialog.show();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.tv_sure:
            // Print types 1 and 3 go straight to the fee check; other types need both the
            // real-name and id-card text, checked after trimming.
            if (printType == 1 || printType == 3) {
               getSysHttp();
            } else {
               if (TextUtils.isEmpty(senderNameView.getText().toString().trim()) || "".equals(senderNameView.getText().toString().trim())) {
                  YDPUIUtils.showToastSafe("实名信息不能为空");
                  return;
               }
               if (TextUtils.isEmpty(senderIdCardView.getText().toString().trim()) || "".equals(senderIdCardView.getText().toString().trim())) {
                  YDPUIUtils.showToastSafe("实名信息不能为空");
                  return;
               }
               getSysHttp();
            }
            break;
         case R.id.tv_editinfo:
            startActivityForResult(new Intent(this, YDPEditSenderCertificateActivity.class), 1001);
            break;
         // tv_turn sends the order change; its reply hides the button and starts the countdown.
         case R.id.tv_turn:
            getOrderChange();
            break;
         // Tapping the running countdown swaps back to the order-change button before the grab
         // request is sent, whatever its reply.
         case R.id.tv_turn_false:
            turnButton.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            grabOrder();
            break;
         case R.id.ll_edit_sender:
            pickupOrder = new YDPOrderDetailRes.Response();
            // Opens the map at the batch's send coordinates; both are parsed from strings and
            // throw if absent or not numeric.
            pickupOrder.setPick_up_latitude(Double.parseDouble(batchDetail.getSendLatitude()));
            pickupOrder.setPick_up_longitude(Double.parseDouble(batchDetail.getSendLongitude()));
            ActivityNavigator.gotoMapDetailActivity(mContext, pickupOrder, TAG);
            break;
      }
   }

   /**
    * 查询分账费用
    */
   public void getSysHttp() {
      // totalFee stays null until CalculateTotal has run once, that is until the batch detail and
      // any coupon detail have come back; confirming earlier only shows a busy toast.
      if (totalFee == null) {
         YDPUIUtils.showToastSafe("服务器繁忙，请稍后再试");
         return;
      }
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      YDPgetBatchSysReq req = new YDPgetBatchSysReq();
      YDPgetBatchSysReq.Request request = new YDPgetBatchSysReq.Request();
      request.setShopId(batchDetail.getUserId());
      // Profit sharing is computed on the coupon-adjusted totalFee, while the popup later deducts
      // from the pre-coupon totalPrice.
      request.setDeliveryFee(Double.parseDouble(totalFee));
      request.setUnitId(loginUser.getDeliveryId());
      request.setOrderType(Integer.parseInt(orderType));
      request.setCouponUserId(couponUserId);
      request.setSendAdcode(locationInfo.adcode);
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.waybillKapp.profitSharing");
      req.setVersion("V1.0");
      profitSharingCallback.initDialog(this);
      profitSharingCallback.newPostStringAsync(req, true);
   }


   /**
    * 转单
    */
   public void getOrderChange() {
      YDPgetOrderChangeReq req = new YDPgetOrderChangeReq();
      YDPgetOrderChangeReq.Request request = new YDPgetOrderChangeReq.Request();
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      // Uses the batch id from the batch reply rather than bigOrderId, and sends the coordinates
      // as the stored strings.
      request.setBatchId(batchDetail.getBatchId());
      request.setLatitude(locationInfo.getLatitude());
      request.setLongitude(locationInfo.getLongitude());
      request.setKappId(loginUser.getDeliveryManId());
      request.setKappName(loginUser.getName());
      request.setKappPhone(loginUser.getPhone());
      request.setUnitId(loginUser.getDeliveryId());
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.wx.order.orderChange");
      req.setVersion("V1.0");
      orderChangeCallback.initDialog(this);
      orderChangeCallback.newPostStringAsync(req, true);
   }

   /**
    * 倒计时结束后刷新批次详情
    */
   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onEvent(CardItem s) {
      // Null events and titles other than timesOver are ignored; the reload rebuilds the list, the
      // countdown and the totals from the server.
      if (YDPUIUtils.notNull(s) && "timesOver".equals(s.getTitle())) {
         loadPriceAccount();
      }
   }


   /**
    * Sends a grab request for the batch, returning before any request when no usable print account
    * is set; the shop id comes from the intent extra and defaults to 0.
    */
   private void grabOrder() {
      GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
      YDPNewRobOrderReq req = new YDPNewRobOrderReq();
      YDPNewRobOrderReq.Request request = new YDPNewRobOrderReq.Request();
      request.setBatchId(batchDetail.getBatchId());
      // printType 0 means no default print account has been set. Type 2 also needs branch and
      // salesman codes from printTerminalBind, which is filled by findTerminalBindByHttp's reply. Other
      // types send no codes.
      if (printType == 0) {
         YDPUIUtils.showToastSafe("请设置默认打单账号");
         return;
      } else if (printType == 2) {
         String branch_code = printTerminalBind == null ? null : printTerminalBind.getBranch_code();
         String salesman_code = printTerminalBind == null ? null : printTerminalBind.getSalesman_code();
         if (YDPStringUtils.isEmpty(branch_code) || YDPStringUtils.isEmpty(salesman_code)) {
            YDPUIUtils.showToastSafe("请设置默认打单账号");
            return;
         }
         request.setBranchCode(branch_code);
         request.setSalesmanCode(salesman_code);
      }
      // Location fields go out as stored, without parsing, and shopId is sent as text.
      request.setLatitude(locationInfo.latitude);
      request.setLongitude(locationInfo.longitude);
      request.setAdCode(locationInfo.adcode);
      request.setUnitId(loginUser.getDeliveryId());
      request.setShopId(shopId + "");
      request.setOrderState("0");
      request.setIsTimely("");
      request.setLeftTime("");
      request.setOrderType(orderType + "");
      request.setKappPhone(loginUser.getPhone());
      request.setSource("0");
      request.setVersion("1.14.5");
      request.setKappName(loginUser.getName());
      request.setKappId(loginUser.getDeliveryManId());
      request.setDeliveryManName(loginUser.getName());
      req.setData(request);
      req.setAction("cloudsKappApi.cloudsKappApi.wx.order.grabWxOrder");
      req.setVersion("V1.0");
      grabOrderCallback.initDialog(YDPAccountActivity.this);
      grabOrderCallback.newPostStringAsync(req, true);
   }
}
