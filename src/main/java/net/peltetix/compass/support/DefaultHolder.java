package net.peltetix.compass.support;

public interface DefaultHolder {
   /**
    * This is one shared instance, created when the interface is initialized.
    */
   PermissionRationale EMPTY = new PermissionRationale();
}
