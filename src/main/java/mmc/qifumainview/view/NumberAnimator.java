package mmc.qifumainview.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** Counts a number up on a text view, from one value to another. */
public class NumberAnimator {
    private final TextView view;

    public NumberAnimator(TextView view) {
        this.view = view;
    }

    public void animate(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> view.setText(String.valueOf(a.getAnimatedValue())));
        animator.start();
    }
}
