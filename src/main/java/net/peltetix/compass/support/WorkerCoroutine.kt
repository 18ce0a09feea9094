/*
 * Reaches into kotlinx.coroutines internals, which the file-level suppressions and opt-ins make
 * visible. FlowProducer runs a ChannelFlow's collect block in a producer coroutine and forwards
 * that coroutine's channel to a collector. UpdateSender puts a transform message on a fetcher's
 * actor queue, starts a consumer when needed and suspends until the actor acknowledges the
 * message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)

package net.peltetix.compass.support

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.JobListenableFuture
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext

private class FlowProducer(
    private val collector: FlowCollector<Any?>,
    private val flow: ChannelFlow<Any?>,
) {
    suspend fun CoroutineScope.produce() {
        // An optional channel is produced with the default buffered capacity.
        val capacity = if (flow.capacity == Channel.OPTIONAL_CHANNEL) Channel.BUFFERED else flow.capacity
        val block = flow.collectToFun
        val channel = Channel<Any?>(capacity, flow.onBufferOverflow)
        // The caller's scope context is merged with the flow's own context.
        val producer = ProducerCoroutine(newCoroutineContext(flow.context), channel)
        // With ATOMIC start, the block begins running even if the scope is cancelled before it
        // starts. The producer is both the block's receiver and its completion.
        producer.start(CoroutineStart.ATOMIC, producer, block)
        // Suspends while forwarding every element until the producer's channel closes.
        collector.emitAll(producer)
    }
}

class WorkerCoroutine(
    private val tables: JobListenableFuture<ForegroundInfo>,
    private val worker: CoroutineWorker?,
) {
    suspend fun start() {
        tables.complete(error("Not implemented"))
    }
}

private class UpdateSender(
    private val fetcher: Fetcher,
    private val transform: suspend (Any?) -> Any?,
) {
    suspend fun CoroutineScope.consume(): Any? {
        val ack = CompletableDeferred<Any?>()
        val state = fetcher.cache.currentState()
        // The message carries the transform, the deferred to complete, the cached state read just
        // before and the caller's coroutine context.
        val message = UpdateMessage(transform, ack, state, this.coroutineContext)
        val actor = fetcher.actor
        val result = actor.messageQueue.trySend(message)
        // A closed queue rethrows its closing cause, or a ClosedSendChannelException if it was
        // closed normally.
        result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
        // Any other failed trySend, for example on a full queue, throws IllegalStateException.
        check(result.isSuccess)
        // A consumer is only started when no messages were pending.
        if (actor.remainingMessages.delegate.getAndIncrement() == 0) {
            actor.scope.launch(block = ConsumeMessages(actor, null, 12))
        }
        // Suspends until the actor completes the acknowledgement, and returns its value.
        return ack.await()
    }
}
