/*
 * Pickup scanning screen: waybill numbers come in three ways. They can be typed and confirmed,
 * read by the camera (onScanResult then handleScanInput), or read by a ring scanner
 * (ringScannerResult). Each path loads stored scan records for the user's phone and the product
 * type from the intent. An unuploaded duplicate only gets its create time refreshed. An uploaded
 * duplicate is rejected if uploaded under 3 days before, otherwise its row is deleted. Only then
 * does saveScanRecord store a new row and put it at the top of the list. The continuous-scan flag
 * lives in shared preferences under "is_open_cntinuous_scan" and is reset to false on destroy.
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
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.ui.widget.PromptDialog;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DistributionActivity
 * @Description: 揽件列表界面
 */
public class DistributionActivity extends BaseZBarHalfScanCurrentActivity
{
    private TextView countText;
    private EditText barcodeEdit;
    private String shipId;
    private ConfirmDialog dialog;
    private ListView listView;
    /**
     * Holds the last query result used for duplicate checks; reassigned on every input.
     */
    List<YdpScanModel> scanList;
    /**
     * Records scanned in this session, newest first; the count label shows its size.
     */
    private List<YdpScanModel> scanItems;
    private BaseListViewAdapter<YdpScanModel> adapter;
    /**
     * False while a delete confirmation dialog is open, so a second delete tap is ignored until OK
     * or cancel resets it.
     */
    private boolean deleteEnabled = true;
    private LoginUser user;
    private TextView labelText;
    private ReceiveScanService scanService;
    /**
     * Comes from the "expProdType" intent extra and must be present: initActionBar calls equals on
     * it. "10" selects the title and the 13-character cut in handleScanInput.
     */
    private String expProdType;
    /**
     * 扫描类型
     */
    private int scanType = 2;
    /**
     * true 连续扫描。false 单次扫描
     */
    private boolean continuousScan;

    @Override protected void init()
    {
        super.init();
        addResultView(R.layout.activity_distribution_new);
        scanService = new ReceiveScanService();
        user = UserManager.getInstance().getUser();
        expProdType = getIntent().getStringExtra("expProdType");
        // Default is single-scan when the preference has never been set.
        continuousScan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        if(expProdType.equals("10"))
        {
            setTopTitleAndLeftAndRight("星通速递取件");
        }
        else
        {
            setTopTitleAndLeftAndRight("其他快递取件");
        }
        //设置闪光灯和连续扫描
        mActionBarManager.setTopRightImage(R.drawable.homepage_flashoflight_icon);
        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_unshooting_icon);
        // Both top-right icons share clickListener, which dispatches on view id.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
        mActionBarManager.mTopRightImage1.setOnClickListener(clickListener);
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Registered here and unregistered in onDestroy; onEvent then runs on the main thread.
        EventBus.getDefault().register(this);
        scanItems = new ArrayList<>();
        Button confirmButton = (Button)findViewById(R.id.btn_distribution_true);
        FrameLayout flClickView = (FrameLayout)findViewById(R.id.fl_click_view);
        countText = (TextView)findViewById(R.id.tv_distribution_num);
        barcodeEdit = (EditText)findViewById(R.id.et_barcode);
        labelText = (TextView)findViewById(R.id.tv_lie);
        listView = (ListView)findViewById(R.id.lv_receive);
        barcodeEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any text change, including setText from the scan paths, shuts the camera in
                // single-scan mode and highlights the confirm button.
                if(!continuousScan)
                {
                    switchOffCamera();
                }
                confirmButton.setSelected(true);
                int color = ContextCompat.getColor(mContext, R.color.prisalin_text_new);
                confirmButton.setTextColor(color);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after onTextChanged, so clearing the field (as saveScanRecord does) first
                // highlights and then greys the button again.
                if("".equals(s.toString()))
                {
                    confirmButton.setSelected(false);
                    int color = ContextCompat.getColor(mContext, R.color.text_main_gray);
                    confirmButton.setTextColor(color);
                }
            }
        });
        barcodeEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // cameraOpen comes from the base class; it is flipped to false before the camera
                // is switched off.
                if(cameraOpen)
                {
                    //点击输入框，就关闭摄像头
                    cameraOpen = !cameraOpen;
                    switchOffCamera();
                }
            }
        });
        flClickView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        setupAdapter();
    }

    private void setupAdapter()
    {
        adapter = new BaseListViewAdapter<YdpScanModel>(DistributionActivity.this)
        {

            @Override
            protected int getLayoutRes()
            {
                return R.layout.mlistview;
            }


            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder)
            {
                // The position captured here is used as the index into scanItems inside the click
                // handlers, so the adapter data and scanItems must stay in the same order.
                TextView tvMailNo = (TextView)holder.findView(convertView, R.id.tv_exp_no);
                Button btnDelete = (Button)holder.findView(convertView, R.id.btn_delete);
                tvMailNo.setText(getItem(position).getShipID());
                btnDelete.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The button is disabled at once and re-enabled on every path that ends
                        // the attempt: blocked, confirmed or cancelled.
                        btnDelete.setClickable(false);
                        if(deleteEnabled)
                        {
                            // No stored row for this number and phone is treated the same as an
                            // uploaded row, and deletion is refused.
                            List<YdpScanModel> scanRecord = scanService.findByMailNo(scanItems.get(position).getShipID(), user.getPhone());
                            if(scanRecord.size() == 0)
                            {
                                new PromptDialog(mContext, "提示", scanItems.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                btnDelete.setClickable(true);
                                deleteEnabled = true;
                                return;
                            }
                            // Only the first matching row is checked; upload state 0 means not yet
                            // uploaded, so only such rows can be deleted.
                            if(scanRecord.get(0).getUploadState() != 0)
                            {
                                new PromptDialog(mContext, "提示", scanItems.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                btnDelete.setClickable(true);
                                deleteEnabled = true;
                            }
                            else
                            {
                                dialog = new ConfirmDialog(mContext);
                                dialog.setTitle("提示");
                                String text = "确定要删除运单(" + scanItems.get(position).getShipID() + ")的扫描信息吗？" + "\n";
                                dialog.setMessage(text);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setPositiveButton("确定", new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Deletes the stored row, then removes it from the list so
                                        // that list, adapter and count stay in step. Labels turn
                                        // black while rows remain and grey at zero.
                                        scanService.deleteScanOrder(scanItems.get(position).getShipID(),
                                            user.getPhone());
                                        scanItems.remove(position);
                                        adapter.setData(scanItems);
                                        dialog.dismiss();
                                        countText.setText("(" + scanItems.size() + ")");
                                        if(scanItems.size() > 0)
                                        {
                                            labelText.setTextColor(
                                                ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                            countText.setTextColor(
                                                ContextCompat.getColor(mContext, R.color.prisalin_text_black));
                                        }
                                        else
                                        {
                                            labelText.setTextColor(
                                                ContextCompat.getColor(mContext, R.color.text_main_gray));
                                            countText.setTextColor(
                                                ContextCompat.getColor(mContext, R.color.text_main_gray));
                                        }
                                        btnDelete.setClickable(true);
                                        deleteEnabled = true;
                                    }
                                });
                                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        dialog.dismiss();
                                        btnDelete.setClickable(true);
                                        deleteEnabled = true;
                                    }
                                });
                                dialog.show();
                                // Set after show so the guard holds until either dialog button
                                // resets it.
                                deleteEnabled = false;
                            }
                        }
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        adapter.setData(scanItems);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
        // The list height is the screen height in dp minus 444 dp, converted back to pixels. For
        // example, a 1920 px screen at density 3 is 640 dp, which leaves 196 dp, about 588 px.
        layoutParams.height = UIUtils.dip2px(this, UIUtils.px2dip(this, dm.heightPixels) - 444);
        listView.setLayoutParams(layoutParams);
    }

    // 按钮点击处理
    private final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View view)
        {
            switch(view.getId())
            {
                case R.id.right: // 闪光灯
                    // Flash is toggled only while the camera is open, since scanTypeProvider is used
                    // only in that state.
                    if(cameraOpen)
                    {
                        scanTypeProvider.getCameraManager().flashHandlers();
                    }
                    break;
                case R.id.fl_click_view: // 摄像头可点击按钮
                    switchCameraStatus();
                    break;
                case R.id.btn_distribution_true: // 界面上的确定按钮
                    // Special-character check runs before the empty check; both stop the save with
                    // a message.
                    shipId = barcodeEdit.getText().toString().trim();
                    if(CheckUtils.isSpecialChar(shipId))
                    {
                        UIUtils.showToastSafe("不能输入特殊字符");
                        barcodeEdit.requestFocus();
                        return;
                    }
                    if(shipId == null || shipId.equals(""))
                    {
                        Toast.makeText(DistributionActivity.this, "请输入运单号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Duplicate search covers only this user's records of the current product
                    // type, matched by exact ship id.
                    scanList = scanService.findByExprodType(user.getPhone(), expProdType);
                    String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    for(YdpScanModel record : scanList)
                    {
                        if(record.getShipID().equals(shipId))
                        {
                            // An unuploaded duplicate is not stored again: its create time is set
                            // to now and the same row is re-saved, and the field is cleared.
                            if(record.getUploadState() == 0)
                            {
                                Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                barcodeEdit.setText("");
                                record.setCreateTime(createTime);
                                scanService.addOrUpdateModelByExp(record);
                                return;
                            }
                            else if(record.getUploadState() == 1)
                            {
                                // getDays compares now with the upload time; below 3 counts as a
                                // recent upload and is rejected. Otherwise the old row is deleted
                                // and, after the loop, a new row is saved.
                                long deltaDays = DateUtils.getDays(createTime, record.getUploadTime());
                                if(deltaDays < 3)
                                {
                                    Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                    barcodeEdit.setText("");
                                    return;
                                }
                                else
                                {
                                    scanService.deleteByExpprod_type(user.getPhone(), record.getShipID(), expProdType);
                                }
                            }
                        }
                    }
                    saveScanRecord();
                    break;
                // Toggles the flag, persists it at once so onScanResult reads the new value, swaps
                // the icon, then switches the camera state.
                case R.id.iv_right1: // 连续扫描 true.连续 ， false.单次
                    if(continuousScan)
                    {
                        //关闭连续扫描
                        continuousScan = false;
                        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", continuousScan);
                        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_unshooting_icon);
                    }
                    else
                    {
                        //开启连续扫描
                        continuousScan = true;
                        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", continuousScan);
                        mActionBarManager.setTopRightImage1(R.drawable.scanacquisition_shooting_icon);
                    }
                    switchCameraStatus();
                    break;

                default:
                    break;
            }
        }
    };

    @Override protected void onScanResult(String result, boolean isUbx)
    {
        super.onScanResult(result, isUbx);
        // The flag is re-read from preferences rather than trusted from the field. In continuous
        // mode the camera keeps scanning; otherwise it is shut and scanning stops.
        continuousScan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        if(continuousScan)
        {
            //开启连续扫描
            continuousScanning();
        }
        else
        {
            switchOffCamera();
            setScanning(false);
        }
        // While the delete dialog is up, the scan result is dropped after the camera has been
        // handled.
        if(dialog != null && dialog.showing)
        {
            return;
        }
        handleScanInput(result);
    }

    private void handleScanInput(String result)
    {
        barcodeEdit.requestFocus();
        // Accepted only if it has no special characters, no Chinese characters and at most 30
        // characters. A rejected code shows a message and, in continuous mode, turns the camera
        // off.
        if(!CheckUtils.isSpecialChar(result) && result.length() <= 30 && !CheckUtils.checkChinese(result))
        {
            barcodeEdit.setText(result.trim());
        }
        else
        {
            UIUtils.showToastSafe("运单号不合法");
            boolean open_continuous_scan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
            if(open_continuous_scan)
            {
                switchOffCamera();
            }
            return;
        }
        // For product type "10" a code longer than 13 characters is cut to its first 13, e.g. a
        // 15-character read keeps characters 1 to 13.
        if(expProdType.equals("10") && (result.length() > 13))
        {
            shipId = result.substring(0, 13);
        }
        else
        {
            shipId = result;
        }
        if(!"".equals(shipId))
        {
            scanList = scanService.findByAll(user.getPhone());
            scanList = scanService.findByExprodType(user.getPhone(), expProdType);
            String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
            for(YdpScanModel record : scanList)
            {
                if(record.getShipID().equals(shipId))
                {
                    if(record.getUploadState() == 0)
                    {
                        Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                        barcodeEdit.setText("");
                        record.setCreateTime(createTime);
                        scanService.addOrUpdateModelByExp(record);
                        return;
                    }
                    else if(record.getUploadState() == 1)
                    {
                        // Same 3-day rule as the confirm path, but a recent duplicate leaves the
                        // scanned text in the field.
                        long deltaDays = DateUtils.getDays(createTime, record.getUploadTime());
                        if(deltaDays < 3)
                        {
                            Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            scanService.deleteByExpprod_type(user.getPhone(), record.getShipID(), expProdType);
                        }
                    }
                }
            }
            saveScanRecord();
        }
    }

    @Override
    public void ringScannerResult(String result)
    {
        // Ring-scanner input is ignored entirely while the delete dialog is open.
        if(dialog != null && dialog.showing)
        {
            return;
        }
        if(CheckUtils.checkBarCode(result))
        {
            barcodeEdit.setText(result.trim());
            // The number is shown in the field before the checks; the raw result, not a trimmed
            // one, becomes shipId.
            if("".equals(result))
            {
                return;
            }
            shipId = result;
            scanList = scanService.findByExprodType(user.getPhone(), expProdType);
            String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
            for(YdpScanModel record : scanList)
            {
                // Rules here differ from the manual path. A state-1 row is deleted and a new
                // record saved, except when it was uploaded less than 3 days before and its
                // scanType is 2, which is rejected. Deletion here is for this product type only,
                // as in the manual path.
                if(record.getShipID().equals(result))
                {
                    if(record.getUploadState() == 0)
                    {
                        Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                        barcodeEdit.setText("");
                        record.setCreateTime(createTime);
                        scanService.addOrUpdateModelByExp(record);
                        return;
                    }
                    else if(record.getUploadState() == 1)
                    {
                        long deltaDays = DateUtils.getDays(createTime, record.getUploadTime());
                        // Below 3 days, the ring-scanner path deletes the old row unless it was
                        // saved with scanType 2.
                        if(deltaDays < 3 && record.getScanType() != 2)
                        {
                            //只是删除上传以后三天内的非设备信息
                            scanService.deleteByExpprod_type(user.getPhone(), record.getShipID(), expProdType);
                        }
                        else if(deltaDays < 3 && record.getScanType() == 2)
                        {
                            //如果上传以后在三天内，并且是设备扫描信息，提示该运单已扫描。
                            Toast.makeText(DistributionActivity.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            scanService.deleteByExpprod_type(user.getPhone(), record.getShipID(), expProdType);
                        }
                    }
                }
            }
            // 保存到数据库
            saveScanRecord();
        }
        else
        {
            // An invalid code turns the camera off only in continuous mode, then shows a message.
            boolean open_continuous_scan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
            if(open_continuous_scan)
            {
                switchOffCamera();
            }
            UIUtils.showToastSafe("运单号不合法");
        }
    }

    /**
     * The camera is shut whenever the screen leaves the foreground.
     */
    @Override protected void onPause()
    {
        super.onPause();
        switchOffCamera();
    }

    private void saveScanRecord()
    {
        // A guard for all three input paths; nothing is saved for an empty number.
        if(StringUtils.isEmpty(shipId))
        {
            UIUtils.showToastSafe("运单号不能为空");
            return;
        }
        // A new row starts unuploaded (state 0) with an empty upload time; update, create and scan
        // times use the same format.
        YdpScanModel ydpScanModel = new YdpScanModel();
        ydpScanModel.setShipID(shipId);
        ydpScanModel.setLoginAccount(UserManager.getInstance().getUser().phone);
        ydpScanModel.setUploadState(0);
        ydpScanModel.setExpProdType(expProdType);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ydpScanModel.setUpdateTime(sdf.format(System.currentTimeMillis()));
        ydpScanModel.setUploadTime("");
        ydpScanModel.setCreateTime(sdf.format(System.currentTimeMillis()));
        ydpScanModel.setScanTime(sdf.format(System.currentTimeMillis()));
        ydpScanModel.setScanType(scanType);
        // Inserted at index 0 so the newest scan shows first; the adapter is refreshed before the
        // row is written.
        scanItems.add(0, ydpScanModel);
        adapter.setData(scanItems);
        // 保存数据库
        scanService.addOrUpdateModelByExp(ydpScanModel);
        // 清空输入框
        barcodeEdit.setText("");
        countText.setText("(" + scanItems.size() + ")");
        if(scanItems.size() > 0)
        {
            labelText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
            countText.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
        }
        else
        {
            labelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
            countText.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        }
    }

    /**
     * Both events clear only the in-memory list, not stored rows.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage eventInfo)
    {
        if(UIUtils.notNull(eventInfo))
        {
            if("refreshlist".equals(eventInfo.getTitle()))
            {
                scanItems.clear();
                adapter.setData(scanItems);
                countText.setText("(" + scanItems.size() + ")");
            }

            // After "refreshfragmentlist" the label shows the count sent in the event, while the
            // list itself is empty.
            if("refreshfragmentlist".equals(eventInfo.getTitle()))
            {
                int count = eventInfo.getCount();
                scanItems.clear();
                adapter.setData(scanItems);
                countText.setText("(" + count + ")");
            }
        }
    }

    @Override protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        // Resetting the preference makes the next visit start in single-scan mode.
        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        scanService = null;
        super.onDestroy();
    }
}
