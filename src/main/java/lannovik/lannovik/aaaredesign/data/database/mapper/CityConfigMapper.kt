package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityConfig

/**
 * Both variants copy the same domain fields and differ only in how isCurrent and
 * shouldCheckCHubStops are set.
 */
object CityConfigMapper : EntityMapper<CityConfig, CityConfigEntity> {

    /**
     * isCurrent is always true here, and booleanValue sets only shouldCheckCHubStops. A null name
     * gives an empty cityName, and a null pushNotificationTag gives an empty tag.
     */
    override fun asEntityWithBooleanValue(
        domain: CityConfig,
        booleanValue: Boolean
    ): CityConfigEntity = CityConfigEntity(
        cityId = domain.cityId,
        displayable = domain.name,
        cityName = domain.name?.display ?: "",
        timeForCompletePaymentAfterQrScanInSeconds = domain.timeForCompletePaymentAfterQrScanInSeconds,
        isNotSuccessfulPaymentLockCity = domain.isNotSuccessfulPaymentLockCity,
        notSuccessfulPaymentBlockingSeconds = domain.notSuccessfulPaymentBlockingSeconds,
        hasTakeAndDrive = domain.hasTakeAndDrive,
        purchaseCityType = domain.purchaseCityType,
        purchasePeriodicalCityType = domain.purchasePeriodicalCityType,
        isQrScanRequiredForTicketActivation = domain.isQrScanRequiredForTicketActivation,
        qrScanActivationTimeInSeconds = domain.qrScanActivationTimeInSeconds,
        isGlobalQrScanActivationButtonVisible = domain.isGlobalQrScanActivationButtonVisible,
        qrScanActivationBlockingTimeInSeconds = domain.qrScanActivationBlockingTimeInSeconds,
        checkInPattern = domain.checkInPattern,
        location = domain.location,
        isCurrent = true,
        "",
        "",
        "",
        shouldCheckCHubStops = booleanValue,
        pushNotificationTag = domain.pushNotificationTag.orEmpty()
    )

    /**
     * Needs at least two values. Index 0 is shouldCheckCHubStops and index 1 is isCurrent, the
     * reverse of their order in the entity. Fewer than two throws ArrayIndexOutOfBoundsException,
     * and extra values are ignored.
     */
    override fun asEntityWithBooleanValues(
        domain: CityConfig,
        vararg boolean: Boolean
    ): CityConfigEntity =
        CityConfigEntity(
            cityId = domain.cityId,
            displayable = domain.name,
            cityName = domain.name?.display ?: "",
            timeForCompletePaymentAfterQrScanInSeconds = domain.timeForCompletePaymentAfterQrScanInSeconds,
            isNotSuccessfulPaymentLockCity = domain.isNotSuccessfulPaymentLockCity,
            notSuccessfulPaymentBlockingSeconds = domain.notSuccessfulPaymentBlockingSeconds,
            hasTakeAndDrive = domain.hasTakeAndDrive,
            purchaseCityType = domain.purchaseCityType,
            purchasePeriodicalCityType = domain.purchasePeriodicalCityType,
            isQrScanRequiredForTicketActivation = domain.isQrScanRequiredForTicketActivation,
            qrScanActivationTimeInSeconds = domain.qrScanActivationTimeInSeconds,
            isGlobalQrScanActivationButtonVisible = domain.isGlobalQrScanActivationButtonVisible,
            qrScanActivationBlockingTimeInSeconds = domain.qrScanActivationBlockingTimeInSeconds,
            checkInPattern = domain.checkInPattern,
            location = domain.location,
            isCurrent = boolean[1],
            "",
            "",
            "",
            shouldCheckCHubStops = boolean[0],
            pushNotificationTag = domain.pushNotificationTag.orEmpty()
        )
}
