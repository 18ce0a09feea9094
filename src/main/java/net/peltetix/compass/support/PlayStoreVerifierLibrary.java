/*
 * Two pieces of result handling: a failure is wrapped in ErrorWrapper and then replaced with an
 * empty default, EmptySets.INSTANCE in one and DefaultDependencies.EMPTY in the other.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of PlayStoreVerifier.java: inlined Kotlin runCatching result handling, replaced by try/catch.
 * No app path reaches them; this file stays out of the build.
 */
final class PlayStoreVerifierLibrary {
    // PlayStoreVerifier.java, first-commit lines 77-80
    void moved1() {
        {
            obj = new ErrorWrapper(error);
        }
        // Any wrapped error becomes the empty set, so callers see an empty result rather than the
        // error.
        if (obj instanceof ErrorWrapper) {
            obj = EmptySets.INSTANCE;
        }
    }

    // PlayStoreVerifier.java, first-commit lines 103-108
    void moved2() {
                    {
                        obj = new ErrorWrapper(error);
                    }
                    // If the query fails, the result is an empty list, which leads to returning
                    // true below.
                    if (obj instanceof ErrorWrapper) {
                        obj = DefaultDependencies.EMPTY;
                    }
    }

}
