package net.peltetix.compass.support;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import net.peltetix.compass.support.bi2;
import net.peltetix.compass.support.cv1;
import net.peltetix.compass.support.dj1;
import net.peltetix.compass.support.e71;
import net.peltetix.compass.support.eb;
import net.peltetix.compass.support.h11;
import net.peltetix.compass.support.k53;
import net.peltetix.compass.support.oj1;

/**
 * Lifecycle, saved-state and view-model owner for a fragment. Its state objects are created lazily
 * by initialize.
 */
public final class FragmentStateOwner implements e71, bi2, DescriptorProvider {

    public final h11 fragment;
    public final k53 savedStateRegistry;
    public oj1 lifecycleRegistry = null;
    public ImageReaderWrapper savedStateController = null;

    public FragmentStateOwner(@NonNull h11 fragment, @NonNull k53 savedStateRegistry) {
        this.fragment = fragment;
        this.savedStateRegistry = savedStateRegistry;
    }

    /**
     * Needs initialize to have run first; before that lifecycleRegistry is null.
     */
    public final void handleEvent(@NonNull dj1 event) {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    /** Creates the lifecycle and saved state on first use. */
    public final void initialize() {
        // Repeated calls do nothing. The lifecycle is built first, then the controller that
        // attaches the saved-state registry.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new oj1(this);
            this.savedStateController = new ImageReaderWrapper(this);
            this.savedStateController.attachSavedStateRegistry();
            Lifecycles.enableSavedStateHandles(this);
        }
    }

    @NonNull @Override
    public final cv1 getDefaultViewModelCreationExtras() {
        final h11 owner = this.fragment;
        Context applicationContext = owner.requireContext().getApplicationContext();
        // Unwrap the context until the application is found
        Application app = null;
        // Stops at the first Application or at the first context that is not a wrapper. If none is
        // found, no application key is added.
        while (applicationContext instanceof ContextWrapper) {
            if (applicationContext instanceof Application) {
                app = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        final cv1 extras = new cv1(0);
        final Map extrasMap = (LinkedHashMap) extras.map;
        if (app != null) {
            extrasMap.put(ApplicationKey.APPLICATION_KEY, app);
        }
        // This owner is registered as both the view-model store owner and the saved-state owner.
        extrasMap.put(Lifecycles.VIEW_MODEL_STORE_OWNER_KEY, this);
        extrasMap.put(Lifecycles.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        final Bundle args = owner.arguments;
        if (args != null) {
            extrasMap.put(Lifecycles.DEFAULT_ARGS_KEY, args);
        }
        return extras;
    }

    @NonNull @Override
    public final k53 getDescriptor() {
        // Every getter initializes first, so callers never see the null state.
        this.initialize();
        return this.savedStateRegistry;
    }

    @NonNull @Override
    public final eb getViewModelStore() {
        this.initialize();
        return (eb) this.savedStateController.lock;
    }

    @NonNull @Override
    public final Source getLifecycle() {
        this.initialize();
        return this.lifecycleRegistry;
    }
}
