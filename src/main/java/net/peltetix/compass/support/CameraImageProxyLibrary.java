/*
 * Wraps an android.media.Image as an ImageFrame. Each plane is wrapped in a GeoHelper once, at
 * construction, and size queries go straight to the image. The frame info is built once, from
 * empty tags, the image's timestamp and an identity Matrix. Closing the wrapper closes the
 * underlying Image.
 */
package net.peltetix.compass.support;

// Library internals (CameraX AndroidImageProxy internals) that no app path reaches,
// moved out of CameraImageProxy. Kept out of the build.

import android.graphics.Matrix;
import android.media.Image;

final class CameraImageProxyLibrary implements ImageFrame {
    public final GeoHelper[] planes;
    public final Image image;
    public final ImageInfoImpl imageInfo;

    /**
     * The image must still be open, because getPlanes and getTimestamp are read here.
     */
    CameraImageProxyLibrary(Image image) {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // A null plane array becomes an empty array, so planes is never null and callers can
        // iterate it directly.
        if (planes != null) {
            this.planes = new GeoHelper[planes.length];
            for (int i = 0; i < planes.length; i++) {
                this.planes[i] = new GeoHelper(planes[i]);
            }
        } else {
            this.planes = new GeoHelper[0];
        }
        // Every frame gets empty tags and an identity transform matrix; only the timestamp comes
        // from the image.
        FrameTags tags = FrameTags.EMPTY;
        long timestamp = image.getTimestamp();
        Matrix matrix = new Matrix();
        this.imageInfo = new ImageInfoImpl(tags, timestamp, matrix);
    }

    @Override
    public final void close() {
        // Closes the wrapped Image itself, so later width and height calls on it fail. The cached
        // frame info stays readable.
        this.image.close();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final FrameInfo getFrameInfo() {
        return this.imageInfo;
    }
}
