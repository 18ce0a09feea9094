/*
 * Reads the playback duration of an MP4 held in a byte buffer by finding the movie box and then
 * its movie header, converting the header duration to milliseconds and caching it. Any parse
 * failure gives 0.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class Mp4DurationParser {
   /**
    * 0 means not computed; a positive value is returned by later calls whatever buffer they pass.
    */
   public long cachedDurationMillis;

   public Mp4DurationParser(MediaInput source) {
      AdsLog.checkNotNull(source);
   }

   public final long parseDuration(ByteBuffer buffer) {
      long cached = this.cachedDurationMillis;
      if (cached > 0L) {
         return cached;
      }
      try {
         // duplicate shares the content but has its own position and limit, so flipping it leaves
         // the caller's buffer untouched; flip limits reading to the bytes written so far.
         ByteBuffer copy = buffer.duplicate();
         ((Buffer) copy).flip();
         ByteBufferChannel channel = new ByteBufferChannel(copy);
         BoxContainer file = new IsoMediaFile(channel, BoxParserHolder.DEFAULT);
         ArrayList topBoxes = file.boxes;
         // Wraps the parsed list in LazyBoxList while the container still has a source and its
         // last box is not END_MARKER; otherwise it iterates the parsed list as it is.
         Iterator iterator = (file.source != null && file.lastBox != BoxContainer.END_MARKER ? new LazyBoxList(topBoxes, file) : topBoxes).iterator();

         BoxContainer movieBox;
         while (true) {
            if (!iterator.hasNext()) {
               // With no movie box, movieBox stays null and the dereference below throws
               // NullPointerException, which the catch turns into 0.
               movieBox = null;
               break;
            }

            Mp4Box box = (Mp4Box) iterator.next();
            if (box instanceof MovieContainerBox) {
               movieBox = (MovieContainerBox) box;
               break;
            }
         }

         ArrayList movieBoxes = movieBox.boxes;
         Iterator childIterator = (movieBox.source != null && movieBox.lastBox != BoxContainer.END_MARKER ? new LazyBoxList(movieBoxes, movieBox) : movieBoxes).iterator();

         MovieHeaderEntry header = null;
         while (childIterator.hasNext()) {
            Mp4Box box = (Mp4Box) childIterator.next();
            if (box instanceof MovieHeaderEntry) {
               header = (MovieHeaderEntry) box;
               break;
            }
         }

         // Duration in timescale units times 1000, divided by units per second, gives
         // milliseconds; for example 90000 at timescale 600 gives 150000 ms, and a zero timescale
         // throws ArithmeticException, which is caught.
         return this.cachedDurationMillis = header.duration * 1000L / header.timescale;
      } catch (RuntimeException | IOException e) {
         return 0L;
      }
   }

   public Mp4DurationParser() {
   }
}
