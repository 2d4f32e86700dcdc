/*
 * Holds a ticket's side settings: three requirement flags and a numeric input option code. The
 * field names map to JSON keys through Gson's SerializedName, and the class can be passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the four fields in the
 * same order. The extension turns the option code into a SideNumberInputType.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TicketSideData(
    @SerializedName("IsSideNumberRequired") val isSideNumberRequired: Boolean = false,
    @SerializedName("IsSidePickRequired") val isSidePickRequired: Boolean = false,
    @SerializedName("IsSideNumberNumericOnly") val isSideNumberNumericOnly: Boolean = false,
    @SerializedName("InputOption") val inputOption: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go into the parcel as the ints 1 or 0. createFromParcel reads them back in this
        // exact order, so reordering either side mixes up the fields.
        parcel.writeInt(if (isSideNumberRequired) 1 else 0)
        parcel.writeInt(if (isSidePickRequired) 1 else 0)
        parcel.writeInt(if (isSideNumberNumericOnly) 1 else 0)
        parcel.writeInt(inputOption)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketSideData> {
            // Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel): TicketSideData = TicketSideData(
                isSideNumberRequired = parcel.readInt() != 0,
                isSidePickRequired = parcel.readInt() != 0,
                isSideNumberNumericOnly = parcel.readInt() != 0,
                inputOption = parcel.readInt()
            )

            override fun newArray(size: Int): Array<TicketSideData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

/**
 * Codes 0 through 7 each map to a different type. Any other value, such as 9 or -1, falls back to
 * NONE, the same result as 0.
 */
fun Int.toSideNumberInputType(): SideNumberInputType {
    return when (this) {
        0 -> SideNumberInputType.NONE
        1 -> SideNumberInputType.MANUAL
        2 -> SideNumberInputType.FROM_LIST
        3 -> SideNumberInputType.MANUAL_AND_FROM_LIST
        4 -> SideNumberInputType.SCAN_QR_CODE
        5 -> SideNumberInputType.MANUAL_AND_SCAN_QR_CODE
        6 -> SideNumberInputType.FROM_LIST_AND_SCAN_QR_CODE
        7 -> SideNumberInputType.MANUAL_AND_FROM_LIST_AND_SCAN_QR_CODE
        else -> SideNumberInputType.NONE
    }
}
