/*
 * Shows the user's notifications in a pull-to-refresh list inside a scaffold whose top bar blurs
 * the content beneath it. The screen collects uiState from NotificationsListScreenViewModel and
 * builds exactly one of four branches, checked in this order: loading, a filled list, an error,
 * and an empty state. An effect that lives as long as the screen listens to the notification
 * manager taken from LocalUserState. It reloads the list when a refresh event arrives and marks
 * every event it sees as processed, so each event id is acted on once here. A single HazeState
 * links the scaffold, the content Box and the list, and the blur tint follows the list's scroll
 * position.
 */
package lannovik.lannovik.aaaredesign.screens.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.screens.notifications.components.NotificationListItem
import lannovik.lannovik.aaaredesign.utils.rememberScrollAndAnimatedColor

/**
 * Ekran listy powiadomień.
 */
@Composable
internal fun NotificationsListScreen(
    appStateManger: LannovikActivityViewModel,
    navHostController: NavHostController,
    notificationViewModel: NotificationsListScreenViewModel = hiltViewModel()
) {
    val uiState by notificationViewModel.uiState.collectAsStateWithLifecycle()

    // remember keeps one HazeState across recompositions, so the scaffold, the hazeSource Box and
    // the hazeEffect on the list all stay bound to the same instance.
    val hazeState = remember { HazeState() }
    // The list state is hoisted so rememberScrollAndAnimatedColor can read the scroll position.
    // The color it derives tints the haze and is also passed as the scaffold background.
    val globalLazyListState = rememberLazyListState()
    val hazeBlurBackgroundColor =
        rememberScrollAndAnimatedColor(listState = globalLazyListState)

    var showNotificationDetails by remember {
        mutableStateOf(
            value = false
        )
    }

    // Set only by the pull gesture. Because the indicator below needs both this flag and
    // uiState.isLoading, loads started by notification events or the first load never show the
    // pull indicator.
    var refreshing by remember {
        mutableStateOf(false)
    }

    val refreshState = rememberPullToRefreshState()

    // Keyed on isLoading, so this reruns on each change and only acts when loading ends. Example:
    // a pull sets refreshing to true, isLoading turns true and the indicator spins, then isLoading
    // turns false and refreshing is reset.
    LaunchedEffect(key1 = uiState.isLoading) {
        if (!uiState.isLoading) refreshing = false
    }

    // OBSŁUGA EVENTÓW NOTYFIKCJI
    val currentUserState = LocalUserState.current
    // The manager is read from the LocalUserState composition local rather than injected through
    // the view model.
    val notificationManager = currentUserState.appNotificationAppManager
    val notificationState by notificationManager.notificationState.collectAsStateWithLifecycle()

    // Obsługa eventów z notification managera
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this collection starts once when the screen enters composition and is not
        // restarted on recomposition. It is cancelled when the screen leaves composition.
        notificationManager.notificationEvents.collect { event ->
            // Sprawdź czy event nie został już przetworzony
            if (!notificationManager.isEventProcessed(event.eventId)) {
                // Both branches mark the event, and the isEventProcessed check above skips ids
                // that are already marked. Unknown event types are therefore dropped without any
                // action.
                when (event) {

                    // Odświeżanie listy notyfikacji
                    is NotificationAppEvent.NotificationRefreshNeeded -> {
                        // This uses the same view model call as pull-to-refresh but leaves
                        // refreshing false, so no pull indicator appears. The event's markAsRedId
                        // is passed in as notificationId.
                        notificationViewModel.getUserNotifications(
                            notificationId = event.markAsRedId
                        )
                        // Marked only after getUserNotifications returns; if that call throws, the
                        // event stays unmarked.
                        notificationManager.markEventAsProcessed(event.eventId)
                    }
                    else -> {
                        // Nieznany typ eventu - oznacz jako przetworzony
                        notificationManager.markEventAsProcessed(event.eventId)
                    }
                }
            }
        }
    }

    ScaffoldWithTopBar(
        modifier = Modifier.fillMaxSize(),
        content = { scaffoldPadding ->
            val additionalScaffoldPadding = PaddingValues(
                bottom = scaffoldPadding.calculateBottomPadding()
            )

            val hazeStyle = HazeStyle(
                tint = HazeTint(color = hazeBlurBackgroundColor),
                blurRadius = 8.dp,
                noiseFactor = 0.20f
            )

            PullToRefreshBox(
                isRefreshing = refreshing && uiState.isLoading,
                onRefresh = {
                    refreshing = true
                    notificationViewModel.getUserNotifications()

                },
                state = refreshState,
            ) {

                // hazeSource comes before padding, so the recorded source covers the full box,
                // including the area behind the top bar. The list itself starts below the bar by
                // the scaffold's top padding.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .hazeSource(state = hazeState)
                        .padding(
                            top = scaffoldPadding.calculateTopPadding()
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the bottom scaffold padding is given as contentPadding, so the last
                    // rows can scroll clear of the bottom inset instead of being cut off. The blur
                    // uses an 8.dp radius and a 0.20 noise factor, with the scroll-derived tint.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .hazeEffect(state = hazeState, style = hazeStyle) {
                                blurEnabled = true
                            }
                            .padding(horizontal = 24.dp),
                        state = globalLazyListState,
                        contentPadding = additionalScaffoldPadding,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {

                        // Stan ładowania
                        if (uiState.isLoading) {
                            // Loading takes precedence: while isLoading is true, any notifications
                            // already in uiState are hidden, even during a pull refresh.
                            item {
                                ComposableSingletonsNotificationsListScreen.lambda1(this)
                            }
                        }
                        // Główny sukces - wyświetl notyfikacje
                        else if (uiState.notifications.isNotEmpty() && uiState.errorMessage == null) {

                            // Informacja o nieprzeczytanych notyfikacjach
                            item {
                                // This header item appears once above the rows, and only in the
                                // success branch. That branch needs a non-empty list and a null
                                // errorMessage; a list with an error set falls through to the
                                // error item.
                                ComposableSingletonsNotificationsListScreen.lambda2(this)
                            }

                            // ZBIORCZA LISTA NOTYFIKACJI
                            items(uiState.notifications) { notification ->

                                val isLocalyLocalMarkedAsRead =
                                    uiState.localMarkedAsRead.contains(notification.templateId)

                                // Compares each row with the first element using equals. A later
                                // notification equal to the first one under that equals is
                                // therefore also flagged as earliest.
                                val isEarliestNotification =
                                    (notification == uiState.notifications.firstOrNull())

                                // A click marks the row read locally by templateId, forwards it to
                                // the manager and sets showNotificationDetails. Rows look up
                                // localMarkedAsRead by templateId, so rows that share a templateId
                                // change together. Delete passes templateId as notificationId.
                                NotificationListItem(
                                    notification = notification,
                                    isLocalyLocalMarkedAsRead = isLocalyLocalMarkedAsRead,
                                    isEarliestNotification = isEarliestNotification,
                                    onNotificationClick = { clickedNotification ->
                                        notificationViewModel.markLocalyAsRead(clickedNotification.templateId)
                                        notificationManager.handleNotificationClick(clickedNotification)
                                        showNotificationDetails = true
                                    },
                                    onDeleteClick = {
                                        notificationViewModel.deleteNotification(
                                            notificationId = it.templateId,
                                        )
                                    }
                                )
                            }
                        }

                        // Błędy
                        else if (uiState.errorMessage != null) {
                            item {
                                // Reached whenever loading has finished and errorMessage is set,
                                // whatever the list contains.
                                ComposableSingletonsNotificationsListScreen.lambda3(this)
                            }

                        }

                        // Pusty stan - brak notyfikacji
                        else {
                            item {
                                // Reached only when loading has finished, errorMessage is null and
                                // the list is empty.
                                ComposableSingletonsNotificationsListScreen.lambda4(this)
                            }
                        }

                    }
                }
            }
        },
        navController = navHostController,
        title = stringResource(R.string.notificationScreen_title),
        hazeState = hazeState,
        backgroundColor = hazeBlurBackgroundColor
    )

}
