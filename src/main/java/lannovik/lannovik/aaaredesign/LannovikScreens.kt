/*
 * Groups the app's screen types as kotlinx.serialization classes nested in one object, so each
 * type can be encoded together with its arguments. Screens without arguments are data objects,
 * with a single instance and stable equality and toString. Screens with arguments are data classes
 * whose properties form the encoded payload. Properties with defaults may be left out when
 * decoding, while those without defaults must be present.
 */
package lannovik.lannovik.aaaredesign

import kotlinx.serialization.Serializable
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse

object LannovikScreens {
    @Serializable
    data object LoginScreen

    @Serializable
    data class PurchaseTicketScreenWithCustomBackScreen(
        val uniqueTicketId: String = "",
        val sourceScreen: String,
    )

    @Serializable
    data class SeeAllSectionTicketScreen(
        val sectionTitle: Int,
        val sectionId: Int,
        val isSkipSectionView: Boolean,
    )

    @Serializable
    data object ConfigUserSelectCityScreen

    @Serializable
    data object ConfigUserCityScreen

    @Serializable
    data object WalletScreen

    @Serializable
    data object StartPage

    @Serializable
    data object JourneyPlanner

    /**
     * HomeScreen, HomeScreenWithTicketToOpen and HomeScreenWithRefreshTicketsAndWallet are
     * separate types, each taking at most one optional argument, so they are told apart by type
     * rather than by their values.
     */
    @Serializable
    data class HomeScreen(
        val afterPaymentExpired: Boolean = false,
    )

    @Serializable
    data class HomeScreenWithTicketToOpen(
        val ticketToOpenId: String? = null,
    )

    @Serializable
    data object HomeScreenWithRefreshTicketsAndWallet


    @Serializable
    data object BuyTicketsFirstStepScreen

    @Serializable
    data class PurchaseTicketScreen(
        val uniqueTicketId: String = "",
        val id: Int? = null,
        val cityId: String? = null,
        val date: String? = null,
        val uhash: String? = null,
    )

    @Serializable
    data class PurchaseTicketToExtendActivationValidity(
        val uniqueTicketId: String,
        val minimumTicketPurchaseCount: Int,
        val ticketsIds: String
    )

    /**
     * smsResponse is encoded as a nested object, so SendSmsResponse needs its own serializer for
     * this class to compile.
     */
    @Serializable
    data class LoginOTPScreen(
        val smsResponse: SendSmsResponse?,
        val phoneNumber: String,
        val prefix: String,
        val formatter: String,
    )

    @Serializable
    data object DeparturesScreen

    @Serializable
    data class DeparturesScreenWithStopId(
        val stopId: String,
    )

    @Serializable
    data object StopsTimetableAndDeparturesScreen

    @Serializable
    data object NotificationListScreen

    @Serializable
    data object SettingsScreen

    @Serializable
    data object SettingsCompanies

    @Serializable
    data object SettingsFAQ

    @Serializable
    data object SettingsNotifications

    @Serializable
    data object ParingAccountsSettings

    @Serializable
    data object SettingsTicketsHistory

    /**
     * All three fields have defaults, so SettingsProfile() builds a valid instance with no
     * arguments.
     */
    @Serializable
    data class SettingsProfile(
        val isEditPassenger: Boolean = false,
        val isCompanyProfile: Boolean = false,
        val editedId: Int = -1
    )

    @Serializable
    data object SettingsWejherowoQrCode

    @Serializable
    data object SettingsPaymentMethods

    @Serializable
    data object SettingsSavedPlaces

    @Serializable
    data object SettingsPassengers

    /**
     * ticketEntity carries a whole TicketTypeEntity rather than an id, and is encoded with all of
     * that entity's fields.
     */
    @Serializable
    data class BoughtTicketDetails(
        val ticketEntity: TicketTypeEntity?,
        val sharedElementKey: String
    )

    /**
     * Unlike BoughtTicketDetails, this passes its ticket as a single String rather than as an
     * entity object.
     */
    @Serializable
    data class BoughtVariousTicketDetailsWithTicketEntity(
        val variousTicketEntity: String
    )

    @Serializable
    data class BoughtVariousTicketDetailsById(
        val variousTicketEntityId: String,
        val variousTicketName: String,
        val variousTicketDiscount: String,
        val sharedElementKey: String,
        val activatedWith: String
    )
}
