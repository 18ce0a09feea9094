/*
 * Fragments of a billing flow built on a BillingClientImpl. moved1 assembles a client from a
 * BillingClientBuilder, and moved2 and moved4 read its connection state under stateLock. moved3
 * schedules a purchase query with a 30-second timeout and a fallback answer. moved5 builds
 * BillingFlowParams for one product and starts the flow. moved6 builds an in-app Product and
 * starts a product-details query. Validation failures go to ErrorReporter.report.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of BillingManager.java: the inlined Play Billing client (builder, connection state, async call plumbing, parameter builders), replaced by the public BillingClient calls.
 * No app path reaches them; this file stays out of the build.
 */
final class BillingManagerLibrary {
    // BillingManager.java, first-commit lines 105-130
    void moved1() {
		// The listener and pending-purchases handler are set just above, so neither check below
		// fires.
		BillingClientBuilder builder = new BillingClientBuilder(context);
		builder.listener = this;
		builder.pendingPurchases = new PrefetchCallbackHandler((byte) 2);
		builder.extendedClient = true;
		// report() always throws
		if (builder.listener == null) {
			ErrorReporter.report("Please provide a valid listener for purchases updates.");
		}
		if (builder.pendingPurchases == null) {
			ErrorReporter.report("Pending purchases for one-time products must be supported.");
		}
		BillingManager listener = builder.listener;
		PrefetchCallbackHandler pendingPurchases = builder.pendingPurchases;
		BillingClientImpl client;
		// Whether a listener is set picks the constructor, and useExtendedClient picks the
		// extended or the plain client; every form receives the pending-purchases handler, the
		// context and the builder.
		if (listener != null) {
			client = builder.useExtendedClient()
					? new ExtendedBillingClient(pendingPurchases, context, builder.listener, builder)
					: new BillingClientImpl(pendingPurchases, context, builder.listener, builder);
		} else {
			client = builder.useExtendedClient()
					? new ExtendedBillingClient(pendingPurchases, context, builder)
					: new BillingClientImpl(pendingPurchases, context, builder);
		}
		billingClient = client;
    }

    // BillingManager.java, first-commit lines 298-302
    void moved2() {
		BillingClientImpl client = this.billingClient;
		byte state;
		synchronized (client.stateLock) {
			state = client.connectionState;
		}
    }

    // BillingManager.java, first-commit lines 326-333
    void moved3() {
			// A null from executeAsync means the call was not scheduled. The listener then gets
			// the timeout result with an empty list, so pending state still clears.
			if (BillingClientImpl.executeAsync(new QueryPurchasesCall(client, listener), 30000L,
					new TimeoutTask(client, listener, (byte) 11), client.callbackHandler(), client.executor()) == null) {
				BillingResult result = client.timeoutResult();
				client.logResult(25, 9, result);
				listener.onQueryPurchasesResponse(result, RegularImmutableList.EMPTY);
			}
    }

    // BillingManager.java, first-commit lines 401-405
    void moved4() {
		BillingClientImpl client = this.billingClient;
		byte state;
		synchronized (client.stateLock) {
			state = client.connectionState;
		}
    }

    // BillingManager.java, first-commit lines 535-559
    void moved5() {
			// The offer token is copied into params only when present; a null or empty token
			// leaves params unchanged.
			if (offerToken != null && offerToken.length() != 0) {
				if (TextUtils.isEmpty(offerToken)) {
					ErrorReporter.report("offerToken can not be empty");
					return;
				}
				params.offerToken = offerToken;
			}
			// The single ProductParams is wrapped in a list and copied, and the empty and
			// null-element checks below run on that copy.
			List<ProductParams> productParamsList = BaseUtils.listOf(new ProductParams(params));
			ArrayList<ProductParams> mutableList = new ArrayList<>(productParamsList);
			if (mutableList.isEmpty()) {
				ErrorReporter.report("Details of the products must be provided.");
				return;
			}
			for (ProductParams productParams : mutableList) {
				if (productParams == null) {
					ErrorReporter.report("ProductDetailsParams cannot be null.");
					return;
				}
			}
			BillingFlowParams billingFlowParams = new BillingFlowParams();
			// hasPackage is true when the first product's details JSON has a non-empty
			// packageName; optString gives "" when the key is absent.
			billingFlowParams.hasPackage = !mutableList.get(0).details.detailsJson.optString("packageName").isEmpty();
			billingFlowParams.selector = new CoordinateParser2((byte) 3);
			billingFlowParams.extras = new ArrayList<>();
			// The checked list is frozen into an ImmutableList before the flow starts.
			billingFlowParams.productList = ImmutableList.copyOf(mutableList);
			BillingResult result = billingClient.startBillingFlow(activity, billingFlowParams);
    }

    // BillingManager.java, first-commit lines 620-645
    void moved6() {
			{
				ProductBuilder builder = new ProductBuilder((byte) 16, false);
				builder.productId = id;
				builder.productType = "inapp";
				String type = (String) builder.productType;
				// The "first_party" type needs a serialized doc id and is reported; here the type
				// is "inapp", so the id and type checks decide.
				boolean firstParty = "first_party".equals(type);
				Product product = null;
				if (!firstParty) {
					if (builder.productId != null) {
						if (type != null) {
							// A Product is built only when both id and type are set; both were
							// assigned just above.
							product = new Product(builder);
						} else {
							ErrorReporter.report("Product type must be provided.");
						}
					} else {
						ErrorReporter.report("Product id must be provided.");
					}
				} else {
					ErrorReporter.report("Serialized doc id must be provided for first party products.");
				}
				products.add(product);
			}
			params.setProductList(products);
			// A null product list ends the call with IllegalArgumentException before any query is
			// sent.
			if ((ImmutableList) params.productList == null) {
				throw new IllegalArgumentException("Product list must be set to a non empty list.");
			}
			// Results come back through a PurchaseListener that wraps this object.
			client.queryProductDetailsAsync(new ProductDetailsQuery(params), new PurchaseListener(this));
    }

}
