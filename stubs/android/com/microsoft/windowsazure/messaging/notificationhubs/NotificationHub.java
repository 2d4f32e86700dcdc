/* Stand-in for Azure Notification Hubs (no registry serves the Android SDK): the installation (hub, installation id,
 * user id, tags) is kept in this process; there is no hub to send it to */
package com.microsoft.windowsazure.messaging.notificationhubs;

import android.app.Application;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NotificationHub {
    private static String hubName;
    private static String installationId;
    private static String userId;
    private static final Set<String> tags = new LinkedHashSet<>();

    private NotificationHub() {
    }

    public static synchronized void start(Application application, String hubName, String connectionString) {
        NotificationHub.hubName = hubName;
    }

    public static synchronized void setInstallationId(String installationId) {
        NotificationHub.installationId = installationId;
    }

    public static synchronized void setUserId(String userId) {
        NotificationHub.userId = userId;
    }

    public static synchronized boolean addTags(Collection<? extends String> newTags) {
        return tags.addAll(newTags);
    }

    /** Forgets the installation (what unregistering from the hub does). */
    public static synchronized void clear() {
        installationId = null;
        userId = null;
        tags.clear();
    }
}
