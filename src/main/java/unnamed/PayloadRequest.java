/*
 * Builder subclass that simply hands the given message to GeneratedMessageLite.Builder.
 */
package unnamed;

public final class PayloadRequest extends com.google.protobuf.GeneratedMessageLite.Builder {
  public PayloadRequest(com.google.protobuf.GeneratedMessageLite payload) {
    super(payload);
  }
}
