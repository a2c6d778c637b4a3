package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The Ziwei pages' base fragment: its views are looked up in its own view, and each page gives its name.
 */
public abstract class BaseZiWeiFragment extends Fragment {

    /** The page's name (its statistics name). */
    public abstract String getFragmentName();

    /** The view of the given id in this fragment's view, or null before the view is made. */
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
