package lannovik.lannovik

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device is online: its default network has validated internet (the connection banner and checks read it). */
fun deviceOnline() {
    val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The device as a phone in Poland meets the program: online, in Poland's time zone (ticket times are Polish local time). */
fun deviceInPoland() {
    deviceOnline()
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"))
}
