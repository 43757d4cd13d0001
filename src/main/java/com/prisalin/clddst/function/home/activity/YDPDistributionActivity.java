/*
 * Records waybill numbers for a pickup, entered by the half-screen camera scanner, a ring scanner
 * or typing into the barcode field. Camera results pass through onScanResult to handleBarcode;
 * ring results go to ringScannerResult; typed numbers go through the confirm button. Each path
 * validates the number, checks the stored records of the logged-in user and product type for a
 * duplicate, then calls saveScanRecord. saveScanRecord writes the record through
 * ReceiveScanService and puts it at the top of the on-screen list. The shipId field carries the
 * number from each path into saveScanRecord. The continuous-scan flag is kept in step with a
 * public preference.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.ui.widget.MessageDialog;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;


/**
 * Each record it saves is tagged with the expProdType passed in by the intent, so one screen shows
 * and checks only that type's scans.
 */
public class YDPDistributionActivity extends BaseZBarHalfScanCurrentActivity {

    /**
     * Set by every entry path just before saveScanRecord is called, because saveScanRecord reads
     * the number from here and not from a parameter.
     */
    private String shipId;
    private TextView countText;
    private TextView titleText;
    private ListView listView;
    private ReceiveScanService receiveScanService;
    private EditText barcodeInput;
    private  BaseListViewAdapter<YdpScanModel>  scanAdapter;
    /**
     * Holds the latest query result of stored records for this user and product type, and is used
     * only for the duplicate check loops.
     */
    List<YdpScanModel> scanModels;
    private LoginUser loginUser;
    private String expProdType;
    /**
     * Backs the adapter and holds only the records added on this screen, newest first, since it
     * starts empty in initView; positions in it match list rows.
     */
    private List<YdpScanModel> displayList;
    /**
     * Kept as a field so the scan handlers can check its showing flag and ignore scans while a
     * delete confirmation is open.
     */
    private MaterialDialogBuilder confirmDialog;
    /**
     * Becomes false once a delete dialog is shown, so taps on other rows' delete buttons do
     * nothing until that dialog is confirmed or cancelled.
     */
    private  boolean deleteEnabled = true;
    /**
     * Stamped onto every record that saveScanRecord creates; nothing on this screen changes it.
     */
    private  int  scanType = 2;
    /**
     * Mirrors the is_open_cntinuous_scan preference, which the toggle button writes and
     * onScanResult reads back on each result.
     */
    private  boolean continuousScan;


    @Override
    protected void init() {
        super.init();
        addResultView(R.layout.activity_distribution_new);
        receiveScanService = new ReceiveScanService();
        loginUser = AppDataManager.getInstance().getUser();
        // initActionBar and every duplicate check call equals on this value, so the intent must
        // supply the expProdType extra.
        expProdType = getIntent().getStringExtra("expProdType");
        continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan",false) ;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Type "10" chooses the first title and, in handleBarcode, also limits camera-scanned
        // numbers to 13 characters.
        if(expProdType.equals("10")) {
            setTopTitleAndLeftAndRight("示例速递取件");
        } else {
            setTopTitleAndLeftAndRight("其他快递取件");
        }
        //展示闪光灯
        mActionBarManager.setTopRightImage(R.drawable.homepage_flashoflight_icon);
        // 是否连续扫描
        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_unshooting_icon);

        // Both icons go to the shared listener, which tells them apart by view id: R.id.right
        // toggles the flash and R.id.iv_right1 toggles continuous scanning.
        mActionBarManager.mTopRight.setOnClickListener(buttonClickListener);
        mActionBarManager.mTopRightImage1.setOnClickListener(buttonClickListener);

    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);

        displayList = new ArrayList<>();

        Button confirmButton = (Button) this.findViewById(R.id.btn_distribution_true);
        FrameLayout clickToRescan = (FrameLayout) findViewById(R.id.fl_click_view);
        countText = (TextView) this.findViewById(R.id.tv_distribution_num);
        barcodeInput = (EditText) this.findViewById(R.id.et_barcode);
        titleText =(TextView) this.findViewById(R.id.tv_lie);
        listView = (ListView) findViewById(R.id.lv_receive);
        // Any change to the field highlights the confirm button, and clearing the field greys it
        // again. setText("") in the scan paths runs onTextChanged and then afterTextChanged, so
        // the button ends up grey after a save.
        barcodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // In single-scan mode, typing or a filled-in result stops the camera; in
                // continuous mode it is left running.
                if (!continuousScan) {
                    switchOffCamera();
                }
                confirmButton.setSelected(true);
                int color = ContextCompat.getColor(mContext, R.color.prisalin_text_new);
                confirmButton.setTextColor(color);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    confirmButton.setSelected(false);
                    int color = ContextCompat.getColor(mContext, R.color.text_main_gray);
                    confirmButton.setTextColor(color);
                }

            }

        });
        // Tapping the field while the camera runs marks it closed and stops it, so the number can
        // be typed.
        barcodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cameraOpen) {
                    cameraOpen = !cameraOpen;
                    switchOffCamera();
                }
            }
        });
        clickToRescan.setOnClickListener(buttonClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
        setupListAdapter();
    }


    /**
     * The list height is set here as well. It is the screen height in dp minus 444 dp, turned back
     * into pixels.
     */
    private void setupListAdapter() {
        scanAdapter = new BaseListViewAdapter<YdpScanModel>(YDPDistributionActivity.this) {
            @Override
            protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
                TextView expTextView = holder.findView(convertView, R.id.tv_exp_no);

                final Button deleteButton = holder.findView(convertView, R.id.btn_delete);

                expTextView.setText(getItem(position).getShipID());


                // The listener captures this row's position. Deletion indexes displayList with it,
                // which stays correct because the adapter is reset right after each removal.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button stays unclickable until the dialog closes or the delete is
                        // refused; every exit path below turns it back on.
                        deleteButton.setClickable(false);
                        if (deleteEnabled == true) {
                            // A record can be deleted only while it is stored and not yet
                            // uploaded. No stored match, or an uploadState other than 0, shows the
                            // "already uploaded" message instead.
                            List<YdpScanModel> deleteScanModel = receiveScanService.findByMailNo(displayList.get(position).getShipID(), loginUser.getPhone());
                            if (deleteScanModel.size() == 0) {
                                new MessageDialog(mContext, "提示", displayList.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                deleteButton.setClickable(true);
                                deleteEnabled = true;
                                return;
                            }
                            if (deleteScanModel.get(0).getUploadState() != 0) {
                                new MessageDialog(mContext, "提示", displayList.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                deleteButton.setClickable(true);
                                deleteEnabled = true;
                                return;
                            }
                            confirmDialog = new MaterialDialogBuilder(mContext);
                            confirmDialog.setTitle("提示") ;

                            String shipId = "确定要删除运单(" + displayList.get(position).getShipID() +")的扫描信息吗？"+"\n";


                            confirmDialog.setMessage(shipId);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The record is removed from storage first and then from
                                    // displayList at the same position, so the database and the
                                    // visible list stay in step.
                                    receiveScanService.deleteScanOrder(displayList.get(position).getShipID(), loginUser.getPhone());
                                    displayList.remove(position);
                                    scanAdapter.setData(displayList);
                                    confirmDialog.dismiss();
                                    // The count and colours are recomputed as in saveScanRecord;
                                    // an empty list turns the header grey.
                                    countText.setText("(" + displayList.size() + ")");
                                    if(displayList.size()>0) {
                                        titleText.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_black));
                                        countText.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_black));
                                    } else {
                                        titleText.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
                                        countText.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
                                    }

                                    deleteButton.setClickable(true);
                                    deleteEnabled = true;
                                }
                            });
                            confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    deleteButton.setClickable(true);
                                    deleteEnabled = true;
                                }
                            });
                            confirmDialog.show();
                            // Cleared only after show(), so the guard holds for as long as the
                            // dialog is open.
                            deleteEnabled = false;
                        }
                    }
                });
                return convertView;
            }



            @Override
            protected int getLayoutRes() {
                return R.layout.mlistview;
            }
        };
        listView.setAdapter(scanAdapter);
        scanAdapter.setData(displayList);
        // If the conversions scale by a density of 3, a 1920-pixel screen is 640 dp; 640 − 444 =
        // 196 dp, and the list gets 588 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int devHeight = dm.heightPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
        int screemHeight = YDPUIUtils.px2dip(this,devHeight);
        int spheight = YDPUIUtils.dip2px(this,screemHeight - 444);
        params.height = spheight;
        listView.setLayoutParams(params);

    }

    /**
     * Camera results arrive here. The preference is read again first, so a toggle made elsewhere
     * takes effect on the next result.
     */
    @Override
    protected void onScanResult(String code, boolean isUbx) {
        super.onScanResult(code, isUbx);
        continuousScan  = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan",false) ;
        // There are three cases. Continuous mode without isUbx keeps scanning. Single mode without
        // isUbx stops the camera and scanning. Any result with isUbx set only stops scanning.
        if (continuousScan && isUbx == false) {
            continuousScanning();
        } else if (continuousScan == false && isUbx == false) {
            switchOffCamera();
            setScanning(false);
        }else {
            setScanning(false);
        }
        // While the delete dialog is open, the scan is dropped instead of being queued.
        if(confirmDialog != null && confirmDialog.showing) {

        } else {
            handleBarcode(code);

        }
    }

    /**
     * Validates a camera result, cuts it to a waybill number, and then runs the duplicate check
     * shared by the other entry paths.
     */
    private void handleBarcode(String message) {
        barcodeInput.requestFocus();

        // Numbers with special characters, more than 30 characters or Chinese text are rejected.
        // In continuous mode the camera is also stopped, so it does not keep scanning a bad code.
        if (CheckUtils.isSpecialChar(message) || message.length() > 30 || CheckUtils.checkChinese(message)) {
            YDPUIUtils.showToastSafe("运单号不合法");
            if(AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan",false)) {
                switchOffCamera();
            }
            return;
        }

        barcodeInput.setText(message.trim());

        // For type "10", a longer code keeps its first 13 characters. A 15-character scan
        // "ABCDEFGHIJKLMNO" is stored as "ABCDEFGHIJKLM"; other types keep the whole message.
        if(expProdType.equals("10")&&message.length()>13){
            shipId = message.substring(0,13);
        }else{
            shipId = message;
        }

        if (!"".equals(shipId)) {
            scanModels = receiveScanService.findByAll(loginUser.getPhone());
            // The list used by the loop is the one filtered by user and product type, because this
            // assignment replaces the previous one.
            scanModels = receiveScanService.findByExprodType(loginUser.getPhone(),expProdType);
            String dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
            // Only stored records with the same number matter. Records whose uploadState is
            // neither 0 nor 1 fall through to a new save.
            for (YdpScanModel warehousing : scanModels) {
                if (warehousing.getShipID().equals(shipId)) {
                    // A not-yet-uploaded match is not added again. Only its createTime is
                    // refreshed to now and written back, and the field is cleared.
                    if (warehousing.getUploadState()==0) {
                        Toast.makeText(this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                        barcodeInput.setText("");
                        warehousing.setCreateTime(dataTime);
                        receiveScanService.addOrUpdateModelByExp(warehousing);
                        return;
                    } else if (warehousing.getUploadState()==1) {
                        // The count comes from DateUtils.getDays on now and the upload time. A
                        // record uploaded 5 days ago gives 5, reaches the else branch and is
                        // scanned anew.
                        long count = DateUtils.getDays(dataTime, warehousing.getUploadTime());
                        if(count<3){
                            Toast.makeText(YDPDistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else{
                            // The old uploaded record is removed first, so saveScanRecord can
                            // store a fresh record with uploadState 0 for the same number.
                            receiveScanService.deleteByExpprod_type(loginUser.getPhone(), warehousing.getShipID(),expProdType);
                        }
                    }
                }
            }
            saveScanRecord();
        }

    }


    /**
     * Ring-scanner results skip the camera state handling. They are checked with checkBarCode
     * instead of the three checks in handleBarcode, and are not cut to 13 characters.
     */
    @Override
    public void ringScannerResult(String scanResult) {
        if(confirmDialog != null && confirmDialog.showing) {

        } else {
            if (CheckUtils.checkBarCode(scanResult)) {

                barcodeInput.setText(scanResult.trim());
                if (!"".equals(scanResult)) {
                    // The raw result becomes shipId, while the field shows the trimmed text.
                    shipId = scanResult;
                    scanModels = receiveScanService.findByExprodType(loginUser.getPhone(), expProdType);
                    String dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    for (YdpScanModel warehousing : scanModels) {
                        if (warehousing.getShipID().equals(scanResult)) {
                            if (warehousing.getUploadState() == 0) {
                                Toast.makeText(this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                barcodeInput.setText("");
                                warehousing.setCreateTime(dataTime);
                                receiveScanService.addOrUpdateModelByExp(warehousing);
                                return;
                            } else if (warehousing.getUploadState() == 1) {
                                long count = DateUtils.getDays(dataTime, warehousing.getUploadTime());
                                // a recent upload blocks a rescan for fewer than 3 days
                                if (count >= 3) {
                                    // Here the old record is removed for this product type only,
                                    // with deleteByExpprod_type as in the other two
                                    // paths.
                                    receiveScanService.deleteByExpprod_type(loginUser.getPhone(), warehousing.getShipID(), expProdType);
                                }
                                else{
                                    Toast.makeText(YDPDistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when no match exists, or when a stale uploaded match has just been
                    // deleted.
                    saveScanRecord();
                }
            } else {
                if(AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan",false)) {
                    switchOffCamera();
                }
                YDPUIUtils.showToastSafe("运单号不合法");
            }
        }
    }

    /**
     * The camera is released whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        switchOffCamera();
    }


    /**
     * Builds a pending record (uploadState 0, empty uploadTime, scan, create and update times all
     * now), stores it, and shows it at the top of the list. Callers must set shipId and run the
     * duplicate check first.
     */
    private void saveScanRecord() {
        // An empty or missing shipId is refused here as a last guard, even though the callers
        // already check.
        if (YDPStringUtils.isEmpty(shipId)) {
            YDPUIUtils.showToastSafe("运单号不能为空");
            return;
        }

        YdpScanModel scanWarehousing = new YdpScanModel();
        scanWarehousing.setShipID(shipId);
        scanWarehousing.setLoginAccount(AppDataManager.getInstance().getUser().phone);
        scanWarehousing.setUploadState(0);
        scanWarehousing.setExpProdType(expProdType);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        scanWarehousing.setUpdateTime(formatter.format(System.currentTimeMillis()));
        scanWarehousing.setUploadTime("");
        scanWarehousing.setCreateTime(formatter.format(System.currentTimeMillis()));

        scanWarehousing.setScanTime(formatter.format(System.currentTimeMillis()));
        scanWarehousing.setScanType(scanType);
        // Index 0 puts the newest scan first, matching the position-based delete in the adapter.
        displayList.add(0, scanWarehousing);
        scanAdapter.setData(displayList);
        receiveScanService.addOrUpdateModelByExp(scanWarehousing);



        // Clearing the field also makes the text watcher grey out the confirm button.
        barcodeInput.setText("");

        countText.setText("(" + displayList.size() + ")");

        // After an add, the list holds at least one item, so the header turns black here.
        if(displayList.size()>0) {
            titleText.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_black));
            countText.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_black));
        } else {
            titleText.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
            countText.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
        }

    }

    /**
     * Shared by the confirm button, the tap-to-rescan area and the two top-bar icons; it branches
     * on the view id.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_distribution_true:
                    // Typed input is trimmed and checked for special characters before the empty
                    // check. The duplicate logic below matches the scan paths, except that a
                    // recent uploaded match also clears the field.
                    shipId = barcodeInput.getText().toString().trim();
                    if(CheckUtils.isSpecialChar(shipId)){
                        YDPUIUtils.showToastSafe("不能输入特殊字符");
                        barcodeInput.requestFocus();
                        return;
                    }
                    if(shipId == null || shipId.equals("")) {
                        Toast.makeText(YDPDistributionActivity.this,"请输入运单号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    scanModels = receiveScanService.findByExprodType(loginUser.getPhone(), expProdType);
                    String dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    for (YdpScanModel warehousing : scanModels) {
                        if (warehousing.getShipID().equals(shipId)) {
                            if (warehousing.getUploadState() == 0) {
                                Toast.makeText(YDPDistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                barcodeInput.setText("");
                                warehousing.setCreateTime(dataTime);
                                receiveScanService.addOrUpdateModelByExp(warehousing);
                                return;
                            } else if (warehousing.getUploadState() == 1) {
                                long count = DateUtils.getDays(dataTime, warehousing.getUploadTime());
                                // Fewer than 3 days since upload blocks re-entry, as in the scan
                                // paths.
                                if (count < 3) {
                                    Toast.makeText(YDPDistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                    barcodeInput.setText("");
                                    return;
                                } else {
                                    receiveScanService.deleteByExpprod_type(loginUser.getPhone(), warehousing.getShipID(), expProdType);
                                }
                            }
                        }
                    }
                    saveScanRecord();
                    break;
                case R.id.fl_click_view:
                    switchCameraStatus();
                    break;

                case R.id.right:
                    //闪光
                    if(cameraOpen) {
                        scanTypeProvider.getCameraManager().flashHandlers();
                    }
                    break;
                case R.id.iv_right1:
                    //是否连续扫描
                    if  (continuousScan) {
                        continuousScan = false;
                        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan",continuousScan);
                        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_unshooting_icon);
                    } else {
                        continuousScan = true;
                        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan",continuousScan);
                        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_shooting_icon);
                    }
                    switchCameraStatus();
                    break ;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread because it changes the adapter and the TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        if (YDPUIUtils.notNull(cardItem)) {
            // "refreshlist" empties the on-screen list, and the count shows 0.
            if("refreshlist".equals(cardItem.getTitle())) {
                displayList.clear();
                scanAdapter.setData(displayList);
                countText.setText("(" + displayList.size() + ")");
            }
            // "refreshfragmentlist" empties the list too, but shows the count carried by the
            // event, so the number can differ from the rows shown.
            if("refreshfragmentlist".equals(cardItem.getTitle())) {
                int scanNum  = cardItem.getCount();
                displayList.clear();
                scanAdapter.setData(displayList);
                countText.setText("(" + scanNum + ")");
            }
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The continuous-scan preference is reset to off when the screen is destroyed, so the next
        // time the screen opens, init reads false unless something sets it in between.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan",false);

        receiveScanService = null;
        super.onDestroy();
    }


}
