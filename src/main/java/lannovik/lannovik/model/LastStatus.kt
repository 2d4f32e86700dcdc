/*
 * Holds a status record read by Gson, with SerializedName mapping the JSON keys, and turns an enum
 * position into a LastStatusEnum.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

import lannovik.lannovik.utils.LastStatusEnum

data class LastStatus(
        @SerializedName("DateOccured")
        val dataOccured: String,
        @SerializedName("IsCompleted")
        val isCompleted: Boolean,
        @SerializedName("Status")
        val status: Int,
        @SerializedName("TranslatedStatus")
        val translatedStatus: String,
        @SerializedName("TranslatedStatusEN")
        val translatedStatusEN: String
) {

    /**
     * Uses only the given index, not the status field; an index outside the enum's range throws.
     */
    fun toLastStatusEnum(index: Int): LastStatusEnum {
        return LastStatusEnum.values()[index]
    }
}
