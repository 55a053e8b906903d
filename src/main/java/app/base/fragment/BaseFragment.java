/*
 * Empty Fragment subclass that adds nothing to the androidx Fragment's behavior.
 */
package app.base.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
