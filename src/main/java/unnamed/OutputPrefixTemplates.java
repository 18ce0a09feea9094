/*
 * Builds serializer and parser bindings for EAX parameters and keys once, at class load, with both
 * parsers matched by one shared type URL. It also converts between Variant and OutputPrefixType in
 * both directions and throws GeneralSecurityException for anything unmapped.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Proto serialization bindings for AES-EAX keys and parameters, and their output prefix conversions. */
public abstract class OutputPrefixTemplates {

  public static final ParametersSerializerBinding PARAMETERS_SERIALIZER;
  public static final ParametersParserBinding PARAMETERS_PARSER;
  public static final KeySerializerBinding KEY_SERIALIZER;
  public static final KeyParserBinding KEY_PARSER;

  static {
    ByteSequence typeUrl =
        AsciiBytes.fromPrintableAscii("type.googleapis.com/google.crypto.tink.AesEaxKey");
    PARAMETERS_SERIALIZER =
        new ParametersSerializerBinding(EaxParameters.class, EaxSerializeFunctions.PARAMETERS);
    PARAMETERS_PARSER = new ParametersParserBinding(typeUrl, EaxParseFunctions.PARAMETERS);
    KEY_SERIALIZER = new KeySerializerBinding(EaxKey.class, EaxSerializeFunctions.KEY);
    KEY_PARSER = new KeyParserBinding(typeUrl, EaxParseFunctions.KEY);
  }

  /** Returns an {@link OutputPrefixType} enum for the given Variant. */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    // Calling equals on the constants lets a null variant reach the else branch and throw.
    if (Variant.TINK.equals(variant)) {
      return OutputPrefixType.TINK;
    } else if (Variant.CRUNCHY.equals(variant)) {
      return OutputPrefixType.CRUNCHY;
    } else if (Variant.RAW.equals(variant)) {
      return OutputPrefixType.RAW;
    } else {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
  }

  /** Returns the {@link Variant} for the given OutputPrefixType. */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // Matches on ordinal position, so reordering OutputPrefixType changes the mapping; ordinals 2
    // and 4 both give CRUNCHY, and any other value, including 0, throws with getNumber in the
    // message.
    switch (outputPrefixType.ordinal()) {
      case 1:
        return Variant.TINK;
      case 2:
      case 4:
        return Variant.CRUNCHY;
      case 3:
        return Variant.RAW;
      default:
        throw new GeneralSecurityException(
            String.format(
                "Unable to parse OutputPrefixType: %s", outputPrefixType.getNumber()));
    }
  }
}
