/*
 * Bottom-sheet paywall that offers one compass skin either on its own or inside an all-skins
 * bundle, priced by the BillingManager obtained from the application. onCreate restores the skin
 * and cached prices from saved state or arguments. onViewCreated colors the views from theme
 * attributes, builds the feature list and then calls updatePrices. updatePrices reads the offers,
 * works out the bundle savings and wires the two plan cards, whose highlight and the subscribe
 * label are driven through selectMode. One ValueHolder, shared by the card listeners and the
 * subscribe listener, records the chosen plan. A StateObserver is registered on the billing helper
 * only while the sheet is resumed.
 */
package net.peltetix.compass.support;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.android.billingclient.api.ProductDetails;

import java.text.DecimalFormat;

import kotlin.collections.CollectionsKt;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class SkinPaywallSheet extends CompassDialogFragment {

	// --- Args ---
	public CompassSkin2 skin;

	/**
	 * Taken from the application in onAttach, and must be set before onResume, onPause and
	 * updatePrices use it.
	 */
	public BillingManager billingHelper;
	public AnimatorSet featureAnimator;
	/**
	 * Formatted bundle and single-skin prices, null while no offer is known; they are saved across
	 * recreation and read by selectMode for the button text.
	 */
	public String priceAll;
	public String priceSkin;

	// Registered on the billing helper while the sheet is resumed.
	public final StateObserver billingObserver =
			new StateObserver(this, (byte) 5);

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		billingHelper = ((CompassApplication) requireActivity().getApplication()).getBillingHelper();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getDialog can still be null this early, so the dialog's own flag is set only when a
		// dialog already exists.
		setCancelable(true);
		if (getDialog() != null) {
			getDialog().setCancelable(true);
		}

		// Saved state takes priority over arguments, so a recreated sheet keeps its skin; both
		// bundles use the "skin" key holding the enum constant name.
		final Bundle args = savedInstanceState != null ? savedInstanceState : requireArguments();
		String skinName = args.getString("skin");
		// valueOf throws IllegalArgumentException for a name that matches no constant; later
		// methods call skin.name() and read skin fields, so the arguments must carry a skin name.
		if (skinName != null) skin = CompassSkin2.valueOf(skinName);

		// On a fresh sheet both prices start null and are filled in by updatePrices.
		priceAll = savedInstanceState != null
				? savedInstanceState.getString("priceAll") : null;
		priceSkin = savedInstanceState != null
				? savedInstanceState.getString("priceSkin") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bottomsheet_skin_paywall,
				container, false);
	}

	@Override
	public void onDestroyView() {
		// Stops the feature entrance animation so it no longer drives views of the torn-down
		// hierarchy.
		if (featureAnimator != null) featureAnimator.cancel();
		featureAnimator = null;
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("skin", skin.name());
		outState.putString("priceAll", priceAll);
		outState.putString("priceSkin", priceSkin);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with deleteObserver in onPause so the observer is attached only while the sheet
		// is in the foreground.
		billingHelper.addObserver(billingObserver);
		// Open the sheet fully expanded.
		final Dialog dialog = getDialog();
		if (dialog instanceof BottomSheetDialog) {
			final BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
			if (behavior != null) {
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				// With collapsed skipped, dragging the expanded sheet down hides it instead of
				// stopping at the peek height.
				behavior.setSkipCollapsed(true);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		billingHelper.deleteObserver(billingObserver);
	}

	/**
	 * Styles the sheet container, applies the skin's colors, fills in the
	 * content and wires up the buttons.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final Dialog dialog = getDialog();
		// The Material bottom-sheet container, or null when the fragment has no dialog.
		final View designBottomSheet = dialog != null
				? dialog.findViewById(R.id.design_bottom_sheet)
				: null;
		ThemeUtils.applyDialogStyle(requireContext(), dialog, designBottomSheet);

		// Text colors from the skin's palette.
		final Context ctx = requireContext();
		final DecimalFormat decimalFormat = Formats.decimalFormat;
		// Primary text, its inverse for the filled plan cards, and an accent pair for the pill,
		// all resolved from the current skin theme.
		final int textPrimary = AppUtils.resolveThemeColor(ctx, R.attr.skinOnBackground);
		final int textOnPrimary = AppUtils.resolveThemeColor(ctx, R.attr.skinOnBackgroundInverse);
		final int accent = AppUtils.resolveThemeColor(ctx, R.attr.skinAccentOnBackground);
		final int onAccent = AppUtils.resolveThemeColor(ctx, R.attr.skinOnAccentOnBackground);

		final View handle = view.findViewById(R.id.sheet_drag_handle);
		if (handle != null) handle.setBackgroundTintList(ColorStateList.valueOf(textPrimary));
		final ImageButton close = view.findViewById(R.id.btnClose);
		if (close != null) {
			close.setImageTintList(ColorStateList.valueOf(textPrimary));
		}
		final TextView tTitle = view.findViewById(R.id.textTitle);
		if (tTitle != null) tTitle.setTextColor(textPrimary);
		final TextView tSubtitle = view.findViewById(R.id.textSubtitle);
		if (tSubtitle != null) tSubtitle.setTextColor(textPrimary);
		final TextView tRating = view.findViewById(R.id.textRating);
		if (tRating != null) tRating.setTextColor(textPrimary);
		final TextView tFooter = view.findViewById(R.id.textFooter);
		if (tFooter != null) tFooter.setTextColor(textPrimary);
		final MaterialButton btnRestore = view.findViewById(R.id.btnRestorePurchases);
		if (btnRestore != null) {
			btnRestore.setTextColor(textPrimary);
		}

		// Plan cards: solid primary background with inverse text.
		final MaterialCardView cardAnchor = view.findViewById(R.id.cardAnchor);
		if (cardAnchor != null) {
			cardAnchor.setCardBackgroundColor(textPrimary);
		}
		final TextView anchorPriceText = view.findViewById(R.id.textAnchorPrice);
		if (anchorPriceText != null) {
			anchorPriceText.setTextColor(textOnPrimary);
		}
		final ImageView checkAnchor = view.findViewById(R.id.checkAnchor);
		if (checkAnchor != null) {
			checkAnchor.setImageTintList(ColorStateList.valueOf(textOnPrimary));
		}
		final MaterialCardView cardSub = view.findViewById(R.id.cardSub);
		if (cardSub != null) {
			cardSub.setCardBackgroundColor(textPrimary);
		}
		final TextView subTitle = view.findViewById(R.id.textSubTitle);
		if (subTitle != null) subTitle.setTextColor(textOnPrimary);
		final TextView subSubtitle1 = view.findViewById(R.id.textSubSubtitle1);
		if (subSubtitle1 != null) subSubtitle1.setTextColor(textOnPrimary);
		final TextView subPrice = view.findViewById(R.id.textSubPrice);
		if (subPrice != null) subPrice.setTextColor(textOnPrimary);
		final ImageView checkSub = view.findViewById(R.id.checkSub);
		if (checkSub != null) {
			checkSub.setImageTintList(ColorStateList.valueOf(textOnPrimary));
		}
		final TextView subSubtitle3 = view.findViewById(R.id.textSubSubtitle3);
		if (subSubtitle3 != null) {
			// Pill uses the skin's accent, with onAccent for its text.
			subSubtitle3.setBackgroundTintList(ColorStateList.valueOf(accent));
			subSubtitle3.setTextColor(onAccent);
		}
		final MaterialButton subscribe = view.findViewById(R.id.btnSubscribe);
		if (subscribe != null) {
			ThemeUtils.styleButton(ctx, subscribe);
		}

		// Close button
		final ImageButton btnClose = view.findViewById(R.id.btnClose);
		if (btnClose != null) {
			btnClose.setOnClickListener(new ActionClickListener(this, (byte) 13));
		}

		// Title
		final TextView title = view.findViewById(R.id.textTitle);
		if (title != null) {
			// The colors skin has its own title string, while every other skin uses the generic
			// skin title; both are filled with the skin's display name.
			title.setText(skin == CompassSkin2.colors
					? getString(R.string.paywall_title_colors, getString(skin.nameResId))
					: getString(R.string.paywall_skin_title, getString(skin.nameResId)));
		}
		final TextView subtitle = view.findViewById(R.id.textSubtitle);
		if (subtitle != null) {
			subtitle.setText(R.string.paywall_skin_subtitle);
		}

		// Build the per-skin feature list (skin-specific features, then
		// graduations + readability) and animate it in.
		final android.widget.LinearLayout featureContainer = view.findViewById(R.id.featureContainer);
		if (featureContainer != null) {
			final int bulletColor = AppUtils.resolveThemeColor(view.getContext(), R.attr.skinOnBackground);
			final android.view.LayoutInflater li = android.view.LayoutInflater.from(view.getContext());
			// Cancelling and clearing first lets a repeated call rebuild the list without
			// duplicated rows or stacked animations.
			if (featureAnimator != null) featureAnimator.cancel();
			featureContainer.removeAllViews();

			final int resGraduations = R.string.paywall_skin_feature_graduations;
			final int resReadability = R.string.paywall_skin_feature_readability;
			// For colors the list is a fixed three rows; otherwise it is level if highContrast,
			// then measure if translucent, then graduations and readability, so a translucent skin
			// without high contrast gets measure, graduations and readability.
			final List<Integer> bulletResIds = skin == CompassSkin2.colors
					? CollectionsKt.listOf(
							R.string.paywall_skin_feature_style_colors,
							resReadability,
							resGraduations)
					: CollectionsKt.plus(
							skin.highContrast
									? CollectionsKt.listOf(R.string.paywall_skin_feature_level)
									: new java.util.ArrayList<>(),
							CollectionsKt.plus(
									skin.translucent
											? CollectionsKt.listOf(R.string.paywall_skin_feature_measure)
											: new java.util.ArrayList<>(),
									CollectionsKt.listOf(resGraduations, resReadability)));
			for (final Integer resId : bulletResIds) {
				final View row = li.inflate(R.layout.item_paywall_feature, featureContainer, false);
				final TextView txt = row.findViewById(R.id.featureText);
				if (txt != null) {
					txt.setText(resId);
					txt.setTextColor(bulletColor);
				}
				featureContainer.addView(row);
			}
			// Keeps the returned animator so that onDestroyView and a rebuild can cancel it.
			featureAnimator = ViewAnimations.animateChildrenIn(featureContainer);
		}

		// Prices, plan cards and CTA.
		updatePrices();

		// Restore purchases
		final MaterialButton restoreButton = view.findViewById(R.id.btnRestorePurchases);
		if (restoreButton != null) {
			restoreButton.setOnClickListener(new ActionClickListener2(
					restoreButton, this, (byte) 9));
		}
	}

	/** Pulls offer prices from BillingManager and refreshes the plan cards,
	 *  their price texts and the subscribe button. */
	public final void updatePrices() {
		final View view = getView();
		// Does nothing before the view exists or after it is destroyed, so it can be called at any
		// point in the lifecycle.
		if (view == null) return;

		// A skin without a product key has no single-skin offer, which leaves priceSkin null.
		final ProductDetails.OneTimePurchaseOfferDetails skinOffer = skin.key != null ? billingHelper.getOffer(skin.key) : null;
		priceSkin = skinOffer != null ? skinOffer.getFormattedPrice() : null;

		final MaterialCardView cardAnchor = view.findViewById(R.id.cardAnchor);
		final MaterialCardView cardSub = view.findViewById(R.id.cardSub);
		final ImageView checkAnchor = view.findViewById(R.id.checkAnchor);
		final ImageView checkSub = view.findViewById(R.id.checkSub);
		final MaterialButton subscribeBtn = view.findViewById(R.id.btnSubscribe);

		// Without a subscribe button nothing below is wired; the cards and check marks are then
		// used without null checks, so they must be present whenever the button is.
		if (subscribeBtn == null) return;

		final TextView anchorPriceText = view.findViewById(R.id.textAnchorPrice);
		if (anchorPriceText != null) {
			final String p = priceSkin;
			// With a price the card shows the this-skin label combined with the price through the
			// subtitle format; without one it shows only the label.
			anchorPriceText.setText(p != null
					? getString(R.string.paywall_this_skin_subtitle, getString(R.string.paywall_this_skin), p)
					: getString(R.string.paywall_this_skin));
		}
		final TextView subPrice = view.findViewById(R.id.textSubPrice);
		// Compute the savings of All Skins vs the sum of all individual skins
		// and show it next to the All Skins price.
		final TextView subSubtitle1 = view.findViewById(R.id.textSubSubtitle1);
		// When the bundle offer is missing, the savings line is hidden, the price text is blanked
		// and priceAll becomes null.
		ProductDetails.OneTimePurchaseOfferDetails allSkinsBase = billingHelper.getOffer("all_skins_new");
		final String allPrice;
		if (allSkinsBase != null) {
			final long allBase = allSkinsBase.getPriceAmountMicros();
			allPrice = allSkinsBase.getFormattedPrice();
			final String allCurrency = allSkinsBase.getPriceCurrencyCode();
			final BillingManager helper = billingHelper;
			// Works on a copy so the removals leave the helper's map intact; no_ads and both
			// bundle ids are dropped so only the individual skins are summed.
			final Map<String, ProductDetails> detailsMap = new HashMap<>(helper.productDetailsById);
			detailsMap.remove("no_ads");
			detailsMap.remove("all_skins");
			detailsMap.remove("all_skins_new");
			long sumOfParts = 0;
			for (Map.Entry<String, ProductDetails> entry : detailsMap.entrySet()) {
				final ProductDetails details = entry.getValue();
				ProductDetails.OneTimePurchaseOfferDetails offer = BillingManager.selectOffer(details);
				// A product without a selectable offer adds zero to the sum.
				sumOfParts += offer != null ? offer.getPriceAmountMicros() : 0L;
			}
			final java.text.NumberFormat nf = java.text.NumberFormat.getCurrencyInstance();
			nf.setCurrency(java.util.Currency.getInstance(allCurrency));
			// Amounts are in micros, millionths of a currency unit: three skins at 1990000 each
			// sum to 5970000, and a bundle at 3990000 gives 5.97 - 3.99 = 1.98 saved.
			final double savings = (sumOfParts / 1_000_000.0) - (allBase / 1_000_000.0);
			// A negative result, when the bundle costs more than the parts, is shown as zero; the
			// amount is formatted in the default locale with the bundle's currency, and the
			// individual prices are added unconverted.
			String savedStr = nf.format(Math.max(0, savings));
			if (subSubtitle1 != null) {
				subSubtitle1.setVisibility(View.VISIBLE);
				subSubtitle1.setText(getString(R.string.paywall_all_skins_subtitle_1, savedStr));
			}
			if (subPrice != null) subPrice.setText(allPrice);
		} else {
			if (subSubtitle1 != null) subSubtitle1.setVisibility(View.GONE);
			if (subPrice != null) subPrice.setText("");
			allPrice = null;
		}
		// Cached for selectMode and for onSaveInstanceState.
		priceAll = allPrice;

		// The single-skin card is shown only when the skin has its own product.
		cardAnchor.setVisibility(skin.key != null ? View.VISIBLE : View.GONE);
		cardSub.setVisibility(View.VISIBLE);

		// Plan selection, starting on "all skins".
		final ValueHolder selected = new ValueHolder();
		selected.value = AnchorMode.ALL;
		cardAnchor.setOnClickListener(new AnchorModeClickListener(selected, this, cardAnchor, checkAnchor, cardSub, checkSub, subscribeBtn, (byte) 0));
		cardSub.setOnClickListener(new AnchorModeClickListener(selected, this, cardAnchor, checkAnchor, cardSub, checkSub, subscribeBtn, (byte) 1));
		// Applies the initial highlight and button text right away rather than waiting for a
		// click.
		selectMode(selected, this, cardAnchor, checkAnchor, cardSub, checkSub, subscribeBtn, (AnchorMode) selected.value);

		subscribeBtn.setOnClickListener(new ActionClickListener2(selected, this, (byte) 10));
	}

	/** Highlights the card of the selected plan and updates the CTA text. */
	public static final void selectMode(ValueHolder selected, SkinPaywallSheet sheet,
			MaterialCardView cardAnchor, ImageView checkAnchor, MaterialCardView cardSub,
			ImageView checkSub, MaterialButton subscribeBtn, AnchorMode mode) {
		// Stored first so the subscribe listener reads the same plan that the cards show.
		selected.value = mode;
		// 8dp converted to pixels, e.g. 24px at density 3.
		final float elevation = sheet.getResources().getDisplayMetrics().density * 8f;
		final boolean isAnchor = mode == AnchorMode.ANCHOR;
		// The selected card scales up by 6% and lifts by the elevation, while the other returns to
		// normal size with no extra elevation.
		cardAnchor.animate()
				.scaleX(isAnchor ? 1.06f : 1f)
				.scaleY(isAnchor ? 1.06f : 1f)
				.translationZ(isAnchor ? elevation : 0f)
				.start();
		checkAnchor.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
		final boolean isAll = mode == AnchorMode.ALL;
		cardSub.animate()
				.scaleX(isAll ? 1.06f : 1f)
				.scaleY(isAll ? 1.06f : 1f)
				.translationZ(isAll ? elevation : 0f)
				.start();
		checkSub.setVisibility(isAll ? View.VISIBLE : View.GONE);
		String price;
		// Only ANCHOR and ALL are handled; any other AnchorMode value throws.
		switch (mode) {
			case ANCHOR:
				price = sheet.priceSkin;
				break;
			case ALL:
				price = sheet.priceAll;
				break;
			default:
				throw new IllegalStateException("Unknown plan " + mode);
		}
		// Without a known price the plain label is shown; otherwise the label includes the price,
		// worded for the bundle or for the single skin.
		subscribeBtn.setEnabled(true);
		subscribeBtn.setText(price == null ? sheet.getString(R.string.paywall_cta)
				: isAll ? sheet.getString(R.string.paywall_all_cta_price, price)
				: sheet.getString(R.string.paywall_skin_cta_price, price));
	}

	@Override
	public int getTheme() {
		return R.style.Theme_Compass_BottomSheetDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Nothing to do on cancel.
	}
}
