/*
 * Groups unrelated helpers around a kind byte. It offers random id generation, UTM coordinate
 * parsing (used by parse to satisfy CoordinateReader), an elapsed-time clock, stack-trace trimming
 * and byte-range copying. onComplete and onEvent do nothing.
 */
package net.peltetix.compass.support;

import android.os.SystemClock;
import android.util.Base64;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

public class PrefetchCallbackHandler implements CoordinateReader {

   // selects which behaviour the shared implementations use
   public final byte kind;

   public static String createRandomId() {
      UUID uuid = UUID.randomUUID();
      // 17 bytes: 16 from the UUID plus one spare slot.
      ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());
      byte[] bytes = buffer.array();
      // move the first byte to the spare slot and give the first byte a fixed 0111 prefix
      bytes[16] = bytes[0];
      // For example, a first byte of 0xA3 becomes 0x73, and 0xA3 moves to index 16.
      bytes[0] = (byte) ((bytes[0] & 0xf) | 0x70);
      // Flags 11 combine Android's NO_PADDING, NO_WRAP and URL_SAFE. The 17 bytes encode to 23
      // characters, and the substring keeps the first 22.
      return (new String(Base64.encode(bytes, 11), Charset.defaultCharset())).substring(0, 22);
   }

   public static UtmCoordinate parseUtm(String text) {
      // The whole string must match the pattern. If it does not, the method throws
      // IllegalArgumentException.
      MatchResult match = UtmCoordinate.PATTERN.getValue().matchEntire(text);
      if (match != null) {
         MatchGroupCollection groups = match.getGroups();
         UtmCoordinate coordinate = new UtmCoordinate();
         MatchGroup zoneGroup = groups.get(1);
         String zone;
         if (zoneGroup != null) {
            zone = zoneGroup.getValue();
         } else {
            zone = "";
         }
         // An absent or empty zone group leaves coordinate.zone at UtmCoordinate's own default.
         if (zone.length() > 0) {
            coordinate.zone = Integer.parseInt(zone);
         }
         // The band letter is upper-cased with Locale.ROOT so the result does not depend on the
         // device locale.
         String letter = groups.get(2).getValue().toUpperCase(Locale.ROOT);
         coordinate.latBand = letter.charAt(0);
         coordinate.easting = Double.parseDouble(groups.get(3).getValue());
         coordinate.northing = Double.parseDouble(groups.get(4).getValue());
         return coordinate;
      }
      throw new IllegalArgumentException("Invalid UTM coordinates: " + text);
   }

   public final void onComplete() {
   }

   public final long now() {
      // Milliseconds since boot, counting deep sleep; the value is monotonic and unaffected by
      // wall-clock changes.
      return SystemClock.elapsedRealtime();
   }

   public final void onEvent(int type, Serializable data) {
   }

   public final StackTraceElement[] trim(StackTraceElement[] frames) {
      // Arrays of up to 1024 frames are returned as the same array, with no copy.
      if (frames.length <= 1024) {
         return frames;
      }
      // keep the first and the last 512 frames
      StackTraceElement[] trimmed = new StackTraceElement[1024];
      System.arraycopy(frames, 0, trimmed, 0, 512);
      // With 3000 frames, the result holds indices 0 to 511 followed by indices 2488 to 2999.
      System.arraycopy(frames, frames.length - 512, trimmed, 512, 512);
      return trimmed;
   }

   public final byte[] copyRange(byte[] bytes, int offset, int length) {
      // The end index is offset + length, so offset 2 and length 3 copy indices 2 to 4. An end
      // past the array is padded with zeros.
      return Arrays.copyOfRange(bytes, offset, length + offset);
   }

   @Override
   public final Coordinate parse(String text) {
      return parseUtm(text);
   }

   public PrefetchCallbackHandler(byte kind) {
      this.kind = kind;
   }

}
