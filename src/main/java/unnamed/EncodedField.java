package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that describes how a field should be encoded.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedField {

  String value() default "";

  /**
   * The encoding for the field.
   */
  String encoding() default "binary";
}
