package net.peltetix.compass.support;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentHolder {
	public final Context context;
    public final Supplier2 settingsProvider;
    public final Supplier2 storageProvider;
	public final Supplier2 networkProvider;
	public volatile int initState = 0;
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public volatile CancellableFuture2 cachedInstance = null;
	
	public ComponentHolder(Context context, Supplier2 configProvider, Supplier2 storageProvider,
			Supplier2 networkProvider) {
		this.context = context;
        this.settingsProvider = configProvider;
        this.storageProvider = storageProvider;
		this.networkProvider = networkProvider;
	}
}
