/*
 * Lite message with one nested SettingsPayload field. All of its reflective behaviour goes through
 * dynamicMethod, which is keyed by a method number, and it shares one default instance that is
 * registered when the class loads.
 */
package net.peltetix.compass.support;

/**
 * Generated lite message holding a single nested {@link SettingsPayload}.
 */
public final class CompassSettingsMessage extends GeneratedMessageBase {

    /**
     * Built and registered in the static block, keyed by this class, before any dynamicMethod call
     * can return it.
     */
    private static final CompassSettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private SettingsPayload settings;
    static {
        CompassSettingsMessage defaultInstance = new CompassSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(CompassSettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke) {
        // Subtracting one maps method number 1 to case 0. For example, 4 builds a fresh instance
        // and 6 returns the shared default. Unlisted numbers such as 2 reach throw null, which
        // raises a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] info = {"", ""};
                CompassSettingsMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo2(
                        defaultInstance,
                        "",
                        info
                );
            }
            case 3 -> {
                return new CompassSettingsMessage();
            }
            case 4 -> {
                return new MessageWrapper(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
