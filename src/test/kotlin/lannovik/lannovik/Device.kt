package lannovik.lannovik

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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

/** The process's start as Android makes it: ML Kit's init provider from the manifest (its context, which the code
 *  scanner's client needs). Robolectric makes a manifest provider only when it is first asked for, and its process
 *  (ML Kit's context too) outlives each test's application: made once. */
private val mlKitProviderMade by lazy {
    ApplicationProvider.getApplicationContext<Context>().contentResolver
        .acquireContentProviderClient("lannovik.lannovik.mlkitinitprovider")!!.close()
}

/** The device as a phone in Poland meets the program: started as above, online, in Poland's time zone (ticket times
 *  are Polish local time). */
fun deviceInPoland() {
    mlKitProviderMade
    deviceOnline()
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"))
}

/**
 * The device's Play services issue its Firebase Cloud Messaging registration token, which Robolectric lacks
 * (getToken fails there): applied by the program's start (FromStart, StartApp) with @Config(shadows).
 */
@Implements(FirebaseMessaging::class)
class FcmTokenStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("fcm-token-of-this-device")
}
