/*
 * Picks the runtime platform once, at class load. When android.os.Build can be loaded it uses
 * DefaultExecutorProvider; otherwise it uses a plain Platform whose default executor is null. It
 * can also call interface default methods reflectively.
 */
package net.peltetix.compass.support;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class Platform {
    public static final Platform INSTANCE;

    static {
        Platform platform;
        try {
            // Whether this class loads decides between the two platforms; a ClassNotFoundException
            // selects the plain one.
            Class.forName("android.os.Build");
            platform = new DefaultExecutorProvider();
        }
        catch (ClassNotFoundException ex) {
            platform = new Platform();
        }
        INSTANCE = platform;
    }

    // Calls an interface default method on the given object through a private Lookup.
    public static Object invokeDefaultMethod(Object o, final Method method, final Object... args) throws Throwable {
        // Builds a Lookup through its private (Class, int) constructor with mode -1, so
        // unreflectSpecial can bind the default method to o. The method then runs with args, and
        // its result is returned.
        final Constructor<MethodHandles.Lookup> declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance(DefaultMethodOwner.class, -1).unreflectSpecial(method, DefaultMethodOwner.class).bindTo(o).invokeWithArguments(args);
    }

    public Executor defaultExecutor() {
        return null;
    }
}
