/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served: its player callback (VideoAllCallBack), under the name the code uses; each event does nothing unless overridden. */
package player;

/**
 * Each event has an empty default body here, so implementers override only what they need.
 * GSYVideoPlayer's VideoAllCallBack declares them abstract and leaves the empty bodies to
 * GSYSampleCallBack.
 */
public interface VideoPlayerCallback {
    default void onStartPrepared(String url, Object... objects) {}
    default void onPrepared(String url, Object... objects) {}
    default void onClickStartIcon(String url, Object... objects) {}
    default void onClickStartError(String url, Object... objects) {}
    default void onClickStop(String url, Object... objects) {}
    default void onClickStopFullscreen(String url, Object... objects) {}
    default void onClickResume(String url, Object... objects) {}
    default void onClickResumeFullscreen(String url, Object... objects) {}
    default void onClickSeekbar(String url, Object... objects) {}
    default void onClickSeekbarFullscreen(String url, Object... objects) {}
    default void onAutoComplete(String url, Object... objects) {}
    default void onComplete(String url, Object... objects) {}
    default void onEnterFullscreen(String url, Object... objects) {}
    default void onQuitFullscreen(String url, Object... objects) {}
    default void onQuitSmallWidget(String url, Object... objects) {}
    default void onClickStartThumb(String url, Object... objects) {}
    default void onClickBlank(String url, Object... objects) {}
    default void onClickBlankFullscreen(String url, Object... objects) {}
    default void onTouchScreenSeekVolume(String url, Object... objects) {}
    default void onTouchScreenSeekLight(String url, Object... objects) {}
    default void onTouchScreenSeekPosition(String url, Object... objects) {}
    default void onPlayError(String url, Object... objects) {}
}
