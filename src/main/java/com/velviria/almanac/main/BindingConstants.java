/*
 * Declares three int constants, 0, 1 and 74, each assigned once in a static initializer.
 */
package com.velviria.almanac.main;

public class BindingConstants {
    public static final int ZERO_VALUE;
    public static final int ONE_VALUE;
    public static final int LIMIT_VALUE;

    static {
        ZERO_VALUE = 0;
        ONE_VALUE = 1;
        LIMIT_VALUE = 74;
    }
}
