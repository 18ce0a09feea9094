package unnamed;

public final class RequestBuilder {
    public Object parent;
    public CallFeature[] handles;
    public boolean flag;
    public short shortValue;

    public static RequestBuilder create() {
        RequestBuilder doer = new RequestBuilder();
        doer.flag = true;
        doer.shortValue = 0;
        return doer;
    }

    public final RequestBuilder build() {
        AdsLog.checkArgumentWithMessage("execute parameter required", (CallExecutor) parent != null);
        CallFeature[] onApply = handles;
        boolean command = flag;
        short command2 = shortValue;
        RequestBuilder command3 = new RequestBuilder();
        command3.parent = this;
        command3.handles = onApply;
        command3.flag = command && onApply != null;
        command3.shortValue = command2;
        return command3;
    }
}
