/*
 * Builds call adapters for methods whose return type has Call as its raw type. The factory keeps
 * one Executor given at construction and hands it to every DefaultCallAdapter it creates, unless
 * the method carries the SkipCallbackExecutor annotation. Any other return type yields null.
 */
package net.peltetix.compass.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class CallAdapterFactory extends CompletableFutureCallAdapterFactory {
    public final Executor executor;

    public CallAdapterFactory(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final CallAdapter get(Type type, Annotation[] annotationArray) {
        // A Call that is not parameterized has no result type to adapt, so it is reported through
        // ErrorReporter and null is returned. Every return type whose raw type is not Call gets
        // null without a report.
        Class<?> origin = NavigationUtils.getRawType(type);

        if (origin == Call.class) {
            Executor defaultCallbackExecutor = null;
            if (type instanceof ParameterizedType) {
                // The upper bound of the first type argument is the result type, so Call<Foo> and
                // Call<? extends Foo> both adapt to Foo.
                Type resultType = NavigationUtils.getParameterUpperBound(0,
                        (ParameterizedType) type);

                if (!NavigationUtils.containsAnnotation(annotationArray,
                        SkipCallbackExecutor.class))
                    defaultCallbackExecutor = executor;
                return new DefaultCallAdapter(resultType,
                        defaultCallbackExecutor, (byte) 7, false);
            } else {
                ErrorReporter.report(
                        "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
                return null;
            }
        } else {
            return null;
        }
    }

}
