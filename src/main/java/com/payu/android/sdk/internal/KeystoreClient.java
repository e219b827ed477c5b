/*
 * Talks to the system keystore daemon over its reserved local socket using a length-prefixed byte
 * protocol, and is the base class of the binder-based clients. Each public operation encodes its
 * key as UTF-8 and runs one request through sendCommand on a fresh connection. It then reads the
 * outcome from the shared state field. Because contains, delete, put and getState read state after
 * sendCommand returns, calls on one instance must not overlap.
 */
package com.payu.android.sdk.internal;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class KeystoreClient {
    public static KeystoreClient create() {
        return new KeystoreClient();
    }

    /**
     * The address of the keystore daemon's socket in Android's reserved namespace.
     */
    private static final LocalSocketAddress socketAddress = new LocalSocketAddress("keystore", LocalSocketAddress.Namespace.RESERVED);
    /**
     * The result code of the last sendCommand: 1 means success, any other reply code from the
     * daemon is stored as is, and 5 marks a request that failed locally or ended early.
     */
    private int state = 1;

    KeystoreClient() {
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the wrapped exception is not
     * expected in practice.
     */
    private static byte[] toUtf8Bytes(String string) {
        byte[] result;
        try {
             result = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    public static enum LockState {
        UNLOCKED,
        LOCKED,
        UNINITIALIZED
    }

    public boolean contains(String key) {
        // True only when the daemon replied 1 and the reply stream ended cleanly; any failure
        // leaves state at 5 or at the daemon's code.
        sendCommand(101, toUtf8Bytes(key));
        return state == 1;
    }

    public boolean delete(String key) {
        sendCommand(100, toUtf8Bytes(key));
        return this.state == 1;
    }

    public byte[] get(String key) {
        // Returns the first value of a success reply. A failed request, or a success reply with no
        // values, gives null, so null does not tell a missing key from a transport error.
        ArrayList<byte[]> arrayList = sendCommand(103, toUtf8Bytes(key));
        if (arrayList != null) {
            if(!arrayList.isEmpty()) {
                return arrayList.get(0);
            }
        }
        return null;
    }

    public boolean put(String key, byte[] value) {
        sendCommand(105, toUtf8Bytes(key), value);
        return state == 1;
    }

    public LockState getState() {
        // An empty argument array sends only the command byte. States 1, 2 and 3 map to lock
        // states; a local failure leaves state at 5, which, like any other code, ends in
        // AssertionError.
        sendCommand(116, new byte[0][]);
        LockState lockState;
        switch (state) {
            case 1:
                lockState = LockState.UNLOCKED;
                break;
            case 2:
                lockState = LockState.LOCKED;
                break;
            case 3:
                lockState = LockState.UNINITIALIZED;
                break;
            default:
                throw new AssertionError(state);
        }
        return lockState;
    }

    // Writes the command byte and each argument prefixed with its 2-byte length, then reads
    // the reply code followed by length-prefixed values until the stream ends.
    private ArrayList<byte[]> sendCommand(int command, byte[]... args) {
        // Reset first, so that a success left over from an earlier call can never survive a
        // request that fails before its reply is read.
        this.state = 5;

        for (byte[] arg : args) {
            if (arg == null) {
                return null;
            }
            // Lengths go out in two bytes, so 65535 is the largest argument that fits; a longer or
            // null argument aborts with null before any connection is made.
            if (arg.length > 65535) {
                return null;
            }
        }

        LocalSocket socket = new LocalSocket();

        ArrayList<byte[]> result;
        try {
            socket.connect(socketAddress);
            OutputStream output = socket.getOutputStream();
            output.write(command);
            for (byte[] arg : args) {
                // Writes a big-endian length: for 300 bytes this writes 300 >> 8 = 1, then
                // write(int) keeps only the low eight bits of 300, which is 44.
                output.write(arg.length >> 8);
                output.write(arg.length);
                output.write(arg);
            }
            output.flush();
            // Half-closing the output marks the end of the request, so the daemon can reply while
            // the input side stays open.
            socket.shutdownOutput();
            InputStream input = socket.getInputStream();
            int reply = input.read();
            // A reply byte other than 1 is an error code and is stored in state; end of stream
            // (-1) leaves state at 5.
            if (reply != 1) {
                if (reply != -1) {
                    state = reply;
                }
                return null;
            }
            result = new ArrayList<>();
            do {
                int i = input.read();
                // End of stream on a value boundary is the only clean finish and the only place
                // where state becomes 1.
                if (i == -1) {
                    state = 1;
                    break;
                }
                int j = input.read();
                if (j == -1) {
                    return null;
                }
                // Rebuilds the two-byte length; for example, bytes 1 and 44 give 1 << 8 | 44 =
                // 300.
                i = i << 8 | j;
                byte[] output2 = new byte[i];
                int k = 0;
                // read may return fewer bytes than asked, so this loops until the value is full; a
                // stream that ends mid-value, like one that ends mid-length, returns null with
                // state still 5.
                while (k < output2.length) {
                    j = input.read(output2, k, output2.length - k);
                    if (j == -1) {
                        return null;
                    }
                    k += j;
                }
                result.add(output2);
            } while (true);
            return result;
        } catch (IOException e) {
            // I/O failures return null; the finally block closes the socket on every path and
            // ignores errors from close.
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
