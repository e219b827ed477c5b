/*
 * Creates ExternalService subclasses through reflection, using a constructor that takes a single
 * Context. It first checks that the class is a subtype of the requested base class. Each
 * reflection failure is rethrown as an unchecked ServiceInstantiationException whose message
 * starts with the class's canonical name and which keeps the original exception as its cause.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.payment.service.ExternalService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ExternalServiceFactory {
    public static <T extends ExternalService> T instantiate(Context context,
                                                            Class<? extends ExternalService> klass,
                                                            Class<T> baseClass) {
        // This check runs before any reflection, so a mismatched class fails without being
        // constructed; it also makes the unchecked cast to T below hold.
        if (!baseClass.isAssignableFrom(klass)) {
            throw new ServiceInstantiationException(klass, "should extend TokenProviderService");
        }
        try {
            // getDeclaredConstructor also finds non-public constructors, but newInstance then
            // throws IllegalAccessException unless the constructor is accessible.
            Constructor<?> declaredConstructor = klass.getDeclaredConstructor(Context.class);
            return (T) declaredConstructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            throw new ServiceInstantiationException(klass, "Constructor with context parameter is mandatory", e);
        } catch (InvocationTargetException e) {
            throw new ServiceInstantiationException(klass, "Exception was thrown in constructor", e);
        } catch (InstantiationException e) {
            throw new ServiceInstantiationException(klass, "Cannot be abstract", e);
        } catch (IllegalAccessException e) {
            throw new ServiceInstantiationException(klass, "Constructor with context parameter has to be public", e);
        }
    }

    public static final class ServiceInstantiationException extends RuntimeException {
        ServiceInstantiationException(Class<? extends ExternalService> clazz, String message, Throwable cause) {
            // getCanonicalName returns null for anonymous and local classes; the joiner is
            // configured to skip nulls.
            super(TextJoiner.on(' ').skipNulls().join(clazz.getCanonicalName(), message), cause);
        }

        public ServiceInstantiationException(Class<? extends ExternalService> clazz, String message) {
            // Delegates with a null cause.
            this(clazz, message, null);
        }
    }
}
