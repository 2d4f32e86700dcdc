/*
 * Describes a city alert as Gson reads it: a unique id, a dismissible flag, an availability window
 * kept as unparsed strings, integer type and action codes, and a list of NotificationBase content
 * items.
 */
package lannovik.lannovik.aaaredesign.domain.model.city

import com.google.gson.annotations.SerializedName

import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase

data class CityAlertNotification (
    @SerializedName("UniqueId")
    val uniqueId: String,
    @SerializedName("IsDismissible")
    val isDismissible: Boolean,
    @SerializedName("AvailableFrom")
    val availableFrom: String,
    @SerializedName("AvailableTill")
    val availableTill: String,
    @SerializedName("Type")
    val type: Int,
    @SerializedName("ActionType")
    val actionType: Int,
    @SerializedName("Content")
    val content: List<NotificationBase>,
)
