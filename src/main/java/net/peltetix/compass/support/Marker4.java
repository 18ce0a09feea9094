/*
 * Runtime-retained marker annotation with no members.
 */
package net.peltetix.compass.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker4 {
}
