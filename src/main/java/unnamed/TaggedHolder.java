/*
 * Holds two untyped slots, primary and secondary, plus a fixed kind byte, and plays many unrelated
 * roles depending on which constructor filled the slots. Each method casts the slots to the types
 * it expects, so it only works on an instance built for that role; a mismatched instance fails
 * with ClassCastException. Roles include a cross-process file lock, registries of primitive
 * constructors and wrappers, a lock-guarded map of run tokens, a handler and listener pair for
 * posting events, a timestamp seeker over a byte window, a JSON response converter, location and
 * ad callbacks, and progress-bar drawable wrapping. onSuccess, onFailure, collect and toString
 * branch on kind. Some roles need a call order: acquireFileLock before releaseLock,
 * searchForTimestamp before onSeekFinished, and onNext before onComplete.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.location.Location;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.WidgetUpdater;

import okhttp3.ResponseBody;

public class TaggedHolder implements CompletionCallback, FlowSource, ValueSupplier, TimestampSeeker, ServiceCallbacks, UpdateListener, MediationLoadCallback, RequestResolver, ResponseConverter, StreamObserver {
    /**
     * applyDrawables reads these by index, so their order matters: index 0 yields the
     * indeterminate drawable and index 1 the progress drawable.
     */
    public static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Set once by every constructor and never changed; onSuccess, onFailure, collect and toString
     * pick their behaviour from it.
     */
    public final byte kind;
    /**
     * Untyped slot whose meaning depends on the constructor used; for the map-based roles it is
     * the monitor that hasEntry, removeEntry, removeByKey and getOrCreate synchronize on.
     */
    public Object primary;
    /**
     * Second untyped slot; resolve and wrapDrawable overwrite it after construction, while the
     * other methods only read it.
     */
    public Object secondary;

    /**
     * Tag 28 builds the two empty registry maps that registerConstructor and
     * registerPrimitiveWrapper use, and tag 29 leaves both slots null. Any other tag builds the
     * lock-object-plus-LinkedHashMap layout used by hasEntry, removeEntry, removeByKey and
     * getOrCreate.
     */
    public TaggedHolder(byte tagId) {
        this.kind = tagId;
        switch (tagId) {
            case 28:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
            case 29:
                return;
            default:
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                return;
        }
    }

    /**
     * Only secondary is set, so primary stays null for holders built this way.
     */
    public TaggedHolder(byte tagId, Object secondaryValue, boolean flag) {
        this.kind = tagId;
        this.secondary = secondaryValue;
    }

    public TaggedHolder(ElementSource source, int[] values) {
        this.kind = 26;
        this.primary = ElementLists.copyOf(source);
        this.secondary = values;
    }

    public TaggedHolder(Object primaryValue, byte tagId) {
        this.kind = tagId;
        this.primary = primaryValue;
    }

    /**
     * The argument order is secondary first and then primary, which is the reverse of the next two
     * constructors.
     */
    public TaggedHolder(Object secondaryValue, Object primaryValue, byte tagId) {
        this.kind = tagId;
        this.secondary = secondaryValue;
        this.primary = primaryValue;
    }

    /**
     * acquireFileLock uses this form with the channel first and the lock second, which releaseLock
     * relies on when it casts primary to FileChannel and secondary to FileLock.
     */
    public TaggedHolder(Object primaryValue, Object secondaryValue, byte tagId, boolean flag) {
        this.kind = tagId;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    public TaggedHolder(Object ignored, Object primaryValue, Object secondaryValue, byte tagId) {
        this.kind = tagId;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Kind 12: postResult and postLocked read primary as the Handler and post nothing when it is
     * null.
     */
    public TaggedHolder(Handler handler, RendererEventListener listener) {
        this.kind = 12;
        // a listener needs a handler to post to; without a listener the handler is dropped
        if (listener != null) {
            // A non-null listener with a null handler throws NullPointerException here, so that
            // pairing is rejected at construction.
            handler.getClass();
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    /**
     * findTags later runs its query against the database held in primary.
     */
    public TaggedHolder(WorkDatabase_Impl database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new InsertionAdapter(database, (byte) 6);
        new SharedStatement(database, (byte) 16);
    }

    /**
     * The HashMap copy constructor gives this registry its own maps, so later registrations do not
     * change the builder's maps.
     */
    public TaggedHolder(RegistryBuilder builder) {
        this.kind = 28;
        this.primary = new HashMap(builder.constructors);
        this.secondary = new HashMap(builder.wrappers);
    }

    public TaggedHolder(SourceTable table) {
        this.kind = 14;
        this.secondary = table;
        this.primary = new HashMap();
    }

    /**
     * searchForTimestamp later uses primary to adjust clock values and secondary as its reusable
     * scan buffer; onSeekFinished empties that buffer.
     */
    public TaggedHolder(TimeAdjuster timeAdjuster) {
        this.kind = 13;
        this.primary = timeAdjuster;
        this.secondary = new ByteScanner();
    }

    /**
     * The observer is handed this holder, and the set in primary is assigned only after the
     * observer has been registered.
     */
    public TaggedHolder(ObservableOwner owner, CallbackAdapter callback) {
        this.kind = 23;
        this.secondary = callback;
        owner.addObserver(new HolderObserver(this, (byte) 0));
        this.primary = new HashSet();
    }

    /**
     * Creates or opens the lock file in the app's files directory and blocks in FileChannel.lock
     * until it gets an exclusive lock, which also excludes other processes. On success the caller
     * owns the returned holder and must call releaseLock. On an IOException, Error or overlapping
     * lock it logs, releases what it already obtained and returns null, so callers must handle a
     * null result.
     */
    public static TaggedHolder acquireFileLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new TaggedHolder(channel, lock, (byte) 4, false);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Cleanup runs in reverse order of acquisition, lock first and then channel, and
            // swallows secondary failures so that null is still returned.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e2) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e3) {
                }
            }
            return null;
        }
    }

    private void handleError(Throwable error) {
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable, including checked ones such
     * as GeneralSecurityException, propagates without a throws clause. The method never returns
     * normally; its return type only lets callers write throw rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable value) throws T {
        throw (T) value;
    }

    /**
     * Holds this holder's monitor for the whole call and records provider in secondary, where
     * currentProvider reads it. If a provider is given and the source already has a cached result,
     * it returns an immediate future for that result passed through the provider's transformer.
     * Otherwise it delegates to the executor in primary. A null provider, as passed by
     * resolveDefault, clears the stored provider.
     */
    public final ChainedFuture resolve(SourceNode source, RequestOptions options, ResultProvider provider) {
        synchronized (this) {
            this.secondary = provider;
            if (provider != null) {
                CachedResult cached = (CachedResult) source.cached;
                if (cached != null) {
                    ResultTransformer transformer = provider.transformer();
                    return transformer.finish(transformer.attach(FutureOps.immediate(cached)));
                }
            }
            return ((RequestExecutor) this.primary).execute(source, options, provider);
        }
    }

    /**
     * The wrapper map in secondary is keyed by input class. Registering again under an existing
     * class is accepted only when the old and new entries are equal in both directions, and then
     * the map is left unchanged. A non-equal entry throws GeneralSecurityException, which escapes
     * undeclared through rethrow.
     */
    public final void registerPrimitiveWrapper(PrimitiveWrapperEntry primWrapper) {
        try {
            HashMap map = (HashMap) this.secondary;
            Class inputClass = primWrapper.inputClass();
            if (map.containsKey(inputClass)) {
                PrimitiveWrapperEntry existing = (PrimitiveWrapperEntry) map.get(inputClass);
                if (!existing.equals(primWrapper) || !primWrapper.equals(existing)) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type".concat(inputClass.toString()));
                }
            } else {
                map.put(inputClass, primWrapper);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns a one-element immutable set that pairs the listener with the shared default
     * executor.
     */
    public Set singletonBinding(BoundListener listener) {
        TaskExecutor executorService = AdExecutors.defaultExecutor;
        return Collections.singleton(new ListenerBinding(listener, executorService));
    }

    /**
     * Same result as singletonBinding: a one-element set holding the listener bound to the default
     * executor.
     */
    public Set singletonBindings(BoundListener listener) {
        TaskExecutor executorService = AdExecutors.defaultExecutor;
        return Collections.singleton(new ListenerBinding(listener, executorService));
    }

    /**
     * When the constructor dropped the handler because no listener was given, the event is
     * silently discarded.
     */
    public final void postResult(PlaybackEvent result) {
        Handler resultCallbackHandler = (Handler) this.primary;
        if (resultCallbackHandler != null) {
            resultCallbackHandler.post(new EventDispatchTask(this, result, (byte) 12));
        }
    }

    public final void postLocked(DecoderStats stats) {
        synchronized (stats) {
        }
        // The dispatch task runs later on the handler's thread, not on the caller's thread.
        Handler resultCallbackHandler = (Handler) this.primary;
        if (resultCallbackHandler != null) {
            resultCallbackHandler.post(new StatsDispatchTask(this, stats, (byte) 12));
        }
    }

    /**
     * Registers location updates for the PendingIntent in primary with the request in secondary.
     * When the client advertises the location_updates_with_callback feature at version 1 or
     * higher, it sends transaction 88 carrying a registration, the request and a status callback
     * binder. Otherwise, including when the feature list is null, it falls back to transaction 59
     * with a single update-data parcel. Both paths report completion through taskCompletion.
     */
    @Override
    public final void accept(Object client, Object completion) {
        TaskCompletion taskCompletion = (TaskCompletion) completion;
        ServiceClient locationClient = (LocationClient) client;
        PendingIntent pendingIntent = (PendingIntent) this.primary;
        LocationRequest locationRequest = (LocationRequest) this.secondary;
        ApiFeature[] features = locationClient.availableFeatures();
        if (features != null) {
            ApiFeature callbackFeature = null;
            // A linear search that stops at the first feature with that name; a later duplicate is
            // never looked at.
            for (ApiFeature feature : features) {
                if ("location_updates_with_callback".equals(feature.name)) {
                    callbackFeature = feature;
                    break;
                }
            }
            if (callbackFeature != null && callbackFeature.version() >= 1L) {
                BinderProxy service = (LocationServiceProxy) locationClient.service();
                UpdateRegistration registration = new UpdateRegistration(3, null, null, pendingIntent, null);
                StatusCallbackStub statusCallback = new StatusCallbackStub(null, taskCompletion);
                Parcel parcel = service.obtainParcel();
                ParcelHelper.writeParcelable(parcel, registration);
                ParcelHelper.writeParcelable(parcel, locationRequest);
                parcel.writeStrongBinder(statusCallback);
                service.transact(parcel, 88);
                return;
            }
        }
        BinderProxy service2 = (LocationServiceProxy) locationClient.service();
        InternalLocationRequest request = new InternalLocationRequest(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
        ResultCallbackStub resultCallback = new ResultCallbackStub(null, taskCompletion);
        int hashCode = pendingIntent.hashCode();
        // The 14 extra chars are the length of "PendingIntent@"; for hashCode 12345 the capacity
        // is 5 + 14 = 19 and the tag is "PendingIntent@12345". A negative hash counts its minus
        // sign in the length.
        int capacity = String.valueOf(hashCode).length() + 14;
        String tag = TextJoin.concat(new StringBuilder(capacity), "PendingIntent@", hashCode);
        UpdateRequestData updateData = new UpdateRequestData(1, request, null, null, pendingIntent, resultCallback, tag);
        Parcel parcel2 = service2.obtainParcel();
        ParcelHelper.writeParcelable(parcel2, updateData);
        service2.transact(parcel2, 59);
    }

    @Override
    public final SeekResult searchForTimestamp(SeekInput input, long targetTime) {
        long position = input.position;
        // The window is clamped to the bytes that remain; if only 5000 bytes remain after
        // position, only 5000 are peeked.
        int bytesToSearch = (int) Math.min(20000L, input.length - position);
        ByteScanner timestampSearchBytes = (ByteScanner) this.secondary;
        timestampSearchBytes.reset(bytesToSearch);
        input.peekFully(timestampSearchBytes.data, 0, bytesToSearch, false);
        // The value -9223372036854775807 serves throughout as the "no time seen yet" marker; the
        // two -1 values mean no position recorded yet.
        int endOfLastPacket = -1;
        long lastScrTime = -9223372036854775807L;
        int lastScrPosition = -1;
        // At least 4 bytes are needed to read a start code, so any trailing 1 to 3 bytes are never
        // examined.
        while (timestampSearchBytes.bytesLeft() >= 4) {
            // On no match the scan advances a single byte, which finds codes at any alignment.
            if (ByteReads.peekInt(timestampSearchBytes.data, timestampSearchBytes.position) != 442) {
                timestampSearchBytes.skipBytes(1);
                continue;
            }
            timestampSearchBytes.skipBytes(4);
            long scrValue = ScrReader.readScr(timestampSearchBytes);
            // When readScr yields the no-time marker, this clock reference is ignored and the scan
            // goes on to skip the pack.
            if (scrValue != -9223372036854775807L) {
                long time = ((TimeAdjuster) this.primary).adjust(scrValue);
                if (time > targetTime) {
                    // If the very first usable reference is already past the target, the result
                    // carries that time and the window start with type -1. Otherwise it points at
                    // the previous reference's offset with type 0.
                    if (lastScrTime == -9223372036854775807L) {
                        return new SeekResult(time, position, -1);
                    }
                    return new SeekResult(-9223372036854775807L, position + lastScrPosition, 0);
                }
                // This records the offset just after the reference that was read, so a later
                // overshoot can point back to it.
                lastScrPosition = timestampSearchBytes.position;
                // Accepts a reference that lies within 100000 of the target; with targetTime
                // 500000, time 450000 gives 550000 > 500000 and returns immediately.
                if (time + 100000L > targetTime) {
                    return new SeekResult(-9223372036854775807L, position + lastScrPosition, 0);
                }
                lastScrTime = time;
            }
            // Setting the position to this limit leaves no bytes, which ends the outer loop on the
            // next check.
            int bytesAvailable = timestampSearchBytes.limit;
            // skip to the end of the current pack
            skipPack:
            {
                // Ten bytes are needed: nine are skipped and one more is read for the stuffing
                // count.
                if (timestampSearchBytes.bytesLeft() < 10) {
                    timestampSearchBytes.setPosition(bytesAvailable);
                } else {
                    timestampSearchBytes.skipBytes(9);
                    // Only the low three bits count, so between 0 and 7 bytes are skipped; a byte
                    // of 250 gives 250 & 7 = 2.
                    int padSize = timestampSearchBytes.readUnsignedByte() & 7;
                    if (timestampSearchBytes.bytesLeft() < padSize) {
                        timestampSearchBytes.setPosition(bytesAvailable);
                    } else {
                        timestampSearchBytes.skipBytes(padSize);
                        if (timestampSearchBytes.bytesLeft() >= 4) {
                            // A block starting with code 443 is skipped whole, using the 2-byte
                            // length that follows its code; a length running past the window jumps
                            // to the end.
                            if (ByteReads.peekInt(timestampSearchBytes.data, timestampSearchBytes.position) == 443) {
                                timestampSearchBytes.skipBytes(4);
                                int headerLength = timestampSearchBytes.readUnsignedShort();
                                if (timestampSearchBytes.bytesLeft() < headerLength) {
                                    timestampSearchBytes.setPosition(bytesAvailable);
                                    break skipPack;
                                }
                                timestampSearchBytes.skipBytes(headerLength);
                            }
                            while (timestampSearchBytes.bytesLeft() >= 4) {
                                int nextStartCode = ByteReads.peekInt(timestampSearchBytes.data, timestampSearchBytes.position);
                                // Stops at the next 442 or 441 code, or at any word whose top 24
                                // bits are not 1, so only further packets inside this pack are
                                // skipped.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                timestampSearchBytes.skipBytes(4);
                                if (timestampSearchBytes.bytesLeft() < 2) {
                                    timestampSearchBytes.setPosition(bytesAvailable);
                                    break;
                                }
                                int packetLength = timestampSearchBytes.readUnsignedShort();
                                // The jump is clamped to the window; from position 100 with length
                                // 300 and limit 250, the position becomes 250.
                                timestampSearchBytes.setPosition(Math.min(timestampSearchBytes.limit, timestampSearchBytes.position + packetLength));
                            }
                        } else {
                            timestampSearchBytes.setPosition(bytesAvailable);
                        }
                    }
                }
            }
            // Marks where the last fully skipped pack ended, which the final fallback result
            // points to.
            endOfLastPacket = timestampSearchBytes.position;
        }
        // The window ran out without reaching the target: the last reference time and the end of
        // its pack come back with type -2. If no reference was found at all, NO_RESULT is
        // returned.
        if (lastScrTime != -9223372036854775807L) {
            return new SeekResult(lastScrTime, position + endOfLastPacket, -2);
        }
        return SeekResult.NO_RESULT;
    }

    @Override
    public final SuppliedValue supply() {
        return (SuppliedValue) this.secondary;
    }

    @Override
    public final void onSeekFinished() {
        byte[] emptyBytes = MediaUtil.EMPTY_BYTES;
        ((ByteScanner) this.secondary).resetData(emptyBytes, 0);
    }

    @Override
    public final Object onLoaded(Object loaded) {
        AdLoadCallback loadCallback = (AdLoadCallback) this.primary;
        LoadedAd loadedAd = (LoadedAd) loaded;
        try {
            ((AdapterBinding) this.secondary).loadedAd = loadedAd;
            loadCallback.onAdLoaded();
        } catch (RemoteException remoteException) {
            AdsLog.logErrorWithThrowable("", remoteException);
        }
        return new AdLoadResult(loadCallback);
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 20:
                List list = ((LoadResult) result).futures;
                ResultSink sink = (ResultSink) this.primary;
                LoadCoordinator coordinator = (LoadCoordinator) this.secondary;
                TaskExecutor callbackExecutor = coordinator.executor;
                if (list != null && !list.isEmpty()) {
                    ChainedFuture futureResult = DoneFuture.EMPTY;
                    for (ChainedFuture step : (List<ChainedFuture>) list) {
                        futureResult = FutureOps.transformAsync(FutureOps.catchingAsync(futureResult, Throwable.class, new Recover(sink, (byte) 3), callbackExecutor),
                                new ChainStep(coordinator, sink, step, (byte) 1), callbackExecutor);
                    }
                    CallbackAdapter completion = new CallbackAdapter(coordinator, sink, (byte) 16);
                    futureResult.addListener(new CallbackRunner(futureResult, completion, (byte) 0), callbackExecutor);
                } else {
                    callbackExecutor.execute(new EmptyLoadTask(sink, (byte) 0));
                }
                break;
            default:
                ((EventTarget) result).dispatch((String) this.primary, (EventPayload) this.secondary);
                break;
        }
    }

    @Override
    public final void onUpdate(UpdateEvent event) {
        CompassActivity.launchCount++;
        ((CompassActivity) this.secondary).invalidateOptionsMenu();
    }

    /**
     * Reads the map under the lock object in primary, the same lock used by removeEntry,
     * removeByKey and getOrCreate.
     */
    public final boolean hasEntry(GenerationalId key) {
        boolean valueExists;
        synchronized (this.primary) {
            valueExists = ((LinkedHashMap) this.secondary).containsKey(key);
        }
        return valueExists;
    }

    @Override
    public final Object convert(Object responseBodyParameter) {
        ResponseBody responseBody = (ResponseBody) responseBodyParameter;
        JsonReader reader = ((Gson) this.primary).newJsonReader(responseBody.charStream());
        try {
            Object result = ((TypeAdapter) this.secondary).read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            responseBody.close();
        }
    }

    @Override
    public final Object collect(Collector collector, Resumption continuation) {
        Object value;
        byte b = this.kind;
        value = VoidResult.INSTANCE;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        switch (b) {
            case 5:
                ValueRef ref = new ValueRef();
                Object collected = ((UpstreamFlow) this.primary).collect(new RefCollector(ref, collector, (StepFunction) this.secondary), continuation);
                if (collected == suspended) {
                    value = collected;
                }
                return value;
            default:
                Object collectedMapped = ((SourceNode) this.primary).collect(new MappingCollector(collector, (Transform) this.secondary), continuation);
                if (collectedMapped == suspended) {
                    value = collectedMapped;
                }
                return value;
        }
    }

    @Override
    public final void onConnectionSuspended(int errorCode) {
        StringBuilder errorMessage = new StringBuilder().append("onConnectionSuspended: ");
        errorMessage.append(errorCode);
        RuntimeException error = new RuntimeException(errorMessage.toString());
        ((ConnectionQueue) this.primary).fail(error);
    }

    @Override
    public final ChainedFuture resolveDefault(SourceNode source, RequestOptions options) {
        return resolve(source, options, null);
    }

    @Override
    public final void onConnected() {
        try {
            ((ConnectionQueue) this.primary).complete((RemoteService) ((RemoteServiceProxy) ((ClientHolder) this.secondary).client).service());
        } catch (DeadObjectException deadObjectInstance) {
            ((ConnectionQueue) this.primary).fail(deadObjectInstance);
        }
    }

    @Override
    public final Object currentProvider() {
        ResultProvider dataProvider;
        synchronized (this) {
            dataProvider = (ResultProvider) this.secondary;
        }
        return dataProvider;
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (this.kind) {
            case 20:
                ((ResultSink) this.primary).fail(error);
                LoadCoordinator coordinator = (LoadCoordinator) this.secondary;
                AdExecutors.callbackExecutor.execute(new CleanupTask(coordinator, (byte) 28));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        try {
            String adapterName = ((AdapterBinding) this.secondary).adapter.getClass().getCanonicalName();
            int code = error.code;
            String message = error.message;
            String domain = error.domain;
            // The constants are the lengths of the literal pieces: "failed to load mediation ad:
            // ErrorCode = " is 41 chars, ". ErrorMessage = " 17 and ". ErrorDomain = " 16. A null
            // message or domain counts as "null", 4 chars.
            StringBuilder sb = new StringBuilder(String.valueOf(adapterName).length() + 41 + String.valueOf(code).length() + 17 + String.valueOf(message).length() + 16 + String.valueOf(domain).length());
            sb.append(adapterName);
            sb.append("failed to load mediation ad: ErrorCode = ");
            sb.append(code);
            sb.append(". ErrorMessage = ");
            sb.append(message);
            sb.append(". ErrorDomain = ");
            sb.append(domain);
            AdsLog.logMessage(sb.toString());
            AdLoadCallback loadCallback = (AdLoadCallback) this.primary;
            loadCallback.reportError(error.toInternal());
            loadCallback.reportErrorMessage(code, message);
            loadCallback.reportErrorCode(code);
        } catch (RemoteException remoteException) {
            AdsLog.logErrorWithThrowable("", remoteException);
        }
    }

    @Override
    public final void initialize(boolean enabled, Context context, InitCallback callback) throws InitializationException {
        try {
            AdapterWrapper wrapper = (AdapterWrapper) ((AdapterHolder) this.primary).wrapper;
            wrapper.setEnabled(enabled);
            try {
                wrapper.delegate.initialize(new AdRequestWrapper(context));
            } catch (Throwable e) {
                throw new AdapterException(e);
            }
        } catch (AdapterException adapterException) {
            throw new InitializationException(adapterException.getCause());
        }
    }

    @Override
    public final void onComplete() {
        CompassActivity activity = (CompassActivity) this.secondary;
        Location location = (Location) this.primary;
        if (location != null) {
            if (!location.hasAltitude()) {
                Scope scope = Scopes.scopeOf(Dispatch.background);
                CoroutineLaunch.launch(scope, null, new LocationJob(activity, location, null, (byte) 2), 3);
            } else if (location.hasAltitude() && ErrorReporter2.same(location.getProvider(), "egm")) {
                CoroutineLaunch.launch(Scopes.scopeOf(Dispatch.background), null, new LocationJob(activity, location, null, (byte) 0), 3);
            }
        }
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onError(Throwable error) {
        // A null error throws NullPointerException here before any logging.
        error.getClass();
        Logger logger = ((CompassActivity) this.secondary).logger;
        if (logger == null) {
            ErrorReporter2.throwUninitialized("crashReporting");
            // throwUninitialized is expected to throw; throw null guarantees control never reaches
            // the log call with a null logger.
            throw null;
        }
        logger.log("Error while receiving location updates", error);
    }

    @Override
    public final void onNext(Object value) {
        Location location = (Location) value;
        location.getClass();
        CompassActivity compassActivity = (CompassActivity) this.secondary;
        Logger logger = compassActivity.logger;
        if (logger == null) {
            ErrorReporter2.throwUninitialized("crashReporting");
            throw null;
        }
        logger.log("Updated location received", null);
        CompassActivity.launchCount++;
        CompassActivity.publishGeomagneticField(location);
        this.primary = location;
        WidgetUpdater.updateWidgets(compassActivity, location, 4);
        CompassApplication.locationUpdates.onNext(location);
    }

    public final ArrayList findTags(String id) {
        // Returns the distinct tags of one work spec in cursor order. A null id binds SQL NULL,
        // and under SQL rules the equality never holds, so the list comes back empty.
        ArrayList tags;
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) this.primary;
        BoundQuery statement = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // The database checks its transaction state before the synchronous query runs.
        workDatabase.assertNotSuspendingTransaction();
        Cursor resultRow = workDatabase.query(statement);
        try {
            tags = new ArrayList(resultRow.getCount());
            while (resultRow.moveToNext()) {
                // Null tag columns are kept as null list entries rather than skipped.
                Object string = resultRow.isNull(0) ? null : resultRow.getString(0);
                tags.add(string);
            }
            return tags;
        } finally {
            resultRow.close();
            statement.release();
        }
    }

    public void applyDrawables(AttributeSet attrs, int defStyleAttr) {
        // Reads both drawables from the attributes and replaces them with wrapped versions on the
        // seek bar held in primary. An animated indeterminate drawable is rebuilt frame by frame
        // with outlined wrapping; the progress drawable is wrapped without an outline at top
        // level. The attribute holder is recycled at the end.
        AnimationDrawable animationDrawableCopy;
        AbsSeekBar progressBar = (AbsSeekBar) this.primary;
        Holder progress = Holder.obtain(progressBar.getContext(), attrs, ATTRS, defStyleAttr);
        Drawable indeterminateDrawable = progress.getDrawable(0);
        if (indeterminateDrawable != null) {
            if (indeterminateDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) indeterminateDrawable;
                int frameCount = animationDrawable.getNumberOfFrames();
                animationDrawableCopy = new AnimationDrawable();
                animationDrawableCopy.setOneShot(animationDrawable.isOneShot());
                for (int i = 0; i < frameCount; i++) {
                    Drawable frame = wrapDrawable(animationDrawable.getFrame(i), true);
                    // 10000 is the top of a Drawable's level range, so a ClipDrawable at this
                    // level shows the whole frame rather than a clipped part.
                    frame.setLevel(10000);
                    animationDrawableCopy.addFrame(frame, animationDrawable.getDuration(i));
                }
                animationDrawableCopy.setLevel(10000);
                indeterminateDrawable = animationDrawableCopy;
            }
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
        Drawable progressDrawable = progress.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(wrapDrawable(progressDrawable, false));
        }
        progress.recycle();
    }

    public final void destroyActionMode(CompatActionMode actionMode) {
        // The app callback is told first, and the UI is torn down afterwards: a pending popup show
        // is cancelled, any running fade is cancelled and a fade to transparent is started, and
        // the mode is cleared. Insets are requested again and the back callback is updated last,
        // after actionMode has been set to null.
        RequestData menuCreator = (RequestData) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) menuCreator.callback;
        ActionModeWrapper wrapper = menuCreator.wrap(actionMode);
        callback.onDestroyActionMode(wrapper);
        AppDelegate appDelegate = (AppDelegate) this.secondary;
        if (appDelegate.actionModePopup != null) {
            appDelegate.window.getDecorView().removeCallbacks(appDelegate.showActionModePopup);
        }
        if (appDelegate.actionModeView != null) {
            FadeAnimator oldAnim = appDelegate.fadeAnimator;
            if (oldAnim != null) {
                oldAnim.cancel();
            }
            FadeAnimator anim = ViewCompatTags.animate(appDelegate.actionModeView);
            anim.alpha(0.0f);
            appDelegate.fadeAnimator = anim;
            FadeOutListener listener = new FadeOutListener(this, (byte) 2);
            anim.setListener(listener);
        }
        appDelegate.actionMode = null;
        ViewGroup parent = appDelegate.subDecor;
        WeakHashMap views = ViewCompatTags.animators;
        ViewInsets.requestApplyInsets(parent);
        appDelegate.updateBackCallback();
    }

    public final boolean prepareActionMode(CompatActionMode actionMode, MenuModel menu) {
        // Insets are requested before the callback runs. Menu wrappers are cached per menu, so
        // repeated calls with the same menu hand the callback the same wrapper.
        ViewGroup parent = ((AppDelegate) this.secondary).subDecor;
        WeakHashMap views = ViewCompatTags.animators;
        ViewInsets.requestApplyInsets(parent);
        RequestData menuCreator = (RequestData) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) menuCreator.callback;
        ActionModeWrapper wrapper = menuCreator.wrap(actionMode);
        SimpleMap cachedMenus = (SimpleMap) menuCreator.menus;
        Menu compatMenu = (Menu) cachedMenus.get(menu);
        if (compatMenu == null) {
            compatMenu = new MenuWrapper((Context) menuCreator.context, menu);
            cachedMenus.put(menu, compatMenu);
        }
        return callback.onPrepareActionMode(wrapper, compatMenu);
    }

    public final void releaseLock() {
        // The lock is released before its channel is closed; an IOException is logged and
        // swallowed, so the call does not throw it.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 8:
                String arrayContent = "[ ";
                if (this.primary != null) {
                    for (int i = 0; i < 9; i++) {
                        arrayContent = String.valueOf(arrayContent) + ((Matrix3x3) this.primary).values[i] + " ";
                    }
                }
                return String.valueOf(arrayContent) + "] " + ((Matrix3x3) this.primary);
            case 11:
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    public final RunToken removeEntry(GenerationalId key) {
        // Returns the removed token, or null when the key was absent, under the shared lock.
        RunToken removeAndGet;
        synchronized (this.primary) {
            removeAndGet = (RunToken) ((LinkedHashMap) this.secondary).remove(key);
        }
        return removeAndGet;
    }

    public final List removeByKey(String key) {
        // A null key throws NullPointerException before the lock is taken.
        key.getClass();
        synchronized (this.primary) {
            Map entriesToKey = (LinkedHashMap) this.secondary;
            // Matches are collected into a separate map first, because removing from the map while
            // iterating its entry set would throw ConcurrentModificationException.
            Map filteredMap = new LinkedHashMap();
            for (Map.Entry entryToKey : (Set<Map.Entry>) entriesToKey.entrySet()) {
                if (ErrorReporter2.same(((GenerationalId) entryToKey.getKey()).workSpecId, key)) {
                    filteredMap.put(entryToKey.getKey(), entryToKey.getValue());
                }
            }
            for (Object objToRemove : filteredMap.keySet()) {
                ((LinkedHashMap) this.secondary).remove((GenerationalId) objToRemove);
            }
            // The removed tokens are returned in the map's insertion order; if none match, an
            // empty list comes back.
            List entriesBundled = CollectionUtils.toList(filteredMap.values());
            return entriesBundled;
        }
    }

    public final Drawable wrapDrawable(Drawable drawable, boolean outline) {
        // Layer drawables are rebuilt recursively, and only layers whose ids are progress or
        // secondaryProgress get outlined, clipped wrapping. Each new layer keeps the id, gravity,
        // size and insets of the original layer.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int count = layers.getNumberOfLayers();
            Drawable[] newLayers = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = layers.getId(i);
                newLayers[i] = wrapDrawable(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(newLayers);
            for (int i2 = 0; i2 < count; i2++) {
                newLayerDrawable.setId(i2, layers.getId(i2));
                newLayerDrawable.setLayerGravity(i2, layers.getLayerGravity(i2));
                newLayerDrawable.setLayerWidth(i2, layers.getLayerWidth(i2));
                newLayerDrawable.setLayerHeight(i2, layers.getLayerHeight(i2));
                newLayerDrawable.setLayerInsetLeft(i2, layers.getLayerInsetLeft(i2));
                newLayerDrawable.setLayerInsetRight(i2, layers.getLayerInsetRight(i2));
                newLayerDrawable.setLayerInsetTop(i2, layers.getLayerInsetTop(i2));
                newLayerDrawable.setLayerInsetBottom(i2, layers.getLayerInsetBottom(i2));
                newLayerDrawable.setLayerInsetStart(i2, layers.getLayerInsetStart(i2));
                newLayerDrawable.setLayerInsetEnd(i2, layers.getLayerInsetEnd(i2));
            }
            return newLayerDrawable;
        }
        // Only bitmap drawables are reshaped; any other drawable is returned unchanged.
        if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap tileBitmap = bitmapDrawable.getBitmap();
        // Only the first bitmap wrapped is remembered in secondary; later calls leave it alone.
        if (this.secondary == null) {
            this.secondary = tileBitmap;
        }
        // The eight values are x and y radii for the four corners, which gives every corner a
        // 5-pixel rounding.
        float[] outerR = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        RoundRectShape r = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        // The tile repeats horizontally and clamps vertically, and the original bitmap's color
        // filter is carried over.
        BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(bitmapShader);
        shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
        if (!outline) {
            return shapeDrawable;
        }
        // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the clip
        // grows from the left as the level rises.
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, 3, 1);
        return clipDrawable;
    }

    public final RunToken getOrCreate(GenerationalId key) {
        // Lookup and insert happen under one lock, so two calls with the same key get the same
        // token and only one is created.
        RunToken value;
        synchronized (this.primary) {
            Map cache = (LinkedHashMap) this.secondary;
            RunToken cached = (RunToken) cache.get(key);
            value = cached;
            if (value == null) {
                value = new RunToken(key);
                cache.put(key, value);
            }
        }
        return value;
    }

    public final void registerConstructor(PrimitiveConstructorEntry primConstructor) {
        // Entries are keyed by the pair of key class and primitive class. Re-registering under an
        // existing pair passes only when the new object equals the stored one and is the very same
        // instance; anything else throws GeneralSecurityException through rethrow. A null entry
        // goes to failNull instead.
        try {
            if (primConstructor != null) {
                ConstructorIndex typeKey = new ConstructorIndex(primConstructor.keyClass, primConstructor.primitiveClass);
                HashMap map = (HashMap) this.primary;
                if (map.containsKey(typeKey)) {
                    PrimitiveConstructorEntry existing = (PrimitiveConstructorEntry) map.get(typeKey);
                    if (!existing.equals(primConstructor) || primConstructor != existing) {
                        throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ".concat(typeKey.toString()));
                    }
                } else {
                    map.put(typeKey, primConstructor);
                }
                return;
            }
            ConstantSupplier.failNull("primitive constructor must be non-null");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
