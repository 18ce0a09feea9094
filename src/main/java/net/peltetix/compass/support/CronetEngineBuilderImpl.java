/*
 * Builds a Cronet engine. Each setter writes a field of CronetEngineBuilderBase, or hands off to
 * one of its store helpers, and then returns the builder so calls can be chained. build() supplies
 * a default user agent when none was set and passes the whole builder, with a start timestamp, to
 * CronetUrlRequestContext. At class load, a static block records whether the Cronet API classes
 * came from the same class loader as this implementation.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.ProxyOptions;
import org.chromium.net.VersionSafeProxyOptions;
import org.chromium.net.impl.CronetUrlRequestContext;

public class CronetEngineBuilderImpl extends CronetEngineBuilderBase {
    /**
     * Shared by every builder instance. It stays 0 until getLogCronetInitializationRef records the
     * first id, and after that it never changes, because that method only replaces 0.
     */
    public static final AtomicLong logCronetInitializationRef = new AtomicLong(0L);
    /**
     * Set once by the static block below and read-only afterwards.
     */
    public static final CronetSource detectedSource;

    static {
        // The base class's loader is the reference point. The Cronet API classes count as
        // statically linked only when they were loaded by this same loader.
        ClassLoader classLoader = CronetEngineBuilderBase.class.getClassLoader();
        // Cronet API classes loaded by another class loader than this implementation come from Play Services
        detectedSource = !ExperimentalCronetEngine.class.getClassLoader().equals(classLoader)
                ? CronetSource.CRONET_SOURCE_PLAY_SERVICES : CronetSource.CRONET_SOURCE_STATICALLY_LINKED;
    }

    public CronetEngineBuilderImpl(Context context, CronetSource cronetSource) {
        super(context, cronetSource);
    }

    @Override
    public final ICronetEngineBuilder addPublicKeyPins(String hostName, Set pinsSha256, boolean includeSubdomains, Date expirationDate) {
        storePublicKeyPins(hostName, pinsSha256, includeSubdomains, expirationDate);
        return this;
    }

    @Override
    public final ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
        // The helper takes its arguments in a different order from this method: port first, then
        // host, then alternate port.
        storeQuicHint(port, host, alternatePort);
        return this;
    }

    @Override
    public final ExperimentalCronetEngine build() {
        // Uptime is captured before the default user agent is resolved, so the timestamp handed to
        // the context marks the start of build.
        long uptimeMillis = SystemClock.uptimeMillis();
        // The default is used only when setUserAgent was never called or was given null. An
        // explicit user agent always wins.
        if (userAgent == null) {
            userAgent = getDefaultUserAgent();
        }
        return new CronetUrlRequestContext(this, uptimeMillis);
    }

    @Override
    public final ICronetEngineBuilder enableBrotli(boolean enable) {
        this.brotliEnabled = enable;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableHttp2(boolean value) {
        this.http2Enabled = value;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
        storeHttpCache(cacheMode, maxSize);
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableNetworkQualityEstimator(boolean value) {
        this.networkQualityEstimatorEnabled = value;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
        this.publicKeyPinningBypassEnabled = value;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableQuic(boolean value) {
        this.quicEnabled = value;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableSdch(boolean value) {
        // Stores nothing and returns the builder unchanged.
        return this;
    }

    @Override
    public final long getLogCronetInitializationRef() {
        // Each call draws a fresh id, but compareAndSet keeps only the first one stored while the
        // value is still 0. Later calls return that stored id. For example, if the first call
        // draws 7 it returns 7, and a second call that draws 8 still returns 7.
        long initializationRef = initializationIds.next();
        logCronetInitializationRef.compareAndSet(0L, initializationRef);
        return logCronetInitializationRef.get();
    }

    @Override
    public final ICronetEngineBuilder setExperimentalOptions(String options) {
        this.experimentalOptions = options;
        return this;
    }

    @Override
    public final ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
        // Stores nothing and returns the builder unchanged.
        return this;
    }

    @Override
    public final ICronetEngineBuilder setProxyOptionsV2(ProxyOptions proxyOptions) {
        // Wraps the given options in VersionSafeProxyOptions before storing them.
        this.proxyOptions = new VersionSafeProxyOptions(proxyOptions);
        return this;
    }

    @Override
    public final ICronetEngineBuilder setStoragePath(String value) {
        // Only an existing directory is accepted. A missing path or a regular file goes to
        // ErrorReporter.fail, and if that call returns, this method returns null instead of the
        // builder.
        if (new File(value).isDirectory()) {
            this.storagePath = value;
            return this;
        }
        ErrorReporter.fail("Storage path must be set to existing directory");
        return null;
    }

    @Override
    public final ICronetEngineBuilder setThreadPriority(int priority) {
        // Stores nothing and returns the builder unchanged.
        return this;
    }

    @Override
    public final ICronetEngineBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
