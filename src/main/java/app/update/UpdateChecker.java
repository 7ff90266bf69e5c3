/*
 * Asks the API for the latest app version and compares it, part by dot-separated part, with the
 * installed versionName. A different major part gives MUST, a different minor part gives SHOULD,
 * and anything else gives NOTHING. The listener hears of an update only if the level is not
 * NOTHING and the server version differs from the one stored in PrefsStore. stop stores the last
 * server version there, so a version already seen is not reported again. start must run first,
 * since it sets versionService, which the callback requires.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;

import app.api.calls.ApiCalls;
import app.cache.PrefsStore;
import app.callback.VersionCallback;
import app.model.Version;
import app.requirement.RequirementHolder;
import app.requirement.RequirementLevel;

import java.util.Objects;

public class UpdateChecker {
	private RequirementHolder versionService;
	private String currentVersion;
	private final UpdateListener listener;
	private final String installedVersion;

	private final VersionCallback versionCallback = new VersionCallback() {

		@Override
		public void onStart() {

		}

		@Override
		public void onAppVersion(Version item) {
			String newVersion = item.getCurrentVersion();
			Objects.requireNonNull(versionService);
			String oldVersion = installedVersion;

			// Both versions need at least three dot-separated parts, or the indexing below throws.
			String[] oldVer = oldVersion.split("\\.");
			String[] newVer = newVersion.split("\\.");

			boolean majorEquals = oldVer[0].equals(newVer[0]);
			boolean minorEquals = oldVer[1].equals(newVer[1]);
			boolean buildEquals = oldVer[2].equals(newVer[2]);

			RequirementLevel requirementLevel;
			// For example, "1.2.3" against "1.3.0" gives SHOULD, and "1.2.3" against "2.0.0" gives
			// MUST.
			if (!majorEquals) {
				requirementLevel = RequirementLevel.MUST;
			} else if (!minorEquals) {
				requirementLevel = RequirementLevel.SHOULD;
			} else {
				requirementLevel = RequirementLevel.NOTHING;
			}

			UpdateChecker.this.currentVersion = newVersion;
			String userVersion = PrefsStore.getLatestAppVersion();
			if (!newVersion.equals(userVersion) && requirementLevel != RequirementLevel.NOTHING) {
				listener.showUpdateRequired(requirementLevel);
			} else {
				listener.showNoUpdate();
			}
			PrefsStore.setVersionCheckDue(false);
		}

		@Override
		public void onErrorMessage(String message) {
			listener.showError(message);
		}

		@Override
		public void onErrorCode(int code) {
			// Code 100 marks a check as due and reports a download; any other code reports a
			// failed download.
			if (code == 100) {
				PrefsStore.setVersionCheckDue(true);
				listener.showDownloaded();
			} else {
				listener.showDownloadFailed();
			}
		}

		@Override
		public void onComplete() {

		}
	};

	public UpdateChecker(UpdateListener listener, Context context) {
		this.listener = listener;
		try {
			// A missing own package is rethrown unchecked, so construction fails.
			installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start() {
		versionService = new RequirementHolder();
		// Queries the fixed package identifier; results arrive through versionCallback.
		ApiCalls.getAppVersion("pl.tallatia.gopay", versionCallback);
	}

	public void stop() {
		// If no version has arrived yet, currentVersion is still null, and null is stored.
		PrefsStore.setLatestAppVersion(currentVersion);
	}
}
