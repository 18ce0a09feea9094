/*
 * Receives either a parsed JSON object on success or an error message.
 */
package unnamed;

import org.json.JSONObject;

public interface ResponseListener {
    void onSuccess(JSONObject json);

    void onError(String error);
}
