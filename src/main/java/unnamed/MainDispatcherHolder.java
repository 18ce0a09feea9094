/*
 * Builds, once at class initialization, the coroutine dispatcher for the Android main looper. A
 * one-factory list becomes a sequence that can be read only once, and its first factory is taken.
 * If a factory is found, a Handler on the main looper is wrapped in a HandlerDispatcher; if no
 * factory or no main looper is found, ErrorUtils.fail reports it.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherHolder
{
    public static final HandlerDispatcher mainDispatcher;

    static {
        // Reading the field makes sure CoroutineConfig is initialized first.
        final int mode = CoroutineConfig.mode;
        try {
            // The property value is discarded, and a SecurityException from reading it is ignored.
            System.getProperty("kotlinx.coroutines.fast.service.loader");
        }
        catch (final SecurityException obj) {}
        final Iterator factories;
        try {
            // The list always holds exactly one factory; any failure while building it becomes a
            // ServiceConfigurationError.
            factories = Arrays.asList(new DispatcherFactory[] { new DispatcherFactory() }).iterator();
        }
        catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        final IteratorSequence sequence = new IteratorSequence(factories, (byte)2);
        final Iterator iterator = SequenceUtils.toList(new OnceSequence(sequence)).iterator();
        Object next;
        if (!iterator.hasNext()) {
            next = null;
        }
        else {
            // The first factory is used; the rest are only type-checked.
            next = iterator.next();
            if (iterator.hasNext()) {
                ((DispatcherFactory)next).getClass();
                do {
                    ((DispatcherFactory)iterator.next()).getClass();
                } while (iterator.hasNext());
            }
        }
        // If ErrorUtils.fail returns instead of throwing, mainDispatcher is left null.
        HandlerDispatcher dispatcher = null;
        if (next != null) {
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(HandlerUtils.createHandler(mainLooper), false);
            } else {
                ErrorUtils.fail("The main looper is not available");
            }
        }
        else {
            ErrorUtils.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
