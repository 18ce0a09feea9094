/*
 * Shows a dialog with a pager of calibration tips and a tab strip of page indicators. While the
 * dialog is resumed, the pages turn automatically. `onResume` posts `rotateRunnable` to a
 * main-looper handler after 4.5 seconds, and `onPause` and `onDestroyView` remove it, so the
 * runnable never outlives the visible dialog. The tab mediator is attached in `onCreateDialog` and
 * detached in `onDestroyView`.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import net.peltetix.compass.R;

public final class CalibrateDialogFragment extends DialogFragment {

	/**
	 * The list order is the page order. Its four entries pass the size check in `onResume`, so
	 * rotation is scheduled.
	 */
	public final List<CalibrationPoint> calibrationPoints = CollectionUtils.listOf(new CalibrationPoint[]{
			new CalibrationPoint(R.drawable.vector_magnetic_field, R.string.calibrate_point_sensors),
			new CalibrationPoint(R.drawable.vector_marker, R.string.calibrate_point_location),
			new CalibrationPoint(R.drawable.vector_phone_case, R.string.calibrate_point_interference),
			new CalibrationPoint(R.drawable.vector_restart, R.string.calibrate_point_restart)
	});
	/**
	 * Uses the main looper so the posted runnable runs on the UI thread, where the pager may be
	 * touched.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Posted with a 4500 ms delay and removed on pause and view destruction.
	 */
	public final DispatchRunnable3 rotateRunnable = new DispatchRunnable3(this, (byte) 2);

	/**
	 * Set when the dialog is created and cleared in `onDestroyView`, so it is null once the view
	 * is gone.
	 */
	public ViewPager2 pager;

	public TabLayoutMediator mediator;

	@Override
	public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final FragmentActivity activity = requireActivity();
		
		// Inflated without a parent because the dialog builder hosts the view through `setView`.
		final View layout = getLayoutInflater().inflate(R.layout.dialog_calibrate, null);

		final ViewPager2 calibratePager = layout.findViewById(R.id.calibrate_pager);
		final TabLayout calibrateTabs = layout.findViewById(R.id.calibrate_tabs);

		pager = calibratePager;

		pager.setAdapter(new CalibrationPagerAdapter(activity, this.calibrationPoints));

		// A `ViewPager2` holds its pages in a single `RecyclerView` child; the type check skips
		// the tweak if that child is something else.
		final View pagerChild = pager.getChildAt(0);

		// no overscroll effect on the pager's inner list
		if (pagerChild instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) pagerChild;
			recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		pager.addOnLayoutChangeListener(
				new PagerLayoutListener(pager, this, (byte) 0));

		final int selectColor = AppUtils.resolveColor(activity, R.attr.skinAccentOnBackground);
		// An alpha of 50 out of 255 leaves unselected tabs at about a fifth of full opacity.
		final int unselectColor = ColorUtils.setAlphaComponent(AppUtils.resolveColor(activity, R.attr.skinOnBackground), 50);

		calibrateTabs.setSelectedTabIndicatorColor(selectColor);

		// The pager must already have its adapter, which is set above.
		TabLayoutMediator calibrateTabLayoutMediator = new TabLayoutMediator(calibrateTabs, calibratePager,
				new TabConfigurer(this, unselectColor));
		// `attach` builds one tab per adapter item, so here it creates four tabs.
		calibrateTabLayoutMediator.attach();

		this.mediator = calibrateTabLayoutMediator;

		// Restarts the automatic page turn when the user lets go of the pager.
		calibratePager.registerOnPageChangeCallback(new DispatchCallback(this, (byte) 0));

		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);
		builder.setIcon(R.drawable.vector_logo);
		builder.setTitle(R.string.calibrate_title);
		builder.setMessage(R.string.calibrate_msg);
		builder.setView(layout);
		final DialogButtonListener okListener = new DialogButtonListener(this, (byte) 0);
		builder.setPositiveButton(R.string.calibrate_ok, okListener);
		// The dialog can be dismissed with back or an outside tap, and that path also ends in
		// `onPause`.
		builder.setCancelable(true);
		return builder.create();
	}

	@Override
	public final void onPause() {
		handler.removeCallbacks(rotateRunnable);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Removing the runnable before posting stops repeated resumes from stacking two pending
		// page turns.
		handler.removeCallbacks(rotateRunnable);
		// With one page or none there is nothing to rotate, so nothing is posted.
		if (this.calibrationPoints.size() > 1) {
			handler.postDelayed(rotateRunnable, 4500L);
		}
	}

	@Override
	public final void onDestroyView() {
		handler.removeCallbacks(rotateRunnable);

		TabLayoutMediator calibrateTabLayoutMediator = this.mediator;
		// The mediator is detached and dropped so the tab strip no longer follows a pager from a
		// destroyed view.
		if (calibrateTabLayoutMediator != null) {
			calibrateTabLayoutMediator.detach();
			this.mediator = null;
		}

		this.pager = null;
		super.onDestroyView();
	}

	/**
	 * True while the dialog is on screen and resumed; the automatic page turn runs only then.
	 */
	public final boolean isCalibrating() {
		return isResumed();
	}
}
