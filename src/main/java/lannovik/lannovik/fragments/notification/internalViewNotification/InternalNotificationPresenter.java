/*
 * Loads the content of one push notification for an in-app view. getPushContent shows loading,
 * reads the notification data on an io thread and hands the view the HTML body URL for the current
 * language. The push is marked as read whether that read succeeds or fails. All requests share one
 * CompositeSubscription that resume creates and pause clears and drops.
 */
package lannovik.lannovik.fragments.notification.internalViewNotification;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.push.model.NotificationData;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.CurrentLanguageUtilKt;

public class InternalNotificationPresenter implements InternalNotificationContract.Presenter {

    private InternalNotificationContract.View view;
    private CompositeSubscription compositeSubscription;
    private Context context;

    InternalNotificationPresenter(InternalNotificationContract.View view) {
        this.view = view;
        // The context is captured once here and used for loading data, while markAsRead asks the
        // view for it again.
        context = view.getViewContext();
    }

    @Override
    public void resume() {
        if(compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
    }

    @Override
    public void pause() {
        if(compositeSubscription != null) {
            // clear() cancels pending requests, including mark-as-read calls; setting the field to
            // null makes resume or getPushContent create a fresh composite.
            compositeSubscription.clear();
            compositeSubscription = null;
        }
    }

    @Override
    public void getPushContent(int pushId) {
        // On success only setPageContent is called; stopLoading runs only in onError.
        view.startLoading();
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(NotificationRepository.getNotificationData(context, pushId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<NotificationData>() {
                    @Override
                    public void onError(Throwable e) {
                        markAsRead(pushId);
                        view.stopLoading();
                    }

                    @Override
                    public void onNext(NotificationData notificationData) {
                        markAsRead(pushId);
                        // isPolishLanguage selects getHtmlBodyUrl; otherwise the getHtmlBodyEnUrl
                        // variant is used.
                        view.setPageContent(CurrentLanguageUtilKt.isPolishLanguage() ?
                                notificationData.getUrls().getHtmlBodyUrl() :
                                notificationData.getUrls().getHtmlBodyEnUrl());
                    }
                }));
    }

    private void markAsRead(int pushId) {
        // The request joins the shared composite, so a pause cancels it along with the content
        // load.
        compositeSubscription.add(NotificationRepository.markPushAsRead(view.getViewContext(), pushId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // The result of marking as read is ignored, including failures.
                    }

                    @Override
                    public void onNext(Object result) {
                    }
                }));
    }
}
