/*
 * Minimal contract for objects that can supply an Android Context.
 */
package scroll;

import android.content.Context;

/**
 * 上下文所有者
 *
 */
public interface ContextHolder {
    Context getContext();
}
