/*
 * Wires a tab mediator between the calibration TabLayout and its ViewPager2 by hand, and later
 * unwinds it. Attaching refuses a mediator that is already attached or a pager without an adapter.
 * It then links three pieces: a page-change callback holding the tabs, added to the pager's
 * callback list; a tab-selected listener holding the pager; and an observer registered on the
 * adapter. After that it fills the tabs and moves them to the pager's current page. Detaching
 * removes the same three pieces and clears the mediator's fields, so attach can pass its checks
 * again. A dialog builder is also started with the logo as its icon.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that CalibrateDialogFragment no longer runs: the blocks were
 * replaced by the public library calls that do the same. Kept verbatim, as plain source; this file
 * is left out of the build.
 */
public final class CalibrateDialogFragmentLibrary {

    // CalibrateDialogFragment.java, first commit, lines 54-57

    void moved1() {
		// Page-change callbacks are appended to this list directly rather than through a register
		// call.
		final DispatchCallback registeredPageChangeCallback = pager.c;
    }

    // CalibrateDialogFragment.java, first commit, lines 77-79
    void moved2() {
		// The mediator is attached by hand here; the pager must already have its adapter, which is
		// set above.
		TabMediator calibrateTabLayoutMediator = new TabMediator(calibrateTabs, calibratePager,
				// the line that ends this call stayed in CalibrateDialogFragment
				null);
    }

    // CalibrateDialogFragment.java, first commit, lines 81-108
    Object moved3() {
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
		// The callback holds the tabs, so page changes reported through the pager's list can reach
		// them.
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
		// The observer holds the mediator, so adapter data changes reach the mediator and not the
		// tabs directly.
		AdapterObserver adapterObserver = new AdapterObserver(calibrateTabLayoutMediator, (byte) 2);
		calibrateTabLayoutMediator.adapterObserver = adapterObserver;
		((PagerAdapterBase) calibrateTabLayoutMediator.adapter).observable.registerObserver(adapterObserver);
		// Runs after the observer is registered, so adapter changes from this point on are
		// observed too.
		calibrateTabLayoutMediator.populateTabs();
		calibrateTabs.j(calibratePager.getCurrentItem(), 0.0F, true, true, true);
    }

    // CalibrateDialogFragment.java, first commit, lines 115-117
    void moved4() {
		// The icon is written straight into the builder's params object, read back as
		// DialogParams, and not set through a builder call.
		final AlertDialogBuilderCompat builder = new AlertDialogBuilderCompat(requireContext(), 0);
		DialogParams alert = (DialogParams) builder.params;
		alert.iconId = R.drawable.vector_logo;
    }

    // CalibrateDialogFragment.java, first commit, lines 152-171
    void moved5() {
			// The whole detach is skipped when nothing is attached, so tearing down a mediator
			// that was never attached changes nothing.
			if (calibrateTabLayoutMediator.attached) {
				PagerAdapterBase adapter = (PagerAdapterBase) calibrateTabLayoutMediator.adapter;
				// The observer can only be unregistered from an adapter that is still set, so a
				// null adapter skips that step alone.
				if (adapter != null) {
					AdapterObserver adapterDataObserver = (AdapterObserver) calibrateTabLayoutMediator.adapterObserver;
					adapter.observable.unregisterObserver(adapterDataObserver);
					calibrateTabLayoutMediator.adapterObserver = null;
				}
				TabLayout tabLayout = (TabLayout) calibrateTabLayoutMediator.tabLayout;
				TabSelectedListener tabSelectedListener = (TabSelectedListener) calibrateTabLayoutMediator.tabSelectedListener;
				// The listener and callback are removed using the same instances that attach
				// stored on the mediator.
				tabLayout.L.remove(tabSelectedListener);
				ViewPager2 viewPager2 = (ViewPager2) calibrateTabLayoutMediator.viewPager;
				TabPageChangeCallback pageChangeCallback = (TabPageChangeCallback) calibrateTabLayoutMediator.pageChangeCallback;
				ArrayList calibrateCallbackList = (ArrayList) viewPager2.c.callbacks;
				calibrateCallbackList.remove(pageChangeCallback);
				calibrateTabLayoutMediator.tabSelectedListener = null;
				calibrateTabLayoutMediator.pageChangeCallback = null;
				calibrateTabLayoutMediator.adapter = null;
				// Resetting attached last lets a later attach pass its first check again.
				calibrateTabLayoutMediator.attached = false;
			}
			// Cleared even when not attached, so a second teardown skips the detach.
    }

}
