/*
 * Picks a response adapter for a declared return type. Types whose raw class is not
 * CompletableFuture get null so other factories can try. A raw CompletableFuture is reported and
 * also yields null.
 */
package net.peltetix.compass.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public abstract class CompletableFutureCallAdapterFactory {
    public ResponseAdapter get(Type type, Annotation[] annotations) {
        if (NavigationUtils.rawType(type) != CompletableFuture.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            TypeErrors.report("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
            return null;
        }
        Type innerType = NavigationUtils.typeArgument(0, (ParameterizedType) type);
        // A first type argument other than HttpResult, such as CompletableFuture<Foo>, gets an m51
        // adapter over Foo.
        if (NavigationUtils.rawType(innerType) != HttpResult.class) {
            return new m51(innerType, (byte) 14);
        }
        // For CompletableFuture<HttpResult<Foo>>, Foo is unwrapped and passed to
        // ResponseCallAdapter.
        if (innerType instanceof ParameterizedType) {
            type = NavigationUtils.typeArgument(0, (ParameterizedType) innerType);
            return new ResponseCallAdapter(type);
        }
        TypeErrors.report("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        return null;
    }
}
