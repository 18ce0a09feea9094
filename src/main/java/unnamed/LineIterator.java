/*
 * Splits a character sequence into lines on \n, \r or \r\n, yielding each line as a String without
 * its separator. hasNext finds the next line end and caches it in state, lineEnd and
 * separatorLength; next returns the cached line and moves position past the separator.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
   public int lineEnd;
   public int position;
   public int separatorLength;
   public final CharSequence text;
   // 0 = not yet computed, 1 = a line is ready, 2 = exhausted
   public byte state;

   public LineIterator(CharSequence text) {
      this.text = text;
   }

   public final boolean hasNext() {
      byte currentState = this.state;
      if (currentState != 0) {
         return currentState == 1;
      } else {
         // A negative separator length marks that the last line, which had no separator, was
         // already returned.
         int previousSeparator = this.separatorLength;
         int newSeparator = 2;
         if (previousSeparator < 0) {
            this.state = 2;
            return false;
         }

         CharSequence source = this.text;
         int end = source.length();
         int index = this.position;
         int sourceLength = source.length();

         while (true) {
            if (index >= sourceLength) {
               // no separator left: the last line runs to the end of the text
               newSeparator = -1;
               break;
            }

            char current = source.charAt(index);
            if (current != '\n' && current != '\r') {
               ++index;
               continue;
            }

            int nextIndex;
            // The length stays 2 only for \r followed by \n; a lone \r or \n gives 1.
            if (current != '\r' || (nextIndex = index + 1) >= source.length() || source.charAt(nextIndex) != '\n') {
               newSeparator = 1;
            }

            end = index;
            break;
         }

         this.state = 1;
         this.separatorLength = newSeparator;
         this.lineEnd = end;
         return true;
      }
   }

   public final Object next() {
      if (this.hasNext()) {
         this.state = 0;
         int end = this.lineEnd;
         int start = this.position;
         // For "a\r\nb": "a" ends at 1 with separator 2, so position becomes 3; "b" runs to 4 with
         // separator -1, and the next hasNext returns false. Text ending in a separator yields a
         // final empty line.
         this.position = this.separatorLength + end;
         return this.text.subSequence(start, end).toString();
      } else {
         java.util.Collections.emptyIterator().next();
         return null;
      }
   }

   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
