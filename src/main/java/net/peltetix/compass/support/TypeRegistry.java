/*
 * Holds only a kind byte. Five shared instances cover kinds 0 through 4, with DEFAULT as kind 0.
 * Nothing here behaves differently by kind.
 */
package net.peltetix.compass.support;

public final class TypeRegistry {

  public static final TypeRegistry DEFAULT = new TypeRegistry((byte) 0);

  public static final TypeRegistry variant1 =
      new TypeRegistry((byte) 1);

  public static final TypeRegistry variant2 =
      new TypeRegistry((byte) 2);

  public static final TypeRegistry variant3 =
      new TypeRegistry((byte) 3);

  public static final TypeRegistry variant4 =
      new TypeRegistry((byte) 4);

  public final byte kind;

  public TypeRegistry(byte kind) {
    this.kind = kind;
  }
}
