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


/**
 * Runs one of several deferred tasks on its target; the type selects the task.
 */
public final class DispatchRunnable3 implements Runnable {
   /**
    * Selects the branch in run(): 2 turns the calibration pager. Any other value does nothing.
    */
   public final byte type;

   /**
    * Cast to the type its branch expects. A mismatched target throws ClassCastException.
    */
   public final Object target;

   @Override
   public void run() {
      if (type == 2) {
         CalibrateDialogFragment compassFragment = (CalibrateDialogFragment) target;
         List points = compassFragment.calibrationPoints;
         ViewPager2 viewPager = compassFragment.pager;
         // Cycles the pager while calibrating with at least two points, and the index wraps, so
         // with 3 points, 2 goes to 0. The task reposts every 4500 ms until a condition fails.
         if (compassFragment.isCalibrating() && viewPager != null && points.size() > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % points.size(), true);
            compassFragment.handler.postDelayed(this, 4500L);
         }
      }
   }

   public DispatchRunnable3(Object target,
                            byte type) {
      super();
      this.type = type;
      this.target = target;
   }

}
