/*
 * Holds a WorkDatabase. Flag 1 stores it as is; any other flag also calls getClass, so a null
 * database throws NullPointerException.
 */
package net.peltetix.compass.support;

import androidx.work.impl.WorkDatabase;

public final class DatabaseHolder {
    public final WorkDatabase database;

    public DatabaseHolder(WorkDatabase obj, byte b) {
        this.database = obj;
        switch (b) {
            case 1:
                return;
            default:
                obj.getClass();
                return;
        }
    }
}
