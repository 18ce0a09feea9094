/*
 * Declares a contract for supplying ad views. Each lookup or creation method returns a
 * ListenableFuture, so callers receive the view asynchronously, and touch events reach the
 * provider through handleTouch.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdViewProvider {
   String getAdUnitId();

   ListenableFuture getAdView();

   void handleTouch(MotionEvent motionEvent);

   ListenableFuture createAdView(Context context);

   ListenableFuture createAdViewFor(Context context, String adUnitId, View view, Activity activity);

   ListenableFuture createAdViewForUnit(Context context, String adUnitId, View view, Activity activity);
}
