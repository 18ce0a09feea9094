/*
 * Protobuf-lite style message with model and manufacturer strings and a presence bit for each. A
 * shared default instance is registered once, and invoke returns it, new instances, builders and
 * schema data for numbered requests.
 */
package net.peltetix.compass.support;

public final class DeviceInfo extends ProtoBase
{
    private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    /**
     * Bit 0x1 marks the model as set and bit 0x2 marks the manufacturer as set.
     */
    private int bits;
    private String model;
    private String manufacturer;

    public DeviceInfo() {
        this.model = "";
        this.manufacturer = "";
    }

    public final String getModel() {
        return this.model;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final void setModel(final String model) {
        this.bits |= 0x1;
        this.model = model;
    }

    public final void setManufacturer(final String manufacturer) {
        this.bits |= 0x2;
        this.manufacturer = manufacturer;
    }

    @Override
    public final Object invoke(final int n) {
        // Codes are shifted by one, so 3 gives schema info, 4 a new instance, 5 a builder on the
        // default, 6 the default itself and 7 the ProtoBase.forType result; 2 and every other code
        // give null.
        switch (n - 1) {
            case 1: {
                return null;
            }
            case 2: {
                return new RawMessageInfo(DeviceInfo.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new DeviceInfo();
            }
            case 4: {
                return new DeviceInfoBuilder(DeviceInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                return ProtoBase.forType(DeviceInfo.class);
            }
            default: {
                return null;
            }
        }
    }

    static {
        // DEFAULT_INSTANCE is declared above this block, so it is already built when registered.
        ProtoBase.registerDefault(DeviceInfo.class, DeviceInfo.DEFAULT_INSTANCE);
    }
}
