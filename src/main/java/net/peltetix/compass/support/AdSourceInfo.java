/*
 * Immutable value describing one ad source's outcome: adapter name, latency, an optional adapter
 * error, a credentials bundle, and the source and instance names and IDs. The constructor rejects
 * null for every reference field except the error, so every getter but getError returns a non-null
 * value. equals and hashCode both cover all eight fields, and toString renders the object as
 * pretty-printed JSON under the @SerializedName keys. copyWithoutResult makes a copy that keeps
 * the identifying fields but clears the measured outcome.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public final class AdSourceInfo {
    @SerializedName("Adapter")
    private final String adapter;
    @SerializedName("Latency")
    private final long latency;
    @SerializedName("Error")
    private final AdapterError error;
    @SerializedName("Credentials")
    private final Bundle credentials;
    @SerializedName("Ad Source Name")
    private final String adSourceName;
    @SerializedName("Ad Source ID")
    private final String adSourceId;
    @SerializedName("Ad Source Instance Name")
    private final String adSourceInstanceName;
    @SerializedName("Ad Source Instance ID")
    private final String adSourceInstanceId;

    public AdSourceInfo(String adapter, long latency, AdapterError error, Bundle credentials, String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId) {
        // Each getClass call throws NullPointerException for a null argument before any field is
        // assigned. error is not checked, so null stands for no error, and latency is a primitive
        // that cannot be null.
        adapter.getClass();
        credentials.getClass();
        adSourceName.getClass();
        adSourceId.getClass();
        adSourceInstanceName.getClass();
        adSourceInstanceId.getClass();
        this.adapter = adapter;
        this.latency = latency;
        this.error = error;
        this.credentials = credentials;
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceInstanceId = adSourceInstanceId;
    }

    public final AdapterError getError() {
        return this.error;
    }

    public final String getAdapter() {
        return this.adapter;
    }

    public final Bundle getCredentials() {
        return this.credentials;
    }

    public final String getAdSourceId() {
        return this.adSourceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdSourceInfo)) {
            return false;
        }
        AdSourceInfo adSourceInfo = (AdSourceInfo) obj;
        return KotlinChecks.areEqual(this.adapter, adSourceInfo.adapter) && this.latency == adSourceInfo.latency && KotlinChecks.areEqual(this.error, adSourceInfo.error) && KotlinChecks.areEqual(this.credentials, adSourceInfo.credentials) && KotlinChecks.areEqual(this.adSourceName, adSourceInfo.adSourceName) && KotlinChecks.areEqual(this.adSourceId, adSourceInfo.adSourceId) && KotlinChecks.areEqual(this.adSourceInstanceName, adSourceInfo.adSourceInstanceName) && KotlinChecks.areEqual(this.adSourceInstanceId, adSourceInfo.adSourceInstanceId);
    }

    public final String getAdSourceInstanceId() {
        return this.adSourceInstanceId;
    }

    public final String getAdSourceInstanceName() {
        return this.adSourceInstanceName;
    }

    public final long getLatency() {
        return this.latency;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, the same fields equals
        // compares; a null error contributes 0, so a missing error hashes without a
        // NullPointerException.
        int k = Formatter.mixLong(this.adapter.hashCode() * 31, this.latency, 31);
        AdapterError adapterError = this.error;
        return this.adSourceInstanceId.hashCode() + HashCombiner.mixString(HashCombiner.mixString(HashCombiner.mixString((this.credentials.hashCode() + ((k + (adapterError == null ? 0 : adapterError.hashCode())) * 31)) * 31, this.adSourceName), this.adSourceId), this.adSourceInstanceName);
    }

    public final String getAdSourceName() {
        return this.adSourceName;
    }

    @Override
    public final String toString() {
        // The Bundle type adapter lets Gson write the credentials bundle, and serializeNulls keeps
        // a missing error in the output as "Error": null instead of dropping the key.
        String json = new GsonBuilder().registerTypeAdapterFactory(new AndroidBundleTypeAdapterFactory()).setPrettyPrinting().serializeNulls().create().toJson(this);
        json.getClass();
        return json;
    }

    /**
     * Copies the adapter, the credentials and the four source names and IDs, but sets latency to 0
     * and error to null. The credentials Bundle reference is passed on as is, so both objects
     * point at the same bundle, and a null argument throws NullPointerException on the first field
     * access.
     */
    public static AdSourceInfo copyWithoutResult(AdSourceInfo adSourceInfo) {
        String str = adSourceInfo.adapter;
        Bundle bundle = adSourceInfo.credentials;
        String str2 = adSourceInfo.adSourceName;
        String str3 = adSourceInfo.adSourceId;
        String str4 = adSourceInfo.adSourceInstanceName;
        String str5 = adSourceInfo.adSourceInstanceId;
        str.getClass();
        bundle.getClass();
        str2.getClass();
        str3.getClass();
        str4.getClass();
        str5.getClass();
        return new AdSourceInfo(str, 0L, null, bundle, str2, str3, str4, str5);
    }
}
