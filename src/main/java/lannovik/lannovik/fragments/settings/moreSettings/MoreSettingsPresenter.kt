/*
 * Drives the extended settings screen. On every resume it loads the user's notification settings
 * and shows them: from UserCache when no Wi-Fi, cellular or Ethernet network is active, and from
 * NotificationRepository otherwise. Saving sends the new settings to the server, caches them on
 * success and aligns push topics with the push choice. All Rx work goes into one
 * CompositeSubscription that is created on the first resume and cleared on pause. The isFirstOpen
 * flag links loading and saving, because it decides whether a failed save is reported. The
 * presenter also pins home-screen widgets and marks which city-change option is selected.
 */
package lannovik.lannovik.fragments.settings.moreSettings

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.ContextCompat

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOption
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.repositories.NotificationRepository
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.widgets.ActiveTicketsWidget
import lannovik.lannovik.widgets.favouriteTickets.FavouriteTicketsWidget
import lannovik.lannovik.widgets.favouritesDepartures.FavouritesDeparturesWidget

class MoreSettingsPresenter(val view: MoreSettingsContract.View) : MoreSettingsContract.Presenter {

    /**
     * Created lazily in resume and only cleared in pause, so one instance is reused across resume
     * and pause cycles. While it is null, the safe-call add skips building the request entirely.
     */
    private var compositeSubscription: CompositeSubscription? = null
    /**
     * Set to true on every settings load. The first failed save after that only flips it to false
     * without an error message, and later failures show one.
     */
    private var isFirstOpen = true

    /**
     * Option ids 0, 1 and 2 are compared with the cached automatic-city-change value in
     * getChangeCityOptions; every option starts unselected.
     */
    private var changeCityOptions = arrayListOf(
            ChangeCityOption(R.string.localization_in_backgroud_title, R.string.localization_in_background_subtitle, false, 0),
            ChangeCityOption(R.string.localization_manual_title, R.string.localization_manual_subtitle, false, 1),
            ChangeCityOption(R.string.localization_denied_change_title, R.string.localization_denied_change_subtitle, false, 2)
    )

    /**
     * Must run before updateUserSettings, because without a composite the save request is never
     * created.
     */
    override fun resume() {
        if (compositeSubscription == null) {
            compositeSubscription = CompositeSubscription()
        }
        getUserOptions()
    }

    override fun pause() {
        // Clearing unsubscribes pending requests so their callbacks stop reaching the view, while
        // the composite stays usable for the next resume.
        compositeSubscription?.clear()
    }

    override fun getAppVersion(): String = "4.8.4"

    /**
     * Takes the stored phone number from UserRepository and formats it with StringUtil.addSpace.
     */
    override fun getPhoneNumber(): String = StringUtil.addSpace(UserRepository.getPhone(view.viewContext()))

    private fun getUserOptions() {
        view.showProgressBar(true)
        isFirstOpen = true
        // Without a view context nothing is loaded at all.
        view.viewContext()?.let { context ->
            if (!isInternetAvailable(context)) {
                // Offline case: the cached settings are shown at once and no request is made.
                view.setUpSettings(UserCache.getInstance().getUserSettings(context))
            } else {
                compositeSubscription?.add(
                        view.viewContext()?.let {
                            // The request runs on the io scheduler and results arrive on the main
                            // thread, so the observer can update the view directly.
                            NotificationRepository.getUserSettings(it).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(object : DefaultObserver<UserSettings>() {
                                        override fun onError(e: Throwable) {
                                            // Only a 406 response is handled here. It clears
                                            // topics, forces a hard logout and posts 1 on the bus.
                                            // Other errors show the cached settings and an error.
                                            if (e is HttpException && e.code() == 406) {
                                                this@MoreSettingsPresenter.view.viewContext()?.let { ctx ->

                                                    PushTagsRepository.signOutClearTopics(ctx, true) {
                                                        UserRepository.forceHardLogout(ctx)
                                                        DefaultRxBusResult.getInstance().send(1)
                                                    }
                                                }
                                            } else {
                                                // On a non-406 failure the spinner is hidden, the
                                                // cached settings are shown as a fallback, and then
                                                // the error is shown.
                                                val v = this@MoreSettingsPresenter.view
                                                v.showProgressBar(false)
                                                v.viewContext()?.let { ctx ->
                                                    v.setUpSettings(UserCache.getInstance().getUserSettings(ctx))
                                                }
                                                v.showError()
                                            }
                                        }

                                        override fun onNext(settings: UserSettings?) {
                                            super.onNext(settings)
                                            settings?.let { setting ->
                                                this@MoreSettingsPresenter.view.let { v ->
                                                    v.setUpSettings(setting)
                                                    v.viewContext()?.let { ctx ->
                                                        val topics = PushTagsRepository.getUserTopics(ctx)
                                                        // Topics are restored only when push is explicitly
                                                        // true and the local list is null or empty. For
                                                        // example, true with no topics inserts them; true
                                                        // with one topic, or a null flag, does nothing.
                                                        if (setting.isPushReceivingAccepted == true && (topics == null || topics.isEmpty())) {
                                                            PushTagsRepository.insertTopicsAfterSignInAndRegister(ctx)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                        }
                )
            }
        }
    }

    override fun updateUserSettings(pushReceivingAccepted: Boolean, firstSetting: Boolean, secondSetting: Boolean) {
        // Arguments are positional: the push flag, then the two category settings.
        val newUserSettings = UserSettings(pushReceivingAccepted, firstSetting, secondSetting)
        compositeSubscription?.add(
                view.viewContext()?.let { context ->
                    NotificationRepository.updateUserSettings(context, newUserSettings).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(object : DefaultObserver<Void>() {

                                override fun onError(e: Throwable) {
                                    // An error is shown only for failures after the first one
                                    // following a settings load.
                                    super.onError(e)
                                    if (isFirstOpen) {
                                        isFirstOpen = false
                                    } else this@MoreSettingsPresenter.view.showError()
                                }

                                override fun onCompleted() {
                                    super.onCompleted()
                                    // Caching happens before any topic change, so a later offline
                                    // load shows the settings that were just saved.
                                    UserCache.getInstance().saveUserCategories(context, newUserSettings)
                                    // Only an explicit false turns push off. Then all topics are
                                    // unsubscribed and success is shown after that completes, or
                                    // immediately when there is no context.
                                    if (newUserSettings.isPushReceivingAccepted == false) {
                                        when (val ctx = this@MoreSettingsPresenter.view.viewContext()) {
                                            null -> this@MoreSettingsPresenter.view.showSuccess()
                                            else -> PushTagsRepository.unsubscribeFromAllTopics(ctx) {
                                                this@MoreSettingsPresenter.view.showSuccess()
                                            }
                                        }
                                    } else {
                                        // With push on, topic insertion is started and success is
                                        // shown straight away without waiting for it.
                                        this@MoreSettingsPresenter.view.viewContext()?.let {
                                            PushTagsRepository.insertTopicsAfterSignInAndRegister(it)
                                        }
                                        this@MoreSettingsPresenter.view.showSuccess()
                                    }
                                }
                            })
                }
        )
    }

    /**
     * Counts a network as available only if the active network has a Wi-Fi, cellular or Ethernet
     * transport. This checks the transport, not whether the internet is actually reachable, and
     * any other transport gives false.
     */
    private fun isInternetAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetwork
                ?: return false
        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    override fun setUpAppWidgetsPicker(pickerId: Int) {
        // Widget pinning needs API 26 or later, so older devices do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returns early when there is no context or no AppWidgetManager.
            val appWidgetManager = ContextCompat.getSystemService(view.viewContext() ?: return, AppWidgetManager::class.java)
                    ?: return
            val ctx = view.viewContext() ?: return
            // Maps the picker id to a widget provider and logs that widget's analytics event. An
            // unknown id gives null, so nothing is logged or pinned.
            val appWidgetProviderClass = when (pickerId) {
                R.id.activeTicketWidget -> {
                    Analytics.widgetActiveTicketAddedFromSettings()
                    ActiveTicketsWidget::class.java
                }
                R.id.favStops -> {
                    Analytics.widgetFavouriteStopAddedFromSettings()
                    FavouritesDeparturesWidget::class.java
                }
                R.id.favouriteTickets -> {
                    Analytics.widgetFavouriteTicketsAddedFromSettings()
                    FavouriteTicketsWidget::class.java
                }
                else -> null
            }
            // The analytics event above is already logged even when the launcher does not support
            // pinning.
            if (appWidgetManager.isRequestPinAppWidgetSupported && appWidgetProviderClass != null) {
                val myAppWidgetProvider = ComponentName(ctx, appWidgetProviderClass)
                // Confirmation opens MainActivity. Request code 0 with FLAG_UPDATE_CURRENT means
                // every pin request shares one immutable PendingIntent.
                val successCallback = PendingIntent.getActivity(
                        ctx,
                        0,
                        Intent(ctx, MainActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Null extras means no configuration bundle is passed with the pin request.
                appWidgetManager.requestPinAppWidget(myAppWidgetProvider, null, successCallback)
            }
        }
    }

    override fun getChangeCityOptions(): List<ChangeCityOption> {
        // With no UserCache instance, option 1 is treated as the current choice.
        val automaticCityChange = if (UserCache.getInstance() == null)
            1
        else
            UserCache.getInstance().getAutomaticCityChange(view.viewContext())
        // map is used only for its side effects. Each option's isSelected becomes true only when
        // its id equals the cached value, so a value of 2 selects the third option and clears the
        // other two.
        changeCityOptions.map {
            // If the city-suggestion dialog is still marked as appearing for the first time, that
            // mark is turned off during the loop.
            if (UserCache.getInstance().isCitySuggestionChangeAppearFirstTime(view.viewContext())) {
                UserCache.getInstance().disableCitySuggestionDialogFirstTimeAppear(view.viewContext())
            }
            it.isSelected = it.id == automaticCityChange
        }
        // Returns the same mutable list every time, so callers see the isSelected flags updated in
        // place.
        return changeCityOptions
    }
}
