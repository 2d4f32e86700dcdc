/*
 * Holds one tutorial step from JSON: OrderNumber gives its position, and the Content array is read
 * as a list of NotificationBase items.
 */
package lannovik.lannovik.aaaredesign.domain.model.tutorials

import com.google.gson.annotations.SerializedName

import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase

data class TutorialDetailStep(
    @SerializedName("OrderNumber") val orderNumber: Int,
    @SerializedName("Content") val notificationBase: List<NotificationBase>
)
