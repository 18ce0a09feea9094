/*
 * Builds a LocationPersistenceListener from a lambda, and the returned object passes each movement
 * type and location list straight to it. JvmName sets the class name that Java callers see.
 */
@file:JvmName("LocationPersistenceListenerKt")

package io.vallelin.tracking.movement.lite.contracts

import android.location.Location

import io.vallelin.tracking.core.events.models.types.MovementType

fun LocationPersistenceListener(onLocationsReceivedAction: (MovementType, List<Location>) -> Unit): LocationPersistenceListener {
    return object : LocationPersistenceListener {
        override fun onLocationsReceived(movementType: MovementType, locations: List<Location>) {
            onLocationsReceivedAction.invoke(movementType, locations)
        }
    }
}
