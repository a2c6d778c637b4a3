package galmerio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The lamp's rising sparks: draws its particles (each its bitmap, scaled, turned and placed where the particle
 * stands, at its alpha) and moves them on every frame while flowing, with the seconds since the last frame.
 * Its callers hand it lists of Particle or of ShapeEntity (the same sparks, ShapeFlowItem), so the list is held
 * untyped and each element is drawn as the Particle it is.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ShapeFlowView extends View {
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private long lastFrame = 0L;
    private List shapeEntity = new ArrayList();

    public ShapeFlowView(Context context) {
        this(context, null);
    }

    public ShapeFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            long now = System.currentTimeMillis();
            float dt = lastFrame == 0L ? 0f : (now - lastFrame) / 1000f;
            lastFrame = now;
            if (shapeEntity != null) {
                for (Object particle : shapeEntity) {
                    ((Particle) particle).update(dt);
                }
            }
            invalidate();
        });
    }

    public List getShapeEntity() {
        return shapeEntity;
    }

    public void setShapeEntity(List shapeEntity) {
        this.shapeEntity = shapeEntity;
    }

    /** Whether it holds particles. */
    public boolean hasShapeEntity() {
        return shapeEntity != null && !shapeEntity.isEmpty();
    }

    /** Starts moving the particles (again from this frame on), after delay milliseconds. */
    public void startFlow(long delay) {
        lastFrame = 0L;
        animator.setStartDelay(delay);
        if (!animator.isStarted()) animator.start();
    }

    public void startFlow() {
        startFlow(0);
    }

    /** startFlow under the names the lamp detail pages call it by. */
    public void start() {
        startFlow(0);
    }

    public void startAnimation() {
        startFlow(0);
    }

    /** Whether the particles are moving. */
    public boolean isRunning() {
        return animator.isStarted();
    }

    /** Stops the flow, keeping the particles where they stand. */
    public void stopFlow() {
        animator.cancel();
    }

    /** Stops the flow and drops the particles. */
    public void release() {
        animator.cancel();
        if (shapeEntity != null) shapeEntity.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapeEntity == null) return;
        for (Object item : shapeEntity) {
            Particle particle = (Particle) item;
            Bitmap bitmap = particle.getBitmap();
            if (bitmap == null || !particle.isVisible()) continue;
            matrix.reset();
            matrix.postScale(particle.getScale()[0], particle.getScale()[1]);
            matrix.postRotate(particle.getRotation());
            matrix.postTranslate(particle.getPosition()[0], particle.getPosition()[1]);
            paint.setAlpha(particle.getAlpha());
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
