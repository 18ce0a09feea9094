package net.peltetix.compass.support;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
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

import net.peltetix.compass.R;

import org.json.JSONObject;

public final class CoordinateParser implements Encoder, ResourceTracker, Holder, DragEventSource, Reader, Factory, Supplier3, Transformer2, Listener {
    public static CoordinateParser firstInstance;
    public static CoordinateParser secondInstance;
    public final byte kind;

    public CoordinateParser(byte kind) {
        this.kind = kind;
    }

    public CoordinateParser(ConfigSource configSource, CameraProperties cameraProperties, ItemList itemList, Executor2 executor2, Options options) {
        this.kind = 5;
        cameraProperties.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        new ServiceHelper(itemList);
        HashCombiner.schedule(new InsetsListener(cameraProperties, (byte) 3));
    }

    public static SpannableString toSpannable(Context context, CharSequence text) {
        int spanId = CustomSpan.id;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new CustomSpan(context, text), 0, spannable.length(), 33);
        return spannable;
    }

    @Override
    public final byte[] copyRange(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        NavigationUtils.propagate(new UnhandledErrorException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + th, th == null ? new NullPointerException() : th));
    }

    @Override
    public final void complete() {
    }

    @Override
    public final Object giveInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        switch (this.kind) {
            case 13:
                return provider == null ? KeyFactory.getInstance(str) : KeyFactory.getInstance(str, provider);
            default:
                return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final void dispose() {
    }

    public static ProbeConfig createDefaultConfig(PrecomputedBase precomputedBase) {
        SessionSettings sessionSettings = new SessionSettings(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false, (byte) 1);
        // settings stay valid for one hour
        long expiresAt = System.currentTimeMillis() + 3600000L;
        CollectionSettings collectionSettings = new CollectionSettings(false, false);
        return new ProbeConfig(expiresAt, sessionSettings, featureFlags, 10.0d, 1.2d, 60, collectionSettings);
    }

    @Override
    public final ProbeConfig createInitConfig(PrecomputedBase precomputedBase, JSONObject jSONObject) {
        return createDefaultConfig(precomputedBase);
    }

    @Override
    public final OpenHelper transform(OpenHelperParams params) {
        return new LazyDatabaseHelper((Context) params.context, (String) params.databaseName, (ElevationCallback) params.callback, params.allowDowngrade, params.inMemory);
    }

    @Override
    public final Object get() {
        return EmptyHolder3.INSTANCE;
    }

    @Override
    public final TaskResult convert(Object obj) {
        Void ignored = (Void) obj;
        return MathUtils2.immediate(Boolean.TRUE);
    }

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

    public static double parseGridOffset(int prefix, String value) {
        int iIndexOf = Strings.indexOf(value, '.', 0, 6);
        int i = iIndexOf >= 0 ? iIndexOf : value.length();
        if (1 <= i && i < 7) {
            if (iIndexOf >= 0) {
                if (i <= 5) {
                    return Double.parseDouble(prefix + Strings.padLeading(value.substring(0, iIndexOf)) + value.substring(iIndexOf));
                }
                ErrorReporter.fail("Failed requirement.");
                return 0.0d;
            }
            if (i == 6) {
                return Double.parseDouble(prefix + value.substring(0, 5) + "." + value.substring(5));
            }
            return Double.parseDouble(prefix + Strings.padLeading(value));
        }
        ErrorReporter.fail("Failed requirement.");
        return 0.0d;
    }

    public static double parseCoordinateValue(String value) {
        return Double.parseDouble(StringRepeater.replace(StringRepeater.replace(StringRepeater.replace(value, " ", ""), "'", ""), "", ""));
    }

    public static double parseMn03Value(String value) {
        return Double.parseDouble(StringRepeater.replace(StringRepeater.replace(StringRepeater.replace(value, " ", ""), "'", ""), "", ""));
    }

    public static String normalizeGeohash(CharSequence raw) {
        String strLower = Strings.trim(raw.toString()).toString().toLowerCase(Locale.ROOT);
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
        ErrorReporter.report(raw, "Geohash length must be in 1..12: ");
        return null;
    }

    public static DfciCoordinate parseDfci(String str) {
        Double dValueOf2 = Double.valueOf(1000.0d);
        Double dValueOf = Double.valueOf(1600.0d);
        Double dValueOf3 = Double.valueOf(400.0d);
        Regex regex = (Regex) DfciCoordinate.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(CameraUtils.normalize(str));
        if (matchResultMatchEntire == null) {
            Logger2.log(str, "Invalid DFCI coordinates: ");
            return null;
        }
        MatchGroupCollection matchGroupCollection = matchResultMatchEntire.groups;
        MatchGroup matchGroup = matchGroupCollection.get(1);
        matchGroup.getClass();
        char upperCase = Character.toUpperCase(matchGroup.value.charAt(0));
        MatchGroup matchGroup2 = matchGroupCollection.get(2);
        matchGroup2.getClass();
        char upperCase2 = Character.toUpperCase(matchGroup2.value.charAt(0));
        MatchGroup matchGroup3 = matchGroupCollection.get(3);
        matchGroup3.getClass();
        int digit = Digits.toDigit(matchGroup3.value.charAt(0));
        MatchGroup matchGroup4 = matchGroupCollection.get(4);
        matchGroup4.getClass();
        int digit2 = Digits.toDigit(matchGroup4.value.charAt(0));
        MatchGroup matchGroup5 = matchGroupCollection.get(5);
        matchGroup5.getClass();
        char upperCase3 = Character.toUpperCase(matchGroup5.value.charAt(0));
        MatchGroup matchGroup6 = matchGroupCollection.get(6);
        matchGroup6.getClass();
        int digit3 = Digits.toDigit(matchGroup6.value.charAt(0));
        MatchGroup matchGroup7 = matchGroupCollection.get(7);
        int digit4 = matchGroup7 != null ? Digits.toDigit(matchGroup7.value.charAt(0)) : 5;
        char[] cArr = DfciCoordinate.EASTING_LETTERS;
        int iIndexOf = Arrays2.indexOf(cArr, upperCase);
        int iIndexOf2 = Arrays2.indexOf(cArr, upperCase2);
        int iIndexOf3 = Arrays2.indexOf(DfciCoordinate.NORTHING_LETTERS, upperCase3);
        if (iIndexOf < 0 || iIndexOf2 < 0 || iIndexOf3 < 0) {
            ErrorReporter.report(str, "Invalid DFCI grid letters: ");
            return null;
        }
        // the optional last digit selects the offset of the cell centre
        Pair2 pair2 = digit4 != 1 ? digit4 != 2 ? digit4 != 3 ? digit4 != 4 ? new Pair2(dValueOf2, dValueOf2) : new Pair2(dValueOf3, dValueOf3) : new Pair2(dValueOf, dValueOf3) : new Pair2(dValueOf, dValueOf) : new Pair2(dValueOf3, dValueOf);
        double dDoubleValue = ((Number) pair2.first).doubleValue();
        double dDoubleValue2 = ((Number) pair2.second).doubleValue();
        double d = iIndexOf3 * 2000.0d + ((digit / 2) * 20000.0d + iIndexOf * 100000.0d) + dDoubleValue;
        double d2 = digit3 * 2000.0d + ((digit2 / 2) * 20000.0d + (iIndexOf2 * 100000.0d + 1500000.0d)) + dDoubleValue2;
        return new DfciCoordinate(d, d2);
    }

    public static MgrsCoordinate parseMgrs(String str) {
        Converter2 converter2 = Coordinate.CONVERTER;
        String strNormalize = CameraUtils.normalize(str);
        MatchResult matchResultMatchEntire = ((Regex) MgrsCoordinate.PATTERN.getValue()).matchEntire(strNormalize);
        String str2 = null;
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.groups;
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            String upperCase = matchGroup.value.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            char cCharAt = upperCase.charAt(0);
            // grid letters skip 'I'
            int i2 = cCharAt - 'A';
            if (i2 > 7) {
                i2 = cCharAt - 'B';
            }
            int i3 = i2 % 5;
            int i4 = 4 - (i2 / 5);
            MatchGroup matchGroup4 = matchGroupCollection.get(4);
            if (matchGroup4 != null) {
                str2 = matchGroup4.value;
            }
            String easting;
            String northing;
            if (str2 != null) {
                int length = str2.length() / 2;
                easting = str2.substring(0, length);
                northing = str2.substring(length);
            } else {
                MatchGroup matchGroup2 = matchGroupCollection.get(2);
                matchGroup2.getClass();
                easting = matchGroup2.value;
                MatchGroup matchGroup3 = matchGroupCollection.get(3);
                matchGroup3.getClass();
                northing = matchGroup3.value;
            }
            return new MgrsCoordinate(parseGridOffset(i3, easting), parseGridOffset(i4, northing));
        }
        MatchResult matchResultMatchEntire2 = ((Regex) MgrsCoordinate.NUMERIC_PATTERN.getValue()).matchEntire(strNormalize);
        if (matchResultMatchEntire2 != null) {
            MatchGroupCollection matchGroupCollection2 = matchResultMatchEntire2.groups;
            MatchGroup matchGroup5 = matchGroupCollection2.get(1);
            matchGroup5.getClass();
            double d = Double.parseDouble(StringRepeater.replace(matchGroup5.value, " ", ""));
            MatchGroup matchGroup6 = matchGroupCollection2.get(2);
            matchGroup6.getClass();
            double d2 = Double.parseDouble(StringRepeater.replace(matchGroup6.value, " ", ""));
            return new MgrsCoordinate(d, d2);
        }
        Diagnostics.logUnmatched();
        return null;
    }

    public static LatLonCoordinate parseLatLon(String str) {
        Regex regex = (Regex) LatLonCoordinate.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(CameraUtils.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.groups;
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double d = Double.parseDouble(StringRepeater.replace(matchGroup.value, " ", ""));
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double d2 = Double.parseDouble(StringRepeater.replace(matchGroup2.value, " ", ""));
            return new LatLonCoordinate(d, d2);
        }
        Diagnostics.logUnmatched();
        return null;
    }

    public static LambertCoordinate parseLambert(String str) {
        Regex regex = (Regex) LambertCoordinate.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(CameraUtils.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.groups;
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double coordinateValue = parseCoordinateValue(matchGroup.value);
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double coordinateValue2 = parseCoordinateValue(matchGroup2.value);
            return new LambertCoordinate(coordinateValue, coordinateValue2);
        }
        Logger2.log(str, "Invalid Lambert93 coordinates: ");
        return null;
    }

    public static SwissGridPoint parseMn03(String str) {
        Regex regex = (Regex) SwissGridPoint.PATTERN.getValue();
        Converter2 converter2 = Coordinate.CONVERTER;
        MatchResult matchResultMatchEntire = regex.matchEntire(CameraUtils.normalize(str));
        if (matchResultMatchEntire != null) {
            MatchGroupCollection matchGroupCollection = matchResultMatchEntire.groups;
            MatchGroup matchGroup = matchGroupCollection.get(1);
            matchGroup.getClass();
            double mN03Value = parseMn03Value(matchGroup.value);
            MatchGroup matchGroup2 = matchGroupCollection.get(2);
            matchGroup2.getClass();
            double mN03Value2 = parseMn03Value(matchGroup2.value);
            if (mN03Value >= 0.0d && mN03Value < 1000000.0d && mN03Value2 >= 0.0d && mN03Value2 < 1000000.0d) {
                return new SwissGridPoint(mN03Value, mN03Value2);
            }
            ErrorReporter.report(str, "MN03 coordinates must be in [0, 1000000): ");
            return null;
        }
        Logger2.log(str, "Invalid MN03 coordinates: ");
        return null;
    }

    public final GeohashLocation parseGeohash(String str) {
        Converter2 converter2 = Coordinate.CONVERTER;
        String strNormalize = CameraUtils.normalize(str);
        Regex regex = GeohashLocation.PREFIX_PATTERN;
        String geohash = regex.containsMatch(CameraUtils.normalize(strNormalize)) ? Strings.trim(regex.removeFirstMatch(strNormalize)).toString() : strNormalize;
        return new GeohashLocation(normalizeGeohash(geohash));
    }
}
