/*
 * Holds one notification as received from a server or stored locally, with JSON keys mapped by
 * Gson annotations and a kotlinx Serializable marker. The title and message getters pick the
 * English or Polish text at call time. Parcelable support is written by hand: writeToParcel and
 * CREATOR must handle the same fields in the same order. Each nullable Int or Urls is preceded by
 * a 0/1 presence flag.
 */
package lannovik.lannovik.aaaredesign.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import lannovik.lannovik.utils.isPolishLanguage
import kotlinx.parcelize.parcelableCreator

@Serializable
data class NotificationData(
    @SerializedName("Title")
    val title: String?     = "",

    @SerializedName("TitleEn")
    val titleEn: String?   = "",

    @SerializedName("Message")
    val message: String?   = "",

    @SerializedName("MessageEn")
    val messageEn: String? = "",

    @SerializedName("Id")
    val templateId: Int?   = -1,

    @SerializedName(value = "PushType", alternate = ["TemplateType"])
    val type: String,

    @SerializedName("ExternalData")
    val externalData: String? = null,

    @SerializedName("IsRead")
    val isRead: Boolean = false,

    @SerializedName("Urls")
    val urls: Urls? = null,

    @SerializedName("ShouldMarkAsRead")
    val shouldMarkAsRead: Boolean = true,

    @SerializedName("CreatedAt")
    val createdAt: String? = null,

    @SerializedName("Icon")
    val icon: Int = 0
) : Parcelable {

    /**
     * If isPolishLanguage() is false and titleEn is non-null, titleEn is returned, even when it is
     * empty. Otherwise title is used, or "" when it is null.
     */
    fun getTitleInProperLanguage() = titleEn?.takeUnless { isPolishLanguage() } ?: title.orEmpty()

    fun getMessageInProperLanguage() = messageEn?.takeUnless { isPolishLanguage() } ?: message.orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(titleEn)
        writeString(message)
        writeString(messageEn)
        // Writes 0 for null, or 1 followed by the value, so the reader knows whether an Int
        // follows.
        if (templateId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(templateId)
        }
        // type is non-nullable, so createFromParcel reads it back with !!.
        writeString(type)
        writeString(externalData)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        writeInt(if (isRead) 1 else 0)
        if (urls == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Urls writes its own fields inline, and createFromParcel reads them back through
            // parcelableCreator<Urls>().
            urls.writeToParcel(parcel, flags)
        }
        writeInt(if (shouldMarkAsRead) 1 else 0)
        writeString(createdAt)
        writeInt(icon)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = object : Parcelable.Creator<NotificationData> {

            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    // The arguments are passed by position in constructor order, and each one
                    // reads the parcel in write order. Moving any read shifts every later field.
                    NotificationData(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        readString()!!,
                        readString(),
                        readInt() != 0,
                        if (readInt() == 0) null else parcelableCreator<Urls>().createFromParcel(parcel),
                        readInt() != 0,
                        readString(),
                        readInt()
                    )
                }

            override fun newArray(size: Int) = arrayOfNulls<NotificationData>(size)
        }
    }
}
