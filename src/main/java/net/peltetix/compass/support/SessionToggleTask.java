/*
 * Runnable that applies an enabled flag to one of two kinds of target, chosen by mode: 0 treats
 * the target as a CameraFeatureControl and any other value as a CameraImpl. For the control it
 * acts only on a real change, failing the pending completer on disable. On enable it runs a
 * deferred session update on the camera control's executor and clears the deferral. For the camera
 * it stores the flag and refreshes when enabling in state 4.
 */
package net.peltetix.compass.support;

public final class SessionToggleTask implements Runnable {
    public final Object target;
    public final boolean enabled;
    public final byte mode;

    public SessionToggleTask(Object target, boolean enabled, byte mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraFeatureControl control = (CameraFeatureControl) this.target;
                boolean enabled = this.enabled;

                // Repeating the current state is a no-op, so any deferred update or pending
                // completer is left untouched.
                if (control.active != enabled) {
                    control.active = enabled;

                    if (!enabled) {
                        // Fail the pending request once the control is no longer active
                        OperationException error = new OperationException("The camera control has became inactive.", (byte) 0);
                        FutureCompleter pending = control.pendingCompleter;

                        if (pending != null) {
                            pending.setException(error);
                            control.pendingCompleter = null;
                        }
                    } else if (control.pendingSessionUpdate) {
                        // Schedule the deferred session configuration update
                        FutureCompleter completer = new FutureCompleter();
                        completer.cancellationFuture = new PendingFuture();
                        CompletableHandle handle = new CompletableHandle(completer);
                        completer.future = handle;

                        // The tag holds MathUtils.class until execute returns normally and then
                        // the operation name; if execute throws, the handle fails with that
                        // exception and the tag keeps its earlier value.
                        completer.tag = MathUtils.class;

                        try {
                            control.cameraControl.executor.execute(new TaskRunnable(control.cameraControl, completer, (byte) 5));
                            completer.tag = "updateSessionConfigAsync";
                        } catch (Exception e) {
                            handle.setException(e);
                        }

                        // The listener is attached and the deferral cleared even when scheduling
                        // failed, so a failed update is not retried here.
                        SupportUtils.ensureFuture(handle).addListener(new CarouselRelayoutTask(control, (byte) 3), control.executor);
                        control.pendingSessionUpdate = false;
                    }
                }

                // Returning here stops the mode-0 branch from falling into the camera case.
                return;
            default:
                CameraImpl camera = (CameraImpl) this.target;
                camera.enabled = this.enabled;

                if (this.enabled && camera.state == 4) {
                    camera.refresh(false);
                }

        }
    }
}
