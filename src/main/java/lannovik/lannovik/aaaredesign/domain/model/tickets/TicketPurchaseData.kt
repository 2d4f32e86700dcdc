/*
 * Holds the date range, calendar and calculation settings and validity defaults for a ticket
 * purchase, mapped from JSON keys through Gson names and also marked for kotlinx serialization. It
 * is passed between Android components as a Parcelable with a hand-written format. writeToParcel
 * and CREATOR must handle the same fields in the same order, since the parcel has no field names
 * and any mismatch shifts every later value.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class TicketPurchaseData(
    @SerializedName("MinimalDate")
    val minimalDate: String? = null,
    @SerializedName("MaximalDate")
    val maximalDate: String? = null,
    @SerializedName("CalendarViewType")
    val calendarViewType: Int = 0,
    @SerializedName("CalculationType")
    val calculationType: Int = 0,
    @SerializedName("CalculationValue")
    val calculationValue: Int? = null,
    @SerializedName("HasValidFromDelay")
    val hasValidFromDelay: Boolean = false,
    @SerializedName("ValidDelayTimeMinutes")
    val validDelayTimeMinutes: Double? = 0.0,
    @SerializedName("DefaultValidFrom")
    val defaultValidFrom: String? = "",
    @SerializedName("DefaultValidTill")
    val defaultValidTill: String? = "",
    @SerializedName("CustomAvailability")
    val customAvailability: CustomAvailability? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable number or object is preceded by an int presence flag, while strings are
     * written directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minimalDate)
        dest.writeString(maximalDate)
        dest.writeInt(calendarViewType)
        dest.writeInt(calculationType)
        // For example, a value of 5 writes 1 then 5, while null writes only 0, so the reader
        // consumes one int in the null case.
        if (calculationValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(calculationValue)
        }
        // The Boolean is stored as 1 or 0 and read back as "not zero".
        dest.writeInt(if (hasValidFromDelay) 1 else 0)
        if (validDelayTimeMinutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(validDelayTimeMinutes)
        }
        // writeString accepts null and readString returns it again, so strings need no presence
        // flag.
        dest.writeString(defaultValidFrom)
        dest.writeString(defaultValidTill)
        if (customAvailability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object is written inline without its own type header, so the reader must
            // call its creator directly.
            customAvailability.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketPurchaseData> = object : Parcelable.Creator<TicketPurchaseData> {
            // Kotlin evaluates named arguments in the order they appear, so each presence flag is
            // read before its value.
            override fun createFromParcel(parcel: Parcel): TicketPurchaseData {
                return TicketPurchaseData(
                    minimalDate = parcel.readString(),
                    maximalDate = parcel.readString(),
                    calendarViewType = parcel.readInt(),
                    calculationType = parcel.readInt(),
                    calculationValue = if (parcel.readInt() == 0) null else parcel.readInt(),
                    hasValidFromDelay = parcel.readInt() != 0,
                    validDelayTimeMinutes = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    defaultValidFrom = parcel.readString(),
                    defaultValidTill = parcel.readString(),
                    customAvailability = if (parcel.readInt() == 0) null else parcelableCreator<CustomAvailability>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TicketPurchaseData?> = arrayOfNulls(size)
        }
    }
}
