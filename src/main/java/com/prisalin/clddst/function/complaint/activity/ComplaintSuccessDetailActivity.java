/*
 * Shows the details of one complaint on an order, fetched from the server by order number. init
 * reads the order number from the intent and builds functionManager, and onCreate calls
 * requestDetail, which posts capp.appeal.complaintOrder through detailCallback. On success the
 * response data goes straight into fillDetail, and only its order status is kept, in orderStatus.
 * One shared clickListener uses that status with the intent's order number to open an order-detail
 * screen from the top bar. The same listener dials senderPhone from the call button, and tapping
 * an evidence photo opens a full-screen preview.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情
 */
public class ComplaintSuccessDetailActivity extends BaseActivity {

    /**
     * Logged-in user read in init; fillDetail shows its name and phone in the rider fields instead
     * of values from the response.
     */
    private LoginUser user; // 用户信息
    private TextView countPrice;// 价格
    private TextView delivered;// 订单状态
    private TextView orderNum;// 订单号
    private TextView complaintsOfTime;// 下单时间
    private TextView shop;// 商品信息
    private TextView pickUpShopName;// 取货门店
    private TextView phone;// 商家电话
    private TextView address;// 取货地址
    private TextView callPhone;// 联系商家
    private TextView claimAmount;// 索赔金额
    private TextView reasonComplaint;// 投诉原因
    private TextView complaintRemark;// 投诉备注
    private TextView complaintsTime;// 申诉时间
    private TextView knight;// 骑士
    private TextView knightHospitaller;// 所属组
    private TextView knightPhone;// 骑士电话
    private TextView orderRemark; // 订单备注
    private TextView appealRemark;// 申诉备注
    private TextView complaintsResultTime;// 投诉结果时间
    private TextView complaintsResult;// 处理结果
    private TextView compensation;// 赔偿金
    private TextView arbitrationRemark;// 仲裁备注
    private TextView arbiter;
    private TextView amountOfFine;// 罚款金额
    private BGANinePhotoLayout evidencePhotos;// 投诉凭证
    private BGANinePhotoLayout evidenceNextPhotos;// 申诉凭证
    /**
     * Set by fillDetail and dialed by the call button; it is null until the detail has loaded.
     */
    private String senderPhone;
    private String orderNo;// 订单号
    /**
     * Set only in onTrueMsg. Only this value, not the full response, is kept for the top-right
     * button.
     */
    private String orderStatus;
    /**
     * These start as empty lists in onCreate and are replaced by the response's lists in
     * fillDetail; onDestroy empties whichever lists are held at that point.
     */
    private ArrayList<String> complainList;
    private ArrayList<String> appealList;
    private SystemFunctionManager functionManager;

    /** 投诉详情 */
    @SuppressWarnings("rawtypes")
    public SecureHttpTask detailCallback = new SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes>() {

        @Override
        public void onTrueMsg(final NotComplaintDetailReq reqEntity, final NotComplaintDetailRes resEntity) {
            // The data is kept in a local and passed to fillDetail; only its status outlives this
            // call.
            NotComplaintDetailRes.Response orderDetail = resEntity.getBody().getData();
            // A reply without data leaves orderStatus and the views unchanged.
            if (orderDetail != null) {
                orderStatus =  orderDetail.getOrderStatus();
                fillDetail(orderDetail);
            }
        }

        @Override
        public void onFalseMsg(final NotComplaintDetailReq reqEntity, final NotComplaintDetailRes resEntity) {
            // On a failed reply only the server's remark is shown as a toast; nothing is retried
            // and the views stay empty.
            YDPUIUtils.showToastSafe(resEntity.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_complaint_success_detail);
        // Used only to dial senderPhone from the call button.
        functionManager = new SystemFunctionManager(mContext);
        // The extra is taken as is, so a missing extra leaves orderNo null. The same value is sent
        // as the order id and reused by the top-right button.
        orderNo = getIntent().getStringExtra("extra_order_no");
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("投诉详情");
        mActionBarManager.setTopRightText("订单详情");
        // The call button uses the same listener; onClick tells the two apart by view id.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        countPrice = (TextView) findViewById(R.id.tv_count_price);
        delivered = (TextView) findViewById(R.id.tv_delivered);
        orderNum = (TextView) findViewById(R.id.tv_order_num);
        complaintsOfTime = (TextView) findViewById(R.id.tv_Complaints_of_time);
        shop = (TextView) findViewById(R.id.tv_shop);
        pickUpShopName = (TextView) findViewById(R.id.tv_pick_upshop_name);
        phone = (TextView) findViewById(R.id.tv_phone);
        address = (TextView) findViewById(R.id.tv_address);
        callPhone = (TextView) findViewById(R.id.tv_call_phone);
        claimAmount = (TextView) findViewById(R.id.tv_claim_amount);
        reasonComplaint = (TextView) findViewById(R.id.tv_reason_complaint);
        complaintRemark = (TextView) findViewById(R.id.tv_complaint_remark);
        complaintsTime = (TextView) findViewById(R.id.tv_complaints_time);
        knight = (TextView) findViewById(R.id.tv_knight);
        knightHospitaller = (TextView) findViewById(R.id.tv_knight_hospitaller);
        knightPhone = (TextView) findViewById(R.id.tv_knight_phone);
        appealRemark = (TextView) findViewById(R.id.tv_appeal_remark);
        complaintsResultTime = (TextView) findViewById(R.id.tv_complaints_result_time);
        complaintsResult = (TextView) findViewById(R.id.tv_complaints_result);
        compensation = (TextView) findViewById(R.id.tv_compensation);
        arbitrationRemark = (TextView) findViewById(R.id.tv_arbitration_remark);
        arbiter = (TextView) findViewById(R.id.tv_arbiter);
        amountOfFine = (TextView) findViewById(R.id.tv_amount_of_fine);
        orderRemark = (TextView) findViewById(R.id.tv_order_remark);
        callPhone.setOnClickListener(clickListener);
        evidencePhotos = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        evidenceNextPhotos = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence_next);
        callPhone.setOnClickListener(clickListener);
        evidencePhotos.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // The layout passed in is the one this delegate was set on, so reassigning the
                // field keeps previewEvidence reading the grid that was tapped.
                evidencePhotos = ninePhotoLayout;
                previewEvidence();
            }
        });

        evidenceNextPhotos.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                evidenceNextPhotos = ninePhotoLayout;
                previewEvidenceNext();
            }
        });
    }

    /**
     * Opens the preview for the complaint evidence grid. With one photo it previews just the
     * clicked item; with two or more it passes the whole list and starts at the clicked position,
     * so tapping the second of three opens at index 1. An empty grid opens nothing.
     */
    private void previewEvidence() {
        if (evidencePhotos == null) {
            return;
        }
        if (evidencePhotos.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidencePhotos.getCurrentClickItem()));
        } else if (evidencePhotos.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidencePhotos.getData(), evidencePhotos.getCurrentClickItemPosition()));
        }
    }

    /**
     * Works like previewEvidence, but for the appeal evidence grid, with the same one-photo,
     * many-photo and empty cases.
     */
    private void previewEvidenceNext() {
        if (evidenceNextPhotos == null) {
            return;
        }
        if (evidenceNextPhotos.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceNextPhotos.getCurrentClickItem()));
        } else if (evidenceNextPhotos.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceNextPhotos.getData(), evidenceNextPhotos.getCurrentClickItemPosition()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        complainList = new ArrayList<>();
        appealList = new ArrayList<>();
        // The detail is requested once per creation of the activity, so a recreated activity
        // fetches it again.
        requestDetail();
    }

    /**
     * 请求详情
     */
    private void requestDetail() {
        // Builds a request with the order number as order id, action capp.appeal.complaintOrder
        // and version V1.0. It then binds detailCallback's dialog to this activity and posts
        // asynchronously, and the reply arrives in onTrueMsg or onFalseMsg.
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        detailCallback.initDialog(this);
        detailCallback.postStringAsync(req, true);
    }

    /**
     * 填充详情
     */
    private void fillDetail(NotComplaintDetailRes.Response orderDetail) {
        // Kept in a field so the call button can dial it after this method returns.
        senderPhone = orderDetail.getSenderPhone();
        // The response lists replace the empty ones from onCreate and are handed to the two photo
        // grids at the end of this method.
        complainList = (ArrayList<String>) orderDetail.getComplainList();
        appealList = (ArrayList<String>) orderDetail.getAppealList();
        countPrice.setText(YDPStringUtils.checkString(orderDetail.getCargoPrice()));
        delivered.setText(YDPStringUtils.getOrderStatus(orderDetail.getOrderStatus()));
        orderNum.setText(String.format(getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(orderDetail.getOrderId())));
        complaintsOfTime.setText(String.format(getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(orderDetail.getOrderTime())));
        shop.setText(String.format(getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(orderDetail.getOrderInfm())));
        complaintRemark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(orderDetail.getComplainRemark())));
        pickUpShopName.setText(YDPStringUtils.checkString(orderDetail.getSenderName()));
        phone.setText(String.format(getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(orderDetail.getSenderPhone())));
        address.setText(String.format(getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(orderDetail.getSenderAddress())));
        // Html.fromHtml renders the amount red and enlarged between the fixed label and unit. For
        // example, a damage printing as 30 shows as 索赔金额：30元 with 30 in red.
        claimAmount.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(orderDetail.getDamage())) + "</big></font>元"));
        reasonComplaint.setText(String.format(getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(orderDetail.getComplainType())));
        orderRemark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(orderDetail.getOrderRemark())));
        appealRemark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(orderDetail.getAppealRemark())));
        complaintsTime.setText(YDPStringUtils.checkString(String.valueOf(orderDetail.getAppealTime())));
        // The rider name here, and the rider phone two lines below, come from the logged-in user
        // rather than from the response.
        knight.setText(String.format(getResources().getString(R.string.complaint_knight),user.name));
        knightHospitaller.setText(String.format(getResources().getString(R.string.complaint_knight_team), YDPStringUtils.checkString(orderDetail.getAppealTeamName())));
        knightPhone.setText(String.format(getResources().getString(R.string.complaint_knight_tel),user.phone));
        complaintsResultTime.setText(YDPStringUtils.checkString(orderDetail.getArbitrationTime()));
        compensation.setText(Html.fromHtml("赔偿金：<font color='#ff0000'>" + YDPStringUtils.checkString(orderDetail.getActualDamage()+ "</font>")));
        amountOfFine.setText(Html.fromHtml("罚款：<font color='#ff0000'>" +YDPStringUtils.checkString(String.valueOf(orderDetail.getActualFines()))+ "</font>"));
        arbitrationRemark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(orderDetail.getArbitrationRemark())));
        arbiter.setText(String.format(getResources().getString(R.string.complaint_arbiter), YDPStringUtils.checkString(orderDetail.getArbitrationObject())));
        // The raw arbitration result is turned into display text by a YDPStringUtils helper, as
        // the order status is above.
        complaintsResult.setText(YDPStringUtils.getArbitrationStatus(orderDetail.getArbitrationResult()));
        // The grids are filled last; only after this can their delegates open previews of real
        // photos.
        evidencePhotos.setData(complainList);
        evidenceNextPhotos.setData(appealList);
    }

    @Override
    protected void onDestroy() {
        // Empties the lists held at this point: the empty ones from onCreate, or the response's
        // lists if fillDetail ran.
        complainList.clear();
        appealList.clear();
        super.onDestroy();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 顶部右侧
                case R.id.right:
                    // The stored status picks the order-detail screen, and each opens with the
                    // intent's order number rather than the response's order id. Statuses 3, 4 and
                    // 5 each open a different screen; for example, 3 opens
                    // goToArriveredOrderDetailActivity. Any other value opens nothing.
                    switch (YDPStringUtils.checkString(orderStatus)){
                        case "3":
                            ActivityNavigator.goToArriveredOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "4":
                            ActivityNavigator.goToCancelOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "5":
                            ActivityNavigator.goToAbnormaldOrderDetailActivity(mContext,orderNo, "");
                            break;
                    }
                    break;
                case R.id.tv_call_phone:
                    // senderPhone is null until the detail has loaded.
                    functionManager.callPhone(senderPhone);
                    break;
                default:
                    break;
            }
        }
    };


}
