package adapter;

import android.view.LayoutInflater;
import android.view.View;

/** Makes, fills and lets go of the item views of an ItemAdapter for its data. */
public interface CacheStore<T> {
    View onCreateView(LayoutInflater inflater, int position, T data);

    void onUpdateView(View view, int position, T data);

    void onReleaseView(View view, T data);
}
