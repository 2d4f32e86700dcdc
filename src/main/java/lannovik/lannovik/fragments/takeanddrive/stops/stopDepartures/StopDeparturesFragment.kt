/*
 * Shows the upcoming departures of one stop in a list, with a collapsible message banner and a
 * loading overlay. One of the two newInstance factories fills the arguments bundle, and onCreate
 * reads it to build a StopDeparturesPresenter. The presenter sends results back through
 * updateData, updateMessage and showLoading. onResume checks the host listener, restarts the
 * presenter and registers a once-a-minute receiver. Each tick, the receiver either drops
 * departures that have passed or asks the presenter to reload. The view fields stay null until
 * onCreateView runs initViews, so every view access is null-safe.
 */
package lannovik.lannovik.fragments.takeanddrive.stops.stopDepartures

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.launchdarkly.eventsource.EventSource

import org.joda.time.DateTime

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.fragments.takeanddrive.cities.TakeAndDriveCitiesAdapter
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.takeAndDrive.ArrivalTimes
import lannovik.lannovik.model.takeAndDrive.City
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.utils.DateTimeUtil

class StopDeparturesFragment : Fragment(), StopDeparturesContract.View, TakeAndDriveCitiesAdapter.TakeAndDriveCitiesInteractions {

    private var loading: View? = null
    private var recycler: RecyclerView? = null
    private var adapter: StopDeparturesAdapter? = null

    private var takeAndDriveInteractionListener: InteractionListener.TakeAndDriveInteractionListener? = null

    var departureStop : Stop? = null

    var eventSource: EventSource? = null;

    private var presenter: StopDeparturesPresenter? = null
    private var messageContainer: LinearLayout? =null
    private var messageText: TextView? =null
    private var arrow: ImageView? =null
    private var arrowText: TextView? =null
    private var topShadow: View? =null
    private var messageAllContainer: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments, the widget path also passes the city id and the widget flag to the
        // presenter, while the normal path passes only the stop id and the stop object; without
        // arguments the presenter gets only this view.
        presenter = if (arguments != null) {
            departureStop = arguments?.getParcelable("stop_object")
            if (arguments?.getBoolean("is_from_widget") == true) {
                StopDeparturesPresenter(this,
                        arguments?.getString("stop_id", "") ?: "",
                        arguments?.getString("take_and_drive_city_id"),
                        arguments?.getBoolean("is_from_widget"),
                        arguments?.getParcelable("stop_object"))
            } else {
                StopDeparturesPresenter(this,
                        arguments?.getString("stop_id", "") ?: "",
                        departuresStop = arguments?.getParcelable("stop_object"))
            }

        } else {
            StopDeparturesPresenter(this)
        }
        // Falls back to an empty string when there are no arguments or no "stop_id" key.
        stopId = arguments?.getString("stop_id", "") ?: ""
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout used is fragment_take_and_drive_cities, so initViews expects every id it
        // looks up to exist in that layout.
        val view = inflater.inflate(R.layout.fragment_take_and_drive_cities, container, false)
        initViews(view)
        return view
    }

    /**
     * Set in onCreate from the arguments; it stays empty until then.
     */
    var stopId: String = ""

    /**
     * Initialises views.
     *
     * @param view the view.
     */
    private fun initViews(view: View) {
        loading = view.findViewById(R.id.loading_overlay)
        recycler = view.findViewById(R.id.recycler)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler?.layoutManager = layoutManager
        adapter = StopDeparturesAdapter()
        // The widget factory stores no "stop_type", so fragments built through it give the adapter
        // an empty type.
        adapter?.setType = arguments?.getString("stop_type","") ?:""
        recycler?.adapter = adapter
        messageText = view.findViewById(R.id.message_tv)
        messageContainer = view.findViewById(R.id.message_container)
        arrow = view.findViewById(R.id.message_icon)
        arrowText = view.findViewById(R.id.show_message)
        topShadow = view.findViewById(R.id.top_shadow)
        messageAllContainer = view.findViewById(R.id.message_all_container)
        // A tap collapses the banner when its text is showing: the text is hidden and the "show
        // more" label and top shadow appear; otherwise it expands again. beginDelayedTransition
        // runs before the visibility changes so that they animate.
        messageContainer?.setOnClickListener {
            if (messageText?.visibility == View.VISIBLE) {
                val transition = AutoTransition()
                TransitionManager.beginDelayedTransition(messageContainer, transition)
                messageText?.visibility = View.GONE
                arrowText?.visibility = View.VISIBLE
                topShadow?.visibility = View.VISIBLE
                arrow?.setImageResource(R.drawable.ic_show_more)
            } else {
                val transition = AutoTransition()
                TransitionManager.beginDelayedTransition(messageContainer, transition)
                messageText?.visibility = View.VISIBLE
                arrowText?.visibility = View.GONE
                topShadow?.visibility = View.INVISIBLE
                arrow?.setImageResource(R.drawable.ic_show_less)
            }

        }
    }

    /**
     * Gets Context.
     *
     * @return the context.
     */
    override fun vieContext(): Context {
        // When getContext() is null, requireContext() throws IllegalStateException instead of
        // returning, so callers never receive null.
        if (getContext() == null) {
            return requireContext()
        }
        return getContext()!!
    }

    /**
     * Updates data.
     *
     * @param stops the arrival times.
     */
    override fun updateData(stops: List<ArrivalTimes>) {
        // Keeps only departures whose UTC time is still in the future; at 10:00, an entry for
        // 09:58 is dropped and one for 10:03 stays. The whole list is then redrawn and scrolled
        // back to the top.
        adapter?.updateData(stops.filter {
            DateTimeUtil.getDateFromStringUTC(it.dateTime).isAfterNow
        })
        adapter?.notifyDataSetChanged()
        recycler?.smoothScrollToPosition(0)
    }

    override fun updateMessage(message: String?) {
        // A non-empty message opens the banner in its expanded state with the "show less" icon. A
        // null or empty message hides all banner parts, but only if the container is currently
        // visible.
        if (message != null && message.isNotEmpty()) {
            messageText?.text = message
            messageContainer?.visibility = View.VISIBLE
            arrow?.visibility = View.VISIBLE
            arrow?.setImageResource(R.drawable.ic_show_less)
            messageAllContainer?.visibility = View.VISIBLE
        } else if (messageContainer?.visibility == View.VISIBLE) {
            messageContainer?.visibility = View.GONE
            arrow?.visibility = View.GONE
            arrowText?.visibility = View.GONE
            topShadow?.visibility = View.GONE
            messageAllContainer?.visibility = View.GONE
        }
    }

    /**
     * Shows loading.
     *
     * @param isLoading the flag - shows whether the loading is visible.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            loading?.visibility = View.VISIBLE
        } else {
            loading?.visibility = View.GONE
        }
    }

    /**
     * Checks listener implementation.
     */
    private fun checkListenerImplementation() {
        // The host activity must implement the take-and-drive listener; otherwise this throws. It
        // runs on every onResume.
        if (getContext() is InteractionListener.TakeAndDriveInteractionListener) {
            takeAndDriveInteractionListener = getContext() as InteractionListener.TakeAndDriveInteractionListener
        } else {
            throw RuntimeException(getContext().toString()
                    + " must implement TakeAndDriveInteractionListener")
        }
    }

    /**
     * On City selected.
     *
     * @param data the take and drive city.
     */
    override fun onItemSelected(data: City) {

    }

    override fun onResume() {
        super.onResume()

        Analytics.logScreenName(AppScreensNames.DEPARTURES.getScreenName(), StopDeparturesFragment::class.java.simpleName)
        // The listener is checked before it is used for the selected stop and the title, so a host
        // that lacks it fails here.
        checkListenerImplementation()
        presenter?.onResume()
        takeAndDriveInteractionListener?.updateSelectedStop(departureStop)
        takeAndDriveInteractionListener?.setTitle(arguments?.getString("stop_name", ""), true)
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // at runtime, as done here.
        val timeFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        context?.registerReceiver(timerReceiver, timeFilter)
    }

    /**
     * Called every minute. An empty list or a missing adapter always leads to
     * presenter.onResume(). With items, the minute count for the first departure is checked: above
     * 5 (together with the second check), past entries are only filtered out locally; otherwise
     * the presenter reloads. For example, 8 minutes means a local filter, and 3 minutes means a
     * reload.
     */
    private val timerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (adapter != null && adapter?.itemCount ?:0 > 0) {
                // Falls back to reloading when the adapter is gone or its data is missing
                adapter?.itemCount?.let { _ ->
                    val firstVisibleItem = adapter?.getItem(0)?.dateTime
                    val firstBusDate = DateTimeUtil.getDateFromStringUTC(firstVisibleItem)

                    // If the first item's date parses to null, the current time is measured
                    // instead.
                    val betweenTime = DateTimeUtil.getTimeMinutesBetweenNowAndDate(firstBusDate ?: DateTime.now())
                    var time = DateTime()
                    val betweenTime2 = DateTimeUtil.getTimeMinutesBetweenNowAndDate(time)
                    if (betweenTime!! > 5 && betweenTime2 < 15) {
                        // Reuses the adapter's current data and removes departures that are now in
                        // the past, without a network reload.
                        adapter?.data?.let { data ->
                            adapter?.updateData(data.filter {
                                DateTimeUtil.getDateFromStringUTC(it.dateTime).isAfterNow
                            })
                        }
                    } else {

                       time = DateTime.now()
                       presenter?.onResume()
                    }
                } ?: presenter?.onResume()
            } else {
                presenter?.onResume()
            }


        }
    }

    /**
     * On stop.
     */
    override fun onStop() {
        super.onStop()
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that exception is caught here and ignored.
            context?.unregisterReceiver(timerReceiver)
        } catch (ignored: Exception) {

        }
    }


    /**
     * On detach.
     */
    override fun onDetach() {
        super.onDetach()
        // The presenter is stopped only when the fragment detaches, not in onStop, so it keeps
        // running while the fragment is stopped but still attached.
        presenter?.onStop()
    }

    companion object {



        /**
         * Factory for the normal stop list: stores the stop type for the adapter, and stores
         * neither the widget flag nor the city id.
         */
        fun newInstance(stopId: String, stopType: String, stopName: String, stop: Stop): StopDeparturesFragment {
            val fragment = StopDeparturesFragment()
            val bundle = Bundle()
            bundle.putString("stop_id", stopId)
            bundle.putString("stop_type", stopType)
            bundle.putString("stop_name", stopName)
            bundle.putParcelable("stop_object", stop)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Factory for the widget: the tAdCityName value is stored under "take_and_drive_city_id"
         * and passed to the presenter. No stop type is stored.
         */
        fun newInstance(stopId: String, stopName: String, tAdCityName: String, isFromWidget: Boolean, stop: Stop): StopDeparturesFragment {
            val fragment = StopDeparturesFragment()
            val bundle = Bundle()
            bundle.putString("stop_id", stopId)
            bundle.putString("stop_name", stopName)
            bundle.putString("take_and_drive_city_id", tAdCityName)
            bundle.putBoolean("is_from_widget", isFromWidget)
            bundle.putParcelable("stop_object", stop)
            fragment.arguments = bundle
            return fragment
        }
    }
}
