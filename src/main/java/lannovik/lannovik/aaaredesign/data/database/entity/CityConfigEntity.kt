/*
 * Stores one city's configuration as a Room row in table city_config, keyed by cityId. It holds
 * payment timing and blocking settings, QR activation settings, location, the current-city flag
 * and hash strings. Through TranslatableObject it exposes name as its only translatable field.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import lannovik.lannovik.aaaredesign.domain.interfaces.TranslatableObject
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

@Entity(
    tableName = "city_config"
)
/**
 * The defaults on cityTranslationsHash, shouldCheckCHubStopTicketsCity, cHubStopTicketHash and
 * pushNotificationTag apply only when Kotlin code builds the object without those arguments.
 */
data class CityConfigEntity(
    @PrimaryKey
    val cityId: Int,
    val name: TranslatableField?,

    val displayName: String,
    val timeForCompletePaymentAfterQrScanInSeconds: Int,
    val isNotSuccessfulPaymentLockCity: Boolean,
    val notSuccessfulPaymentBlockingSeconds: Int,
    val hasTakeAndDrive: Boolean,
    val purchaseCityType: Int,
    val purchasePeriodicCityType: Int,
    val isQrScanRequiredForTicketActivation: Boolean,
    val qrScanActivationTimeInSeconds: Int,
    val isGlobalQrScanActivationButtonVisible: Boolean,
    val qrScanActivationBlockingTimeInSeconds: Int,
    val checkInPattern: String?,
    val location: CityLocation,
    val isCurrentCity: Boolean,
    val cityHash: String,
    val cityTranslationsHash: String? = "",
    val versionValidTill: String,
    var shouldCheckCHubStopTicketsCity: Boolean=false,
    var cHubStopTicketHash: String? = null,
    val pushNotificationTag: String = ""
): TranslatableObject {

    /**
     * A getter, so each access builds a new one-element list; the element is null when name is
     * null.
     */
    override val translatableFields get() = listOf(
        name,
    )
}
