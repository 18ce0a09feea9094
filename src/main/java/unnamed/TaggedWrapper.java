/*
 * A single class that stands in for many unrelated callback and helper interfaces: the kind byte
 * set by the constructor decides which role an instance plays and what type value holds. Most
 * methods cast value to the type their role expects, so calling a method of another role fails
 * with a ClassCastException. The roles include fetching signals through a client whose initializer
 * must first publish a ready future, and keeping a publisher opt-in flag in shared preferences.
 * Others relay window insets, menu clicks and permission results to views and fragments, keep
 * RecyclerView holder positions in step with adapter changes, and split WebVTT-in-MP4 sample bytes
 * into subtitle cues.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.material.appbar.AppBarLayout;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

/**
 * Shared implementation of many callbacks; {@link #kind} selects the role and {@link #value} holds its target.
 */
public class TaggedWrapper implements MenuCallback, InsetsListener, ResultCallback, ProgressCallback, ValueSupplier, PageChangeListener, MediaViewListener, ActionCallback, FunctionCallback, WebViewStartUpCallbackBoundaryInterface, BytesCallback, DurationLogger, FileHolder, SampleWriter {

    public static final Object lock = new Object();
    /**
     * Process-wide kind-0 wrapper, created lazily by getInstance under the class lock.
     */
    public static TaggedWrapper instance = null;
    public static TaggedWrapper secondaryInstance = null;

    /**
     * Built once at class initialisation and shared by every wrapper that the byte constructor
     * builds through its default branch.
     */
    public static final KeyParams defaultConfig = new KeyParams((byte) 26);

    /**
     * Target of the current role; its runtime type depends on kind, and each method casts it
     * without checking kind first.
     */
    public final Object value;
    public final byte kind;

    /**
     * Builds value from kind alone: 11 gives an atomic cell starting at UNSET (used by
     * getVolatileValue and addCallbackAtomically), 26 gives the ByteParser that accept reuses for
     * every sample, 7 a TaggedObject, and any other kind a Callback over the default components.
     */
    public TaggedWrapper(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                this.value = new AtomicCell(UnsetSentinel.UNSET);
                break;
            case 7:
                this.value = new TaggedObject((byte) 4);
                break;
            case 26:
                this.value = new ByteParser();
                break;
            default:
                int marker = InitMarker.VALUE;
                Component[] components = new Component[]{Components.DEFAULT, defaultConfig};
                Callback callback = new Callback(components, (byte) 26);
                Charset charset = TextEncoding.CHARSET;
                this.value = callback;
                break;
        }

    }

    /**
     * Kind 23 keeps only the payload as value.
     */
    public TaggedWrapper(Payload payload, IdentityKey identityKey) {
        this.kind = 23;
        this.value = payload;
    }

    /**
     * Kind 0 reuses the static PreferenceStore.instance, creating and publishing it on first use,
     * so every kind-0 wrapper reads and writes one store.
     */
    public TaggedWrapper(Context context) {
        this.kind = 0;
        PreferenceStore store = PreferenceStore.instance;
        if (store == null) {
            store = new PreferenceStore(context, (byte) 21);
            PreferenceStore.instance = store;
        }

        this.value = store;
    }

    public TaggedWrapper(Context context, ConnectionListener connectionListener, Preferences preferences) {
        this.kind = 1;
        // The getClass calls make a null context or listener fail with a NullPointerException
        // before the signals module is built.
        context.getClass();
        connectionListener.getClass();
        SignalsModule module = new SignalsModule(context, connectionListener, preferences);
        // Kind 1 keeps the client from the module's provider; fetchSignals, fetchSignalsForView,
        // resolveAllFutures and recordTouchEvent all work on it.
        this.value = (SignalsClient) module.clientProvider.get();
    }

    public TaggedWrapper(Uri destinationUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 14;
        Object contentInfo;
        // From API 25 the platform-backed content info is used; older devices get a TaggedTriple
        // holding the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            contentInfo = new ContentInfoApi25(destinationUri, clipDescription, linkUri);
        } else {
            contentInfo = new TaggedTriple(destinationUri, clipDescription, linkUri, (byte) 7);
        }

        this.value = contentInfo;
    }

    public TaggedWrapper(RemoteClient client) {
        // Kind 6 serves onResult, which needs a non-null client to dispatch on.
        this.kind = 6;
        Objects.requireNonNull(client);
        this.value = client;
    }

    public TaggedWrapper(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedWrapper(FileOwner owner, File file) {
        // Only the file is stored; getFile returns it unchanged.
        this.kind = 28;
        this.value = file;
    }

    public TaggedWrapper(RotationVectorHolder holder) {
        this.kind = 18;
        this.value = (RotationSource) holder.value;
    }

    /**
     * Synchronising on the class makes concurrent first calls share one wrapper; the
     * publisher-option methods take the same lock.
     */
    public static final TaggedWrapper getInstance(Context context) {
        synchronized (TaggedWrapper.class) {
            if (instance == null) {
                instance = new TaggedWrapper(context);
            }
            return instance;
        }
    }

    /**
     * Needs resolveAllFutures to have run first: if the initializer has no ready future yet, throw
     * null raises a NullPointerException, which the catch-all records on the span and rethrows.
     * The cache counts as usable only when enabled and younger than its TTL; with a 60000 ms TTL
     * and a cache written 10 s ago, useCache is true and the wait uses the short timeout.
     */
    public final String fetchSignals(Context context) {
        SignalsClient client = (SignalsClient) this.value;
        long cacheTimestamp = client.cacheTimestamp;
        boolean useCache;
        if (!client.cacheEnabled || System.currentTimeMillis() - cacheTimestamp > client.cacheTtlMillis) {
            useCache = false;
        } else {
            useCache = true;
        }

        // The span brackets the whole fetch; the finally block ends it on every path, including
        // rethrown errors.
        Span span = client.tracerFactory.newSpan(3);

        String signals;
        try {
            span.begin();
            Initializer initializer = client.initializer;
            PendingFuture ready;
            // Same monitor that resolveAllFutures holds while publishing readyFuture, so the read
            // sees a fully set future.
            synchronized (initializer) {
                ready = initializer.readyFuture;
                if (ready == null) {
                    throw null;
                }
            }

            // The signals task is chained after the ready future and run inline on the completing
            // thread; when a fresh cache exists, the shorter wait suffices because the timeout
            // branch can fall back on it.
            signals = (String) CommonUtil.whenReady(ready, new SignalsTask(client, context), InlineExecutor.INSTANCE)
                    .get(useCache ? client.shortTimeoutMillis : client.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            span.fail(e);
            // On timeout the cached signals are used when still fresh
            if (useCache) {
                SignalsCache cache = (SignalsCache) client.cacheProvider.get();
                signals = cache.load(cacheTimestamp);
            } else {
                // Without a fresh cache a timeout yields the fixed code string "17" instead of an
                // exception.
                signals = "17";
            }
        } catch (ExecutionException e) {
            // The ExecutionException is unwrapped so the span records the task's own failure when
            // there is one.
            Throwable cause = e.getCause();
            span.fail(cause != null ? cause : e);
            signals = "3";
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code further up the stack still sees the
            // interruption; the caller gets an empty string.
            Thread.currentThread().interrupt();
            span.fail(e);
            signals = "";
        } catch (Throwable e) {
            span.fail(e);
            throw e;
        } finally {
            span.end();
        }

        return signals;
    }

    /**
     * Same flow as fetchSignals but with its own span number, a task that also gets the text and
     * view, always the full timeout, and no cache fallback on timeout.
     */
    public final String fetchSignalsForView(Context context, String text, View view) {
        SignalsClient client = (SignalsClient) this.value;
        Span span = client.tracerFactory.newSpan(5);

        String signals;
        try {
            span.begin();
            Initializer initializer = client.initializer;
            PendingFuture ready;
            synchronized (initializer) {
                ready = initializer.readyFuture;
                if (ready == null) {
                    throw null;
                }
            }

            signals = (String) CommonUtil.whenReady(ready, new ViewSignalsTask(client, context, text, view), InlineExecutor.INSTANCE)
                    .get(client.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            span.fail(e);
            signals = "17";
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            span.fail(cause != null ? cause : e);
            signals = "3";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            span.fail(e);
            signals = "";
        } catch (Throwable e) {
            span.fail(e);
            throw e;
        } finally {
            span.end();
        }

        return signals;
    }

    public final boolean isPublisherOptionEnabled() {
        synchronized (TaggedWrapper.class) {
            boolean enabled;
            // A missing key reads as true, so the option counts as enabled until
            // setPublisherOption stores false.
            if (((SharedPreferences) ((PreferenceStore) this.value).prefs).getBoolean("paidv2_publisher_option", true)) {
                enabled = true;
            } else {
                enabled = false;
            }

            return enabled;
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public final Type getType() {
        // Only valid when the wrapper was built with a Type as value.
        return (Type) this.value;
    }

    @Override
    public final void onResult(ConnectionStatus status) {
        // Status code 0 is treated as success; any other code goes to the failure path.
        int statusCode = status.statusCode;
        boolean success = true;
        if (statusCode != 0) {
            success = false;
        }

        RemoteClient client = (RemoteClient) this.value;
        if (success) {
            // On success the client requests its remote service with its own scopes; on failure
            // the status reaches the failed listener only if one is set, and is otherwise dropped.
            client.requestRemoteService(null, client.getScopes());
        } else {
            ConnectionFailedListener listener = client.failedListener;
            if (listener != null) {
                listener.onConnectionFailed(status);
            }
        }

    }

    @Override
    public final Object get() {
        // Builds a fresh triple of the context and two new providers on every call, so callers
        // never share one.
        Context context = (Context) ((RotationVectorHolder) this.value).value;
        return new TaggedTriple(context, new TaggedProvider((byte) 1), new TaggedProvider((byte) 0), (byte) 5);
    }

    @Override
    public final Object attachRequest(CancelHandle handle) {
        // The request is registered as a cancel action on the handle, so cancelling the handle
        // reaches this request; the same request is returned to the caller.
        PendingRequest request = new PendingRequest(handle, (byte) 0);
        handle.addCancelAction(new CancelAction(request));
        return request;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Converts a permission-to-granted map into the parallel arrays fragments expect, relying
        // on keySet and values iterating one map in the same order; {CAMERA=true, MIC=false}
        // becomes permissions [CAMERA, MIC] and grantResults [0, -1].
        Map grants = (Map) result;
        FragmentRegistry registry = (FragmentRegistry) this.value;
        String[] permissions = (String[]) grants.keySet().toArray(new String[0]);
        ArrayList granted = new ArrayList<>(grants.values());
        int[] grantResults = new int[granted.size()];
        for (int i = 0; i < granted.size(); i++) {
            grantResults[i] = ((Boolean) granted.get(i)).booleanValue() ? 0 : -1;
        }

        // Pending requests are answered oldest first; with none pending the result is logged and
        // discarded.
        LaunchedFragment launched = (LaunchedFragment) registry.launchedFragments.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }

        String who = launched.who;
        int requestCode = launched.requestCode;
        // The fragment is looked up by its who key because it may have been destroyed since the
        // request; in that case the result is logged and dropped.
        HostedFragment fragment = registry.store.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }

        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 4 targets an AppBarLayout; every other kind is handled as a CoordinatorLayout. Both
        // branches return the incoming insets unchanged.
        byte kind = this.kind;
        boolean willNotDraw = true;
        Object target = this.value;
        switch (kind) {
            case 4:
                AppBarLayout appBar = (AppBarLayout) target;
                WindowInsetsCompat newInsets;
                // Insets are only remembered when the bar fits system windows; otherwise the
                // stored value becomes null.
                if (appBar.getFitsSystemWindows()) {
                    newInsets = insets;
                } else {
                    newInsets = null;
                }

                // Work is done only when the stored insets change, which avoids a relayout on
                // repeated identical dispatches.
                if (!Objects.equals(appBar.lastInsets, newInsets)) {
                    appBar.lastInsets = newInsets;
                    // The bar draws only when it has a status bar foreground and a positive top
                    // inset; otherwise it keeps willNotDraw set.
                    if (appBar.statusBarForeground != null && appBar.getTopInset() > 0) {
                        willNotDraw = false;
                    }

                    appBar.setWillNotDraw(willNotDraw);
                    appBar.requestLayout();
                }

                return insets;
            default:
                WindowInsetsImpl impl = insets.mImpl;
                CoordinatorLayout coordinator = (CoordinatorLayout) target;
                if (!Objects.equals(coordinator.mLastInsets, insets)) {
                    coordinator.mLastInsets = insets;
                    boolean drawStatusBar;
                    // A top inset of 0 means there is no status bar area to paint, so only a
                    // background can keep the layout drawing.
                    if (insets.getSystemWindowInsetTop() > 0) {
                        drawStatusBar = true;
                    } else {
                        drawStatusBar = false;
                    }

                    coordinator.mDrawStatusBarBackground = drawStatusBar;
                    if (drawStatusBar || coordinator.getBackground() != null) {
                        willNotDraw = false;
                    }

                    coordinator.setWillNotDraw(willNotDraw);
                    if (!impl.isConsumed()) {
                        int childCount = coordinator.getChildCount();

                        for (int i = 0; i < childCount; ++i) {
                            View child = coordinator.getChildAt(i);
                            WeakHashMap viewMap = ViewCompatTags.viewMap;
                            if (child.getFitsSystemWindows() && ((CoordinatorLayoutParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }

                    // Relayout happens only inside the change check, so repeated identical insets
                    // cost nothing.
                    coordinator.requestLayout();
                }

                return insets;
        }
    }

    /**
     * Maps the op's cmd to the layout manager: 1 adds, 2 removes, 4 updates and 8 moves, each
     * passing positionStart and itemCount; any other cmd is ignored.
     */
    public final void dispatchUpdate(PreferenceOp op) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        byte cmd = op.cmd;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd == 8) {
                        recyclerView.mLayout.itemsMoved(op.positionStart, op.itemCount);
                    }
                } else {
                    recyclerView.mLayout.itemsUpdated(op.positionStart, op.itemCount);
                }
            } else {
                recyclerView.mLayout.itemsRemoved(op.positionStart, op.itemCount);
            }
        } else {
            recyclerView.mLayout.itemsAdded(op.positionStart, op.itemCount);
        }

    }

    @Override
    public final void logDuration(int eventCode, long startTimeMillis) {
        // Elapsed time is measured here from the caller's start stamp; a start taken 1500 ms
        // earlier logs 1500.
        long duration = System.currentTimeMillis() - startTimeMillis;
        ((AdEventLogger) this.value).logDuration(eventCode, duration);
    }

    @Override
    public final void logEvent(int eventCode, String string, long startTimeMillis) {
        // Same elapsed-time rule as logDuration, with the string passed as the last argument and
        // the two middle fields left null.
        long duration = System.currentTimeMillis() - startTimeMillis;
        ((AdEventLogger) this.value).logEvent(eventCode, duration, null, null, string);
    }

    @Override
    public final boolean dispatchMenuItemSelected(MenuModel menu, MenuItem item) {
        // With no click listener on the action menu view, the item counts as unhandled.
        MenuItemClickListener listener = ((ActionMenuView) this.value).mOnMenuItemClickListener;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarMenuViewClickListener) listener).toolbar;
            // Menu providers get the item first, in registration order, and the first one that
            // handles it stops the search; the toolbar's own listener runs only when none did. The
            // copy-on-write list iterates a snapshot, so providers added during dispatch are not
            // asked.
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();

            boolean handled;
            while (true) {
                if (!iterator.hasNext()) {
                    ToolbarMenuItemClickListener toolbarListener = toolbar.mOnMenuItemClickListener;
                    if (toolbarListener != null) {
                        handled = toolbarListener.onMenuItemClick(item);
                    } else {
                        handled = false;
                    }
                    break;
                }

                if (((MenuProviderEntry) iterator.next()).provider.handleItemSelected()) {
                    handled = true;
                    break;
                }
            }

            if (handled) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public final void writeSample(long timestamp, ByteParser parser) {
        // Hands the parsed sample to every output held by the wrapped holder in one call.
        SeiUtil.consume(timestamp, parser, (SampleOutput[]) ((OutputHolder) this.value).outputs);
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        // Only completion is forwarded; the other media view callbacks below are deliberately
        // empty.
        CompletionListener listener = ((MediaAdController) this.value).completionListener;
        if (listener != null) {
            listener.onMediaComplete();
        }

    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float volume) {
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public final void onSuccess(InvocationHandler invocationHandler) {
        // The boundary invocation handler is turned into a typed result before wrapping it for the
        // callback.
        WebViewStartUpResultBoundaryInterface result = (WebViewStartUpResultBoundaryInterface) BoundaryUtil.castTo(WebViewStartUpResultBoundaryInterface.class, invocationHandler);
        Objects.requireNonNull(result);
        StartUpResult startUpResult = new StartUpResult(result);
        StartUpCallback callback = (StartUpCallback) ((CallbackHolder) this.value).callback;
        // Posting to the main looper makes the callback run on the main thread whatever thread
        // reported success.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DispatchRunnable(callback, startUpResult, (byte) 16));
    }

    @Override
    public final void accept(byte[] data, int offset, int length, SubtitleConsumer output) {
        ByteParser parser = (ByteParser) this.value;
        // Limiting the parser to offset + length and then seeking to offset confines all reads to
        // this sample's slice of the shared array.
        parser.reset(data, offset + length);
        parser.setPosition(offset);
        ArrayList cues = new ArrayList();

        while (parser.bytesLeft() > 0) {
            // Each top-level box starts with an 8-byte header, a size and a type; remaining is the
            // size minus that header, i.e. the payload still to consume.
            CommonUtil.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", parser.bytesLeft() >= 8);
            int remaining = parser.readInt() - 8;
            // 'vttc' box: one cue made of child boxes
            if (parser.readInt() == 1987343459) {
                CharSequence text = null;
                CueBuilder builder = null;
                int payloadLength;

                // Each child box also has an 8-byte header; a child of size 20 takes 8 from
                // remaining for the header and 12 for its payload, which is decoded as UTF-8 and
                // skipped past before its type is examined.
                for (; remaining > 0; remaining -= payloadLength) {
                    CommonUtil.checkArgument("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = parser.readInt();
                    int boxType = parser.readInt();
                    remaining -= 8;
                    payloadLength = boxSize - 8;
                    byte[] bytes = parser.data;
                    int position = parser.position;
                    String marker = StringUtil.MARKER;
                    String payload = new String(bytes, position, payloadLength, StandardCharsets.UTF_8);
                    parser.skipBytes(payloadLength);
                    // 'sttg' holds the cue settings, 'payl' the cue text
                    if (boxType == 1937011815) {
                        CueInfoBuilder infoBuilder = new CueInfoBuilder();
                        CueParser.parseCueSettings(payload, infoBuilder);
                        builder = infoBuilder.toCueBuilder();
                    } else if (boxType == 1885436268) {
                        text = CueParser.parseCueText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }

                // A cue without a text box still yields an entry, with empty text.
                if (text == null) {
                    text = "";
                }

                SubtitleCue cue;
                if (builder != null) {
                    builder.text = text;
                    builder.bitmap = null;
                    cue = builder.build();
                } else {
                    // Without a settings box the cue is built from default settings around the
                    // text.
                    Pattern headerPattern = CueParser.HEADER_PATTERN;
                    CueInfoBuilder infoBuilder = new CueInfoBuilder();
                    infoBuilder.text = text;
                    cue = infoBuilder.toCueBuilder().build();
                }

                cues.add(cue);
                continue;
            }

            // Boxes of any other type are skipped whole, using the payload size from their header.
            parser.skipBytes(remaining);
        }

        // All cues from the sample are delivered together in one batch, even when the list is
        // empty.
        output.accept(new CueBatch(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Scans every attached child, hidden ones included, for a non-removed holder at the position;
     * a match whose view is not hidden ends the scan at once, while a hidden match is only kept as
     * a candidate, which the check after the loop rejects.
     */
    public final ViewHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        ViewHolder found = null;

        for (int i = 0; i < childCount; i++) {
            ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.mPosition == position) {
                TaggedTriple childHelper = recyclerView.mChildHelper;
                View itemView = holder.itemView;
                if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
                    found = holder;
                    break;
                }

                found = holder;
            }
        }

        // A holder whose view is hidden is not reported
        if (found != null) {
            TaggedTriple childHelper = recyclerView.mChildHelper;
            View itemView = found.itemView;
            if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
                return found;
            }
        }

        return null;
    }

    public final StateEntry getVolatileValue() {
        AtomicCell cell = (AtomicCell) this.value;
        SentinelMarker marker = Sentinels.NULL;
        // A volatile read of the cell's slot; the slot stores the NULL sentinel in place of null,
        // and that is mapped back to a Java null for callers.
        Object current = UnsafeAccess.UNSAFE.getObjectVolatile(cell, AtomicCell.VALUE_OFFSET);
        return (StateEntry) (current == marker ? null : current);
    }

    /**
     * Marks holders in the half-open range [positionStart, positionStart + itemCount) as changed;
     * start 3 and count 2 touch positions 3 and 4 only.
     */
    public final void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Preference preference) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        int positionEnd = positionStart + itemCount;

        ViewHolder holder;
        int holderPosition;
        for (int i = 0; i < childCount; ++i) {
            View child = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null && !holder.shouldIgnore()) {
                holderPosition = holder.mPosition;
                if (holderPosition >= positionStart && holderPosition < positionEnd) {
                    holder.addFlags(2);
                    // A null payload sets flag 1024 on the holder, and once that flag is set,
                    // later payloads are no longer collected for it.
                    if (preference == null) {
                        holder.addFlags(1024);
                    } else if ((holder.mFlags & 1024) == 0) {
                        // The payload list is created lazily, with an unmodifiable view over the
                        // same list stored beside it, so later adds show through that view.
                        if (holder.mPayloads == null) {
                            ArrayList payloads = new ArrayList();
                            holder.mPayloads = payloads;
                            holder.mUnmodifiedPayloads = DesugarCollections.unmodifiableList(payloads);
                        }

                        holder.mPayloads.add(preference);
                    }

                    ((RecyclerLayoutParams) child.getLayoutParams()).insetsDirty = true;
                }
            }
        }

        Recycler recycler = recyclerView.mRecycler;
        ArrayList cachedViews = recycler.mCachedViews;

        // Walks the cache from the end so that recycling the entry at i cannot shift the indices
        // still to be visited.
        for (int i = cachedViews.size() - 1; i >= 0; --i) {
            holder = (ViewHolder) cachedViews.get(i);
            if (holder != null) {
                holderPosition = holder.mPosition;
                if (holderPosition >= positionStart) {
                    if (holderPosition < positionEnd) {
                        holder.addFlags(2);
                        recycler.recycleCachedViewAt(i);
                    }
                }
            }
        }

        // Recorded so the next layout pass knows item contents changed.
        recyclerView.mItemsChanged = true;
    }

    /**
     * Shifts every holder at or after positionStart by itemCount, attached and cached alike;
     * inserting 2 items at 5 moves a holder from 7 to 9. Only attached holders set
     * mStructureChanged.
     */
    public final void offsetPositions(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int count = recyclerView.mChildHelper.getUnfilteredChildCount();

        int i;
        ViewHolder holder;
        for (i = 0; i < count; ++i) {
            holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null && !holder.shouldIgnore() && holder.mPosition >= positionStart) {
                holder.offsetPosition(itemCount, false);
                recyclerView.mState.mStructureChanged = true;
            }
        }

        ArrayList cachedViews = recyclerView.mRecycler.mCachedViews;
        count = cachedViews.size();

        for (i = 0; i < count; ++i) {
            holder = (ViewHolder) cachedViews.get(i);
            if (holder != null && holder.mPosition >= positionStart) {
                holder.offsetPosition(itemCount, false);
            }
        }

        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * Moving from 2 to 5 sends the holder at 2 to 5 and shifts holders at 3 to 5 down by one to 2
     * to 4; moving from 5 to 2 sends 5 to 2 and shifts 2 to 4 up to 3 to 5. Cached holders get the
     * same treatment in the second loop.
     */
    public final void moveViewHolders(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        int start;
        int end;
        int inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }

        for (int i = 0; i < childCount; i++) {
            ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null) {
                int holderPosition = holder.mPosition;
                if (holderPosition >= start && holderPosition <= end) {
                    if (holderPosition == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }

                    recyclerView.mState.mStructureChanged = true;
                }
            }
        }

        ArrayList cachedViews = recyclerView.mRecycler.mCachedViews;
        int cachedStart;
        int cachedEnd;
        int cachedOffset = -1;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }

        int size = cachedViews.size();

        for (int i = 0; i < size; i++) {
            ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder != null) {
                int holderPosition = holder.mPosition;
                if (holderPosition >= cachedStart && holderPosition <= cachedEnd) {
                    if (holderPosition == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(cachedOffset, false);
                    }
                }
            }
        }

        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    public final void setPublisherOption(boolean enabled) {
        synchronized (TaggedWrapper.class) {
            PreferenceStore store = (PreferenceStore) this.value;
            // Runs under the class lock, like isPublisherOptionEnabled, so a reader never sees the
            // flag mid-update.
            store.putBoolean(enabled, "paidv2_publisher_option");
            // Opting out also deletes both stored ids and their creation times; opting in keeps
            // whatever is stored.
            if (!enabled) {
                store.remove("paidv2_creation_time");
                store.remove("paidv2_id");
                store.remove("vendor_scoped_gpid_v2_id");
                store.remove("vendor_scoped_gpid_v2_creation_time");
            }

        }
    }

    @Override
    public final void onMenuClosed(MenuModel menu) {
        // Forwards the close to the menu view's builder callback, if set; otherwise the event is
        // dropped.
        MenuCallback callback = ((ActionMenuView) this.value).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuClosed(menu);
        }

    }

    /**
     * Installs entry into the shared cell with a compare-and-set loop. An entry of type
     * ReplaceableEntry, or the UNSET marker, is always replaced. An OrderedEntry is replaced only
     * by a higher order (3 beats 2, 2 against 2 keeps the old one), a PinnedEntry is kept, and
     * other kinds of entry raise UnknownFormatException.
     */
    public final void addCallbackAtomically(StateEntry entry) {
        Objects.requireNonNull(entry);
        AtomicCell cell = (AtomicCell) this.value;

        Object expected;
        Object update;
        // Retries until the slot is swapped without interference
        do {
            update = Sentinels.NULL;
            expected = UnsafeAccess.UNSAFE.getObjectVolatile(cell, AtomicCell.VALUE_OFFSET);
            if (expected == update) {
                expected = null;
            }

            StateEntry next = (StateEntry) expected;
            if (next instanceof ReplaceableEntry ? false : !ErrorReporter2.areEqual(next, UnsetSentinel.UNSET)) {
                if (!(next instanceof OrderedEntry)) {
                    if (!(next instanceof PinnedEntry)) {
                        throw new UnknownFormatException((byte) 7);
                    }
                } else if (entry.order > next.order) {
                    next = entry;
                }
            } else {
                next = entry;
            }

            // Null is turned back into the sentinel so the expected value matches what the slot
            // actually holds.
            if (expected == null) {
                expected = update;
            }

            // When the current entry is kept, update equals expected and the swap succeeds without
            // changing anything.
            if (next != null) {
                update = next;
            }
        } while (!cell.compareAndSet(expected, update));

    }

    public final void resolveAllFutures() {
        // Only the first call does work: under the initializer's monitor it starts every task,
        // combines their futures into one, registers it with the reporter and publishes it as
        // readyFuture. Later calls find the future set and return; fetchSignals and
        // fetchSignalsForView depend on it.
        Initializer initializer = ((SignalsClient) this.value).initializer;
        synchronized (initializer) {
            Object ready = initializer.readyFuture;
            if (ready == null) {
                Set tasks = initializer.tasks;
                ArrayList futures = new ArrayList(tasks.size());
                Iterator iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    futures.add(((InitTask) iterator.next()).start());
                }

                TaskReporter reporter = initializer.reporter;
                PendingFuture combined = CommonUtil.transform(new AllTasksFuture(ImmutableSequence.copyOf(futures), true), Types.DEFAULT_FUNCTION, InlineExecutor.INSTANCE);
                reporter.track(2, combined);
                initializer.readyFuture = combined;
                // Post tasks start only after readyFuture is published, and their futures are not
                // kept.
                iterator = initializer.postTasks.iterator();

                while (iterator.hasNext()) {
                    ((InitTask) iterator.next()).start();
                }

                if (initializer.readyFuture == null) {
                    throw null;
                }
            }
        }
    }

    public final void recordTouchEvent(MotionEvent event) {
        TouchRecorder recorder = ((SignalsClient) this.value).touchRecorder;
        // The recorder's current sink receives the event; with no sink, error code 54 is logged
        // and the event is lost.
        TouchSink sink = (TouchSink) recorder.current.get();
        if (sink == null) {
            recorder.errorLogger.log(54);
        } else {
            sink.onTouch(event);
        }

    }

    @Override
    public final Object invokeTarget(CallContext callContext) {
        // Delegates the whole call, context included, to the wrapped function.
        return ((InvokableFunction) this.value).invoke(callContext);
    }

    @Override
    public final File getFile() {
        // Returns the file given to the kind-28 constructor.
        return (File) this.value;
    }
}
