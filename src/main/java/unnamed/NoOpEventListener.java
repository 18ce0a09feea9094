/*
 * Event listener whose every callback body is empty, so all events and their arguments are
 * ignored.
 */
package unnamed;

public final class NoOpEventListener extends EventListenerBase {

    @Override
    public final void onClicked() {
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onErrorCode(int i) {
    }

    @Override
    public final void onLoaded(LoadResult result) {
    }

    @Override
    public final void onOpened() {
    }

    @Override
    public final void onPlaybackChanged(PlaybackEvent event) {
    }

}
