/*
 * Holder pairing two strings, both fixed once in the constructor.
 */
package net.peltetix.compass.support;

public final class StringPair2 {
  public final String first;
  public final String second;

  public StringPair2(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
