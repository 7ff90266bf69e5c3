package app.callback;

import app.model.Version;

/**
 * Reports a Version result on top of the base hooks.
 */
public interface ProductCallback extends BaseCallback {

    void onAppVersion(Version version);

}
