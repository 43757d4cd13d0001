/*
 * Collects waybill numbers from camera scans, a hardware scanner and manual entry into an
 * in-memory list, then sends the whole list in one request, either as delivered or as abnormal
 * with a chosen or typed reason, or passes it to the collect-points screen. Each input path checks
 * the code and then calls addWaybill, which rejects duplicates and puts new items at the top of
 * the adapter's list. A successful upload, an OK return from the collect-points screen or an
 * EventBus CardItem clears the list; an upload success also shows a short popup and refreshes the
 * failure count in the top-right label. The camera is off while the manual-entry popup or the
 * success popup is showing and comes back on when they close. The fields selectedIndex,
 * selectedReason and processType carry the abnormal-reason choice from the reason dialog to the
 * confirmation dialog and the upload.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.qrcode.decode.QrDecodeHelper;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.BitmapUtils;
import com.prisalin.clddst.common.util.SoundPlayer;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.bean.WayBillInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPConfirmCollectpointsReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetErrorNumberReq;
import com.prisalin.clddst.function.login.net.YDPGetErrorNumberRes;
import com.prisalin.clddst.function.upload.activity.YDPUploadDataActivity;
import com.prisalin.clddst.function.upload.net.YDPUploadDataReq;
import com.prisalin.clddst.function.upload.net.YDPUploadDataRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量处理订单
 */
public class YDPBatchProcessActivity extends BaseZBarHalfScanCurrentActivity {

    /**
     * distributionNumView shows the list size in parentheses, and it and lieView turn black when
     * the list has items and gray when it is empty.
     */
    private TextView distributionNumView, lieView, abnormalProcessView, allProcessView, recordManuallyView, replaceReceiveView;
    private ListView listView;
    private BaseListViewAdapter<WayBillInfo> adapter;
    /**
     * Scanned or typed waybills, newest first; the adapter and every count label are refreshed
     * from this list after each change.
     */
    private List<WayBillInfo> waybillList;
    private String waybillNo, handling, reason, expprodType;//reason:异常原因
    /**
     * Sent as the upload's type string: the click handler sets 3 for "all delivered" and 5 for
     * abnormal before any upload, and showConfirmDialog reads this field, not its own parameter.
     */
    private int processType = 2;
    private LoginUser user;
    private GetLocationInfo locationInfo;//经纬度信息

    /**
     * 多条扫描
     */
    private boolean continuousScan;

    private  List<YDPExceptionReasonRes.DataBean > reasonList;
    /**
     * Reason sent with an abnormal upload when a list row is selected; the reason response
     * preselects the first row here, but selectedIndex stays at -2, so the user must still pick.
     */
    private YDPExceptionReasonRes.DataBean selectedReason;
    private PopupWindow successPopup;
    private MaterialDialogBuilder confirmDialog;
    /**
     * Guards the delete confirmation so that a second tap cannot open another dialog while one is
     * showing; both dialog buttons set it back to true.
     */
    private boolean dialogReady = true;
    private Dialog reasonDialog;
    private ReasonAdapter reasonAdapter;
    private ImageView personalCheck;
    private EditText reasonEdit;
    private int selectedIndex = -2;//-2从未点击,-1表示选中输入框,其他表示选中原因
    private int errorCount = 0;
    private YDPGetErrorNumberRes.DataBean errorNumberData;

    /**
     * Flipped by switchOffCameraStatus, so it only tracks the camera state changed through that
     * method, not calls made straight to switchOffCamera or switchOnCamera.
     */
    public boolean cameraSwitchedOff = false;
    /**
     * When true, the list rows and the delete prompt show the stored number with a "YD" prefix;
     * the stored number never includes it.
     */
    private boolean showPrefix = false;
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_click_view:
                    switchCameraStatus();
                    break;
                case R.id.tv_all_process:
                    // "All delivered" needs no reason, so the upload is sent right away with an
                    // empty reason and an empty status.
                    processType = 3;
                    if (waybillList != null && waybillList.size() > 0) {
                        getUploadDataByHttp(processType, "", "");
                    } else {
                        Toast.makeText(YDPBatchProcessActivity.this, "您没有需要送达的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.tv_abnormal_process:
                    // Abnormal processing opens the reason dialog first; the upload only happens
                    // after the reason is confirmed in showConfirmDialog.
                    processType = 5;
                    if (waybillList != null && waybillList.size() > 0) {
                        showCancelOrderDialog(processType);
                    } else {
                        Toast.makeText(YDPBatchProcessActivity.this, "您没有数据需要处理", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.tv_record_manually:
                    showRecordDialog();
                    break;
                case R.id.tv_replace_receive:
                    if (waybillList != null && waybillList.size() > 0) {
                        // Each list entry becomes an object with one originId, and Gson turns the
                        // list into a JSON array that is passed as the "originId" extra.
                        List<YDPConfirmCollectpointsReq.Request.OriginIdsBean> dataList = new ArrayList<YDPConfirmCollectpointsReq.Request.OriginIdsBean>();
                        for (int i = 0; i < waybillList.size(); i++) {
                            YDPConfirmCollectpointsReq.Request.OriginIdsBean bean = new YDPConfirmCollectpointsReq.Request.OriginIdsBean();
                            bean.setOriginId(waybillList.get(i).getWaybill());
                            dataList.add(bean);
                        }
                        String listStr = new Gson().toJson(dataList);
                        Intent intent = new Intent(YDPBatchProcessActivity.this, YDPCollectPointsActivity.class);
                        intent.putExtra("originId", listStr);
                        intent.putExtra("frombatch",true);
                        // Request code 19 is checked in onActivityResult: an OK result with this
                        // code clears the list.
                        startActivityForResult(intent,19);
                    } else {
                        Toast.makeText(YDPBatchProcessActivity.this, "您没有需要代签收的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes> exceptionReasonCallback = new SecureHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {

        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            // Replaces any earlier list; an open reason dialog keeps the list it was given until
            // it is opened again.
            reasonList = response.getBody().getData();
            if (!ListUtils.isEmpty(reasonList)) {
                selectedReason =reasonList.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public Observer<String> scanObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onNext(String result) {
            // Album decoding passes its result through checkString first, so a failed decode shows
            // up here as an empty result.
            if (YDPStringUtils.isEmpty(result)) {
                YDPUIUtils.showToastSafe("未识别到二维码/条码");
            } else {
                LogUtils.i(TAG, "相册图片扫码结果:" + result);
                // The decoded text is only shown as a toast; it is not added to the waybill list.
                YDPUIUtils.showToastSafe(result);
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    };

    public SecureHttpTask<YDPUploadDataReq, YDPUploadDataRes> uploadCallback = new SecureHttpTask<YDPUploadDataReq, YDPUploadDataRes>() {

        @Override
        public void onTrueMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            // Only a successful upload clears the list, so after a failure or network error the
            // scanned numbers stay for another try.
            updateList();
        }

        @Override
        public void onFalseMsg(YDPUploadDataReq request, YDPUploadDataRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg);
        }
    };

    /**
     * Runs for 500 ms with a 10 ms tick that does nothing; only onFinish matters, closing the
     * success popup and turning the camera back on.
     */
    CountDownTimer countDownTimer = new CountDownTimer(500, 10) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Needs successPopup to have been created, which showSuccessPopup does before it
            // starts this timer.
            successPopup.dismiss();
            switchOnCamera();
        }
    };

    public SecureHttpTask<YDPGetErrorNumberReq, YDPGetErrorNumberRes> errorNumberCallback = new SecureHttpTask<YDPGetErrorNumberReq, YDPGetErrorNumberRes>() {
        @Override
        public void onTrueMsg(YDPGetErrorNumberReq request, YDPGetErrorNumberRes response) {
            Log.i("bath", errorCount + "");
            errorNumberData = response.getBody().getData();
            if (errorNumberData != null && !"".equals(errorNumberData)) {
                // The total replaces errorCount and is shown in the top-right label, which opens
                // the upload-data screen.
                errorCount = errorNumberData.getTotal();
                mActionBarManager.setTopRightText("失败记录(" + errorCount + ")");
            }
        }

        @Override
        public void onFalseMsg(YDPGetErrorNumberReq request, YDPGetErrorNumberRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    @Override
    protected void init() {
        super.init();
        // With ADJUST_PAN the window slides so the focused input stays visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        addResultView(R.layout.activity_batch_process);
        user = AppDataManager.getInstance().getUser();
        continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);

        ImageView iv_album = (ImageView) findViewById(R.id.iv_photo_album);
        // The album button is hidden here, so the request-code-12 album path in onActivityResult
        // can only be reached if something else starts that request.
        iv_album.setVisibility(View.GONE);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("扫描送达");
        mActionBarManager.setmTopTitleImageLeft(R.drawable.prisalin_express);
        // errorCount is still 0 here, so the label reads "(0)" until the first error-number
        // response comes back.
        mActionBarManager.setTopRightText("失败记录(" + errorCount + ")");
        // expprodType is assigned only here in this class. So manual entry always shows the Prisalin
        // input, and scanned codes are always cut to 13 characters.
        expprodType = "10";
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YDPBatchProcessActivity.this, YDPUploadDataActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; onEvent gets CardItem events on the main
        // thread while the activity exists.
        EventBus.getDefault().register(this);
        waybillList = new ArrayList<>();

        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_click_view);
        distributionNumView = (TextView) findViewById(R.id.tv_distribution_num);
        lieView = (TextView) findViewById(R.id.tv_lie);
        abnormalProcessView = (TextView) findViewById(R.id.tv_abnormal_process);
        allProcessView = (TextView) findViewById(R.id.tv_all_process);
        recordManuallyView = (TextView) findViewById(R.id.tv_record_manually);
        listView = (ListView) findViewById(R.id.lv_receive);
        replaceReceiveView = (TextView) findViewById(R.id.tv_replace_receive);
        fl.setOnClickListener(clickListener);
        abnormalProcessView.setOnClickListener(clickListener);
        allProcessView.setOnClickListener(clickListener);
        recordManuallyView.setOnClickListener(clickListener);
        replaceReceiveView.setOnClickListener(clickListener);
        initListView();
        // Reads user.deliveryManId, so user must already have been loaded in init(); the count is
        // requested again in onResume and after each successful upload.
        requestErrorNumber();
        // Checks the permission for a fixed package name; the result only shows a warning toast
        // and does not stop the screen from loading.
        boolean isHasCameraLimits = getPackageManager().checkPermission(Manifest.permission.CAMERA,"com.prisalin.clddst") == PackageManager.PERMISSION_GRANTED;
        if(!isHasCameraLimits){
            Toast.makeText(mContext, "相机权限未打开，请先打开相机，以防影响其他操作",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        requestErrorNumber();
    }

    /**
     * This toggles the camera instead of setting it. Each call that turns the camera off must be
     * matched by one more call to turn it back on, as the record dialog does when it is dismissed.
     */
    public void switchOffCameraStatus() {
        // The flag is flipped first and then decides the direction: false to true switches off,
        // true to false switches on.
        cameraSwitchedOff = !cameraSwitchedOff;
        if (cameraSwitchedOff) {
            switchOffCamera();
        } else {
            switchOnCamera();
            // Turning the camera back on also stops and releases any feedback sound that is still
            // playing.
            if (SoundPlayer.isPlaying()) {
                SoundPlayer.stopPlay();
                SoundPlayer.release();
            }
        }
    }

    private void dismissPopup(PopupWindow popupWindow) {
        // Does nothing if the popup was never created or is already closed, so onDestroy can call
        // it safely when no upload happened.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            switchOnCamera();
        }
    }

    private void showRecordDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.record_anually_dialog, null);
        final PopupWindow popup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the popup close on an outside touch together with
        // setOutsideTouchable below.
        popup.setBackgroundDrawable(new BitmapDrawable());
        final EditText prisalinInput = (EditText) dialogView.findViewById(R.id.et_waybyno_prisalin);
        final EditText otherInput = (EditText) dialogView.findViewById(R.id.et_waybyno_other);
        LinearLayout otherLayout = (LinearLayout) dialogView.findViewById(R.id.ll_other);
        LinearLayout prisalinLayout = (LinearLayout) dialogView.findViewById(R.id.ll_prisalin);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView add = (TextView) dialogView.findViewById(R.id.tv_add);
        if (expprodType.equals("10")) {
            prisalinLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
        } else {
            prisalinLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        }
        // The camera is switched off while the manual-entry popup is open. Closing the popup in
        // any way toggles it back on.
        switchOffCameraStatus();
        final PopupWindow.OnDismissListener dimListener = new BaseActivity.poponDismissListener();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The shared dismiss listener runs first, then the camera toggle; the cancel
                // button, the add button and an outside touch all end here, so the camera is
                // turned on exactly once per opening.
                dimListener.onDismiss();
                switchOffCameraStatus();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String waybillNo;
                if (expprodType.equals("10")) {
                    waybillNo = prisalinInput.getText().toString().trim();
                    // replace removes every "YD" in the input, not only a leading one:
                    // "YD1234567890123" becomes "1234567890123", and "AYDB" becomes "AB".
                    if (waybillNo.contains("YD")) {
                        waybillNo = waybillNo.replace("YD", "");
                    }
                } else {
                    waybillNo = otherInput.getText().toString().trim();
                    if (waybillNo.contains("YD")) {
                        waybillNo = waybillNo.replace("YD", "");
                    }
                }

                // The input was trimmed, so an entry of only spaces also gets the "please enter a
                // waybill number" toast and the popup stays open.
                if (waybillNo == null || waybillNo.equals("")) {
                    Toast.makeText(YDPBatchProcessActivity.this, "请输入运单号", Toast.LENGTH_SHORT).show();
                } else {
                    // Manual entries go through submitWaybill, which has no 13-character cut,
                    // unlike camera scans in handleScanCode.
                    submitWaybill(waybillNo);
                    popup.dismiss();
                }
            }
        });
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 根据条件提交运单号
     *
     * @param waybillNo 运单号
     */
    private void submitWaybill(String waybillNo) {
        // Accepts a number only when it has no special characters, is at most 30 characters long
        // and contains no Chinese; anything else plays the "wrong" sound and shows an
        // invalid-number toast.
        if (!CheckUtils.isSpecialChar(waybillNo) && waybillNo.length() <= 30 && !CheckUtils.checkChinese(waybillNo)) {
            addWaybill(waybillNo, expprodType);
        } else {
            playFeedback("wrong", true, true);
            YDPUIUtils.showToastSafe("运单号不合法");
        }
    }

    private void initListView() {
        adapter = new BaseListViewAdapter<WayBillInfo>(this) {

            @Override
            protected int getLayoutRes() {
                return R.layout.mlistview;
            }

            @Override
            protected View getView(final int position, View convertView, ViewGroup parent,
                                   BaseListViewAdapter.ViewHolder viewHolder) {
                TextView waybillNoView = (TextView) viewHolder.findView(convertView, R.id.tv_exp_no);
                // The delete button is disabled as soon as it is tapped and is enabled again only
                // by one of the confirmation dialog's buttons.
                final Button deletion = (Button) viewHolder.findView(convertView, R.id.btn_delete);
                WayBillInfo wayBillInfo = getItem(position);
                if (showPrefix) {
                    waybillNoView.setText("YD"+wayBillInfo.getWaybill());
                } else {
                    waybillNoView.setText(wayBillInfo.getWaybill());
                }
                deletion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletion.setClickable(false);
                        if (dialogReady) {
                            confirmDialog = new MaterialDialogBuilder(mContext);
                            confirmDialog.setTitle("提示");
                            String message = "";
                            if (showPrefix) {
                                // The message uses position from when the row was bound; setData
                                // after each change rebinds the rows, so positions match the list
                                // again.
                                message = "确定要删除运单(YD" + waybillList.get(position).getWaybill() + ")的扫描信息吗？\n";
                            } else {
                                message = "确定要删除运单(" + waybillList.get(position).getWaybill() + ")的扫描信息吗？\n";
                            }
                            confirmDialog.setMessage(message);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removes by index from the shared list, then refreshes the
                                    // adapter and the count label the same way addWaybillItem
                                    // does.
                                    waybillList.remove(position);
                                    adapter.setData(waybillList);
                                    confirmDialog.dismiss();
                                    distributionNumView.setText("(" + waybillList.size() + ")");
                                    if (waybillList.size() > 0) {
                                        lieView.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                        distributionNumView.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                    } else {
                                        lieView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                                        distributionNumView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                                    }
                                    deletion.setClickable(true);
                                    dialogReady = true;
                                }
                            });
                            confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    confirmDialog.dismiss();
                                    deletion.setClickable(true);
                                    dialogReady = true;
                                }
                            });
                            confirmDialog.show();
                            dialogReady = false;
                        }
                    }
                });
                return convertView;

            }
        };
        listView.setAdapter(adapter);
        adapter.setData(waybillList);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The height passes the screen height through px2dip, takes away 444 and passes the result
        // back through dip2px; it is worked out once here, not when the layout changes.
        params.height = YDPUIUtils.dip2px(this, YDPUIUtils.px2dip(this, dm.heightPixels) - 444);
        listView.setLayoutParams(params);
        // The reason list is loaded once, together with the list view, so it is normally ready
        // before the abnormal button is pressed.
        requestExceptionReasons();
    }

    @Override
    protected void onScanResult(String result, boolean isScanBoxOrXYCode) {
        super.onScanResult(result, isScanBoxOrXYCode);
        continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        // Three cases: continuous mode with a normal code keeps scanning; single mode with a
        // normal code turns the camera off and stops scanning; a box or XY code only stops
        // scanning, whatever the mode.
        if (continuousScan && !isScanBoxOrXYCode) {
            continuousScanning();
        } else if (!continuousScan && !isScanBoxOrXYCode) {
            switchOffCamera();
            setScanning(false);
        } else {
            setScanning(false);
        }
        // While the delete confirmation is showing, the scanned code is dropped, but the camera
        // changes above have already been made.
        if (confirmDialog == null || !confirmDialog.showing) {
            handleScanCode(result);
        }

    }

    private void handleScanCode(String result) {
        if (!CheckUtils.isSpecialChar(result) && result.length() <= 30 && !CheckUtils.checkChinese(result)) {
            String waybillNo = result;
            // With type "10", long codes keep only their first 13 characters: "1234567890123456"
            // is added as "1234567890123".
            if (expprodType.equals("10") && waybillNo.length() > 13) {
                waybillNo = waybillNo.substring(0, 13);
            }

            playFeedback("right", true, true);
            addWaybill(waybillNo, expprodType);

        } else {
            playFeedback("wrong", true, true);
            YDPUIUtils.showToastSafe("运单号不合法");
            // In continuous mode a bad code turns the camera off so scanning stops on the error
            // instead of going on in the background.
            if (AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false)) {
                switchOffCamera();
            }
        }
    }

    @Override
    public void ringScannerResult(String barCode) {
        if (confirmDialog == null || !confirmDialog.showing) {
            if (CheckUtils.checkBarCode(barCode)) {
                // A code that passes checkBarCode but is empty is dropped without any sound or
                // toast.
                if (!"".equals(barCode)) {
                    playFeedback("right", true, true);
                    addWaybill(barCode, expprodType);
                }
            } else {
                if (AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false)) {
                    switchOffCamera();
                }
                playFeedback("wrong", true, true);
                YDPUIUtils.showToastSafe("运单号不合法");
            }
        }

    }

    private void addWaybill(String waybillNo, String type) {
        // The number is also kept in the waybillNo field, which holds the last number that was
        // tried, even if it is rejected as a duplicate.
        this.waybillNo = waybillNo;
        if (waybillList != null && waybillList.size() != 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A duplicate needs both the same number and the same type; because the type is
                // always "10" here, in practice the same number is enough.
                if (this.waybillNo.equals(waybillList.get(i).getWaybill()) && type.equals(waybillList.get(i).getmExpprod_type())) {
                    playFeedback("wrong", true, true);
                    YDPUIUtils.showToastSafe("不能重复添加");
                    return;
                }
            }
            addWaybillItem(this.waybillNo);
        } else {
            addWaybillItem(this.waybillNo);
        }
    }

    private void addWaybillItem(String waybillNo) {
        WayBillInfo wayBillInfo = new WayBillInfo();
        wayBillInfo.setWaybill(waybillNo);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        wayBillInfo.setCreateTime(sdf.format(System.currentTimeMillis()));
        wayBillInfo.setHandling(handling);
        wayBillInfo.setReason(reason);
        wayBillInfo.setmExpprod_type(expprodType);
        // Inserting at index 0 puts the newest item at the top of the list and first in the
        // upload's originIds.
        waybillList.add(0, wayBillInfo);
        adapter.setData(waybillList);
        distributionNumView.setText("(" + waybillList.size() + ")");
        if (waybillList.size() > 0) {
            lieView.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
            distributionNumView.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
        } else {
            lieView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
            distributionNumView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        }
    }

    /**
     * 请求异常原因列表
     */
    private void requestExceptionReasons() {
        YDPExceptionReasonReq request = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request dataBean = new YDPExceptionReasonReq.Request();
        request.setData(dataBean);
        request.setAction("capp.scanning.v14.getExpressReason");
        request.setVersion("V1.0");
        exceptionReasonCallback.initDialog(mContext);
        // The flag passed with the post is false here and true for the upload and error-count
        // requests.
        exceptionReasonCallback.postStringAsync(request, false);

    }

    private void showCancelOrderDialog(int processType) {
        // A new dialog, adapter and footer are made each time, but selectedIndex and
        // selectedReason are fields and keep the choice from the last opening.
        reasonDialog = new Dialog(mContext);
        reasonDialog.setContentView(R.layout.batch_pop_cancel_order_type);
        Window window = reasonDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        ListView reasonListView = (ListView) reasonDialog.findViewById(R.id.lv_reason);
        TextView cancel = (TextView) reasonDialog.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) reasonDialog.findViewById(R.id.tv_confirm);


        reasonAdapter = new ReasonAdapter(mContext);
        reasonAdapter.setData(reasonList);
        reasonListView.setAdapter(reasonAdapter);
        View footView = View.inflate(this, R.layout.footerview_exception_dialog, null);
        personalCheck = (ImageView) footView.findViewById(R.id.iv_exception_personal);
        reasonEdit = (EditText) footView.findViewById(R.id.et_exception_content);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing anything selects the free-text option (-1); clearing the box sets the
                // choice back to -2, even if a list row was picked before typing.
                if (s.toString().length() > 0) {
                    seletPersonalInput();
                } else {
                    unseletPersonalInput();
                }
                // Text pasted past 20 characters is cut: a 25-character entry keeps its first 20,
                // and the cursor moves to the end; setText fires this watcher again with 20
                // characters, which selects the free-text option again.
                if (s.toString().length() > 20) {
                    YDPUIUtils.showToastSafe("请将异常原因控制在20个字以内");
                    reasonEdit.setText(s.toString().substring(0, 20));
                    reasonEdit.setSelection(20);
                }
            }
        });

        personalCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personalCheck.isSelected()) {
                    personalCheck.setSelected(false);
                    // Unchecking the free-text box moves the highlight to row 0, not back to
                    // "never clicked" (-2), and selectedReason is set to that row so the reason
                    // sent matches the highlight. With no reasons loaded, nothing is selected.
                    if (ListUtils.isEmpty(reasonList)) {
                        selectedIndex = -2;
                    } else {
                        selectedIndex = 0;
                        selectedReason = reasonList.get(0);
                    }
                    reasonAdapter.notifyDataSetChanged();
                } else {
                    personalCheck.setSelected(true);
                    selectedIndex = -1;
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });

        reasonListView.addFooterView(footView);
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedReason is set before the check, so tapping the row that is already
                // highlighted changes nothing else and returns early.
                selectedReason = reasonList.get(position);
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                // Picking a row unchecks the free-text box but leaves any typed text in it; only
                // selectedIndex decides which reason is sent.
                personalCheck.setSelected(false);
                reasonAdapter.notifyDataSetChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -2 means nothing is chosen; -1 means free text, which must be non-empty after
                // trimming and at most 20 characters; a row index needs no more checks.
                if (selectedIndex == -2) {
                    YDPUIUtils.showToastSafe("请选择异常原因");
                    return;
                }
                if (selectedIndex == -1) {
                    String p = reasonEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(p)) {
                        YDPUIUtils.showToastSafe("请输入异常原因");
                        return;
                    }
                    if (p.length() > 20) {
                        YDPUIUtils.showToastSafe("请将异常原因控制在20个字以内");
                        return;
                    }
                }
                showConfirmDialog();
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    public void seletPersonalInput() {
        personalCheck.setSelected(true);
        selectedIndex = -1;
        reasonAdapter.notifyDataSetChanged();
    }

    public void unseletPersonalInput() {
        personalCheck.setSelected(false);
        selectedIndex = -2;
        reasonAdapter.notifyDataSetChanged();
    }

    private void showConfirmDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("你确定此订单异常吗？");
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();

        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex == -1) {
                    String reason = reasonEdit.getText().toString().trim();
                    // Free-text reasons are sent with status "-1"; a picked row sends its own
                    // reason and status from the reason list.
                    getUploadDataByHttp(processType, reason, "-1");
                } else {
                    getUploadDataByHttp(processType, selectedReason.getReason(), selectedReason.getStatus());
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        // "refreshlist" shows the cleared size (0), while "refreshfragmentlist" clears the list
        // but shows the count carried by the event; neither changes the label colors.
        if (YDPUIUtils.notNull(cardItem)) {
            if ("refreshlist".equals(cardItem.getTitle())) {
                waybillList.clear();
                adapter.setData(waybillList);
                distributionNumView.setText("(" + waybillList.size() + ")");
            }
            if ("refreshfragmentlist".equals(cardItem.getTitle())) {
                int cout = cardItem.getCount();
                waybillList.clear();
                adapter.setData(waybillList);
                distributionNumView.setText("(" + cout + ")");
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 is handled whatever the request code, and it is handed to onScanResult
        // like a live scan.
        if (resultCode == 11) {//相机活动扫码结果
            String result = data.getStringExtra("scan_result");
            boolean isScanBoxOrXYCode = data.getBooleanExtra("isUbx", false);
            onScanResult(result, isScanBoxOrXYCode);
        }
        if (resultCode == RESULT_OK && requestCode == 12) {//调用相册扫码
            final String picturePath = BitmapUtils.getPath(mContext, data.getData());
            if (YDPStringUtils.isEmpty(picturePath)) {
                YDPUIUtils.showToastSafe("图片获取失败,请重试");
            } else {
                Observable<String> ob = new Observable<String>() {
                    @Override
                    protected void subscribeActual(Observer<? super String> observer) {
                        observer.onNext(YDPStringUtils.checkString(QrDecodeHelper.syncDecodeQRCode(picturePath)));
                    }
                };
                // Decoding runs on an io thread and the result is delivered on a new thread to
                // scanObserver.
                ob.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(scanObserver);
            }
        }
        //揽收页面返回,刷新页面
        if (( resultCode == RESULT_OK && requestCode == 19)|| resultCode==1002) {
            updateList();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is switched off whenever the screen leaves the foreground; onPause does not
        // turn it back on.
        switchOffCamera();
    }

    /**
     * 批量上传单号
     *
     * @param type   类型
     * @param reason 原因
     */
    public void getUploadDataByHttp(int type, String reason, String status) {
        if (ListUtils.isEmpty(waybillList)) {
            YDPUIUtils.showToastSafe("没有数据需要上传");
            return;
        }
        // The location comes from the app data manager at send time and must be set, since its
        // longitude and latitude are read directly.
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        YDPUploadDataReq uploadDataReq = new YDPUploadDataReq();

        YDPUploadDataReq.Request request = new YDPUploadDataReq.Request();
        List<YDPUploadDataReq.Request.OriginIdsBean> originIdsBeanList = new ArrayList<>();
        // Every item in the list is sent in one request, newest first, using only its waybill
        // number; per-item time and type are not sent.
        for (WayBillInfo info : waybillList) {
            YDPUploadDataReq.Request.OriginIdsBean originIdsBean = new YDPUploadDataReq.Request.OriginIdsBean();
            originIdsBean.setOriginId(info.getWaybill());
            originIdsBeanList.add(originIdsBean);
        }
        request.setDeliveryId(user.deliveryId);
        request.setDeliveryManId(user.deliveryManId);
        request.setLongitude(locationInfo.getLongitude());
        request.setLatitude(locationInfo.getLatitude());
        request.setOriginIds(originIdsBeanList);
        request.setDeliveryManName(user.getName());
        request.setPhone(user.getPhone());
        // Sent as a string, such as "3" for all delivered or "5" for abnormal.
        request.setType("" + type);
        request.setReason(reason);
        request.setStatus(status);
        request.setVersion("1.14.5");
        uploadDataReq.setData(request);
        uploadDataReq.setAction("capp.scanning.v14.scanningFinishedTimely");
        uploadDataReq.setVersion("V1.0");
        // The result comes back through uploadCallback, which clears the list only on success.
        uploadCallback.postStringAsync(uploadDataReq, true);

    }

    public void updateList() {
        waybillList.clear();
        // Posts an "orderdatachange" CardItem so that other subscribers can refresh their order
        // data after a successful batch.
        EventBus.getDefault().post(new CardItem<>("orderdatachange", 2));
        adapter.setData(waybillList);
        distributionNumView.setText("(" + waybillList.size() + ")");
        // The success popup turns the camera off and the 500 ms timer turns it back on, so the
        // camera is paused briefly after each upload.
        showSuccessPopup();
        requestErrorNumber();
    }

    private void showSuccessPopup() {
        switchOffCamera();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_scan_success, null);
        successPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        successPopup.setBackgroundDrawable(new BitmapDrawable());
        TextView msgView = (TextView) dialogView.findViewById(R.id.tv_msg);
        msgView.setText("处理成功");
        successPopup.setOutsideTouchable(true);
        successPopup.setFocusable(true);
        successPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        successPopup.setOnDismissListener(new BaseActivity.poponDismissListener());
        backgroundAlpha(0.5f);
        // Starts the auto-close; a touch outside closes the popup sooner and also turns the camera
        // back on.
        countDownTimer.start();
        successPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches outside the popup are taken; all others pass through so the popup
                // acts normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    successPopup.dismiss();
                    switchOnCamera();
                    return true;
                }
                return false;
            }
        });
    }

    private void requestErrorNumber() {
        YDPGetErrorNumberReq req = new YDPGetErrorNumberReq();
        YDPGetErrorNumberReq.Request request = new YDPGetErrorNumberReq.Request();
        request.setDeliveryManId(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.order.getErrorNumber");
        req.setVersion("V1.0");
        errorNumberCallback.postStringAsync(req, true);
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        // Resets continuous scanning to off, so the next time the screen opens it starts in
        // single-scan mode, because init() reads this preference.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        dismissPopup(successPopup);
        if (countDownTimer != null){
            // The timer is cancelled and set to null so that a pending onFinish cannot dismiss the
            // popup or turn on the camera after the screen is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        switchOffCamera();
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the abnormal reasons as a list and highlights the row whose index equals
     * selectedIndex; -1 and -2 match no row, so no row is highlighted when free text is chosen or
     * nothing is chosen.
     */
    private class ReasonAdapter extends BaseListViewAdapter<YDPExceptionReasonRes.DataBean> {

        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
            TextView reason = (TextView) convertView.findViewById(R.id.tv_reason);
            YDPExceptionReasonRes.DataBean t =  getItem(position);
            // checkString is applied to the reason text before it is shown, so a missing reason is
            // passed through that helper and is not set directly.
            reason.setText(YDPStringUtils.checkString(t.getReason()));
            // Highlight state is set on every bind, so notifyDataSetChanged after any change to
            // selectedIndex is enough to move it.
            reason.setSelected(selectedIndex == position);
            return convertView;
        }
    }


}
