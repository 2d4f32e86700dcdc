/*
 * Adapts the WejherowoQrCode navigation destination to WejherowoQrCodeScreen, forwarding only the
 * navigation controller.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode.WejherowoQrCodeScreen

internal class WejherowoQrCodeScreenContent(
    private val navController: NavHostController
) {
    /**
     * Neither parameter is read; the screen gets only the controller held from construction.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, it: NavBackStackEntry) {
        WejherowoQrCodeScreen(
            navHostController = navController
        )
    }
}
