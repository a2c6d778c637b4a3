package galmerio.view;

import android.view.View;

/** One rising spark of the lamp pages (a DotParticle) as a shape of ShapeFlowView. */
public class ShapeFlowItem extends DotParticle implements ShapeEntity {
    public ShapeFlowItem(double speed, float scaleRange, View view) {
        super(speed, scaleRange, view);
    }
}
