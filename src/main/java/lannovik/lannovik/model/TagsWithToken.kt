/*
 * Pairs an FCM token with a tag list, serialized under "FcmToken" and "Tags".
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class TagsWithToken(
        @SerializedName("FcmToken")
        val fcmToken: String,

        @SerializedName("Tags")
        var list: List<String>? = listOf()
)
