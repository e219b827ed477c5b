// Stand-in for the luopingelec permission library (not served): what to do once asked-for permissions are granted or one is denied.
package com.luopingelec.permission;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> pending = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(String permission) {
        pending.add(permission);
    }

    /** True once this action has been told its outcome. */
    boolean onResult(String permission, boolean granted) {
        if (!pending.remove(permission)) {
            return false;
        }
        if (!granted) {
            onDenied(permission);
            return true;
        }
        if (pending.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
