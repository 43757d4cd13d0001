/*
 * Searches for nearby Bluetooth devices, lists them, and connects to the one the user taps,
 * sending its name back to the caller on success. BluetoothManager is a shared instance: onResume
 * registers its broadcast receiver, hands it this screen's handler, and starts a search or asks to
 * turn Bluetooth on. The manager reports back through message codes 7 for a list update, 4 for a
 * connected device and 5 for a failure. The tapped device is kept in selectedDevice so the success
 * message can read its name.
 */
package com.prisalin.clddst.function.home.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.util.CallbackHandler;
import com.prisalin.clddst.function.home.adapter.DeviceListAdapter;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 类描述：搜索蓝牙设置页面
 */
public class YDPSearchBlueBoothActivity extends BaseActivity {


    private ListView deviceListView;
    private BluetoothManager bluetoothManager;
    private DeviceListAdapter deviceAdapter;
    private BluetoothManager.DeviceInfo selectedDevice;
    /**
     * Receives BluetoothManager's messages; it is handed to the manager again in initBluetooth on
     * every onResume.
     */
    @SuppressLint("HandlerLeak")
    private final CallbackHandler bluetoothHandler = new CallbackHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7: // 设备列表有更新
                    deviceAdapter.setData(bluetoothManager.getDeviceInfoList());
                    break;
                // On success, the device name goes back with result code 17 and the screen closes.
                // selectedDevice here is the device from the tap that started the connection.
                case 4: // 连接成功
                    hideDialog();
                    YDPUIUtils.showToastSafe("打印机连接成功");
                    Intent result = new Intent();
                    result.putExtra("name", selectedDevice.getDevice().getName());
                    setResult(17, result);
                    finish();
                    break;
                case 5: // 连接失败
                    hideDialog();
                    YDPUIUtils.showToastSafe("打印机连接失败");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_search_blue_booth);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("蓝牙设备设置");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView search = (TextView) findViewById(R.id.tv_search);
        deviceListView = (ListView) findViewById(R.id.lv_find);
        /**
         * 判断是否开启蓝牙
         */
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A disabled adapter only triggers a toast here; turning Bluetooth on is left to
        // initBluetooth and the search button.
        if (!bluetoothAdapter.isEnabled()) {
            YDPUIUtils.showToastSafe("蓝牙未开启，请打开蓝牙");
        }


        /**
         * 搜索蓝牙打印机
         */
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is emptied before each new search so results from the previous search
                // don't stay on screen.
                deviceAdapter.clear();
                deviceAdapter.notifyDataSetChanged();

                if (bluetoothManager.isBluetoothOpen()) {
                    YDPUIUtils.showToastSafe("搜索蓝牙打印机中");
                    bluetoothManager.startSearch();
                } else {
                    bluetoothManager.openBluetooth(YDPSearchBlueBoothActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bluetoothManager is still null on the first resume. On later resumes the receiver is
        // unregistered and the list cleared before initBluetooth registers the receiver again, so
        // registrations don't pile up.
        if (bluetoothManager != null) {
            bluetoothManager.cancelBluetoothBroadcast();
            if (deviceAdapter != null) {
                deviceAdapter.clear();
                deviceAdapter.notifyDataSetChanged();
            }
        }

        initBluetooth();
        initDeviceList();
    }

    /**
     * 初始化蓝牙信息
     */
    private void initBluetooth() {
        bluetoothManager = BluetoothManager.getInstance();
        bluetoothManager.initBluetoothBroadcast(getApplicationContext());
        bluetoothManager.initHandler(bluetoothHandler);
        if (bluetoothManager.isBluetoothOpen()) {
            bluetoothManager.startSearch();
        } else {
            bluetoothManager.openBluetooth(this);
        }
    }

    /**
     * 显示相关设备信息
     */
    private void initDeviceList() {
        // A new adapter is built on every resume and filled from the manager's current device
        // list; later code-7 messages refill this same adapter.
        deviceAdapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(deviceAdapter);
        deviceAdapter.setData(bluetoothManager.getDeviceInfoList());
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = deviceAdapter.getItem(position);
                if (YDPStringUtils.notNull(selectedDevice)) {
                    // Taps that YDPUIUtils.isFastDoubleClick(2500) flags as repeats are ignored,
                    // so one connection attempt is not started twice.
                    if (YDPUIUtils.isFastDoubleClick(2500)) {
                        return;
                    }
                    if (BluetoothManager.DeviceConnectStatus.ConnectSuccess == selectedDevice.getStatus()) {

                        YDPUIUtils.showToastSafe("打印机已经连接");
                        return;
                    }
                    // Devices with no name are not connected at all. Names are sorted into
                    // scanners, HPRT devices and everything else, in that order. The checks are
                    // case-sensitive substrings, except the four-digit rule, which needs the whole
                    // name to be digits: "1234" is a scanner, "12345" is not. A name containing
                    // "UR" counts as a scanner even if it also contains "HPRT".
                    if (YDPStringUtils.notNull(selectedDevice.getDevice()) && YDPStringUtils.notNull(selectedDevice.getDevice().getName())) {

                        //判断扫码枪--
                        if (selectedDevice.getDevice().getName().contains("RingScanner") ||
                                selectedDevice.getDevice().getName().contains("UR") ||
                                selectedDevice.getDevice().getName().contains("NETUM") ||
                                selectedDevice.getDevice().getName().matches("[0-9]{4}") ||
                                selectedDevice.getDevice().getName().contains("SEUIC")) {
                            bluetoothManager.connectRingScanner(selectedDevice);
                        } else if (selectedDevice.getDevice().getName().contains("HPRT")) {
                            bluetoothManager.connectedHprt(selectedDevice);
                        } else {
                            bluetoothManager.connectDevice(selectedDevice);
                        }
                        // The progress dialog stays up until message 4 or 5 hides it.
                        showDialog("正在连接打印机...");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        //注销广播
        if (YDPStringUtils.notNull(bluetoothManager)) {

            // Unregisters the receiver that initBluetooth registered, once the screen is being
            // destroyed.
            bluetoothManager.cancelBluetoothBroadcast();
        }
        super.onDestroy();
    }

}
