/*
 * A protobuf-lite message holding a config, metrics, a label, details, options and a repeated
 * string list. Static setters, called by ConfigBundleBuilder, store each field and set its
 * presence bit in bitField. The repeated list is copied into a mutable form before it is appended
 * to. dynamicMethod answers the protobuf runtime's requests for message info, new instances,
 * builders and the shared default instance.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class ConfigBundle extends GeneratedMessageBase {
    private static final ConfigBundle DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 config, 2 label, 4 metrics, 8 details, 16 options.
     */
    private int bitField;
    private ConfigMessage6 config;
    private MetricsMessage metrics;
    private String label;
    private DetailsMessage details;
    private OptionsMessage options;
    private Lifecycle values;

    static {
        // Registering the default instance lets the runtime find it by class; newBuilder and
        // dynamicMethod also build from it.
        ConfigBundle config = new ConfigBundle();
        DEFAULT_INSTANCE = config;
        registerDefaultInstance(ConfigBundle.class, config);
    }

    public ConfigBundle() {
        this.label = "";
        this.values = ImmutableArrayList.EMPTY_LIST;
    }

    public static void addValue(ConfigBundle instance, String s) {
        // A null string is rejected before the list is touched, so no copy is made for it.
        Objects.requireNonNull(s);
        Lifecycle protobufList = instance.values;
        // Frozen lists are replaced by a mutable copy with doubled capacity.
        if (!((MutableListBase) protobufList).mutable) {
            // Example: a frozen list of 3 strings becomes a mutable copy with capacity 6; a frozen
            // empty list gets capacity 0.
            int size = protobufList.size();
            instance.values = protobufList.withCapacity(size << 1);
        }
        instance.values.add(s);
    }

    public static ConfigBundleBuilder newBuilder() {
        return (ConfigBundleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setLabel(
            ConfigBundle instance,
            String s) {
        instance.bitField |= 2;
        instance.label = s;
    }

    public static void setOptions(ConfigBundle instance, OptionsMessage value) {
        instance.options = value;
        instance.bitField |= 16;
    }

    public static void setDetails(
            ConfigBundle instance,
            DetailsMessage value) {
        Objects.requireNonNull(value);
        instance.details = value;
        instance.bitField |= 8;
    }

    public static void setConfig(
            ConfigBundle instance,
            ConfigMessage6 value) {
        instance.config = value;
        instance.bitField |= 1;
    }

    public static void setMetrics(ConfigBundle instance, MetricsMessage value) {
        // getClass() acts as a null check, so a null value throws before the field or its bit
        // changes.
        value.getClass();
        instance.metrics = value;
        instance.bitField |= 4;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is shifted down by one. Code 1 yields the byte 1, code 3 message info over the default
        // instance, code 4 a fresh instance, code 5 a builder over the default instance, and code
        // 6 the default instance itself.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] args = {"", "", "", "", "", "", ""};
                ConfigBundle protobuf = DEFAULT_INSTANCE;
                return new MessageInfo2(
                        protobuf,
                        "",
                        args);
            case 3:
                return new ConfigBundle();
            case 4:
                return new ConfigBundleBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
