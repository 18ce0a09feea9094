/*
 * Retrofit interface whose single call builds the elevation POST request.
 */
package net.peltetix.compass.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The elevation web API: posts a point ({"lat", "lng"}) and answers an array of {"e": metres}. */
public interface ElevationService {
    /**
     * The Cache-Control value is chosen per call, and Retrofit leaves the header out when the
     * value is null.
     */
    @POST("elevation")
    Call<JsonArray> getElevations(@Body JsonObject point, @Header("Cache-Control") String cacheControl);
}
