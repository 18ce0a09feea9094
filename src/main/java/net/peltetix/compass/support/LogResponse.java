/*
 * Reads nextRequestWaitMillis from a JSON response body and wraps it in an immutable value object
 * whose equality and hash depend only on that number.
 */
package net.peltetix.compass.support;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Scans the top-level object's fields in order and skips every other field's value. It returns
     * as soon as nextRequestWaitMillis is found, so later fields are never read. Input that is not
     * a JSON object makes beginObject throw.
     */
    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The field can be a JSON string or a number: "5000" and 5000 both give 5000.
                    // A non-numeric string makes Long.parseLong throw NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        long nextRequestWaitMillis = Long.parseLong(jsonReader.nextString());
                        return new LogResponse(nextRequestWaitMillis);
                    }
                    long nextRequestWaitMillis = jsonReader.nextLong();
                    return new LogResponse(nextRequestWaitMillis);
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the BufferedReader it wraps, on success and on
            // every exception path.
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            return nextRequestWaitMillis == that.nextRequestWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = nextRequestWaitMillis;
        // Folds the long's high and low 32 bits together the same way Long.hashCode does, then
        // XORs the result with 1000003.
        return 1000003 ^ (((int) (j ^ (j >>> 32))));
    }

    public final String toString() {
        return new StringBuilder("LogResponse{nextRequestWaitMillis=").append(this.nextRequestWaitMillis).append("}").toString();
    }
}
