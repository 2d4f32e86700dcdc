/*
 * Defines the two int view types the notification adapter returns; IntDef limits annotated ints to
 * these values at source level only.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.adapter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({NotificationListViewType.NOTIFICATION, NotificationListViewType.NO_NOTIFICATIONS})
@Retention(RetentionPolicy.SOURCE)
public @interface NotificationListViewType {

    int NOTIFICATION = 1;
    int NO_NOTIFICATIONS = 2;
}
