/*
 * Turns notifications from a lock over Bluetooth into events for two audiences: remote
 * IRemoteCallback clients in the shared RemoteCallbackList, and one in-process
 * ReadCompleteListener. dealPkg is the entry point. It routes record chunks to a reassembly buffer
 * and verified command packets to per-command handlers. Those handlers update the global BleConfig
 * open and rent flags and report success or errors. Every broadcast method wraps its
 * beginBroadcast and finishBroadcast pair in one ReentrantLock, because a RemoteCallbackList
 * allows only one broadcast at a time.
 */
package com.galtavia.smartlocker.ble;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.base.utils.LOG;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.ble.util.BleConfig;
import com.galtavia.smartlocker.ble.util.Decoder;
import com.galtavia.smartlocker.ble.util.VerifyUtil;

import java.text.DecimalFormat;
import java.util.concurrent.locks.ReentrantLock;

public class BleRead {

	private static final String TAG = BleRead.class.getSimpleName();

	/**
	 * Reassembly buffer for a multi-chunk record; reset to empty after each complete, empty or
	 * failed record.
	 */
	private byte[] data46 = new byte[0];
	/**
	 * Hex text of the last record chunk handled, kept so that an immediately repeated identical
	 * chunk can be dropped.
	 */
	private String item46 = "";

	private RemoteCallbackList<IRemoteCallback> mCallbacks ;
	private BluetoothDevice currentDevice;
	private ReentrantLock lock = new ReentrantLock();

	private ReadCompleteListener readCompleteListener;

	/**
	 * Receives parsed results in-process alongside the remote broadcasts; only one listener is
	 * held, and each call is skipped while it is null.
	 */
	interface ReadCompleteListener {
		void openBikeHandle(boolean success);

		void closeBikeHandle();

		void readRecordHandle(boolean success, BikeRecordBean bean);

		void readRecordEmpty();
	}

	BleRead(RemoteCallbackList<IRemoteCallback> mCallbacks) {
		this.mCallbacks = mCallbacks;
	}

	/**
	 * Record chunks on channels 3 and 4 skip packet verification, since a record is verified only
	 * once it is reassembled. On other channels a packet failing verifyPkg is dropped with no
	 * callback. A verified packet is dispatched on its command byte: 0x41 only on channel 1, 0x42
	 * only on channel 2, 0x50 from any channel, and anything else is reported as an error.
	 */
	public void dealPkg(int charVal, byte[] data) {
		if(charVal == 3 || charVal == 4) {
			getRecordHandle(data);
		} else if(VerifyUtil.verifyPkg(data)) {
			byte[] trueData = VerifyUtil.verifyData(data);
			int cmd = VerifyUtil.verfiyCmd(data);
			LOG.E(TAG, "cmd:"+charVal+" bCmd:"+cmd);
			if(charVal == 1 && cmd == 0x41) {
				getBikeHandle(trueData);
			} else if(charVal == 2 && cmd == 0x42) {
				openBikeHandle(trueData);
			} else if(cmd == 0x50) {
				closeBikeHandle(trueData);
			} else {
				broadcastCmdError(cmd,"Unknown Error");
			}
		}
	}

	/**
	 * 解析搜索单车返回的数据
	 */
	private void getBikeHandle(byte[] data) {
		// A search reply must be exactly 11 payload bytes with a zero status byte first; otherwise
		// the failure is reported under command 0x41 with the text from verifyError.
		if(data != null && data.length == 11 && data[0] == 0) {
			String bid = Decoder.byte2HexStr(Decoder.byteCut(data,1,2));
			String code = Decoder.byte2HexStr(Decoder.byteCut(data,4,4));
			byte[] btba = Decoder.byteCut(data,8,2);
			String battery = "";
			if(btba != null) {
				// Battery is little-endian, with btba[1] written before btba[0], read as hex and
				// divided by 100. Bytes 0x10, 0x0E give "0E10" = 3600, formatted as 36.00.
				Integer integer = Integer.parseInt(Decoder.byte2HexStr(btba[1])+Decoder.byte2HexStr(btba[0]),16);
				DecimalFormat df=new DecimalFormat("0.00");
				battery = df.format(integer.intValue()/100f) ;
			}
			String bname = "";
			if(currentDevice != null){
				bname = StringUtils.getBikeName(currentDevice.getName());
			}
			broadcastGetBike(bid,code,bname,battery);
		} else {
			LOG.E(TAG, "error:" + Decoder.byte2HexStr(data));
			broadcastCmdError(0x41,VerifyUtil.verifyError((byte)0x41,data));
		}
	}

	/**
	 * 解析开车返回的数据
	 */
	private void openBikeHandle(byte[] data) {
		// Success is a one-byte payload equal to zero; remote clients are told before the local
		// listener, on success and on failure alike.
		if(data != null && data.length == 1 && data[0] == 0) {
			BleConfig.open = true;
			broadcastCmdReply(0x42);
			if(readCompleteListener != null) {
				readCompleteListener.openBikeHandle(true);
			}
		} else {
			LOG.E(TAG, "error:" + Decoder.byte2HexStr(data));
			broadcastCmdError(0x42,VerifyUtil.verifyError((byte)0x42,data));
			if(readCompleteListener != null) {
				readCompleteListener.openBikeHandle(false);
			}
		}
	}

	/**
	 * 解析上锁成功返回的数据
	 */
	private void closeBikeHandle(byte[] data) {
		// The payload is not inspected: any verified 0x50 packet clears both global flags.
		BleConfig.open = false;
		BleConfig.rent = false;
		if(readCompleteListener != null) {
			readCompleteListener.closeBikeHandle();
		}
	}

	/**
	 * A chunk that verifyRecord accepts starts a new record, or reports that there is none; any
	 * other chunk is appended. Once 75 or more bytes are held, the first 75 are verified and
	 * parsed into a BikeRecordBean. That bean goes to the listener only, not to remote clients.
	 */
	private void getRecordHandle(byte[] data) {
		String re_hex = Decoder.byte2HexStr(data);
		// An identical chunk arriving right after the previous one is ignored as a duplicate.
		if(item46.equalsIgnoreCase(re_hex)) {
			return;
		}
		item46 = re_hex;
		if(Decoder.isExceStr(item46)) {
			item46 = "";
		}
		if(VerifyUtil.verifyRecord(data)) {
			// A zero at index 2 means there is no record; the buffer and the duplicate marker are
			// reset, so a later chunk is processed afresh.
			if(data[2] == 0x00) {
				data46 = new byte[0];
				item46 = "";
				if(readCompleteListener != null) {
					readCompleteListener.readRecordEmpty();
				}
			} else {
				data46 = data;
			}
		} else {
			data46 = Decoder.byteMerger(data46,data);
		}
		// hexData is taken before the cut to 75 bytes, but every substring below ends by character
		// 148, inside the first 74 bytes.
		if(data46.length >= 75) {
			item46 = "";
			String hexData = Decoder.byte2HexStr(data46);
			LOG.E(TAG, "@@@@@@Read6:"+hexData);

			data46 = Decoder.byteCut(data46,0,75);
			if (VerifyUtil.verifyPkg(data46)) {
				// Offsets count two hex characters per byte: characters 8 to 20 are bytes 4 to 9,
				// and characters 20 to 46 are bytes 10 to 22.
				String rent_bs_mac_code = hexData.substring(8, 20);
				String rent_bs_code = hexData.substring(20, 46);
				// Bytes 23 to 26 are little-endian, so they are reversed before parsing; stored
				// bytes 01 00 00 00 become "00000001", which is 1.
				byte[] rtimeByte = new byte[4];
				rtimeByte[0] = data46[26];
				rtimeByte[1] = data46[25];
				rtimeByte[2] = data46[24];
				rtimeByte[3] = data46[23];

				long rent_time = Long.parseLong(Decoder.byte2HexStr(rtimeByte), 16);
				// Byte 27 is the state, bytes 52 to 67 the mac code and byte 68 the sequence.
				// Mileage is bytes 69 to 71 read big-endian, and battery is bytes 72 and 73 read
				// little-endian and divided by 100.
				String che_state = hexData.substring(54, 56);
				String mac_code = hexData.substring(104, 136);
				String seq_code = hexData.substring(136, 138);
				String mileage = ""+Integer.parseInt(hexData.substring(138, 144), 16);
				Integer number = Integer.parseInt(hexData.substring(146,148)+hexData.substring(144,146),16);
				DecimalFormat df=new DecimalFormat("0.00");
				String battery = df.format(number.intValue()/100f) ;
				String pointer = "0";
				data46 = new byte[0];

				BikeRecordBean bean = new BikeRecordBean(
						rent_bs_code,rent_time+"",che_state,mac_code,seq_code,"",mileage,battery,pointer);
				bean.setRecordId(StringUtils.getUUID());
				// The account is attached only when a user model with a non-empty phone exists,
				// and the position only when both coordinates are non-zero.
				if(ObjectUtil.isNotNull(BleConfig.userModel) && !StringUtils.isEmpty(BleConfig.userModel.phone)){
					AccountId accountId = new AccountId.AccountIdBuilder()
							.countryCode(BleConfig.userModel.countryCode)
							.phone(BleConfig.userModel.phone).build();
					bean.setAccountId(accountId);
				}
				if(BleConfig.latitude != 0 && BleConfig.lontitude != 0){
					bean.setGSPPointer(BleConfig.latitude,BleConfig.lontitude);
				}
				if(readCompleteListener != null) {
					readCompleteListener.readRecordHandle(true, bean);
				}
			} else {
				// A 75-byte record that fails verification is discarded and reported as an
				// unsuccessful read with a null bean.
				item46 = "";
				data46 = new byte[0];
				if(readCompleteListener != null) {
					readCompleteListener.readRecordHandle(false, null);
				}
			}
		}
	}

	/**
	 * The lock keeps another thread from starting a broadcast before finishBroadcast. A
	 * RemoteException from one client is printed, and the loop goes on to the rest; every
	 * broadcast method below follows this pattern.
	 */
	public void broadcastBleFeature (boolean flag ) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).bleSupportFeature(flag);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleBeginScan() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).beginScan();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleBeginConnect() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).beginConnect();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleConnectFail() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).connectFail();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleConnectSuccess(String mac) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).connectSuccess(mac);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleBeginReturn() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).beginReturn();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastBleStatus(boolean flag,String content) {
		// If any thread holds the lock, this status is skipped instead of waited for, so it is not
		// delivered during another broadcast.
		if(!lock.isLocked()) {
			lock.lock();
			try {
				int N = mCallbacks.beginBroadcast();
				for (int i = 0; i < N; i++) {
					try {
						mCallbacks.getBroadcastItem(i).bleStatus(flag, content);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				mCallbacks.finishBroadcast();
			} finally {
				lock.unlock();
			}
		}
	}

	public void broadcastCmdError(int cmd, String err) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).bleCmdError(cmd, err);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	private void broadcastGetBike(String rg_code, String rb_code, String name, String battery) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).bleGetBike(rg_code,rb_code,name,battery);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	private void broadcastGetRecord(String record_id, String time, String state, String mac, String seq, String mile, String battery, String pointer) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).bleGetRecord(record_id,time,state,mac,seq,mile,battery,pointer);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	private void broadcastCmdReply(int cmd) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).bleCmdReply(cmd);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshInitStatus() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshInitStatus();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshLocalStatus() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshLocalStatus();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshRemoteStatus() {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshRemoteStatus();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshReturningBike(){
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshReturningBike();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshReturnBike(boolean return_flag) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshReturnBike(return_flag);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	public void broadcastRefreshBikeNo(String bn) {
		lock.lock();
		try {
			int N = mCallbacks.beginBroadcast();
			for (int i = 0 ; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).refreshBikeNo(bn);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mCallbacks.finishBroadcast();
		} finally {
			lock.unlock();
		}
	}

	
	/**
	 * Only the device is forgotten, so later search replies carry an empty name; the record buffer
	 * and listener are kept.
	 */
	public void clear() {
		currentDevice = null;
	}


	public void setCurrentDevice(BluetoothDevice currentDevice) {
		this.currentDevice = currentDevice;
	}

	public void setReadCompleteListener(ReadCompleteListener readCompleteListener) {
		this.readCompleteListener = readCompleteListener;
	}
}
