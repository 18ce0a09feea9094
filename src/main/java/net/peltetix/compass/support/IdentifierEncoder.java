package net.peltetix.compass.support;

import java.io.IOException;

public final class IdentifierEncoder implements Encoder {

  public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

  public static final FieldDescriptor IDENTIFIER_KEY =
          FieldDescriptor.of("identifier");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    IdentifiedValue t = (IdentifiedValue) value;
    ValueWriter v = (ValueWriter) context;
    v.add(IDENTIFIER_KEY, t.identifier);
  }
}
