/*
 * Value key built from a main dispatcher, a shared dispatcher and the default bitmap config, with
 * equals and hashCode over those fields plus fixed terms.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCacheKey {
    public final Bitmap.Config config;
    public final WorkDispatcher fontFamily;
    public final WorkDispatcher fontStyle;
    public final WorkDispatcher fontVariation;
    public final WorkDispatcher fontWeight;

    public BitmapCacheKey() {
        // Read so that DefaultStyles is initialized before the key is built.
        StyleConfig styleConfig = DefaultStyles.DEFAULT;
        // The four dispatcher fields come from only two sources: fontFamily gets the main
        // dispatcher and the other three the shared instance.
        MainWorkDispatcher dispatcher = MainDispatcherHolder.mainDispatcher.dispatcher;
        SharedWorkDispatcher fontStyle = SharedWorkDispatcher.INSTANCE;
        Bitmap.Config config = BitmapDefaults.CONFIG;
        this.fontFamily = dispatcher;
        this.fontWeight = fontStyle;
        this.fontStyle = this.fontWeight;
        this.fontVariation = this.fontStyle;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BitmapCacheKey)) {
            return false;
        }
        // Dispatchers are compared with Equality.equal, then config by reference; Bitmap.Config is
        // an enum, so == is its equality.
        if (Equality.equal(this.fontFamily, ((BitmapCacheKey) obj).fontFamily)
                && Equality.equal(this.fontWeight, ((BitmapCacheKey) obj).fontWeight)
                && Equality.equal(this.fontStyle, ((BitmapCacheKey) obj).fontStyle)
                && Equality.equal(this.fontVariation, ((BitmapCacheKey) obj).fontVariation)) {
            DefaultFactory factory = DefaultFactory.INSTANCE;
            if (factory.equals(factory) && this.config == ((BitmapCacheKey) obj).config) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int familyHash = this.fontFamily.hashCode();
        // Uses the usual multiply-by-31 chain over family, weight, style and variation, then the
        // DefaultFactory class hash and fixed ordinal values; int overflow wraps.
        int weightHash = ((familyHash * 31) + this.fontWeight.hashCode()) * 31;
        int factoryHash = (((((weightHash + this.fontStyle.hashCode()) * 31) + this.fontVariation.hashCode()) * 31) + DefaultFactory.class.hashCode()) * 31;
        int precisionHash = (factoryHash + ProtoFieldUtil.ordinalOf(3)) * 31;
        // 923521 is 31 to the fourth power, one multiply standing in for four steps of the chain.
        int configHash = (((((this.config.hashCode() + precisionHash) * 31) + 1231) * 31) + 1237) * 923521;
        // Every term apart from the dispatchers and config is the same for every key, so only
        // those fields change the hash.
        return ((((((configHash + ProtoFieldUtil.ordinalOf(1)) * 31) + ProtoFieldUtil.ordinalOf(1)) * 31)) + ProtoFieldUtil.ordinalOf(1));
    }
}
