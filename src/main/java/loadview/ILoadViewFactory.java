package loadview;

import android.view.View;
import android.view.ViewGroup;

/** What the older fast list shows in place of an empty list. */
public interface ILoadViewFactory {
    View createEmptyView(ViewGroup parent);
}
