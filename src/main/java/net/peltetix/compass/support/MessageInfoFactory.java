/*
 * Supplies schema info for message classes. Kind 0, the DEFAULT instance, accepts subclasses of
 * MessageType and takes the info from each class's default instance. Other kinds report nothing as
 * supported and throw if asked for info.
 */
package net.peltetix.compass.support;

/**
 * Looks up the message info of generated message classes.
 */
public final class MessageInfoFactory implements MessageInfoProvider {

  public static final MessageInfoFactory DEFAULT = new MessageInfoFactory((byte) 0);

  public final byte kind;

  public MessageInfoFactory(byte kind) {
    this.kind = kind;
  }

  @Override
  public final boolean isSupported(Class<?> messageType) {
    switch (kind) {
      case 0:
        return MessageType.class.isAssignableFrom(messageType);
      default:
        return false;
    }
  }

  @Override
  public final MessageSchemaInfo getMessageInfo(Class<?> messageType) {
    switch (kind) {
      case 0:
        {
          // An unsupported type is reported and null returned, instead of throwing.
          if (!MessageType.class.isAssignableFrom(messageType)) {
            ErrorReporter.report("Unsupported message type: ".concat(messageType.getName()));
            return null;
          }

          try {
            Class<? extends MessageType> class_ = messageType.asSubclass(MessageType.class);
            // The result of dynamicMethod(3) is cast to MessageSchemaInfo. A result of another
            // type raises ClassCastException, which the catch below logs before returning null.
            return (MessageSchemaInfo) MessageType.getDefaultInstance(class_).dynamicMethod(3);
          } catch (Exception e) {
            Logger2.error("Unable to get message info for ".concat(messageType.getName()), e);
            return null;
          }
        }
      default:
        throw new IllegalStateException("This should never be called.");
    }
  }
}
