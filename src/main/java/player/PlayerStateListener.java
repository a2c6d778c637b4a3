/*
 * Receives player state changes: video size, buffering, progress in milliseconds, and lifecycle
 * events from start to release.
 */
package player;

public interface PlayerStateListener {
    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent, int totalMs);

    void onCompletion();

    void onError();

    void onProgressChanged(int ms);

    void onStart();

    void onResume();

    void onStop();

    void onPrepared();

    void onVideoPause();

    void onRelease();
}
