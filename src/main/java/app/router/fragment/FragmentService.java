package app.router.fragment;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module service (found through ServiceLocator) that can also give a fragment of its module,
 * made from the arguments the module documents. A service that gives none answers null.
 */
public interface FragmentService extends IProvider {
    default Fragment createFragment(Object... args) {
        return null;
    }
}
