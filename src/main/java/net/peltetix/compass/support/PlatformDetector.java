/*
 * Detects at class-load time whether code runs on the Android runtime rather than under
 * Robolectric, by probing for classes by name.
 */
package net.peltetix.compass.support;

public abstract class PlatformDetector {
  public static final Class memoryClass;

  public static final boolean isRobolectric;

  public static boolean isAndroidRuntime() {
    // True only when the libcore class loaded and the Robolectric class did not.
    return memoryClass != null && !isRobolectric;
  }

  static {
    Class detectedMemoryClass;
    try {
      detectedMemoryClass = Class.forName("libcore.io.Memory");
    } catch (Throwable ignored) {

      detectedMemoryClass = null;
    }
    memoryClass = detectedMemoryClass;

    Class detectedRobolectric;
    try {
      detectedRobolectric = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable ignored) {

      detectedRobolectric = null;
    }
    isRobolectric = detectedRobolectric != null;
  }
}
