package net.peltetix.compass.support;

public final class DataSourceWrapper implements DataSourceProvider {
    public final DataSourceProvider delegate;

    public DataSourceWrapper(final DataSourceProvider delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object updateData(final SuspendFunction2 suspendFunction2, final TaskContinuation continuation) {
        return this.delegate.updateData(new DataSourceAction(suspendFunction2, null, (byte) 8), continuation);
    }

    @Override
    public final DataFlow getData() {
        return this.delegate.getData();
    }
}
