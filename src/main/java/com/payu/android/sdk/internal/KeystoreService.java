/*
 * A Binder interface to the system keystore service under the descriptor
 * android.security.keystore, laid out like generated AIDL code. Stub.asInterface turns a raw
 * IBinder into either an in-process implementation or a Proxy. Proxy marshals each call into a
 * Parcel, sends it with a numeric transaction code and unmarshals the reply. On the server side,
 * Stub dispatches only the getState transaction and the interface query; every other code goes to
 * Binder's default handling.
 */
package com.payu.android.sdk.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeystoreService extends IInterface {

    public static abstract class Stub extends Binder implements KeystoreService {
        /**
         * A null binder yields null. A binder in this process whose local interface implements
         * KeystoreService is returned directly and skips parceling; any other binder is wrapped in
         * a Proxy.
         */
        public static KeystoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.security.keystore");
            if (iin == null || !(iin instanceof KeystoreService)) {
                return new Proxy(obj);
            }
            return (KeystoreService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("android.security.keystore");
                    int i = getState();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                // Answers Binder's descriptor query, so remote callers can learn which interface
                // this object serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.security.keystore");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // The proxy always sends -1 as uid (and 1 as flags) whatever the caller passes.
        static final class Proxy implements KeystoreService {
            /**
             * The remote binder that every call is sent to; asBinder exposes it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int getState() throws RemoteException {
                // Parcels come from a pool and are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("android.security.keystore");
                    // Transaction codes 1 to 5 identify the methods and must match the numbering
                    // the receiving side dispatches on; flag 0 makes the call block until the
                    // reply arrives.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            final public byte[] getKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] result;
                try {
                    data.writeInterfaceToken("android.security.keystore");
                    // The key alias is the only argument; createByteArray gives null when the
                    // reply holds a null array.
                    data.writeString(key);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public final int insertKey(String keyId, byte[] value, int uid, int flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    // Fields must be written in the order the service reads them: token, alias,
                    // value bytes, then the two ints.
                    data.writeInterfaceToken("android.security.keystore");
                    data.writeString(keyId);
                    data.writeByteArray(value);
                    data.writeInt(-1);
                    data.writeInt(1);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The int result code is returned unchanged; the keystore clients treat 1 as
                    // success.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public final int getUid(String keyId, int keyType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("android.security.keystore");
                    data.writeString(keyId);
                    data.writeInt(-1);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            final public int hasGrant(String alias, int uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("android.security.keystore");
                    data.writeString(alias);
                    data.writeInt(-1);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The reply int is returned as is; both binder-based clients read 1 as a yes.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    /**
     * The lock-state code; the clients map 1, 2 and 3 to unlocked, locked and uninitialized and
     * reject any other value.
     */
    int getState() throws RemoteException;

    byte[] getKey(String keyAlias) throws RemoteException;

    /**
     * Returns the service's result code for the insert.
     */
    int insertKey(String keyAlias, byte[] value, int uid, int encoding) throws RemoteException;

    int getUid(String alias, int keyType) throws RemoteException;

    int hasGrant(String alias, int keyType) throws RemoteException;
}
