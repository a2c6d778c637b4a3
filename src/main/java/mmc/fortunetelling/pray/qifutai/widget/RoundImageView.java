/*
 * Clips an image view to an oval filling its bounds, through a view outline rather than by
 * reshaping the bitmap.
 */
package mmc.fortunetelling.pray.qifutai.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image shown in a circle. */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The bounds are read from the view's size on each outline request, so a square
                // view shows a circle and others an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline would shape only the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
