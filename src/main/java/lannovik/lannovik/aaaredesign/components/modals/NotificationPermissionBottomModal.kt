/*
 * Shows a bottom sheet that asks, in two steps, first for notification permission and then for
 * exact-alarm access, and builds the system settings intents for both. The modal only renders the
 * step it is given and reports every tap through callbacks; moving from one step to the next is
 * left to the caller. createNotificationSettingsIntent names the app through the package extra,
 * while createAlarmSettingsIntent passes it as a package: URI.
 */
package lannovik.lannovik.aaaredesign.components.modals

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading3

/**
 * Asks for the permissions the ticket reminders need, one step at a time. NOTIFICATIONS: allow
 * (system prompt), open the app's notification settings, or skip to the next step. ALARMS: open the
 * exact-alarm settings, or skip, which dismisses the modal.
 */
@Composable
fun NotificationPermissionBottomModal(
    currentStep: PermissionModalStep,
    onDismiss: () -> Unit,
    onAllowClick: () -> Unit,
    onOpenNotificationSettings: () -> Unit,
    onOpenAlarmSettings: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // The sheet's own dismissal is wired to onDismiss, the same callback the alarm step's skip
    // uses.
    BaseBottomSheet(
        onDismiss = onDismiss,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Any step other than NOTIFICATIONS is laid out as the alarm step, so a new
                // PermissionModalStep value would get the alarm texts and buttons until it is
                // handled here.
                val isNotificationsStep = currentStep == PermissionModalStep.NOTIFICATIONS
                Text(
                    text = stringResource(
                        if (isNotificationsStep) R.string.settings_notificationsPermissionTitle
                        else R.string.settings_notificationPermissionAlarmsRemiderTitle
                    ),
                    color = LannovikTheme.colors.fgDefault,
                    style = heading3,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(
                        if (isNotificationsStep) R.string.permissionModal_notificationsDesc
                        else R.string.settings_notificationPermissionAlarmsRemiderDesc
                    ),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = body,
                    textAlign = TextAlign.Center,
                )
                // The notification step offers two routes: the allow button calls onAllowClick,
                // and a settings button uses the control background and default foreground so it
                // reads as the secondary choice.
                if (isNotificationsStep) {
                    PrimaryButton(
                        text = stringResource(R.string.settings_notificationsPermissionAllowTitle),
                        onClick = onAllowClick,
                    )
                    PrimaryButton(
                        text = stringResource(R.string.permissionModal_openSettings),
                        containerColor = LannovikTheme.colors.bgControl,
                        contentColor = LannovikTheme.colors.fgDefault,
                        onClick = onOpenNotificationSettings,
                    )
                } else {
                    // The alarm step has only the settings route, drawn in the primary style.
                    PrimaryButton(
                        text = stringResource(R.string.permissionModal_openSettings),
                        onClick = onOpenAlarmSettings,
                    )
                }
                // Skip depends on the step. On the notification step it calls onSkipClick so the
                // caller can move on, and on the alarm step it closes the modal through onDismiss.
                TextButton(onClick = if (isNotificationsStep) onSkipClick else onDismiss) {
                    Text(text = stringResource(R.string.skip), color = LannovikTheme.colors.fgDefault, style = bodyMedium)
                }
            }
        },
    )
}

/** The system page with this app's notification settings. */
fun createNotificationSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

/** The system page where this app may be allowed to schedule exact alarms (Android 12 and later). */
fun createAlarmSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${context.packageName}"))
