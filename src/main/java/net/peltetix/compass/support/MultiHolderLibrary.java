/*
 * MultiHolder keeps two untyped slots, primary and secondary, plus a type byte. The constructors
 * fill the slots by type, and each method casts them back to what its type stores, so a method
 * called on a holder of another type fails with ClassCastException. The shared callbacks
 * onSuccess, onFailure, onError, get and toString branch on the type byte. The members fall into
 * groups over the same slots: keyset parsing, summary and primitive building for type 11;
 * parent-first lifecycle dispatch for type 10; a two-level bitmap cache for type 16; pooled
 * per-holder records for type 20; and operator lookup for type 22.
 */
package net.peltetix.compass.support;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

/**
 * Library internals moved out of MultiHolder as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class MultiHolderLibrary {

    // the constructors, nested in a class of their own name so that this file still parses
    static final class MultiHolder {
    /**
     * Codes 4, 8, 20, 21 and 22 each set their own pair. Every other code takes the calling
     * thread's Choreographer and Looper.
     */
    public MultiHolder(byte b) {
        // The type is stored before the switch, so every branch, the default included, keeps the
        // code it was given, and later switches on type see exactly that code.
        type = b;
        switch (b) {
            case 4:
                // This plain Object is the lock that addAll and copyValues use for the
                // insertion-ordered map in secondary.
                primary = new Object();
                // The map keeps cameras in the order addAll puts them, and copyValues returns them
                // in that order.
                secondary = new LinkedHashMap();
                return;
            case 8:
                // Starts from ByteOutput.defaults. Arrays.copyOf always gives a new array of
                // exactly 10 longs, padding with zeros or dropping the rest.
                MultiHolder defaults = ByteOutput.defaults;
                // ByteOutput.defaults must itself hold a DataStore in primary and a long array in
                // secondary, or these casts throw before this holder exists.
                primary = new DataStore((DataStore) defaults.primary);
                secondary = Arrays.copyOf((long[]) defaults.secondary, 10);
                return;
            case 20:
                // Type 20: primary maps each holder to its pooled record, which setCallback,
                // takeCallbacks, clearFlag and removeHolder use; secondary is the long-keyed array
                // whose slots removeHolder marks deleted.
                primary = new IndexedMap(0);
                secondary = new LongArrayMap();
                return;
            case 21:
                // Both maps are weak-keyed and wrapped for locking; notifyStatus copies them under
                // that lock.
                primary = Collections.synchronizedMap(new WeakHashMap());
                // Weak keys let an entry drop out once nothing else refers to its key, so
                // notifyStatus only reaches keys still in use at the time of the copy.
                secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            // Type 22: the id table in primary starts empty, and the group built with 6 catches
            // names that have no entry. Each group is filled before registerOperators runs,
            // because only operators present at that call get keys.
            case 22:
                // Filled by registerOperators, with operator ids as decimal strings for keys and
                // their groups as values.
                primary = new HashMap();
                // The fallback group is made first, so evaluate has a group for any Signal name
                // that no operator registers, even before the first group below is registered.
                secondary = new OperatorGroup((byte) 6);
                OperatorGroup operatorGroup = new OperatorGroup((byte) 0);
                operatorGroup.operators.add(Operator.BITWISE_AND);
                operatorGroup.operators.add(Operator.BITWISE_LEFT_SHIFT);
                operatorGroup.operators.add(Operator.BITWISE_NOT);
                operatorGroup.operators.add(Operator.BITWISE_OR);
                operatorGroup.operators.add(Operator.BITWISE_RIGHT_SHIFT);
                operatorGroup.operators.add(Operator.BITWISE_UNSIGNED_RIGHT_SHIFT);
                operatorGroup.operators.add(Operator.BITWISE_XOR);
                registerOperators(operatorGroup);
                OperatorGroup operatorGroup2 = new OperatorGroup((byte) 1);
                operatorGroup2.operators.add(Operator.EQUALS);
                operatorGroup2.operators.add(Operator.GREATER_THAN);
                operatorGroup2.operators.add(Operator.GREATER_THAN_EQUALS);
                operatorGroup2.operators.add(Operator.IDENTITY_EQUALS);
                operatorGroup2.operators.add(Operator.IDENTITY_NOT_EQUALS);
                operatorGroup2.operators.add(Operator.LESS_THAN);
                operatorGroup2.operators.add(Operator.LESS_THAN_EQUALS);
                operatorGroup2.operators.add(Operator.NOT_EQUALS);
                registerOperators(operatorGroup2);
                OperatorGroup operatorGroup3 = new OperatorGroup((byte) 2);
                operatorGroup3.operators.add(Operator.APPLY);
                operatorGroup3.operators.add(Operator.BLOCK);
                operatorGroup3.operators.add(Operator.BREAK);
                operatorGroup3.operators.add(Operator.CASE);
                operatorGroup3.operators.add(Operator.DEFAULT);
                operatorGroup3.operators.add(Operator.CONTINUE);
                operatorGroup3.operators.add(Operator.DEFINE_FUNCTION);
                operatorGroup3.operators.add(Operator.FN);
                operatorGroup3.operators.add(Operator.IF);
                operatorGroup3.operators.add(Operator.QUOTE);
                operatorGroup3.operators.add(Operator.RETURN);
                operatorGroup3.operators.add(Operator.SWITCH);
                operatorGroup3.operators.add(Operator.TERNARY);
                registerOperators(operatorGroup3);
                OperatorGroup operatorGroup4 = new OperatorGroup((byte) 3);
                operatorGroup4.operators.add(Operator.AND);
                operatorGroup4.operators.add(Operator.NOT);
                operatorGroup4.operators.add(Operator.OR);
                registerOperators(operatorGroup4);
                OperatorGroup operatorGroup5 = new OperatorGroup((byte) 4);
                operatorGroup5.operators.add(Operator.FOR_IN);
                operatorGroup5.operators.add(Operator.FOR_IN_CONST);
                operatorGroup5.operators.add(Operator.FOR_IN_LET);
                operatorGroup5.operators.add(Operator.FOR_LET);
                operatorGroup5.operators.add(Operator.FOR_OF);
                operatorGroup5.operators.add(Operator.FOR_OF_CONST);
                operatorGroup5.operators.add(Operator.FOR_OF_LET);
                operatorGroup5.operators.add(Operator.WHILE);
                registerOperators(operatorGroup5);
                OperatorGroup operatorGroup6 = new OperatorGroup((byte) 5);
                operatorGroup6.operators.add(Operator.ADD);
                operatorGroup6.operators.add(Operator.DIVIDE);
                operatorGroup6.operators.add(Operator.MODULUS);
                operatorGroup6.operators.add(Operator.MULTIPLY);
                operatorGroup6.operators.add(Operator.NEGATE);
                operatorGroup6.operators.add(Operator.POST_DECREMENT);
                operatorGroup6.operators.add(Operator.POST_INCREMENT);
                operatorGroup6.operators.add(Operator.PRE_DECREMENT);
                operatorGroup6.operators.add(Operator.PRE_INCREMENT);
                operatorGroup6.operators.add(Operator.SUBTRACT);
                registerOperators(operatorGroup6);
                OperatorGroup operatorGroup7 = new OperatorGroup((byte) 7);
                operatorGroup7.operators.add(Operator.ASSIGN);
                operatorGroup7.operators.add(Operator.CONST);
                operatorGroup7.operators.add(Operator.CREATE_ARRAY);
                operatorGroup7.operators.add(Operator.CREATE_OBJECT);
                operatorGroup7.operators.add(Operator.EXPRESSION_LIST);
                operatorGroup7.operators.add(Operator.GET);
                operatorGroup7.operators.add(Operator.GET_INDEX);
                operatorGroup7.operators.add(Operator.GET_PROPERTY);
                operatorGroup7.operators.add(Operator.NULL);
                operatorGroup7.operators.add(Operator.SET_PROPERTY);
                operatorGroup7.operators.add(Operator.TYPEOF);
                operatorGroup7.operators.add(Operator.UNDEFINED);
                operatorGroup7.operators.add(Operator.VAR);
                // The last group registered is code 7; code 6 is never registered and belongs only
                // to the fallback in secondary.
                registerOperators(operatorGroup7);
                return;
            // Choreographer.getInstance needs a Looper on the current thread, so this variant must
            // be built on a Looper thread.
            default:
                primary = Choreographer.getInstance();
                secondary = Looper.myLooper();
                return;
        }
    }

    /**
    /**
     * Type 3: one CameraInfoEntry per id in the set's order, all sharing one CoordinateFormat. obj
     * is reused when it already is a CameraServiceWrapper; otherwise one is made on the main
     * handler.
     */
    public MultiHolder(Context context, Object obj, LinkedHashSet linkedHashSet) throws CameraUnavailableError {
        byte b = 3;
        this.type = b;
        CoordinateFormat coordinateFormat = new CoordinateFormat((byte) 5);
        this.primary = new HashMap();
        this.secondary = coordinateFormat;
        CameraServiceWrapper cameraService = obj instanceof CameraServiceWrapper ? (CameraServiceWrapper) obj : CameraServiceWrapper.from(context, Handlers.main());
        Iterator it2 = linkedHashSet.iterator();
        while (it2.hasNext()) {
            // Ids come in the set's iteration order, one put per id. If any CameraInfoEntry throws
            // CameraUnavailableError, the exception leaves the constructor and no holder results.
            String str = (String) it2.next();
            ((HashMap) this.primary).put(str, new CameraInfoEntry(context, str, cameraService, (CoordinateFormat) this.secondary));
        }
    }

    {
    }

    /**
     * Type 16: a strong cache sized by i, which is given this holder, with the weak cache as the
     * place for bitmaps too big for it.
     */
    public MultiHolder(int i, WeakBitmapCache weakCache) {
        // Type 16: primary is the weak cache given by the caller, which deliver uses for oversized
        // bitmaps; secondary is a strong cache this holder creates itself.
        this.type = 16;
        this.primary = weakCache;
        // The strong cache is handed this holder while secondary is still unset, so anything it
        // read from the holder's secondary during its own construction would be null.
        this.secondary = new StrongBitmapCache(i, this);
    }

    /**
     * Type 10: the callback entry list, plus the registry whose parent is notified first.
     */
    public MultiHolder(FragmentRegistry registry) {
        this.type = 10;
        // The copy-on-write list lets a dispatch iterate without locking while entries are added
        // or removed by other calls.
        this.primary = new CopyOnWriteArrayList();
        this.secondary = registry;
    }

    public MultiHolder(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        // Type 15: primary is the profile store passed in, and secondary starts as an empty
        // HashMap of this holder's own.
        this.type = 15;
        this.secondary = new HashMap();
        this.primary = profileStoreBoundaryInterface;
    }

    /**
     * Type 0: the database, plus an insert adapter bound to it.
     */
    public MultiHolder(WorkDatabase_Impl workDatabase_Impl) {
        // The insert adapter is built with code 3 on the same database that primary holds, so both
        // slots refer to one database.
        this.type = (byte) 0;
        this.primary = workDatabase_Impl;
        this.secondary = new InsertAdapter(workDatabase_Impl, (byte) 3);
    }

    /**
     * Type 25: a measurement listener bound to this holder is registered with the SDK; secondary
     * is the sink and primary a set.
     */
    public MultiHolder(AppMeasurementSdk appMeasurementSdk, EventSink eventSink) {
        this.type = 25;
        this.secondary = eventSink;
        // Registration falls between the two assignments: secondary is already the sink, and
        // primary becomes the set only after the call returns.
        appMeasurementSdk.registerOnMeasurementEventListener(new MeasurementListener(this, (byte) 0));
        this.primary = new HashSet();
    }
    }
    /**
     * Only the strong cache is consulted; a miss returns null without looking at the weak cache.
     */
    public final CacheValue decode(KeyValueMap key) {
        // Looks up the same key that deliver stored under; a hit is unpacked into a new CacheValue
        // of bitmap and extras on each call.
        CachedBitmap cached = (CachedBitmap) ((StrongBitmapCache) this.secondary).lookup(key);
        if (cached != null) {
            return new CacheValue(cached.bitmap, cached.extras);
        }
        return null;
    }

    /**
     * Creates the record on first use. Bit 8 marks the post info that takeCallbacks returns for
     * flag 8.
     */
    public final void setCallback(PreferenceHolderBase holder, GraduatedPalette palette) {
        // This is type 20's record map, keyed by the holder object itself.
        IndexedMap map = (IndexedMap) this.primary;
        HolderRecord record = (HolderRecord) map.get(holder);
        if (record == null) {
            // Records come from a shared pool that takeCallbacks and removeHolder return them to,
            // so a record must not be kept once it has left the map.
            record = HolderRecord.obtain();
            map.put(holder, record);
        }
        // Any post info set earlier is replaced; the pre info and the other flag bits are left as
        // they were.
        record.postInfo = palette;
        // Bit 8 is set even when the palette is null, so a later takeCallbacks for 8 clears it and
        // hands back null.
        record.flags |= 8;
    }

    /**
     * Builds a type 11 holder. Its primary is an unmodifiable list of KeysetEntry in keyset order,
     * and its secondary is an empty map that getPrimitive looks up by class. An entry counts as
     * primary when its id equals the keyset's primary key id, so repeated ids can give several
     * primaries.
     */
    public static final MultiHolder parseKeyset(KeysetWrapper keyset) throws GeneralSecurityException {
        boolean z;
        CryptoKey parsedKey;
        // The configured converter is read once and used for every key of this keyset.
        RegistryKeyConverter converter = BaseUtils.configuration;
        // A keyset with no keys is rejected before any key is parsed.
        if (keyset.keyCount() <= 0) {
            ShaderLog.error("empty keyset");
            return null;
        }
        // Entries are added in the keyset's own order, and that order is the index that getEntry
        // and getPrimitive use later.
        ArrayList arrayList = new ArrayList(keyset.keyCount());
        for (KeysetKey key : (Iterable<KeysetKey>) keyset.keys()) {
            // The id is read before the try, so the failure path builds its entry with the same
            // id.
            int keyId = key.keyId();
            try {
                // The catch builds a fresh handle, so a failure anywhere in this try still gets
                // its own serialized form for the LegacyKey.
                KeyEntry serialized = toKeyHandle(key);
                // The first class test always holds, so the registry is the configured converter
                // cast as is; a null converter reaches the throw below.
                KeySerializationRegistry registry = (KeySerializationRegistry) (KeySerializationRegistry.class.equals(KeySerializationRegistry.class) ? KeySerializationRegistry.class.cast(converter)
                        : KeySerializationRegistry.class.equals(FallbackConfig.class) && !FlagHolder.parsingFlag.value.get() ? KeySerializationRegistry.class.cast(new FallbackConfig((byte) 0)) : null);
                if (registry == null) {
                    throw new GeneralSecurityException("Passed in configuration cannot be used to serialize into proto keyset format.");
                }
                // A GeneralSecurityException from parseKey goes to the same catch as the
                // missing-registry throw above.
                parsedKey = registry.parseKey(serialized);
                z = false;
            } catch (GeneralSecurityException e) {
                // FallbackConfig never equals KeySerializationRegistry, so this test is null
                // exactly when parsingFlag is set. With the flag set, a parse failure is rethrown.
                // Without it, the key is kept as a LegacyKey and the entry is marked as failed
                // through z.
                if ((FallbackConfig.class.equals(KeySerializationRegistry.class) ? FallbackConfig.class.cast(converter)
                        : FallbackConfig.class.equals(FallbackConfig.class) && !FlagHolder.parsingFlag.value.get() ? FallbackConfig.class.cast(new FallbackConfig((byte) 0)) : null)
                        == null) {
                    throw e;
                }
                // This keeps the serialized form instead of a parsed key; z records the entry as
                // parseFailed.
                parsedKey = new LegacyKey(toKeyHandle(key));
                z = true;
            }
            // This is the same test as above. Only when parsingFlag is set does a key whose status
            // isEnabledStatus rejects make the whole keyset fail here. Otherwise the entry is kept
            // and getEntry refuses it later.
            if ((FallbackConfig.class.equals(KeySerializationRegistry.class) ? FallbackConfig.class.cast(converter)
                    : FallbackConfig.class.equals(FallbackConfig.class) && !FlagHolder.parsingFlag.value.get() ? FallbackConfig.class.cast(new FallbackConfig((byte) 0)) : null)
                    == null && !isEnabledStatus(key.status())) {
                ShaderLog.error("Parsing of a single key failed (wrong status) and Tink is configured via validateKeysetsOnParsing to reject such keysets.");
                return null;
            }
            // primary compares with the keyset's primary id: with primary id 5 and key ids 3, 5,
            // 5, both entries with id 5 are marked primary.
            arrayList.add(new KeysetEntry(parsedKey, key.status(), keyId, keyId == keyset.primaryKeyId(), z));
        }
        // The list is made read-only before the checks, so the entries checked below are exactly
        // the ones the holder keeps.
        List<KeysetEntry> unmodifiableList = Collections.unmodifiableList(arrayList);
        // Duplicate ids and a missing primary are rejected here only when parsingFlag is set.
        // Without the flag, a missing primary shows up later in getPrimaryEntry or getPrimitive,
        // and duplicate ids are not checked.
        if ((FallbackConfig.class.equals(KeySerializationRegistry.class) ? FallbackConfig.class.cast(converter)
                : FallbackConfig.class.equals(FallbackConfig.class) && !FlagHolder.parsingFlag.value.get() ? FallbackConfig.class.cast(new FallbackConfig((byte) 0)) : null)
                == null) {
            HashSet hashSet = new HashSet();
            boolean z2 = false;
            for (KeysetEntry entry : unmodifiableList) {
                int i = entry.id;
                // For example, ids 1, 2, 1 fail at the third entry, before the primary is looked
                // at.
                if (hashSet.contains(Integer.valueOf(i))) {
                    throw new GeneralSecurityException(Texts.concat("KeyID ", i, " is duplicated in the keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing."));
                }
                hashSet.add(Integer.valueOf(i));
                if (entry.primary) {
                    z2 = true;
                }
            }
            // z2 stays false only when no entry matched the primary key id.
            if (!z2) {
                ShaderLog.error("Primary key id not found in keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing.");
                return null;
            }
        }
        // The four-argument constructor stores the list in primary and the map in secondary.
        return new MultiHolder(unmodifiableList, new HashMap(), (byte) 11, false);
    }

    /**
     * Builds the serialized form that parseKey reads. It holds the type url and value from the key
     * data, the material kind and prefix type mapped to their serialization enums, and the id
     * requirement.
     */
    public static KeyEntry toKeyHandle(KeysetKey key) {
        int keyId = key.keyId();
        // Raw keys carry no id requirement.
        Integer idRequirement = key.prefixType() == PrefixKind.RAW ? null : Integer.valueOf(keyId);
        return KeyEntry.of(key.keyData().typeUrl(), key.keyData().value(), EnumUtils.toKeyType(key.keyData().materialKind()), EnumUtils.toPrefixType(key.prefixType()), idRequirement);
    }

    /**
     * Throws on the first key whose material is unknown, symmetric or asymmetric private. Every
     * other material kind passes, and so does a keyset with no keys.
     */
    public static void assertNoSecretKeyMaterial(KeysetWrapper keyset) throws GeneralSecurityException {
        // The loop stops at the first offending key, so later keys are not examined.
        for (KeysetKey key : (Iterable<KeysetKey>) keyset.keys()) {
            if (key.keyData().materialKind() == KeyMaterialKind.UNKNOWN_KEYMATERIAL || key.keyData().materialKind() == KeyMaterialKind.SYMMETRIC
                    || key.keyData().materialKind() == KeyMaterialKind.ASYMMETRIC_PRIVATE) {
                // The message names the material kind and the type url, not the key value.
                throw new GeneralSecurityException(Texts.concatParts("keyset contains key material of type ", key.keyData().materialKind().name(),
                        " for type url ", key.keyData().typeUrl()));
            }
        }
    }

    /**
     * A bitmap larger than the strong cache's maximum size goes to the weak cache. For example,
     * with maxSize 4,000,000 a bitmap of 6,000,000 goes weak and one of 3,000,000 stays strong.
     */
    @Override
    public final void deliver(KeyValueMap key, Bitmap input, Map metadata) {
        // The allocation size is what maxSize is compared with, so it decides which cache keeps
        // the bitmap.
        int size = Bitmaps.allocationSize(input);
        LruCacheBase cache = (StrongBitmapCache) this.secondary;
        int maxSize;
        // maxSize is read under the cache's own lock.
        synchronized ((CoordinateParser) cache.lock) {
            maxSize = cache.maxSize;
        }
        LruCacheBase strongCache = (StrongBitmapCache) this.secondary;
        // Equality fits: with maxSize 4,000,000 a bitmap of exactly 4,000,000 is stored strong,
        // and only larger ones go weak.
        if (size <= maxSize) {
            strongCache.put(key, new CachedBitmap(input, metadata, size));
            return;
        }
        // The key is removed from the strong cache first, so decode cannot return an older bitmap
        // stored there under the same key.
        strongCache.remove(key);
        ((WeakBitmapCache) this.primary).store(key, input, metadata, size);
    }

    /**
     * Follows the parent-first pattern of dispatchOnAttach. The bundle travels only up to the
     * parent's dispatcher, while this level's callbacks get the registry, fragment and view.
     */
    public final void dispatchOnViewStateRestored(FragmentNode fragment, View view, Bundle bundle, boolean z) {
        FragmentRegistry registry = (FragmentRegistry) this.secondary;
        FragmentNode parent = registry.parent;
        if (parent != null) {
            // Each level passes true upward, so the walk climbs the whole parent chain: a dispatch
            // at a grandchild also reaches the grandparent's recursive callbacks.
            parent.childRegistry().lifecycleDispatcher.dispatchOnViewStateRestored(fragment, view, bundle, true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            // Calls that arrive from a child dispatcher always carry true; only a dispatch started
            // at this level with false reaches the entries not marked recursive.
            if (!z || entry.recursive) {
                entry.callbacks.onViewCreated(registry, fragment, view);
            }
        }
    }

    public final void dispatchOnDestroy(boolean z) {
        // A null parent marks the top of the chain, where the upward walk stops.
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnDestroy(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnStart(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnStart(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnCreate(boolean z) {
        FragmentRegistry registry = (FragmentRegistry) this.secondary;
        HostContext context = registry.host.context;
        FragmentNode parent = registry.parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnCreate(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnPause(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnPause(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnStop(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnStop(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    /**
     * Each operator is keyed by its id as a decimal string, so id 12 becomes "12"; evaluate looks
     * up Signal names in that form. If an id is already present, the group registered later takes
     * it over.
     */
    public final void registerOperators(OperatorGroup operatorGroup) {
        // Keys are Strings, so a lookup with an Integer misses even when that id is registered.
        Iterator it2 = operatorGroup.operators.iterator();
        while (it2.hasNext()) {
            ((HashMap) this.primary).put(Integer.valueOf(((Operator) it2.next()).id).toString(), operatorGroup);
        }
    }

    /**
     * Returns read-only views, not copies, so later putPair calls show through.
     */
    public final TwoWayMap snapshot() {
        return new TwoWayMap(Collections.unmodifiableMap((HashMap) this.primary), Collections.unmodifiableMap((HashMap) this.secondary), (byte) 9);
    }

    /**
     * Keeps the two maps as inverses. Putting the same value under a new key moves the reverse
     * entry but leaves the old key's forward entry in place.
     */
    public final void putPair(Enum key, Object obj) {
        ((HashMap) this.primary).put(key, obj);
        ((HashMap) this.secondary).put(obj, key);
    }

    /**
     * This pattern holds for every dispatchOn method. The parent's dispatcher runs first with
     * true, so higher up only callbacks registered as recursive fire; here, true likewise limits
     * the loop to recursive entries. The copy-on-write list iterates a snapshot, so callbacks
     * added or removed during dispatch only count from the next dispatch.
     */
    public final void dispatchOnAttach(FragmentNode fragment, boolean z) {
        FragmentRegistry registry = (FragmentRegistry) this.secondary;
        FragmentNode parent = registry.parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnAttach(fragment, true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                // Each callback gets the registry of the dispatcher it is registered with,
                // together with the fragment where the dispatch started.
                entry.callbacks.onAttach(registry, fragment);
            }
        }
    }

    public final void dispatchOnActivityCreated(FragmentNode fragment, boolean z) {
        FragmentRegistry registry = (FragmentRegistry) this.secondary;
        FragmentNode parent = registry.parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnActivityCreated(fragment, true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                entry.callbacks.onActivityCreated(registry, fragment);
            }
        }
    }

    public final void dispatchOnViewCreated(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnViewCreated(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnResume(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnResume(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnPreAttach(boolean z) {
        FragmentRegistry registry = (FragmentRegistry) this.secondary;
        HostContext context = registry.host.context;
        FragmentNode parent = registry.parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnPreAttach(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnSaveState(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnSaveState(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    public final void dispatchOnDetach(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnDetach(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    @Override
    public final void configure(ActivityBinder binder) {
        // The holder must have the Activity in primary and its ActivitySettings in secondary; the
        // binder does the applying.
        binder.apply((Activity) this.primary, (ActivitySettings) this.secondary);
    }

    /**
     * Hands out and clears the PRE (4) or POST (8) info of a holder. Once neither bit is left, the
     * record is removed and returned to the pool. For example, with flags 12, taking 4 leaves 8
     * and the record stays; taking 8 afterwards leaves 0 and the record is recycled.
     */
    public final GraduatedPalette takeCallbacks(PreferenceHolderBase holder, int flag) {
        IndexedMap map = (IndexedMap) this.primary;
        // indexOfKey is used rather than get so that removeAt below can reuse the index without a
        // second search.
        int index = map.indexOfKey(holder);
        if (index >= 0) {
            HolderRecord record = (HolderRecord) map.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                // A bit that is not set returns null and leaves the record as it is, even when the
                // other bit is set.
                if ((flags & flag) != 0) {
                    int remaining = record.flags = flags & (~flag);
                    GraduatedPalette result;
                    // Flag 4 takes preInfo and 8 takes postInfo; for example, flags 8 with flag 8
                    // return postInfo, leave 0 and recycle the record in the same call.
                    if (flag == 4) {
                        result = record.preInfo;
                    } else {
                        if (flag != 8) {
                            KeyParamsFactory.illegalArgument("Must provide flag PRE or POST");
                            return null;
                        }
                        result = record.postInfo;
                    }
                    // 12 is 4 | 8. Other bits, such as the 1 that clearFlag clears, do not keep
                    // the record alive.
                    if ((remaining & 12) == 0) {
                        // The map is not changed between the lookup and here, so the index still
                        // points at this record.
                        map.removeAt(index);
                        // Fields are cleared before release, so a pooled record keeps no palette
                        // from its last holder.
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        HolderRecord.pool.release(record);
                    }
                    // The result was read before the record was cleared, so it is still returned
                    // after recycling.
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Integer.MAX_VALUE shows every child. Removing the pending sync before posting merges rapid
     * refreshes into one queued run.
     */
    @Override
    public final void refreshPreference(Preference preference) {
        ((PreferenceGroup) this.primary).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        // Handler and sync task both come from the adapter in secondary, so the same task instance
        // is removed and then posted.
        PreferenceListAdapter adapter = (PreferenceListAdapter) this.secondary;
        Handler handler = adapter.handler;
        HierarchySyncTask syncTask = adapter.syncTask;
        handler.removeCallbacks(syncTask);
        handler.post(syncTask);
    }

    /**
     * The id list is copied first, then each camera is put in that order under the lock copyValues
     * uses, replacing any entry with the same id. CameraUnavailableError becomes CameraInitError,
     * and cameras added before it stay in the map.
     */
    public final void addAll(CameraFactory factory) throws CameraInitError {
        synchronized (this.primary) {
            try {
                // getClass throws NullPointerException for a null factory before any camera is
                // read.
                factory.getClass();
                // Cameras are fetched while the lock is held, so copyValues waits until the whole
                // batch, or the part before a failure, is in the map.
                for (String id : new LinkedHashSet<String>(factory.availableCameraIds)) {
                    LogUtil.debug("CameraRepository");
                    ((LinkedHashMap) this.secondary).put(id, factory.getCamera(id));
                }
            } catch (CameraUnavailableError e) {
                throw new CameraInitError(e);
            }
        }
    }

    /**
     * Level 40 and above asks the strong cache to trim to -1, a target no non-negative size meets.
     * Levels 10 to 19 halve the current size with integer division, so 301 trims to 150. Levels 20
     * to 39 and below 10 change nothing.
     */
    @Override
    public final void trimMemory(int level) {
        if (level >= 40) {
            ((StrongBitmapCache) this.secondary).trimToSize(-1);
            return;
        }
        if (10 <= level && level < 20) {
            LruCacheBase cache = (StrongBitmapCache) this.secondary;
            int size;
            // The size is read under the same lock that deliver uses for maxSize.
            synchronized ((CoordinateParser) cache.lock) {
                size = cache.size;
            }
            // Integer division rounds down, so a size of 1 trims to 0 and a size of 0 stays 0.
            cache.trimToSize(size / 2);
        }
    }

    /**
     * Clears only bit 1 and never removes the record, even when its flags drop to 0.
     */
    public final void clearFlag(PreferenceHolderBase holder) {
        IndexedMap map = (IndexedMap) this.primary;
        HolderRecord record = (HolderRecord) map.get(holder);
        if (record == null) {
            return;
        }
        // -2 has every bit set but the lowest, so flags 13 become 12 and flags 1 become 0.
        record.flags &= -2;
    }

    /**
     * The scan runs from the end, so only the last slot holding this holder is marked deleted; an
     * earlier duplicate stays.
     */
    public final void removeHolder(PreferenceHolderBase holder) {
        // This is type 20's long-keyed array. Values are compared by identity, so an equal but
        // different holder object is not matched.
        LongArrayMap holders = (LongArrayMap) this.secondary;
        // An empty array skips the scan, and only the record below is cleared.
        int i = holders.size() - 1;
        while (i >= 0) {
            if (holder != holders.valueAt(i)) {
                i--;
                continue;
            }
            // Mark the slot as deleted instead of compacting the array right away.
            Object[] values = holders.values;
            Object value = values[i];
            Object deleted = SparseArrays.DELETED;
            // A slot already marked deleted is left as is and does not set garbage again.
            if (value != deleted) {
                values[i] = deleted;
                holders.garbage = true;
            }
            break;
        }
        // The record is detached and recycled in the same way as in takeCallbacks.
        HolderRecord record = (HolderRecord) ((IndexedMap) this.primary).remove(holder);
        // A holder with no record skips recycling; the slot marking above has already happened
        // either way.
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            HolderRecord.pool.release(record);
        }
    }

    /**
     * Each map is copied while holding its own monitor, which is the lock synchronizedMap uses, so
     * the loops below run unlocked and later changes do not affect them. When z is false, only
     * entries whose value is true are notified.
     */
    public final void notifyStatus(boolean z, Status status) {
        // These are type 21's weak-keyed maps; the HashMap copies hold their keys strongly until
        // the call ends.
        Map first = (Map) this.primary;
        HashMap firstCopy;
        synchronized (first) {
            firstCopy = new HashMap<>(first);
        }
        Map second = (Map) this.secondary;
        HashMap secondCopy;
        synchronized (second) {
            secondCopy = new HashMap<>(second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) firstCopy.entrySet()) {
            // Values are unboxed as Boolean, so a null value throws NullPointerException when z is
            // false.
            if (!z && !(Boolean) entry.getValue()) {
                continue;
            }
            entry.getKey().getClass();
            Checks.unsupported();
            return;
        }
        // Every selected completion source fails with the same status.
        for (Map.Entry entry : (Set<Map.Entry>) secondCopy.entrySet()) {
            if (!z && !(Boolean) entry.getValue()) {
                continue;
            }
            ((CompletionSource) entry.getKey()).setError(new ApiError(status));
        }
    }

    /**
     * Values that are not a Signal come back unchanged. A Signal goes to the group registered
     * under its name, or to the fallback group in secondary when there is none.
     */
    public final Value evaluate(Scope scope, Value value) {
        // scope must be non-null even for a value that is not a Signal and comes back unchanged.
        Args.notNull(scope);
        if (value instanceof Signal) {
            Signal signal = (Signal) value;
            ArrayList arrayList = signal.arguments;
            String str = signal.name;
            HashMap hashMap = (HashMap) this.primary;
            // For example, a Signal named "12" goes to the group that registered operator id 12,
            // and a name that no group registered goes to the group built with 6.
            return (hashMap.containsKey(str) ? (OperatorGroup) hashMap.get(str) : (OperatorGroup) this.secondary).evaluate(str, scope, arrayList);
        }
        return value;
    }

    public final void dispatchOnRestart(boolean z) {
        FragmentNode parent = ((FragmentRegistry) this.secondary).parent;
        if (parent != null) {
            parent.childRegistry().lifecycleDispatcher.dispatchOnRestart(true);
        }
        Iterator it2 = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it2.hasNext()) {
            CallbackEntry entry = (CallbackEntry) it2.next();
            if (!z || entry.recursive) {
                LifecycleCallbacks callbacks = entry.callbacks;
            }
        }
    }

    /**
     * Returns the entry only if the index is in range, its state passes isEnabledStatus and it
     * parsed. Each refusal goes through a failure helper with the position in the message.
     */
    public final KeysetEntry getEntry(int i) {
        List list = (List) this.primary;
        // For example, with 3 entries both -1 and 3 fail here.
        if (i < 0 || i >= list.size()) {
            Checks.outOfRange(Texts.formatIndex("Invalid index ", " for keyset of size ", i, list.size()));
            return null;
        } else if (!isEnabledStatus(((KeysetEntry) list.get(i)).state)) {
            StateErrors.fail(Texts.concat("Keyset-Entry at position ", i, " has wrong status"));
            return null;
        } else if (!((KeysetEntry) list.get(i)).parseFailed) {
            return (KeysetEntry) list.get(i);
        } else {
            StateErrors.fail(Texts.concat("Keyset-Entry at position ", i, " didn't parse correctly"));
            return null;
        }
    }

    /**
     * Returns a copy in insertion order, taken under the lock, so callers can iterate it while
     * addAll runs.
     */
    public final LinkedHashSet copyValues() {
        LinkedHashSet linkedHashSet;
        synchronized (this.primary) {
            // values() follows insertion order, and the set keeps only one copy of a camera stored
            // under two ids.
            linkedHashSet = new LinkedHashSet(((LinkedHashMap) this.secondary).values());
        }
        return linkedHashSet;
    }

    /**
     * Rebuilds a proto keyset from the entries. The summary then copies only the primary key id
     * and, for each key, its type url, status, prefix type and id; key values are never put into
     * it.
     */
    public final KeysetSummary toKeysetInfo() throws GeneralSecurityException {
        // Entries are written back in list order, so keys appear in the summary in the order the
        // keyset was parsed.
        KeysetBuilder keysetBuilder = KeysetWrapper.newBuilder();
        Iterator it2 = ((List) this.primary).iterator();
        KeysetWrapper keyset;
        // The proto keyset is built only once the iterator is exhausted; each pass first resets
        // keyset to null.
        while (true) {
            if (!it2.hasNext()) {
                keyset = (KeysetWrapper) keysetBuilder.build();
                break;
            }
            KeysetEntry entry = (KeysetEntry) it2.next();
            CryptoKey key = entry.key;
            int id = entry.id;
            KeyState state = entry.state;
            boolean equals = KeySerializationRegistry.class.equals(KeySerializationRegistry.class);
            keyset = null;
            // The registry is chosen the same way as in parseKeyset: the configured converter,
            // cast.
            KeySerializationRegistry registry = (KeySerializationRegistry) (equals ? KeySerializationRegistry.class.cast(BaseUtils.configuration)
                    : KeySerializationRegistry.class.equals(FallbackConfig.class) && !FlagHolder.parsingFlag.value.get() ? KeySerializationRegistry.class.cast(new FallbackConfig((byte) 0)) : null);
            if (registry == null) {
                ShaderLog.error("Passed in configuration cannot be used to parse and serialize proto keysets.");
                break;
            }
            // serializeKey supplies the type url, value, material type and prefix type that are
            // written into the key below.
            KeyEntry serialized = registry.serializeKey(key);
            // A null requirement skips the check below, so such a key may sit under any id.
            Integer idRequirement = key.idRequirement();
            // A key bound to an id must sit at that id. For example, a key requiring id 42 stored
            // as entry id 7 is refused.
            if (idRequirement != null && idRequirement.intValue() != id) {
                ShaderLog.error("Wrong ID set for key with ID requirement");
                break;
            }
            KeysetBuilder keyBuilder = KeysetKey.newBuilder();
            KeysetBuilder dataBuilder = KeyDataEntry.newBuilder();
            String typeUrl = (String) serialized.typeUrl;
            dataBuilder.ensureMutable();
            ((KeyDataEntry) dataBuilder.message).setTypeUrl(typeUrl);
            ByteBlock value = (ByteBlock) serialized.value;
            dataBuilder.ensureMutable();
            ((KeyDataEntry) dataBuilder.message).setValue(value);
            // fromKeyType and fromPrefixType map the serialization enums back to the proto ones,
            // the reverse of the mappings toKeyHandle uses.
            KeyMaterialKind materialKind = EnumUtils.fromKeyType((KeyTypeEnum) serialized.materialType);
            dataBuilder.ensureMutable();
            ((KeyDataEntry) dataBuilder.message).setMaterialKind(materialKind);
            keyBuilder.ensureMutable();
            ((KeysetKey) keyBuilder.message).setKeyData((KeyDataEntry) dataBuilder.build());
            keyBuilder.ensureMutable();
            ((KeysetKey) keyBuilder.message).setStatus(state);
            keyBuilder.ensureMutable();
            ((KeysetKey) keyBuilder.message).setKeyId(id);
            PrefixKind prefixKind = EnumUtils.fromPrefixType((PrefixTypeEnum) serialized.prefixType);
            keyBuilder.ensureMutable();
            ((KeysetKey) keyBuilder.message).setPrefixType(prefixKind);
            KeysetKey builtKey = (KeysetKey) keyBuilder.build();
            keysetBuilder.ensureMutable();
            ((KeysetWrapper) keysetBuilder.message).addKey(builtKey);
            // Only entries flagged primary set the primary key id; if several are flagged, the
            // last one written wins.
            if (entry.primary) {
                keysetBuilder.ensureMutable();
                ((KeysetWrapper) keysetBuilder.message).setPrimaryKeyId(id);
            }
        }
        int level = SecurityInit.level;
        KeysetBuilder infoBuilder = KeysetSummary.newBuilder();
        // The summary is read from the rebuilt proto, not from the entries, so it shows what
        // serialization produced.
        int primaryKeyId = keyset.primaryKeyId();
        infoBuilder.ensureMutable();
        ((KeysetSummary) infoBuilder.message).setPrimaryKeyId(primaryKeyId);
        for (KeysetKey key : (Iterable<KeysetKey>) keyset.keys()) {
            KeysetBuilder keyInfoBuilder = KeySummary.newBuilder();
            String typeUrl = key.keyData().typeUrl();
            keyInfoBuilder.ensureMutable();
            ((KeySummary) keyInfoBuilder.message).setTypeUrl(typeUrl);
            KeyState status = key.status();
            keyInfoBuilder.ensureMutable();
            ((KeySummary) keyInfoBuilder.message).setStatus(status);
            PrefixKind prefixType = key.prefixType();
            keyInfoBuilder.ensureMutable();
            ((KeySummary) keyInfoBuilder.message).setPrefixType(prefixType);
            int keyId = key.keyId();
            keyInfoBuilder.ensureMutable();
            ((KeySummary) keyInfoBuilder.message).setKeyId(keyId);
            KeySummary keySummary = (KeySummary) keyInfoBuilder.build();
            infoBuilder.ensureMutable();
            ((KeysetSummary) infoBuilder.message).addKeyInfo(keySummary);
        }
        return (KeysetSummary) infoBuilder.build();
    }

    /**
     * This depends on the declaration order of KeyState: only ordinals 1, 2 and 3 pass, so ordinal
     * 0 and any constant declared after the third fail. Reordering that enum changes which states
     * count as usable.
     */
    public static boolean isEnabledStatus(KeyState keyState) {
        int ordinal = keyState.ordinal();
        return ordinal == 1 || ordinal == 2 || ordinal == 3;
    }

    /**
     * The first entry flagged primary decides. If that entry is not ENABLED the call fails instead
     * of looking further, and a list with no primary fails as well.
     */
    public final KeysetEntry getPrimaryEntry() {
        Iterator it2 = ((List) this.primary).iterator();
        while (true) {
            boolean hasNext = it2.hasNext();
            // KeysetEntry carries two states: status is compared with EntryStatus.ENABLED here,
            // while state is what isEnabledStatus checks.
            EntryStatus enabled = EntryStatus.ENABLED;
            if (hasNext) {
                KeysetEntry entry = (KeysetEntry) it2.next();
                // Null entries are passed over rather than ending the search.
                if (entry != null && entry.primary) {
                    if (entry.status != enabled) {
                        StateErrors.fail("Keyset has primary which isn't enabled");
                        return null;
                    }
                    return entry;
                }
            } else {
                StateErrors.fail("Keyset has no valid primary");
                return null;
            }
        }
    }

    /**
     * Builds the wrapped primitive for this keyset. It needs at least one ENABLED entry. After
     * that, every entry, not only the enabled ones, must have parsed and must have a state
     * isEnabledStatus accepts; one bad entry fails the whole call.
     */
    public final Object getPrimitive() throws GeneralSecurityException {
        EntryStatus enabled = EntryStatus.ENABLED;
        List list = (List) this.primary;
        int i = 0;
        int index = 0;
        while (true) {
            int size = list.size();
            Object result = null;
            if (index >= size) {
                break;
            }
            // The outer loop only searches for the first ENABLED entry. Once one is found the body
            // always returns, so the loop never runs past that point.
            if (((KeysetEntry) list.get(index)).status == enabled) {
                for (int i2 = 0; i2 < list.size(); i2++) {
                    // For example, entry 0 ENABLED and entry 2 failed to parse make the call throw
                    // for index 2, even when entry 2 is not ENABLED.
                    if (((KeysetEntry) list.get(i2)).parseFailed || !isEnabledStatus(((KeysetEntry) list.get(i2)).state)) {
                        CryptoKey key = ((KeysetEntry) list.get(i2)).key;
                        // Only a LegacyKey keeps its serialization, so only it can name its type
                        // url in the message.
                        String message = "Key parsing of key with index " + i2 + " and type_url "
                                + (key instanceof LegacyKey ? (String) ((LegacyKey) key).serialization.typeUrl : "(unknown)")
                                + " failed, unable to get primitive";
                        throw new GeneralSecurityException(message);
                    }
                }
                int level = SecurityInit.level;
                boolean z = false;
                // getEntry rechecks range, state and parsing for each index, and more than one
                // ENABLED primary is refused.
                for (int i3 = 0; i3 < list.size(); i3++) {
                    KeysetEntry entry = getEntry(i3);
                    if (entry.status == enabled && entry.primary) {
                        if (z) {
                            ShaderLog.error("keyset contains multiple primary keys");
                            return null;
                        }
                        z = true;
                    }
                }
                // The wrapper is looked up by CipherPrimitive.class for every branch, and its kind
                // then decides which branch builds the result.
                PrimitiveRegistry registry = (PrimitiveRegistry) RegistryHolder.instance.current.get();
                HashMap wrappers = registry.wrappers;
                if (!wrappers.containsKey(CipherPrimitive.class)) {
                    String message = "No wrapper found for ".concat(String.valueOf(CipherPrimitive.class));
                    throw new GeneralSecurityException(message);
                }
                TypeRegistry wrapper = (TypeRegistry) wrappers.get(CipherPrimitive.class);
                // This task turns an entry into its primitive through create; every branch below
                // uses it.
                ProviderLoadTask providerLoadTask = new ProviderLoadTask(registry, wrapper, (byte) 17);
                // wrapper.kind picks how the entries are combined. Only one branch runs, so i
                // starts at 0 in whichever branch is taken.
                switch (wrapper.kind) {
                    case 0:
                        result = UrlBuilder.wrap(this, providerLoadTask);
                        break;
                    case 1:
                        // Without a valid primary the error is logged and result stays null, and
                        // that null is what the method returns.
                        if (KeysetChecks.hasValidPrimary(this)) {
                            KeysetEntry primaryEntry = getPrimaryEntry();
                            PrefixMapBuilder builder = new PrefixMapBuilder((byte) 2);
                            // Every ENABLED entry is filed under its key's output prefix, and the
                            // primary entry is created on its own after the loop. A key that is
                            // neither MacKeyBase nor LegacyKey cannot give a prefix and fails the
                            // call.
                            for (; i < ((List) this.primary).size(); i++) {
                                KeysetEntry entry = getEntry(i);
                                if (entry.status == EntryStatus.ENABLED) {
                                    AesCmac cmac = (AesCmac) providerLoadTask.create(entry);
                                    CryptoKey key = entry.key;
                                    PrefixBytes prefix;
                                    if (key instanceof MacKeyBase) {
                                        prefix = ((MacKeyBase) key).outputPrefix();
                                    } else {
                                        if (!(key instanceof LegacyKey)) {
                                            String message = Texts.concatParts("Cannot get output prefix for key of class ",
                                                    key.getClass().getName(), " with parameters ",
                                                    String.valueOf(key.parameters()));
                                            throw new GeneralSecurityException(message);
                                        }
                                        prefix = ((LegacyKey) key).outputPrefix();
                                    }
                                    builder.put(prefix, cmac);
                                }
                            }
                            AesCmac primaryCmac = (AesCmac) providerLoadTask.create(primaryEntry);
                            builder.build();
                            result = new AesCmac();
                            break;
                        }
                        // The same logged error ends cases 2 and 3 when hasValidPrimary refuses
                        // the keyset.
                        ShaderLog.error("keyset doesn't contain a valid primary key");
                        break;
                    case 2:
                        if (KeysetChecks.hasValidPrimary(this)) {
                            PrefixMapBuilder builder = new PrefixMapBuilder((byte) 2);
                            for (; i < ((List) this.primary).size(); i++) {
                                KeysetEntry entry = getEntry(i);
                                if (entry.status == EntryStatus.ENABLED) {
                                    EmptyByteArray emptyByteArray = (EmptyByteArray) providerLoadTask.create(entry);
                                    CryptoKey key = entry.key;
                                    PrefixBytes prefix;
                                    if (key instanceof MacKeyBase) {
                                        prefix = ((MacKeyBase) key).outputPrefix();
                                    } else {
                                        if (!(key instanceof LegacyKey)) {
                                            String message = Texts.concatParts("Cannot get output prefix for key of class ",
                                                    key.getClass().getName(), " with parameters ",
                                                    String.valueOf(key.parameters()));
                                            throw new GeneralSecurityException(message);
                                        }
                                        prefix = ((LegacyKey) key).outputPrefix();
                                    }
                                    // In this branch a new ServiceHelper is filed under each
                                    // prefix in place of the created value.
                                    builder.put(prefix, new ServiceHelper((byte) 18));
                                }
                            }
                            // For a holder from parseKeyset, secondary is the empty map it was
                            // given, so this lookup is null and the build path runs.
                            if (((HashMap) this.secondary).get(ViewDragCallback.class) == null) {
                                EmptyByteArray primaryValue = (EmptyByteArray) providerLoadTask.create(getPrimaryEntry());
                                getPrimaryEntry();
                                builder.build();
                                result = new EmptyByteArray();
                                break;
                            }
                            Checks.unsupported();
                            break;
                        }
                        ShaderLog.error("keyset doesn't contain a valid primary key");
                        break;
                    case 3:
                        if (KeysetChecks.hasValidPrimary(this)) {
                            if (((HashMap) this.secondary).get(ViewDragCallback.class) == null) {
                                // The primary entry is fetched twice, once for the primitive and
                                // once for its id; both calls give the same first primary.
                                StreamPrimitive stream = (StreamPrimitive) providerLoadTask.create(getPrimaryEntry());
                                int id = getPrimaryEntry().id;
                                new PrecomputedBase(stream, id);
                                result = new WrappedPrimitive();
                                break;
                            }
                            Checks.unsupported();
                            break;
                        }
                        ShaderLog.error("keyset doesn't contain a valid primary key");
                        break;
                    default: {
                        // Each ENABLED entry is filed under its key's output prefix, paired with
                        // its id. A key that is neither AeadKeyBase nor LegacyKey cannot give a
                        // prefix and fails the call.
                        PrefixMapBuilder builder = new PrefixMapBuilder((byte) 2);
                        for (; i < ((List) this.primary).size(); i++) {
                            KeysetEntry entry = getEntry(i);
                            if (entry.status == EntryStatus.ENABLED) {
                                CipherPrimitive cipher = (CipherPrimitive) providerLoadTask.create(entry);
                                CryptoKey key = entry.key;
                                PrefixBytes prefix;
                                if (key instanceof AeadKeyBase) {
                                    prefix = ((AeadKeyBase) key).outputPrefix();
                                } else {
                                    if (!(key instanceof LegacyKey)) {
                                        String message = Texts.concatParts("Cannot get output prefix for key of class ",
                                                key.getClass().getName(), " with parameters ",
                                                String.valueOf(key.parameters()));
                                        throw new GeneralSecurityException(message);
                                    }
                                    prefix = ((LegacyKey) key).outputPrefix();
                                }
                                // Each primitive is stored together with its entry id under its
                                // prefix.
                                int id = entry.id;
                                builder.put(prefix, new PrefixedPrimitive(cipher, id));
                            }
                        }
                        if (((HashMap) this.secondary).get(ViewDragCallback.class) == null) {
                            PrefixMap prefixMap = builder.build();
                            // The router is given the built map, which holds only ENABLED entries.
                            result = new PrimitiveRouter(prefixMap);
                            break;
                        }
                        Checks.unsupported();
                        break;
                    }
                }
                return result;
            }
            // Entries that are not ENABLED are passed over until one is found.
            index++;
        }
        // An empty list also ends here, since the loop body never runs.
        ShaderLog.error("keyset must contain at least one ENABLED key");
        return null;
    }

    @Override
    public final void onSubscribe(DisposableTask disposable) {
        // Every type takes the default branch and forwards the subscription to the observer in
        // primary.
        switch (this.type) {
            default:
                ((SingleResultObserver) this.primary).onSubscribe(disposable);
                return;
        }
    }

    /**
     * end() moves the animator to its final state. The effect is only turned into text when
     * logging level 2 is on.
     */
    @Override
    public final void onCancel() {
        ((Animator) this.primary).end();
        if (FragmentRegistry.isLogging(2)) {
            Objects.toString((AnimationEffect) this.secondary);
        }
    }

    // the tail of onError, whose head stayed in MultiHolder
    public final void onError(Throwable th) {
        // Type 5 drops the error; every other type forwards it to the observer in primary.
        switch (this.type) {
            case 5: {
                return;
            }
            default:
                ((SingleResultObserver) this.primary).onError(th);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Type 12 treats any failure as a broken invariant and throws. Other types only log, with
        // a cancellation in state 2 on its own branch.
        switch (this.type) {
            // Type 12 is the surface-release future that onSuccess also handles.
            case 12:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", th);
            default: {
                // For the other types primary is a SurfaceNode; its state is read once and picks
                // the branch.
                byte state = ((SurfaceNode) this.primary).state;
                if (state == 2 && th instanceof CancellationException) {
                    LogUtil.debug("SurfaceProcessorNode");
                } else {
                    EnumUtils.stateName(state);
                    LogUtil.debug("SurfaceProcessorNode");
                }
            }
        }
    }

    /**
     * A parse error goes to handleFailure, and handleResponse is then skipped. Anything the
     * callback throws that gets past throwIfFatal is printed and dropped, so it does not reach the
     * HTTP client's callback thread.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ResponseCallback callback = (ResponseCallback) this.primary;
        ApiCall apiCall = (ApiCall) this.secondary;
        HttpResult result;
        try {
            // Parsing runs on the thread that delivered the response, before the callback hears
            // anything.
            result = apiCall.parseResponse(response);
        } catch (Throwable th) {
            ErrorUtils.throwIfFatal(th);
            try {
                callback.handleFailure(apiCall, th);
            } catch (Throwable th2) {
                ErrorUtils.throwIfFatal(th2);
                th2.printStackTrace();
            }
            return;
        }
        // handleResponse gets the parsed result only when parseResponse returned normally.
        try {
            callback.handleResponse(apiCall, result);
        } catch (Throwable th3) {
            ErrorUtils.throwIfFatal(th3);
            th3.printStackTrace();
        }
    }

    /**
     * The same rule applies: the failure goes to the callback, and anything it throws past
     * throwIfFatal is printed.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        try {
            ((ResponseCallback) this.primary).handleFailure((ApiCall) this.secondary, e);
        } catch (Throwable th) {
            ErrorUtils.throwIfFatal(th);
            th.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            // Type 12 releases the surface and its texture once the future succeeds; the Void
            // result is not used.
            case 12: {
                Void result = (Void) obj;
                ((Surface) this.primary).release();
                ((SurfaceTexture) this.secondary).release();
                return;
            }
            // The consumer runs first. If it throws, the observer gets onError instead of
            // onSuccess, so exactly one of the two is called.
            case 18: {
                SingleResultObserver observer = (SingleResultObserver) this.primary;
                try {
                    ((InsetsListener) ((SuccessHook) this.secondary).consumer).accept(obj);
                } catch (Throwable th) {
                    CameraUtils.throwIfFatal(th);
                    observer.onError(th);
                    return;
                }
                observer.onSuccess(obj);
                return;
            }
            default: {
                OutputSurface surface = (OutputSurface) obj;
                // getClass throws NullPointerException for a null surface before the handler is
                // read.
                surface.getClass();
                OutputHandler handler = (OutputHandler) ((ParametersEntry) this.secondary).owner;
                // After release the surface is closed rather than submitted, so it is not left
                // open.
                if (handler.released.get()) {
                    surface.close();
                } else {
                    handler.submit(new TaskRunnable(handler, surface, (byte) 21), new CarouselRelayoutTask(surface, (byte) 21));
                }
                return;
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            // Type 17: builds the scheduler from fresh helpers, the event store from the provider
            // and the shared clock.
            case 17: {
                PrecomputedBase precomputedBase = new PrecomputedBase((byte) 16);
                PrefetchCallbackHandler prefetchCallbackHandler = new PrefetchCallbackHandler((byte) 14);
                // The provider is called on every get, so each scheduler gets the event store that
                // the provider hands out at that time.
                Object obj = ((TransportProvider) this.primary).get();
                ValueSupplier supplier = (ValueSupplier) this.secondary;
                EventStore eventStore = (EventStore) obj;
                // Every scheduler built here shares the one Clock.shared instance.
                Clock clock = Clock.shared;
                return new UploadScheduler(precomputedBase, prefetchCallbackHandler, clock, eventStore, supplier);
            }
            // Type 27: reads the value stored under the key's name.
            case 27: {
                ConfigOwner owner = (ConfigOwner) this.primary;
                ConfigKey key = (ConfigKey) this.secondary;
                // Each get reads the source again; nothing is cached in this holder.
                return ((ConfigSource) owner.source).read(key.keyName());
            }
            // Builds the path filesDir/phenotype/shared/<name>.pb from the files directory and the
            // name in secondary.
            default: {
                Context appContext = ((AppContainer) this.primary).appContext;
                Boolean cached = FlagCache.cachedValue;
                File filesDir = appContext.getFilesDir();
                if (filesDir == null) {
                    // The files directory can be briefly unavailable; retry once.
                    SystemClock.sleep(100L);
                    filesDir = appContext.getFilesDir();
                    // A second null fails through StateErrors and yields null instead of a path.
                    if (filesDir == null) {
                        StateErrors.fail("getFilesDir returned null twice.");
                        return null;
                    }
                }
                String valueOf = String.valueOf(filesDir);
                String separator = File.separator;
                int length = valueOf.length();
                int length1 = String.valueOf(separator).length();
                int length2 = String.valueOf(separator).length();
                int length3 = String.valueOf(separator).length();
                // secondary holds the file name without extension; ".pb" is appended at the end.
                String str = (String) this.secondary;
                // The constants 9, 6 and 3 are the lengths of "phenotype", "shared" and ".pb". For
                // example, filesDir "/data/f", separator "/" and name "abc" give 7+1+9+1+6+1+3+3 =
                // 31, exactly the length of "/data/f/phenotype/shared/abc.pb".
                int capacity = length + length1 + 9 + length2 + 6 + length3 + String.valueOf(str).length() + 3;
                StringBuilder builder = new StringBuilder(capacity);
                StringConcatenator.appendAll(builder, valueOf, separator, "phenotype", separator);
                // The empty string adds nothing, so the name follows the separator after "shared"
                // directly.
                StringConcatenator.appendAll(builder, "shared", separator, "", str);
                return builder.append(".pb").toString();
            }
        }
    }

    @Override
    public final Object provide() {
        // Each call makes a new AppServices from the held application and the state the lazy
        // factory provides at that moment.
        Application application = (Application) ((ApplicationHolder) this.primary).application;
        ServiceState state = (ServiceState) ((LazyFactory) this.secondary).provide();
        return new AppServices(application, state);
    }

    /**
     * false deletes all pending report files and resolves the unsent-reports result with null.
     * true opens the gate and continues on the background executor. A null argument throws
     * NullPointerException when unboxed.
     */
    @Override
    public final PendingTask then(Object obj) {
        Boolean send = (Boolean) obj;
        ReportController controller = (ReportController) this.secondary;
        if (!send) {
            FileStore fileStore = controller.fileStore;
            ReportFileFilter filter = ReportController.reportFilter;
            // listFiles returns null for a missing directory; each result goes through safeList
            // before it is iterated or deleted.
            for (File file : (List<File>) FileStore.safeList(((File) fileStore.rootDir).listFiles(filter))) {
                file.delete();
            }
            // After the root report files, the sessions, reports and priority directories of the
            // persistence store are cleared as well.
            FileStore store = controller.reportManager.persistence.fileStore;
            FileCleaner.deleteFiles(FileStore.safeList(((File) store.sessionsDir).listFiles()));
            FileCleaner.deleteFiles(FileStore.safeList(((File) store.reportsDir).listFiles()));
            FileCleaner.deleteFiles(FileStore.safeList(((File) store.priorityDir).listFiles()));
            // The unsent-reports result is set only after every deletion has been issued.
            controller.unsentReportsResult.setResult(null);
            return TaskResults.completed(null);
        }
        boolean booleanValue = send;
        DataCollectionGate gate = controller.gate;
        if (booleanValue) {
            ((CompletionSource) gate.tokenSource).setResult(null);
            // The gate's token is resolved first; the send step is then chained to run on the
            // background executor once primary's task succeeds.
            return ((PendingTask) this.primary).onSuccessTask((TaskExecutor) controller.executors.background, new SendReportsStep(this));
        }
        StateErrors.fail("An invalid data collection token was used.");
        return null;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            // The text comes from toKeysetInfo, so it lists ids, type urls, statuses and prefix
            // types but no key values. A key that cannot be serialized turns into
            // IllegalArgumentException.
            case 11: {
                ProtoMessage info;
                try {
                    info = toKeysetInfo();
                } catch (GeneralSecurityException e) {
                    throw new IllegalArgumentException("Cannot get keyset info: key cannot be serialized", e);
                }
                return info.toString();
            }
            default:
                return super.toString();
        }
    }
}
