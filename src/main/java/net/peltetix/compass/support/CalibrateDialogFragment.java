package net.peltetix.compass.support;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.peltetix.compass.R;

/**
 * Dialog with calibration tips in a tabbed pager; a delayed runnable is posted while resumed and
 * cancelled on pause and on view teardown.
 */
public final class CalibrateDialogFragment extends DialogFragmentBase {

	public final List<CalibrationPoint> calibrationPoints = CollectionUtils.listOf(new CalibrationPoint[]{
			new CalibrationPoint(R.drawable.vector_magnetic_field, R.string.calibrate_point_sensors),
			new CalibrationPoint(R.drawable.vector_marker, R.string.calibrate_point_location),
			new CalibrationPoint(R.drawable.vector_phone_case, R.string.calibrate_point_interference),
			new CalibrationPoint(R.drawable.vector_restart, R.string.calibrate_point_restart)
	});
	/**
	 * Bound to the main looper so the posted runnable always runs on the UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public final DispatchRunnable3 rotateRunnable = new DispatchRunnable3(this, (byte) 2);

	public ViewPager2 pager;

	public TabMediator mediator;

	@Override
	public final Dialog onCreateDialog() {
		final BaseActivity2 activity = requireActivity();
		
		final View layout = getLayoutInflater().inflate(R.layout.dialog_calibrate, null);

		final ViewPager2 calibratePager = layout.findViewById(R.id.calibrate_pager);
		final TabLayout calibrateTabs = layout.findViewById(R.id.calibrate_tabs);

		pager = calibratePager;

		pager.setAdapter(new CalibrationPagerAdapter(activity, this.calibrationPoints));

		// Page-change callbacks are appended to this list directly rather than through a register
		// call.
		final DispatchCallback registeredPageChangeCallback = pager.c;

		final View pagerChild = pager.getChildAt(0);

		// no overscroll effect on the pager's inner list
		if (pagerChild instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) pagerChild;
			recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		pager.addOnLayoutChangeListener(
				new PagerLayoutListener(pager, this, (byte) 0));

		final DecimalFormat decimalFormat = NumberFormats.decimalFormat;

		final int selectColor = AppUtils.resolveColor(activity, R.attr.skinAccentOnBackground);
		final int unselectColor = ColorHelper.withAlpha(AppUtils.resolveColor(activity, R.attr.skinOnBackground), 50);

		calibrateTabs.setSelectedTabIndicatorColor(selectColor);

		// The mediator is attached by hand here; the pager must already have its adapter, which is
		// set above.
		TabMediator calibrateTabLayoutMediator = new TabMediator(calibrateTabs, calibratePager,
				new TabConfigurer(this, unselectColor));
		// On either failure no dialog is created and null is returned.
		if (calibrateTabLayoutMediator.attached) {
			Failures.illegalState("TabLayoutMediator is already attached");
			return null;
		}
		if ((calibrateTabLayoutMediator.adapter = calibratePager.getAdapter()) == null) {
			Failures.illegalState("TabLayoutMediator attached before ViewPager2 has an adapter");
			return null;
		}
		// Each piece wired from here on is undone one by one in onDestroyView.
		calibrateTabLayoutMediator.attached = true;
		TabPageChangeCallback tabPageChangeCallback = new TabPageChangeCallback(calibrateTabs);
		calibrateTabLayoutMediator.pageChangeCallback = tabPageChangeCallback;
		((ArrayList) registeredPageChangeCallback.callbacks).add(tabPageChangeCallback);
		TabSelectedListener tabSelectedListener = new TabSelectedListener(calibratePager, (byte) 1);
		calibrateTabLayoutMediator.tabSelectedListener = tabSelectedListener;
		ArrayList selectedListeners = calibrateTabs.L;
		// Keeps the same listener from being added twice.
		if (!selectedListeners.contains(tabSelectedListener)) {
			selectedListeners.add(tabSelectedListener);
		}
		AdapterObserver adapterObserver = new AdapterObserver(calibrateTabLayoutMediator, (byte) 2);
		calibrateTabLayoutMediator.adapterObserver = adapterObserver;
		((PagerAdapterBase) calibrateTabLayoutMediator.adapter).observable.registerObserver(adapterObserver);
		// Runs after the observer is registered, so adapter changes from this point on are
		// observed too.
		calibrateTabLayoutMediator.populateTabs();
		calibrateTabs.j(calibratePager.getCurrentItem(), 0.0F, true, true, true);

		this.mediator = calibrateTabLayoutMediator;

		DispatchCallback pageChangeCallback = new DispatchCallback(this, (byte) 0);
		((ArrayList) registeredPageChangeCallback.callbacks).add(pageChangeCallback);

		final AlertDialogBuilderCompat builder = new AlertDialogBuilderCompat(requireContext(), 0);
		DialogParams alert = (DialogParams) builder.params;
		alert.iconId = R.drawable.vector_logo;
		builder.setTitle(R.string.calibrate_title);
		alert.message = alert.context.getText(R.string.calibrate_msg);
		builder.setView(layout);
		final DialogClickListener okListener = new DialogClickListener(this, (byte) 1);
		builder.setPositiveButton(R.string.calibrate_ok, okListener);
		alert.cancelable = true;
		return builder.create();
	}

	@Override
	public final void onPause() {
		// Cancels the pending runnable so it cannot fire while paused.
		handler.removeCallbacks(rotateRunnable);
		called = true;
	}

	@Override
	public final void onResume() {
		// Removing before posting leaves at most one pending runnable, even if resume runs twice.
		called = true;
		handler.removeCallbacks(rotateRunnable);
		// With one calibration point or fewer nothing is scheduled.
		if (this.calibrationPoints.size() > 1) {
			handler.postDelayed(rotateRunnable, 4500L);
		}
	}

	@Override
	public final void onDestroyView() {
		// Cancelled first so the runnable cannot reach views that are being torn down.
		handler.removeCallbacks(rotateRunnable);

		TabMediator calibrateTabLayoutMediator = this.mediator;
		if (calibrateTabLayoutMediator != null) {
			if (calibrateTabLayoutMediator.attached) {
				PagerAdapterBase adapter = (PagerAdapterBase) calibrateTabLayoutMediator.adapter;
				if (adapter != null) {
					AdapterObserver adapterDataObserver = (AdapterObserver) calibrateTabLayoutMediator.adapterObserver;
					adapter.observable.unregisterObserver(adapterDataObserver);
					calibrateTabLayoutMediator.adapterObserver = null;
				}
				TabLayout tabLayout = (TabLayout) calibrateTabLayoutMediator.tabLayout;
				TabSelectedListener tabSelectedListener = (TabSelectedListener) calibrateTabLayoutMediator.tabSelectedListener;
				tabLayout.L.remove(tabSelectedListener);
				ViewPager2 viewPager2 = (ViewPager2) calibrateTabLayoutMediator.viewPager;
				TabPageChangeCallback pageChangeCallback = (TabPageChangeCallback) calibrateTabLayoutMediator.pageChangeCallback;
				ArrayList calibrateCallbackList = (ArrayList) viewPager2.c.callbacks;
				calibrateCallbackList.remove(pageChangeCallback);
				calibrateTabLayoutMediator.tabSelectedListener = null;
				calibrateTabLayoutMediator.pageChangeCallback = null;
				calibrateTabLayoutMediator.adapter = null;
				calibrateTabLayoutMediator.attached = false;
			}
			// Cleared even when not attached, so a second teardown skips the detach.
			this.mediator = null;
		}

		// Drops the reference so the fragment no longer holds the destroyed pager.
		this.pager = null;
		super.onDestroyView();
	}
}
