package adapter;

import android.view.View;

/** A CacheStore whose items only need making and filling; letting go does nothing. */
public abstract class ItemBinder<T> implements CacheStore<T> {

    @Override
    public void onUpdateView(View view, int position, T data) {
    }

    @Override
    public void onReleaseView(View view, T data) {
    }
}
