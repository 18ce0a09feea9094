/*
 * Function that builds a flag resolver from the captured source and options, wraps it in a holder,
 * and records that it ran.
 */
package net.peltetix.compass.support;

import java.util.function.Function;

public final class FlagFunction implements Function {

    public final AppContainer source;
    public final FlagSourceConfig options;
    public final boolean[] flag;

    public FlagFunction(AppContainer source, FlagSourceConfig options, boolean[] flag) {
        this.source = source;
        this.options = options;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object o) {
        String key = (String) o;
        FlagResolver resolver = new FlagResolver(this.source, this.options);
        ProtoHolder holder = new ProtoHolder(resolver);
        // The one-element array is shared with whoever created this function, so the caller can
        // see afterwards that apply ran.
        this.flag[0] = true;
        return holder;
    }
}
