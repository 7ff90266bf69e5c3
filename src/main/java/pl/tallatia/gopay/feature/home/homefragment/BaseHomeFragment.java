/*
 * Abstract base for the home-screen fragment; adds nothing to BaseFragment.
 */
package pl.tallatia.gopay.feature.home.homefragment;

import pl.tallatia.gopay.app.base.BaseFragment;

public abstract class BaseHomeFragment extends BaseFragment {
}
