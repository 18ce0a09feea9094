/*
 * Static helper that passes a value and a shield amount to the generated engine's singleton.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.shield.GeneratedShieldEngine;

public abstract class ShieldUtils {
  public static final int FLAG_NONE;

  static {
    FLAG_NONE = 0;
    // Reading the field makes sure ShieldConstants is initialized.
    int unused = ShieldConstants.DEFAULT;
  }

  /**
   * The third argument passed to the engine is always false.
   */
  public static final float computeShield(float value, float shield) {
    return GeneratedShieldEngine.INSTANCE.applyShield(value, shield, false);
  }
}
