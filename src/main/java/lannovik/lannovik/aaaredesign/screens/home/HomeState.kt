/*
 * Gathers into one value the flags and data a home screen reads: loading and error flags, the
 * selected and proposed city, ticket collections, and notification, permission, tutorial,
 * seasonal, pending-payment and survey-banner fields. Every property has a default, so calling the
 * constructor with no arguments gives a starting state, and the data class copy method builds
 * changed states while leaving the original instance as it was.
 */
package lannovik.lannovik.aaaredesign.screens.home

import unnamed.SeasonalEffectConfig
import lannovik.lannovik.aaaredesign.components.modals.PermissionModalStep
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentResult
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.JourneyPlannerSurveyBanner
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails

/**
 * Defaults are false, null, zero or empty, except that showBlockedTicketsInfoBannerIfNeed and
 * showJourneyPlannerSurveyBanner start true and permissionModalStep starts at NOTIFICATIONS. Only
 * tutorialDetails is a var, so it can be reassigned on an existing instance; as a constructor
 * property it still counts in equals, hashCode and copy.
 */
data class HomeState(
    val shouldAskForPermission: Boolean = false,
    val isLoading: Boolean = false,
    val showCityChangeLoading: Boolean = false,
    val selectedCity: CityConfigEntity? = null,
    val proposedCityViaLocation: AvailableCitiesEntity? = null,
    val viewError: String? = null,
    val showError: Boolean = false,
    val customErrorType: CustomError? = null,
    val userName: String? = null,
    val showBlockedTicketsInfoBannerIfNeed: Boolean = true,
    val boughtTickets: Map<VariousTicketEntity, List<VariousTicketEntity>> = mapOf(),
    val toActivateTickets: List<TicketForActivationEntity> = emptyList(),
    val lastBoughtTickets: List<TicketTypeEntity> = emptyList(),
    val isTicketToShowProcessing: Boolean = false,
    val shouldShowNotificationPermissionModal: Boolean = false,
    val permissionModalStep : PermissionModalStep = PermissionModalStep.NOTIFICATIONS,
    val unreadNotificationCount : Int = 0,
    val cityCurrentCityAlerts: List<CityAlertNotificationEntity> = emptyList(),
    var tutorialDetails: TutorialDetails? = null,
    val seasonRemoteConfig : SeasonalEffectConfig? = null,
    val isProcessingPendingPayment : Boolean = false,
    val pendingPaymentRemainingTime: Long = 0L,
    val pendingPaymentResult: PendingPaymentResult? = null,
    val journeyPlannerSurveyBanner: JourneyPlannerSurveyBanner? = null,
    val showJourneyPlannerSurveyBanner: Boolean = true,
    val blockOSRedirection: Boolean = false,
    val ticketsLoading: Boolean = false,
    val showTutorialBottomSheet: Boolean = false,
)
