/*
 * Holds a protobuf-lite style message with a presence bit field, an enabled flag, a name, a list
 * of items and a numeric mode. A shared default instance is registered with ProtoBase when the
 * class loads. Runtime machinery gets the field layout, new instances, copiers, the default and
 * the parser through dynamicMethod.
 */
package net.peltetix.compass.support;

public final class ConfigMessage7 extends ProtoBase {

    private static final ConfigMessage7 DEFAULT_INSTANCE;

    static {
        ConfigMessage7 defaultInstance = new ConfigMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering in the static initializer makes the default available as soon as the class
        // is loaded, before any instance is requested.
        ProtoBase.registerDefault(ConfigMessage7.class, defaultInstance);
    }

    /**
     * Presence bits: hasName reads bit 1, hasLabel bit 2 and hasCount bit 4.
     */
    private int bitField;
    private boolean enabled;
    private String name = "";
    private ProtoList items = ProtoLists.EMPTY;
    private int modeValue;

    public static ConfigMessage7 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasName() {
        return (this.bitField & 1) != 0;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasLabel() {
        return (this.bitField & 2) != 0;
    }

    public boolean hasCount() {
        return (this.bitField & 4) != 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ProtoList getItems() {
        return this.items;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    /**
     * Stored modes 1 to 6 map to 2 to 7, and any other value maps to 0. For example, 3 gives 4,
     * while 0 or 9 give 0.
     */
    public int getKindNumber() {
        int legacyStatus = this.modeValue;
        int statusValue;
        switch (legacyStatus) {
            case 1:
                statusValue = 2;
                break;
            case 2:
                statusValue = 3;
                break;
            case 3:
                statusValue = 4;
                break;
            case 4:
                statusValue = 5;
                break;
            case 5:
                statusValue = 6;
                break;
            case 6:
                statusValue = 7;
                break;
            default:
                statusValue = 0;
                break;
        }
        // An unmapped mode is reported as 1 rather than 0, so callers never see 0 from this
        // method.
        if (statusValue == 0) {
            return 1;
        }
        return statusValue;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        // The code is shifted down by one before dispatch, so code 3 yields the field layout and 4
        // a fresh instance. Code 5 yields a copier, 6 the default instance and 7 the parser; every
        // other code returns null.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] infoFields = {"", "", ProtoDefaults.VERIFIER, "", "", ""};
                return new FieldLayout(DEFAULT_INSTANCE,
                        "",
                        infoFields);
            case 3:
                return new ConfigMessage7();
            case 4:
                return new ProtoCopier(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.parserFor(ConfigMessage7.class);
            default:
                return null;
        }
    }
}
