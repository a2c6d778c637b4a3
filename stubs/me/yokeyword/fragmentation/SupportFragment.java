/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which is not served: the fragment type its screens host. */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
