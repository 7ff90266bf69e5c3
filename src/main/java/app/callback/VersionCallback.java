/*
 * Listener that adds a single data hook for an app version lookup.
 */
package app.callback;

import app.model.Version;

/**
 * Reports a Version result on top of the base hooks.
 */
public interface VersionCallback extends BaseCallback {

    void onAppVersion(Version version);

}
