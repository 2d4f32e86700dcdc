package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityConfig

/**
 * Both variants copy the same domain fields and differ only in how isCurrentCity and
 * shouldCheckCHubStopTicketsCity are set.
 */
object CityConfigMapper : EntityMapper<CityConfig, CityConfigEntity> {

    /**
     * isCurrentCity is always true here, and booleanValue sets only shouldCheckCHubStopTicketsCity.
     * A null name gives an empty displayName, and a null pushNotificationTag gives an empty tag.
     */
    override fun asEntityWithBooleanValue(
        domain: CityConfig,
        booleanValue: Boolean
    ): CityConfigEntity = CityConfigEntity(
        cityId = domain.cityId,
        name = domain.name,
        displayName = domain.name?.display ?: "",
        timeForCompletePaymentAfterQrScanInSeconds = domain.timeForCompletePaymentAfterQrScanInSeconds,
        isNotSuccessfulPaymentLockCity = domain.isNotSuccessfulPaymentLockCity,
        notSuccessfulPaymentBlockingSeconds = domain.notSuccessfulPaymentBlockingSeconds,
        hasTakeAndDrive = domain.hasTakeAndDrive,
        purchaseCityType = domain.purchaseCityType,
        purchasePeriodicCityType = domain.purchasePeriodicalCityType,
        isQrScanRequiredForTicketActivation = domain.isQrScanRequiredForTicketActivation,
        qrScanActivationTimeInSeconds = domain.qrScanActivationTimeInSeconds,
        isGlobalQrScanActivationButtonVisible = domain.isGlobalQrScanActivationButtonVisible,
        qrScanActivationBlockingTimeInSeconds = domain.qrScanActivationBlockingTimeInSeconds,
        checkInPattern = domain.checkInPattern,
        location = domain.location,
        isCurrentCity = true,
        "",
        "",
        "",
        shouldCheckCHubStopTicketsCity = booleanValue,
        pushNotificationTag = domain.pushNotificationTag.orEmpty()
    )

    /**
     * Needs at least two values. Index 0 is shouldCheckCHubStopTicketsCity and index 1 is
     * isCurrentCity, the reverse of their order in the entity. Fewer than two throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    override fun asEntityWithBooleanValues(
        domain: CityConfig,
        vararg boolean: Boolean
    ): CityConfigEntity =
        CityConfigEntity(
            cityId = domain.cityId,
            name = domain.name,
            displayName = domain.name?.display ?: "",
            timeForCompletePaymentAfterQrScanInSeconds = domain.timeForCompletePaymentAfterQrScanInSeconds,
            isNotSuccessfulPaymentLockCity = domain.isNotSuccessfulPaymentLockCity,
            notSuccessfulPaymentBlockingSeconds = domain.notSuccessfulPaymentBlockingSeconds,
            hasTakeAndDrive = domain.hasTakeAndDrive,
            purchaseCityType = domain.purchaseCityType,
            purchasePeriodicCityType = domain.purchasePeriodicalCityType,
            isQrScanRequiredForTicketActivation = domain.isQrScanRequiredForTicketActivation,
            qrScanActivationTimeInSeconds = domain.qrScanActivationTimeInSeconds,
            isGlobalQrScanActivationButtonVisible = domain.isGlobalQrScanActivationButtonVisible,
            qrScanActivationBlockingTimeInSeconds = domain.qrScanActivationBlockingTimeInSeconds,
            checkInPattern = domain.checkInPattern,
            location = domain.location,
            isCurrentCity = boolean[1],
            "",
            "",
            "",
            shouldCheckCHubStopTicketsCity = boolean[0],
            pushNotificationTag = domain.pushNotificationTag.orEmpty()
        )
}
