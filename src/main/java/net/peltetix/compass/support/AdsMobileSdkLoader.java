/*
 * A final subclass with no logic of its own: its constructor passes all nine arguments, in the
 * same order, straight to the superclass constructor.
 */
package net.peltetix.compass.support;

import android.content.Context;

public final class AdsMobileSdkLoader extends dramerex.ot {
    public AdsMobileSdkLoader(Context context, LoaderScope loaderScope, LoaderConfig loaderConfig,
                       dramerex.dq0 adRequest, SignalsProvider signalsProvider, dramerex.iz0 adSlot,
                       dramerex.ma3 adFormat, dramerex.i0 adListener, dramerex.l2 adContext) {
        super(context, loaderScope, loaderConfig, adRequest, signalsProvider, adSlot, adFormat, adListener, adContext);
    }
}
