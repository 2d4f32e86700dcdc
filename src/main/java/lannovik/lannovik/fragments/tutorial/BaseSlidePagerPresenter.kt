/*
 * Decides where the tutorial steps come from and how finishing them is recorded, and reports the
 * results to the view. When a LocalTutorial is given at construction, it is wrapped in a Tutorial
 * synchronously and marked read through saveLocalTutorialAsRead. Without one, both fetching and
 * marking as read go through UserCache on a new thread, with results delivered on the main thread.
 * These asynchronous calls share one CompositeSubscription.
 */
package lannovik.lannovik.fragments.tutorial

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.tutorial.LocalTutorial
import lannovik.lannovik.model.tutorial.Tutorial
import lannovik.lannovik.rx.DefaultObserver

/**
 * Use cases for base slide activity.
 */

class BaseSlidePagerPresenter(val view: BaseSlideContract.View, val localTutorial: LocalTutorial?) : BaseSlideContract.Presenter {

    /**
     * Created on demand when absent or already unsubscribed, because in RxJava 1 anything added to
     * an unsubscribed CompositeSubscription is unsubscribed at once.
     */
    private var subscription: CompositeSubscription? = null

    override fun getTutorial() {

        localTutorial?.let {
            // A local tutorial is always shown: shouldShow is true and stepCount is the size of
            // its step list, so the activity pages through every step.
            view.passTutorial(Tutorial(true, localTutorial.tutorialSteps.size, localTutorial.tutorialSteps))
        } ?: run {

            if (subscription == null || subscription!!.isUnsubscribed) {
                subscription = CompositeSubscription()
            }

            subscription?.add(UserCache.getInstance().getTutorial(view.fragmentContext())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<Tutorial>() {
                        override fun onNext(tutorial: Tutorial?) {
                            super.onNext(tutorial)
                            // A null tutorial or a null shouldShow is handled like shouldShow
                            // false, and the view skips straight to the main screen.
                            tutorial?.shouldShow?.let { shouldShow ->
                                if (shouldShow) {
                                    view.passTutorial(tutorial)
                                } else {
                                    view.onErrorHideTutorial()
                                }
                            } ?: run {
                                view.onErrorHideTutorial()
                            }
                        }

                        // Load errors also skip the tutorial rather than leaving the pager empty.
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            view.onErrorHideTutorial()
                        }

                    }))
        }
    }

    override fun okPressed() {

        localTutorial?.let {
            // A local tutorial is recorded by its version code, and the view moves on without
            // waiting.
            UserCache.getInstance().saveLocalTutorialAsRead(view.fragmentContext(), localTutorial.version.versionCode)
            view.onOkClicked()
        } ?: run {
            if (subscription == null || subscription!!.isUnsubscribed) {
                subscription = CompositeSubscription()
            }

            // The view moves on however the mark-as-read call ends, whether through an emitted
            // item, completion or an error.
            subscription?.add(UserCache.getInstance().markTutorialAsRead(view.fragmentContext())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<Any>() {
                        override fun onNext(o: Any?) {
                            super.onNext(o)
                            view.onOkClicked()
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            view.onOkClicked()
                        }

                        override fun onCompleted() {
                            super.onCompleted()
                            view.onOkClicked()
                        }
                    }))
        }

    }
}
