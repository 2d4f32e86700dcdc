/*
 * Extension helpers that open external screens, check device capabilities and apply display
 * settings. The social-profile and URL launchers build VIEW intents with FLAG_ACTIVITY_NEW_TASK
 * and catch launch failures, answering with an error toast. The permission, location, alarm and
 * dark-mode checks only read state and return a Boolean. The calling-code helpers look up Poland's
 * entry in the current language and format its prefix. The functions share no state, so they can
 * be called in any order.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.SocialMediaType
import lannovik.lannovik.utils.getCurrentLanguage

/**
 * The exhaustive when over SocialMediaType picks one web URL per type, so a new enum value needs a
 * branch here before this compiles.
 */
fun Context.openSocialActivity(socialType: SocialMediaType) {
    val intent = when (socialType) {
        SocialMediaType.FACEBOOK -> Intent(
            Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/000000000000000")
        )

        SocialMediaType.INSTAGRAM -> Intent(
            Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example.app")
        )

        SocialMediaType.TIK_TOK -> Intent(
            Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@exampleapp")
        )
    }
    try {
        // NEW_TASK lets startActivity work even when the receiver is not an Activity, such as an
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // If no app handles the first intent, one more launch is tried with the Facebook URL; if
        // that also fails, a long error toast is shown.
        try {
            val socialMediaIntent = Intent()
            socialMediaIntent.data = Uri.parse("https://www.facebook.com/000000000000000")
            socialMediaIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(socialMediaIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.unexpected_error, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Any exception from startActivity, not only a missing handler, leads to the toast. The toast is
 * launched on Dispatchers.Main in the receiver scope, so a cancelled scope shows nothing.
 */
fun CoroutineScope.openUrl(url: String, context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        launch(Dispatchers.Main) {
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Returns true only when both fine and coarse location are granted; a grant for coarse alone gives
 * false.
 */
fun Context.areLocationPermissionGranted(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

/**
 * True when either the GPS or the network provider is on; both must be off for false.
 */
fun Context.isNetworkOrGPSEnabled(): Boolean {
    val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    return (isGPSEnabled || isNetworkEnabled)
}

/**
 * Below Android 12 (S) exact alarms need no special access, so the answer is true; from S on, a
 * missing AlarmManager counts as false.
 */
fun Context.canScheduleExactAlarms(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) true
    else ContextCompat.getSystemService(this, AlarmManager::class.java)?.canScheduleExactAlarms()
        ?: false

/**
 * Gives the same result as canScheduleExactAlarms, but fetches AlarmManager before the version
 * check.
 */
fun Context.areAlarmsEnabled(): Boolean {
    val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        alarmManager?.canScheduleExactAlarms() ?: false
    } else {
        true
    }
}

/**
 * Matches the ISO code "PL" exactly against the list translated to the current language; returns
 * null when no entry has it.
 */
fun getPolandCountryDate(): CountryCallingData? =
    CountryCallingUtil.getTranslated(getCurrentLanguage()).firstOrNull { it.countryCode == "PL" }

fun CountryCallingData.prefixWithFlag(): String =
    "${flagEmoji} ${prefix}"

fun Context.isDarkMode(): Boolean {
    // The mask keeps only the night-mode bits, so UNDEFINED and NO both end up false.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Activity.setFullBrightness(useFullBrightness: Boolean) {
    if (useFullBrightness) {
        val layoutParams = window.attributes
        // 1f is the brightest value; the changed params take effect only once they are assigned
        // back to window.attributes.
        layoutParams.screenBrightness = 1f
        window.attributes = layoutParams
    } else {
        // -1 restores the system's preferred brightness
        val layoutParams = window.attributes
        layoutParams.screenBrightness = -1f
        window.attributes = layoutParams
    }
}
