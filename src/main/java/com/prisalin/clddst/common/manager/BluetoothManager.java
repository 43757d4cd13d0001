/*
 * Keeps one app-wide Bluetooth connection through a lazily created singleton. A broadcast receiver
 * fills a device list from discovery results whose names match fixed substrings, and callers then
 * connect a chosen DeviceInfo by one of three paths. connectDevice runs a ConnectThread whose
 * socket is handed to onConnected, which starts a ConnectedThread for write to use.
 * connectRingScanner connects on the caller's thread and starts a ReadThread that forwards text to
 * a separate scanner handler, and connectedHprt hands the device to the printer helper and reports
 * data to a listener. All paths share the deviceInfo field, the numeric state and the thread
 * fields, and state changes made through setState are posted to the CallbackHandler.
 */
package com.prisalin.clddst.common.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.example.bluetooth.prt.HprtHelper;
import com.example.bluetooth.prt.PrtConnector;
import com.prisalin.clddst.common.util.AsciiUtils;
import com.prisalin.clddst.common.util.CallbackHandler;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothManager {
    public static final String TAG = "BluetoothManager";
    /**
     * One UUID serves as the service record for outgoing sockets in ConnectThread and
     * connectRingScanner and for the listening socket in AcceptThread, so both ends of a
     * connection must use the same value.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * 设备连接状态
     */
    public enum DeviceConnectStatus {
        /**
         * The string codes "0", "1" and "2" are what getType and getDes match against.
         */
        UnConnect("0","未连接"),
        Connecting("1","正在连接"),
        ConnectSuccess("2","连接成功");

        private String mCode = "";
        private String mDes = "";

        DeviceConnectStatus(String code, String des) {
            this.mCode = code;
            this.mDes = des;
        }

        public String getCode() {
            return mCode;
        }

        public String getDes() {
            return mDes;
        }

        /**
         * Linear scan with TextUtils.equals, so a null or unknown code matches nothing and falls
         * back to UnConnect; for example "2" gives ConnectSuccess and "9" gives UnConnect.
         */
        public static DeviceConnectStatus getType(String code) {
            for (DeviceConnectStatus type : values()) {
                if (TextUtils.equals(type.getCode(), code)) {
                    return type;
                }
            }
            return UnConnect;
        }

        /**
         * Unlike getType, an unknown code yields an empty string rather than a default status.
         */
        public static String getDes(String code) {
            for (DeviceConnectStatus type : values()) {
                if (TextUtils.equals(type.getCode(), code)) {
                    return type.getDes();
                }
            }
            return "";
        }

    }

    /**
     * 设备信息
     */
    public class DeviceInfo {
        /**
         * 设备对象
         */
        private BluetoothDevice device;

        /**
         * 连接状态
         */
        private DeviceConnectStatus status;

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public DeviceConnectStatus getStatus() {
            return status;
        }

        /**
         * The same DeviceInfo object sits both in deviceInfoList and in the deviceInfo field, so a
         * status set through either is seen by getConnectedDeviceInfo.
         */
        public void setStatus(DeviceConnectStatus status) {
            this.status = status;
        }
    }

    /**
     * Guards cancelBluetoothBroadcast so that unregistering happens only after a matching
     * registration.
     */
    private boolean receiverRegistered;
    /**
     * BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth.
     */
    private BluetoothAdapter adapter;
    /**
     * 回调消息
     */
    private CallbackHandler handler = new CallbackHandler();
    /**
     * 设备集合
     */
    private List<DeviceInfo> deviceInfoList = new ArrayList<>();
    /**
     * 连接状态：0 未启动，1 就绪，2 正在连接，3 已连接
     */
    private int state;

    // 设备广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only discovery results are acted on; the discovery started and finished branches
            // below are received but do nothing.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    String name = device.getName();
                    // A name passes if it is non-empty and contains any listed substring, or is
                    // exactly four digits, because matches must cover the whole string: "1234"
                    // passes, "12345" fails unless it contains another listed substring.
                    if (!YDPStringUtils.isEmpty(name) && (name.contains("BTP") || name.contains("JLP") || name.contains("LPK130M") || name.contains("Dual") || name.contains("SNBC") || name.contains("L31") || name.contains("Hysoon")
                            || name.contains("WYH") || name.contains("QR380A") || name.contains("RingScanner")
                            || name.contains("UR") || name.contains("NETUM") || name.matches("[0-9]{4}") || name.contains("SEUIC") || name.contains("NYD") || name.contains("HM") || name.contains("HPRT"))) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setDevice(device);
                        deviceInfo.setStatus(DeviceConnectStatus.UnConnect);
                        // Devices are deduplicated by address, so a device reported more than once
                        // during discovery is added, and message 7 posted, only the first time.
                        if (!containsDevice(deviceInfoList, deviceInfo)) {
                            deviceInfoList.add(deviceInfo);
                            // 设备列表变化
                            handler.obtainMessage(7).sendToTarget();
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Any adapter state change, on or off, closes the scanner socket and resets a
                // scanner device to UnConnect.
                stopRingScanner();
            }
        }
    };
    /**
     * The current connection target. The connect methods set it, disConnectDevice, connectionLost
     * and stopRingScanner reset its status, and AcceptThread reads its device.
     */
    public DeviceInfo deviceInfo;
    private static BluetoothManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager; the state starts at 0, not
     * started.
     */
    private BluetoothManager() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = 0;
    }

    /**
     * Returns the live list rather than a copy. The receiver, which runs on the main thread when
     * registered without a scheduler, adds to it, so callers should read it on that thread.
     */
    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    /**
     * Replaces the default CallbackHandler; messages posted before this call go to the previous
     * handler.
     */
    public void initHandler(CallbackHandler handler) {
        this.handler = handler;
    }




    /**
     * Set by initBluetoothBroadcast; connectedHprt and cancelBluetoothBroadcast use it, so
     * initBluetoothBroadcast must run first.
     */
    private Context context;

    private PrtConnector prtConnector;//引入打印机库
    private HprtHelper hprtHelper;//打印标签

    /**
     * 初始化蓝牙广播
     */
    public void initBluetoothBroadcast(Context ctx) {
        // Registers on the application context so the receiver outlives the calling activity, and
        // cancelBluetoothBroadcast unregisters from that same context. The printer helpers used by
        // connectedHprt are created here.
        this.context = ctx;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        Log.d("blueLog","regist+");
        receiverRegistered = true;
        context.getApplicationContext().registerReceiver(receiver, filter);
        prtConnector = new PrtConnector(context);
        hprtHelper = HprtHelper.getHPRTHelper(context);
    }

    /**
     * 取消蓝牙广播
     */
    public void cancelBluetoothBroadcast() {
        // Calling this twice, or before initBluetoothBroadcast, does nothing because of the flag
        // and context checks.
        if (receiver != null && context != null && receiverRegistered) {
            Log.d("blueLog","unregist-");
            context.getApplicationContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * 获取单例实例
     */
    public static synchronized BluetoothManager getInstance() {
        // The whole method is synchronized, so only the first caller creates the instance and
        // every later caller gets the same one.
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives message 100 carrying scanned text; ReadThread uses it without a null check, so
     * initRingScanner must be called before connectRingScanner.
     */
    private CallbackHandler ringScannerHandler;

    /**
     * 初始化扫描枪
     */
    public void initRingScanner(CallbackHandler ringScannerHandler) {
        this.ringScannerHandler = ringScannerHandler;
    }

    /**
     * Socket and stream for the scanner connection, kept apart from ConnectedThread;
     * closeRingScanner closes them but leaves the fields set.
     */
    private BluetoothSocket ringSocket;
    private InputStream ringInputStream;
    /**
     * Checked by ReadThread on every loop; startRingScanner sets it, and ReadThread clears it
     * after a failed read.
     */
    private boolean scannerRunning = false;
    /**
     * Volatile so that a running ReadThread sees when connectRingScanner replaces it, leaves its
     * loop, and stops touching the shared stream.
     */
    private volatile ReadThread readThread;

    /**
     * Polls the scanner stream on its own thread and forwards each read as one message; interval
     * is the pause in milliseconds after each read that returned data.
     */
    class ReadThread extends Thread {
        private int interval = 50;
        public String data;

        public ReadThread(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            // The loop stops on the first exception: if this is still the current read thread, the
            // flag is cleared and the stream is closed and nulled.
            while (scannerRunning && readThread == this) {
                try {
                    //判断输入流是否存在
                    if(ringInputStream!=null){
                        // A fresh buffer on each pass; read blocks until at least one byte arrives
                        // and returns the byte count, or -1 at end of stream.
                        byte[] buffer = new byte[1024] ;
                        int num = ringInputStream.read(buffer);
                        Log.e(TAG,String.valueOf(num));
                        String text = new String(buffer) ;
                        if((!text.equals(""))&&-1!=num){
                            // Keeps the first num minus one characters, dropping the last received
                            // byte; for example, a 7-byte read of "ABC123" plus one trailing byte
                            // yields "ABC123".
                            data = text.substring(0,num- 1);
                            Log.e(TAG,text+" data:"+data);
                            Log.e(TAG,"data:"+ data);
                            // The text goes to the scanner handler, not to the main
                            // CallbackHandler.
                            Message msg = ringScannerHandler.obtainMessage(100);
                            msg.obj = data;
                            ringScannerHandler.sendMessage(msg);
                        }
                        // Runs only after a read, so the pause follows each batch of data.
                        Thread.sleep(interval);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A replaced thread leaves at once, because the stream field now belongs to
                    // the newer connection.
                    if (readThread != this) {
                        break;
                    }
                    // Clearing the flag ends the loop after this pass; the stream is then closed
                    // and nulled so a later pass cannot read it.
                    scannerRunning = false;
                    try {
                        //关闭对应的输入流
                        if(ringInputStream!=null){
                            ringInputStream.close();
                            ringInputStream = null;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 释放扫描枪相关资源
     */
    public void closeRingScanner() {
        // Closing the socket makes a read blocked in ReadThread throw, which sends that thread
        // into its cleanup path; scannerRunning itself is left unchanged.
        if (ringSocket != null) {
            try {
                ringSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (ringInputStream != null) {
            try {
                ringInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接到蓝牙扫描枪
     *
     * @param deviceInfo 设备信息
     */
    public void connectRingScanner(DeviceInfo deviceInfo) {
        // Stops every other connection path (connect, connected and accept threads, discovery and
        // the current device) before opening the scanner socket.
        if (deviceInfo == null) {
            return;
        }
        //释放扫描枪相关资源
        closeRingScanner();

        //关闭蓝牙连接线程
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        //关闭已连接的线程
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        //关闭接收线程
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        //取消设备搜索
        cancelSearch();

        //断开设备连接
        disConnectDevice();

        // The device is marked ConnectSuccess before the socket exists because getConnectedDevice
        // finds it by scanning deviceInfoList for that status, so the argument must be an entry of
        // that list.
        if (deviceInfo != null) {
            this.deviceInfo = deviceInfo;
            this.deviceInfo.setStatus(DeviceConnectStatus.ConnectSuccess);
            handler.obtainMessage(7).sendToTarget();
            Message msg = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("device_name", deviceInfo.getDevice().getName());
            msg.setData(bundle);

            BluetoothDevice device = getConnectedDevice();
            String address = device.getAddress();
            BluetoothDevice remoteDevice = adapter.getRemoteDevice(address);
            try {
                ringSocket = remoteDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                if (ringSocket != null) {
                    // connect blocks the calling thread until the link is up or fails with
                    // IOException, which lands in connectionLost below.
                    ringSocket.connect();



                    // A new ReadThread replaces readThread, which makes any older reader leave its
                    // loop.
                    if ( ringSocket.getInputStream()!=null) {
                        ringInputStream = ringSocket.getInputStream();
                        scannerRunning = true;
                        readThread = new ReadThread(50);
                        readThread.start();
                    }
                }
                // Message 4 with device_name is sent only after the connect succeeds; message 7
                // was already posted above.
                handler.sendMessage(msg);
                // The state stays at 2 rather than 3, so write returns -1 for a scanner connection
                // and scanner data flows only through ReadThread.
                setState(2);
            } catch (IOException e) {
                e.printStackTrace();
                connectionLost();
            }
        }
    }

    private ConnectThread connectThread;
    private AcceptThread acceptThread;

    /**
     * 线程开启
     */
    public synchronized void start() {
        // Ends any outgoing or active connection, starts listening for incoming ones if no
        // AcceptThread exists, and reports state 1.
        LogUtils.i(TAG, "start");

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }

        setState(1);
    }

    /**
     * 设备连接成功对应的处理
     *
     * @param socket 蓝牙socket信息
     * @param device 蓝牙设备信息
     */
    private synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device) {
        // Shared by a successful ConnectThread and by AcceptThread. It ends every other connection
        // thread, reports the device, sets state 3 and starts a ConnectedThread for the socket.
        LogUtils.i(TAG, "connected device");

        //释放扫描枪相关资源，因为可能当前连接的是扫描枪
        closeRingScanner();

        //移除蓝牙连接线程
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        //移除已连接线程
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        //移除监听线程
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        if (device != null) {
            // The status is set on the deviceInfo field, not derived from the device argument, so
            // deviceInfo must be non-null on both paths.
            deviceInfo.setStatus(DeviceConnectStatus.ConnectSuccess);

            handler.obtainMessage(7).sendToTarget();
            Message msg = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("device_name", device.getName());
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        // onConnected and write both hold the manager's lock, so write never sees state 3 paired
        // with an old or null connectedThread.
        setState(3);

        // ConnectedThread.run only logs; the thread exists to own the socket and streams that
        // write uses.
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
    }

    /**
     * 连接到蓝牙设备
     *
     * @param deviceInfo 设备信息
     */
    public synchronized void connectDevice(DeviceInfo deviceInfo) {
        // A null argument returns at once, before any search is cancelled or connection dropped.
        if (deviceInfo == null) {
            return;
        }

        //取消设备搜索
        cancelSearch();

        //断开设备连接
        disConnectDevice();

        if (deviceInfo != null) {
            this.deviceInfo = deviceInfo;
            // Connecting is posted at once through message 7; ConnectSuccess follows in
            // onConnected, or UnConnect in connectionLost.
            this.deviceInfo.setStatus(DeviceConnectStatus.Connecting);
            handler.obtainMessage(7).sendToTarget();
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }

            connectThread = new ConnectThread(this.deviceInfo.getDevice());

            if (connectedThread != null) {
                connectedThread.cancel();
                connectedThread = null;
            }

            // State 2 is set before the thread starts, so a fast failure in ConnectThread cannot
            // be overwritten by this call.
            setState(2);

            if (connectThread != null) {
                connectThread.start();
            }
        }
    }

    /**
     * 断开指定设备
     */
    public synchronized void disConnectDevice() {
        // Any IOException skips the remaining closes: if the socket close throws, neither stream
        // is closed. The connectedThread field itself is kept.
        try {
            if(deviceInfo!=null){
                LogUtils.i(TAG, "disconnected device :" + deviceInfo.getDevice().getAddress());
                deviceInfo.setStatus(DeviceConnectStatus.UnConnect);
            }
            if(connectedThread!=null){
                connectedThread.socket.close();
                connectedThread.outStream.close();
                connectedThread.inStream.close();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "disconnected device error", e);
        }
        // Scanner resources are closed as well, and the state drops to 1, ready, not 0.
        closeRingScanner();
        setState(1);
    }

    /**
     * 线程停止
     */
    public synchronized void stop() {
        // Cancels all three connection threads and reports state 0; unlike disConnectDevice it
        // leaves the scanner socket and the device status unchanged.
        LogUtils.d(TAG, "stop");

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        setState(0);
    }

    /**
     * 写数据
     *
     * @param out 需要写入的数据
     * @return 是否写入成功标识
     */
    public int write(byte[] out) {
        // Returns 0 on success and -1 otherwise. The state and thread are read under the lock, but
        // the write runs outside it so a slow write does not block the synchronized methods.
        ConnectedThread r;
        synchronized (this) {
            if (state != 3) {
                return -1;
            }
            r = connectedThread;
        }
        try {
            // outStream is null when ConnectedThread failed to obtain it; that case falls through
            // to -1.
            if (r.outStream != null) {
                r.outStream.write(out);
                return 0;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "write error", e);
        }

        return -1;
    }

    /**
     * 连接失败后的处理
     */
    private void connectionLost() {
        // Not synchronized itself; ConnectThread calls it inside a block that holds the manager's
        // lock.
        if (deviceInfo != null) {
            deviceInfo.setStatus(DeviceConnectStatus.UnConnect);
        }

        handler.obtainMessage(7).sendToTarget();

        // 将连接丢失写入界面
        handler.obtainMessage(5).sendToTarget();
        setState(0);
    }

    /**
     * 设置当前连接状态
     *
     * @param state 需要设置的状态
     */
    private synchronized void setState(int state) {
        // Message 1 carries the new state in arg1 and is posted even when the value does not
        // change.
        LogUtils.d(TAG, "setState() " + this.state + " -> " + state);
        this.state = state;
        // 返回Activity给Handler是新的状态
        handler.obtainMessage(1, state, 0).sendToTarget();
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * result arrives with request code 1.
     */
    public void openBluetooth(Context context) {
        WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (mWeakReference.get() != null) {
            ((Activity) mWeakReference.get()).startActivityForResult(enableIntent, 1);
        }
    }

    public boolean isBluetoothOpen() {
        if (adapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the list but keeps the currently connected device in it so it stays listed; results
     * arrive later through the receiver, since startDiscovery returns at once.
     */
    public void startSearch() {
        cancelSearch();
        deviceInfoList.clear();
        if (deviceInfo != null && deviceInfo.getStatus() == DeviceConnectStatus.ConnectSuccess) {
            deviceInfoList.add(deviceInfo);
        }
        adapter.startDiscovery();
    }

    /**
     * Called before every connect, since connecting through a socket while discovery runs slows
     * the link.
     */
    public void cancelSearch() {
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * Devices match by address only, so two DeviceInfo objects for the same hardware count as one;
     * every entry must have a non-null device.
     */
    private boolean containsDevice(List<DeviceInfo> deviceInfoList, DeviceInfo deviceInfo) {
        for (DeviceInfo info : deviceInfoList) {
            if (TextUtils.equals(info.getDevice().getAddress(), deviceInfo.getDevice().getAddress())) {
                return true;
            }
        }
        return false;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public CallbackHandler getHandler() {
        return handler;
    }

    /**
     * Returns the first ConnectSuccess entry in list order; a deviceInfo that was never added to
     * the list is not found.
     */
    public DeviceInfo getConnectedDeviceInfo() {
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.getStatus() == DeviceConnectStatus.ConnectSuccess) {
                return deviceInfo;
            }
        }
        return null;
    }

    public BluetoothDevice getConnectedDevice() {
        DeviceInfo deviceInfo = getConnectedDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getDevice();
        }
        return null;
    }

    public ConnectedThread getConnectedThread() {
        return connectedThread;
    }

    /**
     * 判断是否有连接的蓝牙设备
     *
     * @return true: 有,false：没有
     */
    public boolean isConnectedDevice() {
        // Turning Bluetooth off makes this false even while a list entry still reads
        // ConnectSuccess.
        if (!isBluetoothOpen()) {
            return false;
        }
        if (getConnectedDeviceInfo() != null) {
            return true;
        }
        return false;
    }

    /**
     * 开启扫描枪扫描
     */
    public void startRingScanner() {
        // Only sets the flag; it starts no ReadThread, so reading resumes only if one is still
        // looping.
        scannerRunning = true;
        LogUtils.d("scanner", "status:" + scannerRunning);
    }

    /**
     * 停止扫描枪扫描
     */
    public void stopRingScanner() {
        //释放扫描枪相关资源
        closeRingScanner();

        // The status and state are reset only when the current device's name marks it as a
        // scanner, so other devices keep their status here.
        if (deviceInfo != null && deviceInfo.getDevice() != null && !YDPStringUtils.isEmpty(deviceInfo.getDevice().getName())) {
            if (checkRingScanner()) {
                LogUtils.i(TAG, "disconnected device :" + deviceInfo.getDevice().getAddress());
                deviceInfo.setStatus(DeviceConnectStatus.UnConnect);
                setState(1);
            }
        }
        LogUtils.d("scanner", "status:" + scannerRunning);
    }

    /**
     * Requires deviceInfo, its device and the device name to be non-null, which stopRingScanner
     * checks first; the substrings are a subset of the receiver's name filter.
     */
    public boolean checkRingScanner() {
        return deviceInfo.getDevice().getName().contains("RingScanner")
                || deviceInfo.getDevice().getName().contains("UR")
                || deviceInfo.getDevice().getName().contains("NETUM")
                || deviceInfo.getDevice().getName().matches("[0-9]{4}")
                || deviceInfo.getDevice().getName().contains("SEUIC");
    }


    /**
     * Receives printer data as text, and an empty string when the connection fails.
     */
    private OnHtrpSuccessListener htrpSuccessListener;

    /**连接打印机并接收其返回的数据*/
    public void connectedHprt(final DeviceInfo deviceInfo){

        //判断手机是否支持ble
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // The feature check only logs; the connection proceeds either way.
            LogUtils.i("ble","支持");
        }else{
            LogUtils.i("ble","不支持");
        }

        if (deviceInfo == null) {
            return;
        }
        //取消设备搜索
        cancelSearch();
        //断开设备连接
        disConnectDevice();
        if (deviceInfo != null) {
            this.deviceInfo = deviceInfo;
            this.deviceInfo.setStatus(DeviceConnectStatus.Connecting);

            // The device is kept in a final local so the callbacks below report the device chosen
            // here, even if deviceInfo is later replaced.
            final BluetoothDevice device = deviceInfo.getDevice();
            hprtHelper.setDevice(device);
            System.out.println("点击连接");
            setState(2);

            // The helper's previous connection is dropped before connecting, and the empty
            // callback means completion is not awaited.
            hprtHelper.disconnect(new HprtHelper.DisconnectCallback() {
                @Override
                public void succeed() {
                }
            });

            hprtHelper.buleconnect(prtConnector, context, new HprtHelper.ConnectCallback() {
                @Override
                public void succeed() {
                    // Success sets ConnectSuccess and posts messages 7 and 4, but the state stays
                    // 2, so write refuses this connection too.
                    if (device != null) {
                        BluetoothManager.this.deviceInfo.setStatus(DeviceConnectStatus.ConnectSuccess);

                        handler.obtainMessage(7).sendToTarget();
                        Message msg = handler.obtainMessage(4);
                        Bundle bundle = new Bundle();
                        bundle.putString("device_name", device.getName());
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                        setState(2);

                    }

                    // Pauses the callback's thread for 500 ms before subscribing to incoming data.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    hprtHelper.getGattData(new HprtHelper.GattDataCallback() {

                        @Override
                        public void getdata(byte[] data) {
                            // Received bytes are turned into text by AsciiUtils.byteASCIIstr and
                            // passed on only if a listener is set.
                            String barcode = AsciiUtils.byteASCIIstr(data);
                            if(htrpSuccessListener!=null){
                                LogUtils.i("lister","true");
                                htrpSuccessListener.OnHtrpSuccess(barcode);
                            }

                        }
                    });

                }

                @Override
                public void failure() {
                    // Failure goes to the same listener as an empty string, and deviceInfo stays
                    // Connecting with state 2.
                    if(htrpSuccessListener!=null){
                        htrpSuccessListener.OnHtrpSuccess("");
                    }
                }
            });

        }
    }

    /**
     * Only one listener is held; a new call replaces the old one.
     */
    public void setOnHtrpSuccessLister(OnHtrpSuccessListener lister){
        this.htrpSuccessListener = lister;
    }


    public interface OnHtrpSuccessListener{
        void OnHtrpSuccess(String barcode);
    }


    /**
     * 连接线程
     */
    public class ConnectThread extends Thread {
        /**
         * Opens an outgoing socket on its own thread so connect's blocking does not stall the
         * caller; the socket is null if creation failed.
         */
        private final BluetoothDevice device;
        public final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice d) {
            LogUtils.i(TAG, "create connect thread");

            device = d;
            BluetoothSocket s = null;
            try {
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                LogUtils.e(TAG, "create() failed", e);
            }
            socket = s;
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "run connect thread");
            setName("ConnectThread");
            try {
                // Blocks until connected; cancel closes the socket, which makes this call throw.
                socket.connect();
            } catch (IOException e) {
                // A failed connect reports the loss unless a newer connect attempt has replaced
                // this thread, then closes the socket and ends the thread without calling
                // onConnected.
                synchronized (BluetoothManager.this) {
                    if (connectThread == null || connectThread == this) {
                        connectionLost();
                    }
                }
                LogUtils.i(TAG, "run connect thread connect failed");
                try {
                    socket.close();
                } catch (IOException ex) {
                    LogUtils.e(TAG, "close connect", ex);
                }
                return;
            }

            // If a newer ConnectThread has replaced this one, it returns without calling
            // onConnected. Otherwise it clears the field first, so onConnected's cancel does not
            // close the socket that has just connected.
            synchronized (BluetoothManager.this) {
                if (connectThread != null && connectThread != this) {
                    return;
                }
                connectThread = null;
            }

            onConnected(socket, device);
        }

        /**
         * Closing the socket is the only way to stop a blocked connect.
         */
        public void cancel() {
            try {
                LogUtils.i(TAG, "cancel connect thread");
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close connect failed", e);
            }
        }
    }

    private ConnectedThread connectedThread;

    /**
     * 已连接线程
     */
    public class ConnectedThread extends Thread {
        /**
         * Owns the socket of an established link; its streams are fetched once in the constructor
         * and are null if that fails.
         */
        private final BluetoothSocket socket;
        private final InputStream inStream;
        private final OutputStream outStream;

        public BluetoothSocket getSocket() {
            return socket;
        }

        public InputStream getInStream() {
            return inStream;
        }

        public OutputStream getOutStream() {
            return outStream;
        }

        public ConnectedThread(BluetoothSocket s) {
            LogUtils.i(TAG, "create connected thread");
            socket = s;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                LogUtils.e(TAG, "temp sockets not created", e);
            }
            inStream = tmpIn;
            outStream = tmpOut;
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "run connected thread");
        }

        // 关闭套接字
        public void cancel() {
            try {
                LogUtils.i(TAG, "cancel connected thread");
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * 接收线程
     */
    public class AcceptThread extends Thread {
        /**
         * Listens for incoming connections under the shared UUID; the server socket is null if
         * listening could not start.
         */
        private final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            BluetoothServerSocket tmp = null;
            // 创建一个侦听服务器套接字
            try {
                LogUtils.i(TAG, "create accept thread");
                tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothManager", SPP_UUID);
            } catch (IOException e) {
                LogUtils.e(TAG, "listen() failed", e);
            }
            serverSocket = tmp;
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "run accept thread");
            setName("AcceptThread");

            BluetoothSocket socket = null;
            // Loops until some path reaches state 3; onConnected sets that state and closes this
            // server socket, so at most one accepted connection is handed on.
            while (state != 3) {
                try {
                    // Accept() 将返回一个连接，调用成功或异常之后再阻塞
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // cancel closes the server socket and the thread ends, which is how stop and
                    // onConnected halt it.
                    LogUtils.e(TAG, "socket accept error", e);
                    cancel();
                    return;
                }

                // found
                if (socket != null) {
                    synchronized (BluetoothManager.this) {
                        // Sockets arriving in state 0 or 3 are closed. In state 1 or 2 the link is
                        // handed to onConnected with deviceInfo's device, not the socket's remote
                        // device, so deviceInfo must be set first.
                        switch (state) {
                            case 0:
                            case 3:
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    LogUtils.e(TAG, "connect close failed", e);
                                }
                                break;
                            case 2:
                            case 1:
                                BluetoothDevice device = deviceInfo.getDevice();
                                onConnected(socket, device);
                                break;
                        }
                    }
                }
            }
            LogUtils.i(TAG, "stop accept thread");
        }

        /**
         * 关闭套接字
         */
        public void cancel() {
            LogUtils.i(TAG, "cancel accept thread");
            try {
                serverSocket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close failed", e);
            }
        }
    }
}
