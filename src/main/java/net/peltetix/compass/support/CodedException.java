/*
 * A checked exception that carries an integer code together with a message and an
 * IllegalArgumentException cause.
 */
package net.peltetix.compass.support;

public final class CodedException extends Exception {
   public final int code;

   public CodedException(String message, int code, IllegalArgumentException cause) {
      super(message, cause);
      this.code = code;
   }
}
