/*
 * Declares a typed store that holds a current value and replaces it on write.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** A stored model: its value now, and a write that replaces it. */
interface Storage<Model> {
    /**
     * The value held now; a caller wanting fresh data reads it again rather than caching it.
     */
    val currentValue: Model
    /**
     * The result reports whether the write succeeded.
     */
    fun write(data: Model): QTry<Unit, ElnezoError>
}
