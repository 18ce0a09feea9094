/*
 * Forwards ad lifecycle callbacks in one of two modes chosen by the constructor. In mode 0 it
 * reports only load success or load failure to an AdapterCallbackBridge, passing along the ad unit
 * id and settings it was built with. In mode 1 it serves an AdViewState: on load or failure it
 * first points the view state's listener holder at the remote manager's video controller. Then,
 * for every callback, it forwards to an optional AdCallback kept in delegate, read under a private
 * lock.
 */
package unnamed;

import android.os.RemoteException;

import j$.util.Objects;

public final class AdCallbackForwarder extends AdCallback {

    /**
     * Selects the mode: 0 from the bridge constructor, 1 from the view-state constructor; any
     * other value makes every callback a no-op.
     */
    public final byte kind;
    /**
     * In mode 0 this holds the ad unit id string and is never locked on; in mode 1 it is a private
     * monitor guarding reads of delegate.
     */
    public final Object lock;
    public final Object target;
    /**
     * Mode 0 stores the AdSettings here; mode 1 leaves it null, so forwarding is skipped until
     * other code assigns an AdCallback.
     */
    public Object delegate;

    public AdCallbackForwarder(AdapterCallbackBridge bridge, String adUnitId, AdSettings settings) {
        super();
        kind = 0;
        lock = adUnitId;
        delegate = settings;
        // Fails with NullPointerException on a null bridge before target is assigned.
        Objects.requireNonNull(bridge);
        target = bridge;
    }

    public AdCallbackForwarder(AdViewState adViewState) {
        super();
        kind = 1;
        target = adViewState;
        lock = new Object();
    }

    @Override
    public final void onAdVisibilityChanged() {
        switch (kind) {
            case 1:
                synchronized (lock) {
                    final AdCallback delegate = (AdCallback) this.delegate;
                    if (delegate != null) {
                        delegate.onAdVisibilityChanged();
                    }
                }
            case 0:
            default:
        }
    }

    @Override
    public final void onAdOpened() {
        switch (kind) {
            case 1:
                synchronized (lock) {
                    final AdCallback delegate = (AdCallback) this.delegate;
                    if (delegate != null) {
                        delegate.onAdOpened();
                    }
                }
            case 0:
            default:
        }
    }

    /**
     * Mode 0 converts the error into the bridge's parcel form; mode 1 refreshes the video
     * controller and then forwards the original error to the delegate.
     */
    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        switch (kind) {
            case 0:
                ((AdapterCallbackBridge) target).reportFailure(AdapterCallbackBridge.toErrorParcel(error));
                return;
            case 1:
              ListenerHolder viewport =
                      ((AdViewState) target).listenerHolder;
              RemoteAdManager updateService = ((AdViewState) target).adManager;
              VideoController videoController = null;
              // With no remote manager, or when the remote call throws and is logged, the holder
              // is given null instead of a controller.
              if (updateService != null) {
                try {
                    videoController = updateService.getVideoController();
                } catch (RemoteException e) {
                    AdsLog.logWarnException("#007 Could not call remote method.", e);
                }
            }
            viewport.setListener(videoController);
            synchronized (lock) {
                final AdCallback delegate = (AdCallback) this.delegate;
                if (delegate != null) {
                    delegate.onAdFailedToLoad(error);
                }
            }
            return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (kind) {
            case 0:
            default:
                return;
            case 1:
                synchronized (lock) {
                    final AdCallback delegate = (AdCallback) this.delegate;
                    if (delegate != null) {
                        delegate.onAdClosed();
                    }
                }
        }
    }

    /**
     * Mode 0 reports success with the settings and ad unit id captured at construction; mode 1
     * follows the same refresh-then-forward path as a failed load.
     */
    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
                AdapterCallbackBridge bridge = (AdapterCallbackBridge) target;
                String adUnitId = (String) lock;
                bridge.reportLoaded((AdSettings) delegate, adUnitId);
                return;
            case 1:
                ListenerHolder viewport =
                      ((AdViewState) target).listenerHolder;
                RemoteAdManager updateService = ((AdViewState) target).adManager;
                VideoController videoController = null;
                if (updateService != null) {
                    try {
                        videoController = updateService.getVideoController();
                    } catch (RemoteException e) {
                        AdsLog.logWarnException("#007 Could not call remote method.", e);
                    }
                }
                // The holder is updated before the delegate runs, so a delegate reacting to the
                // load already sees the current controller or null.
                viewport.setListener(videoController);
                synchronized (lock) {
                    final AdCallback delegate = (AdCallback) this.delegate;
                    if (delegate != null) {
                        delegate.onAdLoaded();
                    }
                }
        }
    }

    @Override
    public final void onAdClicked() {
        switch (kind) {
            case 1:
                synchronized (lock) {
                    final AdCallback delegate = (AdCallback) this.delegate;
                    if (delegate != null) {
                        delegate.onAdClicked();
                    }
                }
            case 0:
            default:
        }
    }
}
