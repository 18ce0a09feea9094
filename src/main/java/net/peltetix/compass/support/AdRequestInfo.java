package net.peltetix.compass.support;

public final class AdRequestInfo extends AdRequestBase {

    public final SourceParams source;
    public final ResultCallback3 options;
    public final ByteArrayWrapper target;
    /**
     * May be null; it is returned as given by getPriority().
     */
    public final Integer priority;

    public AdRequestInfo(SourceParams sourceParams, ResultCallback3 resultCallback3,
                         ByteArrayWrapper media, Integer priority) {
        this.source = sourceParams;
        this.options = resultCallback3;
        this.target = media;
        this.priority = priority;
    }

    @Override
    public final Integer getPriority() {
        return this.priority;
    }

    @Override
    public final KeyFormatParams getSource() {
        // The SourceParams is returned through the base type KeyFormatParams.
        return this.source;
    }

    @Override
    public final ByteArrayWrapper getTarget() {
        return this.target;
    }
}
