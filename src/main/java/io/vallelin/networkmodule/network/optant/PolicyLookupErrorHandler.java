/*
 * Error callback for the blocking policy request in getObservablePolicy. It logs the localized
 * message under the repository tag, then stores the throwable in the shared holder's a field,
 * which that method reads as the error to return.
 */
package io.vallelin.networkmodule.network.optant;

import android.util.Log;

import c.f.b.i;
import c.f.b.k.b_2;

import io.a.d.f;

final class PolicyLookupErrorHandler<T> implements f<Throwable> {
    final b_2 error;

    PolicyLookupErrorHandler(b_2 error) {
        this.error = error;
    }

    @Override
    public final void accept(Throwable it) {
        String tag = OptantRepositoryKt.getTAG();
        i.a(it, "it");
        StringBuilder v1 = new StringBuilder("error ");
        v1.append(it.getLocalizedMessage());
        Log.e(tag, v1.toString());
        this.error.a = it;
    }
}
