package net.peltetix.compass.support;

import android.content.Context;
import android.view.ContextThemeWrapper;

import net.peltetix.compass.R;

/**
 * 
 * Holds the available compass skins.
 * 
 */
public enum CompassSkin2 {

    colors("colors", R.string.skin_name_colors, R.string.skin_desc_colors, false, false, 0),
    defaultSkin(null, R.string.skin_name_default, R.string.skin_desc_default, R.style.Compass_Palette_Default),
    readableSkin("readable_skin", R.string.skin_name_readable, R.string.skin_desc_readable, R.style.Compass_Palette_Readable),
    iphoneSkin("iphone_skin", R.string.skin_name_iphone, R.string.skin_desc_iphone, true, true, R.style.Compass_Palette_iPhone),
    retroSkin("retro_skin", R.string.skin_name_retro, R.string.skin_desc_retro, true, false, R.style.Compass_Palette_Retro),
    solarSkin("solar_skin", R.string.skin_name_solar, R.string.skin_desc_solar, true, true, R.style.Compass_Palette_Solar),
    marineSkin("marine_skin", R.string.skin_name_marine, R.string.skin_desc_marine, true, true, R.style.Compass_Palette_Marine),
    graduatedSkin("graduated_skin", R.string.skin_name_graduated, R.string.skin_desc_graduated, R.style.Compass_Palette_Graduated),
    militarySkin("military_skin", R.string.skin_name_military, R.string.skin_desc_military, true, true, R.style.Compass_Palette_Military),
    designSkin("design_skin", R.string.skin_name_design, R.string.skin_desc_design, R.style.Compass_Palette_Design),
    avionicsSkin("avionics_skin", R.string.skin_name_avionics, R.string.skin_desc_avionics, true, true, R.style.Compass_Palette_Avionics);

    public final String key;
    public final int nameResId;
    public final int descResId;
    public final boolean translucent;
    public final boolean highContrast;
    public final int styleResId;

    /**
     * @param key the key of the skin
     * @param nameResId the resource id of the name of the skin
     * @param descResId the resource id of the description of the skin
     * @param translucent whether the skin is translucent
     * @param highContrast whether the skin is high contrast
     * @param styleResId the resource id of the style
     */
    CompassSkin2(String key, int nameResId, int descResId, boolean translucent, boolean highContrast, int styleResId) {
    	this.key = key;
    	this.nameResId = nameResId;
    	this.descResId = descResId;
        this.translucent = translucent;
        this.highContrast = highContrast;
        this.styleResId = styleResId;
    }

    /**
     * @param key the key of the skin
     * @param nameResId the resource id of the name of the skin
     * @param descResId the resource id of the description of the skin
     * @param styleResId the resource id of the style
     */
    CompassSkin2(String key, int nameResId, int descResId, int styleResId) {
    	this(key, nameResId, descResId, false, false, styleResId);
    }

    /**
     * Builds the skin's compass by position in this enum, so reordering the constants changes which
     * skin is built. With themed set, a skin with its own style is built in that style. Position 0
     * (the colors skin) and anything past 10 have no compass of their own and give null.
     */
    public final Formats createRenderer(Context context, boolean preview, boolean themed) {
        final Context skinContext = themed && styleResId != 0 ? new ContextThemeWrapper(context, styleResId) : context;
        switch (ordinal()) {
            case 1:
                return new ClassicSkin(skinContext, preview);
            case 2:
                return new ModernSkin(skinContext, preview);
            case 3:
                return new CompassNeedleView(skinContext, preview);
            case 4:
                return new ChromeSkin(skinContext, preview);
            case 5:
                return new SolarCompassView(skinContext, preview);
            case 6:
                return new HeadingDisplay(skinContext, preview, (byte) 1);
            case 7:
                return new GraduatedCompassSkin(skinContext, preview);
            case 8:
                return new DegreeNeedleView(skinContext, preview);
            case 9:
                return new SkinDesignStyle(skinContext, preview);
            case 10:
                return new HeadingDisplay(skinContext, preview, (byte) 0);
            default:
                return null;
        }
    }

}
