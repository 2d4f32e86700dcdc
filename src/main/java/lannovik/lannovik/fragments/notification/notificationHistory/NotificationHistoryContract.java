/*
 * Pairs a View that shows loading state, the notification list and unfollow outcomes with a
 * Presenter that fetches and deletes notifications, reports whether notifications are enabled and
 * opens their settings.
 */
package lannovik.lannovik.fragments.notification.notificationHistory;

import android.content.Context;

import java.util.List;

import lannovik.lannovik.push.model.NotificationData;

public interface NotificationHistoryContract {
    interface View {

        void startLoading(final boolean doneAfter);

        void stopLoading();

        Context getContext();

        void updateNotificationData(final List<NotificationData> data, final boolean interactionHappen);


        void refreshView();

        void showUnfollowSuccess();

        void showUnfollowError();
    }

    interface Presenter {
        void resume();

        void pause();

        void getUserNotifications();

        void deleteNotification(int templateId);

        void unfollowCategory(int id);

        boolean notificationEnabled();

        void goToNotificationSettings();
    }
}
