/*
 * Base state for a sprite in a particle system: subclasses supply the bitmap and move it in
 * update(dt), while the getters expose position, scale, rotation, alpha and size.
 */
package galmerio.view;

import android.graphics.Bitmap;

public abstract class Particle {
    protected int width = 0;
    protected int height = 0;
    protected float rotation = 0f;
    protected float scale[] = {1f, 1f};
    protected float pos[] = {0f, 0f};
    protected int alpha = 255;

    public int getAlpha() {
        return alpha;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public float[] getScale() {
        return scale;
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * The live array is returned, so writes by a caller move the particle.
     */
    public float[] getPosition() {
        return pos;
    }

    public int getWidth() {
        return width;
    }

    public void reset() {
        alpha = 255;
        rotation = 0f;
        pos[0] = 0f;
        pos[1] = 0f;
        scale[0] = 1f;
        scale[1] = 1f;
    }

    public abstract Bitmap getBitmap();

    public abstract void update(float dt);
}
