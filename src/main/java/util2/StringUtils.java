package util2;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True only for a non-null string of at least one character; a string of only spaces still
     * counts as not empty.
     */
    public static boolean isNotEmpty(String str) {
        return (str != null && !str.equals("") && str.length() > 0);
    }

    /** True for null or a string of no characters. */
    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

}
