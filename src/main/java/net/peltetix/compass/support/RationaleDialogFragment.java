/*
 * DialogFragment subclass with no overrides, so it behaves as a plain DialogFragment.
 */
package net.peltetix.compass.support;

public final class RationaleDialogFragment extends androidx.fragment.app.DialogFragment {
}
