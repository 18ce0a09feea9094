/*
 * Base for a preview shown inside a FrameLayout. Subclasses supply the preview view, bitmap
 * capture and surface wiring, and applyTransform fits that view into the container using the
 * shared PreviewTransformation. Nothing is applied until a subclass sets ready and the
 * transformation itself reports ready.
 */
package net.peltetix.compass.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PreviewTransformer {
    public final PreviewTransformation transform;
    public Size previewSize;
    public final FrameLayout container;
    /**
     * Subclasses set this; while it is false, applyTransform does nothing.
     */
    public boolean ready = false;

    public PreviewTransformer(FrameLayout container, PreviewTransformation transform) {
        this.container = container;
        this.transform = transform;
    }

    public abstract Bitmap createBitmap();

    public abstract View getPreviewView();

    /**
     * Subclasses may override this; the default hands back the already-finished
     * FutureTaskBase.DONE.
     */
    public FutureHolder getDefaultLayout() {
        return FutureTaskBase.DONE;
    }

    public abstract void setSurface(PreviewSurfaceRequest preview, SurfaceCallback resolutionInfo);

    public void onAttach() {
    }

    public void onDetach() {
    }

    public final void applyTransform() {
        View previewView = getPreviewView();
        if (previewView != null && this.ready) {
            Size size = new Size(this.container.getWidth(), this.container.getHeight());
            int layoutDirection = this.container.getLayoutDirection();
            PreviewTransformation transformation = this.transform;
            transformation.getClass();
            // A container that has not been laid out has zero width or height; the transform is
            // skipped with a debug log until layout gives it a size.
            if (size.getHeight() == 0 || size.getWidth() == 0) {
                size.toString();
                Assertions.debug("PreviewTransform");
            } else if (transformation.isReady()) {
                // A TextureView receives the transformation's full matrix; other views only get
                // the scale and translation below, so rotation cannot be applied to them.
                if (previewView instanceof TextureView) {
                    TextureView textureView = (TextureView) previewView;
                    Matrix previewTransform = transformation.getTextureMatrix();
                    textureView.setTransform(previewTransform);
                } else {
                    Display display = previewView.getDisplay();
                    // A warning is logged in two cases: an overridden target rotation differs from
                    // the display's current rotation, or there is no override and previewRotation
                    // is not zero.
                    boolean displayRotationMismatch = transformation.rotationOverridden && display != null && display.getRotation() != transformation.targetRotation;
                    boolean overridden = transformation.rotationOverridden;
                    boolean customRotation = !overridden && (!overridden ? transformation.previewRotation : -SdkUtils.surfaceRotationToDegrees(transformation.targetRotation)) != 0;
                    if (displayRotationMismatch || customRotation) {
                        Assertions.warn("PreviewTransform", "Custom rotation not supported with SurfaceView/PERFORMANCE mode.");
                    }
                }
                RectF previewRect = transformation.getTransformedRect(size, layoutDirection);
                // Pivoting at the top-left keeps the view's origin fixed while scaling, so the
                // translation below places it exactly.
                previewView.setPivotX(0.0F);
                previewView.setPivotY(0.0F);
                // The scale maps the buffer resolution onto the target rectangle: a rectangle 1080
                // wide over a resolution 1920 wide gives scaleX 0.5625.
                previewView.setScaleX(previewRect.width() / ((float) transformation.resolution.getWidth()));
                previewView.setScaleY(previewRect.height() / ((float) transformation.resolution.getHeight()));
                // Translation is relative to the view's layout position, so a rectangle with left
                // 0 over a view laid out at 40 shifts it by -40.
                previewView.setTranslationX(previewRect.left - ((float) previewView.getLeft()));
                previewView.setTranslationY(previewRect.top - ((float) previewView.getTop()));
            }
        }
    }
}
