/*
 * Each constant carries a DecimalFormat with US symbols, tick spacing values and a widestText
 * sample in which every digit is 8. formatAngle and formatDefault turn an angle in degrees into
 * text, optionally with the short name covered by a UnitLabelSpan. formatIndex turns a tick index
 * into a label through fullCircle. normalize turns a gon value back into degrees. Each constant's
 * format object is shared by all of its callers.
 */
package net.peltetix.compass.support;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.peltetix.compass.R;

/**
 * Angle units for dial ticks and readouts (one enum for the skins, settings and AR screens; it
 * replaces the former TickScale name). The factor turns degrees into the unit, and fullCircle
 * is how many tick indices make one full turn.
 */
public enum AngleUnit {
    deg(R.string.unit_angle_degree, R.string.unit_angle_degree_short, 1.0, "##0.0", "00", "DEG", 360, 3, 15, 30),
    /**
     * 0.01745... is π/180, and mil's 17.45... is 1000·π/180.
     */
    rad(R.string.unit_angle_radian, R.string.unit_angle_radian_short, 0.017453292519943295, "0.00", "000", "RAD", 360, 3, 15, 30),
    mil(R.string.unit_angle_milliradian, R.string.unit_angle_milliradian_short, 17.453292519943297, "0000", "000", "MIL", 360, 3, 15, 30),
    /**
     * gon divides a turn into 400, so its fullCircle and step values differ from the three
     * 360-based units.
     */
    gon(R.string.unit_angle_gradian, R.string.unit_angle_gradian_short, 400 / 360.0, "##0.0", "00", "GON", 400, 5, 20, 25);

    public final int nameRes;
    public final int shortNameRes;
    public final double factor;
    public final String pattern;
    public final String zeroPattern;
    public final String shortName;
    /**
     * The narrowed types hold these values, since 400 fits a short and 30 fits a byte.
     */
    public final short fullCircle;
    public final byte majorStep;
    public final byte minorStep;
    public final byte labelStep;
    public final DecimalFormat format;
    /** The widest readout of this unit, used to fit the azimuth text. */
    public final String widestText;

    AngleUnit(int nameRes, int shortNameRes, double factor, String pattern, String zeroPattern, String shortName, int fullCircle, int majorStep, int minorStep, int labelStep) {
        this.nameRes = nameRes;
        this.shortNameRes = shortNameRes;
        this.factor = factor;
        this.pattern = pattern;
        this.zeroPattern = zeroPattern;
        this.shortName = shortName;
        this.fullCircle = (short)fullCircle;
        this.majorStep = (byte)majorStep;
        this.minorStep = (byte)minorStep;
        this.labelStep = (byte)labelStep;
        // US symbols keep the decimal separator as '.', which the integer-part cuts below search
        // for.
        this.format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // The sample is 359.9° in the unit. deg gives "359.9", which is cut to "359" and becomes
        // "888". mil gives "6281", which becomes "8888", and rad gives "6.28", which becomes
        // "8.88".
        String widest = format.format(359.9 * factor);
        if (fullCircle == 400 || factor == 1.0) {
            widest = widest.substring(0, widest.indexOf('.'));
        }
        this.widestText = widest.replaceAll("[0-9]", "8");
    }

    public static SpannableStringBuilder formatDefault(AngleUnit unit, float angle, int flags) {
        // Never adds the unit label. Short notation is used unless bit 4 of flags is set.
        return unit.formatAngle(angle, false, (flags & 4) == 0);
    }

    public final SpannableStringBuilder formatAngle(float angle, boolean showLabel, boolean shortNotation) {
        // The angle is reduced modulo 360 in degrees before scaling, and a negative angle keeps
        // its sign. For example, 370° in rad becomes 10 × 0.01745 ≈ 0.17 and prints as "0.17".
        String text = format.format((angle % 360.0f) * factor);
        // Only deg and gon are shortened; rad and mil always keep their full pattern.
        if (shortNotation && (this == deg || this == gon)) {
            // keep only the integer part
            text = text.substring(0, TextUtils.indexOf(text, '.'));
        }
        SpannableStringBuilder formatted = new SpannableStringBuilder(text);
        ValueHolder unitHolder = new ValueHolder();
        if (showLabel) {
            formatted.append(" ");
            unitHolder.value = shortName;
            formatted.append(shortName);
            if (!shortNotation) {
                // The mil pattern has no decimal point, so the span starts after the first
                // character. For the other units it starts at the '.' and covers the fraction and
                // the label.
                int sizeStart = this == mil ? 1 : TextUtils.indexOf(formatted, '.');
                // For deg with a full pattern, 12.5 gives "12.5 DEG", and the span runs from index
                // 2 to 8.
                formatted.setSpan(new UnitLabelSpan(this, unitHolder), sizeStart, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return formatted;
    }

    /**
     * format is one DecimalFormat shared by every caller of this unit, and DecimalFormat is not
     * thread-safe.
     */
    public final synchronized String formatIndex(int index) {
        // The zero tick skips the pattern; rad would otherwise print "0.00".
        if (index == 0) {
            return "0";
        }
        // The index is turned into degrees and then into the unit. For gon, index 100 gives 100 ×
        // 360 / 400 = 90°, then × 400/360 = 100.0, printed as "100".
        String text = format.format(((index * 360.0) / fullCircle % 360) * factor);
        // Only deg and gon drop the fraction. A deg index of 45 formats as "45.0" and is cut to
        // "45", while mil index 90 stays "1571".
        if (this == deg || this == gon) {
            text = text.substring(0, TextUtils.indexOf(text, '.'));
        }
        return text;
    }

    public final float normalize(Number angle) {
        // Only gon values are divided back into degrees (100 gon gives 90); other units pass
        // through unchanged.
        return (float)(this == gon ? angle.floatValue() / factor : angle.floatValue());
    }
}
