/*
 * Wraps the Play Billing client for one-time products. It connects, loads product details,
 * launches purchase flows, acknowledges and saves purchases, and answers entitlement checks from a
 * BillingCache shared by all instances. Asynchronous results come back through listener objects
 * built with this manager. AtomicBoolean flags let a new connection attempt, product query or
 * purchase query start only while its flag is clear, and refreshPending records a purchase query
 * that was asked for while one was running. Callbacks that wait for purchase state are queued
 * under pendingLock and later answered together on the main thread, and observers are notified
 * there after state changes.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

@SuppressWarnings("deprecation")
public final class BillingManager extends Observable implements PurchasesUpdatedListener {

	/**
	 * Starting delay in milliseconds for both the product-query retry and the reconnect backoff. A
	 * deferred launch also resets the retry delay to this value.
	 */
	private static final long RETRY_BACKOFF_INITIAL_MS = 1000L;
	/**
	 * Cap for both doubling backoffs, 15 minutes in milliseconds. Delays run 1000, 2000, 4000 …
	 * 512000 ms, and the next doubling is clamped to 900000, where it stays.
	 */
	private static final long RETRY_BACKOFF_MAX_MS = 15 * 60 * 1000L;
	/**
	 * resumePendingLaunch drops a deferred launch that is older than this many milliseconds
	 * instead of starting it.
	 */
	private static final long PENDING_LAUNCH_TIMEOUT_MS = 15000L;

	public static final Config config;

	/**
	 * The purchase request waiting for product details or a connection. It is cleared when the
	 * flow starts or when the request has expired.
	 */
	public volatile PendingLaunch pendingLaunch;
	/**
	 * Read together with an empty detail map to decide whether product details must be queried
	 * again.
	 */
	public volatile boolean productsLoaded;

	public final Context context ;
	public final Handler mainHandler;
	/**
	 * Process-wide store shared through BillingCache.INSTANCES, so every manager reads and writes
	 * the same entitlement records.
	 */
	public final BillingCache billingStore;

	/**
	 * Delay before the next reconnect attempt. scheduleReconnect doubles it each time.
	 */
	public volatile long reconnectDelayMillis;
	/**
	 * Delay before the next product-details retry. scheduleRetry doubles it, and launchBillingFlow
	 * resets it when it defers a launch.
	 */
	public volatile long retryBackoffMillis;

	/**
	 * Set while startConnection is outstanding, so concurrent ensureConnected calls don't start a
	 * second connection. Within this code it is reset only when startConnection throws.
	 */
	public final AtomicBoolean connecting = new AtomicBoolean(false);
	/**
	 * True while a product-details query is in flight. queryProductDetails skips new queries until
	 * the flag is cleared, and clears it itself when the call throws.
	 */
	public final AtomicBoolean productQueryPending = new AtomicBoolean(false);
	/**
	 * True while a purchase query is in flight. processPendingPurchases clears it when it flushes
	 * the queued callbacks.
	 */
	public final AtomicBoolean purchaseQueryPending = new AtomicBoolean(false);
	/**
	 * Marks that another purchase query was requested while one was running.
	 * processPendingPurchases then runs one more query instead of flushing the callbacks.
	 */
	public final AtomicBoolean refreshPending = new AtomicBoolean(false);
	public final AtomicBoolean flowPending = new AtomicBoolean(false);

	/**
	 * Guards pendingCallbacks, together with the decisions on purchaseQueryPending and
	 * refreshPending that are made alongside it.
	 */
	public final Object pendingLock = new Object();
	public final ArrayList<PurchaseCallback> pendingCallbacks = new ArrayList<>();

	public final BillingClient billingClient;

	/**
	 * Product details keyed by product id. A launch for an id that is not in this map is deferred.
	 */
	public final ConcurrentHashMap<String, ProductDetails> productDetailsById = new ConcurrentHashMap<>();
	public final CopyOnWriteArraySet<PurchasesUpdatedListener> listeners = new CopyOnWriteArraySet<>();

	/**
	 * Set once entitlement state is known: from cached entitlements at startup, after an
	 * acknowledged purchase is saved, or when a restore batch finishes.
	 */
	public volatile boolean purchasesRestored;

	static {
		StartupFunction startup = new StartupFunction((byte) 2);
		Config c = new Config();
		c.startupFunction = startup;
		config = c;
	}

	public BillingManager(Context context) {
		this.context = context;
		mainHandler = new Handler(Looper.getMainLooper());
		// Falls back to the given context when it has no application context, so the store never
		// gets a null context.
		Context applicationContext = context.getApplicationContext();
		if (applicationContext == null) {
			applicationContext = context;
		}
		// Gets or creates the shared store with putIfAbsent. If two threads race, the loser drops
		// its new BillingCache and uses the one that won.
		ConcurrentHashMap instances = BillingCache.INSTANCES;
		Object store = instances.get("shield.billing.vault");
		if (store == null) {
			store = new BillingCache(applicationContext);
			Object existing = instances.putIfAbsent("shield.billing.vault", store);
			if (existing != null) {
				store = existing;
			}
		}
		billingStore = (BillingCache) store;
		reconnectDelayMillis = RETRY_BACKOFF_INITIAL_MS;
		retryBackoffMillis = RETRY_BACKOFF_INITIAL_MS;

		// Purchases updates come to this manager; pending one-time purchases are supported.
		billingClient = BillingClient.newBuilder(context).setListener(this)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.build();

		// Older storage, where each owned product was a true boolean under its product id. It is
		// migrated below and then cleared.
		SharedPreferences sp = context.getSharedPreferences("billing.cache", Context.MODE_PRIVATE);

		// Product ids that count during migration: the configured ids plus all_skins and
		// light_skin. Any other true keys in the old file are ignored.
		Set<String> known = CollectionsKt.toSet(CollectionsKt.plus(
				CollectionsKt.plus((Collection<String>) Config.getProductIds(), "all_skins"),
				"light_skin"
		));

		Context storeContext = billingStore.context;
		// Migration runs unless the stored mig_v1_seal matches this value, so a missing or changed
		// seal makes it run again.
		String legacySeal = ShieldStore.getInstance(storeContext).getString(storeContext, "SHIELD_LEGACY_MIGRATION_DONE_V1");
		synchronized (billingStore.lock) {
			String sealedV1 = billingStore.prefs().getString("mig_v1_seal", null);
			if (sealedV1 == null || !BillingCache.matchesSeal(sealedV1, legacySeal)) {
				Map<String, ?> all = sp.getAll();
				ArrayList<String> legacyEntitlements = new ArrayList<>();
				for (Map.Entry<String, ?> e : all.entrySet()) {
					String key = e.getKey();
					Object v = e.getValue();
					// Only an exact Boolean.TRUE counts. A key stored as false or as a string is
					// not migrated.
					if (Intrinsics.areEqual(v, Boolean.TRUE) && known.contains(key)) {
						legacyEntitlements.add(key);
					}
				}
				// Starts from the current index so entitlements that are already stored are kept,
				// and the migrated ids are added to it.
				Set<String> nextIndex = new HashSet<>((Collection<String>) billingStore.getEntitlementIds());
				SharedPreferences.Editor ed = billingStore.prefs().edit();
				for (String sku : legacyEntitlements) {
					// Each migrated record uses time 1, a key hashed from "legacy:" plus the id,
					// and migrated_v1 in place of an order id.
					String record = billingStore.recordEntitlement(1L, sku, BillingCache.hashKey("legacy:" + sku), "migrated_v1");
					ed.putString(BillingCache.prefKey(sku), record);
					nextIndex.add(sku);
				}
				// The index and the seal go into the same editor, so they are applied together
				// with the records.
				ed.putStringSet("ent_v1_index", new HashSet<>(nextIndex));
				ed.putString("mig_v1_seal", legacySeal);
				ed.apply();
				// The old file is cleared only when it had entries, and only after the new records
				// have been queued.
				if (!all.isEmpty()) {
					sp.edit().clear().apply();
				}
			}
		}

		// Marks purchases as restored from the cache alone when any stored entitlement passes the
		// check, before any network query.
		if (isStateInSync()) {
			purchasesRestored = true;
		}

		// Starts connecting now. When not yet connected, this returns false at once.
		ensureConnected();

		// Lifecycle callbacks are registered only when the given context is the Application
		// itself. An Activity context gets none.
		if (this.context instanceof Application) {
			((Application) this.context).registerActivityLifecycleCallbacks(new ActivityCallbacks(this, (byte) 1));
		}
	}

	/**
	 * Purchases made at a positive time before a fixed cutoff also grant no_ads, and the
	 * LinkedHashSet drops a duplicate while keeping order. For example, [all_skins] becomes
	 * [all_skins, no_ads], while [no_ads] stays [no_ads]. A time of 0 or less gets nothing extra.
	 */
	public static List<String> productsOf(Purchase purchase) {
		long time = purchase.getPurchaseTime();
		boolean withinGrace = 1L <= time && time < 1685577600000L;
		if (!withinGrace) return purchase.getProducts();
		List<String> withLegacy = CollectionsKt.plus(purchase.getProducts(), "no_ads");
		return CollectionsKt.toList(new LinkedHashSet<>(withLegacy));
	}

	/**
	 * Called once per purchase in a restore batch. Any failure clears allSucceeded, and the call
	 * that brings remaining to zero finishes the batch. Example: with remaining at 3 and one item
	 * failing, the third call drops remaining to 0, sees false and skips storeRecords. Restored
	 * state, observers and queued callbacks are still handled.
	 */
	public static final void onBatchItemFinished(AtomicBoolean allSucceeded, AtomicInteger remaining, BillingManager manager, CopyOnWriteArrayList records, boolean success) {
		if (!success) {
			allSucceeded.set(false);
		}
		if (remaining.decrementAndGet() == 0) {
			if (allSucceeded.get() && PlayStoreVerifier.isFromPlayStore(manager.context)) {
				manager.billingStore.storeRecords(CollectionsKt.toList(records));
			}
			manager.purchasesRestored = true;
			manager.postStateUpdate();
			manager.processPendingPurchases();
		}
	}

	/**
	 * setChanged must come first, because Observable.notifyObservers does nothing unless the
	 * changed flag is set.
	 */
	public static final void notifyChanged(BillingManager manager) {
		manager.setChanged();
		manager.notifyObservers();
	}

	/**
	 * Prefers the offer with id opt-mid, then the first listed offer, then the single offer
	 * getter. For example, [a, opt-mid] gives opt-mid, [a, b] gives a, and an empty or null list
	 * falls through to the single getter.
	 */
	public static ProductDetails.OneTimePurchaseOfferDetails selectOffer(ProductDetails entry) {
		List<ProductDetails.OneTimePurchaseOfferDetails> offers = entry.getOneTimePurchaseOfferDetailsList();
		if (offers != null) {
			for (ProductDetails.OneTimePurchaseOfferDetails offer : offers) {
				if (Intrinsics.areEqual(offer.getOfferId(), "opt-mid")) {
					return offer;
				}
			}
		}
		ProductDetails.OneTimePurchaseOfferDetails first = offers != null ? CollectionsKt.firstOrNull(offers) : null;
		return first != null ? first : entry.getOneTimePurchaseOfferDetails();
	}

	/**
	 * requireNonNull makes a purchase with no product, package name or token throw
	 * NullPointerException instead of producing a record. An empty order id becomes null, and the
	 * last flag is true for every state except pending.
	 */
	public static PurchaseRecord toRecord(Purchase purchase) {
		String orderId = purchase.getOrderId();
		return new PurchaseRecord(productsOf(purchase), Objects.requireNonNull(purchase.getPackageName()),
				Objects.requireNonNull(productIdOf(purchase)), Objects.requireNonNull(purchase.getPurchaseToken()),
				TextUtils.isEmpty(orderId) ? null : orderId, purchase.getPurchaseTime(),
				purchase.getPurchaseState() != Purchase.PurchaseState.PENDING);
	}

	/** The purchase's first product, or null when it names none. */
	public static String productIdOf(Purchase purchase) {
		List<String> products = purchase.getProducts();
		return products.isEmpty() ? null : products.get(0);
	}

	/**
	 * Snapshots and clears the queue under the lock, then runs the callbacks outside it on the
	 * main thread. A callback that enqueues again lands in a fresh queue and is not run in this
	 * pass.
	 */
	public final void dispatchPending(boolean owned) {
		List<PurchaseCallback> callbacksToRun;
		synchronized (pendingLock) {
			if (pendingCallbacks.isEmpty()) {
				callbacksToRun = Collections.emptyList();
			} else {
				callbacksToRun = CollectionsKt.toList(pendingCallbacks);
				pendingCallbacks.clear();
			}
		}
		if (!callbacksToRun.isEmpty()) {
			runOnMain(new ListInvoker(callbacksToRun, owned, (byte) 0));
		}
	}

	/**
	 * Each new observer triggers a product query when details are missing. It also causes an
	 * update to be posted, so it receives current state without waiting for a change.
	 */
	@Override
	public final void addObserver(Observer observer) {
		Objects.requireNonNull(observer);
		super.addObserver(observer);
		if (!productsLoaded || productDetailsById.isEmpty()) {
			queryProductDetails();
		}
		postStateUpdate();
	}

	/**
	 * Returns true only when already connected, topping up product details if needed. Otherwise it
	 * may start a connection and returns false.
	 */
	public final boolean ensureConnected() {
		if (isReady()) {
			if (!productsLoaded || productDetailsById.isEmpty()) {
				queryProductDetails();
			}
			return true;
		}
		int state = billingClient.getConnectionState();
		// 1 == connecting
		if (state != 1 && connecting.compareAndSet(false, true)) {
			try {
				billingClient.startConnection(new IntegrityListener(this));
			} catch (Exception e) {
				connecting.set(false);
				CrashlyticsLogger.log("Billing startConnection failed", e);
				dispatchPending(isStateInSync());
			}
		}
		return false;
	}

	/**
	 * When not connected, or when the query call throws, queued callbacks are answered from cached
	 * state through processPendingPurchases rather than from Play.
	 */
	public final void queryPurchases() {
		if (!isReady()) {
			processPendingPurchases();
			return;
		}
		try {
			PurchaseListener listener = new PurchaseListener(this);
			billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
		} catch (Exception e) {
			CrashlyticsLogger.log("queryPurchasesAsync failed", e);
			processPendingPurchases();
		}
	}

	/**
	 * If a follow-up query was requested and the client is still connected, it runs that query and
	 * keeps the callbacks queued for its result. Otherwise it clears the in-flight flag and
	 * answers every queued callback on the main thread with the cached ownership check.
	 */
	public final void processPendingPurchases() {
		boolean runAggregateRefresh = false;
		List<PurchaseCallback> callbacksToRun;
		synchronized (pendingLock) {
			// getAndSet clears the flag even when the client is not ready. A lost connection
			// therefore drops the follow-up query and flushes the callbacks instead.
			if (refreshPending.getAndSet(false) && isReady()) {
				callbacksToRun = Collections.emptyList();
				runAggregateRefresh = true;
			} else {
				purchaseQueryPending.set(false);
				callbacksToRun = CollectionsKt.toList(pendingCallbacks);
				pendingCallbacks.clear();
			}
		}
		if (runAggregateRefresh) {
			// purchaseQueryPending stays true here, because this query takes over from the one
			// that just finished.
			queryPurchases();
			return;
		}
		if (!callbacksToRun.isEmpty()) {
			boolean owned = isStateInSync();
			runOnMain(new ListInvoker(callbacksToRun, owned, (byte) 1));
		}
	}

	public final boolean hasAllSkins() {
		return hasEntitlement("all_skins") || hasEntitlement("all_skins_new");
	}

	/**
	 * Works out whether any id in the entitlement index is held by the store, then passes that
	 * through the encoded comparison. The index is read under the store lock but checked after it
	 * is released. An empty index leaves owned false.
	 */
	public final boolean isStateInSync() {
		int nonce = Random.Default.nextInt();
		BillingCache store = this.billingStore;
		Set<String> ids;
		synchronized (store.lock) {
			ids = store.getEntitlementIds();
		}
		Iterator<String> iterator = ids.iterator();
		boolean owned = false;
		while (iterator.hasNext()) {
			if (store.isPurchased(iterator.next())) {
				owned = true;
				break;
			}
		}
		// compares against an encoded value to resist tampering
		return ShieldStore.getInstance(store.context).encodeFlag(nonce, owned) == ShieldStore.getInstance(context).encodedTrue(nonce);
	}

	@SuppressWarnings("unused")
	public final boolean hasAdFreeAccess() {
		return hasEntitlement("no_ads") || hasEntitlement("all_skins");
	}

	/** Ads are off for an ad-free entitlement. */
	public final boolean isPremium() {
		return hasAdFreeAccess();
	}

	public final boolean isPurchased(String productId) {
		return hasEntitlement(productId);
	}

	public final boolean hasFullAccess() {
		return hasAllSkins();
	}

	public final boolean isReady() {
		// 2 == connected
		return billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
	}

	/**
	 * Drops the deferred request when its activity is gone or finishing, or when it is older than
	 * 15 s. Otherwise it starts the flow only once the product's details and a connection are both
	 * present, and leaves the request in place for a later call. Example: a request made 16000 ms
	 * ago is dropped even if its details have just arrived.
	 */
	public final void resumePendingLaunch() {
		PendingLaunch pending = pendingLaunch;
		if (pending == null) return;

		Reference<Activity> activityRef = pending.activityRef;
		String productId = pending.productId;
		long requestedAt = pending.requestedAt;
		Activity activity = activityRef.get();
		long ageMs = SystemClock.elapsedRealtime() - requestedAt;
		if (activity == null || activity.isFinishing() || activity.isDestroyed() || ageMs > PENDING_LAUNCH_TIMEOUT_MS) {
			pendingLaunch = null;
			return;
		}
		if (productDetailsById.containsKey(productId) && isReady()) {
			pendingLaunch = null;
			runOnMain(new DispatchingAction(this, activity, productId, (byte) 1));
		}
	}

	/**
	 * Observers are always notified on the main thread, and directly when the caller is already on
	 * it.
	 */
	public final void postStateUpdate() {
		runOnMain(() -> {
			notifyChanged(this);
			return Unit.INSTANCE;
		});
	}

	/**
	 * The update is first handed to a main-thread action, then processed here. Code 7 triggers a
	 * resync and any other non-zero code ends processing. For code 0, each non-pending purchase
	 * that passes the install-source check and the store's package and product match goes one of
	 * two ways. If it is unacknowledged it is acknowledged; otherwise it is saved and announced at
	 * once.
	 */
	public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		Objects.requireNonNull(result);
		// Copies the list before posting, so later changes to the caller's list don't reach the
		// main-thread action.
		final ArrayList<Purchase> purchaseList = purchases != null ? new ArrayList<>(purchases) : null;
		runOnMain(new DispatchingAction(this, result, purchaseList, (byte) 0));

		int rc = result.getResponseCode();
		if (rc != 0) {
			if (rc == 7) {
				CrashlyticsLogger.log("onPurchasesUpdated returned ITEM_ALREADY_OWNED; resyncing local purchases", null);
				resyncPurchases();
			}
			return;
		}
		if (purchases != null) {
			for (Purchase purchase : purchases) {
				boolean purchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
				if (purchased && PlayStoreVerifier.isFromPlayStore(context)) {
					if (billingStore.matches(purchase.getPackageName(), productIdOf(purchase))) {
						if (!purchase.isAcknowledged()) {
							String token = purchase.getPurchaseToken();
							if (token != null) {
								AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
								try {
									billingClient.acknowledgePurchase(params, new AcknowledgeListener(this, purchase, null, (byte) 0));
								} catch (Exception e) {
									CrashlyticsLogger.log("acknowledgePurchase failed", e);
								}
							} else {
								// An unacknowledged purchase without a token throws here, which
								// stops processing of the remaining purchases in the list.
								throw new IllegalArgumentException("Purchase token must be set");
							}
						} else {
							savePurchase(purchase);
							purchasesRestored = true;
							postStateUpdate();
						}
					}
				}
			}
		}
	}

	/**
	 * A null product id throws. Otherwise the store is asked about that one id, and the answer
	 * goes through the same encoded comparison as isStateInSync.
	 */
	public final boolean hasEntitlement(String productId) {
		Objects.requireNonNull(productId);
		int nonce = Random.Default.nextInt();
		BillingCache store = this.billingStore;
		boolean owned = store.isPurchased(productId);
		return ShieldStore.getInstance(store.context).encodeFlag(nonce, owned) == ShieldStore.getInstance(context).encodedTrue(nonce);
	}

	/**
	 * Runs the block inline when on the main thread and posts it otherwise, so main-thread callers
	 * see its effects before runOnMain returns.
	 */
	public final void runOnMain(Function0<?> block) {
		if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
			block.invoke();
			return;
		}
		mainHandler.post(block::invoke);
	}

	@SuppressWarnings("unused")
	public final ProductDetails.OneTimePurchaseOfferDetails getOffer(String productId) {
		Objects.requireNonNull(productId);
		ProductDetails entry = productDetailsById.get(productId);
		return entry != null ? selectOffer(entry) : null;
	}

	/**
	 * Returns silently when the activity is finishing or destroyed, or when the install-source
	 * check fails. With details and a connection it starts the flow. Otherwise it stores a
	 * PendingLaunch for resumePendingLaunch and then connects or reloads details.
	 */
	public final void launchBillingFlow(Activity activity, String productId) {
		Objects.requireNonNull(productId);
		flowPending.set(true);
		if (activity.isFinishing() || activity.isDestroyed()) return;
		if (!PlayStoreVerifier.isFromPlayStore(context)) return;
		ProductDetails productDetails = productDetailsById.get(productId);
		if (productDetails != null && isReady()) {
			pendingLaunch = null;
			ProductDetails.OneTimePurchaseOfferDetails offer = selectOffer(productDetails);
			String offerToken = offer != null ? offer.getOfferToken() : null;
			// The product's default offer token is set with the details; the selected offer's
			// token replaces it when present.
			BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
					.setProductDetails(productDetails);
			if (offerToken != null && offerToken.length() != 0) {
				params.setOfferToken(offerToken);
			}
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
					.setProductDetailsParamsList(Collections.singletonList(params.build())).build();
			BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
			Objects.requireNonNull(result);
			int rc = result.getResponseCode();
			// Code 7 means the item is already owned, so local state is resynced instead of the
			// result being logged as a failure.
			if (rc == 7) {
				CrashlyticsLogger.log("launchBillingFlow returned ITEM_ALREADY_OWNED for " + productId + "; resyncing", null);
				resyncPurchases();
			} else if (rc != 0) {
				CrashlyticsLogger.log("launchBillingFlow failed for " + productId + ": code=" + result.getResponseCode() + " msg=" + result.getDebugMessage(), null);
			}
		} else {
			pendingLaunch = new PendingLaunch(new WeakReference<>(activity), productId, SystemClock.elapsedRealtime());
			// A new deferred launch restarts the product-retry delay at 1000 ms.
			retryBackoffMillis = RETRY_BACKOFF_INITIAL_MS;
			if (!isReady()) {
				ensureConnected();
			} else {
				queryProductDetails();
			}
		}
	}

	/**
	 * When not connected, only the connection is started and nothing is queued. Otherwise a
	 * purchase query starts, unless one is already in flight. In that case refreshPending asks
	 * processPendingPurchases to run another one after it.
	 */
	public final void resyncPurchases() {
		if (!isReady()) {
			ensureConnected();
			return;
		}
		if (!productsLoaded || productDetailsById.isEmpty()) {
			queryProductDetails();
		}
		boolean startQuery;
		synchronized (pendingLock) {
			startQuery = purchaseQueryPending.compareAndSet(false, true);
			if (!startQuery) {
				refreshPending.set(true);
			}
		}
		if (startQuery) {
			queryPurchases();
		}
	}

	public final void queryProductDetails() {
		if (!isReady()) {
			ensureConnected();
			return;
		}
		// Only one product query runs at a time. A second call while one is running returns
		// without queuing anything.
		if (!productQueryPending.compareAndSet(false, true)) {
			return;
		}
		try {
			Iterable<String> ids = (Iterable<String>) Config.getProductIds();
			// collectionSizeOrDefault sizes the list from the id collection, or uses 10 when the
			// iterable has no known size.
			ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
			for (String id : ids) {
				products.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
			}
			QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
			billingClient.queryProductDetailsAsync(params, new PurchaseListener(this));
		} catch (Exception e) {
			// On a synchronous failure the flag is released and a retry is posted after the
			// current backoff.
			productQueryPending.set(false);
			CrashlyticsLogger.log("queryProductDetailsAsync failed", e);
			scheduleRetry();
		}
	}

	/**
	 * The callback is answered from the cache at once when the install-source check fails.
	 * Otherwise it is queued, and then one of three things happens: a purchase query starts, a
	 * follow-up is flagged behind a running query, or a connection is requested.
	 */
	public final void enqueueCallback(PurchaseCallback callback) {
		flowPending.set(true);
		if (!PlayStoreVerifier.isFromPlayStore(context)) {
			// They get the cached state.
			runOnMain(() -> callback.invoke(isStateInSync()));
			return;
		}
		boolean startQuery = true;
		boolean needConnect = false;
		synchronized (pendingLock) {
			pendingCallbacks.add(callback);
			if (isReady()) {
				if (!purchaseQueryPending.compareAndSet(false, true)) {
					refreshPending.set(true);
					startQuery = false;
				}
			} else {
				needConnect = true;
				startQuery = false;
			}
		}
		if (startQuery) {
			queryPurchases();
			return;
		}
		// If the client connected between the ready check and this call, ensureConnected returns
		// true and a resync runs right away.
		if (needConnect && ensureConnected()) {
			resyncPurchases();
		}
	}

	/**
	 * Builds one record per non-blank product, including any extra no_ads, keyed by a hash of the
	 * purchase token. It returns without writing when no product remains or when the store rejects
	 * the package and first product. The order key is a non-blank order id or else local, so an
	 * order id of only spaces gives local.
	 */
	public final void savePurchase(Purchase purchase) {
		BillingCache billingStore = this.billingStore;
		Collection<String> products = productsOf(purchase);
		String packageName = purchase.getPackageName();
		String productId = productIdOf(purchase);
		String purchaseToken = purchase.getPurchaseToken();
		String orderId = purchase.getOrderId();
		if (TextUtils.isEmpty(orderId)) orderId = null;
		long time = purchase.getPurchaseTime();
		ArrayList<String> entitlements = new ArrayList<>();
		for (String sku : products) {
			if (!StringsKt.isBlank(sku)) {
				entitlements.add(sku);
			}
		}
		if (entitlements.isEmpty() || !billingStore.matches(packageName, productId)) {
			return;
		}
		String purchaseId = BillingCache.hashKey(purchaseToken);
		String orderKey = null;
		if (orderId != null) {
			if (!StringsKt.isBlank(orderId)) {
				orderKey = orderId;
			}
			if (orderKey == null) {
				orderKey = "local";
			}
		} else {
			orderKey = "local";
		}
		int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entitlements, 10));
		// mapCapacity turns the entry count into a map capacity, which is raised to at least 16.
		LinkedHashMap<String, String> records = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
		for (int i = 0; i < entitlements.size(); i++) {
			String sku = entitlements.get(i);
			records.put(sku, billingStore.recordEntitlement(time, sku, purchaseId, orderKey));
		}
		synchronized (billingStore.lock) {
			// Merges into the current index under the store lock, so a concurrent save or
			// migration here does not drop ids written in between.
			Set<String> nextIndex = new HashSet<>((Collection<String>) billingStore.getEntitlementIds());
			SharedPreferences.Editor ed = billingStore.prefs().edit();
			for (Map.Entry<String, String> entry : records.entrySet()) {
				String sku = entry.getKey();
				String record = entry.getValue();
				ed.putString(BillingCache.prefKey(sku), record);
				nextIndex.add(sku);
			}
			ed.putStringSet("ent_v1_index", new HashSet<>(nextIndex));
			ed.apply();
		}
	}

	/**
	 * Posts a product query after the current delay and doubles the stored delay for the next
	 * call, capped at 15 minutes. Successive calls wait 1000, 2000 and then 4000 ms. The shift
	 * cannot overflow because the value never goes above 900000.
	 */
	public final void scheduleRetry() {
		final long delay = retryBackoffMillis;
		retryBackoffMillis = Math.min(delay << 1, RETRY_BACKOFF_MAX_MS);
		mainHandler.postDelayed(this::queryProductDetails, delay);
	}

	/** Reconnects after the current delay, which doubles per attempt up to 15 minutes. */
	public final void scheduleReconnect() {
		final long delay = reconnectDelayMillis;
		reconnectDelayMillis = Math.min(delay << 1, RETRY_BACKOFF_MAX_MS);
		// ensureConnected runs on the main thread, and when the client is already connected it
		// only tops up product details.
		mainHandler.postDelayed(this::ensureConnected, delay);
	}
}
