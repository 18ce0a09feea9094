/*
 * Proxy invocation handler that records each invoked Method into the target's field a, then
 * returns null for every call.
 */
package net.peltetix.compass.support;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class MethodCapturingHandler implements InvocationHandler {
    public final com.facebook.ads.internal.dynamicloading.b target;

    public MethodCapturingHandler(com.facebook.ads.internal.dynamicloading.b owner) {
        this.target = owner;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        // Skipping toString means that printing or logging the proxy does not overwrite the
        // recorded method.
        if (!"toString".equals(method.getName())) {
            this.target.a = method;
        }
        return null;
    }
}
