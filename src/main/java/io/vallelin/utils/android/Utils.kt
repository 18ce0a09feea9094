/*
 * Checks the device's Android API level against fixed thresholds and turns a SparseArray into a
 * list.
 */
@file:JvmName("Utils")

package io.vallelin.utils.android

import android.os.Build
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.O
import android.util.SparseArray

fun isAtLeastJellyBeanMr1(): Boolean {
    return Build.VERSION.SDK_INT >= JELLY_BEAN_MR1
}

fun isBelowApi18(): Boolean {
    return Build.VERSION.SDK_INT < JELLY_BEAN_MR2
}

fun is17AndAbove(): Boolean {
    return Build.VERSION.SDK_INT >= JELLY_BEAN_MR1
}

fun is18Through20(): Boolean {
    // JELLY_BEAN_MR2 is 18 and LOLLIPOP is 21, so this covers 18, 19 and 20.
    return Build.VERSION.SDK_INT in JELLY_BEAN_MR2..LOLLIPOP - 1
}

fun is18AndAbove(): Boolean {
    return Build.VERSION.SDK_INT >= JELLY_BEAN_MR2
}

fun is21AndAbove(): Boolean {
    return Build.VERSION.SDK_INT >= LOLLIPOP
}

fun is26AndAbove(): Boolean {
    return Build.VERSION.SDK_INT >= O
}

fun is23AndAbove(): Boolean {
    return Build.VERSION.SDK_INT >= M
}

/**
 * Copies the values in index order and drops the keys. An empty array gives an empty list.
 */
fun <E> SparseArray<E>.toList(): List<E> {
    return (0 until size()).map { valueAt(it) }
}
