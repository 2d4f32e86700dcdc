/*
 * Request body whose Gson names TemplateId and Phone replace the Kotlin property names.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class ReadNotificationBody(
  @SerializedName("TemplateId") val templateId: Int,
  @SerializedName("Phone") val phoneNumber: String
)
