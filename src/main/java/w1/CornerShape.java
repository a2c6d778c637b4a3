/*
 * Contract for corner configs: apply() computes the values that getRadii() then returns.
 */
package w1;

public interface CornerShape {
    /**
     * ui应用角的配置规则
     */
    void apply();

    /**
     * 获取圆角值
     */
    float[] getRadii();

}
