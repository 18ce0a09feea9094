/*
 * Stands in as lifecycle, saved-state and ViewModelStore owner for view models tied to a fragment
 * but kept in a store supplied by the caller. The LifecycleRegistry and the
 * SavedStateRegistryController are created lazily on the first call to any getter or to
 * initialize. handleEvent drives that lifecycle and reads the registry directly, so something must
 * call initialize first. getDefaultViewModelCreationExtras supplies the application, this object
 * as both owners and the fragment's arguments, which lets SavedStateHandle-backed view models be
 * built.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class FragmentStateOwner implements SavedStateRegistryOwner, ViewModelStoreOwner {

    public final Fragment fragment;
    /**
     * Owned by the caller and returned unchanged; this class never clears it.
     */
    public final ViewModelStore viewModelStore;
    /**
     * Both stay null until initialize; a non-null registry marks initialization as done.
     */
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;

    public FragmentStateOwner(@NonNull Fragment fragment, @NonNull ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    public final void handleEvent(@NonNull Lifecycle.Event event) {
        // Precondition: initialize has already run, otherwise lifecycleRegistry is still null.
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    /** Creates the lifecycle and saved state on first use. */
    public final void initialize() {
        // The registry is assigned before the next calls because they read getLifecycle and
        // getSavedStateRegistry, which re-enter initialize and return at once only because the
        // registry is no longer null. performAttach and enableSavedStateHandles also require a
        // lifecycle still in its initial state, which a new registry has.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.savedStateController = SavedStateRegistryController.create(this);
            this.savedStateController.performAttach();
            SavedStateHandleSupport.enableSavedStateHandles(this);
        }
    }

    @NonNull
    public final CreationExtras getDefaultViewModelCreationExtras() {
        final Fragment owner = this.fragment;
        Context applicationContext = owner.requireContext().getApplicationContext();
        // Unwrap the context until the application is found
        Application app = null;
        // Walks the ContextWrapper chain until it finds an Application. If the chain ends at a
        // non-wrapper, app stays null and APPLICATION_KEY is left out.
        while (applicationContext instanceof ContextWrapper) {
            if (applicationContext instanceof Application) {
                app = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        final MutableCreationExtras extras = new MutableCreationExtras();
        if (app != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app);
        }
        // This object serves as both the store owner and the registry owner that SavedStateHandle
        // creation looks up.
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        final Bundle args = owner.getArguments();
        // Default arguments are added only when the fragment has them.
        if (args != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, args);
        }
        return extras;
    }

    @NonNull @Override
    public final ViewModelStore getViewModelStore() {
        this.initialize();
        return this.viewModelStore;
    }

    @NonNull @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        this.initialize();
        return this.savedStateController.getSavedStateRegistry();
    }

    @NonNull @Override
    public final Lifecycle getLifecycle() {
        this.initialize();
        return this.lifecycleRegistry;
    }
}
