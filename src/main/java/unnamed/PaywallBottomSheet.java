/*
 * Bottom-sheet paywall that offers two plans: buying only the current skin (the anchor card) or
 * buying the all-skins product (the subscription card). On attach it takes the BillingManager from
 * the application. It restores the product ids and skin name from saved state or from the
 * arguments. When the view is built, it looks up prices in the manager's product details, hides a
 * card whose price is missing, and works out a discount against the summed prices of the
 * individual skins. A selection helper then scales and marks whichever card matches selectedPlan,
 * both at start and whenever a card is clicked.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.android.billingclient.api.ProductDetails;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;
import net.peltetix.compass.support.AnchorMode;
import net.peltetix.compass.support.AppUtils;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.ColorSwatchAdapter;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.Formats;

public final class PaywallBottomSheet extends BottomSheetDialogFragment {
    /**
     * Id of the all-skins product, priced on the subscription card. It is read from the "id" key.
     */
    public String productId;
    /**
     * Name of a CompassSkin2 constant. It picks the header preview and the wording, and it must
     * match a constant exactly or valueOf throws.
     */
    public String skinName = null;
    /**
     * Defaults to ALL. It is switched to ANCHOR when only the anchor card ends up visible.
     */
    public AnchorMode selectedPlan = AnchorMode.ALL;
    public String anchorId = null;
    /**
     * Null until onAttach runs. Every later use throws through Intrinsics if it is still null.
     */
    public BillingManager billingHelper = null;

    /**
     * Shows the chosen plan by growing its card to 106 percent, lifting it and showing its check
     * icon, while the other card returns to normal size and hides its icon. It also records the
     * plan in selectedPlan.
     */
    public static final void updateSelection(PaywallBottomSheet paywallBottomSheet, MaterialCardView materialCardView, ImageView imageView, MaterialCardView materialCardView2, ImageView imageView2, AnchorMode plan) {
        paywallBottomSheet.selectedPlan = plan;
        // Converts 8 dp to pixels for the raised card's translationZ. At density 2.0 this is 16
        // px.
        float fH = paywallBottomSheet.getResources().getDisplayMetrics().density * 8.0f;

        materialCardView.animate()
                .scaleX(plan == AnchorMode.ANCHOR ? 1.06f : 1.0f)
                .scaleY(plan == AnchorMode.ANCHOR ? 1.06f : 1.0f)
                .translationZ(plan == AnchorMode.ANCHOR ? fH : 0)
                .start();


        // 0 and 8 are View.VISIBLE and View.GONE, so the icon takes no space at all when the card
        // is not chosen.
        imageView.setVisibility(plan == AnchorMode.ANCHOR ? 0 : 8);


        materialCardView2.animate()
                .scaleX(plan == AnchorMode.ALL ? 1.06f : 1.0f)
                .scaleY(plan == AnchorMode.ALL ? 1.06f : 1.0f)
                .translationZ(plan == AnchorMode.ALL ? fH : 0)
                .start();


        imageView2.setVisibility(plan == AnchorMode.ALL ? 0 : 8);
    }

    @Override
    public final void onAttach(android.content.Context host) {
        super.onAttach(host);
        Application application = requireActivity().getApplication();
        application.getClass();
        // The billing manager is owned by the application, and this sheet only borrows it. A null
        // field is reported as an uninitialized property instead of failing later.
        BillingManager helper = ((CompassApplication) application).billingHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        this.billingHelper = helper;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        // After a recreation, the saved bundle wins over the arguments. The keys "id", "anchorId"
        // and "skinName" must stay identical to those written in onSaveInstanceState.
        this.productId = (bundle == null ? requireArguments() : bundle).getString("id");
        this.anchorId = (bundle == null ? requireArguments() : bundle).getString("anchorId");
        this.skinName = (bundle == null ? requireArguments() : bundle).getString("skinName");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View viewInflate = inflater.inflate(R.layout.bottomsheet_paywall, container, false);
        viewInflate.getClass();
        return viewInflate;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("id", this.productId);
        bundle.putString("anchorId", this.anchorId);
        bundle.putString("skinName", this.skinName);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        BottomSheetDialog sheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        if (sheetDialog != null) {
            BottomSheetBehavior bottomSheetBehavior = sheetDialog.getBehavior();
            if (bottomSheetBehavior != null) {
                // State 3 is BottomSheetBehavior.STATE_EXPANDED. Skipping the collapsed state
                // means a downward drag dismisses the sheet rather than leaving it half open.
                bottomSheetBehavior.setState(3);
                bottomSheetBehavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        Dialog dialog = getDialog();
        // design_bottom_sheet is the Material dialog's sheet container. Tinting it with the
        // resolved theme attribute colors the sheet's background behind the inflated layout.
        View viewFindViewById = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        TypedValue typedValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(R.attr.skinAccentOnBackground, typedValue, true);
        if (viewFindViewById != null) {
            viewFindViewById.setBackgroundTintList(ColorStateList.valueOf(typedValue.data));
        }
        MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.cardAnchor);
        MaterialCardView materialCardView2 = (MaterialCardView) view.findViewById(R.id.cardSub);
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnSubscribe);
        TextView textView = (TextView) view.findViewById(R.id.textAnchorPrice);
        TextView textView2 = (TextView) view.findViewById(R.id.textSubSubtitle1);
        ImageView imageView = (ImageView) view.findViewById(R.id.checkAnchor);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.checkSub);

        materialButton.setText(getString(R.string.paywall_cta));

        Toolbar marginToolbar = (MaterialToolbar) view.findViewById(R.id.toolbar);
        // The colors skin gets its own title. Every other skin, and a null skin name, gets the
        // generic one.
        marginToolbar.setTitle(getString(Intrinsics.areEqual(this.skinName, CompassSkin2.colors.name()) ? R.string.paywall_title_colors : R.string.paywall_title));
        marginToolbar.setSubtitle(getString(R.string.paywall_subtitle));
        marginToolbar.inflateMenu(R.menu.menu_paywall);
        MenuItem menuItemFindItem = marginToolbar.getMenu().findItem(R.id.btnClose);
        if (menuItemFindItem != null) {
            Drawable drawableIcon = menuItemFindItem.getIcon();
            if (drawableIcon != null) {
                DecimalFormat decimalFormat = Formats.decimalFormat;
                drawableIcon.setTint(AppUtils.resolveThemeColor(requireContext(), R.attr.skinOnAccentOnBackground));
            }
        }
        marginToolbar.setOnMenuItemClickListener(new MenuItemClickAction(this, (byte) 21));

        ViewGroup llHeader = (ViewGroup) view.findViewById(R.id.compass_container);
        String strName = this.skinName;
        if (strName != null) {
            // valueOf throws IllegalArgumentException for a name that is not a CompassSkin2
            // constant, so a bad "skinName" argument crashes here.
            CompassSkin2 skinValueOf = CompassSkin2.valueOf(strName);
            if (llHeader != null) {
                if (skinValueOf == CompassSkin2.colors) {
                    RecyclerView recyclerView = new RecyclerView(requireContext(), null);
                    // -2 and 17 are WRAP_CONTENT and Gravity.CENTER, so the swatch grid is
                    // centered in the header. Overscroll mode 2 (OVER_SCROLL_NEVER) removes the
                    // edge glow.
                    recyclerView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                    recyclerView.setOverScrollMode(2);
                    requireContext();
                    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    recyclerView.setAdapter(new ColorSwatchAdapter());
                    llHeader.addView(recyclerView);
                } else {
                    // Every other skin is previewed by its own renderer. The renderer's view is
                    // added to the header, and a global layout listener is given the renderer and
                    // the container.
                    Formats renderer = skinValueOf.createRenderer(requireContext(), true, true);
                    View viewD = renderer.createView(requireContext(), llHeader);
                    llHeader.addView(viewD);
                    llHeader.getViewTreeObserver().addOnGlobalLayoutListener(new CompassLayoutListener(renderer, llHeader));
                }
            }
        }

        View viewFindViewById2 = view.findViewById(R.id.haloView);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // The first and last colors are the same, so the gradient closes on itself and the
        // rotating halo shows no seam.
        shapeDrawable.setShaderFactory(new HaloShaderFactory(new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536}));
        viewFindViewById2.setBackground(shapeDrawable);
        // The halo turns a full 360 degrees every 3000 ms and repeats forever (-1 is INFINITE).
        // The linear interpolator keeps the speed constant.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(viewFindViewById2, View.ROTATION, 0.0f, 360.0f);
        objectAnimatorOfFloat.setDuration(3000L);
        objectAnimatorOfFloat.setRepeatCount(-1);
        objectAnimatorOfFloat.setInterpolator(new LinearInterpolator());
        objectAnimatorOfFloat.start();

        String string2 = null;
        String str = this.anchorId;
        if (str != null) {
            BillingManager helper = this.billingHelper;
            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                throw null;
            }
            // The anchor card needs a product found in productDetailsById that also has an offer
            // from selectOffer. Otherwise string2 stays null and the card is hidden.
            ProductDetails anchorProduct = helper.productDetailsById.get(str);
            if (anchorProduct != null) {
                ProductDetails.OneTimePurchaseOfferDetails anchorPrice = BillingManager.selectOffer(anchorProduct);
                if (anchorPrice != null) {
                    string2 = anchorPrice.getFormattedPrice();
                }
            }
        }
        if (string2 != null) {
            String str2 = this.skinName;
            if (str2 != null) {
                getString(CompassSkin2.valueOf(str2).nameResId);
            }
            int i = R.string.paywall_this_colors;
            if (!Intrinsics.areEqual(this.skinName, CompassSkin2.colors.name())) {
                i = R.string.paywall_this_skin;
            }
            String strQ = getString(i);
            strQ.getClass();
            // The subtitle combines a "this skin" or "these colors" label with the anchor
            // product's formatted price.
            textView.setText(getString(R.string.paywall_this_skin_subtitle, strQ, string2));
            materialCardView.setVisibility(0);
        } else {
            materialCardView.setVisibility(8);
        }

        String str3 = this.productId;
        String string4 = null;
        long j = 0;
        // string2 is reset so that a missing all-skins price hides the subscription card even when
        // an anchor price was found above.
        string2 = null;
        if (str3 != null) {
            BillingManager helper2 = this.billingHelper;
            if (helper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                throw null;
            }
            ProductDetails subscriptionProduct = helper2.productDetailsById.get(str3);
            ProductDetails.OneTimePurchaseOfferDetails subscriptionPrice = subscriptionProduct != null ? BillingManager.selectOffer(subscriptionProduct) : null;
            if (subscriptionPrice != null) {
                String string6 = subscriptionPrice.getFormattedPrice();
                String str4 = subscriptionPrice.getPriceCurrencyCode();
                // The price in micros is kept for the discount; for example, 4,990,000 micros is
                // 4.99. string4 holds the ISO currency code used to format the struck-out total.
                j = subscriptionPrice.getPriceAmountMicros();
                string4 = str4;
                string2 = string6;
            } else {
                string2 = null;
            }
        }
        if (string2 != null) {
            BillingManager helper3 = this.billingHelper;
            if (helper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                throw null;
            }
            Map map = helper3.productDetailsById;
            Map.Entry[] entryArr = (Map.Entry[]) map.entrySet().toArray(new Map.Entry[0]);
            // Individual skins only: the bundle and the ad removal are not part of the full price
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : entryArr) {
                if (!Intrinsics.areEqual(entry.getKey(), "all_skins") && !Intrinsics.areEqual(entry.getKey(), "no_ads")) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Collection collectionValues = linkedHashMap.values();
            ArrayList arrayList = new ArrayList(collectionValues.size());
            Iterator it = collectionValues.iterator();
            while (it.hasNext()) {
                ProductDetails.OneTimePurchaseOfferDetails skinPrice = BillingManager.selectOffer((ProductDetails) it.next());
                // A skin with no offer counts as 0, so it lowers the total instead of being
                // skipped.
                arrayList.add(Long.valueOf(skinPrice != null ? skinPrice.getPriceAmountMicros() : 0L));
            }
            Iterator it2 = arrayList.iterator();
            long jLongValue = 0;
            while (it2.hasNext()) {
                jLongValue += ((Number) it2.next()).longValue();
            }
            // The summed micros are converted to whole currency units.
            double d = jLongValue / 1000000.0d;
            long discount;
            if (d > 0.0d) {
                // Worked example: skins summing to 10.00 and a bundle at 4.00 give 4 / 10 * 100 =
                // 40, so the discount is 60. For a bundle at 3.33, 33.3 is truncated to 33 and the
                // discount is 67.
                discount = 100 - ((long) (((j / 1000000.0d) * 100) / d));
            } else {
                discount = 0;
            }
            // A discount of zero or less, which happens when the bundle is not cheaper or no skin
            // prices were found, is shown as 50 instead.
            textView2.setText(getString(R.string.paywall_all_skins_subtitle_1, Integer.valueOf((int) (discount <= 0 ? 50 : discount))));
            textView2.setVisibility(0);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The formatter starts from the device locale's currency and switches to the product's
            // currency code when one was read, so the struck-out total matches the bundle price's
            // currency.
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            if (string4 != null) {
                currencyInstance.setCurrency(Currency.getInstance(string4));
            }
            String strFormat = currencyInstance.format(d);
            SpannableString spannableString = new SpannableString(strFormat);
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The strikethrough covers the whole formatted
            // total.
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), 17);
            // The second placeholder is filled with an empty string, and the struck-out total is
            // appended after the formatted text instead.
            String strQ2 = getString(R.string.paywall_all_skins_subtitle_2, string2, "");
            strQ2.getClass();
            spannableStringBuilder.append((CharSequence) strQ2).append((CharSequence) spannableString);
            TextView textView3 = (TextView) view.findViewById(R.id.textSubSubtitle2);
            if (textView3 != null) {
                textView3.setText(spannableStringBuilder);
                textView3.setVisibility(0);
            }
        } else {
            materialCardView2.setVisibility(8);
        }
        int visibility = materialCardView2.getVisibility();
        // If both cards are hidden, the plan stays ALL.
        if (visibility == 8 && materialCardView.getVisibility() == 0) {
            this.selectedPlan = AnchorMode.ANCHOR;
        }

        materialCardView.setOnClickListener(new PlanCardClickListener(materialCardView, this, imageView, materialCardView2, imageView2));
        materialCardView2.setOnClickListener(new PlanCardClickListener(materialCardView2, this, materialCardView, imageView, imageView2));

        // The chosen state is applied once here so that the correct card is raised before any
        // click.
        updateSelection(this, materialCardView, imageView, materialCardView2, imageView2, this.selectedPlan);

        materialButton.setOnClickListener(new ViewClickAction(this, (byte) 8));
    }

    @Override
    public final int getTheme() {
        // Makes the dialog use the app's bottom-sheet theme rather than the activity's default.
        return R.style.Theme_Compass_BottomSheetDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling only dismisses the dialog. Apart from a null check on the argument, no extra
        // cleanup or result is sent.
        dialog.getClass();
    }
}
