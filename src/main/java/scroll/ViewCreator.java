/*
 * Contract for building a View from an inflated tag name and attributes, with the owning activity
 * passed along.
 */
package scroll;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View創建者
 *
 */
public interface ViewCreator {
    View createView(Activity activity, View parent, String name, Context context, AttributeSet attrs);
}
