/*
 * Lists the APK's classes whose names start with a given prefix and loads each one through the
 * thread's context class loader. The dex file is opened from the application's sourceDir, read
 * entry by entry, and closed in the finally block on every path.
 */
package com.payu.android.sdk.internal;

import android.content.pm.ApplicationInfo;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;

public class PackageClassScanner {

    private String packageName;
    private ApplicationInfo applicationInfo;

    public PackageClassScanner(String packageName, ApplicationInfo applicationInfo) {
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
    }

    public final Set<Class<?>> scan() {
        Set<Class<?>> result;
        DexFile dexfile = null;
        try {
            result = CollectionsFactory.newSet();
            dexfile = new DexFile(applicationInfo.sourceDir);
            Enumeration<String> apkClassNames = dexfile.entries();
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            String currentClassName;
            while (apkClassNames.hasMoreElements()) {
                currentClassName = apkClassNames.nextElement();
                // Only the class name is lower-cased, so a prefix with upper-case letters never
                // matches. For example, the prefix "com.payu" matches "com.payu.Foo".
                if (currentClassName.toLowerCase().startsWith(packageName)) {
                    result.add(classLoader.loadClass(currentClassName));
                }
            }
        } catch (IOException e) {
            // Each of these three failures discards the classes already collected and returns an
            // empty, unmodifiable set, so callers get no partial result.
            result = Collections.emptySet();
        } catch (ClassNotFoundException e) {
            result = Collections.emptySet();
        } catch (NullPointerException e) {
            result = Collections.emptySet();
        } finally {
            try {
                if (dexfile != null) {
                    // A failure to close is ignored and does not change the result.
                    dexfile.close();
                }
            } catch (IOException e) {
                // just ignore
            }
        }

        return result;
    }
}
