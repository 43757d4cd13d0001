/*
 * Prints electronic waybills over Bluetooth. initView takes search data, order source, remarks,
 * order type and position from the intent, shows the Bluetooth status and hosts a
 * YDPWaitPrintListFragment built from those values. Tapping the status view opens device search
 * with code 17. onActivityResult saves the chosen device name under "blue_name" and shows it.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.manager.PrinterManager;
import com.prisalin.clddst.function.home.fragment.YDPWaitPrintListFragment;
import com.prisalin.common.ui.activity.BaseActivity;

/**蓝牙打印订单界面*/

public class YDPBatchPrintOrderActivity extends BaseActivity {

    /**
     * These are static, so each initView overwrites them for every instance. A position of -1
     * means none was passed.
     */
    public static String orderType;
    public static int position = -1;//条目位置


    private TextView bluetoothView;

    private String blueName;

    private YDPWaitPrintListFragment printListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_printorders);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("打印电子面单");
    }

    @Override
    protected void initView() {
        super.initView();
        String searchData = getIntent().getStringExtra("extra_detail_data");
        int orderSource = getIntent().getIntExtra("orderSource", 0);
        String finished = getIntent().getStringExtra("remarks");
        orderType = getIntent().getStringExtra("orderType");
        position = getIntent().getIntExtra("positions", -1);
        //蓝牙设备显示
        bluetoothView = (TextView) findViewById(R.id.tv_bluetooth);
        // With a connected device and a usable printer, the saved name is shown. Otherwise the
        // view is still made visible, but no name is set.
        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {//蓝牙连接成功并且打印机有效
            bluetoothView.setVisibility(View.VISIBLE);
            blueName = AppDataManager.getPublicSP().getString("blue_name" , "");
            bluetoothView.setText("已连接设备:" + blueName);
        } else {
            bluetoothView.setVisibility(View.VISIBLE);
        }
        bluetoothView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                startActivityForResult(intent,17);
            }
        });

        // The fragment receives the three intent values through its constructor and replaces
        // whatever is in fm_container.
        printListFragment = new YDPWaitPrintListFragment(searchData, orderSource, finished);
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_container, printListFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only runs when both the request code and the result code are 17. The device name is read
        // from the "name" extra.
        if (17 == resultCode && 17 == requestCode){
            //选择连接蓝牙设备
            blueName = data.getStringExtra("name");
            AppDataManager.getPublicSP().putString("blue_name" , blueName);
            bluetoothView.setText("已连接设备:" + blueName);
        }
    }


}
