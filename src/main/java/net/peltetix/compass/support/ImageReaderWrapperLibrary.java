/*
 * Gathers several helpers behind one set of fields: a lock-guarded ImageReader proxy, static
 * resolvers that match requested dynamic ranges against supported ones, a saved-state registry
 * controller, a serial listener queue and a location listener-holder registration. Each
 * constructor fixes the role, and that role's methods read lock, detached and readerWithInteger in
 * its own sense. Reader calls run under lock; enqueueTask and drainQueue share the queue owner as
 * monitor; accept, notifyDisconnected and the holder methods use this. In the saved-state role,
 * attachSavedStateRegistry must precede restoreSavedState, which calls it when needed, and
 * saveState writes the registry out.
 */
package net.peltetix.compass.support;

// Library internals (CameraX image reader proxy, dynamic-range resolver, saved-state controller and listener-holder internals) that no app path reaches,
// moved out of ImageReaderWrapper. Kept out of the build.

import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * The meaning of lock, detached and readerWithInteger depends on the constructor used. Each method
 * casts them for one role, so calling a method meant for another role throws ClassCastException.
 */
final class ImageReaderWrapperLibrary implements ImageReaderProxy, HolderRegistration, ClientCall {
    public final Object lock;
    public boolean detached;
    public Object readerWithInteger;

    /**
     * Only lock is set; detached stays false and readerWithInteger stays null.
     */
    ImageReaderWrapperLibrary() {
        this.lock = new Object();
    }

    /**
     * ImageReader role: lock is a private monitor around every reader call, and detached is true
     * while no image listener is set.
     */
    ImageReaderWrapperLibrary(ImageReader imageReader) {
        this.lock = new Object();
        // True from the start because no image listener is set yet.
        this.detached = true;
        this.readerWithInteger = imageReader;
    }

    /**
     * Here lock holds the DynamicRangesCompat. detached records whether the capability list
     * contains 18; a missing list counts as absent.
     */
    ImageReaderWrapperLibrary(CameraCharacteristicsSource characteristics) {
        // The characteristics are kept in readerWithInteger and are also read once here for the
        // capability scan below.
        this.readerWithInteger = characteristics;
        this.lock = DynamicRangesCompat.fromCharacteristics(characteristics);
        int[] capabilities = (int[]) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean found = false;
        if (capabilities != null) {
            // The scan stops at the first 18, so duplicates and their position in the array do not
            // matter.
            for (int capability : capabilities) {
                if (capability == 18) {
                    found = true;
                    break;
                }
            }
        }
        this.detached = found;
    }

    /**
     * lock is null in this role, so any method that synchronizes on lock throws
     * NullPointerException.
     */
    ImageReaderWrapperLibrary(JSONObject json, ParsedResponse response) {
        this.detached = false;
        this.readerWithInteger = response;
        this.lock = null;
    }

    /**
     * Location role: the methods for this role synchronize on this, not on lock, which holds the
     * LocationClient.
     */
    ImageReaderWrapperLibrary(LocationClient locationClient, ListenerHolder holder) {
        // detached starts true and is cleared by notifyDisconnected; accept reads it under the
        // monitor and passes it on.
        this.lock = locationClient;
        this.detached = true;
        this.readerWithInteger = holder;
    }

    /**
     * An encoding of 0 requested matches any candidate, 2 matches all but 1, and anything else
     * must be equal. A bit depth of 0 matches any. For example, requested (2, 0) accepts candidate
     * (3, 10), while (2, 8) rejects it.
     */
    public static boolean isCompatibleRange(DynamicRange requested, DynamicRange candidate) {
        // The candidate is checked for full specification before anything is compared, while the
        // requested range may leave encoding or bit depth as 0.
        Preconditions.check("Fully specified range is not actually fully specified.", candidate.isFullySpecified());
        // Example: requested (5, 10) against candidate (5, 8) passes the encoding test and fails
        // on bit depth.
        int encoding = requested.encoding;
        if (encoding == 2) {
            if (candidate.encoding == 1) {
                return false;
            }
        } else if (encoding != 0 && encoding != candidate.encoding) {
            return false;
        }
        int bitDepth = requested.bitDepth;
        return bitDepth == 0 || bitDepth == candidate.bitDepth;
    }

    public static boolean isSupportedRange(DynamicRange requested, DynamicRange candidate, HashSet supported) {
        // Membership uses DynamicRange equality, so a candidate absent from supported is rejected
        // before any compatibility rule is tried.
        if (!supported.contains(candidate)) {
            requested.toString();
            candidate.toString();
            Strings.debug("DynamicRangeResolver");
            return false;
        }
        return isCompatibleRange(requested, candidate);
    }

    /**
     * Returns the first match in the set's insertion order. A requested encoding of 1 never
     * resolves, and candidates with encoding 1 are skipped.
     */
    public static DynamicRange findSupportedRange(DynamicRange requested, LinkedHashSet candidates, HashSet supported) {
        if (requested.encoding == 1) {
            return null;
        }
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            DynamicRange candidate = (DynamicRange) it.next();
            Preconditions.checkNotNull(candidate, "Fully specified DynamicRange cannot be null.");
            int encoding = candidate.encoding;
            Preconditions.check("Fully specified DynamicRange must have fully defined encoding.", candidate.isFullySpecified());
            // Encoding-1 candidates are skipped before the supported-set lookup, so they never
            // reach isSupportedRange.
            if (encoding != 1 && isSupportedRange(requested, candidate, supported)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Narrows constraints in place to their intersection with the range's constraints. A range
     * without constraints leaves them unchanged.
     */
    public static void constrainDynamicRange(HashSet constraints, DynamicRange range, DynamicRangesCompat ranges) {
        // Example: constraints {A, B} and range constraints {B, C} leave constraints as {B}; with
        // {C} alone they would be emptied and the error is raised.
        Preconditions.check("Cannot update already-empty constraints.", !constraints.isEmpty());
        Set rangeConstraints = ranges.impl.getConstraints(range);
        if (rangeConstraints.isEmpty()) {
            return;
        }
        // Copied before retainAll changes the set, so the error message can show the constraints
        // as they were.
        HashSet existing = new HashSet(constraints);
        // retainAll keeps only the elements present in both sets, compared with their equals.
        constraints.retainAll(rangeConstraints);
        if (constraints.isEmpty()) {
            ArgumentErrors.raise("Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  ",
                    range, "\nConstraints:\n  ", TextUtils.join("\n  ", rangeConstraints), "\nExisting constraints:\n  ",
                    TextUtils.join("\n  ", existing));
        }
    }

    /**
     * SavedState role: lock is the registry, and detached becomes true once
     * attachSavedStateRegistry has run.
     */
    ImageReaderWrapperLibrary(SavedStateOwner owner) {
        this.readerWithInteger = owner;
        // detached keeps its default false until attachSavedStateRegistry succeeds.
        this.lock = new SavedStateRegistryImpl();
    }

    /**
     * Queue role: lock is the owner used as the monitor, readerWithInteger the lazily created
     * deque, and detached means a drain is running.
     */
    ImageReaderWrapperLibrary(TaskQueueOwner queueOwner) {
        // The deque is only created by the first enqueueTask.
        this.detached = false;
        this.readerWithInteger = null;
        this.lock = queueOwner;
    }

    @Override
    public final void accept(Object client, Object result) {
        boolean wasDetached;
        // The client and result arrive as Object and are cast to the types this role expects.
        ServiceClient serviceClient = (ServiceClient) client;
        ResultListener resultListener = (ResultListener) result;
        ListenerKey key;
        // Reading and clearing the key under one monitor means two accept calls never send the
        // same key. The one that finds null reports FALSE.
        synchronized (this) {
            ListenerHolder holder = (ListenerHolder) this.readerWithInteger;
            key = (ListenerKey) holder.listenerKey;
            wasDetached = this.detached;
            holder.listenerKey = null;
        }
        if (key == null) {
            resultListener.setResult(Boolean.FALSE);
        } else {
            // wasDetached is the value read under the monitor, so a later notifyDisconnected does
            // not change what this call sends.
            serviceClient.send(key, wasDetached, resultListener);
        }
    }

    @Override
    public final ImageProxy acquireLatestImage() {
        // The lock spans both the acquire and the wrap, so close or a listener change cannot run
        // in between.
        synchronized (this.lock) {
            ImageReader imageReader = (ImageReader) this.readerWithInteger;
            Image image = null;
            try {
                image = imageReader.acquireLatestImage();
            } catch (RuntimeException e) {
                // Only a RuntimeException with exactly this message counts as no image and yields
                // null; any other is rethrown.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                return new CameraImageProxy(image);
            }
            return null;
        }
    }

    @Override
    public final ImageProxy acquireNextImage() {
        synchronized (this.lock) {
            ImageReader imageReader = (ImageReader) this.readerWithInteger;
            Image image = null;
            try {
                image = imageReader.acquireNextImage();
            } catch (RuntimeException e) {
                // Same rule as acquireLatestImage: only that one message is turned into null.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                return new CameraImageProxy(image);
            }
            return null;
        }
    }

    public final void attachSavedStateRegistry() {
        // The owner is the SavedStateOwner passed to the saved-state constructor.
        LifecycleHost owner = (SavedStateOwner) this.readerWithInteger;
        Source source = owner.getLifecycle();
        // The lifecycle state is read once, and the check below uses that snapshot.
        LifecycleState state = source.getCurrentState();
        // Attaching is only allowed while the owner is INITIALIZED. detached is set at the end, so
        // restoreSavedState does not attach a second time.
        if (state != LifecycleState.INITIALIZED) {
            Errors.illegalState("Restarter must be created only during owner's initialization stage");
            return;
        }
        source.addObserver(new OwnerObserver(owner, (byte) 0));
        SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.lock;
        // A second attach is reported and returns before another registry observer is added.
        if (registry.attached) {
            Errors.illegalState("SavedStateRegistry was already attached.");
            return;
        }
        // The registry observer is added only after the attached check, and then both flags are
        // set.
        source.addObserver(new RegistryObserver(registry, (byte) 1));
        registry.attached = true;
        this.detached = true;
    }

    @Override
    public final void clearOnImageAvailableListener() {
        synchronized (this.lock) {
            // detached is set before the reader's listener is cleared, under the same lock that
            // setOnImageAvailableListener uses.
            this.detached = true;
            ((ImageReader) this.readerWithInteger).setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public final void close() {
        // Closing under lock means no other reader call of this wrapper is in progress when the
        // reader closes.
        synchronized (this.lock) {
            ((ImageReader) this.readerWithInteger).close();
        }
    }

    /** Runs the queued listeners outside the lock; only one caller drains at a time. */
    public final void drainQueue(TaskResult taskResult) {
        Object lockObject = this.lock;
        synchronized (lockObject) {
            // No deque yet means nothing was ever enqueued.
            if (((ArrayDeque) this.readerWithInteger) == null) {
                return;
            }
            // Another caller is already draining and will also run the tasks this call would have
            // run.
            if (this.detached) {
                return;
            }
            // Claimed under the lock before it is released, so a concurrent drainQueue call sees
            // true and returns.
            this.detached = true;
        }
        while (true) {
            SuccessListener successListener;
            synchronized (lockObject) {
                // ArrayDeque.poll takes from the head and returns null when empty, so tasks run in
                // the order enqueueTask added them.
                successListener = (SuccessListener) ((ArrayDeque) this.readerWithInteger).poll();
                if (successListener == null) {
                    // The flag is reset in the same locked block that saw the deque empty, so a
                    // task enqueued afterwards is picked up by the next drain call.
                    this.detached = false;
                    return;
                }
            }
            // Runs outside the lock so other threads can enqueue meanwhile. Tasks added during
            // this loop are run by the same loop.
            successListener.onSuccess(taskResult);
        }
    }

    public final void enqueueTask(SuccessListener successListener) {
        // Enqueueing never starts a drain; the tasks only run on the next drainQueue call.
        synchronized (this.lock) {
            if (((ArrayDeque) this.readerWithInteger) == null) {
                // Created lazily, so an instance that never enqueues never allocates a deque.
                this.readerWithInteger = new ArrayDeque();
            }
            ((ArrayDeque) this.readerWithInteger).add(successListener);
        }
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.lock) {
            // Like every reader getter here, the value is read under lock so it never overlaps
            // close.
            height = ((ImageReader) this.readerWithInteger).getHeight();
        }
        return height;
    }

    @Override
    public final int getImageFormat() {
        int imageFormat;
        synchronized (this.lock) {
            imageFormat = ((ImageReader) this.readerWithInteger).getImageFormat();
        }
        return imageFormat;
    }

    @Override
    public final int getMaxImages() {
        int maxImages;
        synchronized (this.lock) {
            maxImages = ((ImageReader) this.readerWithInteger).getMaxImages();
        }
        return maxImages;
    }

    @Override
    public final synchronized ListenerHolder getSurfaceOutput() {
        return (ListenerHolder) this.readerWithInteger;
    }

    @Override
    public final synchronized void setListenerHolder(ListenerHolder holder) {
        // current is dereferenced whenever a different holder is passed, so a holder must already
        // be set.
        ListenerHolder current = (ListenerHolder) this.readerWithInteger;
        // Replacing the holder clears the old holder's key; setting the same holder again keeps
        // it.
        if (current != holder) {
            current.listenerKey = null;
            this.readerWithInteger = holder;
        }
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.lock) {
            width = ((ImageReader) this.readerWithInteger).getWidth();
        }
        return width;
    }

    @Override
    public final void notifyDisconnected() {
        ListenerKey key;
        synchronized (this) {
            // The key is read but not cleared, and it is released outside the monitor.
            this.detached = false;
            key = (ListenerKey) ((ListenerHolder) this.readerWithInteger).listenerKey;
        }
        // Without a registered key nothing is released, but detached has still been cleared.
        if (key != null) {
            ((LocationClient) this.lock).release(key, 2441);
        }
    }

    public final void restoreSavedState(Bundle bundle) {
        if (!this.detached) {
            // detached is false until an attach succeeds, so a restore on a fresh controller
            // attaches first.
            attachSavedStateRegistry();
        }
        // The lifecycle is read again after the possible attach.
        Source source = ((SavedStateOwner) this.readerWithInteger).getLifecycle();
        // Restoring is only allowed before the owner reaches STARTED. If needed, the registry is
        // attached first, above.
        if (source.getCurrentState().compareTo(LifecycleState.STARTED) >= 0) {
            StateErrors.withValue(source.getCurrentState(), "performRestore cannot be called when owner is ");
            return;
        }
        SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.lock;
        if (!registry.attached) {
            Errors.illegalState("You must call performAttach() before calling performRestore(Bundle).");
            return;
        }
        if (registry.restored) {
            Errors.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        // Only the sub-bundle under this key is kept. A null bundle or a missing key still marks
        // the registry restored, with null state.
        registry.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
        registry.restored = true;
    }

    public final void saveState(Bundle bundle) {
        // A fresh bundle is built on every save, so nothing carries over from an earlier save
        // except unconsumed restored state.
        Bundle state = new Bundle();
        SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.lock;
        Bundle restored = (Bundle) registry.restoredState;
        // Restored state that was never consumed is carried forward. Providers written afterwards
        // replace entries with the same key.
        if (restored != null) {
            state.putAll(restored);
        }
        ProviderMap providers = (ProviderMap) registry.providers;
        ProviderIterator iterator = new ProviderIterator(providers);
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each provider's bundle goes under its own key and replaces any restored entry with
            // that key.
            state.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        // When there is nothing to save, the outgoing bundle gets no key at all.
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    @Override
    public final void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        synchronized (this.lock) {
            // detached stays false while a listener is installed; clearOnImageAvailableListener
            // sets it back.
            this.detached = false;
            // The forwarder holds this wrapper, the executor and the listener.
            ImageAvailableForwarder forwarder = new ImageAvailableForwarder(this, executor, listener);
            ((ImageReader) this.readerWithInteger).setOnImageAvailableListener(forwarder, Checks2.mainThreadHandler());
        }
    }

    @Override
    public final Surface getSurface() {
        Surface surface;
        synchronized (this.lock) {
            surface = ((ImageReader) this.readerWithInteger).getSurface();
        }
        return surface;
    }
}
