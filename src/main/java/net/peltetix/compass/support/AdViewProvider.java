package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface AdViewProvider {
   String getAdUnitId();

   FutureHolder getAdView();

   void handleTouch(MotionEvent motionEvent);

   FutureHolder createAdView(Context context);

   FutureHolder createAdViewFor(Context context, String adUnitId, View view, Activity activity);

   FutureHolder createAdViewForUnit(Context context, String adUnitId, View view, Activity activity);
}
