/*
 * Composable that asks for coarse and fine location together and reports a single outcome through
 * one of four callbacks. A remembered flag is set when the request is answered. The effect is
 * keyed on that flag, so its first run launches the request if anything is missing. After the
 * answer it runs again and picks rationale, revoked, granted or denied in that order.
 */
package lannovik.lannovik.aaaredesign.utils.permissions

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestLocationPermission(
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit,
    onPermissionRevoked: () -> Unit,
    onShouldShowRationale: () -> Unit,
) {
    // Kept across recompositions, but it resets if the composable leaves composition, which allows
    // a new request.
    var requestAnswered by remember { mutableStateOf(false) }
    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ),
        onPermissionsResult = { requestAnswered = true }
    )

    // Runs once for this state object and again when the request is answered, not on every
    // permission status change.
    LaunchedEffect(key1 = permissionState, key2 = requestAnswered) {
        val revokedPermissionSize = permissionState.revokedPermissions.size
        val permissionSize = permissionState.permissions.size
        // True only when every permission is missing. With just coarse granted, one of two is
        // missing, so this is false.
        val isNotGrantedPermissions = permissionSize == revokedPermissionSize
        val showRationale = permissionState.permissions.any { it.status.shouldShowRationale }

        val isNotGranted = permissionState.permissions.filter { !it.status.isGranted }
        // If both permissions are already granted on the first run, no request is made and control
        // falls through to onPermissionGranted.
        if (isNotGranted.isNotEmpty() && !requestAnswered) {
            // The request is only launched, not awaited. The callbacks below run once the user
            // answers and this effect restarts.
            permissionState.launchMultiplePermissionRequest()
            return@LaunchedEffect
        }

        // The order decides overlaps. A denial that can still show a rationale is reported as
        // rationale, not revoked. A partial grant is not fully revoked and not fully granted, so
        // it ends at onPermissionDenied.
        if (showRationale) {
            onShouldShowRationale()
        } else if (isNotGrantedPermissions) {
            onPermissionRevoked()
        } else if (permissionState.allPermissionsGranted) {
            onPermissionGranted()
        } else {
            onPermissionDenied()
        }
    }
}
