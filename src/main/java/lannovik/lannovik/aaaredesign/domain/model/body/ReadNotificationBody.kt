/*
 * Gson request body pairing a template id with a phone number.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class ReadNotificationBody(
    @SerializedName("TemplateId")
    val templateId: Int,

    @SerializedName("Phone")
    val phoneNumber: String
)
