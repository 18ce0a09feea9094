package net.peltetix.compass.support;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * This is an image reader abstraction. Listener callbacks are delivered through the executor
 * supplied with the listener.
 */
public interface ImageReaderProxy {

   void close();

   int getWidth();

   int getHeight();

   int getImageFormat();

   int getMaxImages();

   ProxiedImage acquireLatestImage();

   ProxiedImage acquireNextImage();

   void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

   void clearOnImageAvailableListener();

   Surface getSurface();

}
