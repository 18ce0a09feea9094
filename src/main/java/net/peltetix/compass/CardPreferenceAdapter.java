/*
 * Styles each row of a preference list. The constructor reads dimensions, colors and theme
 * attributes once into final fields, and each bind then picks one of four treatments by the
 * preference key or type. The two promo keys get the ad background, and the header row is
 * clickable only when the settings fragment holds a promo action. Category rows become plain
 * headers, and all other rows get a minimum height and a styled icon. Rows are recycled, so
 * several branches clear foregrounds, listeners, clipping and backgrounds left by other branches.
 */
package net.peltetix.compass;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

import java.util.Objects;

import net.peltetix.compass.support.GradientShaderFactory;
import net.peltetix.compass.support.PathShader;
import net.peltetix.compass.support.PromoClickAction;
import net.peltetix.compass.support.PromoClickListener;
import net.peltetix.compass.support.StateHelpers;
import net.peltetix.compass.support.ThemeUtils;

/**
 * Adapter des préférences : icônes sur fond coloré, en-têtes de catégorie
 * et emplacement publicitaire natif.
 */
public final class CardPreferenceAdapter extends PreferenceGroupAdapter {

   /**
    * The pixel sizes and colors below are read from resources once in the constructor and reused
    * on every bind.
    */
   public final int iconSize;
   public final Context context;
   public final float density;
   public final float iconCorners;
   public final int iconMargin;
   public final int iconPadding;
   public final int minHeight;
   public final int margin;
   public final int nativeAdBackground;
   /**
    * Width in pixels of the outline drawn around full-color icons; where a solid stroke is used,
    * values under 1 are raised to 1 px.
    */
   public final float iconStroke;

   /** Couleur d'accent courante. */
   public final int accentColor;
   /** Couleur on-accent (texte/icône sur la surface accent). */
   public final int onAccentColor;
   /** Mode Brushed Metal (0 = désactivé). */
   public final int brushedMetalStyle;
   /** Resource ID du background FAB custom (0 = pas custom). */
   public final int fabBackgroundResId;
   /** Couleur du stroke FAB (0 = pas de stroke). */
   public final int fabStrokeColor;
   /** Épaisseur du stroke FAB en pixels. */
   public final int fabStrokeWidth;
   /** true si les icônes reçoivent un contour on-accent (hors thème Material). */
   public final boolean isCardStyle;
   /**
    * Supplies the promo action, fills the promo row and is passed to the shader-based drawables.
    */
   public final CompassSettings.SettingsFragment settings;

   /** Resource ID du ripple de tap (?attr/selectableItemBackground). */
   public final int selectableBackgroundResId;

   /** Cache : indique si le thème actif est Material. */
   public final boolean materialTheme;

   /**
    * Resolves every theme-dependent value up front. The brushed style, FAB background, FAB stroke
    * color and FAB stroke width stay 0 when the theme is not Material or the attribute is missing,
    * and 0 means off for each of them.
    */
   public CardPreferenceAdapter(@NonNull CompassSettings.SettingsFragment settings, @NonNull PreferenceScreen preferenceScreen) {
      super(preferenceScreen);

      this.settings = settings;

      // The fragment's context serves every resource lookup here, and later the drawable loading
      // during binding.
      this.context = settings.getContext();
      this.density = context.getResources().getDisplayMetrics().density;
      materialTheme = ThemeUtils.isMaterialTheme(context);

      iconSize = context.getResources().getDimensionPixelSize(R.dimen.preference_icon_size);
      iconCorners = context.getResources().getDimension(R.dimen.preference_icon_corners);
      iconStroke = context.getResources().getDimension(R.dimen.preference_icon_stroke);
      minHeight = context.getResources().getDimensionPixelSize(R.dimen.preference_min_height);
      iconMargin = context.getResources().getDimensionPixelSize(R.dimen.preference_icon_margin);
      iconPadding = context.getResources().getDimensionPixelSize(R.dimen.preference_icon_padding);
      margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
      // Both promo rows use this fixed color resource rather than a theme attribute.
      nativeAdBackground = context.getColor(R.color.bg_native_ad_preference);
      accentColor = ThemeUtils.resolveColorAttr(context, R.attr.skinAccentOnBackground);
      onAccentColor = ThemeUtils.resolveColorAttr(context, R.attr.skinOnAccentOnBackground);
      // Mode Brushed Metal. 0 = OFF.
      int brushed = 0;
      if (materialTheme) {
         android.util.TypedValue styleValue = new android.util.TypedValue();
         if (context.getTheme().resolveAttribute(R.attr.skinBrushedMetalStyle, styleValue, true)) {
            int t = styleValue.type;
            // Only integer-typed values are accepted, so a reference or a string in the attribute
            // leaves the style at 0.
            if (t >= android.util.TypedValue.TYPE_FIRST_INT && t <= android.util.TypedValue.TYPE_LAST_INT) {
               brushed = styleValue.data;
            }
         }
      }
      brushedMetalStyle = brushed;

      // Fond FAB personnalisé du thème. 0 = pas de custom.
      int fabBg = 0;
      // A custom FAB background is only looked up when brushed metal is off, so the two never
      // apply together.
      if (materialTheme && brushedMetalStyle == 0) {
         android.util.TypedValue fabValue = new android.util.TypedValue();
         if (context.getTheme().resolveAttribute(R.attr.skinFabBackgroundDrawable, fabValue, true)) {
            fabBg = fabValue.resourceId;
         }
      }
      fabBackgroundResId = fabBg;

      // Stroke FAB
      int strokeColor = 0;
      if (materialTheme) {
         android.util.TypedValue strokeValue = new android.util.TypedValue();
         if (context.getTheme().resolveAttribute(R.attr.skinFabStrokeColor, strokeValue, true)) {
            // A literal color is taken straight from the resolved data. Any other type is read
            // through a styled-attributes array, which defaults to 0 (no stroke) and is recycled
            // afterwards.
            if (strokeValue.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                    && strokeValue.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
               // Couleur directe
               strokeColor = strokeValue.data;
            } else {
               // Résolution via obtainStyledAttributes
               android.content.res.TypedArray arr = context.getTheme().obtainStyledAttributes(
                       new int[]{R.attr.skinFabStrokeColor});
               strokeColor = arr.getColor(0, 0);
               arr.recycle();
            }
         }
      }
      fabStrokeColor = strokeColor;

      // Stroke width FAB
      int strokeWidth = 0;
      if (materialTheme) {
         android.util.TypedValue widthValue = new android.util.TypedValue();
         if (context.getTheme().resolveAttribute(R.attr.skinFabStrokeWidth, widthValue, true)) {
            // Converts the dimension to pixels with the display metrics and truncates it: 1.5dp at
            // density 2 gives 3 px, while a value of 0.4 px gives 0.
            strokeWidth = (int) widthValue.getDimension(context.getResources().getDisplayMetrics());
         }
      }
      fabStrokeWidth = strokeWidth;

      // Contour on-accent des icônes, uniquement hors thème Material
      // et si les deux réglages sont actifs.
      boolean _isCardStyle = false;
      // The on-accent outline applies only outside Material themes, and only when the option is
      // both available and enabled.
      if (!materialTheme) {
         if (StateHelpers.isOptionAvailable(context)) {
            _isCardStyle = StateHelpers.isOptionEnabled(context);
         }
      }
      isCardStyle = _isCardStyle;

      // Holds the theme's tap ripple resource; a fresh drawable is loaded from it for each
      // clickable promo header.
      android.util.TypedValue ripple = new android.util.TypedValue();
      context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
      this.selectableBackgroundResId = ripple.resourceId;
   }

@Override
   public void onBindViewHolder(@NonNull PreferenceViewHolder preferenceHolder, int position) {
      // Binding is routed through bindPreference so that all styling runs in one place.
      bindPreference(preferenceHolder, position);
   }

   public void bindPreference(@NonNull PreferenceViewHolder holder, int position) {
      final View v = holder.itemView;
      // The superclass binds title, summary and icon first; every styling step after it overrides
      // those defaults.
      super.onBindViewHolder(holder, position);
      Preference pref = getItem(position);

      // A null item or key fails both key checks and the category check, so it ends in the
      // standard branch.
      String key = pref != null ? pref.getKey() : null;

      // Promo category header: ad background, no top margin, and half the usual margin as top
      // padding (a margin of 16 px gives 8 px).
      if (Objects.equals(key, "pref_native_ad_category")) {
         // Ligne séparatrice / header de la catégorie avec couleur distincte
         v.setBackgroundColor(nativeAdBackground);

         ViewGroup.LayoutParams lp = v.getLayoutParams();
         if (lp instanceof ViewGroup.MarginLayoutParams m) {
            m.topMargin = 0;
         }
         v.setPadding(v.getPaddingLeft(), margin / 2, v.getPaddingRight(), v.getPaddingBottom());

         // Catégorie cliquable si une action promo est définie
         PromoClickAction promoClickHandler = settings.promoClickHandler;
         // With a promo action, the header gets the ripple foreground and a click listener.
         // Without one, every click property is cleared so that a recycled view keeps no stale
         // listener.
         if (promoClickHandler != null) {
            v.setForeground(settings.getContext().getDrawable(selectableBackgroundResId));
            v.setOnClickListener(new PromoClickListener(promoClickHandler, (byte) 1));
            v.setClickable(true);
            v.setFocusable(true);
         } else {
            v.setForeground(null);
            v.setOnClickListener(null);
            v.setClickable(false);
            v.setFocusable(false);
         }
      } else if (Objects.equals(key, "pref_native_ad")) {
         // Emplacement publicitaire natif
         v.setBackgroundColor(nativeAdBackground);
         // The fragment fills this row with the promo content itself.
         settings.updatePromo((ViewGroup) v);
      } else if (pref instanceof PreferenceCategory) {
         // Plain headers drop any background, foreground or click handling a promo header may have
         // left. They take the margin as top spacing and zero top padding, the reverse of the
         // promo header.
         v.setBackground(null);
         v.setForeground(null);
         v.setOnClickListener(null);
         v.setClickable(false);
         v.setFocusable(false);
         ViewGroup.LayoutParams lp = v.getLayoutParams();
         if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
         }
         v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
      } else {
         // Préférence standard : hauteur minimale et icône stylée
         v.setMinimumHeight(minHeight);

         ImageView icon = v.findViewById(android.R.id.icon);
         if (icon != null) {
            String prefKey2 = pref != null ? pref.getKey() : null;
            // Only these three keys get a full-color icon inside an outlined rounded frame; every
            // other icon is tinted and placed on a filled background.
            boolean isColoredIcon = prefKey2 != null
                    && (prefKey2.equals("pref_app_level")
                        || prefKey2.equals("pref_app_sunrise")
                        || prefKey2.equals("pref_app_altimeter"));

            // Couleurs accent et on-accent.
            final int fillColor = accentColor;
            final int ringColor = onAccentColor;
            // Fond FAB personnalisé du thème (0 = aucun)
            final int custFab = fabBackgroundResId;

            if (isColoredIcon) {
               // Clearing the tint and padding lets the icon's own colors fill the frame, and
               // clipToOutline then trims them to the background's rounded corners.
               icon.setImageTintList(null);
               icon.setPadding(0, 0, 0, 0);

               // Fond arrondi + clipToOutline
               android.graphics.drawable.GradientDrawable cardBg = new android.graphics.drawable.GradientDrawable();
               cardBg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
               cardBg.setCornerRadius(iconCorners);
               icon.setBackground(cardBg);
               icon.setClipToOutline(true);

               // Épaisseur du contour
               float cStroke = iconStroke;

               // Style Brushed Metal OU FAB personnalisé
               int brushedOverride = brushedMetalStyle;
               boolean hasFabOverride = custFab != 0;
               // Brushed metal styles 1 and 2 draw the outline with a path shader. Otherwise a
               // custom FAB background lends its gradient to the outline, and failing both, a
               // solid accent stroke is used.
               if (brushedOverride == 1 || brushedOverride == 2) {
                  PathShader shader = new PathShader(
                      settings, density, brushedOverride);
                  ShaderStrokeDrawable cfd = new ShaderStrokeDrawable(cStroke, shader, iconCorners);
                  icon.setForeground(cfd);
               } else if (hasFabOverride) {
                  // Charge le drawable FAB custom (ripple ou GradientDrawable directement)
                  Drawable custBase = AppCompatResources.getDrawable(context, custFab);
                  // Mutating gives this row its own drawable state, so later changes do not reach
                  // other users of the same resource.
                  if (custBase != null) custBase = custBase.mutate();
                  RippleDrawable rd = (custBase instanceof RippleDrawable) ? (RippleDrawable) custBase : null;
                  Drawable looked = custBase;
                  if (rd != null) {
                     // For a ripple, its first layer is inspected as the visible shape.
                     Drawable firstLayer = rd.getDrawable(0);
                     if (firstLayer != null) looked = firstLayer;
                  }
                  GradientDrawable grad = (looked instanceof GradientDrawable) ? (GradientDrawable) looked : null;
                  int[] gradColors = (grad != null) ? grad.getColors() : null;
                  // A gradient outline needs at least two colors. A single color, a non-gradient
                  // drawable or a missing resource falls back to the solid accent stroke.
                  if (grad != null && gradColors != null && gradColors.length >= 2) {
                     GradientDrawable.Orientation orient = grad.getOrientation();
                     GradientShaderFactory factory = new GradientShaderFactory(settings, orient, gradColors);
                     ShaderStrokeDrawable cfd = new ShaderStrokeDrawable(cStroke, factory, iconCorners);
                     icon.setForeground(cfd);
                  } else {
                     // Fallback solid stroke
                     GradientDrawable strokeDraw = new GradientDrawable();
                     strokeDraw.setShape(GradientDrawable.RECTANGLE);
                     strokeDraw.setCornerRadius(iconCorners);
                     strokeDraw.setColor(android.graphics.Color.TRANSPARENT);
                     // Widths under 1 px are raised to 1: 0.6 becomes 1, while 2.7 truncates to 2.
                     strokeDraw.setStroke(cStroke >= 1f ? (int) cStroke : 1, fillColor);
                     icon.setForeground(strokeDraw);
                  }
               } else {
                  // Contour uni par défaut
                  GradientDrawable strokeDraw = new GradientDrawable();
                  strokeDraw.setShape(GradientDrawable.RECTANGLE);
                  strokeDraw.setCornerRadius(iconCorners);
                  strokeDraw.setColor(android.graphics.Color.TRANSPARENT);
                  strokeDraw.setStroke(cStroke >= 1f ? (int) cStroke : 1, fillColor);
                  icon.setForeground(strokeDraw);
               }
            } else {
               // Réinitialise le clip et le contour
               icon.setClipToOutline(false);
               icon.setForeground(null);

               // Icône teintée en on-accent
               ColorStateList iconTint = ColorStateList.valueOf(ringColor);
               Drawable preTint = null;
               if (pref != null) {
                  Drawable rawIcon = pref.getIcon();
                  if (rawIcon != null) {
                     // The icon is cloned from its constant state and mutated, so tinting it does
                     // not change the drawable shared with the preference or other rows. An icon
                     // without a constant state keeps the superclass image and relies on the image
                     // tint alone.
                     Drawable.ConstantState cs = rawIcon.getConstantState();
                     if (cs != null) {
                        Drawable cloned = cs.newDrawable(settings.getResources());
                        if (cloned != null) {
                           preTint = cloned.mutate();
                        }
                     }
                  }
               }
               if (preTint != null) {
                  preTint.setTintList(iconTint);
                  icon.setImageDrawable(preTint);
               }
               // The image tint is set as well, so whatever drawable the view shows ends up in the
               // on-accent color.
               icon.setImageTintList(iconTint);

               // Fond : rempli par accent
               float cDensity = density;

               float cCurves = iconCorners;
               Drawable cBg;

               int brushedMetalStyle = this.brushedMetalStyle;
               // Brushed metal styles draw a gradient border with a fixed base color per style
               // instead of the accent fill.
               if (brushedMetalStyle == 1) {
                  cBg = new RoundedGradientBorderDrawable(cDensity, 0xB3FFEAA4, settings, brushedMetalStyle, cCurves);
               } else if (brushedMetalStyle == 2) {
                  cBg = new RoundedGradientBorderDrawable(cDensity, 0xCCEEF2F6, settings, brushedMetalStyle, cCurves);
               } else {
                  // Rectangle coloré standard, avec contour explicite optionnel.
                  int strokeColor = fabStrokeColor;
                  int strokeWidth = fabStrokeWidth;
                  boolean appliedCustom = false;

                  // FAB personnalisé
                  if (custFab != 0) {
                     Drawable base = AppCompatResources.getDrawable(context, custFab);
                     if (base != null) base = base.mutate();
                     // Pour un RippleDrawable : utilise sa première couche
                     RippleDrawable rd = (base instanceof RippleDrawable) ? (RippleDrawable) base : null;
                     Drawable looked = base;
                     if (rd != null) {
                        Drawable firstLayer = rd.getDrawable(0);
                        if (firstLayer != null) {
                           // The layer is mutated on its own so that the corner and stroke changes
                           // stay with this row.
                           Drawable mutatedLayer = firstLayer.mutate();
                           if (mutatedLayer != null) looked = mutatedLayer;
                        }
                     }
                     Drawable bu = looked;
                     if (bu != null) {
                        GradientDrawable gd = (bu instanceof GradientDrawable) ? (GradientDrawable) bu : null;
                        if (gd != null) {
                           // Coins alignés sur iconCorners
                           gd.setCornerRadius(cCurves);
                           // Contour du thème si défini
                           if (strokeColor != 0 && strokeWidth > 0) {
                              gd.setStroke(strokeWidth, strokeColor);
                           }
                        }
                        // Any non-null custom drawable is used even when it is not a gradient; it
                        // simply gets no corner or stroke changes.
                        cBg = bu;
                        appliedCustom = true;
                     } else {
                        cBg = null;
                     }
                  } else {
                     cBg = null;
                  }

                  // Without a usable custom background, a rounded rectangle filled with the accent
                  // color is drawn.
                  if (!appliedCustom) {
                     // Rectangle simple
                     GradientDrawable grad = new GradientDrawable();
                     grad.setShape(GradientDrawable.RECTANGLE);
                     grad.setCornerRadius(cCurves);
                     grad.setColor(fillColor);
                     // The theme stroke takes precedence under Material. The on-accent ring
                     // applies only in card style, which the constructor limits to non-Material
                     // themes.
                     if (materialTheme && strokeColor != 0 && strokeWidth > 0) {
                        grad.setStroke(strokeWidth, strokeColor);
                     } else if (isCardStyle) {
                        // Contour on-accent autour de l'icône
                        int cStroke = (int) (1.5f * cDensity);
                        if (cStroke < 1) cStroke = 1;
                        grad.setStroke(cStroke, ringColor);
                     }
                     cBg = grad;
                  }
               }

               icon.setBackground(cBg);

               int cPad = iconPadding;
               // The padding insets the tinted glyph inside its filled background.
               icon.setPadding(cPad, cPad, cPad, cPad);
            }
         }
      }
   }

   @NonNull
   @Override
   public PreferenceViewHolder onCreateViewHolder(
           @NonNull ViewGroup viewGroup,
           int viewType
   ) {
      // Row views are shaped once per holder here; per-item styling happens on bind.
      PreferenceViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
      final View v = holder.itemView;

      // Allow the summary to wrap into multiple lines
      TextView summary = v.findViewById(android.R.id.summary);
      if (summary != null) {
         // Unlimited lines with no ellipsis let long summaries wrap fully.
         summary.setMaxLines(Integer.MAX_VALUE);
         summary.setEllipsize(null);
      }

      // Title in bold
      TextView title = v.findViewById(android.R.id.title);
      if (title != null) {
         title.setTypeface(null, Typeface.BOLD);
      }

      // Constrain the icon size
      ImageView icon = v.findViewById(android.R.id.icon);
      if (icon != null) {
         ViewGroup.LayoutParams lp = icon.getLayoutParams();
         if (lp != null) {
            // The icon becomes a square of the configured size with a right margin; the layout
            // params are cast to margin params for this.
            lp.width = lp.height = iconSize;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = iconMargin;
         }
      }

      return holder;
   }
}
