/*
 * Protocol-buffer lite message whose single shared default instance is created and registered in
 * the static initializer; dynamicMethod hands out that instance, new instances, builders and
 * schema info by operation number.
 */
package net.peltetix.compass.support;

public final class MessageProto2 extends LiteMessage {
  private int flags;
  private int version;
  private ProtoList items = ProtoArrayList.EMPTY;
  private String label = "";

  private static final MessageProto2 DEFAULT_INSTANCE;

  @Override
  public final Object dynamicMethod(int method) {
    // Operation numbers are shifted by one: 1 yields byte 1, 3 schema info, 4 a fresh message, 5 a
    // builder on the default instance and 6 the default instance, while 2 or any other value
    // throws NullPointerException via throw null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        final Object args[] = {"", "", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", args);
      case 3:
        final MessageProto2 proto2 = new MessageProto2();
        return proto2;
      case 4:
        final LiteMessageBuilder pc = new LiteMessageBuilder(DEFAULT_INSTANCE);
        return pc;
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    final MessageProto2 proto2 = new MessageProto2();
    LiteMessage.registerDefaultInstance(MessageProto2.class, proto2);
    DEFAULT_INSTANCE = proto2;
  }
}
