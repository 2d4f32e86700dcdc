/*
 * Describes one ticket for the UI and for passing between components, since it is both Parcelable
 * and kotlinx-serializable. It carries translatable fields alongside ready-made display strings.
 * One-time and periodical details are kept as raw JSON strings and are only parsed when their
 * getters are read. Date strings are also parsed on demand through DateTimeUtil as UTC. The
 * discount label is built two ways: as styled Compose text by the extension function and as a
 * plain string by a property, and they put the parts in opposite order.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.tickets.OneTimeTicket
import lannovik.lannovik.aaaredesign.domain.model.tickets.PeriodicalTicket
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import org.joda.time.DateTime

/**
 * Builds the styled discount label, e.g. displayDiscount "50%" and cityPtaName "X" give a bold
 * "50%" followed by a normal-weight " • X". When displayDiscount is empty it shows only
 * discountName in bold, and the result is empty if that is null too.
 */
fun VariousTicketEntity.getDiscountWithPtaNameAnnotated(
    normalColor: Color,
    discountColor: Color
): AnnotatedString = buildAnnotatedString {
    // An empty displayDiscount selects the discountName fallback, and the city name is then left
    // out.
    if (displayDiscount.isNotEmpty()) {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
            append(displayDiscount)
        }
        if (cityPtaName != null) {
            withStyle(SpanStyle(fontWeight = FontWeight.Normal, color = normalColor)) {
                append(" • $cityPtaName")
            }
        }
    } else {
        discountName?.let {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(it)
            }
        }
    }
}

@Serializable
@Parcelize
data class VariousTicketEntity constructor(
    val id: String,
    val ticketType: VariousTicketType? = null,
    val name: TranslatableField? = null,
    val displayTicketName: String,
    val discount: TranslatableField? = null,
    val displayDiscount: String,
    val description: TranslatableField? = null,
    val displayDescription: String,
    val oneTimeTicketData: String? = null,
    val periodicalTicketData: String? = null,
    val validFrom: String? = null,
    val validTill: String? = null,
    val expirationDate: String? = null,
    val expiringDate: String? = null,
    val cityPtaName: String? = null,
    val cityId: Int = 0,
    val discountName: String? = null,
    val ticketName: String? = null,
    val isQrCodeGeneratedByMobile: Boolean = false,
    val isWarsawTicket: Boolean = false,
    val validityType: Int = 0,
    val qrCodeValidSeconds: Int = 0,
    val isLogoVisible: Boolean = false,
    val logoUrl: String? = null,
    val isTicketReturnable: Boolean = false,
    val showExtraTimerAfterQrScan: Boolean = false,
    val ticketActivatedAt: String? = null,
    val activatedWith: List<String> = emptyList(),
    val cityType: Int = 0,
    val isActive: Boolean = false,
    val activeFrom: String? = null,
    val activeTill: String? = null,
    val fromStopName: String? = null,
    val fromStopId: String? = null,
    val toStopName: String? = null,
    val toStopId: String? = null,
    val lineId: String? = null,
    val isBlocked: Boolean = false,
    val uhash: String? = null,
    val price: Int = 0,
    val qrCodePattern: String? = null,
    val lastPurchaseParams: String? = null,
    val purchaseTicketId: Int? = null
) : Parcelable{
    // Each read creates a new Gson and parses the JSON again with no caching, so avoid reading
    // this in tight loops. The result is null when no data is stored.
    val oneTimeTicket: OneTimeTicket? get() {
        val oneTimeTicketData = oneTimeTicketData ?: return null
        return Gson().fromJson(oneTimeTicketData, OneTimeTicket::class.java)
    }

    // Parsed on every read in the same way as oneTimeTicket.
    val periodicalTicket: PeriodicalTicket? get() {
        val periodicalTicketData = periodicalTicketData ?: return null
        return Gson().fromJson(periodicalTicketData, PeriodicalTicket::class.java)
    }

    // Unlike the annotated label, the city name comes first here, e.g. "X • 50%". Without a city
    // name the result is just displayDiscount, even when that is empty.
    val discountWithPtaName: String get() {
        val displayDiscount = displayDiscount
        val cityPtaName = cityPtaName
        return cityPtaName?.let { "$it • $displayDiscount" } ?: displayDiscount
    }

    // True only when the origin name, destination name and lineId are all present. The stop ids
    // are not checked.
    val isStopTicket: Boolean get() = toStopName != null && fromStopName != null && lineId != null

    // Parsed again from expirationDate on every read.
    val expirationDateInDateTime: DateTime? get() = DateTimeUtil.getDateFromStringUTC(expirationDate)

    // Compares the span between validFrom and validTill, both parsed as UTC, against one day.
    fun isLongerThanOneDay(): Boolean {
        val minutesForPeriod = DateTimeUtil.getTimeMinutesBetweenTwoDates(
            DateTimeUtil.getDateFromStringUTC(validFrom),
            DateTimeUtil.getDateFromStringUTC(validTill)
        )
        // The comparison is strict, so exactly 1440 minutes gives false and 1441 minutes gives
        // true.
        return minutesForPeriod > 24 * 60
    }

}
