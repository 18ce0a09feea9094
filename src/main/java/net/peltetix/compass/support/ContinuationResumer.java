package net.peltetix.compass.support;

public final class ContinuationResumer implements Converter {
    public final ContinuationHolder $continuation;

    public ContinuationResumer(ContinuationHolder continuationHolder) {
        this.$continuation = continuationHolder;
    }

    @Override // net.peltetix.compass.support.Converter
    public final Object invoke(Object p0) {
        // The throwable is ignored. The continuation always resumes with the marker instance, and
        // the same marker is returned.
        Throwable it = (Throwable) p0;
        ContinuationHolder continuationHolder = this.$continuation;
        InitializedMarker initializedMarker = InitializedMarker.INSTANCE;
        continuationHolder.resumeWith(initializedMarker);
        return initializedMarker;
    }
}
