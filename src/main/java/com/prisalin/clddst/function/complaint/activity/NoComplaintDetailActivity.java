/*
 * Shows one order's complaint details and lets the user send an appeal with photo evidence before
 * a countdown runs out. onCreate posts a detail request, and its success callback hands the
 * response to bindDetail. bindDetail fills the text views, the evidence grid and the countdown,
 * and stores the appeal time and order status. Pressing submit shows a loading dialog,
 * prepareSubmit turns each picked photo into a Base64 string, and after a short delay
 * submitComplaint checks the appeal window and posts the upload. Each branch that ends the submit
 * flow closes the loading dialog opened by the click.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.ui.widget.TimeTextView;
import com.prisalin.clddst.function.complaint.event.ComplaintEvent;
import com.prisalin.clddst.function.complaint.net.NoComplaintUploadPicReq;
import com.prisalin.clddst.function.complaint.net.NoComplaintUploadPicRes;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.NotComplaintDetailRes;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.DrawableUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoComplaintDetailActivity extends BaseActivity {
    private TextView priceText;
    private TextView deliveredText;
    private TextView orderNoText;
    private TextView complaintTimeText;
    private TextView shopText;
    private TextView pickUpShopText;
    private TextView phoneText;
    private TextView addressText;
    private TextView claimAmountText;
    private TextView reasonText;
    private TextView remarkText;
    private TextView orderRemarkText;
    private TimeTextView countdownView;
    private EditText complaintInput;
    /**
     * Set only from the detail response, and dialled by the call-sender link, so before the
     * response arrives it is still null.
     */
    private String senderPhone;
    private BGANinePhotoLayout evidencePhotoLayout;
    private BGASortableNinePhotoLayout photoLayout;
    private SystemFunctionManager functionManager;
    private String orderNo;
    /**
     * Despite its name, this holds Base64 strings of the decoded photos, not file paths. It is
     * rebuilt on every submit, and its size decides how many photo fields the upload carries.
     */
    private ArrayList<String> photoPaths;
    /**
     * Evidence images from the detail response, shown read-only in evidencePhotoLayout. After
     * bindDetail it is never null, because a null list is swapped for an empty one.
     */
    private ArrayList<String> complainList;
    /**
     * Remaining appeal time in seconds, as sent by the server. bindDetail shows a missed-deadline
     * text for "-2", and submitComplaint refuses to upload while it holds that value.
     */
    private String leftTime;
    /**
     * Kept as a field so the positive button's listener can dismiss the very dialog it belongs to.
     */
    private MaterialDialogBuilder dialog;
    private String userPhone;
    /**
     * Raw status code from the detail response, read by the top-right button to choose which order
     * detail screen to open.
     */
    private String orderStatus;

    /**
     * Detail request callbacks. A success whose data is null leaves every view and state field as
     * it was.
     */
    public SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes> detailRequest = new SecureHttpTask<NotComplaintDetailReq, NotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(NotComplaintDetailReq req, NotComplaintDetailRes res) {
            NotComplaintDetailRes.Response response = res.getBody().getData();
            if (response != null) {
                orderStatus = response.getOrderStatus();
                bindDetail(response);
            }
        }

        @Override
        public void onFalseMsg(NotComplaintDetailReq req, NotComplaintDetailRes res) {
            // On a rejected request only the server's remark is toasted, and the screen keeps its
            // unfilled views.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_no_compliant_detail);
        functionManager = new SystemFunctionManager(mContext);
        // Read once here, and later sent as the phone of every appeal this screen uploads.
        userPhone = AppDataManager.getInstance().getUser().getPhone();
        Intent intent = getIntent();
        // Order number from the launching intent. It serves as the id for the detail request, the
        // appeal upload and the order detail navigation.
        orderNo = intent.getStringExtra("extra_order_no");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("投诉详情");
        mActionBarManager.setTopRightText("订单详情");
        // The top-right text shares clickListener with the body buttons, which tells them apart by
        // view id.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        priceText = (TextView) findViewById(R.id.tv_count_price);
        deliveredText = (TextView) findViewById(R.id.tv_delivered);
        orderNoText = (TextView) findViewById(R.id.tv_order_num);
        complaintTimeText = (TextView) findViewById(R.id.tv_Complaints_of_time);
        shopText = (TextView) findViewById(R.id.tv_shop);
        pickUpShopText = (TextView) findViewById(R.id.tv_pick_upshop_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        TextView callPhoneText = (TextView) findViewById(R.id.tv_call_phone);
        claimAmountText = (TextView) findViewById(R.id.tv_claim_amount);
        reasonText = (TextView) findViewById(R.id.tv_reason_complaint);
        remarkText = (TextView) findViewById(R.id.tv_complaint_remark);
        complaintInput = (EditText) findViewById(R.id.et_my_complaint);
        orderRemarkText = (TextView) findViewById(R.id.tv_order_remark);
        Button submitBtn = (Button) findViewById(R.id.btn_submit_complaint);
        countdownView = (TimeTextView) findViewById(R.id.tv_count_time);//倒计时

        submitBtn.setOnClickListener(clickListener);
        callPhoneText.setOnClickListener(clickListener);

        evidencePhotoLayout = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        evidencePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // Reassigning the field keeps showEvidence working on the layout that was actually
                // tapped.
                evidencePhotoLayout = ninePhotoLayout;
                showEvidence();
            }
        });
        //上传图片
        photoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        photoLayout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                pickPhotos();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Removes the picture from the grid only. photoPaths is rebuilt from the grid at
                // submit time, so it needs no update here.
                photoLayout.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Request code 2 opens the preview on the tapped picture, and its result replaces
                // the whole grid in onActivityResult.
                startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(NoComplaintDetailActivity.this, photoLayout.getMaxItemCount(), models, models, position, false), 2);
            }
        });
    }

    /**
     * Previews the tapped evidence picture. An empty grid opens nothing.
     */
    private void showEvidence() {
        if (evidencePhotoLayout == null) {
            return;
        }

        // A single picture is previewed alone, while several open as a set starting at the tapped
        // position.
        if (evidencePhotoLayout.getItemCount() == 1) {
            startActivity(BGAPhotoPreviewActivity.newIntent(NoComplaintDetailActivity.this, null, evidencePhotoLayout.getCurrentClickItem()));
        } else if (evidencePhotoLayout.getItemCount() > 1) {
            startActivity(BGAPhotoPreviewActivity.newIntent(NoComplaintDetailActivity.this, null, evidencePhotoLayout.getData(), evidencePhotoLayout.getCurrentClickItemPosition()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists exist from creation on, so bindDetail, prepareSubmit and onDestroy always
        // have a list to work with.
        photoPaths = new ArrayList<String>();
        complainList = new ArrayList<String>();
        // The detail request fires as soon as the activity is created, and the views are filled
        // later from its callback.
        requestDetail();
    }

    private void requestDetail() {
        NotComplaintDetailReq req = new NotComplaintDetailReq();
        NotComplaintDetailReq.Request request = new NotComplaintDetailReq.Request();
        request.setOrderId(orderNo);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        detailRequest.initDialog(NoComplaintDetailActivity.this);
        detailRequest.postStringAsync(req, true);
    }

    /**
     * Asks the picker for only the free slots. For example, a grid allowing 9 items that holds 2
     * lets the user pick at most 7 more. Request code 1 routes the result back in
     * onActivityResult.
     */
    private void pickPhotos() {
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto"),
                photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result (code 1) is appended to the pictures already in the grid. A preview
        // result (code 2) replaces the grid with the preview's selection.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedImages(data);
            LogUtils.i("Photo", photos.size() + "==" + photos.get(0));
            photoLayout.addMoreData(photos);
        } else if (requestCode == 2) {
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * Runs after the loading dialog is shown. It either hands over to submitComplaint or closes
     * the dialog itself when no picture was picked.
     */
    private void prepareSubmit() {
        final ArrayList<String> photos = photoLayout.getData();
        if (!ListUtils.isEmpty(photos)) {//这里存放着图片路径
            // Clearing first keeps strings from an earlier submit attempt from being sent again.
            photoPaths.clear();
            for (int i = 0; i < photos.size(); i++) {
                //存储到photoPath列表中去
                Bitmap bitmap = DrawableUtils.getBitmapFromPath(photos.get(i), 240, 320);
                String photoPath = YDPStringUtils.bitmapToBase64(bitmap);
                photoPaths.add(photoPath);
            }
            // The remark is read at click time, so text typed during the delay below is not sent.
            final String remark = complaintInput.getText().toString();
            // submitComplaint runs 500 ms later on the Runnable, while the loading dialog stays
            // up.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitComplaint(remark);
                }
            }, 500);
        } else {
            hideDialog();
            YDPUIUtils.showToastSafe("申诉图片不能为空");
        }
    }

    private void submitComplaint(String remark) {
        // Two signals count as an expired appeal window: the server's "-2" flag and the countdown
        // text having reached "00:00:00". Either one skips the upload, closes the dialog and shows
        // the missed-time popup.
        if (!"-2".equals(leftTime) && !YDPStringUtils.equals("00:00:00", countdownView.getText().toString())) {
            NoComplaintUploadPicReq req = new NoComplaintUploadPicReq();
            NoComplaintUploadPicReq.Request request = new NoComplaintUploadPicReq.Request();
            request.setOrderId(orderNo);
            request.setPhone(userPhone);
            request.setRemark(YDPStringUtils.checkString(remark));
            // Photos map to fields by position. With three strings, photo1 to photo3 are set and
            // photo4 to photo6 stay unset. The cases cover one to six strings.
            if (photoPaths.size() > 0) {
                switch (photoPaths.size()) {
                    case 1:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        break;
                    case 2:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(photoPaths.get(1)));
                        break;
                    case 3:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(photoPaths.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(photoPaths.get(2)));
                        break;
                    case 4:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(photoPaths.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(photoPaths.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(photoPaths.get(3)));
                        break;
                    case 5:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(photoPaths.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(photoPaths.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(photoPaths.get(3)));
                        request.setPhoto5(YDPStringUtils.checkString(photoPaths.get(4)));
                        break;
                    case 6:
                        request.setPhoto1(YDPStringUtils.checkString(photoPaths.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(photoPaths.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(photoPaths.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(photoPaths.get(3)));
                        request.setPhoto5(YDPStringUtils.checkString(photoPaths.get(4)));
                        request.setPhoto6(YDPStringUtils.checkString(photoPaths.get(5)));
                        break;
                }
                // The request is completed and posted only inside this branch, so an empty photo
                // list never reaches the server.
                req.setData(request);
                req.setAction("capp.appeal.appealStart");
                req.setVersion("V1.0");
                uploadRequest.postStringAsync(req, true);
            } else {
                hideDialog();
                YDPUIUtils.showToastSafe("请上传图片");
            }

        } else {
            hideDialog();
            initPop();
        }
    }

    /**
     * Upload callbacks. Each of the three closes the loading dialog opened by the submit click.
     */
    public SecureHttpTask<NoComplaintUploadPicReq, NoComplaintUploadPicRes> uploadRequest = new SecureHttpTask<NoComplaintUploadPicReq, NoComplaintUploadPicRes>() {
        @Override
        public void onTrueMsg(NoComplaintUploadPicReq req, NoComplaintUploadPicRes res) {
            LogUtils.i(TAG, res.toString());
            hideDialog();
            // The ComplaintEvent is posted on the default EventBus before finish, so any
            // subscriber learns of the successful appeal as this screen closes.
            EventBus.getDefault().post(new ComplaintEvent());
            YDPUIUtils.showToastSafe("成功");
            finish();
        }

        @Override
        public void onFalseMsg(NoComplaintUploadPicReq req, NoComplaintUploadPicRes res) {
            // A rejected upload keeps the screen open with the picked photos, so the user can
            // submit again.
            hideDialog();
            LogUtils.i(TAG, "------" + res.getBody().getRemark());
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            hideDialog();
            LogUtils.i(TAG, "++++++" + errorMsg.toString());
            // The base handler still runs after the dialog has been closed.
            super.onErrorMsg(errorMsg);
        }
    };

    /**
     * Copies the detail response into the views and into the shared fields senderPhone,
     * complainList and leftTime. Missing strings are passed through checkString before display.
     */
    private void bindDetail(NotComplaintDetailRes.Response response) {
        senderPhone = response.getSenderPhone();
        complainList = (ArrayList<String>) response.getComplainList();
        if (complainList == null) {
            complainList = new ArrayList<String>();
        }
        priceText.setText(YDPStringUtils.checkString(response.getCargoPrice()));
        deliveredText.setText(YDPStringUtils.getOrderStatus(response.getOrderStatus()));
        // Each line uses a formatted string resource with the response value substituted into it.
        orderNoText.setText(String.format(getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(response.getOrderId())));
        complaintTimeText.setText(String.format(getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(response.getOrderTime())));
        shopText.setText(String.format(getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(response.getOrderInfm())));
        remarkText.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(response.getComplainRemark())));
        pickUpShopText.setText(YDPStringUtils.checkString(response.getSenderName()));
        phoneText.setText(String.format(getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(response.getSenderPhone())));
        addressText.setText(String.format(getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(response.getSenderAddress())));
        // The claim amount is built as HTML, so the number shows in large red text. For example, a
        // damage of 50 renders the label, then a red, enlarged 50, then the currency unit.
        claimAmountText.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(response.getDamage())) + "</big></font>元"));
        reasonText.setText(String.format(getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(response.getComplainType())));
        orderRemarkText.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(response.getOrderRemark())));

        // The evidence grid shows the server's complaint pictures, separate from the user's own
        // upload grid.
        evidencePhotoLayout.setData(complainList);

        // Three cases: "-2" shows the missed-deadline text, a non-empty value starts the
        // countdown, and a null or empty value shows a "may have missed" text. For example, "90"
        // seconds becomes 90000 ms passed to setTimes.
        leftTime = response.getLeftTime();
        if ("-2".equals(leftTime)) {
            countdownView.setText("错过申诉时间");
        } else if (leftTime != null && !leftTime.equals("")) {
            long millis = Long.parseLong(leftTime) * 1000;
            countdownView.setTimes(millis);
        } else {
            countdownView.setText("可能错过了申请时间");
        }
    }

    /**
     * 点击事件执行方法
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right://订单详情
                    // Status "5", "3" and "4" open the abnormal, delivered and cancelled order
                    // screens. Any other value, including a status not yet loaded, opens nothing.
                    switch (YDPStringUtils.checkString(orderStatus)) {
                        case "5":// 5 异常单
                            ActivityNavigator.goToAbnormaldOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "3": // 3 已送达
                            ActivityNavigator.goToArriveredOrderDetailActivity(mContext, orderNo, "");
                            break;
                        case "4"://4 已撤销
                            ActivityNavigator.goToCancelOrderDetailActivity(mContext, orderNo, "");
                            break;
                    }
                    break;
                case R.id.left://返回
                    finish();
                    break;
                case R.id.tv_call_phone://联系发件人
                    // Dials the sender phone taken from the detail response.
                    functionManager.callPhone(senderPhone);
                    break;
                case R.id.btn_submit_complaint://提交申诉
                    // The loading dialog opens before prepareSubmit, and the submit flow's later
                    // branches are responsible for hiding it.
                    showDialog("加载中...");
                    prepareSubmit();
                    break;
            }
        }
    };

    /**
     * Popup telling the user the appeal window has passed and arbitration can no longer be
     * requested. Touching outside the popup does not close it, so only the positive button
     * dismisses it.
     */
    public void initPop() {
        dialog = new MaterialDialogBuilder(mContext);
        dialog.setTitle("你已错过申请时间");
        dialog.setMessage("将不能申请仲裁");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Showing goes through runInMainThread, so the popup can be raised whichever thread calls
        // initPop.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The lists are cleared before the base class finishes its own teardown.
        photoPaths.clear();
        complainList.clear();
        super.onDestroy();
    }
}
