/*
 * Declares two constants and, on class load, maps codes 0 and 5 to them.
 */
package unnamed;

import android.util.SparseArray;

public enum OverrideMode {
    NOT_SET,
    EVENT_OVERRIDE;


    static {
        SparseArray sparseArray;
        sparseArray = new SparseArray();
        sparseArray.put(0, NOT_SET);
        sparseArray.put(5, EVENT_OVERRIDE);
    }
}
