/*
 * Static helpers that open each screen of the app. Each one builds an explicit Intent for a target
 * Activity class, attaches the values that screen reads as extras, and starts it from the caller's
 * Context. The class keeps no state, so every call stands alone. The string keys and value types
 * put here are the contract with the receiving screens: a key or type changed on one side must
 * change on the other. Several screens also have overloads that fill the missing arguments with
 * null or zero and pass them to the fuller form. Two methods start a screen for a result instead
 * of a plain launch.
 */
package com.prisalin.clddst.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalin.clddst.function.accountcenter.activity.YDPAccountBalanceActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPAccountCenterActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPIDepositActivity;
import com.prisalin.clddst.function.complaint.activity.ArbitrationDetailActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintCenterActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintFailDetailActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintSuccessDetailActivity;
import com.prisalin.clddst.function.complaint.activity.NoComplaintDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPAbnormalOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPAboutActivity;
import com.prisalin.clddst.function.home.activity.YDPArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPBatchGrabOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPCancleOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressSummarySearchActivity;
import com.prisalin.clddst.function.home.activity.YDPFullScreenScanning;
import com.prisalin.clddst.function.home.activity.YDPIdentifyEmployeelActivity;
import com.prisalin.clddst.function.home.activity.YDPMapDetailActivity;
import com.prisalin.clddst.function.home.activity.MapDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPMessageListActivity;
import com.prisalin.clddst.function.home.activity.YDPNewHelpCenterActivity;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPSendAbnormalOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPSendArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPSendCancleOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPSendWaitArriveOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPSendWaitReceiverOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPSignInActivity;
import com.prisalin.clddst.function.home.activity.YDPSignRecordActivity;
import com.prisalin.clddst.function.home.activity.YDPSummaryOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitRobOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitRobSendOrderDetailActivity;
import com.prisalin.clddst.function.home.net.YDPExpressModernistsOrderDetailRes;
import com.prisalin.clddst.function.home.net.OrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.function.login.activity.YDPForgetPwdActivity;
import com.prisalin.clddst.function.login.activity.YDPUpdatePasswordActivity;
import com.prisalin.clddst.function.login.activity.YDPWelcomeGuideActivity;
import com.prisalin.clddst.function.my.activity.YDPAbnormalOrderActivity;
import com.prisalin.clddst.function.my.activity.YDPCancelOrderActivity;
import com.prisalin.clddst.function.my.activity.YDPCodeShareActivity;
import com.prisalin.clddst.function.my.activity.YDPCreateTeamctivity;
import com.prisalin.clddst.function.my.activity.YDPFailToApplyActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentitySuccessActivity;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.activity.YDPJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPKnightCollegeActivity;
import com.prisalin.clddst.function.my.activity.YDPMyActivity;
import com.prisalin.clddst.function.my.activity.YDPNearKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPNotToJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPServiceAgreementActivity;
import com.prisalin.clddst.function.my.activity.YDPSettingActivity;
import com.prisalin.clddst.function.my.activity.YDPSuccessToApplyActivity;
import com.prisalin.clddst.function.my.activity.YDPSummaryListSearchActivity;
import com.prisalin.clddst.function.my.activity.YDPUserInfoActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitingIdentityActivity;
import com.prisalin.clddst.function.wallet.activity.YDPBankActivity;
import com.prisalin.clddst.function.wallet.activity.YDPCompensationActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRecordCalendarListActivity;
import com.prisalin.clddst.function.wallet.activity.YDPWithdrawActivity;
import com.prisalin.common.net.YDPBaseResponse;

/**
 * 跳转工具类
 */
public class ActivityNavigator {

    /**
     * 跳转到欢迎页面
     *
     * @param context
     */
    public static void goToWelcomeGuideActivity(Context context) {
        // No intent flags are added here or anywhere else in this class, so each new screen is
        // pushed onto the caller's task and back stack.
        Intent intent = new Intent(context, YDPWelcomeGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录界面
     *
     * @param context
     * @param isFirstLogin 区别是第一次登录和跳回登录界面
     */
    public static void goToLoginPhoneActivity(Context context, boolean isFirstLogin) {
        Intent intent = new Intent(context, YDPFirstActivity.class);
        // The flag is stored as a boolean, so the login screen must read it with getBooleanExtra.
        // The one-argument overload leaves it out, and then the reader's default applies.
        intent.putExtra("is_first_login", isFirstLogin);
        context.startActivity(intent);
    }

    /**
     * 跳转到登陆界面
     */
    public static void goToLoginPhoneActivity(Context context) {
        // This leaves out is_first_login entirely, so the login screen sees whatever default it
        // supplies for that key.
        Intent intent = new Intent(context, YDPFirstActivity.class);
        context.startActivity(intent);
    }

    /**
     * Alias that forwards unchanged to goToLoginPhoneActivity, so both names open the same login
     * screen with the same flag.
     */
    public static void goToLoginActivity(Context context, boolean isFirstLogin) {
        goToLoginPhoneActivity(context, isFirstLogin);
    }

    /**
     * Alias for the one-argument login launch; the is_first_login extra is absent here too.
     */
    public static void goToLoginActivity(Context context) {
        goToLoginPhoneActivity(context);
    }

    /**
     * 跳转到主界面
     *
     * @param context
     */
    public static void goToOrderListActivity(Context context) {
        // Starts the order list screen with no extras.
        Intent intent = new Intent(context, YDPOrderListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到"我的"界面
     *
     * @param context
     */
    public static void goToMyActivity(Context context) {
        Intent intent = new Intent(context, YDPMyActivity.class);
        // The count is stored as the String "0", not as a number, so the screen must read it with
        // getStringExtra; getIntExtra would return its default instead.
        intent.putExtra("extra_finished_count", "0");
        context.startActivity(intent);
    }

    /**
     * 跳转到 用户信息 界面
     *
     * @param context
     */
    public static void goToUserInfoActivity(Context context) {
        // Starts the user info screen with no extras.
        Intent intent = new Intent(context, YDPUserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到 工作汇总
     *
     * @param context
     * @param orderFrom
     */
    public static void goToJobSummaryListActivity(Context context, String orderFrom) {
        Intent intent = new Intent(context, YDPJobSummaryListActivity.class);
        // orderFrom may be null: putExtra still stores the key, and the summary screen then reads
        // null for extra_order_from.
        intent.putExtra("extra_order_from", orderFrom);
        context.startActivity(intent);
    }


    public static void goToForgetPasswordActivity(Context context, String phone) {
        Intent intent = new Intent(context, YDPForgetPwdActivity.class);
        // The phone number goes through as a String under extra_phone, so the reset screen can
        // start with it.
        intent.putExtra("extra_phone",phone);
        context.startActivity(intent);
    }

    public static void goToUpdatePasswordActivity(Context context,String from) {
        Intent intent = new Intent(context, YDPUpdatePasswordActivity.class);
        // from is a free String under extra_from; the update-password screen gets exactly what the
        // caller passed.
        intent.putExtra("extra_from",from);
        context.startActivity(intent);
    }

   /**
     * 跳转到 等待抢单界面（跑腿）
     * @param context
     * @param order_no
     * @param distance
     * @param is_timely
     * @param flag_times
     * @param detail
     */
    public static void goTWaitGrabDetailActivity(Context context, String order_no, double distance, String is_timely, String flag_times, YDPBaseResponse detail,int deliveryTotal,String data) {
        // Opens the batch grab screen, not the single wait-rob screen. It adds the response code
        // and remark, an int total and a raw detail String to the usual order number, distance and
        // timing flags.
        Intent intent = new Intent(context, YDPBatchGrabOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        // distance is stored as a double, so the receiver needs getDoubleExtra under
        // extra_distance.
        intent.putExtra("extra_distance", distance);
        intent.putExtra("is_timely", is_timely);
        intent.putExtra("flag_times", flag_times);
        // detail must not be null. getCode and getRemark are called on it directly, so a null
        // response throws NullPointerException before any screen starts.
        intent.putExtra("code", detail.getCode());
        intent.putExtra("remarks", detail.getRemark());
        // deliveryTotal is an int here, while the two wait-rob methods put a String under the same
        // key, so each receiving screen must use the getter that matches its caller.
        intent.putExtra("deliverytotal", deliveryTotal);
        // data goes in as a String under extra_detail_data, while the map methods below store a
        // response object under that key, so the value's type depends on the target screen.
        intent.putExtra("extra_detail_data",data);
        context.startActivity(intent);
    }

    /**
     * 汇总进去详情
     *
     * @param context
     * @param order_no
     */
    public static void goToSummaryDetailActivity(Context context, String order_no) {
        // Only the order number is passed; the summary detail screen works from extra_order_no
        // alone.
        Intent intent = new Intent(context, YDPSummaryOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        context.startActivity(intent);
    }

    /**
     * 跳转到 等待抢单界面 （员工寄件）
     * @param context
     * @param order_no
     * @param disrance
     * @param is_timely
     * @param flag_times
     * @param detail
     */
    public static void goToSendWaitRobOrderDetailActivity(Context context, String order_no, double disrance, String is_timely, String flag_times, YDPBaseResponse detail,String total) {
        // Same keys and value types as goToWaitRobOrderDetailActivity, but the target is the send
        // variant. The parameter spelled disrance is stored under extra_distance.
        Intent intent = new Intent(context, YDPWaitRobSendOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        intent.putExtra("extra_distance", disrance);
        intent.putExtra("is_timely", is_timely);
        intent.putExtra("flag_times", flag_times);
        // As in the grab method, detail is dereferenced here, so passing null throws before the
        // launch.
        intent.putExtra("code", detail.getCode());
        intent.putExtra("remarks", detail.getRemark());
        // total is a String here, so the send wait-rob screen reads deliverytotal with
        // getStringExtra.
        intent.putExtra("deliverytotal", total);
        context.startActivity(intent);
    }


    /**
     * 跳转到 等待抢单界面
     */
    public static void goToWaitRobOrderDetailActivity(Context context, String order_no, double distance, String is_timely, String flag_times, YDPBaseResponse detail, String total) {
        // Opens the standard wait-rob screen. Its extras match the send variant above key for key,
        // with distance as a double and the total as a String.
        Intent intent = new Intent(context, YDPWaitRobOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        intent.putExtra("extra_distance", distance);
        intent.putExtra("is_timely", is_timely);
        intent.putExtra("flag_times", flag_times);
        // detail must be non-null; its code and remark are copied out here rather than the whole
        // response being attached.
        intent.putExtra("code", detail.getCode());
        intent.putExtra("remarks", detail.getRemark());
        intent.putExtra("deliverytotal", total);
        context.startActivity(intent);
    }

    public static void goToSendWaitArriverOrderDetailActivity(Context context, double disrance, String order_no, String is_timely, String flag_times,String money) {
        // Unlike the wait-rob methods, distance goes under the plain key distance rather than
        // extra_distance, and money is added. Note that the distance argument comes before the
        // order number here.
        Intent intent = new Intent(context, YDPSendWaitArriveOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        intent.putExtra("is_timely", is_timely);
        intent.putExtra("flag_times", flag_times);
        // Still a double, so the send wait-arrive screen needs getDoubleExtra("distance").
        intent.putExtra("distance", disrance);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    public static void goToSendWaitReceiverOrderDetailActivity(Context context,
                                                               String order_no, String is_timely,
                                                               String flag_times,
                                                               double disrance,
                                                               String latitude,
                                                               String longitude,
                                                               String money,
                                                               String receiveTime) {
        // The argument order differs from the method above: the order number comes first and the
        // distance fourth.
        Intent intent = new Intent(context, YDPSendWaitReceiverOrderDetailActivity.class);
        intent.putExtra("extra_order_no", order_no);
        intent.putExtra("is_timely", is_timely);
        intent.putExtra("flag_times", flag_times);
        intent.putExtra("distance", disrance);
        // Latitude and longitude travel as Strings, not doubles, so the screen must read them with
        // getStringExtra.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("money", money);
        // receiveTime is passed as a String exactly as given; no formatting happens here.
        intent.putExtra("receiveTime", receiveTime);
        context.startActivity(intent);
    }
    /**
     * 空实现，调用时不做任何操作
     */
    public static void goToWaitArriverOrderDetailActivity(Context context,
                                                          double disrance,
                                                          String order_no,
                                                          String is_timely,
                                                          String flag_times,String money,
                                                          String detail) {
    }

    public static void goToWaitArriverOrderDetailActivity(Context context, String order_no, String is_timely, String flag_times) {
        // Fills the missing distance with 0 and money and detail with null before delegating to
        // the seven-argument form.
        goToWaitArriverOrderDetailActivity(context, 0, order_no, is_timely, flag_times, null, null);
    }


    /**
     * 空实现，调用时不做任何操作
     */
    public static void goToWaitReceiverOrderDetailActivity(Context context,
                                                           String order_no,
                                                           String is_timely,
                                                           String flag_times,
                                                           String disrance,
                                                           String latitude,
                                                           String longitude,
                                                           String money,
                                                           String receiveTime) {
    }

    public static void goToWaitReceiverOrderDetailActivity(Context context, String order_no, String is_timely, String flag_times, String disrance) {
        // Fills latitude, longitude, money and receiveTime with null before delegating to the
        // nine-argument form.
        goToWaitReceiverOrderDetailActivity(context, order_no, is_timely, flag_times, disrance, null, null, null, null);
    }

    /**
     * 跳转到派送中界面
     *
     * @param orderNo          订单号
     * @param money            金额
     */
    public static void goToArriveredOrderDetailActivity(Context context, String orderNo, String money) {
        // The in-delivery screen gets the order number and money; money may be null when reached
        // through the overload below.
        Intent intent = new Intent(context, YDPArriveredOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    public static void goToArriveredOrderDetailActivity(Context context, String orderNo) {
        // Passes null for money, so the screen reads money as null.
        goToArriveredOrderDetailActivity(context, orderNo, null);
    }

    /**
     * 跳转到寄件已完成界面
     * @param orderNo 订单号
     * @param finishTime 签收时间
     * @param money 预计收益
     * @param orderType 订单类型
     */
    public static void goToSendArriveredOrderDetailActivity(Context context, String orderNo, String finishTime,String money,String orderType) {
        // orderType uses a camel-case key, while the finish time uses finish_time in snake case;
        // the receiver must match each spelling exactly.
        Intent intent = new Intent(context, YDPSendArriveredOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("finish_time", finishTime);
        intent.putExtra("orderType",orderType);
        context.startActivity(intent);
    }


    /**
     * 跳转到取消订单
     *
     * @param orderNo
     * @param money
     */
    public static void goToCancelOrderDetailActivity(Context context, String orderNo, String money) {
        // The cancelled-order screen is keyed the same way as the in-delivery screen:
        // extra_order_no plus an optional money String.
        Intent intent = new Intent(context, YDPCancleOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    public static void goToCancelOrderDetailActivity(Context context, String orderNo) {
        // This overload passes null for money, like the other two-argument order-detail overloads.
        goToCancelOrderDetailActivity(context, orderNo, null);
    }



    public static void goToSendCancelOrderDetailActivity(Context context, String orderNo, String money,String orderType) {
        // The send variant adds orderType to the order number and money that the plain cancel
        // screen receives.
        Intent intent = new Intent(context, YDPSendCancleOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("orderType",orderType);
        context.startActivity(intent);
    }

    /**
     * 跳转到 异常界面
     *
     * @param orderNo 订单号
     * @param money   金钱
     */
    public static void goToAbnormaldOrderDetailActivity(Context context, String orderNo, String money) {
        // The abnormal detail screen receives the order number and an optional money String.
        Intent intent = new Intent(context, YDPAbnormalOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    public static void goToAbnormaldOrderDetailActivity(Context context, String orderNo) {
        // Delegates with null money, so the abnormal screen reads money as null.
        goToAbnormaldOrderDetailActivity(context, orderNo, null);
    }

    public static void goToSendAbnormaldOrderDetailActivity(Context context, String orderNo, String money,String orderType) {
        // Same three extras as the send cancel method, but the target is the send abnormal detail
        // screen.
        Intent intent = new Intent(context, YDPSendAbnormalOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("orderType",orderType);
        context.startActivity(intent);
    }

    /**
     * 二维码
     */
    public static void goToCodeShareActivity(Context context) {
        // Starts the QR code share screen with no extras.
        Intent intent = new Intent(context, YDPCodeShareActivity.class);
        context.startActivity(intent);
    }

    /**
     * 身份认证界面
     * @param context
     */
    public static void goToIdientfyEmployeeActivity(Context context) {
        // Opens the employee identification screen from the home package.
        // goToIdentityAuthenticationActivity below targets a different class.
        Intent intent = new Intent(context, YDPIdentifyEmployeelActivity.class);
        context.startActivity(intent);
    }

    /**
     * 消息列表
     * @param context
     */
    public static void goToMessageListActivity(Context context){
        Intent intent = new Intent(context, YDPMessageListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 附近骑士部
     * @param context
     */
    public static void goToNearKnightageActivity(Context context){
        Intent intent = new Intent(context, YDPNearKnightageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 未加入骑士部主页
     * @param context
     */
    public static void goToNotToJoinKnightageActivity(Context context){
        Intent intent = new Intent(context, YDPNotToJoinKnightageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 等待加入骑士部认证界面
     * @param context
     * @param knightName
     */
    public static void goToWaitKnightageActivity(Context context,String knightName){
        Intent intent = new Intent(context, YDPWaitKnightageActivity.class);
        // The knight group name goes through as a String under extra_knight_name for display on
        // the waiting screen.
        intent.putExtra("extra_knight_name", knightName);
        context.startActivity(intent);
    }

    /**
     * 加入骑士部界面
     * @param context
     */
    public static void goToJoinKnightageActivity(Context context){
        Intent intent = new Intent(context, YDPJoinKnightageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 身份认证界面
     * @param context
     */
    public static void goToIdentityAuthenticationActivity(Context context){
        // Starts the identity authentication screen from the my package with no extras.
        Intent intent = new Intent(context, YDPIdentityAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 等待身份认证
     * @param context
     */
    public static void goToWaitingIdentityActivity(Context context){
        // Starts the waiting-for-identity screen with no extras.
        Intent intent = new Intent(context, YDPWaitingIdentityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 身份认证已通过
     * @param context
     */
    public static void goToIdentitySuccessActivity(Context context){
        // Starts the identity-passed screen with no extras.
        Intent intent = new Intent(context, YDPIdentitySuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 地图详情
     */
    public static void gotoMapDetailActivity(Context context, YDPOrderDetailRes.Response data, String flag) {
        // The putExtra overload is chosen from data's static type, so this response type must be
        // one Intent accepts, such as Parcelable or Serializable. The map screen reads it back
        // under extra_detail_data together with the flag String.
        Intent intent = new Intent(context, YDPMapDetailActivity.class);
        intent.putExtra("extra_detail_data", data);
        intent.putExtra("extra_order_details_from_flag", flag);
        context.startActivity(intent);
    }


    /**
     * 地图详情
     */
    public static void gotoNewMapDetailActivity(Context context, YDPOrderDetailRes.Response data, String flag) {
        // Same target screen, keys and values as gotoMapDetailActivity for this response type;
        // callers get identical behaviour through either name.
        Intent intent = new Intent(context, YDPMapDetailActivity.class);
        intent.putExtra("extra_detail_data", data);
        intent.putExtra("extra_order_details_from_flag", flag);
        context.startActivity(intent);
    }


    /**
     * 地图详情
     * @param context
     * @param data
     * @param flag
     */
    public static void gotoMapDetailActivity(Context context, YDPExpressModernistsOrderDetailRes.Response data, String flag) {
        // The Java compiler picks this overload from the argument's static type. Express-order
        // responses reach the same YDPMapDetailActivity under the same key, so that screen must
        // handle either response type stored at extra_detail_data.
        Intent intent = new Intent(context, YDPMapDetailActivity.class);
        intent.putExtra("extra_detail_data", data);
        intent.putExtra("extra_order_details_from_flag", flag);
        context.startActivity(intent);
    }


    /**
     * 地图详情（OrderDetailRes 的订单）
     */
    public static void gotoMapDetailActivity(Context context, OrderDetailRes.Response data, String flag) {
        // Unlike the other map overloads, this one opens MapDetailActivity, not
        // YDPMapDetailActivity; passing an OrderDetailRes.Response selects it.
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra("extra_detail_data", data);
        intent.putExtra("extra_order_details_from_flag", flag);
        context.startActivity(intent);
    }


    /**
     * 骑士学院
     * @param context
     */
    public static void goToKnightCollegeActivity(Context context) {
        // Starts the knight college screen with no extras.
        Intent intent = new Intent(context, YDPKnightCollegeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 帮助中心
     * @param context
     */
    public static void goToHelpCenterActivity(Context context) {
        // The help center entry opens YDPNewHelpCenterActivity.
        Intent intent = new Intent(context, YDPNewHelpCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建团队
     * @param context
     */
    public static void goToCreateTeamctivity(Context context) {
        // Starts the create-team screen with no extras.
        Intent intent = new Intent(context, YDPCreateTeamctivity.class);
        context.startActivity(intent);
    }

    /**
     * 服务协议
     * @param context
     */
    public static void goToServiceAgreementActivity(Context context) {
        // Starts the service agreement screen with no extras.
        Intent intent = new Intent(context, YDPServiceAgreementActivity.class);
        context.startActivity(intent);
    }

    /**
     * 个人设置
     * @param context
     */
    public static void goToSettingActivity(Context context) {
        // Starts the settings screen with no extras.
        Intent intent = new Intent(context, YDPSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关于我们
     * @param context
     */
    public static void goToAboutActivity(Context context) {
        // Starts the about screen with no extras.
        Intent intent = new Intent(context, YDPAboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 投诉中心
     */
    public static void goToComplaintCenterActivity(Context context) {
        // Starts the complaint center screen from the complaint package with no extras.
        Intent intent = new Intent(context, ComplaintCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 取消订单界面
     */
    public static void goToCancelOrderActivity(Context context) {
        // Starts the cancel order list screen with no extras; it is a different class from the
        // cancelled-order detail screen above.
        Intent intent = new Intent(context, YDPCancelOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到异常界面
     * @param activity
     * @param express
     */
    public static void goToAbnormalOrderActivity(YDPExpressModernistsOrderDetailActivity activity, String express) {
        // Starts for a result with request code 1000, so the express order detail screen's
        // onActivityResult receives 1000 when the abnormal screen finishes. The parameter type
        // limits callers to that activity.
        Intent intent = new Intent(activity, YDPAbnormalOrderActivity.class);
        intent.putExtra("express" , express);
        activity.startActivityForResult(intent,1000);
    }

    /**
     * Same result launch for the send wait-arrive screen, using the same request code 1000 and the
     * same express extra.
     */
    public static void goToAbnormalOrderActivity(YDPSendWaitArriveOrderDetailActivity activity, String express) {
        Intent intent = new Intent(activity, YDPAbnormalOrderActivity.class);
        intent.putExtra("express" , express);
        activity.startActivityForResult(intent,1000);
    }

    public static void goToAbnormalOrderActivity(Context context) {
        // A plain launch with no express extra and no result, so the abnormal screen reads null
        // for express when opened this way.
        context.startActivity(new Intent(context, YDPAbnormalOrderActivity.class));
    }



    /**
     * 无申诉：投诉详情页面
     * @param context
     * @param orderNo
     */
    public static void goToNoComplaintDetailActivity(Context context,
                                                     String orderNo) {
        // Each of the four complaint detail screens below receives only the order number under
        // extra_order_no.
        Intent intent = new Intent(context, NoComplaintDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的申诉详情页面
     * @param context
     * @param orderNo
     */
    public static void goToArbitrationActivity(Context context,
                                               String orderNo) {
        // The arbitration detail screen receives the order number under extra_order_no.
        Intent intent = new Intent(context, ArbitrationDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        context.startActivity(intent);
    }


    /**
     * 跳转到我的申诉成功页面
     *
     * @param context
     * @param orderNo
     */
    public static void goToComplaintSuccessDetailActivity(Context context,
                                                          String orderNo) {
        // The complaint success screen receives the order number under extra_order_no.
        Intent intent = new Intent(context, ComplaintSuccessDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的申诉失败页面
     *
     * @param context
     * @param orderNo
     */
    public static void goToComplaintFailDetailActivity(Context context,
                                                       String orderNo) {
        // The complaint failure screen receives the order number under extra_order_no.
        Intent intent = new Intent(context, ComplaintFailDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * 跳转到配送页面
     * @param context
     * @param expProdType
     */
    public static void goToDistributionActivity(Context context ,String expProdType) {
        // Opens the full-screen scanning screen, with expProdType as its only extra, keyed in
        // camel case.
        Intent intent = new Intent(context, YDPFullScreenScanning.class);
        intent.putExtra("expProdType",expProdType);
        context.startActivity(intent);
    }

    /**
     * 申请失败
     */
    public static void goToFailToApplyActivity(Context context) {
        // Starts the application-failed screen with no extras.
        Intent intent = new Intent(context, YDPFailToApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 申请成功
     */
    public static void goToSuccessToApplyActivity(Context context) {
        // Starts the application-succeeded screen with no extras.
        Intent intent = new Intent(context, YDPSuccessToApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     *跳转到提现界面
     */
    public static void goToWithdrawDepositActivity(Context context) {
        // Opens the withdraw screen with no extras. The goToWithDrawActivity overload opens the
        // same screen with balance figures, so when entered from here the screen sees its getters'
        // defaults.
        Intent intent = new Intent(context, YDPWithdrawActivity.class);
        context.startActivity(intent);
    }

    /**
     * 充值界面
     */
    public static void goToRechargeActivity(Context context) {
        // Opens the recharge screen with no extras; the five-argument overload below fills in the
        // deposit values instead.
        Intent intent = new Intent(context, YDPRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context, so only an activity can start the sign-in screen
     * this way.
     */
    public static void toToSignIn(Activity context) {
        Intent intent = new Intent(context, YDPSignInActivity.class);
        context.startActivity(intent);
    }
    public static void goToSignRecordActivity(Activity context) {
        // Also takes an Activity, so only an activity can start the sign record screen this way.
        Intent intent = new Intent(context, YDPSignRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 账户中心、押金、余额
     */
    public static void goToAccountCenterActivity(Context context) {
        // The account center, deposit and balance screens are started with no extras.
        context.startActivity(new Intent(context, YDPAccountCenterActivity.class));
    }

    public static void goToIDepositActivity(Context context) {
        context.startActivity(new Intent(context, YDPIDepositActivity.class));
    }

    public static void goToAccountBalanceActivity(Context context) {
        context.startActivity(new Intent(context, YDPAccountBalanceActivity.class));
    }

    /**
     * 跳转到账户明细界面
     * @param context
     */
    public static void goAccountRecordActivity(Context context) {
        // Starts the calendar record list screen, which serves as the account detail view.
        Intent intent = new Intent(context, YDPRecordCalendarListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的钱包界面
     * @param context
     */
    public static void goToMyWalletActivity(Context context) {
        // Starts the wallet screen with no extras.
        Intent intent = new Intent(context, YDPMyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提现界面
     * @param context
     */
    public static void goToWithDrawActivity(Context context,double free,double balance,double deposit,String reward_count,String income_tax) {
        Intent intent = new Intent(context, YDPWithdrawActivity.class);
        // free, balance and deposit go in as doubles, and reward_count and income_tax as Strings.
        // The withdraw screen must read each with the matching getter, or a Bundle type mismatch
        // yields the default.
        intent.putExtra("free",free);
        intent.putExtra("balance",balance);
        intent.putExtra("deposit",deposit);
        intent.putExtra("reward_count",reward_count);
        intent.putExtra("income_tax",income_tax);
        context.startActivity(intent);
    }

    /**
     * 充值界面
     * @param context
     */
    public static void goToRechargeActivity(Context context,double needDepositAmount,String depositAmount ,String availableAmount,String signFlag) {
        Intent intent = new Intent(context, YDPRechargeActivity.class);
        // The recharge screen reads need_deposit as a double and the rest as Strings.
        intent.putExtra("need_deposit",needDepositAmount);
        // deposit is a String here, while goToWithDrawActivity stores a double under the same key
        // for the withdraw screen.
        intent.putExtra("deposit",depositAmount);
        intent.putExtra("available_amount",availableAmount);
        // signFlag is stored as a String under sign_flag.
        intent.putExtra("sign_flag",signFlag);
        context.startActivity(intent);
    }



    /**
     * 赔偿方
     * @param context
     */
    public static void goToCompensationActivity(Context context) {
        // Starts the compensation screen with no extras.
        Intent intent = new Intent(context, YDPCompensationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 银行
     * @param context
     */
    public static void goToBankActivity(Context context) {
        // Starts the bank screen with no extras.
        Intent intent = new Intent(context, YDPBankActivity.class);
        context.startActivity(intent);
    }


    /**
     * 查询工作汇总
     * @param context
     */
    public static void goToSummaryListSearchActivity(Context context) {
        // Opens the job summary search in the my package; the next method opens the express
        // summary search in the home package.
        Intent intent = new Intent(context, YDPSummaryListSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * 查询工作汇总
     * @param context
     */
    public static void goToExpressSummaryListSearchActivity(Context context) {
        // Starts the express summary search screen with no extras.
        Intent intent = new Intent(context, YDPExpressSummarySearchActivity.class);
        context.startActivity(intent);
    }


}
