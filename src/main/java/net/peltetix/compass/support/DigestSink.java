/*
 * Source that feeds a byte range into several digests at once and reports its size.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSink {
   void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

   long size();
}
