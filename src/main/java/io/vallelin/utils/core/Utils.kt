@file:JvmName("Utils")

package io.vallelin.utils.core

/**
 * Maps [String] --> [E]
 * */
inline fun <reified E : Enum<E>> asEnumValueOf(s: String?): E? {
    return s?.let {
        try {
            // Exact, case-sensitive name match; unknown names give null.
            enumValueOf<E>(it)
        } catch (ex: IllegalArgumentException) {
            null
        }
    }
}


/**
 * Maps [Int] --> [E]
 * */
inline fun <reified E : Enum<E>> asEnumValueOf(integer: Int?): E? {
    return integer?.let {
        try {
            // Matches by ordinal; one out of range gives null.
            enumValues<E>().getOrNull(it)
        } catch (ex: IllegalArgumentException) {
            null
        }
    }
}
