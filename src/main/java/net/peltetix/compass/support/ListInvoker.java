package net.peltetix.compass.support;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument function that calls every listener in the list with the stored boolean and returns
 * Unit.
 */
public final class ListInvoker implements Function0<Unit> {
    public final byte kind;
    public final List listeners;
    public final boolean argument;

    public ListInvoker(List listeners, boolean argument, byte kind) {
        super();
        this.kind = kind;
        this.listeners = listeners;
        this.argument = argument;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 and every other kind run the same loop, so the result does not depend on kind.
        switch(this.kind) {
            default:
                // Each element is used as a Function1 without a type check. An element of any
                // other type fails with ClassCastException, after the earlier listeners have
                // already run.
                for (final Function1 converter : (Iterable<Function1>)this.listeners) {
                    converter.invoke(this.argument);
                }
                return Unit.INSTANCE;
            case 0:
                for (final Function1 converter2 : (Iterable<Function1>)this.listeners) {
                    converter2.invoke(this.argument);
                }
                return Unit.INSTANCE;
        }
    }
}
