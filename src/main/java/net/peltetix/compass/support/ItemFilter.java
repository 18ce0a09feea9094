/*
 * Predicate whose kind byte picks the test: kinds 0 to 2 compare a NamedItem's name with a String
 * target, and any other kind keeps files last modified at or after an Instant target.
 */
package net.peltetix.compass.support;

import java.io.File;
import java.time.Instant;
import java.util.Objects;
import java.util.function.Predicate;

public final class ItemFilter implements Predicate {

    public final byte kind;

    public final Object target;


    public ItemFilter(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(final Object t) {
        // The tested object and target must have the types the branch casts to, or a
        // ClassCastException is thrown.
        switch (kind) {
            case 0:
                return ((NamedItem) t).name.equals((java.lang.String) target);

            case 1:
                return ((NamedItem) t).name.equals((java.lang.String) target);

            case 2:
                return ((NamedItem) t).name.equals((java.lang.String) target);

            default:
                // Accepts files modified at or after the cutoff
                final Instant cutoff = (Instant) target;
                final File f = (File) t;

                // File.lastModified returns 0 when the time can't be read, so such a file maps to
                // the epoch and fails any later cutoff.
                Instant lastModified = Instant.ofEpochMilli(f.lastModified());
                Objects.toString(lastModified);
                Objects.toString(cutoff);
                f.getName();
                // Equal times pass, so a file modified exactly at the cutoff is kept.
                return !lastModified.isBefore(cutoff);
        }
    }
}
