package net.peltetix.compass.support;

import org.json.JSONException;

public interface JsonDeserializer {

    /**
     * Implementations may throw JSONException when the task result does not parse.
     */
    Object fromJson(TaskResult taskResult) throws JSONException;
}
