package net.peltetix.compass.support;

import java.util.List;

public final class ListInvoker implements Supplier3 {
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
    public final Object invoke() {
        switch(this.kind) {
            default:
                for (final Converter converter : (Iterable<Converter>)this.listeners) {
                    converter.invoke(this.argument);
                }
                return InitializedMarker.INSTANCE;
            case 0:
                for (final Converter converter2 : (Iterable<Converter>)this.listeners) {
                    converter2.invoke(this.argument);
                }
                return InitializedMarker.INSTANCE;
        }
    }
}
