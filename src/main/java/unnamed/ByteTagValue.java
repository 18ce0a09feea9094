/*
 * A TagValue built from a byte kind; INSTANCE is one shared value built with kind 11.
 */
package unnamed;

public final class ByteTagValue extends TagValue {
  public static final ByteTagValue INSTANCE = new ByteTagValue((byte) 11);

  public ByteTagValue(byte kind) {
    super(kind);
  }
}
