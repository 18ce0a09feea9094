/*
 * Immutable value object holding eight request fields, which Gson serializes under the snake_case
 * keys given in the SerializedName annotations. The constructor rejects null for four of the
 * string fields, and equals, hashCode and toString are built over all eight fields.
 */
package net.peltetix.compass.support;

import com.google.gson.annotations.SerializedName;

public final class ConfigLoaderRequest {
    @SerializedName("app_id")
    public final String appId;
    @SerializedName("ad_unit_id")
    public final String adUnitId;
    @SerializedName("is_init")
    public final boolean isCalledFromInit;
    @SerializedName("pn")
    public final String packageName;
    @SerializedName("version")
    public final Integer versionCode;
    @SerializedName("js")
    public final String afmaVersion;
    @SerializedName("experiment_ids")
    public final String experimentIds;
    @SerializedName("inspector_enabled")
    public final boolean inspectorEnabled;

    public ConfigLoaderRequest(String appId, String adUnitId, boolean isCalledFromInit,
                               String packageName, Integer versionCode, String afmaVersion,
                               String experimentIds, boolean inspectorEnabled) {
        // Each getClass call throws NullPointerException on a null argument, so appId,
        // packageName, afmaVersion and experimentIds are never null once constructed, while
        // adUnitId and versionCode stay nullable.
        appId.getClass();
        packageName.getClass();
        afmaVersion.getClass();
        experimentIds.getClass();

        this.appId = appId;
        this.adUnitId = adUnitId;
        this.isCalledFromInit = isCalledFromInit;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.afmaVersion = afmaVersion;
        this.experimentIds = experimentIds;
        this.inspectorEnabled = inspectorEnabled;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigLoaderRequest)) {
            return false;
        }
        ConfigLoaderRequest that = (ConfigLoaderRequest) other;
        // Booleans are compared with == and every other field through Intrinsics.areEqual, so two
        // requests are equal only when all eight fields match.
        return Intrinsics.areEqual(this.appId, that.appId) && Intrinsics.areEqual(this.adUnitId, that.adUnitId) && this.isCalledFromInit == that.isCalledFromInit && Intrinsics.areEqual(this.packageName, that.packageName) && Intrinsics.areEqual(this.versionCode, that.versionCode) && Intrinsics.areEqual(this.afmaVersion, that.afmaVersion) && Intrinsics.areEqual(this.experimentIds, that.experimentIds) && this.inspectorEnabled == that.inspectorEnabled;
    }

    public final int hashCode() {
        // appId is hashed directly because the constructor guarantees it is non-null, while the
        // nullable adUnitId and versionCode contribute 0 when null; each step multiplies the
        // running total by 31 before the next field is added.
        int i = this.appId.hashCode() * 31;
        String str = this.adUnitId;
        int i2 = (i + (str == null ? 0 : str.hashCode())) * 31;
        int i3 = this.isCalledFromInit ? 1 : 0;
        int iHashCode = HashCombiner.combine((i2 + i3) * 31, this.packageName);
        Integer num = this.versionCode;
        int i4 = HashCombiner.combine(HashCombiner.combine((iHashCode + (num != null ? num.hashCode() : 0)) * 31, this.afmaVersion), this.experimentIds);
        // The last boolean adds 1 or 0 without a further multiply, so toggling inspectorEnabled
        // changes the hash by exactly one.
        return i4 + (this.inspectorEnabled ? 1 : 0);
    }

    public final String toString() {
        String str = this.appId;
        String str2 = this.adUnitId;
        boolean z = this.isCalledFromInit;
        String str3 = this.packageName;
        Integer num = this.versionCode;
        String str4 = this.afmaVersion;
        String str5 = this.experimentIds;
        boolean z2 = this.inspectorEnabled;
        // The fields after isCalledFromInit are appended in declaration order, each preceded by
        // its label.
        StringBuilder sbConcat = StringConcat.builder("ConfigLoaderRequest(appId=", str, "", str2, ", isCalledFromInit=");
        sbConcat.append(z);
        sbConcat.append(", packageName=");
        sbConcat.append(str3);
        sbConcat.append(", versionCode=");
        sbConcat.append(num);
        sbConcat.append(", afmaVersion=");
        sbConcat.append(str4);
        sbConcat.append(", experimentIds=");
        sbConcat.append(str5);
        sbConcat.append(", inspectorEnabled=");
        sbConcat.append(z2);
        sbConcat.append(")");
        return sbConcat.toString();
    }
}
