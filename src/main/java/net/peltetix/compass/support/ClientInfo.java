/*
 * Holds a message with a label, a description, a numeric value, an enabled flag, a signal type and
 * an item list. One shared default instance is registered with ProtoBase when the class loads, and
 * dispatch answers ProtoBase's requests for metadata, new instances, a copier, that default and a
 * parser. Whether the label, description and value have been set is tracked in separate bits of
 * presenceBits. A has method can therefore report false while its getter still returns the field's
 * initial value.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class ClientInfo extends ProtoBase {
    private static final ClientInfo defaultInstance;
    private int presenceBits;
    private boolean enabled;
    private String label_;
    private String description_;
    private double value;
    private int signalType;
    private ProtoList items_;

    static {
        ClientInfo newTree = new ClientInfo();
        defaultInstance = newTree;
        ProtoBase.registerDefault(ClientInfo.class, newTree);
    }

    /**
     * A fresh instance starts with the shared empty list and empty strings, so its getters return
     * no nulls.
     */
    public ClientInfo() {
        this.items_ = ProtoLists.EMPTY;
        this.label_ = "";
        this.description_ = "";
    }

    public final double getValue() {
        return this.value;
    }

    /**
     * Maps the stored number one step up: stored 0 gives 1, stored 3 gives 4, and stored 4 gives
     * 5.
     */
    public final int getSignalType() {
        int forNumber = this.signalType;
        int obj = 1;
        if (forNumber != 0) {
            obj = 2;
            if (forNumber != 1) {
                if (forNumber != 2) {
                    obj = 4;
                    if (forNumber != 3) {
                        if (forNumber != 4) {
                            obj = 0;
                        } else {
                            obj = 5;
                        }
                    }
                } else {
                    obj = 3;
                }
            }
        }
        // Stored numbers outside 0 to 4 reach 0 here and are reported as 1, the same as a stored
        // 0.
        if (obj == 0) {
            return 1;
        } else {
            return obj;
        }
    }

    @Override
    public final Object dispatch(int i) {
        // The request code is shifted down by one, so codes 3 through 7 select metadata, a new
        // instance, a copier, the shared default and the parser in turn; any other code returns
        // null.
        int i2 = i - 1;
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        if (i2 != 6) {
                            return null;
                        }
                        return ProtoBase.parserFor(ClientInfo.class);
                    } else {
                        return defaultInstance;
                    }
                } else {
                    return new ProtoCopier(defaultInstance);
                }
            } else {
                return new ClientInfo();
            }
        } else {
            Object[] objArr = new Object[]{"", "", ProtoDefaults.verifier, "", ClientInfo.class, "", "", "", ""};
            return new RawMessageInfo(defaultInstance, "", objArr);
        }
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean hasLabel() {
        boolean z = true;
        // Bit 4 marks the label as set; getLabel returns the field whether or not this bit is on.
        if ((this.presenceBits & 4) == 0) {
            z = false;
        }
        return z;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final boolean hasDescription() {
        boolean z = true;
        if ((this.presenceBits & 8) == 0) {
            z = false;
        }
        return z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasValue() {
        boolean z = true;
        if ((this.presenceBits & 16) == 0) {
            z = false;
        }
        return z;
    }
}
