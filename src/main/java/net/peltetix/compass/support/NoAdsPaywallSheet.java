/*
 * Shows a bottom-sheet paywall for removing ads. It themes the inflated layout, fills and animates
 * a list of feature rows, and labels the purchase button with the store price. The billing helper
 * comes from the application in onAttach, is observed only between onStart and onStop, and is
 * asked for the "no_ads" offer whenever the purchase button is bound. The last known price
 * survives recreation through the saved instance state, so the button can still show a price
 * before the offer loads.
 */
package net.peltetix.compass.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import com.android.billingclient.api.ProductDetails;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class NoAdsPaywallSheet extends CompassDialogFragment {

    /**
     * Assigned in onAttach; the methods that use it throw an uninitialized-property exception if
     * it is still null.
     */
    public BillingManager billingHelper;
    /**
     * Kept so the animation can be cancelled before the rows are rebuilt and when the view is
     * destroyed.
     */
    public AnimatorSet featureAnimator;

    /**
     * Last formatted price seen; stays null until an offer or saved state supplies one.
     */
    public String price;

    /**
     * The same instance is added in onStart and removed in onStop, so the removal matches the
     * registration.
     */
    public final StateObserver billingObserver = new StateObserver(this, (byte) 4);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Application app = requireActivity().getApplication();
        // The cast requires the host application to be a CompassApplication; any other type throws
        // ClassCastException.
        billingHelper = ((CompassApplication) app).getBillingHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        // Restores the value that onSaveInstanceState stored under "price"; on a fresh start it is
        // null.
        price = (savedInstanceState != null ? savedInstanceState.getString("price") : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_no_ads_paywall, container, false);
    }



    @Override
    public void onDestroyView() {
        // Cancelling here stops the animation from running on views that are being torn down.
        Animator anim = featureAnimator;
        if (anim != null) {
            anim.cancel();
        }
        featureAnimator = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null price is stored as-is and restores to null.
        outState.putString("price", price);
    }

    @Override
    public void onStart() {
        super.onStart();
        BillingManager billingManager = billingHelper;

        StateObserver observer = billingObserver;
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        billingManager.addObserver(observer);
        Dialog dialog = getDialog();
        BottomSheetDialog sheet = (dialog instanceof BottomSheetDialog) ? (BottomSheetDialog) dialog : null;
        if (sheet != null) {
            BottomSheetBehavior behavior = sheet.getBehavior();
            if (behavior != null) {
                // State 3 is BottomSheetBehavior's expanded state. Skipping the collapsed state
                // makes a downward drag hide the sheet rather than stop half open.
                behavior.setState(3);
                behavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BillingManager billingManager = billingHelper;

        StateObserver observer = billingObserver;
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        // Mirrors the registration in onStart, so the sheet receives billing updates only while it
        // is started.
        billingManager.deleteObserver(observer);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only dereferences the argument, so a null dialog throws NullPointerException; nothing
        // else happens on cancel.
        dialog.getClass();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        Context ctx = requireContext();
        Dialog dialog = getDialog();
        View sheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        Dialog dialog2 = getDialog();
        ColorTheme.Companion.getClass();
        ThemeUtils.applyDialogStyle(ctx, dialog2, sheet);
        DecimalFormat DIST_FORMAT = Formats.DECIMAL_FORMAT;

        // One theme color is reused for the handle, close icon, texts and restore button, so all
        // of them contrast with the sheet background.
        int onSurface = AppUtils.resolveThemeColor(ctx, R.attr.skinOnBackground);

        View handle = view.findViewById(R.id.sheet_drag_handle);
        if (handle != null) {
            handle.setBackgroundTintList(ColorStateList.valueOf(onSurface));
        }

        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.btnClose);
        if (closeBtn != null) {
            closeBtn.setImageTintList(ColorStateList.valueOf(onSurface));
        }

        TextView titleText = (TextView) view.findViewById(R.id.textTitle);
        if (titleText != null) {
            titleText.setTextColor(onSurface);
        }

        TextView subtitleText = (TextView) view.findViewById(R.id.textSubtitle);
        if (subtitleText != null) {
            subtitleText.setTextColor(onSurface);
        }

        TextView ratingText = (TextView) view.findViewById(R.id.textRating);
        if (ratingText != null) {
            ratingText.setTextColor(onSurface);
        }

        TextView footerText = (TextView) view.findViewById(R.id.textFooter);
        if (footerText != null) {
            footerText.setTextColor(onSurface);
        }

        MaterialButton restoreBtn = (MaterialButton) view.findViewById(R.id.btnRestorePurchases);
        if (restoreBtn != null) {
            restoreBtn.setTextColor(onSurface);
        }

        MaterialButton purchaseBtn = (MaterialButton) view.findViewById(R.id.btnPurchase);
        if (purchaseBtn != null) {
            ThemeUtils.styleButton(ctx, purchaseBtn);
        }

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.btnClose);
        if (closeButton != null) {
            // SheetClickListener is shared with the purchase button; the byte tag tells the two
            // uses apart.
            closeButton.setOnClickListener(new SheetClickListener(this,  (byte) 0));
        }

        LinearLayout featureContainer = (LinearLayout) view.findViewById(R.id.featureContainer);
        if (featureContainer != null) {
            Context ctx2 = view.getContext();
            ctx2.getClass();
            int featureColor = AppUtils.resolveThemeColor(ctx2, R.attr.skinOnBackground);

            String[] features = getResources().getStringArray(R.array.paywall_no_ads_features);
            features.getClass();

            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            // Cancels any earlier animation before its target views are removed, since
            // onViewCreated can run again for a new view.
            Animator anim = featureAnimator;
            if (anim != null) {
                anim.cancel();
            }
            featureContainer.removeAllViews();

            // One row is added per string in the array; an empty array leaves the container empty.
            for (String feature : features) {
                // Passing the container with attachToRoot false gives the row its layout params
                // without attaching it; the row is added explicitly below.
                View item = inflater.inflate(R.layout.item_paywall_feature, featureContainer, false);
                TextView featureName = (TextView) item.findViewById(R.id.featureText);
                if (featureName != null) {
                    featureName.setText(feature);
                    featureName.setTextColor(featureColor);
                }
                featureContainer.addView(item);
            }

            // The returned animator is stored so that onDestroyView or a later rebuild can cancel
            // it.
            featureAnimator = ViewAnimations.animateChildren(featureContainer);
        }

        bindPurchaseButton(view);

        MaterialButton restoreButton = (MaterialButton) view.findViewById(R.id.btnRestorePurchases);
        if (restoreButton != null) {
            restoreButton.setOnClickListener(new ActionClickListener2(restoreButton, this, (byte) 8));
        }
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Compass_BottomSheetDialog;
    }

    /**
     * A loaded "no_ads" offer's formatted price replaces the stored price; otherwise the stored
     * one is kept. For example, an offer priced "€2.99" gives the price-bearing CTA string
     * formatted with "€2.99". With no offer and no saved price, the plain CTA string is used. If
     * the layout has no purchase button, nothing is done and the price is left unchanged.
     */
    public void bindPurchaseButton(View view) {
        MaterialButton button = (MaterialButton) view.findViewById(R.id.btnPurchase);
        if (button == null) {
            return;
        }
        BillingManager billingHelper2 = billingHelper;
        if (billingHelper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }

        ProductDetails.OneTimePurchaseOfferDetails offer = billingHelper2.getOffer("no_ads");
        String newPrice = (offer != null ? offer.getFormattedPrice() : null);
        if (newPrice == null) {
            newPrice = price;
        }
        this.price = newPrice;
        String newPrice2 = price;
        // A non-null price is inserted into the price-bearing string; the plain CTA is the
        // fallback when the price is null.
        String str = newPrice2 == null || (newPrice2 = getString(R.string.paywall_no_ads_cta_price, newPrice2)) == null ? getString(R.string.paywall_no_ads_cta) : newPrice2;
        button.setText(str);
        button.setOnClickListener(new SheetClickListener(this, (byte) 1));
    }
}
