/*
 * Holds three public integer constants with fixed values for use elsewhere.
 */
package app.constants;

public class LimitConstants {
    public static final int code1 = 1;
    public static final int code29 = 29;
    public static final int code74 = 74;
}
