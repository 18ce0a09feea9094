/*
 * Runtime-retained annotation that carries a name string and an encoded flag, which defaults to
 * false.
 */
package net.peltetix.compass.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedName
{
    String value();

    boolean encoded() default false;
}
