/*
 * Holds an Android context and three suppliers, plus shared mutable state for other code to read
 * and update: an init state that starts at 0, a listener list, a lock object and a volatile cached
 * future. Every field is public.
 */
package net.peltetix.compass.support;

import android.content.Context;

import com.google.common.base.Supplier;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentHolder {
	public final Context context;
    public final Supplier settingsProvider;
    public final Supplier storageProvider;
	public final Supplier networkProvider;
	public volatile int initState = 0;
	/**
	 * A copy-on-write list lets other threads add listeners while the list is being iterated.
	 */
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public volatile CancellableFuture2 cachedInstance = null;
	
	public ComponentHolder(Context context, Supplier configProvider, Supplier storageProvider,
			Supplier networkProvider) {
		this.context = context;
        this.settingsProvider = configProvider;
        this.storageProvider = storageProvider;
		this.networkProvider = networkProvider;
	}
}
