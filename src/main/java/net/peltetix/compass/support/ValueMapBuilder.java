/*
 * Builder that edits a string-keyed map held by vz0. Every mutator runs in the same order: d$4(),
 * then, when the map from vz0.Y fails d(), its f() result is stored back through vz0.Z, and only
 * then the write. getMap wraps the map held at that moment in a read-only view.
 */
package net.peltetix.compass.support;

import dramerex.z11$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class ValueMapBuilder extends z11$a {
    public ValueMapBuilder(dramerex.z11 source) {
        super(source);
    }

    public final void removeKey(String str) {
        // A null key throws before d$4() or any change runs.
        Objects.requireNonNull(str);
        d$4();
        if (!dramerex.vz0.Y((dramerex.vz0) this.b).d()) {
            dramerex.vz0.Z((dramerex.vz0) this.b, dramerex.vz0.Y((dramerex.vz0) this.b).f());
        }
        dramerex.vz0.Y((dramerex.vz0) this.b).remove(str);
    }

    public final void putEntry(String str, dramerex.w9 value) {
        Objects.requireNonNull(str);
        d$4();
        if (!dramerex.vz0.Y((dramerex.vz0) this.b).d()) {
            dramerex.vz0.Z((dramerex.vz0) this.b, dramerex.vz0.Y((dramerex.vz0) this.b).f());
        }
        dramerex.vz0.Y((dramerex.vz0) this.b).put(str, value);
    }

    public final void putAllEntries(Map map) {
        d$4();
        if (!dramerex.vz0.Y((dramerex.vz0) this.b).d()) {
            dramerex.vz0.Z((dramerex.vz0) this.b, dramerex.vz0.Y((dramerex.vz0) this.b).f());
        }
        dramerex.vz0.Y((dramerex.vz0) this.b).putAll(map);
    }

    public final Map getMap() {
        // Callers get a read-only map, so edits have to go through the mutators above.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(dramerex.vz0.Y((dramerex.vz0) this.b)));
    }
}
