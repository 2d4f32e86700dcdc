/*
 * Holds one purchasable ticket type: translatable fields, each paired with a ready-made display
 * string, plus prices, purchase requirements, optional nested ticket data and ordering and
 * visibility values. The class is both kotlinx-serializable and Android Parcelable. writeToParcel
 * and CREATOR.createFromParcel share one positional layout, so a field added, removed or moved
 * must change both in step. Extension members build a discount-and-city label, as plain text or
 * styled text, and classify a ticket as normal or reduced by searching its translated text.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import java.util.Locale
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable
import lannovik.lannovik.aaaredesign.domain.interfaces.TranslatableObject
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData

/**
 * Every display string is non-nullable, which is what lets createFromParcel assert readString()!!
 * on each one. Under kotlinx serialization, the parameters that have defaults may be missing from
 * the input and take those defaults.
 */
@Serializable
data class TicketTypeEntity(
    val ticketId: Long,
    val uniqueTicketId : String,
    val name: TranslatableField?,
    val displayName:String,
    val ticketDescription: TranslatableField?,
    val displayTicketDescription:String,
    val discount: TranslatableField?,
    val discountDisplay:String,
    val cityId: Int,
    val cityName: TranslatableField?,
    val cityNameDisplay:String,
    val price: Double,
    val hasPromotionPrice: Boolean,
    val promotionPrice: Double,
    val isPromotionRequiredForPurchase: Boolean = false,
    val isPersonalDataRequired: Boolean,
    val isDocumentIdRequired: Boolean,
    val ticketSideData: TicketSideData? = null,
    val ticketLineData: TicketLineData? = null,
    val ticketLockData: TicketLockData? = null,
    val ticketTimerData: TicketTimerData? = null,
    val ticketPurchaseData: TicketPurchaseData? = null,
    val ticketType: Int,
    val validationType: Int,
    val busQrCodeScanBehavior: Int,
    val filterParam1: TranslatableField?,
    val filterParam1Display:String,
    val filterParam2: TranslatableField?,
    val filterParam2Display:String,
    val filterParam3: TranslatableField?,
    val filterParam3Display:String,
    val filterParam4: TranslatableField?,
    val filterParam4Display:String,
    val isReducePriceByStopPossible: Boolean,
    val totalValidationTimeInMinutes: Double,
    val maxTicketCount: Int,
    val isVisibleForPurchase: Boolean,
    val listOrder: Int,
    val shouldChangeCity: Boolean = false,
    val showInCityAlternateId: Int? = null
): TranslatableObject, Parcelable {
    // Always returns eight entries in a fixed order, with nulls kept rather than dropped. The
    // display strings are not part of the list.
    override val translatableFields: List<TranslatableField?>
        get() = listOf(
            name,
            ticketDescription,
            this.discount,
            cityName,
            filterParam1,
            filterParam2,
            filterParam3,
            filterParam4
        )

    fun getDiscountWithPtaName():String{
        // The city is appended only after a non-empty discount. When the discount is empty, the
        // result is that empty string even if a city exists. For example, "Student Discount" and
        // "Warsaw" give "Student Discount • Warsaw", while "" and "Warsaw" give "".
        return if(discountDisplay.isNotEmpty()){
            if(cityNameDisplay.isNotEmpty()){
                "$discountDisplay • $cityNameDisplay"
            }else{
                discountDisplay
            }
        }else{
            discountDisplay
        }
    }

    // Zero means no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The write order is the wire format. CREATOR reads the constructor arguments positionally
        // in exactly this order, so swapping two writes shifts every later read.
        writeLong(ticketId)
        writeString(uniqueTicketId)
        if (name == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A nested object is written inline with no length prefix. The reader must therefore
            // consume exactly what that object's writeToParcel produced.
            name.writeToParcel(parcel, flags)
        }
        writeString(displayName)
        if (ticketDescription == null) {
            writeInt(0)
        } else {
            writeInt(1)
            ticketDescription.writeToParcel(parcel, flags)
        }
        writeString(displayTicketDescription)
        if (discount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        writeString(discountDisplay)
        writeInt(cityId)
        if (cityName == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cityName.writeToParcel(parcel, flags)
        }
        writeString(cityNameDisplay)
        writeDouble(price)
        // Booleans travel as ints. The reader treats any non-zero value as true.
        writeInt(if (hasPromotionPrice) 1 else 0)
        writeDouble(promotionPrice)
        writeInt(if (isPromotionRequiredForPurchase) 1 else 0)
        writeInt(if (isPersonalDataRequired) 1 else 0)
        writeInt(if (isDocumentIdRequired) 1 else 0)
        if (ticketSideData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Each nested ticket-data object is written by its own writeToParcel and read back by
            // its class's creator. That creator is CREATOR, or parcelableCreator for
            // TicketLockData.
            ticketSideData.writeToParcel(parcel, flags)
        }
        if (ticketLineData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            ticketLineData.writeToParcel(parcel, flags)
        }
        if (ticketLockData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            ticketLockData.writeToParcel(parcel, flags)
        }
        if (ticketTimerData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            ticketTimerData.writeToParcel(parcel, flags)
        }
        if (ticketPurchaseData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            ticketPurchaseData.writeToParcel(parcel, flags)
        }
        writeInt(ticketType)
        writeInt(validationType)
        writeInt(busQrCodeScanBehavior)
        if (filterParam1 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            filterParam1.writeToParcel(parcel, flags)
        }
        writeString(filterParam1Display)
        if (filterParam2 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            filterParam2.writeToParcel(parcel, flags)
        }
        writeString(filterParam2Display)
        if (filterParam3 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            filterParam3.writeToParcel(parcel, flags)
        }
        writeString(filterParam3Display)
        if (filterParam4 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            filterParam4.writeToParcel(parcel, flags)
        }
        writeString(filterParam4Display)
        writeInt(if (isReducePriceByStopPossible) 1 else 0)
        writeDouble(totalValidationTimeInMinutes)
        writeInt(maxTicketCount)
        writeInt(if (isVisibleForPurchase) 1 else 0)
        writeInt(listOrder)
        writeInt(if (shouldChangeCity) 1 else 0)
        // A null is written as a single 0. A value such as 7 is written as 1 followed by 7.
        if (showInCityAlternateId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(showInCityAlternateId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketTypeEntity> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are positional. Each readInt() == 0 test consumes a presence flag
                // before the optional value, matching the flags in writeToParcel.
                TicketTypeEntity(
                    readLong(),
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    readInt(),
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    readDouble(),
                    readInt() != 0,
                    readDouble(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() == 0) {
                        null
                    } else {
                        TicketSideData.CREATOR.createFromParcel(parcel)
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        TicketLineData.CREATOR.createFromParcel(parcel)
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TicketLockData>().createFromParcel(parcel)
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        TicketTimerData.CREATOR.createFromParcel(parcel)
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        TicketPurchaseData.CREATOR.createFromParcel(parcel)
                    },
                    readInt(),
                    readInt(),
                    readInt(),
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<TranslatableField>().createFromParcel(parcel)
                    },
                    readString()!!,
                    readInt() != 0,
                    readDouble(),
                    readInt(),
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    if (readInt() == 0) {
                        null
                    } else {
                        // The second readInt consumes the value that follows a flag of 1.
                        readInt()
                    }
                )
            }

            // Returns an array of nulls sized as requested, for the Parcelable machinery to fill.
            override fun newArray(size: Int) = arrayOfNulls<TicketTypeEntity>(size)
        }
    }

}

/**
 * Keeps the branching of getDiscountWithPtaName, but applies styles: the discount is bold in
 * discountColor, and " • city" is normal weight in normalColor, appended only when the city text
 * is non-empty. On a non-null String, isNullOrEmpty behaves like isEmpty.
 */
fun TicketTypeEntity.getDiscountWithPtaNameAnnotated(
    normalColor: Color,
    discountColor: Color,
): AnnotatedString {
    return buildAnnotatedString {
        if (discountDisplay.isNotEmpty()) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(discountDisplay)
            }
            if (cityNameDisplay.isNullOrEmpty().not()) {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal, color = normalColor)) {
                    append(" • $cityNameDisplay")
                }
            }
        } else {
            // An empty discount yields an AnnotatedString with no text. The bold span therefore
            // covers nothing.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = discountColor)) {
                append(discountDisplay)
            }
        }
    }
}

/**
 * True when the display of discount or name, lowercased with Locale.ROOT, contains "norm".
 * Locale.ROOT keeps the lowercasing independent of the device locale. A null field or a null
 * display counts as false for that side only. For example, a discount display "NORMAL" becomes
 * "normal" and matches. The check reads the TranslatableField values, not discountDisplay.
 */
val TicketTypeEntity.isNormalTicket: Boolean
    get() {
        return (discount?.display?.lowercase(Locale.ROOT)?.contains("norm")
            ?: false) || (name?.display?.lowercase(Locale.ROOT)?.contains("norm")
            ?: false)
    }

/**
 * Uses the same null handling and lowercasing as isNormalTicket, but searches for "ulg". The two
 * checks are independent, so one ticket can satisfy both or neither.
 */
val TicketTypeEntity.isReducedTicket: Boolean
    get() {
        return (discount?.display?.lowercase(Locale.ROOT)?.contains("ulg")
            ?: false) || (name?.display?.lowercase(Locale.ROOT)?.contains("ulg")
            ?: false)
    }


/**
 * The first fourteen arguments are positional and run through promotionPrice. The rest are named,
 * so the omitted defaults apply: isPromotionRequiredForPurchase is false, all five nested data
 * objects are null, shouldChangeCity is false and showInCityAlternateId is null. Because name and
 * discount are null, isNormalTicket and isReducedTicket are both false and every
 * translatableFields entry is null. getDiscountWithPtaName gives "Student Discount • Warsaw".
 */
val sampleTicket = TicketTypeEntity(
    123456789,
    "",
    null,
    "20 minutowy (wydłużony czas ważności do 40 min.)",
    null,
    "",
    null,
    "Student Discount",
    101,
    null,
    "Warsaw",
    4.5,
    true,
    3.5,
    isPersonalDataRequired = false,
    isDocumentIdRequired = false,
    ticketType = 1,
    validationType = 1,
    busQrCodeScanBehavior = 0,
    filterParam1 = null,
    filterParam1Display = "",
    filterParam2 = null,
    filterParam2Display = "",
    filterParam3 = null,
    filterParam3Display = "",
    filterParam4 = null,
    filterParam4Display = "",
    isReducePriceByStopPossible = false,
    totalValidationTimeInMinutes = 40.0,
    maxTicketCount = 10,
    isVisibleForPurchase = true,
    listOrder = 1
)
