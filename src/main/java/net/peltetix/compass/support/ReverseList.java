/*
 * List view that shows a backing list in reverse order; every read, write, removal and iteration
 * goes straight to the backing list, so changes show in both. Element indexes map to size - 1 -
 * index, while positions between elements, used for insertion, iterators and sublists, map to size
 * - index.
 */
package net.peltetix.compass.support;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseList extends AbstractList {
   public final List list;

   public ReverseList(List list) {
      // Called only so that a null list throws NullPointerException.
      list.getClass();
      this.list = (List)list;
   }

   /**
    * For size 3, position 0 maps to 3, the backing end, so add(0, x) appends x to the backing list
    * and x then shows first here.
    */
   public final int reverseIndex(int index) {
      int size = this.list.size();
      Strings.checkPositionIndex(index, size);
      return size - index;
   }

   @Override
   public final void add(int index, Object element) {
      this.list.add(this.reverseIndex(index), element);
   }

   @Override
   public final void clear() {
      this.list.clear();
   }

   @Override
   public final Object get(int index) {
      List list = this.list;
      int size = list.size();
      Strings.checkElementIndex(index, size);
      return list.get(size - 1 - index);
   }

   @Override
   public final Iterator iterator() {
      // Goes through listIterator(0), which opens the backing iterator at its end.
      return this.listIterator();
   }

   @Override
   public final ListIterator listIterator(int index) {
      return new ReverseListIterator(this, this.list.listIterator(this.reverseIndex(index)));
   }

   @Override
   public final Object remove(int index) {
      List list = this.list;
      int size = list.size();
      Strings.checkElementIndex(index, size);
      return list.remove(size - 1 - index);
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.subList(fromIndex, toIndex).clear();
   }

   @Override
   public final Object set(int index, Object element) {
      List list = this.list;
      int size = list.size();
      Strings.checkElementIndex(index, size);
      return list.set(size - 1 - index, element);
   }

   @Override
   public final int size() {
      return this.list.size();
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      List list = this.list;
      Strings.checkPositionIndexes(fromIndex, toIndex, list.size());
      // For size 5, subList(1, 3) takes the backing range 2 to 4 and hands it to Checks2.reverse.
      return Checks2.reverse(list.subList(this.reverseIndex(toIndex), this.reverseIndex(fromIndex)));
   }
}
