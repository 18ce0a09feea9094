/*
 * Firebase ObjectEncoder that writes a Crashlytics session user as an object with one field,
 * "identifier", filled from getIdentifier. One shared INSTANCE is exposed for registration.
 */
package net.peltetix.compass.support;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {

  public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

  public static final FieldDescriptor IDENTIFIER_KEY =
          FieldDescriptor.of("identifier");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // Both casts are unchecked, so passing anything but a User and an ObjectEncoderContext throws
    // ClassCastException.
    CrashlyticsReport.Session.User t = (CrashlyticsReport.Session.User) value;
    ObjectEncoderContext v = (ObjectEncoderContext) context;
    v.add(IDENTIFIER_KEY, t.getIdentifier());
  }
}
