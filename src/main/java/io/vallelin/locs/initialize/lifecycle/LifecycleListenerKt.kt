/*
 * Builds a LifecycleListener from optional lambdas, and any callback left null does nothing.
 */
@file:JvmName("LifecycleListenerKt")

package io.vallelin.locs.initialize.lifecycle

fun LifecycleListener(
    onCreated: (() -> Unit)? = null,
    onEnteredForeground: (() -> Unit)? = null,
    onEnteredBackground: (() -> Unit)? = null): LifecycleListener =
    object : LifecycleListener {
        override fun onCreated() {
            onCreated?.invoke()
        }
        override fun onEnteredForeground() {
            onEnteredForeground?.invoke()
        }
        override fun onEnteredBackground() {
            onEnteredBackground?.invoke()
        }
    }
