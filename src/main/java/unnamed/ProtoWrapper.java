package unnamed;

public final class ProtoWrapper extends BaseRequest {
    public ProtoWrapper(GeneratedMessage message) {
        super(message);
    }
}
