@file:JvmName("DateTimeUtilKt")

package lannovik.lannovik.aaaredesign.utils.timeUtils

import android.content.Context

import java.util.TimeZone

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import lannovik.lannovik.R

fun Calendar.toApiDateTimeString(withClearTime: Boolean = false): String {
    if (withClearTime)
        clearTime()

    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")

    return sdf.format(this.time)
}

fun Calendar.clearTime(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeZone = TimeZone.getTimeZone("UTC")
    return this
}

fun Int.secondToTimeString(context: Context): String {
    val minutes = (this / 60)
    val hours = (minutes / 60)
    val leftMinutes = (minutes % 60)

    // this will be add for example 78 minutes - this give us 1h 18m
    return if (hours == 0) {
        // only minutes
        context.getString(
            R.string.duration_format,
            // left only minutes, because hours equals to zero
            leftMinutes,
            context.getString(R.string.duration_minutes_short)
        )
    } else if (leftMinutes == 0) {
        // if left minutes equals zero
        // return only hours
        context.getString(
            R.string.duration_format,
            hours,
            context.getString(R.string.duration_hours_short)
        )
    } else {
        // if both are not equals 0
        // return like 1h and 18m
        context.getString(
            R.string.duration_hours_and_minutes_format,
            hours,
            context.getString(R.string.duration_hours_short),
            leftMinutes,
            context.getString(R.string.duration_minutes_short)
        )
    }
}
