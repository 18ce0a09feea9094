package net.peltetix.compass.support;

import android.content.Context;

import net.peltetix.compass.CompassSettings;

public final class PromoClickAction implements Supplier3 {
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
        str.getClass();
        Pair2[] pair2Array = new Pair2[3];
        EventLogger value = (EventLogger) EventLogger.holder.get(this.context);
        pair2Array[0] = new Pair2("target_package", str);
        pair2Array[1] = new Pair2("promo_source", this.promoSource);
        pair2Array[2] = new Pair2("summary_index", Integer.valueOf(this.summaryIndex));
        value.log("promo_settings_clicked", MapUtils.ofPairs(pair2Array));
        SessionCodec.openStoreListing(this.context, str);
        return InitializedMarker.INSTANCE;
    }
}
