/*
 * Feeds network events straight into the callbacks that Robolectric's shadow `ConnectivityManager`
 * holds. The test checks that the observer's `isOnline` follows those events and that `unregister`
 * leaves no callback behind.
 */
package lannovik.lannovik.aaaredesign.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** The offline banner's source: losing the default network turns it on, a new one turns it off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityObserverTest {

    @Test
    fun theOnlineStateFollowsTheDefaultNetworkUntilUnregistered() {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // The callbacks are invoked below without any further setup, so the observer must already
        // have registered with the manager when it was built.
        val observer = ConnectivityObserver(manager)
        val network = ShadowNetwork.newInstance(1)

        // Every registered callback is called, so the test does not depend on which one belongs to
        // the observer.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        assertFalse(observer.isOnline.value)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        assertTrue(observer.isOnline.value)

        observer.unregister()
        // The list being empty shows that unregistering removed every callback the observer had
        // added.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }
}
