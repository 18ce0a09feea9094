package net.peltetix.compass.support;

import dramerex.z11;
import dramerex.z11$a;

public final class AdLoaderAdapter extends z11$a {

  public AdLoaderAdapter(z11 zz) {
    super(zz);
  }
}
