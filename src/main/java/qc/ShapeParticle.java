package qc;

import android.view.View;

import galmerio.view.ShapeFlowItem;

/** One rising spark of the treasure pavilion's sacred item (ShapeFlowItem). */
public class ShapeParticle extends ShapeFlowItem {
    public ShapeParticle(double speed, float scaleRange, View view) {
        super(speed, scaleRange, view);
    }
}
