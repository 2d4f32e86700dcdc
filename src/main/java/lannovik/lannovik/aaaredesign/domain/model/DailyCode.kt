/*
 * Gson-mapped code together with the Date bounds of its validity.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The code property is private, so only this class can read it.
 */
data class DailyCode(

    @SerializedName("Code")
    private var code: String? = null,

    @SerializedName("ValidFrom")
    var validFrom: Date? = null,

    @SerializedName("ValidTill")
    var validTill: Date? = null
)
