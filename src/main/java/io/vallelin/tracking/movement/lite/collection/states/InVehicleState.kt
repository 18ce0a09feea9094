/*
 * Handles the in-vehicle phase of the movement state machine by choosing between the active and
 * passive in-vehicle states. On entry it asks the current event provider for the power state in
 * the background and routes the answer through onEvent. Incoming events are dispatched by their
 * type. Charging or low battery leads to the passive state, and discharging or okay battery leads
 * to the active one. Any movement other than IN_VEHICLE leaves for NotInVehicleState.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.launch

internal class InVehicleState : BaseMovementState() {

    @Synchronized
    override fun onEnter(contract: FsmOwnerContract) {
        xLog.i("onEnter: ${javaClass.simpleName}")
        // The query runs on a coroutine rather than the caller's thread, and its result re-enters
        // through onEvent, which is synchronized like onEnter.
        ioScopeBrief.launch {

            val type = ListenerManager.currentEventProvider.queryPowerEventType()
            onEvent(contract, type)
        }.start()
    }

    @Synchronized
    override fun onEvent(contract: FsmOwnerContract, o: Any) {
        xLog.i("${javaClass.simpleName} - onEvent: $o")

        // Smart casts pick the matching private overload, and objects of any other type are only
        // logged.
        if (o is PowerEventType)
            onEvent(contract, o)
        else if (o is MovementType)
            onEvent(contract, o)
        else if (o is BatteryEventType)
            onEvent(contract, o)
    }

    @Synchronized
    override fun onExit(contract: FsmOwnerContract) {
        xLog.i("onExit: ${javaClass.simpleName}")
    }

    @Synchronized
    private fun onEvent(contract: FsmOwnerContract, type: PowerEventType) {
        when (type) {
            PowerEventType.CHARGING -> contract.fsm.transition(InVehiclePassiveState())
            PowerEventType.DISCHARGING -> contract.fsm.transition(InVehicleActiveState())
        }
    }

    private fun onEvent(contract: FsmOwnerContract, type: MovementType) {
        when (type) {
            MovementType.IN_VEHICLE ->
                return
            else -> {
                contract.fsm.transition(NotInVehicleState())
            }
        }
    }

    private fun onEvent(contract: FsmOwnerContract, type: BatteryEventType) {
        when (type) {
            BatteryEventType.LOW_BATTERY -> {
                contract.fsm.transition(InVehiclePassiveState())
            }
            BatteryEventType.OKAY_BATTERY -> {
                contract.fsm.transition(InVehicleActiveState())
            }
        }
    }

}
