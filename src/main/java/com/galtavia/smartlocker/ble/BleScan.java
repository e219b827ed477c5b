/*
 * Runs Bluetooth LE scanning for bike locks on both the legacy scanner and the API 21 scanner, and
 * hands matching devices to one ScanCallbackListener. startLeScan stops any running scan and
 * timers, then starts a scan on a Timer thread after 400 ms. The shared mScanning flag marks a
 * scan as active and lets closeScan stop it only once. On the legacy path a two-minute timer
 * restarts the scan while it is still active. Results from either callback pass through onBleScan,
 * which forwards only devices whose name carries the bike prefix while no connection exists.
 */
package com.galtavia.smartlocker.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.belralio.dc.base.utils.LOG;
import com.galtavia.smartlocker.ble.util.BleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleScan {

	private final String TAG = BleScan.class.getSimpleName();

	private static final String STA_REG = "STA:";
	private static final String BIKE_REG = "bike:";
	private static final String staServiceUUID = "00006666-0000-1000-8000-00805f9b34fb";
	private static final String bikeServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
	private static final UUID[] serviceUuids = {UUID.fromString(bikeServiceUUID)};

	/**
	 * 1000 × 60 × 2 = 120000 ms, two minutes; armed only on the legacy path.
	 */
	private static final int SCAN_RESTART_TIME = 1000*60*2;

	private ScanCallbackListener onScanCallbackListener;

	interface ScanCallbackListener {
		void onBleData(BluetoothDevice device, String name, int rssi, long scanTime);
	}

	private AtomicBoolean mScanning = new AtomicBoolean(false);

	private LeScanCallback mLeScanCallback;
	private BleScanCallback mScanCallback;

	private BluetoothAdapter btAdapter;

	/**
	 * Holds a ScanSettings mode constant. The default 1 is SCAN_MODE_BALANCED, which still maps to
	 * low-power settings; only SCAN_MODE_LOW_LATENCY selects the high setting.
	 */
	private int scanMode = 1;

	BleScan(BluetoothAdapter mBluetoothAdapter) {
		this.btAdapter = mBluetoothAdapter;
	}


	private Timer timerScan;
	private ScanBleTask scanTask;
	//开启搜索
	void startLeScan() {
		cancelScanRestartTime();
		cancelScanTime();
		closeScan();
		timerScan = new Timer();
		scanTask = new ScanBleTask();
		timerScan.schedule(scanTask, 400);
	}


	void stopLeScan() {
		cancelScanRestartTime();
		cancelScanTime();
		closeScan();
	}

	private void closeScan() {
		// compareAndSet stops the scan once per start and does nothing when no scan is marked
		// active.
		if(mScanning.compareAndSet(true, false)){
			if(btAdapter != null){
				if(Build.VERSION.SDK_INT >= 21){
					if(mScanCallback != null && mScanCallback.callback != null && btAdapter.getBluetoothLeScanner() != null) {
						btAdapter.getBluetoothLeScanner().stopScan(mScanCallback.callback);
						btAdapter.getBluetoothLeScanner().flushPendingScanResults(mScanCallback.callback);
					}
				}else{
					if(mLeScanCallback != null){
						btAdapter.stopLeScan(mLeScanCallback);
					}
				}
			}
		}
	}

	/**
	 * Unlike stopLeScan, it also drops the listener and both callback objects. The next scan
	 * therefore builds fresh callbacks and reports to nobody until a listener is set again.
	 */
	void close() {
		cancelScanTime();
		cancelScanRestartTime();
		closeScan();
		onScanCallbackListener = null;
		mLeScanCallback = null;
		mScanCallback = null;
	}

	private class ScanBleTask extends TimerTask {
		@Override
		public void run() {
			LOG.D(TAG, "&&&&&&&&&&& btAdapter.startLeScan");
			if(btAdapter != null) {
				// The flag is set before the scanner is checked, so it reads true even when no API
				// 21 scanner is available and nothing starts.
				mScanning.set(true);
				if(Build.VERSION.SDK_INT >= 21){
					if(mScanCallback == null)
						mScanCallback = new BleScanCallback();
					if(btAdapter.getBluetoothLeScanner() != null) {
						ScanSettings mScanSettings;
						switch (scanMode){
							case ScanSettings.SCAN_MODE_LOW_POWER: //展现能耗最少的扫描模式，这是默认的模式。
								mScanSettings = getLowScanSetting();
								break;
							case ScanSettings.SCAN_MODE_BALANCED: //在扫描频率与能耗之间取得平衡。
								mScanSettings = getLowScanSetting();
								break;
							case ScanSettings.SCAN_MODE_LOW_LATENCY: //延迟最低的扫描模式，建议只在前台时使用。
								mScanSettings = getHighScanSetting();
								break;
							case ScanSettings.SCAN_MODE_OPPORTUNISTIC: //不主动扫描，只接收其他应用扫描到的结果。
								mScanSettings = getLowScanSetting();
								break;
							default:
								mScanSettings = getLowScanSetting();
								break;
						}
						// The filters limit results to devices advertising the bike service UUID.
						btAdapter.getBluetoothLeScanner().startScan(getScanFilters(),mScanSettings,mScanCallback.callback);
					}
				}else{
					if(mLeScanCallback == null)
						mLeScanCallback = new LeScanCallback();
					btAdapter.startLeScan(mLeScanCallback);
					// Only the legacy scan arms the restart timer.
					scanTimeOutReset();
				}
			}
		}
	}


	private Timer timerScanRestart;
	private ScanTimeRestartTask restartTask;
	private class ScanTimeRestartTask extends TimerTask {
		@Override
		public void run() {
			LOG.D(TAG, "scan restart : "+mScanning.get());
			// startLeScan cancels this task's own timer from inside the task, which Timer allows.
			// The new legacy scan then arms the next restart, so the cycle repeats every two
			// minutes until stopped.
			if(mScanning.get()){
				startLeScan();
			}
		}
	}

	private void cancelScanTime(){
		if(scanTask != null){
			scanTask.cancel();
			scanTask = null;
		}
		if(timerScan != null){
			timerScan.cancel();
			timerScan = null;
		}
	}

	private void cancelScanRestartTime(){
		if(restartTask != null){
			restartTask.cancel();
			restartTask = null;
		}
		if(timerScanRestart != null){
			timerScanRestart.cancel();
			timerScanRestart = null;
		}
	}

	private void scanTimeOutReset(){
		cancelScanRestartTime();
		timerScanRestart = new Timer();
		restartTask = new ScanTimeRestartTask();
		timerScanRestart.schedule(restartTask,SCAN_RESTART_TIME);
	}

	@TargetApi(21)
	private class BleScanCallback {
		private ScanCallback callback = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				long currentTime = System.currentTimeMillis();
				BluetoothDevice device = result.getDevice();
				int rssi = result.getRssi();
				ScanRecord scanRecord = result.getScanRecord();
				String scanData = "";
				if(scanRecord!= null) {
					scanData = scanRecord.getDeviceName();
				}
				onBleScan(device, scanData, rssi, currentTime);
			}
		};
	}

	private void onBleScan(BluetoothDevice device, String scanName, int rssi, long scanTime) {
		// Results are ignored while connected or after the scan is stopped, including results that
		// closeScan flushes after clearing the flag.
		if(!BleConfig.isConnected && mScanning.get()) {
			// The match uses the device's own name, but the prefix is removed from the advertised
			// name that is forwarded, which may be null on the legacy path.
			if (device.getName() != null && device.getName().contains(BIKE_REG)) {
				LOG.E(TAG, "name = " + scanName + " address = " + device.getAddress() + " rssi: " + rssi);
				if (scanName != null) {
					scanName = scanName.replace(BIKE_REG, "");
				}
				if (onScanCallbackListener != null) {
					onScanCallbackListener.onBleData(device,scanName,rssi,scanTime);
				}
			}
		}
	}

	private class LeScanCallback implements BluetoothAdapter.LeScanCallback {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			long currentTime = System.currentTimeMillis();
			String scanData = parseDevicename(scanRecord);
			onBleScan(device, scanData, rssi, currentTime);
		}

		/**
		 * Walks the advertisement as length, type and data structures and returns the text of the
		 * last local-name field (0x08 shortened, 0x09 complete), or null if there is none. For
		 * bytes 05 09 'b' 'i' 'k' 'e', the length is 5 and the name starts at index 2 and runs 4
		 * bytes, giving "bike"; the walk then moves to index 6. A zero length byte ends the walk,
		 * as does a structure reaching past the array.
		 */
		private String parseDevicename(byte[] adv) {
			if (adv == null)
				return null;
			String ret = null;
			int index = 0;
			int field = 0;
			while (index < adv.length && (field = adv[index] & 0xff) != 0x0) {
				if (index + field >= adv.length) {
					break;
				}
				// field 为长度字节，其后一个字节为 AD 类型
				int type = adv[index + 1] & 0xff;
				switch (type) {
					case 0x8:
					case 0x9:
						int start = index + 2;
						int length = field - 1;
						// Bytes are decoded with the platform default charset.
						ret = new String(extractBytes(adv, start, length));
					default:
						break;
				}
				index += field + 1;
			}

			return ret;
		}
		private byte[] extractBytes(byte[] source, int start, int length) {
			byte[] ret = new byte[length];
			System.arraycopy(source, start, ret, 0, length);
			return ret;
		}
	}

	void setScanMode(int mode) {
		this.scanMode = mode;
	}

	void setOnScanCallbackListener(ScanCallbackListener onScanCallbackListener) {
		this.onScanCallbackListener = onScanCallbackListener;
	}

	private List<ScanFilter> getScanFilters(){
		List<ScanFilter> filters = new ArrayList();
		if (serviceUuids.length > 0) {
			for (UUID serviceUuid : serviceUuids) {
				//Scan specified devices
				filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(serviceUuid)).build());
			}
		}
		return filters;
	}

	private ScanSettings getHighScanSetting(){
		return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
	}

	private ScanSettings getLowScanSetting(){
		return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
	}
}
