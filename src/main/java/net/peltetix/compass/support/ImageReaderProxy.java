/*
 * Declares an image reader: it reports size, format and capacity, hands out the latest or the next
 * image, delivers availability callbacks on an executor, and exposes its input Surface.
 */
package net.peltetix.compass.support;

import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {

   void close();

   int getWidth();

   int getHeight();

   int getImageFormat();

   int getMaxImages();

   ImageProxy acquireLatestImage();

   ImageProxy acquireNextImage();

   void setOnImageAvailableListener(androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener listener, Executor executor);

   void clearOnImageAvailableListener();

   Surface getSurface();

}
