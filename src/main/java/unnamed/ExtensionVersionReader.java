/*
 * Singleton that reads the platform SDK extension version through SdkExtensions for a fixed
 * extension id.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class ExtensionVersionReader {
   public static final ExtensionVersionReader INSTANCE = new ExtensionVersionReader();

   public final int getSdkExtensionVersion() {
      return SdkExtensions.getExtensionVersion(1000000);
   }
}
