/*
 * Callback for a failed HTTP request, given its URI, status, error, body and headers.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface HttpErrorListener {
    void onFailure(String uri, int statusCode, IOException error, byte[] responseBody, Map responseHeaders);
}
