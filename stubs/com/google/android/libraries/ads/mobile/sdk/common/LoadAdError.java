/*
 * Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
 * which is not served to this build and whose ad servers cannot be reached. Only the members the app
 * calls, under the names it calls. It loads no ad: every request reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
    public enum ErrorCode {
        INTERNAL_ERROR,
        INVALID_REQUEST,
        NETWORK_ERROR,
        NO_FILL,
        MEDIATION_NO_FILL,
        REQUEST_ID_MISMATCH,
        INVALID_AD_RESPONSE,
        TIMEOUT,
        CANCELLED,
        NOT_FOUND,
        APP_ID_MISSING
    }

    private final ErrorCode code;
    private final String message;

    public LoadAdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The stand-in's only answer. */
    public static LoadAdError noFill() {
        return new LoadAdError(ErrorCode.NO_FILL, "No fill: ads are not served to this build.");
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ")";
    }
}
