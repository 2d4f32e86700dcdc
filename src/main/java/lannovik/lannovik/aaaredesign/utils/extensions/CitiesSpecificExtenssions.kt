/*
 * Builds the localized transfer reminder shown for a ticket as an AnnotatedString, with parts in
 * bold success colour. It reads the primary language from the context's configuration and picks
 * one of three branches: Polish, Ukrainian, or an English fallback. Each branch adds a validity
 * sentence naming the vehicle only when the receiver is not blank. It then always adds a reminder
 * to scan the QR code in the vehicle being transferred to.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Must run inside composition, since the spans read LannovikTheme.colors. The receiver is the
 * vehicle text; for example "123" in English yields "Ticket currently valid in vehicle: 123 until
 * end of route", a blank line, then the transfer reminder, with "123" in bold success colour.
 */
@Composable
fun String.getMTChangeBusInfo(context: Context): AnnotatedString {
    // The locales list exists only from API 24 (N), and index 0 is the user's top preference;
    // older devices expose only the single deprecated locale field.
    val currentLocale = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> context.resources.configuration.locales[0]
        else -> context.resources.configuration.locale
    }
    // Only the bare language code is compared, so "pl_PL" and "pl" both match "pl". The Ukrainian
    // branch accepts both "ua" and "uk", and any other code, such as "de", falls through to
    // English.
    return when (currentLocale.language) {
        "pl" -> buildAnnotatedString {
            // valid
            if (this@getMTChangeBusInfo.isNotBlank()) {
                // A blank or whitespace-only receiver, such as "  ", skips this whole sentence, so
                // the result starts directly with the transfer reminder.
                append("Bilet obecnie ważny w pojeździe: ")
                withStyle(
                    style = SpanStyle(
                        color = LannovikTheme.colors.fgSuccess,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append(this@getMTChangeBusInfo)
                    append(" do końca kursu\n\n")
                }
            }

            // QR scan
            append("Przesiadasz się? Pamiętaj ")
            // Each withStyle pushes the bold success style for its block only and pops it
            // afterwards, so text appended after the block returns to the default style.
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("zarejestrować przejazd skanując kod QR ")
            }
            // This plain connector sits between two highlighted fragments, so in the rendered
            // sentence only the action and the destination stand out.
            append("w pojeździe, do którego się ")
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("przesiadasz!")
            }
        }

        "ua", "uk" -> buildAnnotatedString {
            // valid
            if (this@getMTChangeBusInfo.isNotBlank()) {
                append("Квиток зараз дійсний у транспорті: ")
                withStyle(
                    style = SpanStyle(
                        color = LannovikTheme.colors.fgSuccess,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append(this@getMTChangeBusInfo)
                }
                // The two newlines are appended outside the styled span, leaving an unstyled blank
                // line between the validity sentence and the reminder.
                append(" до кінця маршруту\n\n")
            }

            // QR scan
            append("Пересідаєте? Не забудьте ")
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("зареєструвати поїздку, відсканувавши QR-код ")
            }
            append("у транспорті, на який ви ")
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("пересідаєте!")
            }
        }

        else -> buildAnnotatedString {
            // valid
            if (this@getMTChangeBusInfo.isNotBlank()) {
                // This branch serves English and every language not matched above, so its wording
                // is what most non-Polish, non-Ukrainian users see.
                append("Ticket currently valid in vehicle: ")
                withStyle(
                    style = SpanStyle(
                        color = LannovikTheme.colors.fgSuccess,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append(this@getMTChangeBusInfo)
                }
                append(" until end of route\n\n")
            }

            // QR scan
            append("Transferring? Remember to ")
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append("register your trip by scanning the QR code ")
            }
            append("in the vehicle you are ")
            withStyle(
                style = SpanStyle(
                    color = LannovikTheme.colors.fgSuccess,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                // The string ends with this fragment and has no trailing newline, whether or not
                // the validity sentence was included.
                append("transferring to!")
            }
        }
    }
}
