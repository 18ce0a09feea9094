package unnamed;

/**
 * Passes its payload to BaseRequest and adds no behavior of its own.
 */
public final class PayloadRequest extends BaseRequest {
  public PayloadRequest(RequestPayload payload) {
    super(payload);
  }
}
