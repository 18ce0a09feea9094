/*
 * Immutable pair of an int amount and a type string, returned through the TypedAmount2 getters.
 */
package net.peltetix.compass.support;

public final class TypedAmount implements TypedAmount2 {

  public final int amount;
  public final String type;

  public TypedAmount(int amount, String type) {
    this.amount = amount;
    this.type = type;
  }

  @Override
  public final int getAmount() {
    return amount;
  }

  @Override
  public final String getType() {
    return type;
  }
}
