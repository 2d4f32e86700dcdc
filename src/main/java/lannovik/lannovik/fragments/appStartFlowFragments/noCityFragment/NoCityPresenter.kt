/*
 * Posts a missing-city request through UserRepository and maps completion to showPostCitySuccess
 * and any error to showPostCityError. It keeps the latest subscription so that onStop can cancel
 * it and stop callbacks to the view.
 */
package lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment

import rx.Subscription

import lannovik.lannovik.model.MissingCityRequest
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver

class NoCityPresenter(val view: NoCityContract.View) : NoCityContract.Presenter {
    var postMissingCitySubscription: Subscription? = null

    override fun postMissingCity(
        cityName: String,
        email: String?,
        cityLat: Double?,
        cityLong: Double?
    ) {
        // Each call overwrites the stored subscription, so onStop can cancel only the most recent
        // request.
        postMissingCitySubscription = UserRepository.postMissingCity(
            view.context(),
            MissingCityRequest(cityName, email, cityLat, cityLong)
        ).subscribe(object :
            DefaultObserver<Void?>() {
            // The stream is typed Void, so success is signalled only by onCompleted and not by
            // emitted items.
            public override fun onCompleted() {
                super.onCompleted()
                view.showPostCitySuccess()
            }

            public override fun onError(e: Throwable) {
                super.onError(e)
                view.showPostCityError()
            }
        })
    }

    override fun onStop() {
        // After unsubscribe, neither callback runs. The field is cleared so that later calls do
        // nothing.
        if (postMissingCitySubscription != null) {
            postMissingCitySubscription?.unsubscribe()
            postMissingCitySubscription = null
        }
    }



}
