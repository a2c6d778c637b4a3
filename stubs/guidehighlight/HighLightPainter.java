/* Stand-in for NewbieGuide (com.app.hubert), which is not served: draws over a highlighted area once it is cut out, under the name the code uses. */
package guidehighlight;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface HighLightPainter {
    void draw(Canvas canvas, RectF rect);
}
