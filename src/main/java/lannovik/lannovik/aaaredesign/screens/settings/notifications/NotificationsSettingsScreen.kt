/*
 * Renders the notification settings screen from one view model: a loading overlay, or two grouped
 * lists built from the current uiState. The first group holds four switches whose taps send
 * consent or live-update changes to the view model. The second group shows whether system
 * permissions are granted, and tapping a row opens a system settings screen. Returning from that
 * screen makes the view model re-check the permissions. Every change reaches the screen as a new
 * uiState emission. A non-null update result opens a bottom modal, and closing the modal calls
 * resetState.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SuccessIcon
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActinItemType
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * The view model defaults to a Hilt-provided instance for the current ViewModelStoreOwner, so
 * callers usually pass only the navigation controller, which goes to the scaffold's top bar.
 * Nothing here shows or hides itself locally: row state, switch positions, loading and the result
 * dialog are all read from uiState on each recomposition.
 */
@Composable
fun NotificationsSettingsScreen(
    navHostController: NavHostController,
    notificationsSettingsScreenViewModel: NotificationsSettingsScreenViewModel = hiltViewModel(),
) {
    // Collection is lifecycle-aware, so emissions are gathered only while the lifecycle is at
    // least STARTED. Reading through the delegate means each new state recomposes the whole
    // screen, and every condition below sees the latest values.
    val uiState by notificationsSettingsScreenViewModel.uiState.collectAsStateWithLifecycle()
    val isDialogShown = remember { mutableStateOf(false) }
    // Seeded once from the first uiState and not refreshed by later emissions. A tap sets it to the
    // value it sends; a row tap flips the value uiState shows, as the switch does.
    val areNotificationEnabledByUser =
        remember { mutableStateOf(uiState.permissionForNotificationFromApi) }
    // Seeded once, like the flag above. Each email-reminder handler writes this state first and
    // then passes its value to updateNotificationConsent, so the view model receives exactly the
    // value just written.
    val arePeriodicalTicketExpiredEmailNotificationEnabled =
        remember { mutableStateOf(uiState.reminderOfTicketExpirationEmailAllowed) }
    // Works the same way for the push reminder row: the handlers set it and then send it with the
    // TICKET_EXPIRATION_PUSH_RECEIVING type.
    val arePeriodicalTicketExpiredNotificationInAppEnabled =
        remember { mutableStateOf(uiState.reminderOfTicketExpirationPushAllowed) }
    val isTicketLiveUpdateEnabledByUser =
        remember { mutableStateOf(uiState.isTicketLiveUpdateEnabled) }

    // Re-checks permissions after returning from the system settings screens
    val settingsLuncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // The activity result is ignored. Any return from a launched settings screen triggers this
        // check, and that is how the permission rows pick up changes the user made outside the
        // app.
        notificationsSettingsScreenViewModel.checkRequiredPermissions()
    }

    // The 32 dp horizontal padding is applied to the scaffold as a whole, so the loading overlay
    // and both groups share the same side margins.
    ScaffoldWithTopBar(
        content = { scaffoldPaddingValues ->
            if (uiState.isLoading) {
                // While loading, the overlay replaces the list entirely, so no switch or
                // permission row can be tapped until loading ends.
                BusFullScreenOverlay(Modifier.fillMaxSize())
            } else {
                // The top padding equals the expanded height of a medium top app bar, so the first
                // group starts below the bar instead of under it. The 16 dp spacing separates the
                // two groups.
                LazyColumn(
                    modifier = Modifier.padding(top = TopAppBarDefaults.MediumAppBarExpandedHeight),
                    verticalArrangement = Arrangement.spacedBy(
                        16.dp,
                        Alignment.Top,
                    ),
                ) {
                    item {
                        // Switch positions are always read from uiState, never from the remembered
                        // states, so a switch moves only after the view model emits a new state.
                        // onSwitched sends the value the switch reports, and onClick sends the
                        // inverse of the current uiState value. For example, if
                        // reminderOfTicketExpirationEmailAllowed is true, tapping that row sends
                        // false. When permissionForNotificationFromApi is false, the last three
                        // rows get isEnabled false and fgSecondary70 titles; when it is true,
                        // their titles use fgDefault.
                        ClickableActionColumn(
                            items = listOfNotNull(
                                ClickableActionItem(
                                    title = stringResource(R.string.settings_notificationsPermissionAllowTitle),
                                    isTitleWithValue = false,
                                    itemType = ClickableActinItemType.SWITCH_ITEM,
                                    switchValue = uiState.permissionForNotificationFromApi,
                                    onSwitched = {
                                        areNotificationEnabledByUser.value = it
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = areNotificationEnabledByUser.value,
                                            type = ApiNotificationPermissionType.RECEIVE_ENABLED
                                        )
                                    },
                                    onClick = {
                                        areNotificationEnabledByUser.value =
                                            !uiState.permissionForNotificationFromApi
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = areNotificationEnabledByUser.value,
                                            type = ApiNotificationPermissionType.RECEIVE_ENABLED
                                        )
                                    }
                                ),
                                ClickableActionItem(
                                    title = stringResource(R.string.settings_notificationPermissionPeriodicalRemiderEmailTitle),
                                    isTitleWithValue = false,
                                    isEnabled = uiState.permissionForNotificationFromApi,
                                    value = "",
                                    itemType = ClickableActinItemType.SWITCH_ITEM,
                                    switchValue = uiState.reminderOfTicketExpirationEmailAllowed,
                                    titleTextStyle = if (uiState.permissionForNotificationFromApi == true) bodyMedium.copy(
                                        color = LannovikTheme.colors.fgDefault
                                    )
                                    else bodyMedium.copy(color = LannovikTheme.colors.fgSecondary70),
                                    onSwitched = {
                                        arePeriodicalTicketExpiredEmailNotificationEnabled.value = it
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = arePeriodicalTicketExpiredEmailNotificationEnabled.value,
                                            type = ApiNotificationPermissionType.TICKET_EXPIRATION_EMAIL_RECEIVING
                                        )
                                    },
                                    onClick = {
                                        arePeriodicalTicketExpiredEmailNotificationEnabled.value =
                                            !uiState.reminderOfTicketExpirationEmailAllowed
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = arePeriodicalTicketExpiredEmailNotificationEnabled.value,
                                            type = ApiNotificationPermissionType.TICKET_EXPIRATION_EMAIL_RECEIVING
                                        )
                                    }
                                ),
                                ClickableActionItem(
                                    title = stringResource(R.string.settings_notificationPermissionPeriodicalRemiderPushTitle),
                                    isTitleWithValue = false,
                                    isEnabled = uiState.permissionForNotificationFromApi,
                                    value = "",
                                    itemType = ClickableActinItemType.SWITCH_ITEM,
                                    switchValue = uiState.reminderOfTicketExpirationPushAllowed,
                                    titleTextStyle = if (uiState.permissionForNotificationFromApi == true) bodyMedium.copy(
                                        color = LannovikTheme.colors.fgDefault
                                    )
                                    else bodyMedium.copy(color = LannovikTheme.colors.fgSecondary70),
                                    onSwitched = {
                                        arePeriodicalTicketExpiredNotificationInAppEnabled.value = it
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = arePeriodicalTicketExpiredNotificationInAppEnabled.value,
                                            type = ApiNotificationPermissionType.TICKET_EXPIRATION_PUSH_RECEIVING
                                        )
                                    },
                                    onClick = {
                                        arePeriodicalTicketExpiredNotificationInAppEnabled.value =
                                            !uiState.reminderOfTicketExpirationPushAllowed
                                        notificationsSettingsScreenViewModel.updateNotificationConsent(
                                            isGraded = arePeriodicalTicketExpiredNotificationInAppEnabled.value,
                                            type = ApiNotificationPermissionType.TICKET_EXPIRATION_PUSH_RECEIVING
                                        )
                                    }
                                ),
                                ClickableActionItem(
                                    title = stringResource(R.string.settings_notificationPermissionLiveUpdate),
                                    isTitleWithValue = false,
                                    isEnabled = uiState.permissionForNotificationFromApi,
                                    value = "",
                                    itemType = ClickableActinItemType.SWITCH_ITEM,
                                    switchValue = uiState.isTicketLiveUpdateEnabled,
                                    titleTextStyle = if (uiState.permissionForNotificationFromApi == true) bodyMedium.copy(
                                        color = LannovikTheme.colors.fgDefault
                                    )
                                    else bodyMedium.copy(color = LannovikTheme.colors.fgSecondary70),
                                    onSwitched = {
                                        notificationsSettingsScreenViewModel.updateLiveUpdatePermission(
                                            isEnabled = it
                                        )
                                    },
                                    onClick = {
                                        notificationsSettingsScreenViewModel.updateLiveUpdatePermission(
                                            isEnabled = !uiState.isTicketLiveUpdateEnabled
                                        )
                                    }
                                ),
                            ),
                            title = stringResource(R.string.settings_notifications),
                        )
                    }
                    // Each permission row shows a status rather than a switch. A granted
                    // permission shows a check tinted fgSuccess and a title in fgDefault. A
                    // missing one shows a close icon and a title in red500.
                    item {
                        // Tapping the first row launches the application details settings intent
                        // through the launcher, so returning from it re-runs
                        // checkRequiredPermissions.
                        ClickableActionColumn(
                            items = listOfNotNull(
                                ClickableActionItem(
                                    title = stringResource(R.string.settings_notificationPermissionSystemPushGradedTitle),
                                    isTitleWithValue = false,
                                    value = "",
                                    titleTextStyle = if (uiState.isSystemPushPermissionsGraded) bodyMedium.copy(
                                        color = LannovikTheme.colors.fgDefault,
                                    ) else bodyMedium.copy(
                                        color = LannovikTheme.colors.red500,
                                    ),
                                    customIcon = {
                                        Icon(
                                            if (uiState.isSystemPushPermissionsGraded) {
                                                // Shown when isSystemPushPermissionsGraded is true.
                                                Icons.Default.Check
                                            } else {
                                                // Shown when the system push permission is not
                                                // granted.
                                                Icons.Default.Close
                                            },
                                            contentDescription = null,
                                            tint = if (uiState.isSystemPushPermissionsGraded) LannovikTheme.colors.fgSuccess
                                            else LannovikTheme.colors.red500,
                                            modifier = Modifier.semantics(mergeDescendants = false) {
                                                // The icon is removed from the accessibility tree.
                                                // Because mergeDescendants is false, it adds nothing
                                                // to the row's semantics.
                                                hideFromAccessibility()
                                            },
                                        )
                                    },
                                    onClick = {
                                        settingsLuncher.launch(notificationsSettingsScreenViewModel.getApplicationDetailsSettingsIntent())
                                    }
                                ),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // Built only on API level 31 (S) and later. On older versions
                                    // the branch yields null, listOfNotNull drops it, and the
                                    // group contains just the system push row. The row shows a
                                    // description value under its title and aligns its content to
                                    // the top.
                                    ClickableActionItem(
                                        title = stringResource(R.string.settings_notificationPermissionAlarmsRemiderTitle),
                                        isTitleWithValue = true,
                                        value = stringResource(R.string.settings_notificationPermissionAlarmsRemiderDesc),
                                        titleTextStyle = if (uiState.isAlarmReminderPermissionGraded) bodyMedium.copy(
                                            color = LannovikTheme.colors.fgDefault,
                                        ) else bodyMedium.copy(
                                            color = LannovikTheme.colors.red500,
                                        ),
                                        valueTextStyle = text.copy(
                                            color = LannovikTheme.colors.fgSecondary70,
                                        ),
                                        customIcon = {
                                            Icon(
                                                if (uiState.isAlarmReminderPermissionGraded) {
                                                    // Shown when isAlarmReminderPermissionGraded is
                                                    // true.
                                                    Icons.Default.Check
                                                } else {
                                                    // Shown when the alarm reminder permission is not
                                                    // granted. Tapping the row opens the intent from
                                                    // getAlarmReminderPermissionIntent.
                                                    Icons.Default.Close
                                                },
                                                contentDescription = null,
                                                tint = if (uiState.isAlarmReminderPermissionGraded) LannovikTheme.colors.fgSuccess
                                                else LannovikTheme.colors.red500,
                                                modifier = Modifier.semantics(mergeDescendants = false) {
                                                    hideFromAccessibility()
                                                },
                                            )
                                        },
                                        verticalAlignment = Alignment.Top,
                                        onClick = {
                                            settingsLuncher.launch(notificationsSettingsScreenViewModel.getAlarmReminderPermissionIntent())
                                        }
                                    )
                                } else null
                            ),
                            title = stringResource(R.string.settings_notificationsPermissionTitle),
                        )
                    }
                }
            }
        },
        modifier = Modifier.padding(horizontal = 32.dp),
        navController = navHostController,
        title = stringResource(R.string.settings_notifications),
        showTitle = true,
    )

    // The dialog is composed whenever isUpdateSuccess is non-null, so it stays on screen until a
    // later uiState carries null there. The confirm button and dismissal both call resetState.
    if (uiState.isUpdateSuccess != null) {
        // uiState is a delegated property, so the null check above does not smart-cast this read,
        // and it is still typed as a nullable Boolean.
        val isSuccess = uiState.isUpdateSuccess
        // The elvis operator turns the nullable value into a plain Boolean for the branches below.
        // Since the outer check already passed, the false default only matters for the type.
        val success = isSuccess ?: false

        // true selects the success message and false selects the failure message. The same success
        // value also controls whether the success icon is drawn.
        val resultMessage = stringResource(
            if (success) {
                R.string.settings_notificationUpdatedSuccess
            } else {
                R.string.settings_notificationUpdateFailure
            }
        )
        val okText = stringResource(R.string.ok)

        // hasErroIcon is always true. The custom icon content draws something only on success, so
        // the success and failure cases differ in what this lambda draws.
        ErrorDialogBottomModal(
            title = resultMessage,
            buttonText = okText,
            onConfirm = { notificationsSettingsScreenViewModel.resetState() },
            onDismiss = { notificationsSettingsScreenViewModel.resetState() },
            isDismissible = true,
            hasErroIcon = true,
            customErrorIconContent = {
                if (success) {
                    // Drawn only when the update succeeded. On failure the custom icon lambda
                    // draws nothing.
                    SuccessIcon()
                }
            },
        )
    }
}
