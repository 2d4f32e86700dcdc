/*
 * Wraps a NavHostController so screens can ask for a destination by calling a named method instead
 * of building routes themselves. Each method builds a LannovikScreens destination, often from
 * fields of an entity, and calls navigate, sometimes with back-stack options. Root flows such as
 * login, city configuration and home use popUpTo(0), while detail and settings screens are pushed
 * onto the stack. Only navigateToHome goes through navigateSafely, so a home request made before
 * the graph is set is held in pendingNavigation and runs when the host calls onGraphReady; the
 * other methods call navigate directly and are never deferred.
 */
package lannovik.lannovik.aaaredesign

import androidx.navigation.NavHostController
import com.google.gson.Gson
import lannovik.lannovik.aaaredesign.constants.enums.BuyTicketSection
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse

class LannovikNavigationActions(private val navController: NavHostController) {
    /**
     * Holds at most one deferred action, so a later deferred call replaces an earlier one and only
     * the latest home request is kept.
     */
    private var pendingNavigation: (() -> Unit)? = null

    /**
     * The host must call this once the graph is set. It runs the stored action, if there is one,
     * and then clears it so it cannot fire twice; with nothing pending it does nothing.
     */
    fun onGraphReady() {
        pendingNavigation?.invoke()
        pendingNavigation = null
    }

    // Accessing the graph throws while it is not set yet; the action is then deferred until onGraphReady().
    private fun navigateSafely(action: () -> Unit) {
        try {
            // The value is discarded, because the read exists only to throw before action() runs.
            // An IllegalStateException thrown by action() itself is caught the same way, and that
            // action is stored too.
            navController.graph
            action()
        } catch (_: IllegalStateException) {
            pendingNavigation = action
        }
    }

    fun navigateToPurchaseTicket() {

    }

    fun navigateToLogin() {
        navController.navigate(LannovikScreens.LoginScreen) {
            launchSingleTop = true
            // launchSingleTop keeps a second login entry from being pushed when login is already
            // on top.
            popUpTo(0)
        }
    }

    /**
     * smsDelay is passed on as smsResponse, and the phone number, prefix and formatter travel as
     * separate route arguments.
     */
    fun navigateToLoginOTP(smsDelay: SendSmsResponse?, phoneNumber: String, phonePrefix: String, phoneFormatter: String) {
        navController.navigate(
            LannovikScreens.LoginOTPScreen(
                smsResponse = smsDelay,
                phoneNumber = phoneNumber,
                prefix = phonePrefix,
                formatter = phoneFormatter
            )
        )
    }

    fun navigateUserCityConfiguration() {
        navController.navigate(LannovikScreens.ConfigUserCityScreen) {
            popUpTo(0)
            // restoreState brings back this destination's state only if it was saved earlier;
            // otherwise the screen opens fresh.
            restoreState = true
        }
    }

    fun navigateToUserCityConfigurationSelectCity() {
        navController.navigate(LannovikScreens.ConfigUserSelectCityScreen) {
           // Pops back to the city configuration entry without removing it, so repeated visits
           // keep that screen directly underneath instead of growing the stack.
           popUpTo(LannovikScreens.ConfigUserCityScreen)
        }
    }

    fun navigateToHome(withTicketToOpenId: String? = null, withRefreshTicketsAndWallet: Boolean? = null, sourceScreen: String? = null) {
        navigateSafely {
            // The branches are checked in order: a ticket id wins over the refresh flag, and the
            // flag counts only when it is true, so null and false fall through to the plain home
            // screen. For example, ("t1", true) opens HomeScreenWithTicketToOpen("t1") and ignores
            // the flag.
            if (withTicketToOpenId != null) {
                navController.navigate(LannovikScreens.HomeScreenWithTicketToOpen(withTicketToOpenId)) {
                    launchSingleTop = true
                    // inclusive = true also removes the entry that popUpTo matched, and all three
                    // branches use the same options.
                    popUpTo(0) { inclusive = true }
                }
            } else if (withRefreshTicketsAndWallet == true) {
                navController.navigate(LannovikScreens.HomeScreenWithRefreshTicketsAndWallet) {
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                }
            } else {
                navController.navigate(LannovikScreens.HomeScreen()) {
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }

    fun navigateToNotificationList() {
        navController.navigate(LannovikScreens.NotificationListScreen)
    }

    fun navigateToHomeWithError(afterPaymentExpired: Boolean) {
        // afterPaymentExpired becomes the HomeScreen argument, unlike the default HomeScreen()
        // that navigateToHome uses.
        navController.navigate(LannovikScreens.HomeScreen(afterPaymentExpired)) {
            popUpTo(0) { inclusive = true }
            launchSingleTop = true
        }
    }

    fun navigateToBuyTicketFirstStep(withClearHistory:Boolean=false) {
        navController.navigate(LannovikScreens.BuyTicketsFirstStepScreen) {
if(withClearHistory)
{
    // The entry is matched by route class, so a HomeScreen entry matches whatever its arguments
    // are, and it stays below the first step because inclusive is false.
    popUpTo(LannovikScreens.HomeScreen::class) { inclusive = false }
}
            launchSingleTop = true
        }
    }

    fun navigateToSeeAllSectionTicketScreen(ticketSection: BuyTicketSection, isSkipSectionView: Boolean = false) {
        // Only the section's title and sectionType go into the route, not the BuyTicketSection
        // value itself.
        navController.navigate(
            LannovikScreens.SeeAllSectionTicketScreen(
                ticketSection.title,
                ticketSection.sectionType,
                isSkipSectionView
            )
        )
    }

    fun navigateToWallet() {
        navController.navigate(LannovikScreens.WalletScreen)
    }

    fun navigateToPurchaseTicket(ticketEntity: TicketTypeEntity) {
        navController.navigate(
            LannovikScreens.PurchaseTicketScreen(
                uniqueTicketId = ticketEntity.uniqueTicketId
            )
        ) {
            restoreState = true
        }
    }

    fun navigateToPurchaseTicketWithCustomBack(uniqueTicketId: String, sourceScreen: String) {
        navController.navigate(
            LannovikScreens.PurchaseTicketScreenWithCustomBackScreen(
                uniqueTicketId = uniqueTicketId,
                sourceScreen = sourceScreen
            )
        ) {
            restoreState = true
        }
    }

    /**
     * Unlike the one-argument overload, this one also passes uhash, which may be null, and does
     * not set restoreState.
     */
    fun navigateToPurchaseTicket(uhash: String?, ticketEntity: TicketTypeEntity) {
        navController.navigate(
            LannovikScreens.PurchaseTicketScreen(
                uniqueTicketId = ticketEntity.uniqueTicketId,
                uhash = uhash
            )

        )
    }

    fun navigateToPurchaseTicketToExtendActivationValidity(
        ticketEntity: TicketTypeEntity,
        minimumTicketPurchaseCount: Int,
        ticketsIds: List<String>
    ) {
        // The ids are flattened into one comma-separated string, so ["a","b"] becomes "a,b", and
        // the receiving screen gets a single string rather than a list.
        navController.navigate(
            LannovikScreens.PurchaseTicketToExtendActivationValidity(
                uniqueTicketId = ticketEntity.uniqueTicketId,
                minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                ticketsIds = ticketsIds.joinToString(",")
            )
        ) {
            restoreState = true
        }
    }

    fun navigateToProfileSettings(
        isEditPassenger: Boolean = false,
        isCompanyProfile: Boolean = false,
        editedId: Int = -1
    ) {
        // The three values are passed by position, so their order must match the SettingsProfile
        // parameters.
        navController.navigate(
            LannovikScreens.SettingsProfile(
                isEditPassenger,
                isCompanyProfile,
                editedId
            )
        )
    }

    fun navigateToTicketsHistorySettings() {
        navController.navigate(LannovikScreens.SettingsTicketsHistory)
    }

    fun navigateToPaymentMethodsSettings() {
        navController.navigate(LannovikScreens.SettingsPaymentMethods)
    }

    fun navigateToPassengersSettings() {
        navController.navigate(LannovikScreens.SettingsPassengers)
    }

    fun navigateToProfilePairingSettings() {
        navController.navigate(LannovikScreens.ParingAccountsSettings)
    }

    fun navigateToCompaniesSettings() {
        navController.navigate(LannovikScreens.SettingsCompanies)
    }

    fun navigateToNotificationsSettings() {
        navController.navigate(LannovikScreens.SettingsNotifications)
    }

    fun navigateToFAQSettings() {
        navController.navigate(LannovikScreens.SettingsFAQ)
    }


    fun navigateToWejherowoQrCode() {
        navController.navigate(LannovikScreens.SettingsWejherowoQrCode)
    }

    fun navigateToSavedPlacesSettings() {
        navController.navigate(LannovikScreens.SettingsSavedPlaces)
    }

    fun navigateToBoughtTicketDetails(
        variousTicketEntity: VariousTicketEntity,
        sharedElementKey: String,
        activatedWith: String
    ) {
        // Passes the entity's id and two display values instead of the whole entity, together with
        // the caller's sharedElementKey and activatedWith.
        navController.navigate(
            LannovikScreens.BoughtVariousTicketDetailsById(
                variousTicketEntityId = variousTicketEntity.id,
                variousTicketName = variousTicketEntity.displayTicketName,
                variousTicketDiscount = variousTicketEntity.displayDiscount,
                sharedElementKey = sharedElementKey,
                activatedWith = activatedWith
            )
        )
    }

    fun navigateToBoughtTicketDetailsWithTicketData(variousTicketEntity: VariousTicketEntity) {
        // The whole entity is turned into a JSON string so it can travel as the route's single
        // string argument.
        val ticket = Gson().toJson(variousTicketEntity)
        navController.navigate(
            LannovikScreens.BoughtVariousTicketDetailsWithTicketEntity(
                ticket
            )
        )
    }

    fun navigateToDeparturesScreen() {
        navController.navigate(LannovikScreens.DeparturesScreen)
    }

}
