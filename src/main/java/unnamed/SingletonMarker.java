/*
 * Marker whose instances all compare equal to one another and share one constant hash code;
 * constructing one reads SharedConstants.VALUE.
 */
package unnamed;

public class SingletonMarker {

    static {
        new SingletonMarker();
        String tag = SharedConstants.VALUE;
    }

    public SingletonMarker() {
        String tag = SharedConstants.VALUE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SingletonMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.MIN_VALUE;
    }
}
