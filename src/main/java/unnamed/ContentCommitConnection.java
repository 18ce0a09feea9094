/*
 * Wraps an InputConnection so that rich content committed by an input method is offered first to
 * an OnCommitContentListener. The content reaches the wrapped connection only when the listener
 * declines it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener listener;

    public ContentCommitConnection(InputConnection base, InputConnectionCompat.OnCommitContentListener m) {
        super(base, false);
        listener = m;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                       Bundle opts) {
        InputContentInfoCompat contentInfo;
        // InputContentInfo can only be wrapped from API 25, so below that, or for null input, the
        // listener receives null.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            contentInfo = null;
        }
        else {
            contentInfo = InputContentInfoCompat.wrap(inputContentInfo);
        }
        // A true result means the listener consumed the content, so the base connection never sees
        // it.
        if (listener.onCommitContent(contentInfo, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
