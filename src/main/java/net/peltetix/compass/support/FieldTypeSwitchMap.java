/*
 * Builds a lookup table from protobuf WireFormat.FieldType ordinals to case numbers 1 to 17. A
 * switch over a field type can then branch on the int found at the constant's ordinal instead of
 * on the enum itself. The table is filled once, when the class loads, and is read through the
 * static array. Any constant not given a number here keeps slot value 0, which no case matches.
 */
package net.peltetix.compass.support;

import com.google.protobuf.WireFormat;

// Switch indices for the field type enum.
public abstract class FieldTypeSwitchMap {
    /**
     * Sized from values() at class load, so there is one slot per constant of the FieldType the
     * runtime library defines, not a fixed count.
     */
    public static final int[] $SwitchMap$dramerex$sd4$a = new int[WireFormat.FieldType.values().length];

    static {
        // Each store sits in its own try so a constant absent from the runtime enum throws
        // NoSuchFieldError only for that slot, leaving it 0, rather than failing class
        // initialization. The other constants still get their numbers.
        try {
            // The numbers follow the order listed here, not the ordinals: BOOL's slot holds 1 and
            // STRING's holds 17.
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.BYTES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.FIXED32.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.SFIXED32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.SFIXED64.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.FLOAT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.ENUM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.INT32.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.UINT32.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.INT64.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.UINT64.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.MESSAGE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.SINT32.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.SINT64.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$sd4$a[WireFormat.FieldType.STRING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
    }
}
