/*
 * Wraps a list of Marker2 items and looks them up by class, either accepting subclasses or
 * requiring the exact class. Every item is cast to Marker2 when it is reached, so any other
 * element throws ClassCastException.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemList {
   public final ArrayList items;

   /**
    * Copies the given list, so later changes to the caller's list are not seen here.
    */
   public ItemList(List list) {
      items = new ArrayList<>(list);
   }

   /** Joins the simple class names of the items with " | "; the result is not used. */
   public static void describeItems(ItemList itemList) {
      ArrayList names = new ArrayList<>();
      ArrayList items = itemList.items;
      int size = items.size();
      int index = 0;
      while (index < size) {
         Object item = items.get(index);
         index++;
         names.add(((Marker2) item).getClass().getSimpleName());
      }
      StringBuilder builder = new StringBuilder();
      Iterator iterator = names.iterator();
      if (iterator.hasNext()) {
         while (true) {
            builder.append((CharSequence) iterator.next());
            if (!iterator.hasNext()) {
               return;
            }
            builder.append((CharSequence) " | ");
         }
      }
   }

   /**
    * Also matches subclasses, so asking for a superclass finds an item of any class derived from
    * it. An empty list returns false.
    */
   public final boolean containsInstanceOf(Class clazz) {
      ArrayList items = this.items;
      int size = items.size();
      int index = 0;
      while (index < size) {
         Object item = items.get(index);
         index++;
         if (clazz.isAssignableFrom(((Marker2) item).getClass())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Matches only the exact runtime class, not subclasses. Returns the first such item, or null if
    * there is none.
    */
   public final Marker2 findByClass(Class clazz) {
      ArrayList items = this.items;
      int size = items.size();
      int index = 0;
      while (index < size) {
         Object item = items.get(index);
         index++;
         Marker2 marker = (Marker2) item;
         if (marker.getClass() == clazz) {
            return marker;
         }
      }
      return null;
   }


   /**
    * Keeps the given list itself, unlike the List constructor, so changes made outside show
    * through.
    */
   public ItemList(ArrayList items) {
      this.items = items;
   }
}
