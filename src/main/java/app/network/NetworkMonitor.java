/*
 * Holds a ConnectivityManager taken from a Context, and registers or unregisters network callbacks
 * on it. init must run before register or unregister, because both use the stored manager.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkMonitor {

	private ConnectivityManager connectivityManager;

	public void init(Context context) {
		// Only the first init stores a manager; later calls with other contexts are ignored.
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public void register(ConnectivityManager.NetworkCallback callback) {
		if (connectivityManager == null) {
			throw new IllegalArgumentException("ConnectivityManager must be initialized");
		}
		// From API 24 the callback follows the system default network; older versions get
		// callbacks for any network with internet capability.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			connectivityManager.registerDefaultNetworkCallback(callback);
		} else {
			NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
			connectivityManager.registerNetworkCallback(request, callback);
		}
	}

	/**
	 * Requires init to have run.
	 */
	public void unregister(ConnectivityManager.NetworkCallback callback) {
		connectivityManager.unregisterNetworkCallback(callback);
	}

}
