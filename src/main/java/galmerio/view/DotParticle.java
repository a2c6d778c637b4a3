/*
 * A rising dot sprite for a particle system: update moves it upward each frame and wraps it back
 * to the bottom of the target view once it leaves the top.
 */
package galmerio.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velviria.almanac.qifu.R;

public class DotParticle extends Particle {
    /**
     * Shared by every instance and decoded only once, from the first view's resources.
     */
    private static Bitmap bitmap;

    private double speed;
    private View targetView;
    private float scaleRange;
    private boolean needsInit = true;

    public DotParticle(double speed, float scaleRange, View view) {
        super();
        this.speed = speed;
        this.targetView = view;
        this.scaleRange = scaleRange;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.qifu_fy_dot);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        this.pos[0] = (int) (-width/2f);
        this.pos[1] = (int) (-height/2f);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void update(float dt) {
        // Placement and scale happen on the first update, so the target view's size at that frame
        // is used. Scale lies in [0.1, scaleRange + 0.1), and the int width and height are
        // truncated, e.g. a width of 20 at scale 0.5 gives 10.
        if (needsInit) {
            needsInit = false;
            pos[0] = (int)(Math.random() * targetView.getWidth());
            pos[1] = (int)(Math.random() * targetView.getHeight());
            scale[0] = (float) (Math.random() * scaleRange + 0.1f);
            scale[1] = scale[0];
            this.width *= scale[0];
            this.height *= scale[0];
        }
        pos[1] -= speed * dt;
        // 移出顶部后回到底部
        if (pos[1] + getHeight() <= 0) {
            pos[1] = targetView.getHeight();
        }
    }
}
