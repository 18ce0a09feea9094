package unnamed;

/**
 * Adds nothing to BaseRequest; it only passes the request up.
 */
public final class SessionStub extends BaseRequest {
   public SessionStub(ProtoMessageBase request) {
      super(request);
   }
}
