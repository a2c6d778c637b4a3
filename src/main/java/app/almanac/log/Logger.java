/*
 * Writes log lines through android.util.Log behind static methods. Each level's overloads pass
 * null for a missing tag or throwable and funnel into printLog. printLog builds
 * "[prefix][tag]message", a newline and the throwable's stack trace, and uses the caller's file,
 * method and line as the Log tag. The flags enabled and showCaller and the prefix are static, so a
 * change applies to every caller in the process.
 */
package app.almanac.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static String tagPrefix = "mmc";
    public static boolean enabled = true;
    /**
     * 是否显示方法调用的行数
     */
    public static boolean showCaller = true;

    public static void debug(String msg) {
        debug(null, msg, null);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        printLog(Log.DEBUG, tag, msg, tr);
    }

    public static void error(String msg) {
        error(null, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        printLog(Log.ERROR, tag, msg, tr);
    }

    /**
     * Returns e.g. "Foo.bar(Foo.java:42)" for a call from bar in Foo.java: the file name cut after
     * its last dot, then the method name, then the text from the last "(" of the frame's toString.
     * An exception, such as no frame left after the Logger frames or a frame with no file name, is
     * swallowed, and whatever was appended so far, possibly nothing, is returned.
     */
    private static String callerLocation() {
        StringBuilder strBuffer = new StringBuilder();

        try {
            // The reported frame is the first one after the Logger frames, whatever overload chain
            // led here.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            int index = 0;
            // Skips frames below Logger, such as the stack-walking call itself, before the second
            // loop skips the Logger frames.
            while (index < stack.length && !Logger.class.getName().equals(stack[index].getClassName())) {
                index++;
            }
            while (index < stack.length && Logger.class.getName().equals(stack[index].getClassName())) {
                index++;
            }
            StackTraceElement mStackTraceElement = stack[index];
            String fileDetail = mStackTraceElement.toString();
            String fileName = mStackTraceElement.getFileName();
            strBuffer.append(fileName.substring(0, fileName.lastIndexOf(".") + 1)).append(mStackTraceElement.getMethodName()).append(fileDetail.substring(fileDetail.lastIndexOf("("), fileDetail.length()));
        } catch (Exception ignore) {
        }

        return strBuffer.toString();
    }

    public static void info(String msg) {
        info(null, msg, null);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        printLog(Log.INFO, tag, msg, tr);
    }

    public static void printLog(int priority, String tag, String msg, Throwable tr) {
        // Warnings and errors are written even when logging is disabled.
        if (enabled || Log.WARN == priority || Log.ERROR == priority) {
            StringBuilder text = new StringBuilder();
            text.append("[").append(tagPrefix).append("]");
            if (!TextUtils.isEmpty(tag)) {
                // A tag already holding a bracket goes in verbatim, so "[a][b]" stays as is while
                // "net" becomes "[net]".
                if (tag.contains("[")) {
                    text.append(tag);
                } else {
                    text.append("[").append(tag).append("]");
                }
            }
            text.append(msg).append("\n")
                    .append(Log.getStackTraceString(tr));
            String info = "";
            if (showCaller) {
                info = callerLocation();
            }
            Log.println(priority, info, text.toString());
        }
    }

    public static void setTagPrefix(String tagPrefix) {
        Logger.tagPrefix = tagPrefix;
    }

    /**
     * 设置Log是否显示,默认为显示
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void verbose(String msg) {
        verbose(null, msg, null);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        printLog(Log.VERBOSE, tag, msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        printLog(Log.WARN, tag, msg, tr);
    }
}
