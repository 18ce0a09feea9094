/*
 * Collects the settings for an ad request, for an ad unit id fixed at construction, in public
 * fields that subclasses and callers fill directly or through the setters. The keyword set and
 * both maps are linked collections, so they keep insertion order. The setters return self(), so
 * calls can be chained.
 */
package net.peltetix.compass.support;

import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/** Builds ad requests */
public abstract class AdRequestBuilder {

  public final String adUnitId;
  public final LinkedHashSet keywords = new LinkedHashSet<>();
  public String contentUrl;

  public final LinkedHashMap customTargeting = new LinkedHashMap<>();

  public Bundle extras = new Bundle();

  public String customData;
  public final HashSet excludedIds = new HashSet<>();
  public final HashSet<String> neighboringContentUrls = new HashSet<>();
  public final LinkedHashMap publisherExtras = new LinkedHashMap<>();

  public AdRequestBuilder(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdRequestBuilder self() {
    return this;
  }

  /**
   * On API 26 and above the bundle is deep-copied, so later changes to the caller's bundle do not
   * reach this request. On older versions the caller's bundle is stored and shared as is. A null
   * bundle throws NullPointerException on API 26 and above.
   */
  public final AdRequestBuilder setExtras(Bundle ext) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ext = ext.deepCopy();
    }
    this.extras = ext;
    return self();
  }

  /**
   * Replaces the whole set rather than adding to it. Empty strings are logged and dropped. A null
   * element throws NullPointerException at length().
   */
  public final AdRequestBuilder setNeighboringContentUrls(Set<String> neighboringContentUrlsSet) {
    neighboringContentUrls.clear();
    for (String url : neighboringContentUrlsSet) {
      if (url.length() == 0) {
        android.util.Log.w("Ads", "Neighboring content URL should not be empty.");
      } else {
        neighboringContentUrls.add(url);
      }
    }
    return self();
  }

}
