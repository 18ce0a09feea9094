package net.peltetix.compass.support;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Determines if the "Algorithmic Darkening" feature can be used. */
public final class AlgorithmicDarkeningFeature extends FeatureFlag {

  /**
   * Matches only the leading digits of a version name; for example "105.0.1" yields 105.
   */
  public final Pattern versionPattern = Pattern.compile("\\A\\d+");

  public AlgorithmicDarkeningFeature() {
    super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
  }

  @Override
  public final boolean isEnabled() {
    boolean enabled = super.isEnabled();
    // From Q onward the base flag decides alone.
    if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      // Below Q, require a WebView package whose major version is at least 105.
      PackageInfo packageInfo = WebViewPackageProvider.getPackageInfo();
      if (packageInfo == null) {
        return false;
      }

      Matcher match = versionPattern.matcher(packageInfo.versionName);

      // A version name that does not start with a digit never qualifies.
      return match.find()
          && Integer.parseInt(
                  packageInfo.versionName.substring(match.start(), match.end())
              )
              >= 105;
    }
    return enabled;
  }
}
