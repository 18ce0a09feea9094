/*
 * Serializable marker object, shared through the single INSTANCE field.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
   public static final EmptySerializable INSTANCE = new EmptySerializable();
}
