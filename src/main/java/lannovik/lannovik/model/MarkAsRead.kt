/*
 * Gson-mapped mark-as-read request with a phone number and a template id that defaults to -1.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class MarkAsRead(
    @SerializedName("PhoneNumber") var phoneNumber: String? = "",
    @SerializedName("TemplateId") var templateId: Int? = -1
)
