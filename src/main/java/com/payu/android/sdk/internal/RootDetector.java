/*
 * Reports a device as rooted when any of three checks passes, tried in order of cost: "test-keys"
 * in the build tags, a Superuser.apk under /system/app, and output from a shell "which su". It
 * stops at the first check that passes.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

import java.io.File;

public class RootDetector {

    private static final String tag = RootDetector.class.getSimpleName();

    public boolean isRooted() {
        // A null Build.TAGS counts as having no test keys.
        boolean test = (Build.TAGS != null && Build.TAGS.contains("test-keys"));
        if (test) {
            return true;
        }
        if (hasSuperuserApk()) {
            return true;
        }
        boolean suBinary = ShellCommandRunner.runCommand(ShellCommandRunner
                .ShellCommand.CHECK_SU_BINARY) != null;
        if (suBinary) {
            return true;
        }
        return false;
    }

    private static boolean hasSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            // Any exception while checking the file, such as a security failure, is treated as the
            // file being absent.
            return file.exists();
        } catch (Exception e) {
            // treated as not present
        }
        return false;
    }
}
