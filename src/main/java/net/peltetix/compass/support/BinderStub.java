/*
 * Base for a Binder that is its own IInterface, registering itself under a descriptor when
 * constructed.
 */
package net.peltetix.compass.support;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface {
  public static final int defaultTransaction = 0;

  public BinderStub(String descriptor) {
    // After this, queryLocalInterface with the same descriptor returns this object within the same
    // process.
    attachInterface(this, descriptor);
  }
}
