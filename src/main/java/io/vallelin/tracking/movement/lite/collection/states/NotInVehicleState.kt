/*
 * Waits outside a vehicle: entering and leaving only log, and the state changes only when an
 * IN_VEHICLE movement arrives.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

/**
 * Represents state where movement in a vehicle has *not* taken place.
 */
internal class NotInVehicleState : BaseMovementState() {

    @Synchronized
    override fun onEnter(contract: FsmOwnerContract) {
        xLog.i("onEnter: ${javaClass.simpleName}")
    }

    @Synchronized
    override fun onEvent(contract: FsmOwnerContract, o: Any) {
        xLog.i("${javaClass.simpleName} - onEvent: $o")

        // Because this is an equality check against one enum constant, every other object is only
        // logged, including other movement types and power or battery events.
        if (o == MovementType.IN_VEHICLE) {
            contract.fsm.transition(InVehicleState())
        }
    }

    @Synchronized
    override fun onExit(contract: FsmOwnerContract) {
        xLog.i("onExit: ${javaClass.simpleName}")
    }

}
