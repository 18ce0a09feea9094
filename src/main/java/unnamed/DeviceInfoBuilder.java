package unnamed;

public final class DeviceInfoBuilder extends BaseRequest {
    public DeviceInfoBuilder(GeneratedMessage message) {
        super(message);
    }
}
