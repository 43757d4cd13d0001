/*
 * Runs a half-screen scan page that gathers waybill numbers from the camera scanner, a ring
 * scanner or manual entry into an in-memory list, then uploads the whole list in one request,
 * either as delivered or as exceptions with a reason. On first focus a full-screen popup asks for
 * the express type ("10" or "20"). That value is stamped on each new entry, decides whether camera
 * scans are cut to 13 characters, and sets the orderFrom value sent for each entry. Location
 * callbacks fill the coordinates sent with the upload, and the reason list fetched during view
 * setup feeds the exception dialog. waybillList is shared by the adapter, the "(n)" counter and
 * the upload, and is cleared on upload success or on EventBus messages. The camera is switched off
 * while popups are open and switched on again when they close.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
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

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.qrcode.decode.QrCodeDecoder;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.AudioPlayer;
import com.prisalin.clddst.common.util.FileUtils2;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.home.model.WaybillItem;
import com.prisalin.clddst.function.home.net.ExceptionReasonReq;
import com.prisalin.clddst.function.home.net.ExceptionReasonRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.GetErrorNumberReq;
import com.prisalin.clddst.function.login.net.GetErrorNumberRes;
import com.prisalin.clddst.function.upload.activity.UploadDataActivity;
import com.prisalin.clddst.function.upload.net.UploadDataReq;
import com.prisalin.clddst.function.upload.net.UploadDataRes;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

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
 * 功能描述：
 * 批量操作类
 */
public class BatchProcessActivity extends BaseZBarHalfScanCurrentActivity implements LocationHelper.LocationListener {
    /**
     * Colored black together with distributionNumText while the list has entries, and gray when it
     * is empty.
     */
    private TextView lieText;
    private TextView allProcessText;
    private TextView abnormalProcessText;
    private TextView recordManuallyText;
    /**
     * Shows the entry count as "(n)", rebuilt after every add, delete, clear or upload.
     */
    private TextView distributionNumText;
    private ListView waybillListView;
    private BaseListViewAdapter<WaybillItem> waybillAdapter;
    /**
     * Newest entry first, because inserts go to index 0. The adapter is given this same list in
     * every setData call, and the duplicate check walks it by adapter position, so the two must
     * stay in step.
     */
    private List<WaybillItem> waybillList;
    /**
     * Set to the first fetched reason and later to the tapped row. The upload sends the reason and
     * handling fields, not this object.
     */
    private ExceptionReasonRes.DataBean selectedReason;
    private List<ExceptionReasonRes.DataBean> reasonList;
    private GetErrorNumberRes.DataBean errorNumberData;
    private ReceiveScanService scanService;
    private PopupWindow successPopup;
    /**
     * While its showing flag is set, camera and ring-scanner results are dropped rather than
     * queued.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Re-read from shared preferences on every scan result. onDestroy writes false back to the
     * same key.
     */
    private boolean continuousScan;
    /**
     * Cleared when a delete confirmation opens and set again by either of its buttons, so only one
     * confirmation can be open at a time.
     */
    private boolean canDeleteWaybill = true;
    /**
     * Makes only the first window-focus gain open the express-type popup.
     */
    private boolean hasShownCompanyPopup;

    /**
     * Row drawn as selected in the reason dialog. It starts at 0 to match selectedReason, but
     * reason and handling stay null until a row is actually tapped.
     */
    private int selectedReasonIndex = 0;
    /**
     * Overwritten with 3 or 5 by the two process buttons before it is ever read.
     */
    private int uploadType = 2; //上传类型默认为2;
    private int errorCount = 0;

    /**
     * reason and handling keep the last choice made in the exception dialog. They are copied onto
     * each new entry and reused by later exception uploads.
     */
    private String reason;
    private String handling;
    /**
     * Null until a choice is made in the express-type popup. Null is treated like any value other
     * than "10".
     */
    private String expressType;
    private String currentWaybill;
    /**
     * Empty until the first location callback, and "0.0" after a failed fix. These strings are
     * sent unchanged in the upload request.
     */
    private String longitude = "";
    private String latitude = "";

    private LoginUser userInfo;

    private LocationHelper locationHelper;

    /**
     * Flipped only by switchOffCameraStatus, which pairs every off call with a later on call.
     */
    public boolean cameraSwitchedOff = false;

    /**
     * 功能描述: 初始化 activity
     */
    @Override
    protected void init() {
        super.init();
        // The helper is created here, but location starts in initView once the views exist.
        locationHelper = new LocationHelper(this);
        // Panning the window instead of resizing it keeps the scan area's layout from being
        // squeezed when a keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflates this page's layout into the base scan screen, so the findViewById calls in
        // initView depend on it having run first.
        addResultView(R.layout.activity_batch_process);
        scanService = new ReceiveScanService();
        userInfo = UserManager.getInstance().getUser();
        continuousScan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        ImageView imageView = (ImageView) findViewById(R.id.iv_photo_album);
        // Hides the album button that comes with the base scan layout.
        imageView.setVisibility(View.GONE);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("扫描送达");
        // Tapping the title's right side reopens the express-type popup, so the type can change
        // mid-session. Entries already in the list keep their old type.
        mActionBarManager.mTopTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyPopup();

            }
        });
        // Opens the upload record screen without the "flag" extra, unlike the popup's failure
        // link, which passes "0" and also finishes this page.
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BatchProcessActivity.this, UploadDataActivity.class));
            }
        });
    }

    /**
     * 功能描述: 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy. onEvent only receives messages between
        // those two calls.
        EventBus.getDefault().register(this);
        // Must exist before initListView hands it to the adapter, and before any scan result can
        // arrive.
        waybillList = new ArrayList<>();
        FrameLayout fl_click_view = (FrameLayout) findViewById(R.id.fl_click_view);
        distributionNumText = (TextView) findViewById(R.id.tv_distribution_num);
        lieText = (TextView) findViewById(R.id.tv_lie);
        abnormalProcessText = (TextView) findViewById(R.id.tv_abnormal_process);
        allProcessText = (TextView) findViewById(R.id.tv_all_process);
        recordManuallyText = (TextView) findViewById(R.id.tv_record_manually);
        waybillListView = (ListView) findViewById(R.id.lv_receive);

        fl_click_view.setOnClickListener(clickListener);
        abnormalProcessText.setOnClickListener(clickListener);
        allProcessText.setOnClickListener(clickListener);
        recordManuallyText.setOnClickListener(clickListener);

        // This activity is the listener, so onLocationSuccess or onLocationFailed fills the
        // coordinates later.
        locationHelper.startLocation(this);

        initListView();
        // onResume also requests the count, so both requests can go out at launch.
        requestErrorNumber();

        // checkPermission returns true when the permission is missing, so the toast appears only
        // without camera access.
        if (checkPermission()) {
            Toast.makeText(mContext, "相机权限未打开，请先打开相机，以防影响其他操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks CAMERA for the fixed package name "com.prisalin.clddst" and negates the result, so
     * true means not granted.
     */
    private boolean checkPermission() {
        PackageManager pm = getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CAMERA", "com.prisalin.clddst"));
        return !permission;
    }

    @Override
    protected void onResume() {
        // Refreshes the failure count each time the page comes back to the front, for example
        // after returning from the upload record screen.
        requestErrorNumber();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for the first focus means the window is attached before showAtLocation anchors
        // the popup to mContentView. The flag keeps later focus changes, such as the popup
        // closing, from reopening it.
        if (!hasShownCompanyPopup) {
            showCompanyPopup();
            hasShownCompanyPopup = true;
        }
    }

    /**
     * Rows for the exception reasons. The highlight follows the outer selectedReasonIndex, so
     * changing the index needs notifyDataSetChanged to redraw.
     */
    private class ReasonAdapter extends BaseListViewAdapter<ExceptionReasonRes.DataBean> {
        ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView reasonText = (TextView) convertView.findViewById(R.id.tv_reason);
            ExceptionReasonRes.DataBean dataBean = getItem(position);
            String s = StringUtils.checkString(dataBean.getReason());
            reasonText.setText(s);
            reasonText.setSelected(selectedReasonIndex == position);
            return convertView;
        }
    }

    /**
     * 相机状态切换
     */
    public void switchOffCameraStatus() {
        // Each call reverses the previous state. When the camera is turned back on, any audio
        // still playing is stopped and released.
        cameraSwitchedOff = !cameraSwitchedOff;
        if (cameraSwitchedOff) {
            switchOffCamera();
        } else {
            switchOnCamera();
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stopPlay();
                AudioPlayer.release();
            }
        }
    }

    /**
     * 顶部标签点击事件
     */
    private void showCompanyPopup() {

        View diyView = LayoutInflater.from(this).inflate(R.layout.pop_choice_company, null);
        // Full-screen and not dismissed by outside touches, so the page waits for one of the two
        // choices or one of the links.
        PopupWindow popupWindow = new PopupWindow(diyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView apply = (TextView) diyView.findViewById(R.id.tv_yundaexpress);
        TextView close = (TextView) diyView.findViewById(R.id.tv_otherexpress);
        TextView title = (TextView) diyView.findViewById(R.id.tv_title);
        TextView right = (TextView) diyView.findViewById(R.id.tv_right);
        ImageView iv_right = (ImageView) diyView.findViewById(R.id.iv_right);

        title.setText("扫描送达");
        // Shows errorCount as it is when the popup opens, which is still 0 if the count request
        // has not answered yet.
        right.setText("失败记录(" + errorCount + ")");

        // Camera stays off while the popup is up. dismissPopup turns it back on after a choice.
        switchOffCamera();

        popupWindow.setOnDismissListener(new poponDismissListener());

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BatchProcessActivity.this, UploadDataActivity.class);
                // Passes flag "0" to the upload screen and closes this page.
                intent.putExtra("flag", "0");
                startActivity(intent);
                finish();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BatchProcessActivity.this, OrderListActivity.class);
                finish();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //韵达
                setTopTitleAndLeftAndRight("韵达-扫描送达");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.prisalin_express);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);
                mActionBarManager.setTopRightText("失败记录(" + errorCount + ")");
                // Choice "10" also makes camera scans keep only their first 13 characters and tags
                // each entry's upload with orderFrom "yd".
                expressType = "10";
                dismissPopup(popupWindow);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //其他快递
                setTopTitleAndLeftAndRight("其他-扫描送达");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.waitinglist_acanningpickup_others_icon);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);

                mActionBarManager.setTopRightText("失败记录(" + errorCount + ")");

                // Choice "20" keeps scans whole, and its entries are uploaded with orderFrom
                // "third".
                expressType = "20";
                dismissPopup(popupWindow);

            }
        });
        //点击外部不可取消
        popupWindow.setOutsideTouchable(false);
        //设置焦点可获取
        popupWindow.setFocusable(true);
        //显示
        popupWindow.showAtLocation(mContentView, Gravity.NO_GRAVITY, 0, 0);
        //将背景设置为暗淡
        backgroundAlpha(0.5f);
    }

    /**
     * 取消弹出框
     */
    private void dismissPopup(PopupWindow popupWindow) {
        // Only a showing popup is dismissed and followed by camera on. A null argument does
        // nothing, which lets onDestroy pass successPopup even when it was never created.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            switchOnCamera();
        }
    }

    /**
     * 手动录入计件
     */
    private void showManualRecordDialog() {
        View diyView = LayoutInflater.from(this).inflate(R.layout.record_anually_dialog, null);
        PopupWindow popupWindow = new PopupWindow(diyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        EditText editPrisalin = (EditText) diyView.findViewById(R.id.et_waybyno_prisalin);
        EditText editOther = (EditText) diyView.findViewById(R.id.et_waybyno_other);

        LinearLayout ll_other = (LinearLayout) diyView.findViewById(R.id.ll_other);
        LinearLayout ll_prisalin = (LinearLayout) diyView.findViewById(R.id.ll_prisalin);

        TextView tvCancel = (TextView) diyView.findViewById(R.id.tv_cancel);
        TextView tvAdd = (TextView) diyView.findViewById(R.id.tv_add);

        // expressType is set only by the choices in the company popup. It stays null if that
        // popup was closed without a choice, which shows the other-express field.
        if ("10".equals(expressType)) {
            ll_prisalin.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);

        } else {
            ll_prisalin.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);

        }
        // Toggles the camera off while the manual dialog is open. Closing the dialog in any way
        // toggles it once more to turn it back on.
        switchOffCameraStatus();

        // Wraps the shared dismiss listener so that closing by cancel, add, outside touch or back
        // always runs the second camera toggle.
        final PopupWindow.OnDismissListener backgroundListener = new poponDismissListener();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundListener.onDismiss();
                switchOffCameraStatus();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a value of only spaces counts as empty. An empty value
                // shows a toast and leaves the dialog open.
                String waybillNo = "";
                if ("10".equals(expressType)) {
                    waybillNo = editPrisalin.getText().toString().trim();
                } else {
                    waybillNo = editOther.getText().toString().trim();
                }
                if (waybillNo == null || waybillNo.equals("")) {
                    Toast.makeText(BatchProcessActivity.this, "请输入运单号", Toast.LENGTH_SHORT).show();
                } else {
                    // Manual entries get the same validity check as camera scans, but no
                    // 13-character cut.
                    submitWaybill(waybillNo);
                    popupWindow.dismiss();
                }
            }
        });
        //软键盘设置
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Outside touches close the dialog too, which still restores the camera through the
        // dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 添加单号
     */
    private void submitWaybill(String waybillNo) {
        // Rejects special characters, Chinese text or more than 30 characters. For example, a
        // 31-character number is refused with a toast and nothing is added.
        if (CheckUtils.isSpecialChar(waybillNo) || waybillNo.length() > 30 || CheckUtils.checkChinese(waybillNo)) {
            UIUtils.showToastSafe("运单号不合法");
        } else {
            addWaybill(waybillNo, expressType);
        }
    }

    /**
     * 列表
     */
    private void initListView() {
        waybillAdapter = new BaseListViewAdapter<WaybillItem>(this) {
            @Override
            protected int getLayoutRes() {
                return R.layout.mlistview;
            }

            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
                // holder.findView reuses the row's views across binds.
                TextView waybill = (TextView) holder.findView(convertView, R.id.tv_exp_no);
                final Button deleteBtn = (Button) holder.findView(convertView, R.id.btn_delete);
                waybill.setText(getItem(position).getWaybill());
                // The listener captures the position at bind time, so the remove below takes out
                // whatever entry is at that index when confirmed.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled at once to block double taps. Either dialog button turns it
                        // back on.
                        deleteBtn.setClickable(false);
                        if (canDeleteWaybill) {
                            confirmDialog = new ConfirmDialog(mContext);
                            confirmDialog.setTitle("提示");
                            // Reads from waybillList by the adapter position, which relies on the
                            // adapter holding that same list.
                            String msg = "确定要删除运单(" + waybillList.get(position).getWaybill() + ")的扫描信息吗？\n";

                            confirmDialog.setMessage(msg);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For example, with [C, B, A] shown, confirming at position 1
                                    // removes B and the counter becomes "(2)".
                                    waybillList.remove(position);
                                    waybillAdapter.setData(waybillList);
                                    confirmDialog.dismiss();

                                    StringBuilder builder = new StringBuilder();
                                    builder.append("(").append(waybillList.size()).append(")");
                                    distributionNumText.setText(builder);

                                    // After the removal the label turns gray once the list is
                                    // empty, and black otherwise.
                                    if (waybillList.size() > 0) {
                                        lieText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                        distributionNumText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                    } else {
                                        lieText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                                        distributionNumText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                                    }
                                    deleteBtn.setClickable(true);
                                    canDeleteWaybill = true;
                                }
                            });
                            confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    deleteBtn.setClickable(true);
                                    canDeleteWaybill = true;
                                }
                            });
                            confirmDialog.show();
                            // Set after show so that further delete taps do nothing until one of
                            // the dialog buttons runs.
                            canDeleteWaybill = false;
                        }
                    }
                });
                return convertView;
            }
        };

        waybillListView.setAdapter(waybillAdapter);
        waybillAdapter.setData(waybillList);

        //计算waybillListView高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits the list to the screen height minus 444 dp. If px2dip and dip2px convert by display
        // density, a 1920 px screen at density 3 gives 640 − 444 = 196 dp, which is 588 px.
        int dp = UIUtils.px2dip(this, dm.heightPixels) - 444;
        int px = UIUtils.dip2px(this, dp);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) waybillListView.getLayoutParams();
        params.height = px;
        waybillListView.setLayoutParams(params);

        // The reason list is fetched once per page, during view setup.
        requestExceptionReasons();
    }

    /**
     * 功能描述: 扫码结果处理
     */
    @Override
    protected void onScanResult(String str, boolean isUbx) {
        super.onScanResult(str, isUbx);
        // Re-reading the preference each time lets a continuous-scan setting changed elsewhere
        // take effect on the next result.
        continuousScan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        if (continuousScan) {
            //连续扫描模式
            continuousScanning();
        } else {
            //非连续扫描模式
            switchOffCamera();
            setScanning(false);
        }
        // Scanning is turned off in both modes before the result is handled.
        setScanning(false);

        // A result that arrives while a delete confirmation is open is dropped, not queued.
        if (confirmDialog == null || !confirmDialog.showing) {
            checkAndSubmit(str);
        }
    }

    private void checkAndSubmit(String waybill) {

        // In continuous mode an invalid code also switches the camera off, since there it would
        // still be running.
        if (CheckUtils.isSpecialChar(waybill) || waybill.length() > 30 || CheckUtils.checkChinese(waybill)) {
            UIUtils.showToastSafe("运单号不合法");
            if (UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false)) {
                switchOffCamera();
            }
        } else {
            //如果是韵达单号则只取前13位信息，如果是第三方取全部信息
            if ("10".equals(expressType)&&waybill.length()>13){
                waybill = waybill.substring(0,13);
            }
            addWaybill(waybill, expressType);
        }
    }

    @Override
    public void ringScannerResult(String resultData) {
        // Ring-scanner input uses checkBarCode instead of the three checks used for camera and
        // manual input, and is never cut to 13 characters.
        if (confirmDialog == null || !confirmDialog.showing) {

            if (CheckUtils.checkBarCode(resultData)) {
                if (!"".equals(resultData)) {
                    addWaybill(resultData, expressType);
                }
            } else {
                if (UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false)) {
                    switchOffCamera();
                }
                UIUtils.showToastSafe("运单号不合法");

            }
        }
    }

    /**
     * 功能描述: 添加数据
     */
    private void addWaybill(String waybill, String expressType) {
        // The expressType parameter hides the field of the same name. Every shown caller passes
        // the field itself.
        currentWaybill = waybill;
        // An empty list skips the duplicate scan entirely.
        if (waybillList == null || waybillList.size() == 0) {
            insertWaybill(currentWaybill);
        } else {
            for (int i = 0; i < waybillAdapter.getCount(); i++) {
                // Duplicates are matched on waybill number and express type together, so the same
                // number can be listed once as Prisalin and once as third-party. The loop bound uses
                // the adapter count, so the adapter must always hold the same list as waybillList.
                if (currentWaybill.equals(waybillList.get(i).getWaybill()) && TextUtils.equals(expressType, waybillList.get(i).getmExpprod_type())) {
                    UIUtils.showToastSafe("不能重复添加");
                    return;
                }
            }
            // Reached only when no entry matched both the number and the type.
            insertWaybill(currentWaybill);
        }
    }

    /**
     * 功能描述: 装载数据
     */
    private void insertWaybill(String waybill) {

        WaybillItem item = new WaybillItem();
        item.setWaybill(waybill);
        // Local time in "yyyy-MM-dd HH:mm:ss". It is sent as the entry's createTime in the upload.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        item.setCreateTime(createTime);
        // Stores the current reason and handling, but the upload sends its own reason and handling
        // arguments instead of these stored values.
        item.setHandling(handling);
        item.setReason(reason);
        item.setmExpprod_type(expressType);
        // Inserting at index 0 puts the newest entry at the top of the list.
        waybillList.add(0, item);
        waybillAdapter.setData(waybillList);
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(waybillList.size()).append(")");
        distributionNumText.setText(builder);
        if (waybillList.size() > 0) {
            lieText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
            distributionNumText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
        } else {
            lieText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
            distributionNumText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        }
    }

    private void requestExceptionReasons() {
        ExceptionReasonReq reasonReq = new ExceptionReasonReq();
        ExceptionReasonReq.Request request = new ExceptionReasonReq.Request();
        // Asks the server for reasons of type "abnormity_code".
        request.setReasonType("abnormity_code");
        reasonReq.setData(request);
        reasonReq.setAction("capp.order.exceptionReason");
        reasonReq.setVersion("V1.0");
        reasonCallback.initDialog(mContext);
        reasonCallback.postStringAsync(reasonReq, false);
    }

    public HttpCallback reasonCallback = new HttpCallback<ExceptionReasonReq, ExceptionReasonRes>() {

        @Override
        public void onTrueMsg(ExceptionReasonReq vo1, ExceptionReasonRes vo2) {
            // Replaces the list with the server's answer. An empty answer leaves selectedReason as
            // it was.
            reasonList = vo2.getBody().getData();
            if (!ListUtils.isEmpty(reasonList)) {
                selectedReason = reasonList.get(0);
            }
        }

        @Override
        public void onFalseMsg(ExceptionReasonReq vo1, ExceptionReasonRes vo2) {

        }
    };

    /**
     * 功能描述: 显示异常理由
     */
    private void showCancelReasonDialog(final int type) {

        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.batch_pop_cancel_order_type);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Full width and anchored to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        ListView listView = (ListView) mDialog.findViewById(R.id.lv_reason);
        TextView cancelText = (TextView) mDialog.findViewById(R.id.tv_cancel);
        TextView confirmText = (TextView) mDialog.findViewById(R.id.tv_confirm);
        final ReasonAdapter adapter = new ReasonAdapter(mContext);
        // The adapter and the click handler both index the same reasonList, so tap positions map
        // straight to entries.
        adapter.setData(reasonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedReason = reasonList.get(position);
                // The tapped row's reason and handling are always taken, including the row shown
                // as already selected. The list is redrawn only when the selection moves.
                reason = selectedReason.getReason();
                handling = selectedReason.getHandling();
                if (selectedReasonIndex != position) {
                    selectedReasonIndex = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reason is still null if no row was ever tapped. For example, confirming right
                // away sends "物件损" with handling "坏了就赔".
                if (reason == null || reason.equals("") || reason == "" || StringUtils.isEmpty(reason)) {
                    reason = "物件损";
                    handling = "坏了就赔";
                }
                mDialog.dismiss();
                // type is the 5 set by the abnormal-process button. The reason and handling fields
                // keep these values for later entries and dialogs.
                getUploadDataByHttp(type, reason, handling);
            }
        });
        mDialog.show();
    }


    /**
     * 功能描述: Eent消息监听
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage eventMessage) {
        // Runs on the main thread. "refreshlist" clears the list and shows "(0)", while
        // "refreshfragmentlist" clears it but shows the count carried by the event. Neither one
        // changes the label colors.
        if (UIUtils.notNull(eventMessage)) {
            if ("refreshlist".equals(eventMessage.getTitle())) {
                waybillList.clear();
                waybillAdapter.setData(waybillList);
                StringBuilder builder = new StringBuilder();
                builder.append("(").append(waybillList.size()).append(")");
                distributionNumText.setText(builder);
            }
            if ("refreshfragmentlist".equals(eventMessage.getTitle())) {
                int count = eventMessage.getCount();
                waybillList.clear();
                waybillAdapter.setData(waybillList);
                StringBuilder builder = new StringBuilder();
                builder.append("(").append(count).append(")");
                distributionNumText.setText(builder);

            }
        }
    }

    /**
     * 功能描述: 按钮点击事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_record_manually:
                    showManualRecordDialog();
                    break;
                case R.id.tv_all_process:
                    // Type 3 uploads at once with empty reason and handling.
                    uploadType = 3;
                    if (waybillList != null && waybillList.size() > 0) {
                        getUploadDataByHttp(uploadType, "", "");
                    } else {
                        Toast.makeText(BatchProcessActivity.this, "您没有需要送达的数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_abnormal_process:
                    // Type 5 goes through the reason dialog, which starts the upload on confirm.
                    uploadType = 5;
                    if (waybillList != null && waybillList.size() > 0) {
                        showCancelReasonDialog(uploadType);
                    } else {
                        Toast.makeText(BatchProcessActivity.this, "您没有数据需要处理", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.fl_click_view:
                    switchCameraStatus();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 carries a "scan_result" extra that is handled like a camera scan,
        // whatever the request code.
        if (resultCode == 11) {
            String scanResult = data.getStringExtra("scan_result");
            onScanResult(scanResult, false);
        }
        // Request 12 returns a picked image. It is decoded on an io thread, and decodeObserver
        // runs on a new background thread, not the main thread.
        if (resultCode == RESULT_OK && requestCode == 12) {
            final String imagePath = FileUtils2.getPath(mContext, data.getData());
            if (StringUtils.isEmpty(imagePath)) {
                UIUtils.showToastSafe("图片获取失败,请重试");
                return;
            }
            new Observable<String>() {
                @Override
                protected void subscribeActual(Observer<? super String> observer) {
                    // Only onNext is emitted, so onComplete and onError are never called by this
                    // source.
                    observer.onNext(StringUtils.checkString(QrCodeDecoder.syncDecodeQRCode(imagePath)));
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(decodeObserver);

        }
    }

    public Observer<String> decodeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onNext(String result) {
            // The decoded text is only logged and shown as a toast. It is not added to the list.
            if (StringUtils.isEmpty(result)) {
                UIUtils.showToastSafe("未识别到二维码/条码");
            } else {
                LogUtils.i(TAG, "相册图片扫码结果:" + result);
                UIUtils.showToastSafe(result);
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // The camera is off whenever the page is paused.
        switchOffCamera();
    }

    /**
     * 功能描述: 上传
     */
    public void getUploadDataByHttp(int type, String reason, String handling) {
        // Guards against an empty list even though both buttons check before calling.
        if (ListUtils.isEmpty(waybillList)) {
            UIUtils.showToastSafe("没有数据需要上传");
            return;
        }
        UploadDataReq ureq = new UploadDataReq();
        UploadDataReq.Request request = new UploadDataReq.Request();
        List<UploadDataReq.Request.OriginIdsBean> list = new ArrayList<>();
        UploadDataReq.Request.OriginIdsBean originIdsBean;
        // One entry per scanned waybill. All of them share the same type, reason and handling
        // arguments, while orderFrom follows each entry's own express type.
        for (WaybillItem item : waybillList) {
            originIdsBean = new UploadDataReq.Request.OriginIdsBean();
            originIdsBean.setOriginId(item.getWaybill());
            originIdsBean.setCreateTime(item.getCreateTime());
            originIdsBean.setType("" + type);
            originIdsBean.setReason(reason);
            originIdsBean.setHandling(handling);
            //韵达与第三方设置不同参数
            if ("10".equals(item.getmExpprod_type())) {
                originIdsBean.setOrderFrom("yd");
            } else {
                originIdsBean.setOrderFrom("third");
            }
            list.add(originIdsBean);
        }
        // The courier ids, name and phone come from the user loaded in init. The coordinates are
        // the latest location strings.
        request.setDeliveryId(userInfo.deliveryId);
        request.setDeliveryManId(userInfo.deliveryManId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOriginIds(list);
        request.setDeliveryManName(userInfo.getName());
        request.setPhone(userInfo.getPhone());
        ureq.setData(request);
        ureq.setAction("capp.order.getThirdOrder");
        ureq.setVersion("V1.0");
        uploadCallback.postStringAsync(ureq, true);
    }

    /**
     * 功能描述: 上传接口数据回调
     */
    public HttpCallback uploadCallback = new HttpCallback<UploadDataReq, UploadDataRes>() {
        @Override
        public void onTrueMsg(UploadDataReq vo1, UploadDataRes vo2) {
            // On success the list is cleared, other screens get "orderdatachange" with 2, the
            // success popup is shown, and the failure count is fetched again.
            waybillList.clear();
            EventBus.getDefault().post(new EventMessage<>("orderdatachange", 2));
            waybillAdapter.setData(waybillList);
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(waybillList.size()).append(")");
            distributionNumText.setText(builder);
            showSuccessPopup();
            requestErrorNumber();
        }


        @Override
        public void onFalseMsg(UploadDataReq vo1, UploadDataRes vo2) {
            // On failure the list is kept, so the same entries can be uploaded again.
            LogUtils.i(TAG, vo2.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            LogUtils.i(TAG, error);
        }
    };

    /**
     * 功能描述: 上传成功提示
     */
    private void showSuccessPopup() {
        // Camera stays off while the success popup is shown. The timer or an outside touch turns
        // it back on.
        switchOffCamera();
        View diyView = LayoutInflater.from(this).inflate(R.layout.pop_scan_success, null);
        successPopup = new PopupWindow(diyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        successPopup.setBackgroundDrawable(new BitmapDrawable());
        TextView msgText = (TextView) diyView.findViewById(R.id.tv_msg);
        msgText.setText("处理成功");
        //点击外部可取消
        successPopup.setOutsideTouchable(true);
        successPopup.setFocusable(true);
        successPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        successPopup.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.5f);
        // Counts down 2000 ms and then dismisses the popup. The 10 ms ticks do nothing.
        successTimer.start();
        successPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup early and turns the camera on. The timer keeps
                // running, and its onFinish calls dismiss and switchOnCamera again.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    successPopup.dismiss();
                    switchOnCamera();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 功能描述: 弹窗计时器
     */
    CountDownTimer successTimer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            successPopup.dismiss();
            switchOnCamera();
        }
    };

    /**
     * 功能描述: 获取失败数目
     */
    private void requestErrorNumber() {
        GetErrorNumberReq req = new GetErrorNumberReq();
        GetErrorNumberReq.Request request = new GetErrorNumberReq.Request();
        // The count is requested for the logged-in courier's deliveryManId.
        request.setDeliveryManId(userInfo.deliveryManId);
        req.setData(request);
        req.setAction("capp.order.getErrorNumber");
        req.setVersion("V1.0");
        errorNumberCallback.postStringAsync(req, true);
    }

    public HttpCallback errorNumberCallback = new HttpCallback<GetErrorNumberReq, GetErrorNumberRes>() {
        @Override
        public void onTrueMsg(GetErrorNumberReq vo1, GetErrorNumberRes vo2) {
            // Logs the previous count, before this response updates it.
            Log.i("bath", errorCount + "");

            errorNumberData = vo2.getBody().getData();
            // Without data the old count and header text stay as they were.
            if (errorNumberData == null || "".equals(errorNumberData)) {
                return;
            }
            errorCount = errorNumberData.getTotal();
            mActionBarManager.setTopRightText("失败记录(" + errorCount + ")");
        }

        @Override
        public void onFalseMsg(GetErrorNumberReq vo1, GetErrorNumberRes vo2) {

        }
    };


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Resets continuous scanning to off, so every new visit starts in single-scan mode.
        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        scanService = null;
        // successPopup may be null here, which dismissPopup ignores.
        dismissPopup(successPopup);
        if (successTimer != null) {
            // Cancelling stops onFinish from running after the page is gone. The null that follows
            // makes later cleanup skip the timer.
            successTimer.cancel();
            successTimer = null;
        }
        switchOffCamera();
        finish();
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(AMapLocation location) {
        // Stored as strings because the upload request takes text coordinates.
        longitude = String.valueOf(location.getLongitude());
        latitude = String.valueOf(location.getLatitude());
    }

    @Override
    public void onLocationFailed() {
        // A failed fix replaces any earlier coordinates with "0.0".
        longitude = "0.0";
        latitude = "0.0";
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
