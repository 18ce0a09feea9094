/*
 * Holds a RequestBuilder, a Feature array, a compressed flag and a short index; newEmptyRecord
 * builds a RequestBuilder with its flags cleared and index zero.
 */
package net.peltetix.compass.support;

import com.google.android.gms.common.Feature;

public final class ScriptRecord {

    public final RequestBuilder window;
    public final Feature[] runs;

    public final boolean compressed;
    public final short index;

    public ScriptRecord(RequestBuilder window, Feature[] runs, boolean compressed, int index) {
        this.window = window;
        this.runs = runs;
        // Forced to false when runs is null.
        this.compressed = runs != null && compressed;
        // A narrowing cast: an index of 70000 is stored as 4464.
        this.index = (short) index;
    }

    public static RequestBuilder newEmptyRecord() {
        final RequestBuilder window = new RequestBuilder();
        window.compressed = false;
        window.extraFlag = false;
        window.index = 0;
        return window;
    }
}
