/*
 * Packs up to three untyped arguments and a byte tag into one Runnable, and run() switches on the
 * tag to cast them and do one task. The tasks are: store a CameraX provider and start preview,
 * update the AR camera switch controls, start the Mobile Ads SDK, bind a native ad into a settings
 * fragment, and push a location to the widget helper before finishing a broadcast. Each caller
 * must pass the arguments in the order and types its case casts to, or run() throws
 * ClassCastException. A tag with no case returns without doing anything.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCaptureSession;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.common.util.concurrent.ListenableFuture;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.size.Scale;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.R;
import net.peltetix.compass.ar.ArCompassActivity;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {

    /**
     * The type and meaning of the three arguments depend on kind; the casts in each case of run()
     * define them.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Only 0, 1, 4, 5 and 6 have a case; any other value makes run() a no-op.
     */
    public final byte kind;

    public TaskRunnable2(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override
    public final void run() {
        int taskKind = this.kind;
        switch (taskKind) {
            case 0:
                ArRenderController arRenderController = (ArRenderController) this.firstArg;
                ListenableFuture cameraProviderFuture = (ListenableFuture) this.secondArg;
                PreviewView previewView = (PreviewView) this.thirdArg;
                try {
                    // get() blocks until the future completes and throws if it failed, so the
                    // failure goes to the catch and preview is never started.
                    arRenderController.cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                    // The provider is stored on the controller before startPreview is called with
                    // the view.
                    arRenderController.startPreview(previewView);
                    return;
                } catch (Exception e) {
                    Log.e("ArCameraManager", "Failed to initialize CameraX provider", e);
                    return;
                }
            case 1:
                ArCompassActivity activity = (ArCompassActivity) this.firstArg;
                List cameraInfos = (List) this.secondArg;
                CameraLens currentSelector = (CameraLens) this.thirdArg;
                int cameraFlag = ArCompassActivity.DEFAULT_FLAG;
                // Passes the camera info list and the current lens on to the activity.
                activity.updateCameraSwitches(cameraInfos, currentSelector);
                return;
            case 4:
                PermissionBaseActivity activity2 = (PermissionBaseActivity) this.firstArg;
                InitializationConfig initConfig = (InitializationConfig) this.secondArg;
                PermissionBaseActivity callbackActivity = (PermissionBaseActivity) this.thirdArg;

                SdkInitCallback initCallback = new SdkInitCallback(activity2, callbackActivity);

                Context applicationContext = activity2.getApplicationContext();

                // Initialization is skipped and only an error is logged when the application
                // context is not an Application.
                if (!(applicationContext instanceof Application)) {
                    Log.e("Ads", "The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
                } else {
                    // The SDK runs its set-up once and hands initCallback on when it is done.
                    MobileAds.initialize(applicationContext, initConfig, initCallback);
                }
                return;
            case 5:
                CompassSettings.SettingsFragment fragment = (CompassSettings.SettingsFragment) this.firstArg;
                ViewGroup rootView = (ViewGroup) this.secondArg;
                NativeAd nativeAdInfo = (NativeAd) this.thirdArg;
                Integer num = 0;
                // Ads go only to a fragment that wants them and is still attached; getActivity()
                // returns null once the fragment is detached.
                Activity hostActivity = fragment.shouldShowAds() ? fragment.getActivity() : null;
                // The incoming ad is destroyed when there is no live host, or when the root
                // already has a child, so a second ad never stacks on the first.
                if (hostActivity == null || hostActivity.isDestroyed() || rootView.getChildCount() != 0) {
                    nativeAdInfo.destroy();
                } else {
                    NativeAd source = fragment.nativeAd;
                    // The ad held before is destroyed before the new one replaces it, so the
                    // fragment keeps a single live NativeAd.
                    if (source != null) {
                        source.destroy();
                    }
                    fragment.nativeAd = nativeAdInfo;
                    fragment.promoClickHandler = null;

                    // Inflated with attachToRoot false so it takes rootView's layout params but is
                    // added only at the end, once all assets are bound.
                    NativeAdView adView = (NativeAdView) fragment.getLayoutInflater().inflate(R.layout.native_ad_preference, rootView, false);

                    NativeAdView container = adView;
                    TextView headlineView = (TextView) container.findViewById(R.id.native_ad_headline);
                    headlineView.setText(nativeAdInfo.getHeadline());
                    container.setHeadlineView(headlineView);

                    RatingBar ratingBar = (RatingBar) container.findViewById(R.id.native_ad_rating);
                    // Stars show only for a rating above zero; a null or zero rating leaves the
                    // bar with the visibility it has in the layout.
                    if (nativeAdInfo.getStarRating() != null && nativeAdInfo.getStarRating().doubleValue() > 0.0d) {
                        ratingBar.setRating((float) nativeAdInfo.getStarRating().doubleValue());
                        ratingBar.setVisibility(View.VISIBLE);
                        container.setStarRatingView(ratingBar);
                    }

                    // The body is used only when the rating bar is GONE after the step above. For
                    // example, rating 4.5 shows stars and skips the body, while a null rating
                    // shows the body if one exists.
                    if (ratingBar.getVisibility() == View.GONE) {
                        TextView bodyView = (TextView) container.findViewById(R.id.native_ad_body);
                        String body = nativeAdInfo.getBody();
                        if (body != null) {
                            bodyView.setText(body);
                            bodyView.setVisibility(View.VISIBLE);
                            container.setBodyView(bodyView);
                        }
                    }

                    ImageView actionImage = (ImageView) container.findViewById(R.id.native_ad_action);
                    String actionText = nativeAdInfo.getCallToAction();
                    if (actionText != null) {
                        actionImage.setContentDescription(actionText);
                        actionImage.setVisibility(View.VISIBLE);
                        // Without visible stars the call-to-action image becomes vector_go; with
                        // stars it keeps the image from the layout.
                        if (ratingBar.getVisibility() == View.GONE) {
                            actionImage.setImageResource(R.drawable.vector_go);
                        }
                        container.setCallToActionView(actionImage);
                    }

                    ImageView iconImage = (ImageView) container.findViewById(R.id.native_ad_icon);
                    iconImage.setClipToOutline(true);

                    Drawable transparentDrawable = null;
                    Context context = iconImage.getContext();
                    if (context != null) {
                        // Resolves colorSurface from the icon's theme into typedValue.data, which
                        // then tints the badge below.
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
                        Resources resources = fragment.getResources();
                        Resources.Theme theme = context.getTheme();
                        Drawable drawable = resources.getDrawable(R.drawable.vector_ad_badge_negative, theme);
                        if (drawable != null) {
                            // mutate() gives this drawable its own state, so the tint does not
                            // spread to other users of the same cached badge. The value stays null
                            // if the context or the drawable is missing.
                            transparentDrawable = drawable.mutate();
                            transparentDrawable.setTint(typedValue.data);
                        }
                    }

                    NativeAd.Image iconInfo = nativeAdInfo.getIcon();
                    // There are three icon cases. With no icon, the tinted badge is shown and is
                    // not registered as the icon view. With a ready drawable, it is cropped and
                    // registered. With only a URI, Coil loads it, using the badge as placeholder
                    // and error image.
                    if (iconInfo == null) {
                        iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iconImage.setAdjustViewBounds(false);
                        iconImage.setImageDrawable(transparentDrawable);
                    } else if (iconInfo.getDrawable() != null) {
                        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iconImage.setImageDrawable(iconInfo.getDrawable());
                        container.setIconView(iconImage);
                    } else {
                        iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iconImage.setAdjustViewBounds(false);
                        Uri iconUri = iconInfo.getUri();
                        Context context2 = iconImage.getContext();
                        ImageLoader imageLoader = Coil.imageLoader(context2);
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(iconImage.getContext());
                        requestBuilder.data(iconUri);
                        requestBuilder.target(iconImage);
                        requestBuilder.placeholder(transparentDrawable);
                        requestBuilder.error(transparentDrawable);
                        requestBuilder.scale(Scale.FILL);
                        // enqueue is asynchronous, so the view is registered as the icon before
                        // the image has loaded.
                        imageLoader.enqueue(requestBuilder.build());

                        container.setIconView(iconImage);
                    }

                    // Registration happens only after every asset view has been set on the
                    // container.
                    container.registerNativeAd(nativeAdInfo, null);

                    Preference adCategoryPref = (PreferenceCategory) fragment.findPreference("pref_native_ad_category");
                    if (adCategoryPref != null) {
                        adCategoryPref.setTitle(null);

                        String adDisclosure = fragment.getString(R.string.settings_native_ad_category);
                        // Throws NullPointerException right here if the string is null.
                        adDisclosure.getClass();
                        CharSequence clickableDisclosure = CoordinateParser.makeClickableText(fragment.requireContext(), adDisclosure);

                        adCategoryPref.setTitle(clickableDisclosure);

                        // Showing the category makes its adapter rebuild the list once.
                        adCategoryPref.setVisible(true);
                    }

                    // The bound ad view is added last; from then on the child-count check above
                    // rejects any later ad for this root.
                    rootView.addView(container);
                    return;
                }
                return;
            case 6:
                Context context = (Context) this.firstArg;
                Location location = (Location) this.secondArg;
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) this.thirdArg;
                try {
                    CompassWidgetProvider.helper.updateLocation(context, location);
                    return;
                } finally {
                    // Runs in finally, so the broadcast's pending result is finished even if
                    // updateLocation throws.
                    result.finish();
                }
        }
    }
}
