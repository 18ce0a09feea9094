/*
 * Runs the compass screen. It asks for location updates, shows the latest fix as formatted
 * coordinates on a floating button, and loads a banner ad for users who are not premium. Fixes
 * arrive through the shared CompassApplication.lastLocation stream. onResume subscribes to it and
 * onPause disposes that subscription. The static CompassApplication.enabled flag carries a pending
 * startup request into requestLocation and is cleared after each resume and at the start of each
 * location request. Billing state is observed only between onStart and onStop, and refresh()
 * rebuilds the ad and re-checks location.
 */
package net.peltetix.compass;

import static java.util.Objects.requireNonNull;


import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.peltetix.compass.fragment.AltitudeTrackingFragment;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;

import com.android.billingclient.api.ProductDetails;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.BannerLoadCallback;
import net.peltetix.compass.shield.GeneratedShieldEngine;
import net.peltetix.compass.support.ActionClickListener2;
import net.peltetix.compass.support.ActivityTracker;
import net.peltetix.compass.support.ElevationCache;
import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.BackPressedCallback;
import net.peltetix.compass.support.CarouselRelayoutTask;
import net.peltetix.compass.support.CompassHelpers;
import net.peltetix.compass.support.CoordinateListener;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.DelayedUiTask;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.GeoHelper;
import net.peltetix.compass.support.LocationObserver;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationProvider;
import net.peltetix.compass.support.LocationReceiver;
import net.peltetix.compass.support.LocationRequest2;
import net.peltetix.compass.support.LocationUtils;
import net.peltetix.compass.support.PermissionBaseActivity;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.StateObserver;
import net.peltetix.compass.support.ThemeUtils;
import net.peltetix.compass.support.TrackingOptimizationDialog;

final public class CompassActivity extends PermissionBaseActivity implements CoordinateListener {

	public static int activeInstances;
	/**
	 * Created anew in every onStart and closed in onStop, so it exists only while the activity is
	 * started.
	 */
	public ElevationCache adSession;
	/**
	 * Holds the banner built by refresh(), which destroys any previous one before replacing it.
	 */
	public BannerAdView adView;
	/**
	 * Reloaded from preferences on every resume, defaulting to true when the key is absent.
	 */
	public boolean useCache = true;
	public CrashlyticsLogger preferenceStore;
	/**
	 * Reloaded on every resume; updateLocationDisplay uses it to format the fix's accuracy.
	 */
	public AltitudeUnit altitudeUnit = AltitudeUnit.m;
	/**
	 * Reloaded on every resume and replaced by onCoordinateSystemChanged; it picks the format used
	 * on the location button.
	 */
	public CoordinateSystem coordinateSystem = CoordinateSystem.dd;
	/**
	 * Must be non-null when startLocationUpdates runs with permission; otherwise that method
	 * throws.
	 */
	public LocationProvider locationClient;
	/**
	 * While this fetcher reports isRunning, the refresh action shows its second child and the
	 * location button shows a spinner instead of text.
	 */
	public LocationObserver locationFetcher;
	/**
	 * Disposed and cleared in onPause.
	 */
	public Disposable pendingTask;
	/**
	 * Holds the lastLocation subscription made in onResume; onPause disposes and clears it so the
	 * next resume subscribes again.
	 */
	public Disposable subscription;

	/**
	 * One listener instance is reused for every onResume subscription to lastLocation.
	 */
	public final LocationReceiver locationListener = new LocationReceiver(this);
	/**
	 * Added to the billing helper in onStart and removed in onStop, so billing changes reach it
	 * only while started.
	 */
	public final StateObserver stateObserver = new StateObserver(this, (byte) 1);

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 16 is the same value passed to locationClient.requestLocation. On success the
		// request is repeated with flags 3, and bit 0 then makes lowAccuracy equal to
		// CompassApplication.enabled.
		if (requestCode == 16 && resultCode == RESULT_OK) {
			requestLocation(this, 3);
		}
		else if (requestCode == 17) {
			// For code 17, success starts tracking in the tracking fragment when one is attached;
			// any other result goes on with the permission chain instead.
			if (resultCode == RESULT_OK) {
				final AltitudeTrackingFragment trackingFragment;
				// The lookup yields null when the container holds no fragment or a fragment of
				// another type, and then nothing is started.
				final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tracking);
				if (fragment instanceof AltitudeTrackingFragment) trackingFragment = (AltitudeTrackingFragment) fragment;
				else trackingFragment = null;
				if (trackingFragment != null) trackingFragment.startTracking();
			}
			else chainPermissions();
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// Theme work, including the forced creation of the window's decor view, runs before
		// super.onCreate and setContentView so the inflated layout picks it up.
		ThemeUtils.applyTheme(this, null);
		ThemeUtils.preloadDayNightColors(this);
		getWindow().getDecorView();
		super.onCreate(savedInstanceState);
		preferenceStore = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
		EventLogger.holder.getInstance(this);
		setContentView(R.layout.activity_compass);
		ThemeUtils.setupWindow(this);
		ThemeUtils.setupSystemBars(this);
		// Window insets for the content root go to a new LocationReceiver bound to this activity.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new LocationReceiver(this));
		setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar));
		// Tied to this activity's lifecycle, so the back callback is removed automatically when
		// the activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 0));
		// onCreate runs on the main thread, so runOnUiThread runs this task at once rather than
		// queuing it.
		runOnUiThread(new DelayedUiTask(this, (byte) 0));
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		requireNonNull(menu);
		requireNonNull(getMenuInflater()).inflate(R.menu.menu_compass_activity, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		// The banner is released and the field cleared so refresh can build a new one.
		if (adView != null) adView.destroy();
		adView = null;
		super.onDestroy();
	}

	@Override
	public final void onNewIntent(final Intent intent) {
		requireNonNull(intent);
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		requireNonNull(item);
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_more) {
			startActivity(new Intent(this, CompassSettings.class));
			return true;
		}
		else if (itemId == R.id.menu_skins) {
			final Intent intent = new Intent(this, CompassSkins.class);
			// The extra "b" carries this activity's class name to the skins screen.
			intent.putExtra("b", getComponentName().getClassName());
			startActivity(intent);
			return true;
		}
		else if (itemId == R.id.menu_refresh) {
			final LocationObserver fetcher = locationFetcher;
			final boolean fetching = fetcher != null && fetcher.isRunning();
			// When a fetch is running, the refresh item calls retry on it and invalidates the menu
			// so onPrepareOptionsMenu re-reads isRunning. Otherwise flags 2 (bit 0 clear) pass
			// lowAccuracy true, which shows the location dialog when permission is missing.
			if (fetching) {
				fetcher.retry();
				invalidateOptionsMenu();
				final Location location = (Location) CompassApplication.lastLocation.getValue();
				// A missing fix is replaced by UNKNOWN_LOCATION so updateLocationDisplay never
				// receives null.
				updateLocationDisplay(location == null ? LocationProvider.UNKNOWN_LOCATION : location);
			}
			else requestLocation(this, 2);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		final LocationObserver fetcher = locationFetcher;
		// The fetcher, the pending task and the subscription are all released here. Both
		// disposables are nulled so onResume can subscribe afresh and a second pause does not
		// dispose them twice.
		if (fetcher != null) fetcher.retry();
		final Disposable pending = pendingTask;
		if (pending != null) pending.dispose();
		pendingTask = null;
		final Disposable observer = subscription;
		if (observer != null) observer.dispose();
		subscription = null;
	}

	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		requireNonNull(menu);
		final MenuItem skinsItem = menu.findItem(R.id.menu_skins);
		if (skinsItem != null) {
			final Drawable icon = skinsItem.getIcon();
			// The skins icon animation is started only when it is Animatable and idle. It starts
			// after a delay in milliseconds read from the remote key "elevation_interval", posted
			// on the main looper.
			if (icon instanceof Animatable) {
				final Animatable animation = (Animatable) icon;
				if (!animation.isRunning()) {
					final long delay = ((RemoteConfig) RemoteConfig.INSTANCE.get()).getLong("elevation_interval");
					new Handler(getMainLooper()).postDelayed(new CarouselRelayoutTask(icon, (byte) 14), delay);
				}
			}
		}
		final MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
		// The refresh item must have a ViewSwitcher action view, or requireNonNull or the cast
		// throws. It shows child 1 while fetching and child 0 otherwise.
		final ViewSwitcher switcher = (ViewSwitcher) requireNonNull(refreshItem.getActionView());
		final LocationObserver fetcher = locationFetcher;
		final boolean fetching = fetcher != null && fetcher.isRunning();
		switcher.setDisplayedChild(fetching ? 1 : 0);
		// Clicks on the action view do not reach onOptionsItemSelected by themselves, so this
		// listener forwards them with the refresh item.
		switcher.setOnClickListener(new ActionClickListener2(this, refreshItem, (byte) 3));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The battery-saver extra is reset to false in the intent before the dialog is shown, so
		// the same intent does not show it again on later resumes.
		if (!isFinishing() && !isDestroyed() && getIntent().getBooleanExtra("compass.SHOW_BATTERY_SAVER_DIALOG", false)) {
			getIntent().putExtra("compass.SHOW_BATTERY_SAVER_DIALOG", false);
			if (!isFinishing() && !isDestroyed()) {
				final Fragment existing = getSupportFragmentManager().findFragmentByTag("TrackingOptimizationDialogFragment");
				TrackingOptimizationDialog dialog = null;
				if (existing instanceof TrackingOptimizationDialog) dialog = (TrackingOptimizationDialog) existing;
				// A dialog already shown under this tag is reused. Its arguments are updated as
				// well as the live field so the "don't show" box stays hidden if the fragment is
				// recreated from those arguments.
				if (dialog != null) {
					dialog.hideDontShow = true;
					Bundle args = dialog.getArguments();
					if (args == null) args = new Bundle();
					args.putBoolean("hide_dont_show", true);
					dialog.setArguments(args);
					final View dontShowCheckBox = dialog.dontShowCheckBox;
					if (dontShowCheckBox != null) dontShowCheckBox.setVisibility(View.GONE);
				}
				else {
					try {
						final TrackingOptimizationDialog newDialog = new TrackingOptimizationDialog();
						final Bundle args = new Bundle();
						args.putBoolean("hide_dont_show", true);
						newDialog.setArguments(args);
						newDialog.show(getSupportFragmentManager(), "TrackingOptimizationDialogFragment");
					}
					catch (final IllegalStateException e) {
						// the dialog can't be shown once the state is saved
					}
				}
			}
		}
		final SharedPreferences preferences = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
		useCache = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE).getBoolean("pref_cache_use", true);
		// valueOf throws IllegalArgumentException if the stored text does not match a constant
		// name exactly; the same holds for the coordinate system on the next line.
		altitudeUnit = AltitudeUnit.valueOf(requireNonNull(getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE).getString("pref_unit_altitude", getString(R.string.default_unit_altitude))));
		coordinateSystem = CoordinateSystem.valueOf(requireNonNull(preferences.getString("pref_coordinate_system", "dd")));
		// Fixes are delivered on the main thread because the listener touches views.
		subscription = CompassApplication.lastLocation
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(locationListener);
		// Runs only when fine or background permission is missing and the intent asks for it. It
		// records "pref_permission_asked", clears the extra so it fires once per intent, and shows
		// the location dialog.
		if (!GeoHelper.isFineLocationGranted(this) || !LocationPermissions.hasBackgroundPermission(this)) {
			if (getIntent().getBooleanExtra("compass.ASK_PERMISSION", false)) {
				SharedPreferences prefs = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
				prefs.edit()
					.putBoolean("pref_permission_asked", true)
					.apply();
				getIntent().putExtra("compass.ASK_PERMISSION", false);
				GeoHelper.showLocationDialog(this, 0);
			}
		}
		// A widget-update intent, with location permission granted, records "pref_widget_updated",
		// clears the extra and requests with flags 3. It then clears the startup flag before the
		// general startup check can use it.
		if (getIntent().getBooleanExtra("compass.UPDATE_WIDGET", false) && LocationPermissions.hasLocationPermission(this)) {
			SharedPreferences prefs = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
			prefs.edit()
				.putBoolean("pref_widget_updated", true)
				.apply();
			getIntent().putExtra("compass.UPDATE_WIDGET", false);
			requestLocation(this, 3);
			CompassApplication.enabled = false;
		}
		else if (!LocationUtils.isValid((Location) CompassApplication.lastLocation.getValue())
			&& getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE).getBoolean("LevelConsentActivity.SHOWN", false)
			&& getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE).getBoolean("pref_startup_location", true))
		{
			// This branch is reached only with no valid last fix, the consent screen marked as
			// shown, and startup location on (default true). It requests with permission, or
			// without it when the startup flag and remote "startup_check_location" are both set.
			if (LocationPermissions.hasLocationPermission(this) || (CompassApplication.enabled && ((RemoteConfig) RemoteConfig.INSTANCE.get()).getBoolean("startup_check_location"))) {
				requestLocation(this, 3);
			}
		}
		// Cleared after every resume so a later resume doesn't reuse the startup flag unless
		// something sets it again.
		CompassApplication.enabled = false;
	}

	@Override
	public final void onStart() {
		adSession = new ElevationCache(this);
		// The observer is registered before super.onStart, so billing updates can arrive while the
		// fragments start.
		getBillingHelper().addObserver(stateObserver);
		super.onStart();
		ActivityTracker.track(this);
	}

	@Override
	public final void onStop() {
		if (adSession != null) adSession.close();
		getBillingHelper().deleteObserver(stateObserver);
		super.onStop();
	}

	@Override
	public final void onBackgroundFeatureDisabled() {
		final AltitudeTrackingFragment trackingFragment;
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tracking);
		if (fragment instanceof AltitudeTrackingFragment) trackingFragment = (AltitudeTrackingFragment) fragment;
		else trackingFragment = null;
		// The tracking switch is re-synced only when the tracking fragment is attached.
		if (trackingFragment != null) trackingFragment.syncSwitchState();
	}

	@Override
	public final void onBackgroundStateChanged(final boolean shouldEnable) {
		// A location request is always made first. Then, on API 29 and up, with shouldEnable
		// false, background permission missing and remote "chain_permission" on, the location
		// dialog is offered again.
		requestLocation(this, 3);
		if (!shouldEnable && Build.VERSION.SDK_INT >= 29 && !LocationPermissions.hasBackgroundPermission(this) && ((RemoteConfig) RemoteConfig.INSTANCE.get()).getBoolean("chain_permission")) {
			GeoHelper.showLocationDialog(this, 0);
		}
	}

	// Goes on with the permission chain as onBackgroundStateChanged does: with "chain_permission" on
	// and background permission (API 29 on) still missing, the location dialog is offered again.
	private void chainPermissions() {
		if (Build.VERSION.SDK_INT >= 29 && !LocationPermissions.hasBackgroundPermission(this) && ((RemoteConfig) RemoteConfig.INSTANCE.get()).getBoolean("chain_permission")) {
			GeoHelper.showLocationDialog(this, 0);
		}
	}

	@Override
	public final void onCoordinateSystemChanged(final CoordinateSystem coordinateSystem, final boolean stop) {
		requireNonNull(coordinateSystem);
		// A change with stop false is ignored. With stop true it is saved, then widgets, the
		// service and the button are refreshed, in that order, with the stored fix or
		// UNKNOWN_LOCATION.
		if (stop) {
			this.coordinateSystem = coordinateSystem;
			SharedPreferences settings = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("pref_coordinate_system", coordinateSystem.name());
			editor.apply();
			WidgetUpdater.updateAll(this);
			CompassHelpers.refreshService(this);
			final Location location = (Location) CompassApplication.lastLocation.getValue();
			updateLocationDisplay(location == null ? LocationProvider.UNKNOWN_LOCATION : location);
		}
	}

	@Override public final void refresh() {
		// A banner is built only for non-premium users and only when the ad container exists and
		// is empty, so an already loaded banner is kept across calls.
		if (!getBillingHelper().isPremium()) {
			final ViewGroup adContainer = findViewById(R.id.ad);
			if (adContainer != null && adContainer.getChildCount() <= 0) {
				if (adView != null) adView.destroy();
				final BannerAdView banner = new BannerAdView(this);
				adView = banner;
				banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				adContainer.removeAllViews();
				adContainer.addView(banner);
				final String adId = ((RemoteConfig) RemoteConfig.INSTANCE.get()).getString("banner_unit");
				final Display display = getWindowManager().getDefaultDisplay();
				final DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				// Despite its name this holds the screen width in dp: 1080 px at density 2.625
				// gives 411, which sizes the adaptive banner.
				int density = (int) (outMetrics.widthPixels / outMetrics.density);
				final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, density);
				final BannerAdRequest.Builder builder = new BannerAdRequest.Builder(adId, adSize);
				// With remote "use_collapsible_banner" on, the request carries a "collapsible"
				// extra set to "bottom".
				if (((RemoteConfig) RemoteConfig.INSTANCE.get()).getBoolean("use_collapsible_banner")) {
					final Bundle extras = new Bundle();
					extras.putString("collapsible", "bottom");
					builder.setGoogleExtrasBundle(extras);
				}
				final BannerAdRequest adRequest = builder.build();
				final BannerLoadCallback listener = new BannerLoadCallback(this);
				banner.loadAd(adRequest, listener);
			}
		}
		// Without permission, flags 2 give lowAccuracy true and so the dialog. With permission, a
		// request with flags 3 is made only if there is no valid fix and no fetcher yet.
		if (!LocationPermissions.hasLocationPermission(this)) requestLocation(this, 2);
		else if (!LocationUtils.isValid((Location) CompassApplication.lastLocation.getValue()) && locationFetcher == null) requestLocation(this, 3);
	}

	// bit 0 of the flags takes the pending startup state instead of always asking for permission
	public static void requestLocation(final CompassActivity activity, final int request) {
		// Flags 2 give 2 & 1 = 0, so lowAccuracy is true; flags 3 give 1, so lowAccuracy takes
		// CompassApplication.enabled. haltUpdates is always false from here.
		activity.startLocationUpdates((request & 1) != 0 ? CompassApplication.enabled : true, false);
	}

	public final void startLocationUpdates(final boolean lowAccuracy, final boolean haltUpdates) {
		// The startup flag is consumed before any check, so it counts for one request at most.
		CompassApplication.enabled = false;
		// With haltUpdates, precise permission is required; otherwise any location permission
		// suffices. Without permission, only a lowAccuracy request shows the dialog, and the
		// others do nothing.
		if (haltUpdates ?
			LocationPermissions.hasPrecisePermission(this) :
			LocationPermissions.hasLocationPermission(this))
		{
			final RemoteConfig settings = (RemoteConfig) RemoteConfig.INSTANCE.get();
			final LocationProvider client = locationClient;
			if (client == null) {
				Intrinsics.throwUninitializedPropertyAccessException("locationClient");
				// The check receives the field name; throw null makes sure the method stops here even
				// if that call returns.
				throw null;
			}
			// Both timing values come from remote config. The last known fix is passed only when
			// lowAccuracy is false and null otherwise, and the result is reported to a new
			// LocationReceiver on the main looper.
			final long interval = settings.getLong("elevation_interval");
			final long expiration = settings.getLong("elevation_expiration");
			client.requestLocation(
				16,
				new LocationRequest2(
					expiration,
					interval,
					100,
					(lowAccuracy ? null : (Location) CompassApplication.lastLocation.getValue()),
					lowAccuracy,
					LocationProvider.resolutionCallback,
					2662006
				),
				requireNonNull(Looper.getMainLooper())
			).addOnCompleteListener(new LocationReceiver(this));
		}
		else if (lowAccuracy) GeoHelper.showLocationDialog(this, 0);
	}

	public final void updateLocationDisplay(final Location location) {
		ProgressBar progress = findViewById(R.id.location_progress);
		ExtendedFloatingActionButton button = findViewById(R.id.location);
		if (button != null) {
			// The button has three states. With no valid fix while a fetch runs, it shows a
			// spinner tinted like the button text, no text and a spoken description. With no valid
			// fix otherwise, or on API 31 and up without precise permission, it shows the
			// coordinates label. Else it shows the formatted fix.
			if (!LocationUtils.isValid(location) && locationFetcher != null && locationFetcher.isRunning()) {
				if (progress != null) {
					progress.setIndeterminateTintList(button.getTextColors());
					progress.setVisibility(View.VISIBLE);
				}
				button.setText("");
				button.setContentDescription(getString(R.string.fetch_location));
				button.setEnabled(true);
			}
			else {
				if (progress != null) progress.setVisibility(View.GONE);
				button.setContentDescription(null);
				if (!LocationUtils.isValid(location) || (Build.VERSION.SDK_INT >= 31 && !LocationPermissions.hasPrecisePermission(this))) {
					button.setEnabled(true);
					button.setText(R.string.coordinates_label);
				}
				else {
					boolean enabled = false;
					// When the current system cannot format this fix, the button shows the
					// system's name and is disabled.
					if (CoordinateSystem.format(coordinateSystem, location, this) == null) {
						button.setText(getString(coordinateSystem.nameRes));
					}
					else {
						SpannableStringBuilder builder = new SpannableStringBuilder();
						final String[] directions;
						// Direction letters come from the translated array unless "pref_translate"
						// is off; the default for that key comes from a resource.
						if (getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE)
							.getBoolean("pref_translate", getResources().getBoolean(R.bool.translate_option_default))) {
							directions = getResources().getStringArray(R.array.c4j_directions);
						}
						else {
							directions = getResources().getStringArray(R.array.directions_no_translate);
						}
						builder.append(CoordinateSystem.formatWithDirections(coordinateSystem, location, directions));
						// The text is the coordinates, then " ±", then the fix accuracy in the
						// chosen altitude unit, before the shield engine wraps it.
						builder.append(" ±").append(altitudeUnit.format(this, location.getAccuracy()));
						button.setText(GeneratedShieldEngine.INSTANCE.wrap(builder, false));
						enabled = true;
					}
					button.setEnabled(enabled);
				}
			}
		}
	}

	public final void updateNoAdsChip() {
		final Chip noAdsChip = findViewById(R.id.chip_no_ads);
		if (noAdsChip == null) return;
		String remoteText = ((RemoteConfig) RemoteConfig.INSTANCE.get()).getString("no_ads_button_text");
		String displayText;
		// Remote text is used unless it is blank; otherwise the HTML resource is shown as plain
		// text.
		if (!kotlin.text.StringsKt.isBlank(remoteText)) {
			displayText = remoteText;
		}
		else {
			displayText = Html.fromHtml(getString(R.string.use_without_ads), 0).toString();
		}
		final ProductDetails.OneTimePurchaseOfferDetails noAdsOffer = getBillingHelper().getOffer("no_ads");
		final String price = noAdsOffer != null ? noAdsOffer.getFormattedPrice() : null;
		// A price is appended only when the "no_ads" offer exists, so remote text X with price P
		// reads "X · P".
		if (price != null) displayText += " \u00b7 " + price;
		noAdsChip.setText(displayText);
	}

	@Override
	public final void onLocationAccessGranted() {
		final AltitudeTrackingFragment trackingFragment;
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_tracking);
		if (fragment instanceof AltitudeTrackingFragment) trackingFragment = (AltitudeTrackingFragment) fragment;
		else trackingFragment = null;
		// The same start as a successful result for code 17, again only when the tracking fragment
		// is attached.
		if (trackingFragment != null) trackingFragment.startTracking();
	}

	public static void updateMagneticField(final Location location) {
		// Invalid fixes are skipped so the streams keep their last values.
		if (LocationUtils.isValid(location)) {
			final GeomagneticField field = new GeomagneticField(
				(float) location.getLatitude(),
				(float) location.getLongitude(),
				(float) location.getAltitude(),
				System.currentTimeMillis()
			);
			// Declination in degrees goes to heading. Field strength, which GeomagneticField gives
			// in nanotesla, is divided by 1000 for pitch, so 50000 nT becomes 50.0.
			CompassApplication.heading.onNext(field.getDeclination());
			CompassApplication.pitch.onNext(field.getFieldStrength() / 1000f);
		}
	}
}
