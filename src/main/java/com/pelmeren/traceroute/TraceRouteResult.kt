/*
 * Pairs a mutable integer code with a nullable message; instance() starts the code at -1.
 */
package com.pelmeren.traceroute

data class TraceRouteResult(var code: Int, var message: String?) {

    companion object {
        fun instance(): TraceRouteResult {
            return TraceRouteResult(-1, "")
        }
    }

}
