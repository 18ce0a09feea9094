package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ErrorMapper listener;

    public ContentCommitConnection(InputConnection base, ErrorMapper m) {
        super(base, false);
        listener = m;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                       Bundle opts) {
        TaggedWrapper contentInfo;
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            contentInfo = null;
        }
        else {
            contentInfo = new TaggedWrapper(new PlatformContentInfo(inputContentInfo), (byte) 14);
        }
        if (listener.onCommitContent(contentInfo, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
