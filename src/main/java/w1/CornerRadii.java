/*
 * Keeps eight corner radii as x/y pairs in the order top-left, top-right, bottom-right,
 * bottom-left. Values given through the Builder reach the array only when apply() runs, which
 * fills every slot from all and then lets each non-negative corner override its pair. Before that,
 * getRadii returns zeros.
 */
package w1;

import java.util.Arrays;

public class CornerRadii implements CornerShape {
    private float all;
    private float topLeft;
    private float topRight;
    private float bottomLeft;
    private float bottomRight;

    /**
     * getRadii hands out this array itself rather than a copy, so a caller's writes change this
     * shape.
     */
    private float[] radii;

    public CornerRadii() {
        radii = new float[8];
    }

    @Override
    public void apply() {
        // 数据应用的顺序, 很重要
        setAll(all);
        // Example: all=8, topLeft=0 and the others -1 give {0,0,8,8,8,8,8,8}; running setAll last
        // would wipe out the corner overrides.
        setTopLeft(topLeft);
        setTopRight(topRight);

        setBottomRight(bottomRight);
        setBottomLeft(bottomLeft);
    }

    @Override
    public float[] getRadii() {

        return radii;
    }

    public void setBottomLeft(float bottomLeft) {
        this.bottomLeft = bottomLeft;
        // A negative value is stored but leaves the pair from setAll untouched, which is how the
        // builder's -1 means "not set".
        if (bottomLeft >= 0) {
            Arrays.fill(radii, 6, 8, bottomLeft);
        }
    }

    public void setBottomRight(float bottomRight) {
        this.bottomRight = bottomRight;
        if (bottomRight >= 0) {
            Arrays.fill(radii, 4, 6, bottomRight);
        }
    }

    public void setAll(float all) {
        this.all = all;
        // Fills unconditionally, so a negative all is written into every slot.
        Arrays.fill(radii, all);
    }

    public void setTopLeft(float topLeft) {
        this.topLeft = topLeft;
        if (topLeft >= 0) {
            Arrays.fill(radii, 0, 2, topLeft);
        }
    }

    public void setTopRight(float topRight) {
        this.topRight = topRight;
        if (topRight >= 0) {
            Arrays.fill(radii, 2, 4, topRight);
        }
    }

    /**
     * 圆角的建造者
     *
     */
    public static final class Builder {
        private float all;
        /**
         * Corners start at -1 (unset) and all at 0, so a builder with nothing set yields all zeros
         * after apply().
         */
        private float topLeft = -1;
        private float topRight = -1;
        private float bottomLeft = -1;
        private float bottomRight = -1;

        public Builder() {
        }

        /**
         * 按照设计好的构建规则来进行数据的赋值
         */
        public CornerRadii build() {
            // Copies fields only; the array stays all zero until apply() is called.
            CornerRadii cornerRadii = new CornerRadii();
            cornerRadii.all = all;
            cornerRadii.bottomRight = bottomRight;
            cornerRadii.topLeft = topLeft;
            cornerRadii.topRight = topRight;
            cornerRadii.bottomLeft = bottomLeft;
            return cornerRadii;
        }

        public Builder setBottomLeft(float bottomLeft) {
            this.bottomLeft = bottomLeft;
            return this;
        }

        public Builder setBottomRight(float bottomRight) {
            this.bottomRight = bottomRight;
            return this;
        }

        public Builder setAll(float all) {
            this.all = all;
            return this;
        }

        public Builder setTopLeft(float topLeft) {
            this.topLeft = topLeft;
            return this;
        }

        public Builder setTopRight(float topRight) {
            this.topRight = topRight;
            return this;
        }

    }

}
