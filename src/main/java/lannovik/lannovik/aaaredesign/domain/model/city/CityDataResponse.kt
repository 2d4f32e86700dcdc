/*
 * Holds a city data payload that Gson builds from JSON, where @SerializedName binds each property
 * to a PascalCase key. The payload carries two version flags, the city and translation hashes, a
 * validity value kept as text, ticket types, grouped lines, sides, translations and notifications.
 * Optional parts are nullable.
 */
package lannovik.lannovik.aaaredesign.domain.model.city

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.AppTranslations
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketType

data class CityDataResponse(
    @SerializedName("IsCurrentVersion")
    val isCurrentVersion: Boolean,
    @SerializedName("IsTranslationCurrentVersion")
    val isTranslationCurrentVersion: Boolean,
    @SerializedName("TranslationHash")
    val translationHash: String?,
    @SerializedName("CityId")
    val cityId: Int,
    @SerializedName("CityConfig")
    val cityConfig: CityConfig? = null,
    @SerializedName("TicketTypes")
    val ticketTypes: List<TicketType>,
    @SerializedName("PopularTicketTypes")
    val popularTicketTypes: List<String>,
    @SerializedName("UserPopularTicketTypes")
    val userPopularTicketTypes: List<String>,
    @SerializedName("ShortTermTicketTypes")
    val shortTermTicketTypes: List<String>,
    @SerializedName("LongTermTicketTypes")
    val longTermTicketTypes: List<String>,
    @SerializedName("Lines")
    val lines: List<CityLines>? = null,
    @SerializedName("Sides")
    val sides: List<String>? = null,
    @SerializedName("Translations")
    val translations: List<AppTranslations>,
    @SerializedName("Hash")
    val cityHash: String,
    @SerializedName("VersionValidTill")
    val versionValidTill: String,
    @SerializedName("Notifications")
    val cityNotifications: List<CityAlertNotification>?
)
