/*
 * Callbacks for progress positions, ranges, completion, a finished flag with a duration, general
 * failures and I/O errors.
 */
package unnamed;

import java.io.IOException;

public interface ProgressListener {
    public void onProgress(int position);

    public void onComplete();

    public void onRange(int start, int end);

    public void onFailure(String sid, Exception e);

    public void onStatus(boolean finished, long duration);

    public void onIoError(IOException e);
}
