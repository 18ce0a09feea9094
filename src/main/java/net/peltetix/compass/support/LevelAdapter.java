/*
 * Translates level numbers into codes and writes them to the se object held in the inherited field
 * b through the static se.Z, after first calling d$4().
 */
package net.peltetix.compass.support;

import dramerex.z11$a;

public final class LevelAdapter extends z11$a {
    public LevelAdapter(dramerex.z11 z11) {
        super(z11);
    }

    /**
     * Mapping: 1 to 8 become 0 to 7 (one less), 9 and 10 keep their values, and 11 becomes 255; no
     * input produces code 8.
     */
    public final void setLevel(int i) {
        d$4();
        dramerex.se target = (dramerex.se) b;
        // getClass() throws NullPointerException if b is null, before any code is computed.
        target.getClass();
        // Level 12 goes to rk1.a() before the switch is reached.
        if (i == 12) {
            dramerex.rk1.a();
            throw null;
        }
        int code;
        switch (i) {
            case 1:
                code = 0;
                break;
            case 2:
                code = 1;
                break;
            case 3:
                code = 2;
                break;
            case 4:
                code = 3;
                break;
            case 5:
                code = 4;
                break;
            case 6:
                code = 5;
                break;
            case 7:
                code = 6;
                break;
            case 8:
                code = 7;
                break;
            case 9:
                code = 9;
                break;
            case 10:
                code = 10;
                break;
            case 11:
                code = 255;
                break;
            case 12:
                code = -1;
                break;
            default:
                throw null;
        }
        dramerex.se.Z(target, code);
    }
}
