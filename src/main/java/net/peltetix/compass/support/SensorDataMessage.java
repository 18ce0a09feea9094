/*
 * Message type holding a header, a payload and a bit field. The static initializer builds and
 * registers its single default instance. dynamicMethod returns message info, new instances and
 * builders tied to that instance.
 */
package net.peltetix.compass.support;

public final class SensorDataMessage extends GeneratedMessageBase {
    private int bitField;
    private SensorHeader firstField;
    private SensorPayload secondField;
    private static final SensorDataMessage DEFAULT_INSTANCE;

    public SensorDataMessage() {
    }

    // Operation codes: 1 -> (byte) 1, 3 -> message info, 4 -> new instance, 5 -> builder, 6 -> default instance.
    @Override
    public Object dynamicMethod(int i) {
        // Subtracting one maps code 1 to case 0; code 2 and unknown codes reach the default, where
        // throw null raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new MessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SensorDataMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration because the message info and builder
        // cases read it.
        SensorDataMessage sensorDataMessage = new SensorDataMessage();
        DEFAULT_INSTANCE = sensorDataMessage;
        GeneratedMessageBase.registerDefaultInstance(SensorDataMessage.class, sensorDataMessage);
    }
}
