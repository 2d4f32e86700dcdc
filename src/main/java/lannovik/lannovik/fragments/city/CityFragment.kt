/*
 * Shows the city list and the city found from the user's location, and sends every user action to
 * a CityPresenter, which answers through the CityContract.View methods here. The presenter is
 * built in onCreate and resumed on each onResume with the four launch flags from the arguments.
 * List taps, pull-to-refresh and taps on the location row of the app bar all go to it. Location
 * permission is checked here, and once it is granted the presenter is asked for the location.
 * Navigation requests go on to the host, which must implement CityInteractionListener.
 */
package lannovik.lannovik.fragments.city

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import lannovik.lannovik.R
import lannovik.lannovik.databinding.CityAppbarBinding
import lannovik.lannovik.databinding.CityListItemBinding
import lannovik.lannovik.databinding.FragmentSelectCityBinding
import lannovik.lannovik.fragments.tutorial.BaseSlidePagerActivity
import lannovik.lannovik.interaction.listeners.InteractionListener

/**
 * The list of cities to choose from, with the city of the user's location offered above it. The
 * host (CityInteractionListener) takes the app on once a city is chosen.
 */
class CityFragment : Fragment(), CityContract.View {

    companion object {
        private const val IS_ON_APP_START = "is_on_app_start"
        private const val REMOVE_FROM_HISTORY = "should_remove_fragment_from_history"
        private const val IS_FROM_LOGIN = "is_from_login"
        private const val IS_FROM_SETTINGS = "is_from_settings"
        /**
         * Request code matched in onRequestPermissionsResult to pick out the answer to the
         * location request.
         */
        private const val LOCATION_PERMISSION_REQUEST = 503

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            isOnAppStart: Boolean,
            shouldRemoveFragmentFromHistory: Boolean = false,
            isFromLogin: Boolean = false,
            isFromSettings: Boolean = false
        ): CityFragment = CityFragment().apply {
            // The flags are kept in the arguments, which a re-created fragment gets back; onResume
            // reads them, and a missing flag reads as false.
            arguments = Bundle().apply {
                putBoolean(IS_ON_APP_START, isOnAppStart)
                putBoolean(REMOVE_FROM_HISTORY, shouldRemoveFragmentFromHistory)
                putBoolean(IS_FROM_LOGIN, isFromLogin)
                putBoolean(IS_FROM_SETTINGS, isFromSettings)
            }
        }
    }

    private var _binding: FragmentSelectCityBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that span throws.
     */
    private val binding get() = _binding!!
    private var appBar: CityAppbarBinding? = null
    private var listener: InteractionListener.CityInteractionListener? = null
    private lateinit var presenter: CityContract.Presenter
    /**
     * Built with the fragment, before onCreate sets presenter; the lambda reads presenter only on
     * a tap, by which time it is set.
     */
    private val adapter = CityAdapter { presenter.selectCity(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is InteractionListener.CityInteractionListener)
            throw RuntimeException("$context must implement CityInteractionListener")
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CityPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSelectCityBinding.inflate(inflater, container, false)
        binding.cityRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.cityRecyclerView.adapter = adapter
        binding.swipeToRefresh.setOnRefreshListener { presenter.getCities(true) }
        // The host inflates the app bar row; if it returns null, appBar stays null and
        // showProposeLocationMessage and setSelectionForCurrentLocation do nothing.
        listener?.inflateViewBelowNotificationLabel(R.layout.city_appbar, 0, 0, 0)?.let { view ->
            appBar = CityAppbarBinding.bind(view).also {
                it.currentLocationLayout.setOnClickListener { presenter.setCityFromCurrentLocation() }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the presenter gets the flags again each
        // time the fragment comes back to the foreground.
        val args = arguments ?: Bundle()
        presenter.resume(
            args.getBoolean(IS_ON_APP_START),
            args.getBoolean(REMOVE_FROM_HISTORY),
            args.getBoolean(IS_FROM_LOGIN),
            args.getBoolean(IS_FROM_SETTINGS)
        )
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view; calls that go through _binding? are then skipped, while
        // those using binding would throw.
        _binding = null
        appBar = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun startLoading() {
        binding.cityIndicator.visibility = View.VISIBLE
        binding.loaderLabel.visibility = View.VISIBLE
    }

    override fun stopLoading() {
        // May be reached after the view is gone, so it checks _binding; it also stops the refresh
        // spinner that a swipe started.
        _binding?.let {
            it.cityIndicator.visibility = View.GONE
            it.loaderLabel.visibility = View.GONE
            it.swipeToRefresh.isRefreshing = false
        }
    }

    override fun showCities(cities: List<CityViewModel>) {
        adapter.cities = cities
        // An empty list shows the no-cities view in place of a blank list.
        binding.noCitiesView.root.visibility = if (cities.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGetCitiesError(message: String) {
        _binding?.let { Snackbar.make(it.root, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun showProposeLocationMessage(city: CityViewModel) {
        appBar?.currentLocationLayout?.setCityName(city.name)
    }

    override fun setSelectionForCurrentLocation() {
        appBar?.currentLocationLayout?.isSelected = true
    }

    override fun checkLocationPermissions() {
        val context = context ?: return
        // If the permission is already granted, the location is requested at once; otherwise the
        // system asks the user and the answer comes to onRequestPermissionsResult.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            presenter.requestLocation()
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is asked, so only the first result is checked; a denial or an empty
        // result leaves the location unrequested.
        if (requestCode == LOCATION_PERMISSION_REQUEST &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.requestLocation()
        }
    }

    override fun goBack() {
        listener?.goBack()
    }

    override fun goToLoginActivity() {
        listener?.goToLoginActivity()
    }

    override fun goToMainViewFragment() {
        listener?.goToMainViewFragment()
    }

    override fun goToTutorial() {
        // requireContext throws once the fragment is detached; after the tutorial activity starts,
        // the host is also switched to the main view.
        startActivity(Intent(requireContext(), BaseSlidePagerActivity::class.java))
        listener?.goToMainViewFragment()
    }

    override fun setRequestCodeSuccess() {
        listener?.onCityChangedActivityRequestSuccess()
    }

    /**
     * A row per city: its name, a pin on the selected one, the take-and-drive mark where it runs.
     */
    private class CityAdapter(private val onCitySelected: (CityViewModel) -> Unit) :
        RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

        /**
         * Every assignment redraws the whole list.
         */
        var cities: List<CityViewModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class CityViewHolder(val binding: CityListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CityViewHolder(CityListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cities.size

        override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
            val city = cities[position]
            holder.binding.cityTextView.text = city.name
            // INVISIBLE keeps the pin's space, so names line up whether or not a row is selected;
            // the take-and-drive mark uses GONE and frees its space.
            holder.binding.pinImageView.visibility = if (city.isSelected) View.VISIBLE else View.INVISIBLE
            holder.binding.takeAndDriveAvailable.visibility = if (city.isCityHasTakeAndDrive) View.VISIBLE else View.GONE
            holder.binding.betaLabel.visibility = View.GONE
            // The listener is set again on each bind, so a recycled row reports the city it now
            // shows.
            holder.itemView.setOnClickListener { onCitySelected(city) }
        }
    }
}
