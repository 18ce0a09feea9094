/*
 * Message type with two int values and a bit field. The static initializer creates and registers
 * its one shared default instance, and dynamicMethod answers generic requests relative to that
 * instance.
 */
package net.peltetix.compass.support;

public final class CounterMessage extends GeneratedMessageBase {
    private int bitField;
    private int valueA;
    private int valueB;
    private static final CounterMessage DEFAULT_INSTANCE;

    public CounterMessage() {
    }

    // Operation codes: 1 -> (byte) 1, 3 -> message info, 4 -> new instance, 5 -> builder, 6 -> default instance.
    @Override
    public Object dynamicMethod(int i) {
        // Codes are shifted down by one; code 2 and any code outside 1 to 6 reach the default,
        // where throw null raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", EnumValueVerifier.INSTANCE, "", EnumCodeVerifier.INSTANCE};
                return new MessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new CounterMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE must be assigned before registration because the message info and
        // builder cases read it.
        CounterMessage counterMessage = new CounterMessage();
        DEFAULT_INSTANCE = counterMessage;
        GeneratedMessageBase.registerDefaultInstance(CounterMessage.class, counterMessage);
    }
}
