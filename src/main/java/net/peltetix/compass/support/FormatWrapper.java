/*
 * A FormatBase built from a FormatSpec, with one shared default PrefetchCallbackHandler instance.
 */
package net.peltetix.compass.support;

public final class FormatWrapper extends FormatBase {

    public static final PrefetchCallbackHandler DEFAULT = new PrefetchCallbackHandler((byte) 18);

    public FormatWrapper(FormatSpec spec) {
        super(spec);
    }
}
