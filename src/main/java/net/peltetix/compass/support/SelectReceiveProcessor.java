/*
 * Wraps ChannelCore.processResultSelectReceive as a three-argument function object: the first
 * argument is the channel, the second is ignored, and the third, the select result, is returned as
 * is unless it is ChannelSymbols.CLOSED, in which case the channel's receive exception is thrown.
 * SELECT_RECEIVE_PROCESSOR is the shared instance.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveProcessor extends FunctionReferenceBase implements TriFunction {
    public static final SelectReceiveProcessor SELECT_RECEIVE_PROCESSOR = new SelectReceiveProcessor(3, ChannelCore.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public SelectReceiveProcessor(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            ChannelCore channel = (ChannelCore) obj;
            AtomicLongFieldUpdater atomicLongFieldUpdater = ChannelCore.SENDERS_UPDATER;
            if (obj3 == ChannelSymbols.CLOSED) {
                throw channel.getReceiveException();
            }
            return obj3;
        } catch (Throwable thrown) {
            // getReceiveException gives a Throwable that invoke cannot declare, so it is caught
            // and rethrown through sneakyThrow, reaching the caller unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
