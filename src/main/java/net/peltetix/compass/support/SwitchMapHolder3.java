/*
 * Table indexed by the ordinals of protobuf's GeneratedMessageLite.MethodToInvoke and sized to
 * that enum. Ordinals 3, 4, 2, 5 and 6 map to case numbers 1 to 5 in that order, and every other
 * entry stays 0.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public abstract class SwitchMapHolder3 {
    public static final int[] $SwitchMap$dramerex$z11$d = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        try {
            $SwitchMap$dramerex$z11$d[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$dramerex$z11$d[4] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$dramerex$z11$d[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$dramerex$z11$d[5] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$dramerex$z11$d[6] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
