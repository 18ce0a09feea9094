/*
 * Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), a mediation ads
 * SDK that is not served to this build and whose ad servers cannot be reached. Only the member the
 * app calls. Its start does nothing: no ad is ever loaded through it.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
