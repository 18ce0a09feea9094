/*
 * Shows one round swatch per ColorTheme constant, sized in dp, with the swatch fill taken from the
 * theme's colour resource. Each bind reads the preferences to decide which swatch is ringed, so a
 * change of preset or of the custom-colour flag shows up when the list rebinds. Taps are wired
 * only when a sheet was given, and they pass the bound theme to the sheet.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.peltetix.compass.R;

/**
 * The row of preset colour swatches in the colours sheet, one round swatch per ColorTheme. The
 * saved preset is ringed in the accent colour while custom colours are off; a tap goes to the
 * sheet's preset handler.
 */
public final class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchHolder> {
    /**
     * Null in the preview form, and onBindViewHolder then sets no click listener.
     */
    public final ColorPickerSheet sheet;
    /**
     * Item order and count follow the enum's declaration order, one swatch per constant.
     */
    public final ColorTheme[] themes = ColorTheme.values();

    /** A preview of the swatches, with no sheet: the swatches take no taps. */
    public ColorSwatchAdapter() {
        this(null);
    }

    public ColorSwatchAdapter(ColorPickerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        View swatch = new View(context);
        // Swatches are 40 dp squares with 6 dp margins on every side; at density 2 that is an 80
        // px square with 12 px margins.
        int size = (int) (40f * density);
        int margin = (int) (6f * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        ColorTheme theme = themes[position];
        Context context = holder.itemView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Custom colours take precedence: while they are on, no preset is ringed even if
        // pref_colors names this theme.
        boolean selected = !CompassLabels.isCustomColorEnabled(context)
                && CompassLabels.getColorTheme(context) == theme;
        int onBg = AppUtils.resolveThemeColor(context, R.attr.skinOnBackground);
        int accent = AppUtils.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(context.getColor(theme.colorResId));
        // Math.max keeps the ring at least 1 px wide. At density 0.75 the unselected 1 dp stroke
        // truncates to 0 and is raised to 1, while a selected swatch at density 2 gets a 6 px
        // accent ring.
        circle.setStroke(Math.max(1, (int) ((selected ? 3f : 1f) * density)),
                selected ? accent : ColorUtil.withAlpha(onBg, 0x2D));
        holder.itemView.setBackground(circle);
        // The constant's name, such as "red", serves as the accessibility description.
        holder.itemView.setContentDescription(theme.name());
        // Holders are recycled, and with a sheet present a fresh listener is set on every bind, so
        // a tap always reports the theme currently bound.
        if (sheet != null) {
            holder.itemView.setOnClickListener(new ActionClickListener2(sheet, theme, (byte) 2));
        }
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }

    public static final class SwatchHolder extends RecyclerView.ViewHolder {
        public SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
