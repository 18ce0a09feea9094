/*
 * Runs one of two loops that reschedule themselves, chosen by type: one steps a calibration pager,
 * the other feeds a moving fake orientation to a compass fragment. The target is cast to the class
 * that the type selects, so the two must match or run throws ClassCastException. Each branch
 * reposts this same object after a delay. A loop ends as soon as a run does not repost.
 */
package net.peltetix.compass.support;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import net.peltetix.compass.fragment.CompassFragment;

/**
 * Runs one of several deferred tasks on its target; the type selects the task.
 */
public final class DispatchRunnable3 implements Runnable {
   /**
    * Selects the branch in run(): 2 turns the calibration pager, 8 feeds a skin preview. Any
    * other value does nothing.
    */
   public final byte type;

   /**
    * In run() this is cast to CalibrateDialogFragment for type 2 and to PreviewSensorProvider for
    * type 8.
    */
   public final Object target;

   @Override
   public void run() {
      if (type == 2) {
         CalibrateDialogFragment compassFragment = (CalibrateDialogFragment) target;
         List points = compassFragment.calibrationPoints;
         ViewPager2 viewPager = compassFragment.pager;
         // The pager needs at least two points to rotate and wraps around, so with 3 points the
         // items go 0, 1, 2, 0. Skipping the repost once calibration stops or the pager is gone
         // ends the loop.
         if (compassFragment.isCalibrating() && viewPager != null && points.size() > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % points.size(), true);
            compassFragment.handler.postDelayed(this, 4500L);
         }
      } else if (type == 8) {
         PreviewSensorProvider previewSensorProvider = (PreviewSensorProvider) target;
         if (!previewSensorProvider.running) {
            return;
         }
         // The phase grows by 0.05 on each tick. Azimuth swings 2 degrees around 37, while pitch
         // and roll swing 5 degrees at 1.5 and 1.2 times that rate, so the three drift apart.
         float previewAzimuth = (float) (Math.sin(previewSensorProvider.phase += 0.05F) * 2.0) + 37.0F;
         float mockPitch = (float) (Math.sin(previewSensorProvider.phase * 1.5) * 5.0);
         float mockRoll = (float) (Math.cos(previewSensorProvider.phase * 1.2) * 5.0);
         // The array holds the same three angles in radians, while the first argument passes the
         // azimuth in degrees.
         float[] previewValues = new float[]{
             (float) Math.toRadians(previewAzimuth),
             (float) Math.toRadians(mockPitch),
             (float) Math.toRadians(mockRoll)
         };

         CompassFragment fragment = previewSensorProvider.compassFragment;
         if (fragment != null) {
            fragment.onOrientationChanged(previewAzimuth, 45.0f, previewValues, 0.0f);
         }
         // Reposts every 16 ms on the provider's view until running is false. A null fragment
         // skips the update but keeps the loop going.
         previewSensorProvider.view.postDelayed(this, 16L);
      }
   }

   public DispatchRunnable3(Object target,
                            byte type) {
      super();
      this.type = type;
      this.target = target;
   }

}
