package lannovik.lannovik.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.util.Base64
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.Collator
import java.util.Locale
import java.util.SortedMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOptionType
import lannovik.lannovik.model.EmailModel
import lannovik.lannovik.model.QrCodeWithPhotoReportEmail
import lannovik.lannovik.model.ReportProblemType
import lannovik.lannovik.model.SimpleTextReportEmail
import lannovik.lannovik.utils.getCurrentLanguage

fun <V> Map<String, V>.sortByKeyInProperLanguage(): SortedMap<String, V> {
    val currentLanguage = getCurrentLanguage()
    // The country is the language code upper-cased, so "pl" gives locale pl_PL.
    val country = getCurrentLanguage().uppercase(Locale.ROOT)
    val collator = Collator.getInstance(Locale(currentLanguage, country)).also {
        it.strength = Collator.TERTIARY
    }

    // Keys that the collator treats as equal collapse into one entry.
    return this.toSortedMap(collator)
}

/**
 * Returns null when no translated entry has code PL.
 */
fun getPolishPrefix(): CountryCallingData? {
    val currentLanguage = getCurrentLanguage()
    CountryCallingUtil.getTranslated(currentLanguage).forEach {
        if (it.countryCode == "PL")
            return it
    }
    return null
}

fun String.formatHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Gzip, then Base64: the form in which a long JSON list travels in an intent extra.
 */
fun String.compress(): String {
    val bytes = ByteArrayOutputStream()
    GZIPOutputStream(bytes).use { it.write(toByteArray(Charsets.UTF_8)) }
    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
}

fun String.decompress(): String =
    GZIPInputStream(ByteArrayInputStream(Base64.decode(this, Base64.NO_WRAP))).use {
        it.readBytes().toString(Charsets.UTF_8)
    }

fun Int?.isNotNullOrDefault(default: Int): Boolean = this != null && this != default

fun shouldShowRequestPermissionRationaleCompat(activity: Activity, permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

fun requestPermissionsCompat(activity: Activity, permissions: Array<String>, requestCode: Int) =
    ActivityCompat.requestPermissions(activity, permissions, requestCode)

/**
 * Opens the link in a browser; without an app that can open it nothing happens.
 */
fun startActivityIntentWithHandleException(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
    }
}

/**
 * The id under which the automatic city change option is saved: 0 automatic, 1 ask first, 2 never.
 */
fun getOptionId(type: ChangeCityOptionType): Int = type.ordinal

fun getOptionType(id: Int): ChangeCityOptionType =
    ChangeCityOptionType.entries.getOrNull(id) ?: ChangeCityOptionType.ASK_BEFORE_CHANGE

/**
 * The e-mail to support built from the answers of a report-problem form, or null when nothing was
 * answered. The stop ticket form holds the description; the Warsaw QR code form holds line number,
 * side number and the permission to send the photo.
 */
fun List<Any>.toEmailObject(type: ReportProblemType, isPhotoAllowed: Boolean = true): EmailModel? {
    if (isEmpty()) return null
    return when (type) {
        ReportProblemType.STOP_TICKET_REPORT ->
            SimpleTextReportEmail("Stop ticket report", joinToString(". "))
        ReportProblemType.QR_CODE_WARSAW_REPORT ->
            QrCodeWithPhotoReportEmail(
                "QR code report",
                "Line: ${getOrNull(0) ?: ""}, side number: ${getOrNull(1) ?: ""}",
                isPhotoAllowed && getOrNull(2) == true
            )
    }
}
