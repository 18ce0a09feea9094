/*
 * Each method calls checkReady first, then passes the inherited settings object, cast to
 * SettingsStore, to a static SettingsStore operation.
 */
package unnamed;

public final class SettingsController extends ControllerBase {

  public SettingsController(ControllerHost stash) {
    super(stash);
  }

    public final void setEnabledState(boolean z) {
        checkReady();
        SettingsStore.setAdsEnabledState((SettingsStore) this.settings, z);
    }

    public final void reset() {
        checkReady();
        SettingsStore.reset((SettingsStore) this.settings);
    }
}
