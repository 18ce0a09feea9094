/*
 * Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
 * which is not served to this build and whose ad servers cannot be reached. Only the members the app
 * calls, under the names it calls. It loads no ad: every request reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws nothing itself, unlike the SDK's, which shows ad media.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
