package unnamed;

import android.net.Uri;

public abstract class SettingsCacheHolder {

  public static final SettingsCache instance;

  static {
    // Reading the URI makes sure its holder class is initialized first.
    Uri contentUri = UriConstants.CONTENT_URI;
    SettingsCache cache;
    // Holding the CoreSettings.class lock makes the check-and-create one step, so every reader
    // gets the same cache.
    synchronized (CoreSettings.class) {
      if (CoreSettings.cache == null) {
        CoreSettings.setCache(new SettingsCache());
      }
      cache = CoreSettings.cache;
    }
    instance = cache;
  }
}
