package net.peltetix.compass.support;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Holds one instance per process, made on first use from the application context (a lazy
 * singleton that needs a Context to be built).
 */
public final class LazyHolder2 {
    private final Function1<Context, ?> factory;
    private volatile Object instance;

    public LazyHolder2(Function1<Context, ?> factory) {
        this.factory = factory;
    }

    public Object get(Context context) {
        Object value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    Context app = context.getApplicationContext();
                    value = factory.invoke(app != null ? app : context);
                    instance = value;
                }
            }
        }
        return value;
    }

    public Object getValue(Context context) {
        return get(context);
    }

    public Object obtain(Context context) {
        return get(context);
    }
}
