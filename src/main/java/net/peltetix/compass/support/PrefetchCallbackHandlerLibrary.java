// Library internals that no app path reaches, moved verbatim from PrefetchCallbackHandler.java; this file stays out of the build.
package net.peltetix.compass.support;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.chromium.support_lib_boundary.PrefetchOperationCallbackBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchCallbackHandlerLibrary {

   // the constructor, nested in a class of its own name so that this file still parses
   static class PrefetchCallbackHandler {
   /**
    * The kind is fixed at 3, whatever timeSource is passed.
    */
   public PrefetchCallbackHandler(PrecomputedBase timeSource) {
      this.kind = 3;
   }
   }

   /**
    * Works out the indicator rectangle for one tab, in the coordinates of the tab's parent. A null
    * tab gives an empty rectangle. When tabLayout.E is false and the tab is a TabInfo, the
    * rectangle has the tab's content size, is centred on the tab's centre, and is never narrower
    * than minWidth. Otherwise the rectangle is the whole tab.
    */
   public static RectF calculateIndicatorBounds(TabLayout tabLayout, View tab) {
      if (tab == null) {
         return new RectF();
      }
      if (!tabLayout.E && tab instanceof TabInfo) {
         TabInfo tabView = (TabInfo) tab;
         int contentWidth = tabView.getContentWidth();
         int contentHeight = tabView.getContentHeight();
         int minWidth = (int) DimensionUtils.dpToPx(tabView.getContext(), 24);
         // If minWidth is 48, content 40 wide grows to 48, while content 60 wide stays 60.
         int width = contentWidth < minWidth ? minWidth : contentWidth;
         int left = tabView.getLeft();
         // Integer division floors the centre: left 100 and right 301 give centerX 200.
         int centerX = (tabView.getRight() + left) / 2;
         int top = tabView.getTop();
         int centerY = (tabView.getBottom() + top) / 2;
         int halfWidth = width / 2;
         // With centerY 48 and contentHeight 30, the rectangle runs from 33 to 63. An odd height
         // loses one pixel, so 31 also gives 33 to 63.
         int boundsTop = centerY - contentHeight / 2;
         int boundsBottom = contentHeight / 2 + centerY;
         // With centerX 200 and width 48, the edges are at 176 and 224.
         return new RectF(centerX - halfWidth, boundsTop, halfWidth + centerX, boundsBottom);
      }
      return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
   }

   /**
    * Maps a number to an enum constant, depending on kind. Kind 26 uses the result of
    * dramerex.at2.a(number) and falls back to USER_POPULATION_UNSPECIFIED. Kind 27 knows only 0,
    * and every other number gives UNRECOGNIZED.
    */
   @Override
   public final Object resolve(int number) {
      Enum value = null;
      switch (this.kind) {
         case 26: {
            dramerex.at2 population = dramerex.at2.a(number);
            return population == null ? dramerex.at2.USER_POPULATION_UNSPECIFIED : population;
         }
         case 27:
            if (number == 0) {
               value = dramerex.e41.TAG_UNKNOWN;
            }

            if (value == null) {
               return dramerex.e41.UNRECOGNIZED;
            }

            return value;
         default:
            // Every other kind maps 0 to 9 onto the x31 formats: 3 gives FORMAT_REWARDED, while 10
            // or -1 leaves value null and gives UNRECOGNIZED.
            if (number == 0) {
               value = dramerex.x31.FORMAT_UNKNOWN;
            } else if (number == 1) {
               value = dramerex.x31.FORMAT_BANNER;
            } else if (number == 2) {
               value = dramerex.x31.FORMAT_INTERSTITIAL;
            } else if (number == 3) {
               value = dramerex.x31.FORMAT_REWARDED;
            } else if (number == 4) {
               value = dramerex.x31.FORMAT_REWARDED_INTERSTITIAL;
            } else if (number == 5) {
               value = dramerex.x31.FORMAT_APP_OPEN;
            } else if (number == 6) {
               value = dramerex.x31.FORMAT_NATIVE;
            } else if (number == 7) {
               value = dramerex.x31.FORMAT_ICON;
            } else if (number == 8) {
               value = dramerex.x31.FORMAT_SWIPEABLE_INTERSTITIAL;
            } else if (number == 9) {
               value = dramerex.x31.FORMAT_SQUEEZEBACK;
            }

            if (value == null) {
               return dramerex.x31.UNRECOGNIZED;
            }

            return value;
      }
   }

   /**
    * Builds a SettingsSnapshot from settings JSON, using a default for each missing field. The
    * exception is features, which getJSONObject requires; without it the method throws
    * JSONException.
    */
   @Override
   public final SettingsSnapshot buildFromJson(PrecomputedBase timeSource, JSONObject json) throws JSONException {
      json.optInt("settings_version", 0);
      // The defaults are 3600 for the cache duration, 10.0 for the upload rate, 1.2 for the
      // backoff base and 60 for the step duration.
      int cacheDuration = json.optInt("cache_duration", 3600);
      double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
      double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
      int backoffStepDuration = json.optInt("on_demand_backoff_step_duration_seconds", 60);
      SessionLimits sessionLimits;
      // Without a session object the same default of 8 applies. It is read from an empty
      // JSONObject, so both branches go through optInt.
      if (json.has("session")) {
         int maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
         sessionLimits = new SessionLimits(maxEvents);
      } else {
         int maxEvents = new JSONObject().optInt("max_custom_exception_events", 8);
         sessionLimits = new SessionLimits(maxEvents);
      }

      JSONObject features = json.getJSONObject("features");
      boolean collectReports = features.optBoolean("collect_reports", true);
      boolean collectAnrs = features.optBoolean("collect_anrs", false);
      boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
      QuirkSettings featureSettings = new QuirkSettings(collectReports, collectAnrs, collectBuildIds, (byte)1);
      // Without expires_at, the expiry is now plus the cache duration turned from seconds to
      // milliseconds: 3600 gives now + 3,600,000. Multiplying by 1000L keeps the product in long,
      // so a large duration cannot overflow int.
      long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : cacheDuration * 1000L + System.currentTimeMillis();

      ProfilingSettings profilingSettings;
      if (json.has("profiling")) {
         // Only heap_dump_collection_enabled is read; the second ProfilingSettings argument is
         // always false.
         boolean heapDumpEnabled = json.getJSONObject("profiling").optBoolean("heap_dump_collection_enabled", false);
         profilingSettings = new ProfilingSettings(heapDumpEnabled, false);
      } else {
         boolean heapDumpEnabled = new JSONObject().optBoolean("heap_dump_collection_enabled", false);
         profilingSettings = new ProfilingSettings(heapDumpEnabled, false);
      }

      return new SettingsSnapshot(expiresAt, sessionLimits, featureSettings, uploadRate, backoffBase, backoffStepDuration, profilingSettings);
   }

   @Override
   public final List getItems() {
      return null;
   }

   /**
    * Builds the ScheduleConfig with one entry per TransportPriority. DEFAULT gets 30000 and
    * 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000 twice plus the
    * DEVICE_IDLE flag. The first two entries carry no flags.
    */
   @Override
   public final Object get() {
      PrecomputedBase clock = new PrecomputedBase((byte) 16);
      HashMap configs = new HashMap<>();
      Set flags = Collections.EMPTY_SET;
      if (flags != null) {
         ScheduleConfigValue defaultConfig = new ScheduleConfigValue(30000L, 86400000L, flags);
         configs.put(TransportPriority.DEFAULT, defaultConfig);
         if (flags != null) {
            ScheduleConfigValue highestConfig = new ScheduleConfigValue(1000L, 86400000L, flags);
            configs.put(TransportPriority.HIGHEST, highestConfig);
            if (flags != null) {
               List idleFlags = Arrays.asList(new ScheduleFlag[]{ScheduleFlag.DEVICE_IDLE});
               // The idle flags are copied into a HashSet and wrapped unmodifiable, so the
               // ScheduleConfigValue holds a set that nobody can change.
               Set idleFlagSet = Collections.unmodifiableSet(new HashSet<>(idleFlags));
               if (idleFlagSet != null) {
                  ScheduleConfigValue veryLowConfig = new ScheduleConfigValue(86400000L, 86400000L, idleFlagSet);
                  configs.put(TransportPriority.VERY_LOW, veryLowConfig);
                  // Exactly three entries are put, so the config is returned only when
                  // TransportPriority has no more than three constants. Otherwise
                  // Exceptions.illegalState is called with the message and null is returned.
                  if (configs.keySet().size() >= TransportPriority.values().length) {
                     return new ScheduleConfig(clock, configs);
                  }
                  Exceptions.illegalState("Not all priorities have been configured");
                  return null;
               }
               Nulls.fail("Null flags");
               return null;
            }
            Nulls.fail("Null flags");
            return null;
         }
         Nulls.fail("Null flags");
         return null;
      }
      Nulls.fail("Null flags");
      return null;
   }

   @Override
   public final Long getMaxTimePerTaskInUiThreadMillis() {
      return null;
   }

   @Override
   public final String[] getSupportedFeatures() {
      return new String[]{"PREFETCH_WITH_CALLBACK_RESULT_V1"};
   }

   @Override
   public final Long getTotalTimeInUiThreadMillis() {
      return null;
   }

   /**
    * Never returns normally. sneakyThrow throws exception as it is, and the throw here only lets
    * the method compile without a return value.
    */
   @Override
   public final Object handle(CallbackException exception) {
      throw PrefetchCallbackHandler.<RuntimeException>sneakyThrow(exception);
   }

   @Override
   public final List getExtras() {
      return null;
   }

   /**
    * Slides the indicator between two tabs. Its left and right edges are interpolated by fraction
    * between the start and end bounds, truncated to int, while its current top and bottom are
    * kept.
    */
   public void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
      RectF startBounds = calculateIndicatorBounds(tabLayout, startTab);
      RectF endBounds = calculateIndicatorBounds(tabLayout, endTab);
      indicator.setBounds(Interpolation.lerp((int) startBounds.left, fraction, (int) endBounds.left), indicator.getBounds().top,
            Interpolation.lerp((int) startBounds.right, fraction, (int) endBounds.right), indicator.getBounds().bottom);
   }

   /**
    * Type 1 is treated as a network failure through PrefetchNetworkError; every other type goes
    * through PrefetchError. Both carry the message.
    */
   @Override
   public final void onFailure(int type, String message, int errorCode) {
      if (type != 1) {
         new PrefetchError(message, (byte) 4);
         return;
      }
      new PrefetchNetworkError(message, (byte) 4);
   }

   /**
    * 0 passes silently, 1 is a duplicate request handled as a network error, and any other value
    * goes to IllegalArguments.raise.
    */
   @Override
   public final void onResult(int result) {
      if (result != 0) {
         if (result == 1) {
            new PrefetchNetworkError("Duplicate prefetch request", (byte) 4);
            return;
         }
         IllegalArguments.raise("Given type isn't defined.");
      }
   }

   @Override
   public final void onSuccess() {
   }

   /**
    * Only the attest command is handled; every other command is ignored.
    */
   @Override
   public final void onMessage(String command, JSONObject message) {
      if ("attest".equals(command)) {
         try {
            // getString and getJSONObject throw JSONException when a field is missing. The catch
            // below logs it, so a malformed message ends without an attestation.
            String mechanism = message.getString("mechanism");
            String version = message.getString("version");
            HashMap args = dramerex.yh2.a(message.getJSONObject("attestationArgs"));
            // The version is put last, so it replaces any version entry that came from
            // attestationArgs.
            args.put("version", version);
            Attestations.start(dramerex.pk1.b.a.getApplicationContext(), mechanism, new dramerex.wo(args));
         } catch (Exception e) {
            // Any failure, including one from Attestations.start, is logged under OMIDLIB and
            // never reaches the caller.
            Log.e("OMIDLIB", "Error processing attestation request", e);
         }
      }
   }

   @Override
   public final String getName() {
      return "omidJsAttestationListener";
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no cast runs. The caller's choice of T lets a
      // checked Throwable leave a method that declares none.
      throw (T) thrown;
   }
}
