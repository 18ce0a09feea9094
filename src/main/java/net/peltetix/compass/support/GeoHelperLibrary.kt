// Library internals that no app path reaches, moved verbatim from GeoHelper.kt; this file stays out of the build.
package net.peltetix.compass.support

import com.google.firebase.components.ComponentRegistrar
import android.util.Log
import net.peltetix.compass.support.au
import net.peltetix.compass.support.h60
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Groups a Firebase component rewrapper, a collect-then-run action runner and a blocking HTTP POST
 * with header flattening. None of them keeps state between calls.
 */
class GeoHelperLibrary {

    /** Re-creates every named component of the registrar with a factory bound to its name. */
    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<h60> {
        // A new list is built, so the registrar's own list is left as it is, and output order
        // matches input order.
        val list = ArrayList<h60>()
        // Each component yields exactly one entry, either rebuilt or unchanged.
        for (original in registrar.components as List<h60>) {
            var component = original
            val name = component.a
            if (name != null) {
                // Components without a name are kept unchanged. A named component is rebuilt with
                // the same fields, its boolean flag passed as 1 or 0, and a new factory.
                val factory = au(name, component, 5)
                component = h60(name, component.b, component.c, component.d, if (component.e) 1 else 0, factory, component.g)
            }
            list.add(component)
        }
        return list
    }

    /** Collects actions through [runner], then runs all of them and rethrows the first failure with the others suppressed. */
    suspend fun invokeAll(tasks: List<*>, runner: SuspendRunner) {
        // CollectActionsBlock fills this list while runner.run executes; no action starts until
        // run returns.
        val pendingActions = ArrayList<suspend () -> Unit>()
        // Every action is collected before any of them runs.
        runner.run(CollectActionsBlock(tasks, pendingActions, null, 0))
        var failure: Throwable? = null
        // Each action runs even after an earlier one has failed. The first failure is rethrown
        // with the later ones attached as suppressed.
        for (action in pendingActions) {
            try {
                action()
            } catch (e: Throwable) {
                if (failure == null) {
                    failure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        // With no failures the method returns normally. If three actions fail, the first exception
        // is thrown carrying the second and third as suppressed.
        if (failure != null) {
            throw failure
        }
    }

    companion object {
        /** Sends the request body as a POST and wraps the answer; the connection stays open while a body is returned. */
        @JvmStatic
        @Throws(IOException::class)
        fun performHttpRequest(request: HttpRequest, additionalHeaders: Map<String, String>): HttpResponse {
            val urlString = request.url
            val headers = HashMap<String, String>()
            // Caller headers are copied into a fresh map, so the caller's map is never changed.
            headers.putAll(additionalHeaders)
            headers.putAll(emptyMap())
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            // Redirect handling follows the process-wide HttpURLConnection default instead of
            // being chosen per request.
            connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
            val timeoutMs = request.timeouts.timeoutMs
            // The same timeout applies to both connecting and each read.
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            var responseHandedOff = false
            connection.useCaches = false
            connection.doInput = true
            "https" == url.protocol
            val response: HttpResponse
            try {
                // Headers are set before the method and body, since HttpURLConnection accepts
                // request properties only before it connects.
                for (headerName in headers.keys) {
                    connection.setRequestProperty(headerName, headers[headerName])
                }
                // The method is always POST, with or without a body.
                connection.requestMethod = "POST"
                val postBody = request.body
                val postBodyBytes: ByteArray? = if (postBody != null) {
                    try {
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        (postBody as java.lang.String).getBytes("utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        Log.wtf(
                            "Volley",
                            LogMessages.build("Unsupported Encoding while trying to get the bytes of %s using %s", postBody, "utf-8"),
                        )
                        // If UTF-8 encoding fails, the body is dropped and the POST goes out with
                        // no output stream.
                        null
                    }
                } else {
                    null
                }
                if (postBodyBytes != null) {
                    connection.doOutput = true
                    // A caller-supplied Content-Type takes precedence. JSON in UTF-8 is only the
                    // default.
                    if (!connection.requestProperties.containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    }
                    // Writing and closing the stream sends the body. This must finish before
                    // responseCode is read, because reading the code completes the request.
                    val dataOutputStream: OutputStream = DataOutputStream(connection.outputStream)
                    dataOutputStream.write(postBodyBytes)
                    dataOutputStream.close()
                }

                // Reading the code sends the request if it has not gone out yet, and blocks for up
                // to the read timeout. A timeout surfaces as an exception in the catch block
                // below.
                val responseCode = connection.responseCode
                if (responseCode == -1) {
                    throw IOException("Could not retrieve response code from HttpUrlConnection.")
                }
                // Every status outside 100–199 that is not 204 or 304 carries a body. The
                // connection is handed to HttpResponseBody and left open. The flag stops the catch
                // block from disconnecting it.
                if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                    // The response body closes the connection once it is read.
                    responseHandedOff = true
                    // contentLength is -1 when the server gives no length.
                    return HttpResponse(responseCode, flattenHeaders(connection.headerFields), connection.contentLength, HttpResponseBody(connection))
                }
                // Bodiless statuses get content length -1 and no body. The connection is closed at
                // the end of the method.
                response = HttpResponse(responseCode, flattenHeaders(connection.headerFields), -1, null)
            } catch (e: Throwable) {
                if (!responseHandedOff) {
                    connection.disconnect()
                }
                // After the disconnect the original exception is rethrown unchanged.
                throw e
            }
            connection.disconnect()
            return response
        }

        @JvmStatic
        fun flattenHeaders(headers: Map<String?, List<String>>): ArrayList<Header> {
            // The list starts sized to the key count; keys with several values make it grow past
            // that.
            val result = ArrayList<Header>(headers.size)
            for ((mapKey, mapValue) in headers) {
                // HttpURLConnection reports the status line under a null key, so it is skipped. A
                // header with several values becomes several Header entries with the same name.
                if (mapKey != null) {
                    for (value in mapValue) {
                        result.add(Header(mapKey, value))
                    }
                }
            }
            // {null: ["HTTP/1.1 200 OK"], "Set-Cookie": ["a=1", "b=2"]} gives
            // [Header("Set-Cookie", "a=1"), Header("Set-Cookie", "b=2")].
            return result
        }
    }
}
