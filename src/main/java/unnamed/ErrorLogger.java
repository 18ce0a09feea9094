/*
 * Contract for logging an error with its cause, and for reporting a throwable with a message and a
 * float rate.
 */
package unnamed;

public interface ErrorLogger {
    void logError(String message, Throwable cause);
    void reportError(Throwable throwable, String message, float errorRate);
}
