/*
 * Runs OkHttp requests asynchronously and reports each outcome to a caller-supplied callback as a
 * QTry of RestClientResponse or ClientError. executeAsyncCall hands the request to enqueueCall,
 * which enqueues it on the shared OkHttpClient. OkHttp later calls either onFailure or onResponse,
 * and each converts the outcome into a QTry before invoking the action.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class AsyncRestClientStandard internal constructor(
    private val client: OkHttpClient
) : AsyncRestClient {

    private fun enqueueCall(request: Request, action: (QTry<RestClientResponse, ClientError>) -> Unit) =
        client.newCall(request).enqueue(
            object : Callback {

                // Transport failures get one fixed message, and the text of the IOException is not
                // carried into the ClientError.
                override fun onFailure(call: Call, e: IOException) {
                    action.invoke(
                        QTry.failure(
                            ClientError.failed(
                                "request failed for cancellation, connectivity problem or timeout"
                            )
                        )
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    action.invoke(
                        QTry
                            .catching({ e -> ClientError.failed("an exception occurred while retrieving response: ${e.message}") }) {
                                // Reading the body can throw, and catching turns that into a
                                // ClientError carrying the exception message instead of letting it
                                // escape the callback. A missing body gives a null body string.
                                response.run { this to body?.string() }
                            }
                            .map { (response, body) ->
                                RestClientResponse(
                                    response.code,
                                    body,
                                    response.headers?.toCaseInsensitiveMap() ?: CaseInsensitiveMap(emptyMap()),
                                    response.buildResponseStatus()
                                )
                            }
                    )
                }
            }
        )

    override fun executeAsyncCall(
        request: Request,
        action: (QTry<RestClientResponse, ClientError>) -> Unit
    ) {
        QTry.catching {
            enqueueCall(request, action)
        }
    }
}
