/*
 * Holds an adapter version and an SDK version that Gson maps to and from the JSON keys
 * adapter_version and sdk_version, with value equality over both strings.
 */
package net.peltetix.compass.support;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterVersionData {
    @SerializedName("adapter_version")
    public final String adapterVersion;

    @SerializedName("sdk_version")
    public final String sdkVersion;

    public AdapterVersionData(String adapterVersion, String sdkVersion) {
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Two instances are equal when both version strings match, and Intrinsics.areEqual lets a null
     * field match only another null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AdapterVersionData) {
                AdapterVersionData adapterVersionData = (AdapterVersionData) obj;
                if (Intrinsics.areEqual(this.adapterVersion, adapterVersionData.adapterVersion) && Intrinsics.areEqual(this.sdkVersion, adapterVersionData.sdkVersion)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the hashes as adapterHash * 31 + sdkHash, with a null field counting as 0; for
     * example both null gives 0, and equal objects always get equal hashes.
     */
    public final int hashCode() {
        String adapter = this.adapterVersion;
        int sdkHash = 0;
        int hashCode = (adapter == null ? 0 : adapter.hashCode()) * 31;
        String sdk = this.sdkVersion;
        if (sdk != null) {
            sdkHash = sdk.hashCode();
        }
        return hashCode + sdkHash;
    }

    public final String toString() {
        return "AdapterVersionData(adapterVersion=" + this.adapterVersion + ", sdkVersion=" + this.sdkVersion + ")";
    }
}
