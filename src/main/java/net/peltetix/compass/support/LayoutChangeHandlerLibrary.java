/*
 * Reacts to a layout change of the PreviewView in target. When the width or height differs from
 * before, it calls the view's a(), runs ThreadChecks.check and reads the viewport.
 */
package net.peltetix.compass.support;

import androidx.camera.view.PreviewView;

/**
 * Library internals of LayoutChangeHandler that no app path reaches (PreviewView's own layout
 * listener), kept out of the build.
 */
final class LayoutChangeHandlerLibrary {
    public final Object target = null;

    public final void onLayoutChange(final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // switch (0) always lands on default, so the body runs on every call.
        switch (0) {
            default:
                PreviewView v2 = (PreviewView) target;
                int m = PreviewView.m;

                // Same size test as kind 1: only a width or height change reaches the preview
                // calls.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v2.a();
                    ThreadChecks.check();
                    v2.getViewPort();
                }
        }
    }
}
