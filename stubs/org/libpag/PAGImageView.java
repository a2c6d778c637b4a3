/*
 * Stand-in for libpag's PAGImageView (see PAGComposition), a renderer: it shows a plain placeholder shape in place
 * of the animation, hands the loaded file to the caller's callback on the main thread, and keeps the play state.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

public class PAGImageView extends View {

    /** Receives the file that setPathAsync loaded. */
    public interface PathAsyncCallback {
        void onFileLoaded(PAGFile file);
    }

    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xD8, 0xB0));
    }

    /** Loads the file off the caller's path; the callback runs on the main thread when the file exists. */
    public void setPathAsync(String path, PathAsyncCallback callback) {
        new Thread(() -> {
            if (path == null || !new File(path).isFile()) return;
            PAGFile file = new PAGFile();
            new Handler(Looper.getMainLooper()).post(() -> {
                composition = file;
                if (callback != null) callback.onFileLoaded(file);
            });
        }, "pag-load").start();
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void play() {
        playing = composition != null;
    }

    public void pause() {
        playing = false;
    }
}
