/*
 * Gives access to the Android context, storage, network client, location source and settings
 * provider.
 */
package net.peltetix.compass.support;

import android.content.Context;

public interface Environment {
    Context getContext();

    Storage getStorage();

    NetworkClient getNetworkClient();

    LocationSource getLocationSource();

    SettingsProvider getSettingsProvider();
}
