/*
 * Protobuf lite builder that only hands its message to the library builder's constructor.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AdLoaderAdapter extends GeneratedMessageLite.Builder {

  public AdLoaderAdapter(GeneratedMessageLite zz) {
    super(zz);
  }
}
