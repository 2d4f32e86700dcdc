/* Stand-in for Azure Notification Hubs (no registry serves the Android SDK): the older client; unregister forgets the
 * installation that notificationhubs.NotificationHub keeps */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
    private final String hubPath;

    public NotificationHub(String hubPath, String connectionString, Context context) {
        this.hubPath = hubPath;
    }

    public void unregister() throws Exception {
        com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub.clear();
    }
}
