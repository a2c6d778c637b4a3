/*
 * Gives each listed Shape constant a case number from 1 to 9, stored at that constant's ordinal. A
 * switch over Shape can then branch on these fixed ints rather than on ordinals.
 */
package app.shape;

import com.bullfrog.particle.enum_.Shape;

public final class ShapeSwitchMap {
    /**
     * The array is sized from Shape.values(), so every ordinal is a valid index. Any constant the
     * static block does not assign keeps the default 0.
     */
    public static final int[] $SwitchMap$com$bullfrog$particle$enum_$Shape = new int[Shape.values().length];

    static {
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.CIRCLE.ordinal()] = 1;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.HOLLOW_CIRCLE.ordinal()] = 2;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.TRIANGLE.ordinal()] = 3;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.HOLLOW_TRIANGLE.ordinal()] = 4;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.RECTANGLE.ordinal()] = 5;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.HOLLOW_RECTANGLE.ordinal()] = 6;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.PENTACLE.ordinal()] = 7;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.HOLLOW_PENTACLE.ordinal()] = 8;
        $SwitchMap$com$bullfrog$particle$enum_$Shape[Shape.BITMAP.ordinal()] = 9;
    }
}
