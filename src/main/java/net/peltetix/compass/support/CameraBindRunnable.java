/*
 * Runs once the camera provider future is done: it reads the provider with get and hands it,
 * together with the preview view, to the controller's onProviderReady. Every kind, including 0,
 * takes this one path.
 */
package net.peltetix.compass.support;

import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs when the camera provider future of the AR compass completes. Kind 0 binds the preview.
 */
public final class CameraBindRunnable implements Runnable {
    public final ArRenderController controller;
    public final ListenableFuture<ProcessCameraProvider> providerFuture;
    public final PreviewView previewView;
    public final byte kind;

    public CameraBindRunnable(ArRenderController controller, ListenableFuture<ProcessCameraProvider> providerFuture, PreviewView previewView, byte kind) {
        this.controller = controller;
        this.providerFuture = providerFuture;
        this.previewView = previewView;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            default:
                try {
                    // get returns at once when the future is already done. A failed or cancelled
                    // future throws from get, and any exception from onProviderReady is caught the
                    // same way, so neither reaches the executor.
                    controller.onProviderReady(providerFuture.get(), previewView);
                } catch (Exception e) {
                    // Without a camera the overlay still runs over the black preview.
                    Log.e("ArCompassActivity", "Camera provider unavailable", e);
                }
        }
    }
}
