package lannovik.lannovik.aaaredesign.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/**
 * The system screen of this app's settings, where the user can grant a denied permission.
 */
fun appSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * The formatted string with each argument in bold.
 */
@Composable
fun stringResourceWithBold(@StringRes id: Int, vararg formatArgs: Any): AnnotatedString {
    val text = stringResource(id, *formatArgs)
    return buildAnnotatedString {
        append(text)
        formatArgs.map { it.toString() }.filter { it.isNotEmpty() }.forEach { arg ->
            val start = text.indexOf(arg)
            if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + arg.length)
        }
    }
}

/**
 * Badge text for an unread count: none for 0 or less, "99+" above 99.
 */
fun Int.toNotificationBadge(): String? = when {
    this <= 0 -> null
    this > 99 -> "99+"
    else -> toString()
}

/**
 * The strip between two ticket parts: the full rectangle with a half circle of radius cut out of
 * the middle of each side edge.
 */
fun drawTicketViewSeparatorPath(size: Size, radius: Float): Path {
    val strip = Path().apply { addRect(Rect(0f, 0f, size.width, size.height)) }
    val notches = Path().apply {
        addOval(Rect(-radius, size.height / 2 - radius, radius, size.height / 2 + radius))
        addOval(Rect(size.width - radius, size.height / 2 - radius, size.width + radius, size.height / 2 + radius))
    }
    return Path().apply { op(strip, notches, PathOperation.Difference) }
}
