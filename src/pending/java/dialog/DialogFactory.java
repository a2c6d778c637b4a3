/*
 * Factory contract that produces helpers to show a dialog for a list view, with a click listener
 * and a visibility flag.
 */
package dialog;

import android.view.View;

import scroll.ListViewInterface;

public interface DialogFactory {
    interface DialogHelper {
        void show(ListViewInterface listView, View.OnClickListener onClickListener, boolean visible);
    }

    DialogHelper createHelper();
}
