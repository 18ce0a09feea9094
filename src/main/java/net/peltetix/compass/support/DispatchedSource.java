/*
 * A BaseSource tied to a SourceDispatcher, whose default createDefault returns
 * InitializedMarker.INSTANCE.
 */
package net.peltetix.compass.support;

public interface DispatchedSource extends BaseSource {
    default Object createDefault(CoroutineContinuation continuation) {
        return InitializedMarker.INSTANCE;
    }

    SourceDispatcher getDispatcher();
}
