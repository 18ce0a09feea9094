/*
 * Holds a nextRequestWaitMillis value parsed from a JSON response body; equality and hashing
 * depend only on that value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * Scans the top-level object, skips every other value, and returns at the first
     * nextRequestWaitMillis without reading further. The number may be a JSON number or a quoted
     * string, e.g. {"x":1,"nextRequestWaitMillis":"500"} gives 500. The finally closes the reader
     * on both paths, and a missing field throws IOException.
     */
    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    long nextLong;
                    if (jsonReader.peek() == JsonToken.STRING) {
                        nextLong = Long.parseLong(jsonReader.nextString());
                    } else {
                        nextLong = jsonReader.nextLong();
                    }
                    LogResponse logResponse = new LogResponse(nextLong);
                    return logResponse;
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof LogResponse) && this.waitMillis == ((LogResponse) obj).waitMillis);
    }

    @Override
    public final int hashCode() {
        long j = this.waitMillis;
        // Folds the long's two halves by XOR, as Long.hashCode does, then XORs the result with
        // 0xf4243 (1000003).
        return 0xf4243 ^ (int) ((j >>> 32) ^ j);
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.waitMillis + "}";
    }
}
