/*
 * Pairs a Resources object with an optional Theme as a value key. equals requires the exact class,
 * equal resources, and themes that are equal or both null. hashCode hashes the same two fields,
 * keeping the two methods consistent.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object that) {
        boolean objectsEqual = true;
        if (that != this) {
            if (that == null || that.getClass() != ThemedResourcesKey.class) {
                objectsEqual = false;
            } else {
                ThemedResourcesKey key = (ThemedResourcesKey) that;
                if (!this.resources.equals(key.resources) || !Objects.equals(this.theme, key.theme)) {
                    objectsEqual = false;
                }
            }
        }

        return objectsEqual;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
