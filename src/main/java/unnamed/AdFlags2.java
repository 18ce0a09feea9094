/*
 * Declares two boolean flags by key: ad key on by default, adshield instrumentation off by
 * default.
 */
package unnamed;

public abstract class AdFlags2 {
  public static final FlagDescriptor adKeyEnabledFlag;
  public static final FlagDescriptor adShieldInstrumentationFlag;
  
  static {
    adKeyEnabledFlag =
            FlagDescriptor.booleanFlag("gads:ad_key_enabled", true);
    adShieldInstrumentationFlag =
            FlagDescriptor.booleanFlag("gads:adshield:enable_adshield_instrumentation", false);
  }
}
