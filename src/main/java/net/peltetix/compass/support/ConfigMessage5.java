/*
 * Message type with one default instance, created and registered with GeneratedMessageBase when
 * the class loads. dynamicMethod answers numbered requests from that base by returning a flag
 * byte, a message-info descriptor built on the default instance, a fresh instance, a builder
 * wrapping the default, or the default itself.
 */
package net.peltetix.compass.support;

public final class ConfigMessage5 extends GeneratedMessageBase {
    /** Default instance */
    private static final ConfigMessage5 DEFAULT_INSTANCE;

    static

    {
        ConfigMessage5 newDefaultInstance = new ConfigMessage5();

        DEFAULT_INSTANCE = newDefaultInstance;

        GeneratedMessageBase.registerDefaultInstance(
                ConfigMessage5.class, newDefaultInstance);
    }

    private int bitField0;
    private int flags;

    private SettingsMessage settings;


    private DetailsMessage details;




    @Override
    public final Object dynamicMethod(int method) {

        // Requests are numbered from 1. Request 1 returns byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default. Request 2 and any other number reach throw
        // null, which raises NullPointerException.
        int ordinal = method - 1;

        switch (ordinal) {

            case 0:
                return (byte) 1;

            case 2:
                // The field table passed to MessageInfo2 holds the enum verifier at index 3.
                Object[] allFields = {
                        "",
                        "",
                        "",
                        EnumVerifiers.VERIFIER,
                        "",
                };

                MessageInfo2 objectData = new MessageInfo2(
                        DEFAULT_INSTANCE, "", allFields);
                return objectData;

            case 3:
                return new ConfigMessage5();

            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }


}
