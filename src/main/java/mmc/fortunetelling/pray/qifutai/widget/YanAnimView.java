/*
 * Fades the smoke image from opaque to clear over two seconds, repeating until stopped; stopping
 * or detaching cancels it and restores full opacity.
 */
package mmc.fortunetelling.pray.qifutai.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The censer's smoke: it rises and fades, again and again, while its animation runs. */
public class YanAnimView extends AppCompatImageView {
    private ObjectAnimator rise;

    public YanAnimView(Context context) {
        this(context, null);
    }

    public YanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        // A running fade is left alone, so repeated starts don't stack animators on the alpha.
        if (rise != null && rise.isRunning()) return;
        rise = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f);
        rise.setDuration(2000);
        rise.setRepeatCount(ValueAnimator.INFINITE);
        rise.start();
    }

    public void stopAnim() {
        if (rise != null) rise.cancel();
        // A cancelled fade leaves alpha wherever it stopped, so it is reset to fully shown.
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless fade once the view leaves the window.
        stopAnim();
        super.onDetachedFromWindow();
    }
}
