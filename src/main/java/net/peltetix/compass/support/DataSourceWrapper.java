/*
 * DataStore that passes reads straight to a wrapped store but wraps every update function before
 * handing it on.
 */
package net.peltetix.compass.support;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public final class DataSourceWrapper implements DataStore {
    public final DataStore delegate;

    public DataSourceWrapper(final DataStore delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object updateData(final Function2 suspendFunction2, final Continuation continuation) {
        // The caller's function is not passed directly; it goes inside a DataSourceAction of kind
        // 8, and the delegate's result is returned unchanged.
        return this.delegate.updateData(new DataSourceAction(suspendFunction2, null, (byte) 8), continuation);
    }

    @Override
    public final Flow getData() {
        return this.delegate.getData();
    }
}
