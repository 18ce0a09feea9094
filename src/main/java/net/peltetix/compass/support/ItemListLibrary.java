/*
 * Each get call hands out the items field wrapped in a new ItemCollection; the field starts null
 * until something assigns it.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

/**
 * Library internals of ItemList (a supplier of its items) that no app path reaches. Kept out of the build.
 */
final class ItemListLibrary {
   public ArrayList items;
   @Override
   public final Object get() {
      Object lock = AppContainer.LOCK;
      // Passes this instance's own list rather than a copy.
      return new ItemCollection(items);
   }

}
