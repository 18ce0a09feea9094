/*
 * Holds analytics settings made from a context, two optional session durations and an optional
 * MeasurementConfig whose values, when present, replace the defaults.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.BaseBundle;

public final class AnalyticsSettings {

    public final Context appContext;
    public final Long minimumSessionDuration;
    public final Long sessionTimeout;

    public MeasurementConfig settingsSource;

    /**
     * Stays enabled unless a supplied config says otherwise.
     */
    public boolean analyticsEnabled = true;
    public Boolean dataCollectionDefault;
    public long lastUpdated;
    public String settingsVersion;

    public AnalyticsSettings(Context context, MeasurementConfig settings, Long minimumSessionDuration, Long sessionTimeout) {
        NullGuards.checkNotNull(context);
        // The application context is kept rather than the one passed in; both are null-checked.
        Context applicationContext = context.getApplicationContext();
        NullGuards.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.minimumSessionDuration = minimumSessionDuration;
        this.sessionTimeout = sessionTimeout;
        if (settings != null) {
            this.settingsSource = settings;
            this.analyticsEnabled = settings.enabled;
            this.lastUpdated = settings.timestamp;
            this.settingsVersion = settings.version;
            final BaseBundle remoteSettings = settings.extras;
            if (remoteSettings != null) {
                // Left null when the config has no extras; with extras but no such key it becomes
                // true.
                this.dataCollectionDefault = remoteSettings.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
