/*
 * Listens for Bluetooth adapter state changes and link disconnects, and keeps the shared
 * BluetoothManager singleton in step with them. When the adapter turns off, it disconnects, clears
 * the device list, stops the manager and posts message 7 to the manager's handler. When the
 * adapter turns on, it starts a search. When the currently connected device drops, it disconnects
 * and posts the same message. A static timestamp drops any broadcast that arrives within one
 * second of the last handled on/off change.
 */
package com.prisalin.clddst.common.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 功能： 蓝牙状态变化、设备断开
 */
public class BluetoothChangeReceiver extends BroadcastReceiver
{
	/**
	 * Shared by every receiver instance because it is static; it is set only by a handled
	 * STATE_OFF or STATE_ON, never by a disconnect.
	 */
	private static long lastStateChangeTime = 0;
	private static final String TAG = BluetoothChangeReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		long nowTime = System.currentTimeMillis();
		// The one-second guard covers both actions, so a disconnect at t=5600 after an off event
		// at t=5000 (a gap of 600 ms) is dropped without any handling.
		if((nowTime - lastStateChangeTime) < 1000){
			return;
		}
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
		{
			BluetoothManager bluetoothManager = BluetoothManager.getInstance();
			BluetoothAdapter mAdapter = bluetoothManager.getBluetoothAdapter();
			// Only the final OFF and ON states act; transitional states fall through and leave the
			// timestamp unchanged, so they do not start a new one-second window.
			if (mAdapter.getState() == BluetoothAdapter.STATE_OFF)
			{
				LogUtils.i(TAG, "bluetooth off");
				lastStateChangeTime = nowTime;
				bluetoothManager.disConnectDevice();
				bluetoothManager.getDeviceInfoList().clear();
				bluetoothManager.stop();
				bluetoothManager.getHandler().obtainMessage(7).sendToTarget();
			} else if (mAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				LogUtils.i(TAG, "bluetooth on");
				bluetoothManager.startSearch();
				lastStateChangeTime = nowTime;
			}
		}
		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction()))
		{
			LogUtils.i(TAG, "bluetooth disconnect");
			BluetoothManager bluetoothManager = BluetoothManager.getInstance();
			BluetoothDevice disDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			BluetoothDevice bleDevice = bluetoothManager.getConnectedDevice();

			// With no device in the broadcast, or nothing connected in the manager, there is
			// nothing to compare, so the broadcast is ignored.
			if (disDevice == null || bleDevice == null){
				return;
			}
			LogUtils.i(TAG, "disconnected: " + disDevice.getAddress());
			LogUtils.i(TAG, "disconnected: " + bleDevice.getAddress());
			// Matching is done by address, so a disconnect from any other device leaves the
			// current connection alone.
			if (YDPStringUtils.equals(disDevice.getAddress(),bleDevice.getAddress())) {
				//匹配当前连接设备断开
				bluetoothManager.disConnectDevice();
				bluetoothManager.getHandler().obtainMessage(7).sendToTarget();
			}
		}

	}

}
