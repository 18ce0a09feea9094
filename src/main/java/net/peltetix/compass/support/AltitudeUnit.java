/*
 * Each constant carries its display strings and a meters-to-unit factor. format multiplies, rounds
 * to a long and fills the unit's format string in the default locale.
 */
package net.peltetix.compass.support;

import android.content.Context;

import java.util.Locale;

import net.peltetix.compass.R;

/**
 * Altitude display units. The constant names are the values stored by the pref_unit_altitude
 * list, so they must not change.
 */
public enum AltitudeUnit {
    m(R.string.unit_altitude_m, R.string.unit_altitude_m_format, 1.0),
    /**
     * 1 / 0.3048 is about 3.2808 feet per meter, so 1000 m prints as 3281.
     */
    ft(R.string.unit_altitude_ft, R.string.unit_altitude_ft_format, 1.0 / 0.3048);

    /** Name of the unit, for lists. */
    public final int nameRes;
    /** Format string taking the rounded value, for example "%d m". */
    public final int formatRes;
    /** Units per meter. */
    public final double factor;

    AltitudeUnit(int nameRes, int formatRes, double factor) {
        this.nameRes = nameRes;
        this.formatRes = formatRes;
        this.factor = factor;
    }

    /** An altitude in meters, converted and rounded to a whole unit, for example "1234 m". */
    public final String format(Context context, double meters) {
        // Math.round rounds halves upward, so 12.5 gives 13 and -12.5 gives -12.
        long value = Math.round(meters * factor);
        return String.format(Locale.getDefault(), context.getString(formatRes), value);
    }
}
