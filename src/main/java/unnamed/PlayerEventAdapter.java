/*
 * Forwards player callbacks to four collaborators. Pause and end go to the controller, resume and
 * errors go to the reporter, state changes and tracking stops go to the tracker, and playlist
 * changes go to the navigator. Seek, position discontinuity, repeat mode and shuffle events reach
 * none of them.
 */
package unnamed;

public final class PlayerEventAdapter extends PlayerListenerAdapter {
    public final PlaybackController controller;
    public final PlayerListener navigator;
    public final ProgressTracker tracker;
    public final ErrorReporter reporter;

    public PlayerEventAdapter(PlayerHost host, PlaybackController controller, PlayerListener navigator, ProgressTracker tracker, ErrorReporter reporter) {
        this.controller = controller;
        this.navigator = navigator;
        this.tracker = tracker;
        this.reporter = reporter;
    }

    @Override
    public final void onSeekStarted(PlayerRef player) {
        // no-op
    }

    @Override
    public final void onPositionDiscontinuity(PlayerRef player, int reason) {
        // no-op
    }

    @Override
    public final void onPlaybackPaused(PlayerRef player) {
        // Every paused event is passed on with the same fixed argument 4.
        controller.notifyPaused(4);
    }

    @Override
    public final void onPlaybackResumed(PlayerRef player) {
        reporter.notifyResumed();
    }

    @Override
    public final void onStateChanged(PlayerRef player) {
        // Every state change is reported as PlayerState.CHANGED, whatever the player's new state
        // is.
        tracker.updateState(PlayerState.CHANGED);
    }

    @Override
    public final void onPlaybackEnded(PlayerRef player) {
        controller.notifyEnded();
    }

    @Override
    public final void onTrackingStopped(PlayerRef player) {
        tracker.stopTracking();
    }

    @Override
    public final void onPlaylistChanged(PlayerRef player) {
        navigator.notifyPlaylistChanged();
    }

    @Override
    public final void onRepeatModeChanged(PlayerRef player, int repeatMode) {
        // no-op
    }

    @Override
    public final void onShuffleChanged(PlayerRef player) {
        // no-op
    }

    @Override
    public final void onPlayerError(PlayerRef player, PlaybackError error) {
        reporter.reportError(error);
    }

    @Override
    public final void onReleaseError(PlayerRef player) {
        // A release error carries no PlaybackError, so reportError receives null here and must
        // accept it.
        reporter.reportError(null);
    }


}
