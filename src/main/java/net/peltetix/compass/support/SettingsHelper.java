package net.peltetix.compass.support;

public final class SettingsHelper extends WrappedException2 {
    public SettingsHelper(final PageFragment fragment, final String s) {
        super(fragment, s);
    }
}
