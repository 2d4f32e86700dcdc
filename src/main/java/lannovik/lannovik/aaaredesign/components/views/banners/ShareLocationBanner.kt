/*
 * Shows a location-sharing info banner, and when its button is tapped it composes a location
 * permission request until one of that request's outcome callbacks hides it again. Two remembered
 * states drive this: a flag that decides whether the request is composed, and a tap counter read
 * by the revoked path. Granted, denied and rationale outcomes reset both states; the revoked
 * outcome only clears the flag.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.permissions.RequestLocationPermission

@Composable
fun ShareLocationBanner(
    backgroundColor: Color = LannovikTheme.colors.bgInfoOverlay,
    onCloseButtonClicked: () -> Unit,
    launchAppPermissionSettings: () -> Unit,
    onPermissionGraded: () -> Unit,
    onPermissionDenied: () -> Unit,
) {
    var showPermission by remember { mutableStateOf(false) }
    // Counts taps since the last reset, for example first tap 1 and no settings, second tap 2 and
    // settings open if still revoked.
    var clickCount by remember { mutableIntStateOf(0) }

    BaseInfoBanner(
        title = stringResource(R.string.locationBanner_title),
        bodyText = stringResource(R.string.locationBanner_text),
        buttonText = stringResource(R.string.locationBanner_buttonText),
        icon = R.drawable.ic_location_icon,
        backgroundColor = backgroundColor,
        showButton = true,
        onButtonClick = remember {
            {
                showPermission = true
                // Incremented on every tap, even while the request is already showing.
                clickCount++
            }
        },
        showClear = true,
        onClear = remember (onCloseButtonClicked) { { onCloseButtonClicked() } }
    )

    // Composed only while the flag is true, so each tap after a callback clears it starts a new
    // request.
    if (showPermission) {
        RequestLocationPermission(
            onPermissionGranted =
                remember (onPermissionGraded) {
                    {
                        showPermission = false
                        clickCount = 0
                        onPermissionGraded()
                    }
                },

            onPermissionDenied =
                remember (onPermissionDenied) {
                    {
                        showPermission = false
                        clickCount = 0
                        onPermissionDenied()
                    }
                },

            onPermissionRevoked =
            remember (launchAppPermissionSettings) {
                {
                    // Open the app settings only after the button was tapped more than once
                    if (clickCount > 1) { launchAppPermissionSettings() }
                    // Leaves clickCount untouched so repeated revoked outcomes keep accumulating
                    // taps.
                    showPermission = false
                }
            },

            onShouldShowRationale =
            remember {
                {
                    // Resets without notifying the caller, unlike the granted and denied paths.
                    showPermission = false
                    clickCount = 0
                }
            }
        )
    }
}
