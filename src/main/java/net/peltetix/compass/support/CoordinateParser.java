/*
 * Parses coordinate text in several grid systems into coordinate objects and also hosts a few
 * unrelated helpers; the byte kind fixed at construction decides which branch parse, giveInstance
 * and getSummaryText take. Every parser first runs the input through Coordinate.normalize, matches
 * the whole string against its format's pattern, reads the numbered groups and builds the result.
 * It throws IllegalArgumentException when nothing matches or a value is out of range. The grid
 * parsers share parseGridOffset, which turns a 100 km square index and a digit string into metres.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Locale;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import net.peltetix.compass.R;

public final class CoordinateParser implements Consumer<Object>, CoordinateReader {
    public static CoordinateParser firstInstance;
    public static CoordinateParser secondInstance;
    /**
     * Fixed per instance: in parse, the values 9, 19, 23, 25 and 26 select the DFCI, geohash,
     * Irish grid, latitude/longitude and Lambert parsers, and any other value falls through to
     * MN03.
     */
    public final byte kind;

    public CoordinateParser(byte kind) {
        this.kind = kind;
    }

    /**
     * Covers the whole text with one CustomSpan; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
     * text inserted at either end is not absorbed into the span.
     */
    public static SpannableString makeClickableText(Context context, CharSequence text) {
        int spanId = CustomSpan.id;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new CustomSpan(context, text), 0, spannable.length(), 33);
        return spannable;
    }

    /**
     * Returns a new array holding i2 bytes of bArr starting at offset i; a negative length, or a
     * range past the end of bArr, throws instead of being truncated.
     */
    public final byte[] copyRange(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument fails the cast with ClassCastException, and a null one is
        // replaced by a NullPointerException so that the reported OnErrorNotImplementedException
        // always carries a cause.
        Throwable th = (Throwable) obj;
        RxJavaPlugins.onError(new OnErrorNotImplementedException(th == null ? new NullPointerException() : th));
    }

    public final void complete() {
    }

    /**
     * Kind 13 returns a KeyFactory and every other kind a MessageDigest for algorithm str; a null
     * provider uses the default provider lookup, and an unsupported name raises
     * NoSuchAlgorithmException.
     */
    public final Object giveInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        switch (this.kind) {
            case 13:
                return provider == null ? KeyFactory.getInstance(str) : KeyFactory.getInstance(str, provider);
            default:
                return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
        }
    }

    public final void close() {
    }

    public final void dispose() {
    }

    /**
     * Kind 11 expects an EditTextPreference and shows its text, while every other kind expects a
     * ListPreference and shows the entry label for its current value. In both cases the not_set
     * string replaces an empty result, and passing the other preference type fails the cast.
     */
    public final CharSequence getSummaryText(Preference preference) {
        switch (this.kind) {
            case 11: {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
            }
            default: {
                ListPreference listPreference = (ListPreference) preference;
                CharSequence[] entries = listPreference.getEntries();
                int index = listPreference.findIndexOfValue(listPreference.getValue());
                CharSequence summary = null;
                // An unknown value (index -1), missing entries or an empty label all fall back to
                // not_set, so the else branch runs only with a valid, non-empty entry and summary
                // is never returned as null.
                if (TextUtils.isEmpty(index >= 0 && entries != null ? entries[index] : null)) {
                    summary = listPreference.getContext().getString(R.string.not_set);
                } else {
                    int index2 = listPreference.findIndexOfValue(listPreference.getValue());
                    if (index2 >= 0 && entries != null) {
                        summary = entries[index2];
                    }
                }
                return summary;
            }
        }
    }

    @Override
    public final Coordinate parse(String str) {
        switch (this.kind) {
            case 9:
                return parseDfci(str);
            case 19:
                return parseGeohash(str);
            case 23:
                return parseMgrs(str);
            case 25:
                return parseLatLon(str);
            case 26:
                return parseLambert(str);
            default:
                return parseMn03(str);
        }
    }

    /**
     * Builds an absolute metre value by putting the 100 km square digit in front of a five-digit
     * offset. The whole-number part must be 1 to 6 digits long. Short parts are right-padded with
     * zeros, so prefix 3 with "123" gives 312300.0 and with "123.4" gives 312300.4. A six-digit
     * part without a point puts the sixth digit after the point, so "123456" gives 312345.6. A
     * point after six digits or at the very start throws, as do seven or more digits.
     */
    public static double parseGridOffset(int prefix, String value) {
        int iIndexOf = value.indexOf('.');
        int i = iIndexOf >= 0 ? iIndexOf : value.length();
        if (1 <= i && i < 7) {
            if (iIndexOf >= 0) {
                if (i <= 5) {
                    return Double.parseDouble(prefix + StringsKt.padEnd(value.substring(0, iIndexOf), 5, '0') + value.substring(iIndexOf));
                }
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (i == 6) {
                return Double.parseDouble(prefix + value.substring(0, 5) + "." + value.substring(5));
            }
            return Double.parseDouble(prefix + StringsKt.padEnd(value, 5, '0'));
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Drops spaces and apostrophes used as digit-group separators, so "652'000.5" parses as
     * 652000.5; any other non-numeric text makes parseDouble throw NumberFormatException.
     */
    public static double parseCoordinateValue(String value) {
        return Double.parseDouble(value.replace(" ", "").replace("'", "").replace("", ""));
    }

    /**
     * Uses the same separator stripping as parseCoordinateValue and feeds the MN03 range check.
     */
    public static double parseMn03Value(String value) {
        return Double.parseDouble(value.replace(" ", "").replace("'", "").replace("", ""));
    }

    /**
     * Trims and lower-cases with Locale.ROOT, then requires 1 to 12 characters, each with a
     * non-negative DECODE_TABLE entry. Characters of 128 or above are rejected before the table is
     * indexed, so the lookup stays in bounds.
     */
    public static String normalizeGeohash(CharSequence raw) {
        String strLower = StringsKt.trim((CharSequence) raw.toString()).toString().toLowerCase(Locale.ROOT);
        strLower.getClass();
        int length = strLower.length();
        if (1 <= length && length < 13) {
            int iLength = strLower.length();
            for (int i = 0; i < iLength; i++) {
                char cCharAt = strLower.charAt(i);
                if ((cCharAt < 128 ? GeohashLocation.DECODE_TABLE[cCharAt] : -1) < 0) {
                    String message = "Invalid Geohash character '" + cCharAt + "" + raw;
                    throw new IllegalArgumentException(message.toString());
                }
            }
            return strLower;
        }
        throw new IllegalArgumentException("Geohash length must be in 1..12: " + raw);
    }

    /**
     * Groups 1 and 2 are square letters, 3 and 4 are digits, 5 is a cell letter, 6 is a digit and
     * 7 is an optional digit. Easting is square index*100000 + (group-3 digit/2)*20000 + cell
     * index*2000 + offset. Northing is 1500000 + square index*100000 + (group-4 digit/2)*20000 +
     * group-6 digit*2000 + offset. For example, square indexes 0 and 0, digits 4 and 6, cell index
     * 3, digit 2 and no group 7 give 47000 and 1565000.
     */
    public static DfciCoordinate parseDfci(String str) {
        Double dValueOf2 = Double.valueOf(1000.0d);
        Double dValueOf = Double.valueOf(1600.0d);
        Double dValueOf3 = Double.valueOf(400.0d);
        Regex regex = DfciCoordinate.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(Coordinate.normalize(str));
        if (matchResultMatchEntire == null) {
            throw new IllegalArgumentException("Invalid DFCI coordinates: " + str);
        }
        MatchGroupCollection matchGroupCollection = matchResultMatchEntire.getGroups();
        MatchGroup matchGroup = matchGroupCollection.get(1);
        matchGroup.getClass();
        char upperCase = Character.toUpperCase(matchGroup.getValue().charAt(0));
        MatchGroup matchGroup2 = matchGroupCollection.get(2);
        matchGroup2.getClass();
        char upperCase2 = Character.toUpperCase(matchGroup2.getValue().charAt(0));
        MatchGroup matchGroup3 = matchGroupCollection.get(3);
        matchGroup3.getClass();
        int digit = Character.digit(matchGroup3.getValue().charAt(0), 10);
        MatchGroup matchGroup4 = matchGroupCollection.get(4);
        matchGroup4.getClass();
        int digit2 = Character.digit(matchGroup4.getValue().charAt(0), 10);
        MatchGroup matchGroup5 = matchGroupCollection.get(5);
        matchGroup5.getClass();
        char upperCase3 = Character.toUpperCase(matchGroup5.getValue().charAt(0));
        MatchGroup matchGroup6 = matchGroupCollection.get(6);
        matchGroup6.getClass();
        int digit3 = Character.digit(matchGroup6.getValue().charAt(0), 10);
        MatchGroup matchGroup7 = matchGroupCollection.get(7);
        // A missing group 7 defaults to 5, which selects the 1000/1000 offset.
        int digit4 = matchGroup7 != null ? Character.digit(matchGroup7.getValue().charAt(0), 10) : 5;
        char[] cArr = DfciCoordinate.SQUARE_LETTERS;
        int iIndexOf = kotlin.collections.ArraysKt.indexOf(cArr, upperCase);
        int iIndexOf2 = kotlin.collections.ArraysKt.indexOf(cArr, upperCase2);
        int iIndexOf3 = kotlin.collections.ArraysKt.indexOf(DfciCoordinate.CELL_LETTERS, upperCase3);
        // indexOf returns -1 for letters absent from the tables, which would otherwise produce
        // negative offsets.
        if (iIndexOf < 0 || iIndexOf2 < 0 || iIndexOf3 < 0) {
            throw new IllegalArgumentException("Invalid DFCI grid letters: " + str);
        }
        // the optional last digit selects the offset of the cell centre
        Pair2 pair2 = digit4 != 1 ? digit4 != 2 ? digit4 != 3 ? digit4 != 4 ? new Pair2(dValueOf2, dValueOf2) : new Pair2(dValueOf3, dValueOf3) : new Pair2(dValueOf, dValueOf3) : new Pair2(dValueOf, dValueOf) : new Pair2(dValueOf3, dValueOf);
        // Offsets by group 7, as easting/northing: 1 gives 400/1600, 2 gives 1600/1600, 3 gives
        // 1600/400, 4 gives 400/400, and any other value gives 1000/1000.
        double dDoubleValue = ((Number) pair2.first).doubleValue();
        double dDoubleValue2 = ((Number) pair2.second).doubleValue();
        double d = iIndexOf3 * 2000.0d + ((digit / 2) * 20000.0d + iIndexOf * 100000.0d) + dDoubleValue;
        double d2 = digit3 * 2000.0d + ((digit2 / 2) * 20000.0d + (iIndexOf2 * 100000.0d + 1500000.0d)) + dDoubleValue2;
        return new DfciCoordinate(d, d2);
    }

    /**
     * Accepts a square letter with separate easting and northing groups, or a letter with one run
     * of digits split in half. If the first pattern fails, it accepts two plain numbers taken as
     * metres; anything else throws.
     */
    public static IgCoordinate parseMgrs(String str) {
        Converter2 converter2 = Coordinate.CONVERTER;
        String strNormalize = Coordinate.normalize(str);
        MatchResult matchResultMatchEntire = IgCoordinate.PATTERN.getValue().matchEntire(strNormalize);
        String str2 = null;
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.getGroups();
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            String upperCase = matchGroup.getValue().toUpperCase(Locale.ROOT);
            upperCase.getClass();
            char cCharAt = upperCase.charAt(0);
            // grid letters skip 'I'
            int i2 = cCharAt - 'A';
            // Letters count from A=0, with every letter after H shifted down one, which gives 0 to
            // 24 on a 5 x 5 grid. The column becomes the easting prefix and 4 minus the row
            // becomes the northing prefix. For example, 'O' gives 13, that is column 3 and row 2,
            // so easting "123" and northing "456" become 312300.0 and 245600.0.
            if (i2 > 7) {
                i2 = cCharAt - 'B';
            }
            int i3 = i2 % 5;
            int i4 = 4 - (i2 / 5);
            MatchGroup matchGroup4 = matchGroupCollection.get(4);
            if (matchGroup4 != null) {
                str2 = matchGroup4.getValue();
            }
            String easting;
            String northing;
            if (str2 != null) {
                // With an odd digit count the northing gets the extra digit; for example, "12345"
                // splits into "12" and "345".
                int length = str2.length() / 2;
                easting = str2.substring(0, length);
                northing = str2.substring(length);
            } else {
                MatchGroup matchGroup2 = matchGroupCollection.get(2);
                matchGroup2.getClass();
                easting = matchGroup2.getValue();
                MatchGroup matchGroup3 = matchGroupCollection.get(3);
                matchGroup3.getClass();
                northing = matchGroup3.getValue();
            }
            return new IgCoordinate(parseGridOffset(i3, easting), parseGridOffset(i4, northing));
        }
        MatchResult matchResultMatchEntire2 = IgCoordinate.NUMERIC_PATTERN.getValue().matchEntire(strNormalize);
        if (matchResultMatchEntire2 != null) {
            MatchGroupCollection matchGroupCollection2 = matchResultMatchEntire2.getGroups();
            MatchGroup matchGroup5 = matchGroupCollection2.get(1);
            matchGroup5.getClass();
            // Spaces inside the numbers are removed before parsing, and the values are used as
            // given, without a range check.
            double d = Double.parseDouble(matchGroup5.getValue().replace(" ", ""));
            MatchGroup matchGroup6 = matchGroupCollection2.get(2);
            matchGroup6.getClass();
            double d2 = Double.parseDouble(matchGroup6.getValue().replace(" ", ""));
            return new IgCoordinate(d, d2);
        }
        throw new IllegalArgumentException("Invalid Irish grid coordinates: " + str);
    }

    /**
     * Reads two numbers with inner spaces removed and builds a GeoLocation; no latitude or
     * longitude range is checked here.
     */
    public static GeoLocation parseLatLon(String str) {
        Regex regex = GeoLocation.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(Coordinate.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.getGroups();
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double d = Double.parseDouble(matchGroup.getValue().replace(" ", ""));
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double d2 = Double.parseDouble(matchGroup2.getValue().replace(" ", ""));
            return new GeoLocation(d, d2);
        }
        throw new IllegalArgumentException("Invalid coordinates: " + str);
    }

    /**
     * Reads two values with space and apostrophe separators removed; unlike MN03, no range is
     * enforced before the LambertCoordinate is built.
     */
    public static LambertCoordinate parseLambert(String str) {
        Regex regex = LambertCoordinate.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(Coordinate.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.getGroups();
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double coordinateValue = parseCoordinateValue(matchGroup.getValue());
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double coordinateValue2 = parseCoordinateValue(matchGroup2.getValue());
            return new LambertCoordinate(coordinateValue, coordinateValue2);
        }
        throw new IllegalArgumentException("Invalid Lambert93 coordinates: " + str);
    }

    public static SwissGridPoint parseMn03(String str) {
        Regex regex = SwissGridPoint.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(Coordinate.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.getGroups();
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double mN03Value = parseMn03Value(matchGroup.getValue());
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double mN03Value2 = parseMn03Value(matchGroup2.getValue());
            // Both values must lie in [0, 1000000); a well-formed pair outside that range gets its
            // own error message.
            if (mN03Value >= 0.0d && mN03Value < 1000000.0d && mN03Value2 >= 0.0d && mN03Value2 < 1000000.0d) {
                return new SwissGridPoint(mN03Value, mN03Value2);
            }
            throw new IllegalArgumentException("MN03 coordinates must be in [0, 1000000): " + str);
        }
        throw new IllegalArgumentException("Invalid MN03 coordinates: " + str);
    }

    /**
     * Removes one leading match of PREFIX_PATTERN and trims what remains, leaving validation and
     * lower-casing to normalizeGeohash.
     */
    public final GeohashLocation parseGeohash(String str) {
        Converter2 converter2 = Coordinate.CONVERTER;
        String strNormalize = Coordinate.normalize(str);
        Regex regex = GeohashLocation.PREFIX_PATTERN;
        String geohash = regex.containsMatchIn(Coordinate.normalize(strNormalize)) ? StringsKt.trim((CharSequence) regex.replaceFirst(strNormalize, "")).toString() : strNormalize;
        return new GeohashLocation(normalizeGeohash(geohash));
    }
}
