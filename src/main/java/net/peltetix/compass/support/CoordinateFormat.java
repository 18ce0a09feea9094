package net.peltetix.compass.support;

import android.content.Context;

/**
 * A shared marker object; kind tells its owner apart (27 the coordinate systems, 1 the AR
 * screen, 5 the camera list). Also hands the permission helpers on to GeoHelper.
 */
public final class CoordinateFormat {
    public final byte kind;

    public CoordinateFormat(byte kind) {
        this.kind = kind;
    }

    public static void clearAskedFlags(Context context) {
        GeoHelper.clearAskedFlags(context);
    }

    public static void showLocationDialog(PermissionBaseActivity activity, int bgFlag) {
        GeoHelper.showLocationDialog(activity, bgFlag);
    }
}
