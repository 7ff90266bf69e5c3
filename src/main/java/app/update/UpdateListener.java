/*
 * Callbacks through which UpdateChecker reports each version check's outcome to its caller.
 */
package app.update;

import app.requirement.RequirementLevel;

public interface UpdateListener {
    void showError(String message);

    void showDownloaded();

    void showNoUpdate();

    void showDownloadFailed();

    void showUpdateRequired(RequirementLevel requirementLevel);
}
