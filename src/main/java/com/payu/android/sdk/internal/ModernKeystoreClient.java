package com.payu.android.sdk.internal;

import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;

/**
 * Binder-based client for API 19 and later. It overrides every operation, so the inherited socket
 * path is never used.
 */
final class ModernKeystoreClient extends KeystoreClient {
    private final KeystoreService service;
    private int state;

    private ModernKeystoreClient(KeystoreService service) {
        super();
        state = 1;
        this.service = service;
    }

    /**
     * Looks up the keystore binder through the hidden ServiceManager by reflection. Any reflection
     * failure is rethrown as RuntimeException.
     */
    public static ModernKeystoreClient create3() {
        try {
            return new ModernKeystoreClient(KeystoreService.Stub.asInterface((IBinder)Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "android.security.keystore")));
        }
        catch(ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        catch(NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        catch(IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
        catch(IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        catch(InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The keyType parameter is not used. The result is true only when hasGrant returns 1, and
     * false on RemoteException.
     */
    private boolean hasKeyRaw(String name, int keyType) {
        boolean rc = false;
        try {
            if(this.service.hasGrant(name, -1) == 1) {
                rc = true;
            }
        }
        catch(RemoteException e) {
        }

        return rc;
    }

    @Override
    public final boolean contains(String key) {
        return this.hasKeyRaw(key, -1);
    }

    /**
     * Reports true only when getUid returns 1. A RemoteException yields false.
     */
    private boolean deleteRaw(String name, int keyType) {
        boolean rc = false;
        try {
            if(this.service.getUid(name, -1) == 1) {
                rc = true;
            }
        }
        catch(RemoteException err) {
        }

        return rc;
    }

    @Override
    public final boolean delete(String key) {
        return this.deleteRaw(key, -1);
    }

    /**
     * Returns null when the remote call throws.
     */
    @Override
    public final byte[] get(String key) {
        byte[] result = null;
        try {
            result =  this.service.getKey(key);
        }
        catch(RemoteException e) {
        }

        return result;
    }

    @Override
    public final boolean put(String key, byte[] value) {
        return this.putRaw(key, value, -1, 1);
    }

    /**
     * The uid and encoding parameters are not used; -1 and 1 are always sent.
     */
    private boolean putRaw(String name, byte[] value, int uid, int encoding) {
        boolean rc = false;
        try {
            if(this.service.insertKey(name, value, -1, 1) == 1) {
                rc = true;
            }
        }
        catch(RemoteException e) {
        }

        return rc;
    }

    /**
     * A RemoteException is rethrown as AssertionError here rather than swallowed. Any code other
     * than 1 to 3 also throws AssertionError.
     */
    @Override
    public final LockState getState() {
        int state;
        try {
            state = this.service.getState();
            switch(state) {
                case 3: {
                    return LockState.UNINITIALIZED;
                }
                case 2: {
                    return LockState.LOCKED;
                }
                case 1: {
                    return LockState.UNLOCKED;
                }
                default: {
                    throw new AssertionError(state);
                }
            }
        }
        catch(RemoteException e) {
            throw new AssertionError(e);
        }
    }
}
