/*
 * Builds the list of RestEnvironment instances by scanning one package for classes. It asks
 * PackageClassScanner first and, only when that returns an empty set, walks the class loader's
 * resources for the package path. Candidates are then narrowed to concrete RestEnvironment
 * implementations, and each is made through its public no-argument constructor.
 * RestEnvironmentResolver calls findEnvironments on every lookup of a named environment, so each
 * lookup rescans and gets fresh instances.
 */
package com.payu.android.sdk.internal.configuration;

import android.content.pm.ApplicationInfo;

import com.payu.android.sdk.internal.PackageClassScanner;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * Finds the RestEnvironment implementations in the environment package: in the app's dex file on
 * a device, else on the class loader's class path (a JVM host), and makes one of each.
 */
public final class EnvironmentClassPathScanner {

    /**
     * Both scans use this name; scanClassPath turns it into a resource path by replacing dots with
     * slashes.
     */
    static final String ENVIRONMENT_PACKAGE = "com.payu.android.sdk.internal.rest.environment";

    private final ApplicationInfo applicationInfo;

    public EnvironmentClassPathScanner(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public List<RestEnvironment> findEnvironments() {
        Set<Class<?>> classes = new PackageClassScanner(ENVIRONMENT_PACKAGE, applicationInfo).scan();
        // Only an empty set triggers the fallback; a non-empty set from PackageClassScanner is
        // used as it is, even if none of its classes is a RestEnvironment.
        if (classes.isEmpty()) {
            classes = scanClassPath();
        }
        List<RestEnvironment> environments = new ArrayList<RestEnvironment>();
        for (Class<?> candidate : classes) {
            // Interfaces and abstract classes such as NetworkEnvironment also pass
            // isAssignableFrom, so these two checks keep them from being instantiated.
            if (RestEnvironment.class.isAssignableFrom(candidate) && !candidate.isInterface()
                    && !Modifier.isAbstract(candidate.getModifiers())) {
                try {
                    // getConstructor finds only a public no-argument constructor; a missing one,
                    // or one that throws, becomes IllegalStateException and ends the whole scan.
                    environments.add((RestEnvironment) candidate.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create environment " + candidate, e);
                }
            }
        }
        return environments;
    }

    private static Set<Class<?>> scanClassPath() {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        ClassLoader classLoader = EnvironmentClassPathScanner.class.getClassLoader();
        String path = ENVIRONMENT_PACKAGE.replace('.', '/');
        try {
            // One URL comes back for each class path root holding the package, e.g. a jar and a
            // classes folder; the set keeps each loaded class once.
            Enumeration<URL> directories = classLoader.getResources(path);
            while (directories.hasMoreElements()) {
                URL directory = directories.nextElement();
                List<String> names = new ArrayList<String>();
                if ("jar".equals(directory.getProtocol())) {
                    // Every entry of the whole jar is listed, not just the package; the filter
                    // below narrows them.
                    Enumeration<JarEntry> entries = ((JarURLConnection) directory.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        names.add(entries.nextElement().getName());
                    }
                } else if ("file".equals(directory.getProtocol())) {
                    // list() gives bare file names, or null on an I/O error, hence the empty
                    // array; the path is prefixed so both branches feed the same form to the
                    // filter.
                    String[] files = new File(directory.toURI()).list();
                    for (String file : files != null ? files : new String[0]) {
                        names.add(path + "/" + file);
                    }
                }
                for (String name : names) {
                    // Keeps only .class files directly in the package: a '/' after the prefix
                    // means a subpackage. E.g. path/ProductionRestEnvironment.class passes,
                    // path/sub/X.class does not, and an inner class like path/A$B.class passes.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        // Strips the six characters of ".class" and turns slashes back into dots
                        // to get the binary class name.
                        classes.add(classLoader.loadClass(name.substring(0, name.length() - 6).replace('/', '.')));
                    }
                }
            }
        } catch (IOException | ClassNotFoundException | java.net.URISyntaxException e) {
            // Any scan failure leaves as one unchecked type, so callers handle a single exception.
            throw new IllegalStateException("Cannot scan " + path, e);
        }
        return classes;
    }
}
