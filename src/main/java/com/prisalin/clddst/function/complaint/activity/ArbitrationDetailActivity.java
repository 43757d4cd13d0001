/*
 * Shows the details of one complaint order that is under arbitration, and lets the rider call the
 * sender, preview both sets of evidence photos, and open the matching order detail screen. init
 * reads the order number from the "extra_order_no" intent extra and takes the logged-in user.
 * onCreate then creates the two photo lists and calls requestDetail, which posts
 * "capp.appeal.complaintOrder" for that order. On success, detailCallback saves orderStatus and
 * passes the data to fillDetail, which fills every text view and both photo grids. The top-right
 * button and the call button read orderStatus and senderPhone, which stay null until a successful
 * response arrives.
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
 * 投诉中心 -> 仲裁中订单详情
 */

public class ArbitrationDetailActivity extends BaseActivity {
    /**
     * Shows the appeal timer: the response's appealTime value, turned into text as it comes.
     */
    private TextView countTimeText;
    //订单价格
    private TextView priceText;
    private TextView deliveredText;
    private TextView orderNumText;
    private TextView complaintTimeText;
    private TextView shopText;
    //订单备注
    private TextView orderRemarkText;
    private TextView pickUpShopText;
    private TextView phoneText;
    private TextView addressText;
    private TextView callPhoneText;
    //索赔金额
    private TextView claimAmountText;
    //不当理由
    private TextView reasonText;
    //投诉备注
    private TextView complaintRemarkText;
    //申诉(骑士)
    private TextView knightText;
    //申诉（领队）
    private TextView knightTeamText;
    //申诉（电话）
    private TextView knightPhoneText;
    //申诉备注
    private TextView appealRemarkText;

    /**
     * Sent to the server as the orderId and passed on when opening an order detail screen; it is
     * null if the intent has no "extra_order_no" extra.
     */
    private String orderNo;

    //发货人电话号码
    private String senderPhone;
    /**
     * Used only to dial senderPhone when the call text is tapped.
     */
    private SystemFunctionManager functionManager;

    //凭证图片集合(投诉人)
    private ArrayList<String> complainList;
    //凭证图片集合(骑士)
    private ArrayList<String> appealList;

    /**
     * The rider's own name and phone in the appeal section come from this logged-in user, not from
     * the server response.
     */
    private LoginUser user;

    /**
     * Grid for the complainant's photos, filled from complainList; tapping a photo opens
     * previewEvidence.
     */
    private BGANinePhotoLayout evidenceLayout;
    /**
     * Grid for the rider's appeal photos, filled from appealList; tapping a photo opens
     * previewEvidenceNext.
     */
    private BGANinePhotoLayout evidenceNextLayout;

    /**
     * Set only when a detail response carries data; until then the top-right button finds no
     * status.
     */
    private String orderStatus;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_arbitrationing);
        functionManager = new SystemFunctionManager(mContext);
        // requestDetail sends this value, so init must run before onCreate reaches requestDetail.
        orderNo = getIntent().getStringExtra("extra_order_no");
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.complaint_detail));
        mActionBarManager.setTopRightText(getResources().getString(R.string.order_detail));
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        countTimeText = (TextView) findViewById(R.id.tv_count_time);
        priceText = (TextView) findViewById(R.id.tv_count_price);
        deliveredText = (TextView) findViewById(R.id.tv_delivered);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        complaintTimeText = (TextView) findViewById(R.id.tv_Complaints_of_time);
        shopText = (TextView) findViewById(R.id.tv_shop);
        orderRemarkText = (TextView) findViewById(R.id.tv_order_remark);
        pickUpShopText = (TextView) findViewById(R.id.tv_pick_upshop_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        callPhoneText = (TextView) findViewById(R.id.tv_call_phone);
        claimAmountText = (TextView) findViewById(R.id.tv_claim_amount);
        reasonText = (TextView) findViewById(R.id.tv_reason_complaint);
        complaintRemarkText = (TextView) findViewById(R.id.tv_complaint_remark);
        knightText = (TextView) findViewById(R.id.tv_knight);
        knightTeamText = (TextView) findViewById(R.id.tv_knight_hospitaller);
        knightPhoneText = (TextView) findViewById(R.id.tv_knight_phone);
        appealRemarkText = (TextView) findViewById(R.id.tv_appeal_remark);
        //投诉凭证
        evidenceLayout = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        //申诉凭证
        evidenceNextLayout = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence_next);

        // The call text shares clickListener with the top-right button; the view id decides which
        // action runs.
        callPhoneText.setOnClickListener(clickListener);

        evidenceLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // previewEvidence reads the tapped item and its position from this field, so it is
                // pointed at the layout that reported the tap.
                evidenceLayout = ninePhotoLayout;
                previewEvidence();
            }
        });

        evidenceNextLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // previewEvidenceNext reads the tapped item from this field in the same way.
                evidenceNextLayout = ninePhotoLayout;
                previewEvidenceNext();
            }
        });
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Handles only the top-right "order detail" button and the call text; any other view
            // id does nothing.
            switch (view.getId()) {
                case R.id.right:
                    /*
                    * 3:送达  4:取消 5:异常
                    * */
                    switch (YDPStringUtils.checkString(orderStatus)) {
                        case "3":
                            ActivityNavigator.goToArriveredOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "4":
                            ActivityNavigator.goToCancelOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "5":
                            ActivityNavigator.goToAbnormaldOrderDetailActivity(mContext, orderNo, "");
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_call_phone:
                    // senderPhone is null until fillDetail has run, so a tap before the response
                    // arrives dials with null.
                    functionManager.callPhone(senderPhone);
                    break;
            }

        }
    };

    /**
     * 预览投诉凭证
     */
    private void previewEvidence() {
        // Does nothing with no layout; with zero items neither branch below runs, so no preview
        // opens.
        if (evidenceLayout == null) {
            return;
        }
        // One photo opens the single-image preview. With several photos, the whole list and the
        // tapped index are passed, so three photos with the second tapped open the gallery at
        // position 1.
        if (evidenceLayout.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceLayout.getCurrentClickItem()));
        } else if (evidenceLayout.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceLayout.getData(), evidenceLayout.getCurrentClickItemPosition()));
        }
    }

    /**
     * 预览申诉凭证
     */
    private void previewEvidenceNext() {
        // Same rule as previewEvidence, applied to the rider's appeal photos.
        if (evidenceNextLayout == null) {
            return;
        }

        if (evidenceNextLayout.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceNextLayout.getCurrentClickItem()));
        } else if (evidenceNextLayout.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, evidenceNextLayout.getData(), evidenceNextLayout.getCurrentClickItemPosition()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must exist before fillDetail appends to them and before onDestroy clears
        // them.
        complainList = new ArrayList<>();
        appealList = new ArrayList<>();
        //申请详情
        requestDetail();
    }

    /**
     * Builds the request around orderNo, then ties the task's dialog to this activity before
     * posting it.
     */
    private void requestDetail() {
        NotComplaintDetailReq detailReq = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        request.setOrderId(orderNo);
        detailReq.setData(request);
        detailReq.setAction("capp.appeal.complaintOrder");
        detailReq.setVersion("V1.0");

        detailCallback.initDialog(ArbitrationDetailActivity.this);
        detailCallback.postStringAsync(detailReq, true);
    }

    public SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes> detailCallback = new SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            // Assumes getBody() is not null. When the data is null, the screen stays empty and
            // orderStatus keeps its previous value.
            NotComplaintDetailRes.Response detailResponse = response.getBody().getData();
            if (detailResponse != null) {
                // Saved before fillDetail so the top-right button can use it to choose the detail
                // screen.
                orderStatus = detailResponse.getOrderStatus();
                fillDetail(detailResponse);
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq request, NotComplaintDetailRes response) {
            // On a failure reply, shows the server's remark text as a toast.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Every text value goes through YDPStringUtils.checkString before display, and each labelled
     * field is put into its string resource's format pattern.
     */
    private void fillDetail(NotComplaintDetailRes.Response response) {
        senderPhone = response.getSenderPhone();
        // Appends the server's photo URLs to the lists made in onCreate; the grids are given these
        // lists at the end of this method.
        complainList.addAll(response.getComplainList());
        appealList.addAll(response.getAppealList());

        // 订单价格
        priceText.setText(YDPStringUtils.checkString(response.getCargoPrice()));
        // 配送状态
        deliveredText.setText(YDPStringUtils.getOrderStatus(response.getOrderStatus()));
        // 订单编号
        orderNumText.setText(String.format(getResources().getString(R.string.complaint_order_no),
                YDPStringUtils.checkString(response.getOrderId())));
        // 投诉订单时间
        complaintTimeText.setText(String.format(getResources().getString(R.string.complaint_order_time),
                YDPStringUtils.checkString(response.getOrderTime())));
        // 货物/店铺信息
        shopText.setText(String.format(getResources().getString(R.string.complaint_cargo_info),
                YDPStringUtils.checkString(response.getOrderInfm())));
        // 投诉备注
        complaintRemarkText.setText(String.format(getResources().getString(R.string.complaint_remark),
                YDPStringUtils.checkString(response.getComplainRemark())));
        // 取货商店名称
        pickUpShopText.setText(YDPStringUtils.checkString(response.getSenderName()));
        // 联系电话
        phoneText.setText(String.format(getResources().getString(R.string.complaint_phone),
                YDPStringUtils.checkString(response.getSenderPhone())));
        // 取货地址
        addressText.setText(String.format(getResources().getString(R.string.complaint_address),
                YDPStringUtils.checkString(response.getSenderAddress())));
        // 索赔金额
        claimAmountText.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(response.getDamage()))
                + "</big></font>元"));
        // 不当理由
        reasonText.setText(String.format(getResources().getString(R.string.complaint_reason),
                YDPStringUtils.checkString(response.getComplainType())));
        //申诉备注
        appealRemarkText.setText(String.format(getResources().getString(R.string.complaint_remark),
                YDPStringUtils.checkString(response.getAppealRemark())));
        //订单备注
        orderRemarkText.setText(String.format(getResources().getString(R.string.complaint_remark),
                YDPStringUtils.checkString(response.getOrderRemark())));
        //计时
        countTimeText.setText(YDPStringUtils.checkString(String.valueOf(response.getAppealTime())));

        //申诉（骑士）
        knightText.setText(String.format(getResources().getString(R.string.complaint_knight), user.name));
        //申诉（领队）
        knightTeamText.setText(String.format(getResources().getString(R.string.complaint_knight_team),
                YDPStringUtils.checkString(response.getAppealTeamName())));
        //申诉（电话）
        knightPhoneText.setText(String.format(getResources().getString(R.string.complaint_knight_tel), user.phone));

        // 图片集合
        evidenceLayout.setData(complainList);
        // Both grids are given their lists only after all the text is set.
        evidenceNextLayout.setData(appealList);

    }

    @Override
    protected void onDestroy() {
        // Empties the photo lists before the base class finishes destroying the activity.
        complainList.clear();
        appealList.clear();
        super.onDestroy();
    }
}
