/*
 * Decodes a request, delivers the resulting bitmap with extras, and reports errors by numeric
 * code.
 */
package net.peltetix.compass.support;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageDecodeCallback {
   DecodeResult decode(KeyValueMap request);

   void deliver(KeyValueMap request, Bitmap bitmap, Map extras);

   void onError2(int code);
}
