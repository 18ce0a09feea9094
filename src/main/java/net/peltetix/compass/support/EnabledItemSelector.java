/*
 * Event function that, in mode 0, makes the most recently added enabled handler the registry's
 * active one, releasing any earlier active handler first; other modes leave active unchanged, and
 * every call returns the shared initialized marker.
 */
package net.peltetix.compass.support;

import java.util.ListIterator;

public final class EnabledItemSelector extends FunctionBase implements Converter {
    public final byte mode;
    public final HandlerRegistry state;

    public EnabledItemSelector(HandlerRegistry registry, byte selectorMode) {
        super(1);
        this.mode = selectorMode;
        this.state = registry;
    }

    @Override
    public final Object invoke(Object event) {
        byte selectorMode = this.mode;
        InitializedMarker result = InitializedMarker.INSTANCE;
        Object found = null;
        HandlerRegistry registry = this.state;
        switch (selectorMode) {
            case 0: {
                ((HandlerEvent) event).getClass();
                HandlerDeque items = registry.items;
                // Search from the most recently added handler for the first enabled one
                ListIterator iterator = items.listIterator(items.count());
                // The iterator starts past the last element, so previous() walks newest to oldest;
                // with items [a, b, c] and only a enabled, it checks c, then b, then picks a.
                while (iterator.hasPrevious()) {
                    Object candidate = iterator.previous();
                    if (((ToggleableHandler) candidate).isEnabled()) {
                        found = candidate;
                        break;
                    }
                }
                ToggleableHandler handler = (ToggleableHandler) found;
                // The old active handler is released before being overwritten; if no handler is
                // enabled, found stays null and active becomes null.
                if (registry.active != null) {
                    registry.releaseActive();
                }
                registry.active = handler;
                return result;
            }
            default: {
                ((HandlerEvent) event).getClass();
                if (registry.active == null) {
                    HandlerDeque items = registry.items;
                    ListIterator iterator = items.listIterator(items.count());
                    while (iterator.hasPrevious()) {
                        Object candidate = iterator.previous();
                        if (((ToggleableHandler) candidate).isEnabled()) {
                            found = candidate;
                            break;
                        }
                    }
                    ToggleableHandler handler = (ToggleableHandler) found;
                    return result;
                }
                return result;
            }
        }
    }
}
