/*
 * Tracks connectivity for a listener. The constructor reads the current state and reports it
 * through getNetworkState. After that, each broadcast reads the state again and reports only real
 * changes through onNetworkChange, first posting event 5 on the Rx bus when the device comes back
 * online.
 */
package lannovik.lannovik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lannovik.lannovik.rx.DefaultRxBusResult;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private NetworkChangedListener networkChangedListener;
	private boolean isConnected;

	public NetworkChangeReceiver(NetworkChangedListener networkChangedListener, Context context) {
		this.networkChangedListener = networkChangedListener;
		isConnected = isNetworkAvailable(context);
		// The listener is called from inside the constructor, so it must be ready to take that
		// call before the receiver is ever registered.
		networkChangedListener.getNetworkState(isConnected);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		boolean isNetworkConnected = isNetworkAvailable(context);

		// isConnected holds the last reported state, so repeated broadcasts with no change are
		// ignored.
		if (isNetworkConnected != isConnected) {
			isConnected = isNetworkConnected;
			if(isNetworkConnected) {
				DefaultRxBusResult.getInstance().send(5);
			}
			networkChangedListener.onNetworkChange(isConnected);
		}
	}

	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public interface NetworkChangedListener {

		void onNetworkChange(boolean isNetworkConnected);

		void getNetworkState(boolean isNetworkConnected);
	}
}
