package galmerio.view;

import android.graphics.Bitmap;

/** A shape that ShapeFlowView draws and moves: its picture, and one step of its flight. */
public interface ShapeEntity {
    Bitmap getBitmap();

    void update(float dt);
}
