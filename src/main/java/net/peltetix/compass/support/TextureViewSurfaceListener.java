/*
 * Passes TextureView surface events to its TextureViewImpl owner. It stores or clears the owner's
 * surface texture, and when a texture appears it either asks the owner for a surface or signals a
 * pending request. While a release future is outstanding it holds back texture release, and on
 * each frame update it completes a waiting frame completer.
 */
package net.peltetix.compass.support;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;
import java.util.concurrent.Executor;

/** The TextureView.SurfaceTextureListener for {@link TextureViewImpl}. */
public final class TextureViewSurfaceListener implements TextureView.SurfaceTextureListener {
	public final TextureViewImpl owner;

	public TextureViewSurfaceListener(TextureViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(
            SurfaceTexture surfaceTexture, int width, int height) {
        Strings.logDebug("TextureViewImpl");
        owner.surfaceTexture = surfaceTexture;
        // While a release is still pending, a new texture only invalidates the pending request;
        // otherwise the owner tries to provide a surface right away.
        if (owner.releaseFuture != null) {
            // getClass fails fast with NullPointerException if pendingRequest is null, before it
            // is signalled.
            owner.pendingRequest.getClass();
            Objects.toString(owner.pendingRequest);
            Strings.logDebug("TextureViewImpl");
            owner.pendingRequest.invalidation.signal();
        } else {
            owner.tryToProvideSurface();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        owner.surfaceTexture = null;
        CompletableHandle completableHandle = owner.releaseFuture;
        if (completableHandle != null) {
            CallbackTask callback = new CallbackTask(
                    this, surfaceTexture, (byte)20);
            Executor mainExecutor = ContextHelper.getMainExecutor(
                    owner.textureView.getContext());
            completableHandle.addListener(new ListenerTask(completableHandle, callback, (byte) 0), mainExecutor);
            owner.detachedSurfaceTexture = surfaceTexture;
            // Returning false stops TextureView from releasing the texture itself; the texture is
            // kept in detachedSurfaceTexture and a listener is queued on the main executor for
            // when the release future finishes.
            return false;
        }

        Strings.logDebug("TextureViewImpl");
        // With no release pending, returning true lets TextureView release the texture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(
            SurfaceTexture surfaceTexture, int width, int height) {
        Strings.logDebug("TextureViewImpl");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // getAndSet(null) takes the stored completer and clears it in one step, so it is completed
        // on the first frame after being stored and not on later frames.
        FutureCompleter completer = (FutureCompleter) owner.frameCompleter.getAndSet(null);
        if (completer != null) {
            completer.complete(null);
        }
    }
}
