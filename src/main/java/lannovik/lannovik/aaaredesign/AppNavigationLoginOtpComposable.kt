/*
 * Destination body for OTP entry: it decodes the typed route from the back-stack entry and passes
 * its fields, plus the shared controller, to LoginOtpScreen.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import lannovik.lannovik.aaaredesign.screens.login.opt.LoginOtpScreen

class AppNavigationLoginOtpComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Rebuilt from the entry's arguments, so each value is whatever the navigating caller put
        // in the route.
        val screen = navBackStackEntry.toRoute<LannovikScreens.LoginOTPScreen>()
        LoginOtpScreen(
            navController = navController,
            response = screen.smsResponse,
            phone = screen.phoneNumber,
            prefix = screen.prefix,
            visualFormatter = screen.formatter
        )
    }
}
