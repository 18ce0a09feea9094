/*
 * Three shared instances, and any built directly, differ only by their kind byte, and invoke
 * switches on it. Kinds 0 and 1 return a constant without reading the resources. Every other value
 * reads the night bits of the current configuration's uiMode.
 */
package net.peltetix.compass.support;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * The "is this bar dark?" checks an {@link EdgeToEdgeStyle} runs on the decor view's resources.
 * LIGHT goes with a style that wants light icons, so it always answers dark; DARK goes with a
 * style that wants dark icons, so it always answers light; DEFAULT follows the night mode.
 */
public final class SystemBarColors implements Function1<Resources, Boolean> {
    public static final SystemBarColors LIGHT = new SystemBarColors((byte) 0);
    public static final SystemBarColors DARK = new SystemBarColors((byte) 1);
    public static final SystemBarColors DEFAULT = new SystemBarColors((byte) 2);

    public final byte kind;

    public SystemBarColors(byte kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Resources resources) {
        switch (kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return Boolean.FALSE;
            default:
                // Masking drops the other uiMode bits, such as the UI mode type. Only NIGHT_YES
                // answers true, so UI_MODE_NIGHT_UNDEFINED answers false just like NIGHT_NO.
                int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                return night == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
