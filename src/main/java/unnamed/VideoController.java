/*
 * Binder interface for controlling video playback. It covers play, pause, stop and mute, a
 * callback to set and read, and queries for playback state, mute and click-to-expand flags,
 * duration, current time and aspect ratio.
 */
package unnamed;

import android.os.IInterface;

public interface VideoController extends IInterface {
    boolean isPlaying();

    boolean isMuted();

    void setMuted(boolean muted);

    void play();

    void stop();

    void setCallback(VideoCallback callback);

    float getDuration();

    float getCurrentTime();

    int getPlaybackState();

    VideoCallback getCallback();

    float getAspectRatio();

    boolean isClickToExpand();

    void pause();
}
