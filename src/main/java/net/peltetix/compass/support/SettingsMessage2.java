/*
 * A message with no fields of its own that registers a shared default instance when the class
 * loads and answers runtime requests through dynamicMethod.
 */
package net.peltetix.compass.support;

public final class SettingsMessage2 extends GeneratedMessageBase {

    private static final SettingsMessage2 DEFAULT_INSTANCE;

    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefault(SettingsMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int operationType) {
        // Codes are shifted down by one: 1 returns the byte 1, 3 an empty schema layout, 4 a new
        // instance, 5 a builder and 6 the default. Any other code throws a NullPointerException
        // through throw null.
        switch (operationType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaLayout(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
