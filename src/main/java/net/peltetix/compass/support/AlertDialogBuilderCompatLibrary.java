/*
 * Builds Material-styled alert dialogs on top of DialogBuilderBase. The constructor wraps the
 * caller's context with the alert dialog style and any materialAlertDialogTheme overlay. It then
 * reads the four background insets, mirrored for right-to-left, and the fill color, which falls
 * back to colorSurface and throws if that is unset. On API 28 and up it applies
 * dialogCornerRadius. create() puts that shape behind each built dialog's window, inset by those
 * margins. The setters write text and listeners straight into DialogParams, resolving string ids
 * through the themed context.
 */
package net.peltetix.compass.support;

// Library internals once copied into AlertDialogBuilderCompat (MaterialAlertDialogBuilder's body),
// which AlertDialogBuilderCompat now takes from the real class. Kept out of the build.

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import net.peltetix.compass.R;

/**
 * Both final fields are assigned only in the constructor and are read by every create() call.
 */
final class AlertDialogBuilderCompatLibrary extends DialogBuilderBase {

  /**
   * Built once, so every dialog created by this builder shares the same drawable instance.
   */
  public final MaterialShapeDrawable materialBackground;
  /**
   * Pixel insets in left, top, right, bottom order, already swapped for right-to-left layouts.
   */
  public final Rect insets;
  @Override
  public CompatAlertDialog create() {
    CompatAlertDialog builtDialog = super.create();
    Window dialogWindow = builtDialog.getWindow();
    View decorView = dialogWindow.getDecorView();
    // Copies the window's elevation onto the drawable, whose elevation overlay was set up in the
    // constructor.
    if (materialBackground != null) {
        materialBackground.setElevation(decorView.getElevation());
    }
    // The InsetDrawable leaves a transparent margin of these sizes around the shape inside the
    // window.
    dialogWindow.setBackgroundDrawable(
        new InsetDrawable(materialBackground, insets.left, insets.top, insets.right, insets.bottom));
    // The same Rect goes to the touch listener, so drawing and touch handling use one set of
    // margins.
    decorView.setOnTouchListener(new InsetTouchListener(builtDialog, insets));
    return builtDialog;
  }

  // The neutral button is always cleared.
  @Override
  public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
    super.setNeutralButton(null, null);
  }

  /**
   * Stores the text and listener directly in DialogParams instead of calling the base setter,
   * resolving the id through the params context.
   */
  public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
    DialogParams params = (DialogParams) this.params;
    params.negativeButtonText = params.context.getText(textId);
    params.negativeButtonListener = listener;
  }

  public void setTitle(int titleId) {
    DialogParams params = (DialogParams) this.params;
    params.title = params.context.getText(titleId);
  }

  public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    DialogParams params = (DialogParams) this.params;
    params.positiveButtonText = params.context.getText(textId);
    params.positiveButtonListener = listener;
  }

  public void setCustomView(View view) {
    DialogParams params = (DialogParams) this.params;
    params.customView = view;
    // Resetting the layout id leaves the given View as the only custom content.
    params.customViewResId = 0;
  }

  /**
   * Wraps the context with the alert dialog style first. Only if the theme names a non-zero
   * materialAlertDialogTheme is that overlay layered on top.
   */
  private static Context createMaterialAlertDialogThemedContext(Context context) {
    TypedValue outValue = AttributeResolver.resolveAttribute(context, R.attr.materialAlertDialogTheme);
    int overlayThemeResId = outValue == null ? 0 : outValue.data;
    Context wrappedContext =
        ThemeOverlayUtils.wrapThemed(
            context,
            null,
            R.attr.alertDialogStyle,
            R.style.MaterialAlertDialog_MaterialComponents);
    if (overlayThemeResId != 0) {
      wrappedContext = new ThemeContextWrapper(wrappedContext, overlayThemeResId);
    }
    return wrappedContext;
  }

  /**
   * A non-zero overlay from the caller wins. Zero falls back to the theme's
   * materialAlertDialogTheme, and stays zero when that isn't set.
   */
  private static int resolveMaterialAlertDialogThemeOverlay(
          Context context, int themeOverlayResId) {
    if (themeOverlayResId == 0) {
      TypedValue outValue = AttributeResolver.resolveAttribute(context, R.attr.materialAlertDialogTheme);
      themeOverlayResId = outValue == null ? 0 : outValue.data;
    }
    return themeOverlayResId;
  }

  AlertDialogBuilderCompatLibrary(Context context, int themeOverlayResId) {
    // Both helpers get the caller's own context, so the overlay attribute is looked up in the
    // caller's theme.
    super(
        createMaterialAlertDialogThemedContext(context),
        resolveMaterialAlertDialogThemeOverlay(context, themeOverlayResId));
    // Every lookup below goes through params.context rather than the caller's context.
    Context materialAlertDialogContext = ((DialogParams) this.params).context;
    Resources.Theme theme = materialAlertDialogContext.getTheme();

    ByteOutput.checkTheme(
            materialAlertDialogContext,
            null,
            R.attr.alertDialogStyle,
            R.style.MaterialAlertDialog_MaterialComponents);
    int[] attrsArray = Styleable.ALERT_DIALOG;
    ByteOutput.checkStyledAttributes(
            materialAlertDialogContext,
            null,
            attrsArray,
            R.attr.alertDialogStyle,
            R.style.MaterialAlertDialog_MaterialComponents,
            new int[0]);
    // Each index is paired with its own dimension default; for example, index 2 falls back to
    // mtrl_alert_dialog_background_inset_start.
    TypedArray a =
            materialAlertDialogContext.obtainStyledAttributes(
                    null, attrsArray, R.attr.alertDialogStyle,
                    R.style.MaterialAlertDialog_MaterialComponents);
    int insetLeft =
            a.getDimensionPixelSize(
                    2,
                    materialAlertDialogContext
                            .getResources()
                            .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
    int insetTop =
            a.getDimensionPixelSize(
                    3,
                    materialAlertDialogContext
                            .getResources()
                            .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
    int insetRight =
            a.getDimensionPixelSize(
                    1,
                    materialAlertDialogContext
                            .getResources()
                            .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
    int insetBottom =
            a.getDimensionPixelSize(
                    0,
                    materialAlertDialogContext
                            .getResources()
                            .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
    // Recycled before the second obtainStyledAttributes below, so the two reads never share a
    // TypedArray.
    a.recycle();

    // In right-to-left layouts start lies on the right, so a start inset of 16 and an end inset of
    // 24 give left 24 and right 16.
    if (materialAlertDialogContext.getResources().getConfiguration().getLayoutDirection()
            == View.LAYOUT_DIRECTION_RTL) {
      int startInset = insetLeft;
      insetLeft = insetRight;
      insetRight = startInset;
    }
    this.insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);

    String mAlertDialogClassName = AlertDialogBuilderCompat.class.getCanonicalName();
    TypedValue value =
            AttributeResolver.resolveAttribute(materialAlertDialogContext, R.attr.colorSurface);
    // Without colorSurface there is no default fill, so construction throws and names the
    // attribute's resource.
    if (value == null) {
      throw new IllegalArgumentException(
              String.format(
                      "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                      mAlertDialogClassName,
                      materialAlertDialogContext.getResources().getResourceName(R.attr.colorSurface)));
    }
    int defaultMaterialAlertDialogBackgroundColor;
    // A color reference is resolved through its resource id. An inline color leaves resourceId 0
    // and holds the color in data.
    if (value.resourceId != 0) {
      defaultMaterialAlertDialogBackgroundColor =
              materialAlertDialogContext.getColor(value.resourceId);
    } else {
      defaultMaterialAlertDialogBackgroundColor = value.data;
    }
    a =
            materialAlertDialogContext.obtainStyledAttributes(
                    null, attrsArray, R.attr.alertDialogStyle,
                    R.style.MaterialAlertDialog_MaterialComponents);
    // Index 4 of the style overrides the fill when set; otherwise the colorSurface value is used.
    int materialAlertDialogBackgroundColor =
            a.getColor(4, defaultMaterialAlertDialogBackgroundColor);
    a.recycle();

    MaterialShapeDrawable materialShapeDrawable =
            new MaterialShapeDrawable(
                    materialAlertDialogContext,
                    null,
                    R.attr.alertDialogStyle,
                    R.style.MaterialAlertDialog_MaterialComponents);
    materialShapeDrawable.initializeElevationOverlay(materialAlertDialogContext);
    materialShapeDrawable.setFillColor(ColorStateList.valueOf(materialAlertDialogBackgroundColor));
    // dialogCornerRadius exists only from API 28, so older devices keep the drawable's own shape.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      TypedValue dialogCornerRadius = new TypedValue();
      theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadius, true);
      float dialogCornerRadiusValue =dialogCornerRadius.getDimension(((DialogParams) this.params).context.getResources().getDisplayMetrics());
      // Only a dimension of zero or more replaces the shape. All four corners get the same size,
      // for example 28 px each.
      if (dialogCornerRadius.type == TypedValue.TYPE_DIMENSION && dialogCornerRadiusValue >= 0) {
        ShapeAppearanceModelBuilder shapeAppearanceModelBuilder =
                materialShapeDrawable.drawableState.shapeAppearanceModel.toBuilder();
        shapeAppearanceModelBuilder.topLeftCorner = new FixedCornerSize(dialogCornerRadiusValue);
        shapeAppearanceModelBuilder.topRightCorner = new FixedCornerSize(dialogCornerRadiusValue);
        shapeAppearanceModelBuilder.bottomRightCorner = new FixedCornerSize(dialogCornerRadiusValue);
        shapeAppearanceModelBuilder.bottomLeftCorner = new FixedCornerSize(dialogCornerRadiusValue);
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
      }
    }
    this.materialBackground = materialShapeDrawable;
  }
}
