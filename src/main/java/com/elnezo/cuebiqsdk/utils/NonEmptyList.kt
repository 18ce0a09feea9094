package com.elnezo.cuebiqsdk.utils

/** A list with at least one element: [head], then [tail]. */
data class NonEmptyList<out T>(val head: T, val tail: List<T> = emptyList())
