/*
 * Immutable triple of a character and two int bounds.
 */
package unnamed;

public final class CharRange {
   public final char symbol;
   public final int start;
   public final int end;

   public CharRange(int symbol, int start, int end) {
      // The narrowing cast keeps only the low 16 bits of symbol.
      this.symbol = (char)symbol;
      this.start = start;
      this.end = end;
   }
}
