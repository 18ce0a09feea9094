/*
 * A listener action that tells a SettingsListener about one kind of settings change: kind 0 calls
 * onEnabledChanged, kind 1 calls onCountChanged, and any other value calls onConfigChanged.
 */
package unnamed;

public final class SettingsApplier implements ListenerAction {
    public final PlayerSettings settings;

    public final byte kind;

    public SettingsApplier(PlayerSettings settings, byte kind) {
        super();
        this.kind = kind;
        this.settings = settings;
    }

    /**
     * This overload sets kind 2 no matter what flags holds, so apply always sends the config
     * notification.
     */
    public SettingsApplier(PlayerSettings settings, int flags) {
        this.kind = 2;
        this.settings = settings;
    }

    @Override
    public final void apply(Object objectContainer) {
        switch (this.kind) {
            case 0: {
                int ins = SettingsDefaults.VERSION;
                boolean enabled = this.settings.enabled;
                // The object passed to apply must be a SettingsListener; anything else throws
                // ClassCastException.
                SettingsListener pcn = (SettingsListener) objectContainer;
                pcn.onEnabledChanged();
                break;
            }
            case 1: {
                int ins = SettingsDefaults.VERSION;
                int count = this.settings.count;
                SettingsListener msid = (SettingsListener) objectContainer;
                msid.onCountChanged();
                break;
            }
            default: {
                int ins = SettingsDefaults.VERSION;
                SettingsConfig config = this.settings.config;
                SettingsListener pid = (SettingsListener) objectContainer;
                pid.onConfigChanged();
                break;
            }
        }
    }
}
