package net.peltetix.compass.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares an encoding.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BinaryEncoding {
    /**
     * @return name of encoding.
     */
    String encoding () default "binary";
}
