/*
 * Holds one day of ticket availability, read from JSON under the annotated keys and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, with a 0/1
 * presence flag before each nullable number or flag. Creator reads them back in exactly that
 * order, so the two must change together.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Ticket available day
 */
@Serializable
data class CustomAvailabilityDay(
    @SerializedName("DayOfWeek")
    val dayOfWeek: Int? = 0, // Available day

    @SerializedName("IsPurchasePossible")
    val isPurchasePossible: Boolean = false,

    @SerializedName("IsAllDayValid")
    val isAllDayValid: Boolean? = false,

    @SerializedName("StartTime")
    val startTime: String? = "",

    @SerializedName("EndTime")
    val endTime: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null day is written as a lone 0 flag; otherwise flag 1 precedes the value, so day 3
        // becomes 1, 3.
        if (dayOfWeek == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dayOfWeek)
        }
        dest.writeInt(if (this.isPurchasePossible) 1 else 0)
        // Three states fit in two ints: null gives 0, true gives 1, 1 and false gives 1, 0.
        if (isAllDayValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if ((isAllDayValid == true)) 1 else 0)
        }
        dest.writeString(this.startTime)
        dest.writeString(this.endTime)
    }

    class Creator : Parcelable.Creator<CustomAvailabilityDay>  {
        override fun createFromParcel(parcel: Parcel): CustomAvailabilityDay {

            // Each conditional reads the flag first and reads a value only when the flag is
            // nonzero, matching the write order.
            return CustomAvailabilityDay(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomAvailabilityDay?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android finds the Creator through this static CREATOR field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomAvailabilityDay> = Creator()
    }
}
