/*
 * Pairs an FCM token with a list of tags, read and written by Gson under FcmToken and Tags.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

data class TopicsWithToken(
    @SerializedName("FcmToken")
    val fcmToken: String,
    @SerializedName("Tags")
    var list: List<String>? = emptyList()
)
