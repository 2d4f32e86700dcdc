/*
 * Loads and deletes notification history for the view through NotificationRepository, with
 * repository work on the io scheduler and results delivered on the Android main thread. Loads are
 * tracked in a CompositeSubscription that resume recreates when needed and pause unsubscribes, so
 * a load still running at pause never reaches the view. Deletions are not tracked and end in
 * view.refreshView() on success or failure.
 */
package lannovik.lannovik.fragments.notification.notificationHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.rx.DefaultObserver;

public class NotificationHistoryPresenter implements NotificationHistoryContract.Presenter {

    private NotificationHistoryContract.View view;
    /**
     * Taken from the view at construction; with the fragment's override this is the application
     * context, used for every repository call and the settings intent.
     */
    private Context context;
    private CompositeSubscription compositeSubscription;

    private final static String APP_PACKAGE = "android.provider.extra.APP_PACKAGE";
    private final static String APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";

    NotificationHistoryPresenter(final NotificationHistoryContract.View view) {
        this.view = view;
        this.context = view.getContext();
    }

    @Override
    public void resume() {
        // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added to it
        // later, so a new one is made after each pause.
        if (this.compositeSubscription == null || this.compositeSubscription.isUnsubscribed()) {
            this.compositeSubscription = new CompositeSubscription();
        }
        getUserNotifications();
    }

    @Override
    public void pause() {
        unSubscribeEvents();
    }

    @Override
    public void getUserNotifications() {
        this.view.startLoading(true);

        // Covers a load requested before resume has created the composite.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        final Subscription allEventsSubscription = NotificationRepository.getNotifications(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<NotificationData>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.stopLoading();
                        // On error the view receives null, which it turns into an empty list, with
                        // interactionHappen set to true.
                        view.updateNotificationData(null, true);
                    }

                    @Override
                    public void onNext(final List<NotificationData> data) {
                        view.updateNotificationData(data, false);
                    }
                });

        compositeSubscription.add(allEventsSubscription);
    }

    @Override
    public void deleteNotification(int templateId) {
        // Not added to the composite, so pause does not cancel a deletion in progress; subscribeOn
        // still moves the work to io despite coming after observeOn.
        NotificationRepository.deleteNotification(context, templateId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Void>() {
                    @Override
                    public void onCompleted() {
                        view.refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.refreshView();
                    }
                });
    }

    @Override
    public void unfollowCategory(int id) {
    }

    @Override
    public boolean notificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void goToNotificationSettings() {
        final String packageName = context.getPackageName();
        final Intent intent = new Intent();
        // Only API levels above O add FLAG_ACTIVITY_NEW_TASK to the intent; below O the
        // app_package and app_uid extras are used in place of APP_PACKAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.setAction(APP_NOTIFICATION_SETTINGS);
            intent.putExtra(APP_PACKAGE, packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            intent.setAction(APP_NOTIFICATION_SETTINGS);
            intent.putExtra(APP_PACKAGE, packageName);
        } else  {
            intent.setAction(APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }

    private void unSubscribeEvents() {
        // Cancels every load added since resume; the composite cannot take new work afterwards,
        // which is why resume replaces it.
        compositeSubscription.unsubscribe();
    }
}
