/*
 * Wraps a list of tag strings under the JSON key "Tags".
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class Tags (
        @SerializedName("Tags")
        var list: List<String>? = listOf()
        )
