/*
 * Retrofit service: it POSTs a JSON body to the relative path "elevation", sends the token in an
 * API-TOKEN header and returns a Call yielding a JSON array.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public interface ElevationApi {
    @retrofit2.http.POST("elevation")
    retrofit2.Call<JsonArray> fetchElevation(@retrofit2.http.Body JsonElement jsonElement,
                                      @retrofit2.http.Header("API-TOKEN") String token);
}
