/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: the adapter of a table's row class, under the name the code uses. */
package adapter;

import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public abstract class TableModelAdapter<TModel extends Model> extends ModelAdapter<TModel> {
}
