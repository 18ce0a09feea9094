package io.vallelin.location.base

/**
 * Parameters used to request location updates from an {@link XLocationProvider},
 * such as the desired update intervals, the priority and the smallest displacement.
 */
data class XLocationRequest(
    var interval: Long = 60L * 60L * 1000L,
    var smallestDisplacement: Float = 0f,
    var priority: Int = PRIORITY_NO_POWER,
    var numUpdates: Int? = null,
    var fastestInterval: Long? = null,
    var expirationDuration: Long? = null,
    var maxWaitTime: Long? = null
) {

    /**
     * Smaller priority values ask for more accuracy: 100 is high accuracy and 105 is no power.
     */
    companion object {

        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        const val PRIORITY_HIGH_ACCURACY = 100

        const val PRIORITY_LOW_POWER = 104

        const val PRIORITY_NO_POWER = 105

        /**
         * Starts from the defaults, for example a 1-hour interval (60 × 60 × 1000 = 3,600,000 ms)
         * and no-power priority, then applies the block.
         */
        fun create(block: XLocationRequest.() -> Unit): XLocationRequest {
            return XLocationRequest().apply(block)
        }
    }
}
