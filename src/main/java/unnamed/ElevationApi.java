package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public interface ElevationApi {
    /**
     * POSTs the JSON body to "elevation" with the token in the API-TOKEN header. The reply is read
     * as a JSON array.
     */
    @HttpPost("elevation")
    ApiCall<JsonArray> fetchElevation(@JsonBody JsonElement jsonElement,
                                      @HttpHeader("API-TOKEN") String token);
}
