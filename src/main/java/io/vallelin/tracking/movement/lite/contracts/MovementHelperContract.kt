package io.vallelin.tracking.movement.lite.contracts

import io.vallelin.tracking.core.events.models.types.MovementType

/**
 * Contract definition for determining when a significant movement
 * is in progress
 *
 */
interface MovementHelperContract {

    /**
     * Performs a check (specific to the implementation), to determine
     * if a given [MovementType] is considered to be
     * **in progress**.
     *
     * @param movementType the associated movement type
     * @param timeMillis the time in milliseconds
     * @return `true`, when a given [MovementType] is considered
     * to be **in progress**, otherwise `false`
     */
    fun isInProgress(movementType: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean

    /**
     * Performs a check (specific to the implementation), to determine
     * if a given [MovementType] is considered to be *not*
     * **in progress**.
     *
     * @param movementType the associated movement type
     * @param timeMillis the time in milliseconds
     * @return `true`, when a given [MovementType] is considered
     * to be *not* **in progress**, otherwise `false`
     */
    fun isNotInProgress(movementType: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean {
        // Defined as the exact negation, so implementations override only isInProgress and the two
        // results can never agree. Both default timeMillis to the current time when it is omitted.
        return !isInProgress(movementType, timeMillis)
    }

}
