/*
 * Styles the rows of the settings preference list and feeds the native-ad row to the settings
 * fragment. The constructor reads icon size, minimum row height, icon margin, icon padding and the
 * theme's surface colour once from the fragment's context. onCreateViewHolder fixes the layout
 * that every row shares: bold titles, summaries without a line limit and square icons.
 * onBindViewHolder then chooses per item: the native-ad row becomes the fragment's ad container,
 * three app-link rows get an outlined, clipped, untinted icon, and other rows with an icon get a
 * tinted icon on a padded background.
 */
package net.peltetix.compass;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import unnamed.BaseConsentActivity;
import unnamed.DrawableCache;
import unnamed.Preconditions;
import unnamed.PreferenceGroupAdapter;
import unnamed.PreferenceViewHolder;

public final class OptionPreferenceAdapter extends PreferenceGroupAdapter {
    public final CompassSettings.SettingsFragment settings;

    public final int iconSize;
    public final int minHeight;
    public final int iconMargin;
    public final int iconPadding;
    public final int surfaceColor;

    public OptionPreferenceAdapter(CompassSettings.SettingsFragment settings, PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
        this.settings = settings;
        // requireContext throws if the fragment is not attached, so the adapter must be built
        // while it is.
        iconSize = settings.requireContext().getResources().getDimensionPixelSize(R.dimen.preference_icon_size);
        minHeight = settings.requireContext().getResources().getDimensionPixelSize(R.dimen.preference_min_height);
        iconMargin = settings.requireContext().getResources().getDimensionPixelSize(R.dimen.preference_icon_margin);
        iconPadding = settings.requireContext().getResources().getDimensionPixelSize(R.dimen.preference_icon_padding);
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference is followed and data holds the final colour value
        // used as the icon tint.
        settings.requireContext().getTheme().resolveAttribute(R.attr.colorSurface, value, true);
        surfaceColor = value.data;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder, int i) {
        View view = viewHolder.itemView;
        // The base bind runs first so the styling below overrides whatever it set.
        super.onBindViewHolder(viewHolder, i);
        Preference item = getItem(i);
        // Compares the item's B value with "pref_native_ad". A null item gives null, which goes to
        // the else branch.
        if (Preconditions.matches(item != null ? item.B : null, "pref_native_ad")) {
            // Fails with NullPointerException on a null view before the cast.
            view.getClass();

            ViewGroup group = (ViewGroup) view;
            CompassSettings.SettingsFragment settingsFragment = this.settings;
            // The ad start is triggered only when a different view becomes the container, so
            // rebinding the same view does not start ads again.
            if (settingsFragment.adContainer != group) {
                settingsFragment.adContainer = group;
                BaseConsentActivity baseConsentActivity = (BaseConsentActivity) settingsFragment.getActivity();
                if (baseConsentActivity != null) {
                    baseConsentActivity.initAdsIfConsented();
                }
            }
        } else {
            // Category headers keep their own height. Every other row gets the minimum height from
            // the dimension resource.
            if (!(item instanceof PreferenceCategory)) view.setMinimumHeight(this.minHeight);
            ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
            if (imageView != null) {
                String str = item != null ? item.B : null;
                if (str != null) {
                    int hashCode = str.hashCode();

                    // Checks the hash first, then confirms with equals, so only the exact keys
                    // "pref_app_altimeter", "pref_app_sunrise" and "pref_app_level" match. A null
                    // or any other key falls through to the tinted styling at the end.
                    if ((hashCode == -1006119441 ? str.equals("pref_app_altimeter") : hashCode == -104302885 ? str.equals("pref_app_sunrise") : hashCode == 2017536202 && str.equals("pref_app_level"))) {
                        // A reused row may still carry the background, tint and padding set by the
                        // tinted branch, so those are cleared before the outline is applied.
                        imageView.setBackground(null);
                        imageView.setImageTintList(null);
                        imageView.setPadding(0, 0, 0, 0);

                        CompassSettings.SettingsFragment settingsFragment = this.settings;
                        Resources resources = settingsFragment.getResources();
                        Context context = settingsFragment.getContext();
                        // The theme is null when the fragment has no context, and getDrawable then
                        // loads the drawable without a theme.
                        Resources.Theme theme = context != null ? context.getTheme() : null;

                        Object drawableCache = DrawableCache.CACHE;

                        imageView.setBackground(resources.getDrawable(R.drawable.preference_bg_outline, theme));
                        // Clipping to the outline trims the image to the background's shape.
                        // Reusing that drawable as foreground also draws it over the image.
                        imageView.setClipToOutline(true);
                        imageView.setForeground(imageView.getBackground());
                        // Returns early so these rows skip the surface-colour tint below.
                        return;
                    }

                }
                // Tints the icon with the surface colour on a filled background, padded on all
                // four sides by the same amount.
                imageView.setImageTintList(ColorStateList.valueOf(this.surfaceColor));
                imageView.setBackgroundResource(R.drawable.preference_bg);
                int iconPadding = this.iconPadding;
                imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            }
        }
    }

    @Override
    public final PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PreferenceViewHolder onCreateViewHolder = super.onCreateViewHolder(parent, viewType);
        View view = onCreateViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(android.R.id.summary);
        if (textView != null) {
            // Removes the line limit and ellipsis so long summaries wrap in full.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
        }
        TextView textView2 = (TextView) view.findViewById(android.R.id.title);
        if (textView2 != null) {
            textView2.setTypeface(null, Typeface.BOLD);
        }
        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = imageView != null ? imageView.getLayoutParams() : null;
        if (layoutParams != null) {
            // Makes the icon a square of iconSize. The cast below assumes the icon's layout params
            // support margins, or it throws ClassCastException.
            layoutParams.width = this.iconSize;
            layoutParams.height = this.iconSize;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = this.iconMargin;
        }
        return onCreateViewHolder;
    }
}
