/*
 * Feeds raw notification bytes to BleRead through dealPkg and records, in one ordered list of
 * strings, every error it sends to the registered IRemoteCallback and every result it gives its
 * ReadCompleteListener. One test splits a framed trip record into 20-byte pieces, one of them
 * repeated, and checks the fields decoded from it. The other sends frames that must be dropped or
 * turned into errors.
 */
package com.galtavia.smartlocker.ble;

import static org.junit.Assert.assertEquals;

import android.os.RemoteCallbackList;

import com.belralio.dc.base.model.BikeRecordBean;
import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.ble.util.CmdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How BleRead takes the lock's notifications apart: trip records and frames it must refuse. */
@RunWith(RobolectricTestRunner.class)
public class BleReadTest {

    /**
     * Both callback objects built in newRead write here. JUnit makes a fresh instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final BleRead read = newRead();

    /** A trip record in 20-byte notifications, one sent twice; then a broken one; then "no record". */
    @Test
    public void recordIsReassembledFromNotifications() {
        byte[] record = record();
        byte[] first = Arrays.copyOfRange(record, 0, 20);
        byte[] second = Arrays.copyOfRange(record, 20, 40);
        // The second piece arrives twice. The single expected event shows the repeat neither
        // corrupts nor duplicates the record.
        for (byte[] part : new byte[][]{first, second, second, Arrays.copyOfRange(record, 40, 60),
                Arrays.copyOfRange(record, 60, 75)}) {
            read.dealPkg(3, part);
        }
        // Traced from record(): the 13 bytes copied to index 10 come back as hex. 01 F1 53 65,
        // read low byte first, give 0x6553F101 = 1700000001. 01 11 70, read high byte first, give
        // 70000. 9A 01, read low byte first, give 410, shown as 4.10.
        assertEquals(Arrays.asList("record 65000000313233343536373839 1700000001 02 "
                + "00112233445566778899AABBCCDDEEFF 07 70000 4.10"), events);

        // Flipping a bit of the final checksum byte makes the same reassembled record fail, and it
        // is reported as "bad record" rather than dropped.
        record[74] ^= 1;
        for (int i = 0; i < 75; i += 20) {
            read.dealPkg(4, Arrays.copyOfRange(record, i, Math.min(75, i + 20)));
        }
        // A record reply with an empty payload means the lock holds no record.
        read.dealPkg(4, CmdUtil.frame(CmdUtil.REPLY_RECORD, new byte[0]));
        assertEquals(Arrays.asList("bad record", "no record"), events.subList(1, 3));
    }

    /** A frame with a wrong checksum is dropped; a refused lock read and an unknown reply become errors. */
    @Test
    public void badFramesAreRefused() {
        byte[] info = CmdUtil.frame(CmdUtil.REPLY_GET_BIKE, new byte[11]);
        // The checksum byte is corrupted. Neither this frame nor its first 10 bytes may produce
        // any event.
        info[info.length - 1] ^= 1;
        read.dealPkg(1, info);
        read.dealPkg(1, Arrays.copyOf(info, 10));
        assertEquals(0, events.size());

        // These are well-formed frames with rejected payloads: a status of -2, a payload one byte
        // shorter than the 11 used above, and an open reply with status 0.
        read.dealPkg(1, CmdUtil.frame(CmdUtil.REPLY_GET_BIKE, new byte[]{-2}));
        read.dealPkg(1, CmdUtil.frame(CmdUtil.REPLY_GET_BIKE, new byte[10]));
        read.dealPkg(1, CmdUtil.frame(CmdUtil.REPLY_OPEN_BIKE, new byte[]{0}));
        assertEquals(Arrays.asList("error 65 Battery low", "error 65 Data Error", "error 66 Unknown Error"), events);
    }

    private static byte[] record() {
        // Fields are laid out in a RECORD_LEN array, and indices 3 to 73 become the payload.
        // Framing adds four bytes, so 71 payload bytes give the 75 checked below.
        byte[] r = new byte[CmdUtil.RECORD_LEN];
        r[4] = (byte) 0xC0;
        System.arraycopy(new byte[]{0x65, 0, 0, 0, '1', '2', '3', '4', '5', '6', '7', '8', '9'}, 0, r, 10, 13);
        System.arraycopy(new byte[]{0x01, (byte) 0xF1, 0x53, 0x65, 2}, 0, r, 23, 5);
        for (int i = 0; i < 16; i++) r[52 + i] = (byte) (i * 0x11);
        System.arraycopy(new byte[]{7, 0x01, 0x11, 0x70, (byte) 0x9A, 0x01}, 0, r, 68, 6);
        byte[] frame = CmdUtil.frame(CmdUtil.REPLY_RECORD, Arrays.copyOfRange(r, 3, 74));
        assertEquals(75, frame.length);
        return frame;
    }

    private BleRead newRead() {
        RemoteCallbackList<IRemoteCallback> callbacks = new RemoteCallbackList<>();
        // Only errors, lock info and replies are logged. The other callbacks are ignored here.
        callbacks.register(new IRemoteCallback.Stub() {
            public void bleCmdError(int errorCode, String msg) {
                events.add("error " + errorCode + " " + msg);
            }

            public void bleSupportFeature(boolean f) {
            }

            public void bleStatus(boolean s, String m) {
            }

            public void bleGetBike(String version, String keySerial, String mac, String vol) {
                events.add("bike");
            }

            public void bleGetRecord(String a, String b, String c, String d, String e, String f, String g, String h) {
            }

            public void bleCmdReply(int code) {
                events.add("reply " + code);
            }

            public void beginScan() {
            }

            public void beginConnect() {
            }

            public void connectFail() {
            }

            public void connectSuccess(String bikeNo) {
            }

            public void beginReturn() {
            }

            public void refreshInitStatus() {
            }

            public void refreshLocalStatus() {
            }

            public void refreshRemoteStatus() {
            }

            public void refreshReturningBike() {
            }

            public void refreshReturnBike(boolean ok) {
            }

            public void refreshBikeNo(String bikeNo) {
            }

            public void onLocationChange(double longitude, double latitude, float accuracy) {
            }
        });
        BleRead read = new BleRead(callbacks);
        read.setReadCompleteListener(new BleRead.ReadCompleteListener() {
            public void openBikeHandle(boolean success) {
                events.add("open " + success);
            }

            public void closeBikeHandle() {
                events.add("closed");
            }

            public void readRecordHandle(boolean success, BikeRecordBean b) {
                // A failed read logs only "bad record". A good one logs the decoded fields in a
                // fixed order, so one comparison checks them all.
                events.add(!success ? "bad record" : "record " + b.getBikeTradeNo() + " " + b.getTimestamp() + " "
                        + b.getTransType() + " " + b.getMackey() + " " + b.getIndex() + " " + b.getCap() + " " + b.getVol());
            }

            public void readRecordEmpty() {
                events.add("no record");
            }
        });
        return read;
    }
}
