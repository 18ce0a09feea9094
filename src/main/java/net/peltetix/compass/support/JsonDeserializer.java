/*
 * Converts a Task result to an object, possibly throwing JSONException.
 */
package net.peltetix.compass.support;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;

public interface JsonDeserializer {

    Object fromJson(Task taskResult) throws JSONException;
}
