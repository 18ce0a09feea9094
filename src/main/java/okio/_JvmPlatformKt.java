/*
 * UTF-8 conversions between strings and byte arrays, and a helper that runs a callback while
 * holding a reentrant lock.
 */
package okio;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;

public final class _JvmPlatformKt {
    public static final byte[] asUtf8ToByteArray(String _this) {
        // getClass() calls here serve as null checks, throwing NullPointerException early.
        _this.getClass();
        byte[] bytes = _this.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    public static final String toUtf8String(byte[] _this) {
        _this.getClass();
        return new String(_this, Charsets.UTF_8);
    }

    public static final <T> T withLock(ReentrantLock _this, Function0 action) {
        _this.getClass();
        action.getClass();
        _this.lock();
        try {
            return (T) action.invoke();
        } finally {
            _this.unlock();
        }
    }

    public static final ReentrantLock newLock() {
        return new ReentrantLock();
    }
}
