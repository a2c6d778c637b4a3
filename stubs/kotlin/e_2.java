package kotlin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for an annotation of the Kotlin standard library under the shrunk name that
 * FullActionBarUI carries (a marker only, with no members): it marks and changes nothing.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface e_2 {
}
