/*
 * Holds a notification's URLs; Gson fills each field from its JSON key, and a missing key leaves
 * an empty string.
 */
package lannovik.lannovik.push.model

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("JsonUrl")
    val jsonUrl: String? = "",
    @SerializedName("HtmlBodyUrl")
    val htmlBodyUrl: String? = "",
    @SerializedName("HtmlBodyEnUrl")
    val htmlBodyEnUrl: String? = "",
    @SerializedName("MarkAsReadUrl")
    val markAsReadUrl: String? = ""
)
