/*
 * Pairs a notification presenter, which loads a push's content by id, with a view showing a page
 * URL and loading state.
 */
package lannovik.lannovik.fragments.notification.internalViewNotification;

import android.content.Context;

public interface InternalNotificationContract {

    interface Presenter {

        void resume();

        void pause();

        void getPushContent(int pushId);
    }

    interface View {

        Context getViewContext();

        void setPageContent(String url);

        void startLoading();

        void stopLoading();
    }
}
