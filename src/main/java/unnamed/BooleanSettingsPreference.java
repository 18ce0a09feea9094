/*
 * Exposes seven boolean setters over a SettingsPrefs message held by the base class. Each setter
 * calls ensureMutable first and then forwards its value to the matching static SettingsPrefs
 * setter.
 */
package unnamed;

public final class BooleanSettingsPreference extends BasePreference {

    public BooleanSettingsPreference(PreferenceContext preferenceContext) {
        super(preferenceContext);
    }

    /**
     * The cast requires message to be a SettingsPrefs; any other type throws ClassCastException.
     * Every setter below uses this same order of ensureMutable, then write.
     */
    public final void setFlagOne(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagOne((SettingsPrefs) this.message, value);
    }

    public final void setFlagTwo(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagTwo((SettingsPrefs) this.message, value);
    }

    public final void setFlagThree(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagThree((SettingsPrefs) this.message, value);
    }

    public final void setFlagFour(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagFour((SettingsPrefs) this.message, value);
    }

    public final void setFlagFive(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagFive((SettingsPrefs) this.message, value);
    }

    public final void setFlagSix(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagSix((SettingsPrefs) this.message, value);
    }

    public final void setFlagSeven(boolean value) {

        this.ensureMutable();
        SettingsPrefs.setFlagSeven((SettingsPrefs) this.message, value);
    }
}
