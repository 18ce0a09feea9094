/*
 * Callback that receives a byte range together with a completion callback.
 */
package unnamed;

public interface BytesCallback {
    void accept(byte[] bytes, int offset, int length, CompletionCallback callback);
}
