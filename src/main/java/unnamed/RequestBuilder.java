/*
 * Collects a parent, a feature array, a flag and a short. build() checks the parent and produces a
 * new RequestBuilder that records this builder as its parent.
 */
package unnamed;

public final class RequestBuilder {
    public Object parent;
    public com.google.android.gms.common.Feature[] handles;
    public boolean flag;
    public short shortValue;

    public static RequestBuilder create() {
        RequestBuilder doer = new RequestBuilder();
        doer.flag = true;
        doer.shortValue = 0;
        return doer;
    }

    public final RequestBuilder build() {
        // A null parent fails with IllegalArgumentException, and a non-null parent of another type
        // throws ClassCastException at the cast.
        com.google.android.gms.common.internal.Preconditions.checkArgument((com.google.android.gms.common.api.internal.RemoteCall) parent != null, "execute parameter required");
        com.google.android.gms.common.Feature[] onApply = handles;
        boolean command = flag;
        short command2 = shortValue;
        RequestBuilder command3 = new RequestBuilder();
        command3.parent = this;
        command3.handles = onApply;
        // The flag survives only when features are present: flag true with handles null gives
        // false.
        command3.flag = command && onApply != null;
        command3.shortValue = command2;
        return command3;
    }
}
