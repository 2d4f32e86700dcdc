/*
 * Holds the rules for entering or picking a transit line on a ticket. Its fields are read from
 * JSON by their Gson names, and it is marked for kotlinx serialization. A hand-written Parcelable
 * carries it between Android components. writeToParcel writes each field as an int, with booleans
 * as 1 or 0, then the line count, then each CityLine; CREATOR reads them back in exactly that
 * order, so adding, removing or reordering a field means changing both methods together.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine
import kotlinx.parcelize.parcelableCreator

@Serializable
data class TicketLineData(
    @SerializedName("IsLineNumberRequired") val isLineNumberRequired: Boolean = false,
    @SerializedName("IsLinePickRequired") val isLinePickRequired: Boolean = false,
    @SerializedName("IsLineNumberNumericOnly") val isLineNumberNumericOnly: Boolean = false,
    @SerializedName("LineNumberCount") val lineNumberCount: Int = 0,
    @SerializedName("MaxLineLength") val maxLineLength: Int = 0,
    @SerializedName("HasAllLineDefinedInCity") val hasAllLineDefinedInCity: Boolean = false,
    @SerializedName("LineBucketId") val lineBucketId: Int = 0,
    @SerializedName("Lines") val lines: List<CityLine> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isLineNumberRequired) 1 else 0)
        dest.writeInt(if (isLinePickRequired) 1 else 0)
        dest.writeInt(if (isLineNumberNumericOnly) 1 else 0)
        dest.writeInt(lineNumberCount)
        dest.writeInt(maxLineLength)
        dest.writeInt(if (hasAllLineDefinedInCity) 1 else 0)
        dest.writeInt(lineBucketId)
        // The size is written before the elements so the reader knows how many CityLine records
        // follow; an empty list writes only 0.
        dest.writeInt(lines.size)
        lines.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketLineData> {
            override fun createFromParcel(parcel: Parcel): TicketLineData {
                val isLineNumberRequired = parcel.readInt() != 0
                val isLinePickRequired = parcel.readInt() != 0
                val isLineNumberNumericOnly = parcel.readInt() != 0
                val lineNumberCount = parcel.readInt()
                val maxLineLength = parcel.readInt()
                val hasAllLineDefinedInCity = parcel.readInt() != 0
                val lineBucketId = parcel.readInt()
                val linesSize = parcel.readInt()
                // The list is presized to the stored count; with 3 lines the loop runs i = 0, 1, 2
                // and reads three CityLine records in written order.
                val lines = ArrayList<CityLine>(linesSize)
                for (i in 0 until linesSize) {
                    // This relies on CityLine's creator consuming exactly the bytes that
                    // CityLine.writeToParcel produced.
                    lines.add(parcelableCreator<CityLine>().createFromParcel(parcel))
                }
                return TicketLineData(
                    isLineNumberRequired = isLineNumberRequired,
                    isLinePickRequired = isLinePickRequired,
                    isLineNumberNumericOnly = isLineNumberNumericOnly,
                    lineNumberCount = lineNumberCount,
                    maxLineLength = maxLineLength,
                    hasAllLineDefinedInCity = hasAllLineDefinedInCity,
                    lineBucketId = lineBucketId,
                    lines = lines
                )
            }

            // Returns a null-filled array of the requested size, which Parcel fills when reading
            // arrays of this type.
            override fun newArray(size: Int): Array<TicketLineData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
