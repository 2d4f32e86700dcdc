/*
 * Presenter that loads the city list from TakeAndDriveRepository and pushes the result into the
 * view. Each onResume starts a request on an IO thread, with results delivered on the main thread.
 * The loading overlay stays visible until the stream completes or fails. Subscriptions are kept in
 * a CompositeSubscription, which onStop unsubscribes and drops.
 */
package lannovik.lannovik.fragments.takeanddrive.cities

import android.widget.Toast
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.model.takeAndDrive.City
import lannovik.lannovik.repositories.TakeAndDriveRepository
import lannovik.lannovik.rx.DefaultObserver

class TakeAndDriveCitiesPresenter(val view: TakeAndDriveCitiesContract.View) :
        TakeAndDriveCitiesContract.Presenter {

    private var compositeSubscription: CompositeSubscription? = null

    override fun onResume() {
        getCities()
    }

    override fun onStop() {
        unsubscribeEvents()
    }

    private fun getCities() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a
        // fresh one is needed after unsubscribeEvents.
        if (compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed)) {
            compositeSubscription = CompositeSubscription()
        }
        view.showLoading(true)
        compositeSubscription?.add(
                TakeAndDriveRepository.getCities(view.vieContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<List<City>>() {
                        override fun onNext(t: List<City>) {
                            super.onNext(t)
                            view.updateData(t)
                        }

                        override fun onCompleted() {
                            super.onCompleted()
                            view.showLoading(false)
                        }

                        // On failure the overlay is hidden and a toast shows the error message, or
                        // a fixed fallback text when there is none.
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            view.showLoading(false)
                            Toast.makeText(
                                view.vieContext(),
                                e?.message ?: "Wystąpił nieoczekiwany błąd",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
        )
    }

    private fun unsubscribeEvents() {
        if (compositeSubscription != null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed)) {
            compositeSubscription?.unsubscribe()
            // Setting it to null lets the next getCities build a new container.
            compositeSubscription = null
        }
    }
}
