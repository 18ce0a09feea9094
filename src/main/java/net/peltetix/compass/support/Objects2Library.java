/*
 * Groups static helpers of several kinds: conversion of XAES-GCM keys and parameters between Tink
 * objects and proto-backed KeyData/ParametersData records, future and job utilities, nested
 * Android trace sections along a TraceNode parent chain, a varint writer, and synchronized
 * compare-and-set updates on an AsyncState. The four XAES-GCM converters share one mapping: the
 * TINK output prefix goes to VARIANT_TINK and RAW to VARIANT_NO_PREFIX, in both directions. Any
 * other prefix or variant throws GeneralSecurityException. Apart from the static registry entries
 * at the top, the methods keep no state of their own and work only on their arguments.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of Objects2 as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class Objects2Library {
    /**
     * Registry entries for the XAES-GCM key type, each holding a Checks built with its own kind
     * byte (11 to 14). The type URL given to two of them is the same one that parseKey and
     * parseParameters require.
     */
    public static final KeyManagerWrapper xAesGcmKeyManager = new KeyManagerWrapper(XAesGcmParameters.class, new Checks((byte) 11));
    public static final LabeledValue xAesGcmKeyTemplateManager = new LabeledValue("type.googleapis.com/google.crypto.tink.XAesGcmKey", new Checks((byte) 12));
    public static final TypeBinding xAesGcmKeyManagerEntry = new TypeBinding(XAesGcmKey.class, new Checks((byte) 13));
    public static final KeyTemplateSerializer xAesGcmKeyTemplateSerializer = new KeyTemplateSerializer("type.googleapis.com/google.crypto.tink.XAesGcmKey", new Checks((byte) 14));
    public static final OutputPrefixConverter outputPrefixConverter = new OutputPrefixConverter((byte) 4);

    /**
     * getClass() makes a null argument throw NullPointerException. A future that is already done
     * comes back unchanged; any other is wrapped in a PropagatingTransform and started through
     * startAsync as a new handle.
     */
    public static FutureHolder ensureFuture(FutureHolder future) {
        future.getClass();
        if (future.isDone()) {
            return future;
        }
        return startAsync(new PropagatingTransform(future, (byte) 1));
    }

    /**
     * Only the XAES-GCM type URL is parsed. Any other URL goes to KeyParamsFactory.fail, and null
     * is returned only if that call returns.
     */
    public static XAesGcmKey parseKey(KeyData keyData) throws GeneralSecurityException {
        if (((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            try {
                // Lets the compiler accept the catch below.
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                XAesGcmKeyProto keyProto = XAesGcmKeyProto.parseFrom((ByteString) keyData.value, ExtensionRegistry.getEmptyRegistry());
                // Version must be 0 and the key value exactly 32 bytes, so a 16-byte key is
                // rejected before any parameters are built.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                if (keyProto.getKeyValue().size() != 32) {
                    throw new GeneralSecurityException("Only 32 byte key size is accepted");
                }
                OutputPrefixType outputPrefixType = (OutputPrefixType) keyData.outputPrefixType;
                OutputPrefixType variant;
                if (outputPrefixType == OutputPrefixType.TINK) {
                    variant = OutputPrefixType.VARIANT_TINK;
                } else if (outputPrefixType == OutputPrefixType.RAW) {
                    variant = OutputPrefixType.VARIANT_NO_PREFIX;
                } else {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(outputPrefixType)));
                }
                // The salt size passes through exactly as stored in the proto params.
                XAesGcmParameters parameters = XAesGcmParameters.create(variant, keyProto.getParams().getSaltSize());
                byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                // The key bytes go in as a ByteArrayWrapper.copyOf copy, and the idRequirement of
                // the KeyData reaches the key unchanged.
                return XAesGcmKey.create(parameters, new ResultCallback3(ByteArrayWrapper.copyOf(keyBytes), (byte) 6), (Integer) keyData.idRequirement);
            } catch (InvalidProtocolBufferException e) {
                // A malformed proto ends up here, not in the version or size checks above.
                SecurityFailures.raise("Parsing XAesGcmKey failed");
                return null;
            }
        }
        KeyParamsFactory.fail("Wrong type URL in call to XAesGcmProtoSerialization.parseKey");
        return null;
    }

    /**
     * Unlike parseKey, a proto that fails to parse is rethrown with the parser's exception as its
     * cause. The version is checked only after parsing succeeds.
     */
    public static XAesGcmParameters parseParameters(ParametersData parametersData) throws GeneralSecurityException {
        String typeUrl = (String) parametersData.typeUrl;
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            XAesGcmFormatProto formatProto;
            try {
                // Lets the compiler accept the catch below.
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                formatProto = XAesGcmFormatProto.parseFrom((ByteString) parametersData.value, ExtensionRegistry.getEmptyRegistry());
            } catch (InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Parsing XAesGcmParameters failed: ", e);
            }
            if (formatProto.getVersion() == 0) {
                OutputPrefixType prefixType = (OutputPrefixType) parametersData.outputPrefixType;
                OutputPrefixType outputPrefixType;
                if (prefixType == OutputPrefixType.TINK) {
                    outputPrefixType = OutputPrefixType.VARIANT_TINK;
                } else if (prefixType == OutputPrefixType.RAW) {
                    outputPrefixType = OutputPrefixType.VARIANT_NO_PREFIX;
                } else {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefixType)));
                }
                return XAesGcmParameters.create(outputPrefixType, formatProto.getParams().getSaltSize());
            }
            // A nonzero version goes to SecurityFailures.raise. The null below is reached only if
            // that call returns.
            SecurityFailures.raise("Only version 0 parameters are accepted");
            return null;
        }
        KeyParamsFactory.fail(Formatter.concat("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: ", typeUrl));
        return null;
    }

    /**
     * Reverse of parseParameters. Only the salt size is written, inside the nested params proto.
     * The version field is never set, so it keeps its proto default of 0, the only version
     * parseParameters accepts.
     */
    public static ParametersData toProtoParameters(XAesGcmParameters xAesGcmParameters) throws GeneralSecurityException {
        OutputPrefixType variant = xAesGcmParameters.variant;
        OutputPrefixType outputPrefixType;
        if (variant == OutputPrefixType.VARIANT_TINK) {
            outputPrefixType = OutputPrefixType.TINK;
        } else if (variant == OutputPrefixType.VARIANT_NO_PREFIX) {
            outputPrefixType = OutputPrefixType.RAW;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
        }
        MessageBuilder formatBuilder = XAesGcmFormatProto.newBuilder();
        MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
        int saltSize = xAesGcmParameters.saltSizeBytes;
        // copyOnWrite comes before each setter that works on builder.instance directly. In the
        // protobuf lite runtime it gives the builder its own instance first, so a message built
        // earlier from that builder is not changed.
        paramsBuilder.copyOnWrite();
        ((XAesGcmParamsProto) paramsBuilder.instance).setSaltSize(saltSize);
        XAesGcmParamsProto params = (XAesGcmParamsProto) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        ((XAesGcmFormatProto) formatBuilder.instance).setParams(params);
        return ParametersData.create("type.googleapis.com/google.crypto.tink.XAesGcmKey", outputPrefixType, ((XAesGcmFormatProto) formatBuilder.build()).toByteString());
    }

    /**
     * Builds the key proto from the raw key bytes and the salt size, then serializes it and tags
     * the KeyData as SYMMETRIC. The version stays at its default 0, as it does in
     * toProtoParameters. The variant is checked only after serialization, so an unknown variant
     * throws after that work is done.
     */
    public static KeyData toProtoKey(XAesGcmKey xAesGcmKey) throws GeneralSecurityException {
        MessageBuilder keyBuilder = XAesGcmKeyProto.newBuilder();
        byte[] keyBytes = ((ByteArrayWrapper) xAesGcmKey.keyBytes.value).toByteArray();
        // copyFrom takes the full range, offset 0 through keyBytes.length, so every key byte is
        // stored.
        LiteralByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
        keyBuilder.copyOnWrite();
        ((XAesGcmKeyProto) keyBuilder.instance).setKeyValue(keyValue);
        MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
        XAesGcmParameters parameters = xAesGcmKey.parameters;
        int saltSize = parameters.saltSizeBytes;
        paramsBuilder.copyOnWrite();
        ((XAesGcmParamsProto) paramsBuilder.instance).setSaltSize(saltSize);
        XAesGcmParamsProto params = (XAesGcmParamsProto) paramsBuilder.build();
        keyBuilder.copyOnWrite();
        ((XAesGcmKeyProto) keyBuilder.instance).setParams(params);
        LiteralByteString serialized = ((XAesGcmKeyProto) keyBuilder.build()).toByteString();
        KeyVariant keyVariant = KeyVariant.SYMMETRIC;
        OutputPrefixType variant = parameters.variant;
        OutputPrefixType outputPrefixType;
        if (variant == OutputPrefixType.VARIANT_TINK) {
            outputPrefixType = OutputPrefixType.TINK;
        } else if (variant == OutputPrefixType.VARIANT_NO_PREFIX) {
            outputPrefixType = OutputPrefixType.RAW;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
        }
        return KeyData.create("type.googleapis.com/google.crypto.tink.XAesGcmKey", serialized, keyVariant, outputPrefixType, xAesGcmKey.idRequirement);
    }

    /**
     * A TaskJobSupport job takes the node directly. Any other job gets it wrapped in a
     * FunctionAdapter that calls node.invoke(Throwable), with node.isOnCancelling() passed as the
     * first flag.
     */
    public static final CompletionHandle invokeOnCompletion(TaskJob job, boolean invokeImmediately, CompletionNode node) {
        if (job instanceof TaskJobSupport) {
            return ((TaskJobSupport) job).invokeOnCompletionInternal(invokeImmediately, node);
        }
        return job.invokeOnCompletion(node.isOnCancelling(), invokeImmediately, new FunctionAdapter(1, node, CompletionNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, (byte) 1));
    }
    void moved1(Throwable cause) {
        {
            Logger2.report(cause);
        }
    }

    /**
     * The TransformFuture listens to the source future on the given executor and is returned
     * before the source completes.
     */
    public static TransformFuture transform(FutureHolder future, FutureFunction function, Executor executor) {
        TransformFuture transformFuture = new TransformFuture(function, future);
        future.addListener(transformFuture, executor);
        return transformFuture;
    }

    // Writes the value as a base-128 varint, zig-zag encoded when requested.
    public static void writeVarint(long value, dramerex.sa output, boolean zigZag) throws IOException {
        long[] constants = new long[9];
        constants[0] = 1820432110;
        constants[1] = 151129261;
        constants[2] = 1791351105;
        constants[3] = 1192924604;
        constants[4] = 1591531856;
        constants[5] = 3003098259L;
        constants[6] = 80869451;
        constants[7] = 1708403454;
        constants[8] = 615419962;
        // Mask and shift are computed from obfuscated constants.
        long first = constants[0];
        long mask = (~first & constants[1] | constants[2]) + (first & constants[3] | constants[4]) - constants[5] + constants[6] ^ constants[7] % constants[8];
        int shift = ViewDragCallback.combineOffsets(710910072, 1156076294, -1625799499, 846667123) ^ 0x2a6cc24;
        if (zigZag) {
            // Zig-zag maps signed values onto unsigned ones so small negatives stay short: -1
            // becomes 1, 1 becomes 2 and -2 becomes 3. For -1, (-1 << 1) is -2, and -2 ^ (-1 >>
            // 63) is -2 ^ -1, which is 1.
            value = (value << 1) ^ (value >> 63);
        }
        int count = 1;
        while (true) {
            long low = value & mask;
            // The unsigned shift moves zeros into the high bits. A negative value written without
            // zig-zag therefore still reaches 0 after ten groups, where a signed shift would fill
            // with ones and never end.
            value >>>= 7;
            boolean more = !(value == 0L && count >= 0);
            int current = (int) low;
            // Every byte except the last carries the 0x80 continuation bit; the last byte is
            // written without it.
            if (more) {
                current = (current | 0x80) << shift >> shift;
            }
            ((ByteArrayOutputStream) output.a).write((byte) current);
            if (!more) {
                return;
            }
            count++;
        }
    }

    public static boolean isOtherThread(TraceNode traceNode) {
        return traceNode.ownerThread != Thread.currentThread();
    }
    void moved2(int index, int size) {
        Checks.fail(Objects2.badPositionIndex(index, "index", size));
    }

    /**
     * On the owner thread the method recurses to the root first, so sections open outermost first.
     * For a root and one child, the calls are the root's label, the root's name, then the child's
     * name. The root, or a node seen from another thread, opens both its label and its name.
     */
    public static void beginSectionRecursive(TraceNode traceNode) {
        if (!isOtherThread(traceNode) && traceNode.parent != null) {
            beginSectionRecursive(traceNode.parent);
            beginSectionNamed(traceNode);
        } else {
            Trace.beginSection(traceNode.label);
            beginSectionNamed(traceNode);
        }
    }
    public static void beginSectionNamed(TraceNode traceNode) {
        String str = traceNode.traceName;
        AtomicReference atomicReference = TraceContext.current;
        // android.os.Trace rejects section names longer than 127 characters, so longer names are
        // cut to their first 127.
        if (str.length() > 127) {
            str = str.substring(0, 127);
        }
        Trace.beginSection(str);
    }

    /**
     * Mirrors beginSectionRecursive so the begin and end calls balance. Each node on the way up
     * ends one section, and the root or other-thread node ends two, for its label and its name.
     * For a root and one child this gives 3 ends against 3 begins.
     */
    public static void endSectionRecursive(TraceNode traceNode) {
        if (!isOtherThread(traceNode) && traceNode.parent != null) {
            Trace.endSection();
            endSectionRecursive(traceNode.parent);
            return;
        }
        Trace.endSection();
        Trace.endSection();
    }

    {
    }

    /**
     * Maps an outcome to a code from 1 to 7. u21 gives 1 and v21 gives 3. n21 gives 5 when its
     * cause is a CancellationException, otherwise 6. p21 gives 4 when K() is 7 and 2 when K() is
     * 3. Everything else gives 7, including a p21 with any other K().
     */
    public static int classifyFailure(TaskOutcome taskOutcome) {
        taskOutcome.getClass();
        if (taskOutcome instanceof dramerex.u21) {
            return 1;
        }
        if (taskOutcome instanceof dramerex.v21) {
            return 3;
        }
        if (taskOutcome instanceof dramerex.n21) {
            return ((dramerex.n21) taskOutcome).c instanceof CancellationException ? 5 : 6;
        }
        if (taskOutcome instanceof dramerex.p21) {
            int code = ((dramerex.p21) taskOutcome).c.K();
            if (code == 7) {
                return 4;
            }
            if (code == 3) {
                return 2;
            }
        }
        return 7;
    }

    public static dramerex.cf4 fromLong(long value) {
        return dramerex.cf4.a(new dramerex.me4(value));
    }

    public static final boolean isClosed(Object obj) {
        // Compares by identity with the shared CLOSED object, not by equals.
        return obj == BaseUtils.CLOSED;
    }
    void moved3() {
        {
        }
    }

    /**
     * A context with no job counts as active. Only a job that is present but no longer active
     * throws its cancellation exception.
     */
    public static final void ensureActive(TaskContext context) {
        TaskJob job = (TaskJob) context.get(SessionCodec.typeSeven);
        if (!(job == null || job.isActive())) {
            throw job.getCancellationException();
        }
    }

    /**
     * Compare-and-set done under the AsyncState's monitor, and casValue and casWaiter lock the
     * same monitor, so the three updates never interleave. The field changes only if it still
     * holds the expected reference, compared by identity. false means the field held something
     * else.
     */
    public boolean casFirst(AsyncState asyncState, ListenerNode expected, ListenerNode update) {
        synchronized (asyncState) {
            if (asyncState.listeners != expected) {
                return false;
            }
            asyncState.listeners = update;
            return true;
        }
    }

    public boolean casValue(AsyncState asyncState, Object expected, Object update) {
        synchronized (asyncState) {
            if (asyncState.value != expected) {
                return false;
            }
            asyncState.value = update;
            return true;
        }
    }

    public boolean casWaiter(AsyncState asyncState, WaiterNode expected, WaiterNode update) {
        synchronized (asyncState) {
            if (asyncState.waiters != expected) {
                return false;
            }
            asyncState.waiters = update;
            return true;
        }
    }

    /**
     * A plain write with no lock, unlike the cas methods.
     */
    public void lazySetNext(WaiterNode waiterNode, WaiterNode next) {
        waiterNode.next = next;
    }

    public void lazySetThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
    /**
     * Completer and handle are linked before the resolver sees the completer. The tag defaults to
     * the resolver's class and is replaced only by a non-null tag that attachCompleter returns. If
     * attachCompleter throws, the handle fails with that exception instead of the exception
     * reaching the caller.
     */
    public static CompletableHandle startAsync(Resolver resolver) {
        FutureCompleter futureCompleter = new FutureCompleter();
        futureCompleter.cancellationFuture = new PendingFuture();
        CompletableHandle completableHandle = new CompletableHandle(futureCompleter);
        futureCompleter.future = completableHandle;
        futureCompleter.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(futureCompleter);
            if (tag != null) {
                futureCompleter.tag = tag;
            }
        } catch (Exception e) {
            completableHandle.setException(e);
        }
        return completableHandle;
    }

    /**
     * A CoroutineDispatchException is first unwrapped to its cause, and the error then goes to the
     * context's handler when one is present. If that handler throws, a new RuntimeException takes
     * the handler's error as its cause and the original error as suppressed, unless both are the
     * same object. The result goes to the default uncaught path. With no handler, the error goes
     * to that path directly.
     */
    public static final void handleCoroutineException(Throwable e, TaskContext coroutineContext) {
        if (e instanceof CoroutineDispatchException) {
            e = ((CoroutineDispatchException) e).cause;
        }
        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) coroutineContext.get(PreferencesSerializer.TAG_4);
            if (handler != null) {
                handler.handleException(e, coroutineContext);
                return;
            }
        } catch (Throwable handlerError) {
            if (e != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                NavigationUtils.addSuppressed(runtimeException, e);
                e = runtimeException;
            }
            DefaultHandlers.handleUncaught(e, coroutineContext);
            return;
        }
        DefaultHandlers.handleUncaught(e, coroutineContext);
    }

    public static FutureTaskBase ofNullable(Object obj) {
        // A null value always gives the shared NULL_INSTANCE instead of a new wrapper.
        return obj == null ? FutureTaskBase.NULL_INSTANCE : new FutureTaskBase(obj, (byte) 0);
    }

    public static final TaskJob currentJob(TaskContext context) {
        TaskJob job = (TaskJob) context.get(SessionCodec.typeSeven);
        if (job != null) {
            return job;
        }
        // With no job in the context, ContextErrors.fail is called with the context and this
        // message.
        ContextErrors.fail(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    public static final SegmentNode asSegment(Object obj) {
        // The CLOSED object is rejected through IllegalStates.raise. Any other object is cast, so
        // an object that is not a SegmentNode throws ClassCastException.
        if (obj != BaseUtils.CLOSED) {
            return (SegmentNode) obj;
        }
        IllegalStates.raise("Does not contain segment");
        return null;
    }
}
