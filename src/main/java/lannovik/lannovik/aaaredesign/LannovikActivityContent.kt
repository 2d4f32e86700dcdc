/*
 * Builds the activity's root Compose UI: a full-size Surface with an internet-status banner
 * wrapping the app navigation, followed by the consent dialog when the consent manager asks for
 * it. The class is called as a composable. On Android 8 it first wraps the tree in providers that
 * turn off indication and ripples. Both branches render the same content through two identical
 * private composables.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.components.containers.ScreenWithInternetBanner
import lannovik.lannovik.aaaredesign.utils.NoIndication

internal class LannovikActivityContent(
    private val isAndroid8: Boolean,
    private val activity: LannovikActivity,
    private val isOnlineState: State<Boolean>,
    private val localUserState: Lazy<*>
) {
    @Composable
    operator fun invoke() {
        // The flag is a constructor value, so the chosen branch stays the same across
        // recompositions.
        if (isAndroid8) {
            // Indication and ripple effects are switched off on Android 8
            CompositionLocalProvider(
                LocalIndication provides NoIndication,
                LocalRippleConfiguration provides null
            ) {
                Surface(modifier = Modifier.fillMaxSize()) {
                    BannerWithLocalUser()
                }
            }
        } else {
            Surface(modifier = Modifier.fillMaxSize()) {
                BannerWithScreen()
            }
        }
    }

    @Composable
    private fun BannerWithLocalUser() {
        // Reading isOnlineState.value here makes this content recompose whenever the online state
        // changes.
        ScreenWithInternetBanner(isOnlineState.value) {
            // The first composition initializes the lazy value, and the cast throws if it yields
            // anything other than LannovikActivityViewModel.
            AppNavigation(activity.currentIntent.value, localUserState.value as LannovikActivityViewModel)
        }
        // The dialog is composed only while showConsentDialog is true and leaves composition once
        // it turns false.
        if (activity.consentModeManager.showConsentDialog.value)
            activity.consentModeManager.ConsentDialog(activity)
    }

    @Composable
    private fun BannerWithScreen() {
        ScreenWithInternetBanner(isOnlineState.value) {
            AppNavigation(activity.currentIntent.value, localUserState.value as LannovikActivityViewModel)
        }
        if (activity.consentModeManager.showConsentDialog.value)
            activity.consentModeManager.ConsentDialog(activity)
    }
}
