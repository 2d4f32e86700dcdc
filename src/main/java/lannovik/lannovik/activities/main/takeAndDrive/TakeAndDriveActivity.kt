/*
 * Hosts the departures section inside the shared main-activity shell. At start it shows one of
 * three things: a not-supported dialog, the stop map, or a stop's departures opened from a widget.
 * Child fragments call back through the listener interfaces to move between map and departures,
 * set the toolbar title and report the selected stop. That stop is kept in stopDeparture, which
 * the toolbar favourite icon reads and toggles; each toggle writes the stop to the database and
 * then refreshes every favourites-departures widget. A widget launch also hides the bottom bar and
 * makes back close the task.
 */
package lannovik.lannovik.activities.main.takeAndDrive

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.analitics.ConsentModeManager
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.repository.TakeAndDriveDbRepository
import lannovik.lannovik.fragments.takeanddrive.mapfragment.StopMapFragment
import lannovik.lannovik.fragments.takeanddrive.stops.stopDepartures.StopDeparturesFragment
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.widgets.favouritesDepartures.FavouritesDeparturesWidget

class TakeAndDriveActivity : BaseMainActivity(), InteractionListener.TakeAndDriveInteractionListener,
    InteractionListener.StopsAdapterInteractions {

    /**
     * Holds the subscriptions created by addToFavourites; it is recreated there when missing or
     * already unsubscribed.
     */
    private var compositeSubscription: CompositeSubscription? = null
    /**
     * Set only when onCreate opens departures from widget extras; it makes back finish the task
     * instead of popping a screen.
     */
    private var isFromWidget = false
    /**
     * Stop whose favourite state the toolbar icon shows and toggles. It is set when departures
     * open or a fragment reports a selection, and the icon's listener reads it at click time.
     */
    private var stopDeparture: Stop? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bottomNavigation.selectedItemId = R.id.check_departures

        // Three start paths. A shortcut launch for a cached city without take-and-drive shows a
        // dialog that finishes the activity. A launch missing either widget id extra opens the
        // stop map. Otherwise the widget's stop departures open. With no cached city, a shortcut
        // launch falls through to the other checks.
        if (intent.action == ACTION_FROM_SHORTCUT &&
            CityCache.getInstance().getCity(this) != null &&
            !CityCache.getInstance().getCity(this).isCityHasTakeAndDrive
        ) {
            showFunctionalityNotSupported()
        } else if (intent.extras == null ||
            !intent.hasExtra("WIDGET_DEPARTURES_STATION_ID") ||
            !intent.hasExtra("WIDGET_DEPARTURES_CITY_ID")
        ) {
            goToStopsFragment()
        } else {
            isFromWidget = true
            val stationId = intent.getStringExtra("WIDGET_DEPARTURES_STATION_ID")
            val cityId = intent.getStringExtra("WIDGET_DEPARTURES_CITY_ID")
            val cityName = intent.getStringExtra("WIDGET_DEPARTURES_CITY_NAME")
            val stop = intent.getParcelableExtra<Stop>("stop_object")

            // If any of the four widget extras is missing, onCreate returns with no fragment shown
            // and the bottom bar visible, while isFromWidget is already true.
            if (stationId == null || cityName == null || cityId == null || stop == null) {
                return
            }
            goToStopDeparturesFragmentFromWidget(stationId, cityName, cityId, stop)
            bottomNavigation.visibility = View.GONE

        }
    }

    override fun onBackPressed() {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity, so back does not reveal earlier screens.
        if (isFromWidget) {
            finishAffinity()
        } else {
            setTitle(R.string.check_departures)
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
            AppScreensNames.DEPARTURES.screenName,
            TakeAndDriveActivity::class.java.simpleName
        )
        ConsentModeManager.getInstance(this)
            .checkConsent(supportFragmentManager, this)
        try {
            // Highlights the departures tab when either of this section's fragments is visible.
            // Class-loading errors from the check are caught and ignored, so onResume still
            // completes.
            if (checkIfFragmentVisible(StopMapFragment::class.java.name) || checkIfFragmentVisible(
                    StopDeparturesFragment::class.java.name
                )
            ) {
                setBottomBarActive(R.id.check_departures)
            }
        } catch (ex: ClassNotFoundException) {

        } catch (ex: NoClassDefFoundError) {
        }
    }

    /**
     * Non-cancelable dialog naming the cached city; its only button dismisses it and finishes the
     * activity.
     */
    private fun showFunctionalityNotSupported() {
        val cityName = CityCache.getInstance().getCityName(this)
        val dialog = AppDialog.Builder(this).setMessage(
            getString(
                R.string.departures_not_supported,
                cityName
            )
        ).setCancelable(false).create()
        dialog.setPositiveButton(R.string.ok) {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    override fun recreateBottomMenu() {
        // The ticket badge shows the active-ticket count: 3 tickets shows 3, and 0 hides it. The
        // menu item at index 2 is shown only for a cached city with take-and-drive; without a
        // cached city its visibility is left unchanged.
        if (bottomNavigation != null) {
            val badge = bottomNavigation.getOrCreateBadge(R.id.my_tickets)
            val ticketAmount = TicketRepositoryV2.getActiveTicketsSize(this)
            if (ticketAmount > 0) {
                badge.isVisible = true
                badge.number = ticketAmount
            } else {
                badge.isVisible = false
            }

            if (CityCache.getInstance() != null && CityCache.getInstance().getCity(this) != null) {
                bottomNavigation.getMenu().getItem(2).isVisible =
                    CityCache.getInstance().getCity(this).isCityHasTakeAndDrive
            }
        }
    }

    /**
     * The listener callbacks from here through goToTransactionHistory have no effect in this
     * activity.
     */
    override fun showTutorial() {

    }

    override fun hideTutorial() {

    }

    override fun hideBottomBar() {

    }

    override fun refreshWalletView() {

    }

    override fun goToTransactionHistory() {

    }

    private fun goToStopsFragment() {
        // Start-up map entry, using createAndReplaceFragmentNoHistory rather than
        // createAndReplaceFragment.
        createAndReplaceFragmentNoHistory(StopMapFragment.newInstance(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    }

    private fun goToStopsFragment(stopId: String, stopType: String) {
        // Returns early when the map is already visible, so a second map is not stacked on it.
        if (checkIfFragmentVisible(StopMapFragment::class.java.name)) {
            return
        }
        createAndReplaceFragment(StopMapFragment.newInstance(stopId, stopType), FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    }

    private fun goToStopDeparturesFragment(
        stopId: String,
        stopType: String,
        stopName: String,
        stopDeparture: Stop
    ) {
        // Stores the stop before navigating so the toolbar favourite icon acts on it.
        this.stopDeparture = stopDeparture
        createAndReplaceFragment(
            StopDeparturesFragment.newInstance(
                stopId,
                stopType,
                stopName,
                stopDeparture
            ), FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
    }

    private fun goToStopDeparturesFragmentFromWidget(
        stationId: String,
        cityName: String,
        cityId: String,
        stopDeparture: Stop
    ) {
        this.stopDeparture = stopDeparture
        // Uses the StopDeparturesFragment overload that takes the city and a true flag, unlike the
        // in-app path, which passes stop type and name.
        createAndReplaceFragment(
            StopDeparturesFragment.newInstance(
                stationId,
                cityName,
                cityId,
                true,
                stopDeparture
            ), FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
    }

    override fun goToStops(stopId: String?, stopType: String?) {
        // Null ids are passed on as empty strings.
        goToStopsFragment(stopId ?: "", stopType ?: "")
    }

    override fun setTitle(title: String, showFavIcon: Boolean) {
        setToolbarTitle(title, showFavIcon)
    }

    override fun updateSelectedStop(stopDeparture: Stop?) {
        // Replaces the tracked stop and shows the favourite icon with that stop's state.
        this.stopDeparture = stopDeparture
        showFavStationIcon(true)

    }

    override fun goToStopsDepartmens(
        stopId: String,
        stopType: String,
        stopName: String,
        stop: Stop
    ) {
        goToStopDeparturesFragment(stopId, stopType, stopName, stop)
    }

    /**
     * A plain title change hides the favourite icon; the two-argument overload shows it according
     * to showFavIcon.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
        showFavStationIcon(false)
    }

    private fun setToolbarTitle(title: String?, showFavIcon: Boolean? = false) {
        toolbar.title = title
        showFavStationIcon(showFavIcon ?: false)
    }

    /**
     * The icon image follows the tracked stop's isFavourite, and both views are looked up as
     * nullable so a toolbar without them is skipped. The click listener re-reads stopDeparture on
     * each click and flips isFavourite on that same object. It then shows a toast, updates the
     * icon and persists the stop through addToFavourites; with no tracked stop a click does
     * nothing.
     */
    private fun showFavStationIcon(show: Boolean) {
        val favouriteLayout: ConstraintLayout? =
            toolbar.findViewById(R.id.favourite_icon)
        val favItemIcon: ImageView? = favouriteLayout?.findViewById(R.id.fav_item_icon)
        if (stopDeparture?.isFavourite == true && favItemIcon != null) {
            favItemIcon.setImageResource(R.drawable.ic_fav_on)
        } else {
            favItemIcon?.setImageResource(R.drawable.ic_fav_off)
        }
        favouriteLayout?.visibility = if (show) View.VISIBLE else View.GONE
        favouriteLayout?.setOnClickListener {
            if (stopDeparture != null) {
                if (stopDeparture!!.isFavourite == true && favItemIcon != null) {
                    Toast.makeText(
                        context,
                        R.string.stop_removed_from_fav,
                        Toast.LENGTH_SHORT
                    ).show()
                    favItemIcon?.setImageResource(R.drawable.ic_fav_off)
                    stopDeparture!!.isFavourite = false
                } else {
                    Toast.makeText(
                        context,
                        R.string.stop_added_to_fav,
                        Toast.LENGTH_SHORT
                    ).show()
                    favItemIcon?.setImageResource(R.drawable.ic_fav_on)
                    stopDeparture!!.isFavourite = true
                }
                addToFavourites(stopDeparture!!)
            }
        }
    }

    private fun addToFavourites(stop: Stop) {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it, so
        // a fresh one is needed in that case.
        if (compositeSubscription == null || compositeSubscription!!.isUnsubscribed) {
            compositeSubscription = CompositeSubscription()
        }
        // The database write runs directly on the calling thread; the observable below only emits
        // one Unit.
        TakeAndDriveDbRepository.updateFavouriteStop(
            this@TakeAndDriveActivity,
            stop
        )
        // Emits one item and completes; observeOn the main thread makes onCompleted, and so the
        // widget refresh, run on the main thread.
        compositeSubscription!!.add(Observable.just(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : DefaultObserver<Any>() {
                // onNext and onError only delegate to DefaultObserver.
                override fun onNext(o: Any) {
                    super.onNext(o)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCompleted() {
                    super.onCompleted()
                    refreshFavsWidget()
                }
            })
        )
    }

    private fun refreshFavsWidget() {
        // Rebuilds each placed favourites widget through a fresh FavouritesDeparturesWidget
        // instance; with no widgets placed, the loop does nothing.
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                this,
                FavouritesDeparturesWidget::class.java
            )
        )
        for (widgetId in ids) {
            val widget = FavouritesDeparturesWidget()
            widget.updateFavouritesWidget(context, appWidgetManager, widgetId)
        }
    }

    companion object {
        /**
         * Intent action that onCreate compares against to detect a shortcut launch.
         */
        const val ACTION_FROM_SHORTCUT =
            "lannovik.lannovik.START_TAKE_AND_DRIVE_FROM_SHORTCUT"
    }
}
