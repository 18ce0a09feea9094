/*
 * Keeps pending consent requests in one shared queue and sends them oldest first through a
 * supplied action. Adding, removing and processing lock the object, so they run one at a time.
 * Processing drops a request only after its send succeeds and stops at the first request whose
 * retries all fail.
 */
package io.vallelin.consent.network.dispatcher

import java.util.Deque
import java.util.LinkedList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object ConsentDispatcher: ConsentQueueContract {

    val queue: Deque<ConsentRequest> = LinkedList()

    override fun addToQueue(consentRequest: ConsentRequest) {
        synchronized(this) {
            // runBlocking waits for the launched child, so the request is queued before this
            // returns.
            runBlocking {
                launch {
                    addHelper(consentRequest)
                }
            }
        }
    }

    suspend fun addHelper(consentRequest: ConsentRequest) {
        queue.addLast(consentRequest)
    }

    fun execute(consentRequest: ConsentRequest, action: ConsentDispatcherContract, retryLimit: Int): Boolean {

        var isSuccess = false
        var attempts = 0

        // A retryLimit of zero or less sends nothing and returns false; with limit 3 and success
        // on the second try, two sends happen.
        while (isSuccess == false && attempts < retryLimit) {
            isSuccess = action.sendOptChoice(consentRequest)
            attempts++
        }

        return isSuccess
    }

    override fun processAllRequestsInQueue(action: ConsentDispatcherContract, retryLimit: Int): Boolean {
        synchronized(this) {
            var result = false
            runBlocking {
                launch {
                    result = processRequestsHelper(action, retryLimit)
                }
            }
            return result
        }
    }

    suspend fun processRequestsHelper(action: ConsentDispatcherContract, retryLimit: Int): Boolean {

        // Empty queue
        if (queue.isEmpty()) {
            return true
        }

        // Process all in queue
        while (!queue.isEmpty()) {
            val headOfList = queue.peek()
            if (execute(headOfList, action, retryLimit)) {
                queue.removeFirst()
            } else {
                // The failed request stays at the head, so the next run retries it first, ahead of
                // later requests.
                return false
            }
        }
        return true
    }

    override fun removeFromQueue(consentRequest: ConsentRequest): Boolean {
        synchronized(this) {
            var result = false
            runBlocking {
                launch {
                    result = removeHelper(consentRequest)
                }
            }
            return result
        }
    }

    suspend fun removeHelper(consentRequest: ConsentRequest): Boolean {
        // Removes only the first request equal to the argument and returns false when none
        // matches.
        return queue.remove(consentRequest)
    }
}
