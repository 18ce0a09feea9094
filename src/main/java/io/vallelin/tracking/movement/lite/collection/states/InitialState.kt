/*
 * Starts up the movement state machine. On entry, a background coroutine registers the owning
 * MovementCollector as an event listener and then moves straight to CheckMovementState.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.movement.lite.collection.MovementCollector
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.launch

internal class InitialState : BaseMovementState() {

    @Synchronized
    override fun onEnter(contract: FsmOwnerContract) {
        xLog.i("onEnter: ${javaClass.simpleName}")
        ioScopeBrief.launch {

            // The cast throws ClassCastException if the owner is not a MovementCollector.
            // Registration happens before the transition, so the collector is already listening
            // once CheckMovementState is entered.
            val collector = contract as MovementCollector
            ListenerManager.registerEventListener(collector)

            contract.fsm.transition(CheckMovementState())
        }
    }

    override fun onEvent(contract: FsmOwnerContract, o: Any) {
        xLog.i("${InitialState::class.java.simpleName} - onEvent: $o")
    }

    override fun onExit(contract: FsmOwnerContract) {
        xLog.i("onExit: ${InitialState::class.java.simpleName}")
    }
}
