// Library internals that no app path reaches, moved verbatim from CoordinateParser2.kt; this file stays out of the build.
package net.peltetix.compass.support

import android.os.SystemClock
import java.util.concurrent.Executors

/**
 * Groups several small interface implementations behind one kind byte: rank checks, a provider,
 * inert state hooks, a directory capacity check and a label resolver.
 */
open class CoordinateParser2Library {

    constructor(marker: CreationMarker) {
        // This constructor always fixes kind at 22.
        this.kind = 22
    }


    /**
     * An item that is not a RankedItem counts as Int.MAX_VALUE and so always passes. True only
     * when both ranks are 101 or more.
     */
    final override fun bothExceedThreshold(mp: ItemPair): Boolean {
        val first = mp.first
        val second = mp.second
        // Example: ranks 150 and 101 give true. Ranks 150 and 100 give false, since 100 is not
        // above 100.
        return (if (first is RankedItem) first.rank else Int.MAX_VALUE) > 100 &&
            (if (second is RankedItem) second.rank else Int.MAX_VALUE) > 100
    }

    final override fun get(): Any? {
        return when (kind.toInt()) {
            // Kind 15 builds a new single-thread executor on every call. All other kinds share
            // EmptyResult.instance.
            15 -> BackgroundExecutor(Executors.newSingleThreadExecutor())
            else -> EmptyResult.instance
        }
    }


    final override fun onStateChanged(state: StateValue, flag: Boolean) {
    }

    /**
     * Both state hooks ignore their input, and every requested state is refused.
     */
    final override fun onStateRequested(state: StateValue): Boolean {
        return false
    }

    final override fun hasCapacity(): Boolean {
        // The lock keeps the count, the time and the cached result consistent across threads.
        // Starting from 0, the post-increment test first passes on the 31st call. Between recounts
        // the cached belowLimit is returned.
        return synchronized(DirectoryCheckState.lock) {
            // Re-counts the directory entries at most every 30 calls or every 30 seconds
            if (DirectoryCheckState.checkCount++ >= 30 ||
                SystemClock.uptimeMillis() > DirectoryCheckState.lastCheckTime + 30000L
            ) {
                DirectoryCheckState.checkCount = 0
                DirectoryCheckState.lastCheckTime = SystemClock.uptimeMillis()
                // list() returns null if the directory cannot be read. That counts as zero
                // entries, so the result is below the limit.
                val entries = DirectoryCheckState.directory.list()
                // Example: 799 entries give true, and 800 give false.
                DirectoryCheckState.belowLimit = (entries ?: arrayOf<String>()).size < 800
            }
            DirectoryCheckState.belowLimit
        }
    }


    /**
     * Each fetch fails on its own. A failed fetch leaves only its own field as an empty string. A
     * source that is not a DefaultLabelSource ends up with both fields empty.
     */
    suspend fun resolveLabel(source: LabelSource): ResolvedLabel {
        var text = ""
        var label: String
        try {
            val pending = (source as DefaultLabelSource).fetchResult()
            label = (PendingResults.await(pending) as LabelResult).text
        } catch (e: Exception) {
            label = ""
        }
        try {
            // The text is fetched even when the label fetch failed. A null text leaves text empty
            // as well.
            val value = PendingResults.await((source as DefaultLabelSource).fetchText()) as String?
            if (value != null) {
                text = value
            }
        } catch (e: Exception) {
            // the text stays empty
        }
        // Text comes first here and label second, the reverse of the fetch order.
        return ResolvedLabel(text, label)
    }
}
