/*
 * A failed load result that holds an optional drawable, the request and the throwable behind the
 * failure, with equality and hashing based on all three.
 */
package net.peltetix.compass.support;

import android.graphics.drawable.Drawable;

public final class ErrorResult extends LoadResult {

    public final Drawable drawable;
    public final LoadRequest request;

    public final Throwable throwable;

    public ErrorResult(Drawable drawable, LoadRequest request, Throwable throwable) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    @Override
    public final LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // drawable and request are compared null-safely, but throwable is dereferenced directly,
        // so it has to be non-null.
        return obj instanceof ErrorResult
                && Intrinsics.areEqual(this.drawable, ((ErrorResult) obj).drawable)
                && Intrinsics.areEqual(this.request, ((ErrorResult) obj).request)
                && this.throwable.equals(((ErrorResult) obj).throwable);
    }

    @Override
    public final int hashCode() {
        // A null drawable counts as 0; request and throwable are hashed directly and so need to be
        // non-null.
        int result = this.drawable != null ? this.drawable.hashCode() : 0;

        result = 31 * result + this.request.hashCode();
        result = 31 * result + this.throwable.hashCode();
        return result;
    }
}
