/*
 * Builds the navigation graph for the screens shown after login and hosts it in a NavHost driven
 * by navController, opening at HomeScreen. The class holds the controllers, padding, view model,
 * blur state and bottom-bar flag that the screens need. Invoking it inside a shared-transition
 * scope creates a remembered graph-builder lambda. Each destination's content builds a screen
 * object from those dependencies and calls it with the animated scope and the back-stack entry.
 * Settings subpages slide out toward the end on exit and pop, the two ticket-details routes fade,
 * and every other transition uses the NavHost defaults.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import dev.chrisbanes.haze.HazeState
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.utils.slideOutToEnd

/**
 * Holds the dependencies for one NavHost, and the graph-builder lambda reads each of them.
 * hideBottomBarForPaymentProcessing is a MutableState, so the home screen that receives it can
 * both read and write it, and any composable reading the same state elsewhere recomposes when it
 * changes.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class AfterLoginNavigationSharedContent(
    val navController: NavHostController,
    val mainNavController: NavHostController,
    val padding: PaddingValues,
    val appStateManager: LannovikActivityViewModel,
    val hazeState: HazeState,
    val hideBottomBarForPaymentProcessing: MutableState<Boolean>
) {
    /**
     * Must be called from composition inside the given SharedTransitionScope. The scope is
     * forwarded to the home and bought-ticket screens so they can share elements across
     * destinations. The builder lambda is kept stable because NavHost builds a new graph whenever
     * it receives a different builder instance. Without the remember, that rebuild would happen on
     * every recomposition of this call.
     */
    @Composable
    operator fun invoke(
        sharedTransitionScope: SharedTransitionScope
    ) {
        // The graph builder is recreated only when one of its captured dependencies changes.
        val graphBuilder: NavGraphBuilder.() -> Unit = remember(
            navController,
            mainNavController,
            padding,
            sharedTransitionScope,
            appStateManager,
            hazeState
        ) {
            {
                navController.toString()
                // Start destination. Each content lambda runs with the destination's
                // AnimatedContentScope as this and its NavBackStackEntry as it. It passes both
                // into the screen object, so the screen can read its route arguments from the
                // entry and animate within the scope. Only this home entry receives
                // hideBottomBarForPaymentProcessing.
                this.composable<LannovikScreens.HomeScreen>(
                    deepLinks = emptyList(),
                    content = {
                        HomeScreenContent(navController, mainNavController, padding, sharedTransitionScope, hideBottomBarForPaymentProcessing)(this, it)
                    }
                )
                // Gets the same two controllers, padding and shared-transition scope as
                // HomeScreen, but not the bottom-bar flag.
                this.composable<LannovikScreens.HomeScreenWithTicketToOpen>(
                    deepLinks = emptyList(),
                    content = {
                        HomeWithTicketScreenContent(navController, mainNavController, padding, sharedTransitionScope)(this, it)
                    }
                )
                // Argument order differs from the other two home entries: padding comes first,
                // then navController, mainNavController and the scope.
                this.composable<LannovikScreens.HomeScreenWithRefreshTicketsAndWallet>(
                    deepLinks = emptyList(),
                    content = {
                        HomeTabComposable(padding, navController, mainNavController, sharedTransitionScope)(this, it)
                    }
                )
                // DeparturesScreen and DeparturesScreenWithStopId both receive navController and
                // padding, but different screen objects draw them.
                this.composable<LannovikScreens.DeparturesScreen>(
                    deepLinks = emptyList(),
                    content = {
                        TakeAndDriveComposable(navController, padding)(this, it)
                    }
                )
                this.composable<LannovikScreens.JourneyPlanner>(
                    deepLinks = emptyList(),
                    content = {
                        JourneyPlannerComposable(navController)(this, it)
                    }
                )
                this.composable<LannovikScreens.StopsTimetableAndDeparturesScreen>(
                    deepLinks = emptyList(),
                    content = {
                        StopTimetableAndDeparturesComposable(navController)(this, it)
                    }
                )
                this.composable<LannovikScreens.DeparturesScreenWithStopId>(
                    deepLinks = emptyList(),
                    content = {
                        DeparturesScreenRoute(navController, padding)(this, it)
                    }
                )
                // Settings and the notification list are the only destinations outside the
                // bought-ticket screens that receive appStateManager.
                this.composable<LannovikScreens.SettingsScreen>(
                    deepLinks = emptyList(),
                    content = {
                        SettingsScreenRoute(appStateManager, navController, padding)(this, it)
                    }
                )
                this.composable<LannovikScreens.NotificationListScreen>(
                    deepLinks = emptyList(),
                    content = {
                        NotificationsScreenRoute(appStateManager, navController)(this, it)
                    }
                )
                // Exit and pop-exit share this lambda, so the profile slides out toward the end
                // both when another screen is pushed over it and when it is popped. Its enter and
                // pop-enter fall back to the NavHost defaults. The same pattern, with the same
                // value 500, repeats for each of the nine settings subpages that follow, through
                // SettingsSavedPlaces.
                val settingsProfileExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsProfile>(
                    deepLinks = emptyList(),
                    exitTransition = settingsProfileExit,
                    popExitTransition = settingsProfileExit,
                    content = {
                        ProfileScreenContent(navController)(this, it)
                    }
                )
                val settingsTicketsHistoryExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsTicketsHistory>(
                    deepLinks = emptyList(),
                    exitTransition = settingsTicketsHistoryExit,
                    popExitTransition = settingsTicketsHistoryExit,
                    content = {
                        TicketsHistoryScreenContent(navController)(this, it)
                    }
                )
                val settingsWejherowoQrCodeExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsWejherowoQrCode>(
                    deepLinks = emptyList(),
                    exitTransition = settingsWejherowoQrCodeExit,
                    popExitTransition = settingsWejherowoQrCodeExit,
                    content = {
                        WejherowoQrCodeScreenContent(navController)(this, it)
                    }
                )
                val settingsPaymentMethodsExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsPaymentMethods>(
                    deepLinks = emptyList(),
                    exitTransition = settingsPaymentMethodsExit,
                    popExitTransition = settingsPaymentMethodsExit,
                    content = {
                        PaymentMethodsScreenContent(navController)(this, it)
                    }
                )
                val settingsPassengersExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsPassengers>(
                    deepLinks = emptyList(),
                    exitTransition = settingsPassengersExit,
                    popExitTransition = settingsPassengersExit,
                    content = {
                        PassengersScreenContent(navController)(this, it)
                    }
                )
                val paringAccountsSettingsExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.ParingAccountsSettings>(
                    deepLinks = emptyList(),
                    exitTransition = paringAccountsSettingsExit,
                    popExitTransition = paringAccountsSettingsExit,
                    content = {
                        PairingAccountsScreenContent(navController)(this, it)
                    }
                )
                val settingsCompaniesExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsCompanies>(
                    deepLinks = emptyList(),
                    exitTransition = settingsCompaniesExit,
                    popExitTransition = settingsCompaniesExit,
                    content = {
                        CompaniesSettingsComposable(navController)(this, it)
                    }
                )
                val settingsNotificationsExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsNotifications>(
                    deepLinks = emptyList(),
                    exitTransition = settingsNotificationsExit,
                    popExitTransition = settingsNotificationsExit,
                    content = {
                        NotificationsSettingsComposable(navController)(this, it)
                    }
                )
                val settingsFaqExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsFAQ>(
                    deepLinks = emptyList(),
                    exitTransition = settingsFaqExit,
                    popExitTransition = settingsFaqExit,
                    content = {
                        FaqSettingsComposable(navController)(this, it)
                    }
                )
                val settingsSavedPlacesExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    slideOutToEnd(500)
                }
                this.composable<LannovikScreens.SettingsSavedPlaces>(
                    deepLinks = emptyList(),
                    exitTransition = settingsSavedPlacesExit,
                    popExitTransition = settingsSavedPlacesExit,
                    content = {
                        SavedPlacesSettingsComposable(navController)(this, it)
                    }
                )
                // Like the home, departures and settings destinations, the wallet tab receives
                // padding, so it can lay out inside the space passed into this class.
                this.composable<LannovikScreens.WalletScreen>(
                    deepLinks = emptyList(),
                    content = {
                        WalletTabComposable(navController, padding)(this, it)
                    }
                )
                this.composable<LannovikScreens.BuyTicketsFirstStepScreen>(
                    deepLinks = emptyList(),
                    content = {
                        BuyTicketsFirstStepComposable(navController)(this, it)
                    }
                )
                this.composable<LannovikScreens.SeeAllSectionTicketScreen>(
                    deepLinks = emptyList(),
                    content = {
                        SeeAllSectionTicketsComposable(navController)(this, it)
                    }
                )
                this.composable<LannovikScreens.PurchaseTicketScreenWithCustomBackScreen>(
                    deepLinks = emptyList(),
                    content = {
                        PurchaseTicketWithCustomBackComposable(navController)(this, it)
                    }
                )
                // The only destination here with a deep link, so it is the only one that an
                // incoming URI can open directly. Every other route in this graph declares an
                // empty deep-link list.
                this.composable<LannovikScreens.PurchaseTicketScreen>(
                    deepLinks = listOf(
                        navDeepLink {
                            // Placeholders are filled from the query parameters id, cityid and
                            // date. They are matched by name against the arguments of
                            // PurchaseTicketScreen, so placeholder names and route property names
                            // must stay in step. Example: a query of id=7&cityid=3 gives id the
                            // value 7 and cityId the value 3, each parsed to the property's type.
                            uriPattern = "/kup-ponownie?id={id}&cityid={cityId}&date={date}"
                        }
                    ),
                    content = {
                        PurchaseTicketComposable(navController)(this, it)
                    }
                )
                this.composable<LannovikScreens.PurchaseTicketToExtendActivationValidity>(
                    deepLinks = emptyList(),
                    content = {
                        PurchaseTicketToExtendActivationValidityComposable(navController)(this, it)
                    }
                )
                // Enter and pop-enter share one 300 ms fade-in, and exit and pop-exit share one
                // 300 ms fade-out. Opening, covering and closing the details screen therefore all
                // fade at the same speed.
                val boughtTicketDetailsEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
                    fadeIn(
                        animationSpec = tween(durationMillis = 300)
                    )
                }
                val boughtTicketDetailsExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    fadeOut(
                        animationSpec = tween(durationMillis = 300)
                    )
                }
                // Route properties whose types Navigation does not handle itself, such as
                // TicketTypeEntity?, need an entry in typeMap. The key is the nullable KType,
                // which must match the property's declared type exactly. isNullableAllowed = true
                // lets the argument be null, and the NavType is given Json.Default.
                this.composable<LannovikScreens.BoughtTicketDetails>(
                    typeMap = mapOf(
                        typeOf<TicketTypeEntity?>() to
                            TicketTypeNavType(
                                isNullableAllowed = true,
                                json = Json.Default
                            )
                    ),
                    deepLinks = emptyList(),
                    enterTransition = boughtTicketDetailsEnter,
                    exitTransition = boughtTicketDetailsExit,
                    popEnterTransition = boughtTicketDetailsEnter,
                    popExitTransition = boughtTicketDetailsExit,
                    content = {
                        BoughtTicketDetailsComposable(navController, appStateManager, hazeState, sharedTransitionScope)(this, it)
                    }
                )
                // Same 300 ms fades as BoughtTicketDetails, declared as separate lambdas, so
                // changing one pair leaves the other untouched.
                val boughtVariousTicketDetailsByIdEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
                    fadeIn(
                        animationSpec = tween(durationMillis = 300)
                    )
                }
                val boughtVariousTicketDetailsByIdExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
                    fadeOut(
                        animationSpec = tween(durationMillis = 300)
                    )
                }
                // No typeMap is given here, so each property of BoughtVariousTicketDetailsById
                // must be of a type Navigation handles itself.
                this.composable<LannovikScreens.BoughtVariousTicketDetailsById>(
                    deepLinks = emptyList(),
                    enterTransition = boughtVariousTicketDetailsByIdEnter,
                    exitTransition = boughtVariousTicketDetailsByIdExit,
                    popEnterTransition = boughtVariousTicketDetailsByIdEnter,
                    popExitTransition = boughtVariousTicketDetailsByIdExit,
                    content = {
                        BoughtVariousTicketDetailsByIdComposable(navController, appStateManager, hazeState, sharedTransitionScope)(this, it)
                    }
                )
                // Receives the same four dependencies as the other two details screens but sets no
                // transitions. It therefore enters and exits with the NavHost defaults rather than
                // the 300 ms fades.
                this.composable<LannovikScreens.BoughtVariousTicketDetailsWithTicketEntity>(
                    deepLinks = emptyList(),
                    content = {
                        BoughtVariousTicketDetailsWithTicketEntityComposable(navController, appStateManager, hazeState, sharedTransitionScope)(this, it)
                    }
                )
            }
        }
        // NavHost runs graphBuilder to build the graph and shows a HomeScreen route object first.
        // The back stack lives in navController, so it persists across recompositions of this
        // call.
        NavHost(
            navController,
            LannovikScreens.HomeScreen(),
            builder = graphBuilder
        )
    }
}
