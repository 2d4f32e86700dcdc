package lannovik.lannovik.aaaredesign

import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager

/**
 * Suspending pass-through to the manager's dismissNotificationDialog, adding no logic of its own.
 */
suspend fun dismissAfterLoginNotification(manager: NotificationAppManager) {
    manager.dismissNotificationDialog()
}
