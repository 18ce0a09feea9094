/*
 * Groups static helpers with no shared state apart from three sentinels built once.
 * collectAdSignal builds an ad signal inside a trace, mapping every failure to a fixed set of
 * exception types. The remaining methods are small conversions: missing-field errors from bit
 * masks, exceptions from a status, a description of a continuation that cannot fail, running a
 * block under a swapped thread context, priority names, a JSON timing entry, and a key map split
 * into single and repeated keys.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of ResourceUtils as they were: members merged in from the ads SDK,
 * kotlinx serialization and coroutines, Play services and other libraries, which name classes no
 * file in the tree holds and which no app path reaches. The file imported android.widget
 * FrameLayout and ImageView, Play services Status, Gson JsonObject and java.util ArrayList, Map,
 * Set and CancellationException for them. They stand here as plain source, and this file is left
 * out of the build.
 */
public final class ResourceUtilsLibrary {
    public static final OutputPrefixType2 NULL_SENTINEL;
    public static final KeyDefaults PRIORITY_SENTINEL;
    public static final SerializationFactory UNIT_SENTINEL;
    static {
        // Each sentinel is built once in the static block and compared by identity wherever it is
        // used.
        NULL_SENTINEL = new OutputPrefixType2("NULL", (byte) 10);
        UNIT_SENTINEL = new SerializationFactory((byte) 11);
        PRIORITY_SENTINEL = new KeyDefaults((byte) 1);
    }

    public static dramerex.r62 collectAdSignal(dramerex.jd3 signalCollector, dramerex.s24 sdk, dramerex.v62 adViewBinder, FrameLayout frameLayout, Map map, ImageView.ScaleType scaleType) {
        try {
            // Calling getClass on each argument throws NullPointerException for a null before any
            // work starts.
            signalCollector.getClass();
            sdk.getClass();
            adViewBinder.getClass();
            scaleType.getClass();
            dramerex.w31 cuiName = dramerex.w31.CUI_NAME_NATIVE_AD_SIGNAL;
            EmptyTags emptyTags = EmptyTags.INSTANCE;
            // Both branches build the same signal from five adViewBinder calls. They differ only
            // in how the trace is opened.
            if (dramerex.p24.b().a == null) {
                dramerex.z14 trace = dramerex.jd3.a(signalCollector, cuiName, emptyTags, sdk);
                dramerex.r62 signal;
                try {
                    signal = new dramerex.r62(adViewBinder.a(frameLayout, scaleType, map), adViewBinder.c(frameLayout), adViewBinder.b(frameLayout), adViewBinder.a(frameLayout), adViewBinder.a());
                } catch (Throwable th) {
                    try {
                        // Every failure is first passed to trace.b. The later steps choose between
                        // rethrowing and wrapping.
                        trace.b(th);
                        if (th instanceof PropagatingException) {
                            throw th;
                        }
                        // Cancellations are kept from trace.a, and every other failure is passed
                        // to it.
                        if (!(th instanceof OperationCancelledException) && !(th instanceof CancellationException)) {
                            trace.a(th);
                        }
                        // OperationCancelledException becomes n41 and CancellationException
                        // becomes a21. An a31 passes through as it is, and anything else becomes
                        // f21.
                        if (th instanceof OperationCancelledException) {
                            throw new dramerex.n41((OperationCancelledException) th);
                        }
                        if (th instanceof CancellationException) {
                            throw new dramerex.a21((CancellationException) th);
                        }
                        if (th instanceof dramerex.a31) {
                            throw th;
                        }
                        throw new dramerex.f21(th);
                    } catch (Throwable th2) {
                        // Whatever leaves this block, including the new wrappers, first closes the
                        // trace with that throwable suppressed, so the trace is closed on every
                        // path.
                        ViewDragCallback.closeWithSuppressed(trace, th2);
                        throw th2;
                    }
                }
                // On success the trace is closed before the signal is returned.
                trace.close();
                return signal;
            }
            dramerex.z14 trace2 = dramerex.p24.a(cuiName, emptyTags, true);
            dramerex.r62 signal2;
            try {
                signal2 = new dramerex.r62(adViewBinder.a(frameLayout, scaleType, map), adViewBinder.c(frameLayout), adViewBinder.b(frameLayout), adViewBinder.a(frameLayout), adViewBinder.a());
            } catch (Throwable th3) {
                try {
                    trace2.b(th3);
                    if (th3 instanceof PropagatingException) {
                        throw th3;
                    }
                    if (!(th3 instanceof OperationCancelledException) && !(th3 instanceof CancellationException)) {
                        trace2.a(th3);
                    }
                    if (th3 instanceof OperationCancelledException) {
                        throw new dramerex.n41((OperationCancelledException) th3);
                    }
                    if (th3 instanceof CancellationException) {
                        throw new dramerex.a21((CancellationException) th3);
                    }
                    if (th3 instanceof dramerex.a31) {
                        throw th3;
                    }
                    throw new dramerex.f21(th3);
                } catch (Throwable th4) {
                    ViewDragCallback.closeWithSuppressed(trace2, th4);
                    throw th4;
                }
            }
            trace2.close();
            return signal2;
        } catch (Throwable thrown) {
            // Rethrows anything raised above unchanged and unchecked, including the null-argument
            // errors.
            throw sneakyThrow(thrown);
        }
    }

    public static final void failOnFlagMismatch(int i, int i2, FieldDescriptor descriptor) {
        descriptor.getClass();
        ArrayList arrayList = new ArrayList();
        // i2 is the required mask and i the present one.
        int i3 = ~i;
        // Bits set in i2 but missing from i
        int i4 = i2 & i3;
        // Walks all 32 bits from the lowest. With i = 0b101 and i2 = 0b111, only bit 1 is set, so
        // element 1's name is listed.
        for (int i5 = 0; i5 < 32; i5++) {
            if ((i4 & 1) != 0) {
                arrayList.add(descriptor.elementName(i5));
            }
            i4 >>>= 1;
        }
        // Always throws, even when the list is empty because no bit was missing.
        throw new MissingFieldsException(descriptor.typeName(), arrayList);
    }

    public static StatusException statusToException(Status status) {
        // When status.f is set the result is the resolvable subtype, otherwise a plain
        // StatusException.
        if (status.f != null) {
            return new ResolvableStatusException(status);
        }
        return new StatusException(status);
    }

    public static final String toSafeString(ContinuationHandle continuation) {
        Object description;
        if (continuation instanceof NamedContinuation) {
            return continuation.toString();
        }
        // The continuation's own toString is called here and may throw. The failure is kept as a
        // value instead of escaping.
        try {
            description = continuation + "@" + identityHex(continuation);
        } catch (Throwable th) {
            description = new FailureValue(th);
        }
        if (Results.exceptionOrNull(description) != null) {
            // The fallback uses only the class name and identity hash, for example "Foo@1b6d3586",
            // so it cannot fail the same way.
            return continuation.getClass().getName() + '@' + identityHex(continuation);
        }
        return (String) description;
    }

    public static final Object withCoroutineContext(ExecutionContext context, Object obj, Object obj2, TwoArgFunction block, ContinuationHandle continuation) {
        // Keeps the value the update replaced, so the finally block can put it back even when the
        // block throws.
        Object obj3 = ThreadContexts.update(context, obj2);
        Object result;
        try {
            ContextFrame frame = new ContextFrame(continuation, context);
            // Fails before the call if the block does not take two arguments.
            ArityChecks.checkArity(2, block);
            result = block.invoke(obj, frame);
        } finally {
            ThreadContexts.restore(context, obj3);
        }
        // On suspension, getClass only null-checks the continuation. The marker is returned either
        // way.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            continuation.getClass();
        }
        return result;
    }

    /**
     * Maps the four known codes 100, 102, 104 and 105 to names. Any other code goes to
     * Unreachable.raise.
     */
    public static String priorityName(int i) {
        if (i == 100) {
            return "HIGH_ACCURACY";
        }
        if (i == 102) {
            return "BALANCED_POWER_ACCURACY";
        }
        if (i == 104) {
            return "LOW_POWER";
        }
        if (i == 105) {
            return "PASSIVE";
        }
        Unreachable.raise();
        return null;
    }

    public static final void addSignalProperty(JsonObject jsonObject, dramerex.d41 signalType, dramerex.tr3 timing) {
        // The key is the signal type's number as text, and the value is timing.a in milliseconds.
        jsonObject.addProperty(String.valueOf(signalType.getNumber()), Long.valueOf(DurationUnits.toMillis(timing.a)));
    }

    public static MetadataMap createKeyMap(Set set) {
        MetadataMap map = new MetadataMap();
        map.defaults = PRIORITY_SENTINEL;
        for (MetadataKey key : (Set<MetadataKey>) set) {
            // A null key throws here before anything is added.
            CoroutineSupport.checkNotNull(key, "key");
            boolean repeating = key.repeating;
            // A repeating key is filed under repeatedValues. It is removed from singleValues, so a
            // key never sits in both maps.
            if (repeating) {
                if (repeating) {
                    map.singleValues.remove(key);
                    map.repeatedValues.put(key, MetadataMap.REPEATED);
                    continue;
                }
                ErrorReporter.fail("key must be repeating");
                return null;
            }
            // A non-repeating key goes the other way.
            map.repeatedValues.remove(key);
            map.singleValues.put(key, MetadataMap.SINGLE);
        }
        return map;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so a checked exception passes through as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(…) to end the
        // method.
        throw (T) thrown;
    }
}
