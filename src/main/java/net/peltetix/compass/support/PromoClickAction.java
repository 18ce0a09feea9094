/*
 * Click action for a promotion row in settings. It logs an event naming the target package, the
 * promo source and the summary index, then opens that package's store listing.
 */
package net.peltetix.compass.support;

import android.content.Context;

import net.peltetix.compass.CompassSettings;

public final class PromoClickAction implements kotlin.jvm.functions.Function0<Object> {
    public final Context context;
    public final String targetPackage;
    public final String promoSource;
    public final int summaryIndex;

    public PromoClickAction(CompassSettings.SettingsFragment fragment, Context context, String targetPackage, String promoSource, int summaryIndex) {
        this.context = context;
        this.targetPackage = targetPackage;
        this.promoSource = promoSource;
        this.summaryIndex = summaryIndex;
    }

    @Override
    public final Object invoke() {
        String str = this.targetPackage;
        // Dereferences the package so that a null value fails before anything is logged or opened.
        str.getClass();
        kotlin.Pair[] pair2Array = new kotlin.Pair[3];
        EventLogger value = (EventLogger) EventLogger.holder.get(this.context);
        pair2Array[0] = new kotlin.Pair("target_package", str);
        pair2Array[1] = new kotlin.Pair("promo_source", this.promoSource);
        pair2Array[2] = new kotlin.Pair("summary_index", Integer.valueOf(this.summaryIndex));
        // The event is logged before the listing is opened, so the click is recorded even if
        // opening the listing throws.
        value.log("promo_settings_clicked", kotlin.collections.MapsKt.mapOf(pair2Array));
        SessionCodec.openStoreListing(this.context, str);
        return kotlin.Unit.INSTANCE;
    }
}
