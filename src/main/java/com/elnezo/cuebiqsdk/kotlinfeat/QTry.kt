/*
 * Defines a two-case result that carries either a value or an error. Operations run only on a
 * Success and pass a Failure through unchanged, so the first failure in a chain is kept. onSuccess
 * and onFailure run side effects and return the same instance so a chain can continue. The
 * companion's catching turns a thrown Exception into a Failure, mapped to Generic by default.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * The SDK's result type: a success holding a value, or a failure holding an error. Exceptions
 * thrown inside catching become failures instead of propagating.
 */
sealed class QTry<out T, out E> {

    /**
     * Nothing as the error type lets a Success fit a QTry of any error type.
     */
    data class Success<out T>(val value: T) : QTry<T, Nothing>()

    /**
     * Nothing as the value type lets a Failure fit a QTry of any value type.
     */
    data class Failure<out E>(val error: E) : QTry<Nothing, E>()

    /**
     * A Failure is returned as is; its value type is Nothing, so no new object is built.
     */
    fun <R> map(transform: (T) -> R): QTry<R, E> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    /**
     * Unlike map, the transform may itself fail; its result replaces this one, so Success(2) with
     * a transform returning Failure(e) gives Failure(e).
     */
    fun <R> flatMap(transform: (T) -> QTry<R, @UnsafeVariance E>): QTry<R, E> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

    /**
     * action runs only on a Success; the same instance comes back for further chaining.
     */
    fun onSuccess(action: (T) -> Unit): QTry<T, E> {
        if (this is Success) action(value)
        return this
    }

    /**
     * action runs only on a Failure; the same instance comes back for further chaining.
     */
    fun onFailure(action: (E) -> Unit): QTry<T, E> {
        if (this is Failure) action(error)
        return this
    }

    /**
     * fallback receives the error, so a default can depend on which error occurred.
     */
    fun getOr(fallback: (E) -> @UnsafeVariance T): T = when (this) {
        is Success -> value
        is Failure -> fallback(error)
    }

    /**
     * A Success holding null and a Failure both give null, so this cannot tell them apart.
     */
    fun getOrNull(): T? = (this as? Success)?.value

    /** The value of a success, or null for a failure. */
    fun success(): T? = getOrNull()

    /** This result when it is a success, else the result of [other]. */
    fun or(other: () -> QTry<@UnsafeVariance T, @UnsafeVariance E>): QTry<T, E> = when (this) {
        is Success -> this
        is Failure -> other()
    }

    /** A success whose value fails [predicate] becomes a failure with [error] of that value. */
    fun filterOr(error: (T) -> @UnsafeVariance E, predicate: (T) -> Boolean): QTry<T, E> = when (this) {
        is Success -> if (predicate(value)) this else Failure(error(value))
        is Failure -> this
    }

    /**
     * The factories fix the error type to ElnezoError where one is needed.
     */
    companion object {
        /** A success, typed with the SDK's error so that chained calls can fail with one. */
        fun <T> success(value: T): QTry<T, ElnezoError> = Success(value)

        fun <E> failure(error: E): QTry<Nothing, E> = Failure(error)

        /**
         * Defaults the mapping to ElnezoError.generic, so catching { "x".toInt() } gives
         * Failure(Generic(NumberFormatException)).
         */
        fun <T> catching(block: () -> T): QTry<T, ElnezoError> =
            catching(ElnezoError.Companion::generic, block)

        /**
         * Only Exception is caught; a Throwable that is not an Exception, such as an Error,
         * propagates to the caller.
         */
        fun <T, E> catching(mapError: (Exception) -> E, block: () -> T): QTry<T, E> =
            try {
                Success(block())
            } catch (e: Exception) {
                Failure(mapError(e))
            }
    }
}

/** A success holding null becomes a failure with [error]. */
fun <T : Any, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> =
    flatMap { value -> if (value != null) QTry.Success(value) else QTry.Failure(error) }
