/*
 * Holds a Compose State that says whether the device is online, so composables reading it update
 * when it changes. The value is set once from the active network's capabilities; after that only
 * the default-network callback changes it.
 */
package lannovik.lannovik.aaaredesign.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Follows the default network: isOnline is true while it has internet. The callback stays
 * registered until unregister() (LannovikActivity.onDestroy).
 */
class ConnectivityObserver(private val connectivityManager: ConnectivityManager) {

    /**
     * The value is true only when the active network's capabilities include internet; null
     * capabilities give false.
     */
    private val _isOnline = mutableStateOf(
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    )
    val isOnline: State<Boolean> = _isOnline

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // onAvailable sets true without checking capabilities.
        override fun onAvailable(network: Network) {
            _isOnline.value = true
        }

        // Losing the default network sets false; a network that becomes the new default sets it
        // back to true through onAvailable.
        override fun onLost(network: Network) {
            _isOnline.value = false
        }
    }

    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
