/*
 * Feeds bytes into a 128-bit state held in h1 and h2, keeping partial blocks in a small
 * little-endian buffer until 16 bytes are available. putBytes either appends to the buffer or tops
 * it up to a full block. It then mixes whole blocks straight from the input and buffers the tail.
 * length counts only bytes already mixed.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Mixes input in 16-byte blocks into two 64-bit lanes.
public final class Hasher64 {
   public long h1;
   public long h2;
   public int length;
   /**
    * Between calls at most 15 bytes stay buffered, so the 23-byte capacity leaves room to append
    * up to 8 more bytes before a block must be mixed.
    */
   public final ByteBuffer buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);

   public Hasher64() {
      this.h1 = 0L;
      this.h2 = 0L;
      this.length = 0;
   }

   /**
    * flip switches the buffer to reading, whole blocks are mixed, and compact moves the leftover
    * bytes to the front and switches back to writing.
    */
   public final void processBuffer() {
      ByteBuffer pending = this.buffer;
      pending.flip();

      while (pending.remaining() >= 16) {
         this.updateChunks(pending);
      }

      pending.compact();
   }

   public final Hasher64 putBytes(byte[] bytes) {
      ByteBuffer input = ByteBuffer.wrap(bytes, 0, bytes.length).order(ByteOrder.LITTLE_ENDIAN);
      int size = input.remaining();
      ByteBuffer pending = this.buffer;
      if (size <= pending.remaining()) {
         pending.put(input);
         // Fewer than 8 free bytes means at least 16 are held, which is a full block.
         if (pending.remaining() < 8) {
            this.processBuffer();
         }

         return this;
      } else {
         // For example, with 10 bytes buffered and 20 more given, 6 bytes complete the block,
         // which is mixed, and the remaining 14 bytes are buffered.
         int fill = 16 - pending.position();

         for(int i = 0; i < fill; ++i) {
            pending.put(input.get());
         }

         this.processBuffer();

         while (input.remaining() >= 16) {
            this.updateChunks(input);
         }

         pending.put(input);
         return this;
      }
   }

   public final void updateChunks(ByteBuffer chunk) {
      long k1 = chunk.getLong();
      long k2 = chunk.getLong();
      long h1 = this.h1;
      // k1 is mixed into h1 and k2 into h2, and each lane then adds in the other, so the order of
      // these steps changes the result.
      long mixed = Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L;
      this.h1 = h1 ^ mixed;
      this.h1 = (Long.rotateLeft(this.h1, 27) + this.h2) * 5L + 1390208809L;
      this.h2 = Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L ^ this.h2;
      this.h2 = Long.rotateLeft(this.h2, 31) + this.h1;
      this.h2 = this.h2 * 5L + 944331445L;
      this.length += 16;
   }
}
