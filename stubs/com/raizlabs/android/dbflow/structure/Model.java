/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: the type of a row class. */
package com.raizlabs.android.dbflow.structure;

public interface Model {
}
