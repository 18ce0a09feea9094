/*
 * Builds a table with one slot per MethodToInvoke constant. Indices 3, 4, 2, 5 and 6 hold the case
 * numbers 1 to 5 in that order, and all other slots remain 0.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public abstract class ResultCodeSwitchMapC {
    public static final int[] $SwitchMap$dramerex$z11$d = new int[MethodToInvoke.values().length];

    static {
        try {
            $SwitchMap$dramerex$z11$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$z11$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$z11$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$z11$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, index 6 maps to case 5.
            $SwitchMap$dramerex$z11$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
