/*
 * Carries out the notification screen's background work with RxJava 1: marking pushes as read,
 * fetching a notification's data, and finding which kind of ticket a notification points to.
 * Results come back through the View contract, which either navigates or shows a can't-open
 * message. Every request is held in one CompositeSubscription. Each entry method recreates it if
 * it is null or unsubscribed, and onPause clears and drops it, so pending callbacks stop reaching
 * the view. The ticket lookup tries a one-time ticket first and falls back to a communication
 * ticket when that lookup errors.
 */
package lannovik.lannovik.activities.main.notification;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.exceptions.OpenTicketViewException;
import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;

public class NotificationActivityPresenter implements NotificationActivityContract.Presenter {
    private NotificationActivityContract.View view;
    /**
     * Captured once from the view in the constructor and used for the ticket lookups.
     */
    private Context context;
    /**
     * Null between onPause and the next call that needs it.
     */
    private CompositeSubscription compositeSubscription;

    NotificationActivityPresenter(NotificationActivityContract.View view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    @Override
    public void onResume() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        if (compositeSubscription != null) {
            // clear() unsubscribes every pending request, so their results are discarded instead
            // of being delivered to a paused view.
            compositeSubscription.clear();
            compositeSubscription = null;
        }
    }

    @Override
    public void markPushAsRead(int notificationId) {
        // Can be called from the activity's onCreate, before onResume has created the container.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();

        // Fire-and-forget: both the result and any error are ignored, and the click is logged at
        // once without waiting for the server.
        compositeSubscription.add(
                NotificationRepository.markPushAsRead(view.getViewContext(), notificationId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(ignored -> { }, throwable -> { })
        );
        Analytics.logPTAPushClickedHistory();
    }

    @Override
    public void markSelectedPushAsRead(final NotificationData data) {
        // Without a template id nothing is looked up, and the view gets no callback.
        if (data.getTemplateId() != null) {
            if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
                compositeSubscription = new CompositeSubscription();

            // A push that is already read skips the server call and goes straight to fetching its
            // details.
            if (data.isRead())
                checkNotificationDetails(data.getTemplateId());
            else {
                // doOnError fetches the details even if marking fails, and onCompleted fetches
                // them after success, so navigation proceeds either way; the observer's onError
                // only delegates to the default.
                compositeSubscription.add(
                        NotificationRepository.markPushAsRead(view.getViewContext(), data.getTemplateId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnError(throwable -> this.checkNotificationDetails(data.getTemplateId()))
                                .subscribe(new DefaultObserver<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        checkNotificationDetails(data.getTemplateId());
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        super.onError(error);
                                    }
                                })
                );
            }
        }
    }

    private void checkNotificationDetails(int templateId) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();

        // On success the data goes to the view for type-based navigation and the click is logged;
        // on failure the can't-open message is shown.
        compositeSubscription.add(
                NotificationRepository.getNotificationData(view.getViewContext(), templateId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DefaultObserver<NotificationData>() {
                            @Override
                            public void onNext(NotificationData response) {
                                super.onNext(response);
                                view.redirectToViewByType(response);
                                Analytics.logPTAPushClickedHistory();
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                view.showCantOpenPush();
                            }
                        })
        );
    }

    @Override
    public void checkTicketType(NotificationData data) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();

        // Each ticket is mapped to whether it is non-null, so a null ticket emits false and leads
        // to neither navigation nor fallback.
        compositeSubscription.add(
               TicketRepositoryV2.getOneTimeTicket(context, data.getExternalData())
                       .map(ticket -> ticket != null)
                       .subscribeOn(AndroidSchedulers.mainThread())
                       .subscribe(getObserver(context, data, true))
        );
    }

    private void checkPeriodicalTicketType(Context context, NotificationData data) {
        // Second step after a failed one-time lookup; it reuses the container that checkTicketType
        // created.
        compositeSubscription.add(
                TicketRepositoryV2.getCommunicationTicket(context, data.getExternalData())
                        .map(ticket -> ticket != null)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver(context, data, false))
        );
    }

    private DefaultObserver<Boolean> getObserver(Context context, NotificationData data, boolean isOneTimeTicketChecking) {
       return new DefaultObserver<Boolean>() {
           @Override
           public void onNext(Boolean isSuccess) {
               // True from the one-time lookup opens the ticket as non-communication, and true
               // from the communication lookup opens it as a communication ticket; false does
               // nothing.
               if (isSuccess && isOneTimeTicketChecking) {
                   view.navigateToTicket(context, data, false);
               } else if (isSuccess) {
                   view.navigateToTicket(context, data, true);
               }
               super.onNext(isSuccess);
           }

           @Override
           public void onError(Throwable error) {
               // An error in the one-time lookup is not final: the communication-ticket lookup is
               // tried next.
               if (isOneTimeTicketChecking) {
                   checkPeriodicalTicketType(context, data);
               } else {
                   view.showCantOpenPush();

                   // Only after both lookups fail is the failure recorded, with the user's phone,
                   // the ticket id (empty if null) and the template id (-1 if null) attached.
                   FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                   FirebaseCrashlytics.getInstance().setCustomKey("UserPhone", UserRepository.getPhone(context));
                   FirebaseCrashlytics.getInstance().setCustomKey("UserTicketId", data.getExternalData() != null ? data.getExternalData() : "");
                   FirebaseCrashlytics.getInstance().setCustomKey("NotificationTemplateId", data.getTemplateId() != null ? data.getTemplateId() : -1);
                   FirebaseCrashlytics.getInstance().recordException(new OpenTicketViewException(data.getType()));

                   // Cancels every request the presenter holds, not only this lookup.
                   compositeSubscription.clear();
               }
           }
       };
    }
}
