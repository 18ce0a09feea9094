/*
 * Immutable set base that gives Set equality and hashing and builds a list view of its elements
 * lazily, caching it for later calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractImmutableSet extends ImmutableItemCollection implements Set, j$.util.Set {
   /**
    * Cached list view, filled on the first asList call; transient, so it is not serialized and is
    * rebuilt after deserialization.
    */
   public transient ImmutableItemList asList;

   public ImmutableItemList createAsList() {
      Object[] elements = this.toArray(ImmutableItemCollection.EMPTY_ARRAY);
      ItemListIterator emptyIterator = ImmutableItemList.EMPTY_ITERATOR;
      return ImmutableItemList.fromArray(elements.length, elements);
   }

   @Override
   public ImmutableItemList asList() {
      ImmutableItemList list = this.asList;
      // Not synchronized: two threads may each build a list, and whichever write lands last is the
      // one kept.
      if (list == null) {
         list = this.createAsList();
         this.asList = list;
      }

      return list;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof Set) {
         Set otherSet = (Set)other;
         try {
            // Equal sizes plus containsAll means the same elements, since a set holds no
            // duplicates; a NullPointerException or ClassCastException from the other set is
            // caught and counts as not equal.
            if (this.size() == otherSet.size()) {
               if (!this.containsAll(otherSet)) {
                  return false;
               }
               return true;
            }
         } catch (NullPointerException | ClassCastException e) {
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();

      int hash;
      Object element;
      // Sums element hash codes, with null counting as 0, as the Set contract requires so equal
      // sets hash alike; int overflow just wraps.
      for(hash = 0; iterator.hasNext(); hash += element != null ? element.hashCode() : 0) {
         element = iterator.next();
      }

      return hash;
   }
}
