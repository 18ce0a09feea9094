/*
 * Produces objects from byte input, a boolean or a key input, and offers two parameterless
 * getters.
 */
package net.peltetix.compass.support;

public interface ValueSource2 {
   Object fromBytes(ByteInput input);

   Object fromFlag(boolean flag);

   Object fromKey(KeyInput input);

   Object getRaw();

   Object getValueOrNull();
}
