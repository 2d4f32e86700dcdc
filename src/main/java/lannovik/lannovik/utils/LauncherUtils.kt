package lannovik.lannovik.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

/**
 * True when the launcher lets the app ask to pin its widgets to the home screen.
 */
fun Context.isUsingSupportLauncher(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported
