/*
 * Splits the notification screen into a Presenter, which runs read-marking and lookups in the
 * background, and a View, which supplies a Context and carries out the navigation or error message
 * the presenter picks.
 */
package lannovik.lannovik.activities.main.notification;

import android.content.Context;

import lannovik.lannovik.push.model.NotificationData;

interface NotificationActivityContract {

    interface Presenter {

        void markPushAsRead(int notificationId);

        void markSelectedPushAsRead(final NotificationData data);

        void onResume();

        void onPause();

        void checkTicketType(NotificationData data);
    }

    interface View {

        Context getViewContext();

        void redirectToViewByType(NotificationData data);

        void showCantOpenPush();

        void navigateToTicket(Context context, NotificationData data, boolean isCommunicationTicket);
    }
}
