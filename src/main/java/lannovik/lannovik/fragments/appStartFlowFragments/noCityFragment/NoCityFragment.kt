/*
 * Shown when the user's city is not in the list. From here the user can return to the city list or
 * open SendCityRequestModal to request the city. The city name and optional coordinates arrive as
 * fragment arguments and are read in onCreate. When the modal calls back, the fragment passes them
 * to NoCityPresenter, which reports the outcome through showPostCitySuccess or showPostCityError.
 * The request button is disabled while a post is pending and is enabled again only on error.
 */
package lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import lannovik.lannovik.R
import lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment.modal.SendCityRequestModal
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.utils.Constants

class NoCityFragment : Fragment(), NoCityContract.View, SendCityRequestModal.SendCityRequestModalInterface {

    private var container: ConstraintLayout? = null
    private var goToCities: Button? = null
    private var sendRequest: Button? = null
    private var cityName: String = ""
    private var cityLat: Double? = null
    private var cityLong: Double? = null

    private var welcomeActivityInteractions: InteractionListener.WelcomeActivityInteractions? = null
    private var presenter: NoCityPresenter? = null

    companion object {

        /**
         * Coordinates are written only when they are non-null, so onCreate can use containsKey to
         * tell a missing value apart from a real 0.0.
         */
        fun newInstance(cityName: String, cityLat: Double?, cityLong: Double?): NoCityFragment {
            val fragment = NoCityFragment()
            val bundle = Bundle()
            bundle.putString(Constants.LOGIN_CITY_NAME, cityName)
            cityLat?.let { bundle.putDouble(Constants.LOGIN_CITY_LAT, it) }
            cityLong?.let { bundle.putDouble(Constants.LOGIN_CITY_LONG, it) }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing name becomes an empty string.
            cityName = it.getString(Constants.LOGIN_CITY_NAME).orEmpty()
            // Bundle.getDouble returns 0.0 for a missing key, so a missing key is left as null.
            cityLat = if (it.containsKey(Constants.LOGIN_CITY_LAT)) it.getDouble(Constants.LOGIN_CITY_LAT) else null
            cityLong = if (it.containsKey(Constants.LOGIN_CITY_LONG)) it.getDouble(Constants.LOGIN_CITY_LONG) else null
        }
        // One presenter per fragment instance; onDestroy cancels its pending request.
        presenter = NoCityPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        checkListenerImplementation()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes so that no result callback reaches a destroyed fragment.
        presenter?.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_no_cities,
            container,
            false
        )
        initViews(view)

        return view
    }

    private fun checkListenerImplementation() {
        // Checked on every resume. Until the first resume the listener is null, so a tap on the
        // go-to-cities button before then does nothing.
        if (context !is InteractionListener.WelcomeActivityInteractions) {
            throw RuntimeException(context.toString() + " must implement WelcomeActivityInteractions")
        }
        welcomeActivityInteractions = context as InteractionListener.WelcomeActivityInteractions
    }

    private fun initViews(view: View) {
        goToCities = view.findViewById(R.id.no_city_go_to_list)
        sendRequest = view.findViewById(R.id.no_city_request)
        container = view.findViewById(R.id.container)
        goToCities?.setOnClickListener {
            welcomeActivityInteractions?.goToCitiesListFromRequest()
        }
        sendRequest?.setOnClickListener {
            // A new modal is created on each tap and hosted by the child fragment manager. This
            // fragment is its listener and receives disableAndSendCity or
            // disableAndSendCityWithEmail.
            val bottomSheetDialogFragment = SendCityRequestModal()
            bottomSheetDialogFragment.setCityName(cityName)
            bottomSheetDialogFragment.setListener(this)
            bottomSheetDialogFragment.show(childFragmentManager, "SendCityRequestBottomSheet")
        }
    }

    override fun showPostCityError() {
        // The button is enabled again so the user can retry.
        sendRequest?.setEnabled(true);
        // The snackbar is shown only while the fragment still has a view; with no view, snackbar
        // is null and nothing is shown.
        val snackbar = view?.let {
            Snackbar.make(
                it,
                getString(R.string.no_city_request_failure),
                Snackbar.LENGTH_SHORT
            )
        }
        snackbar?.view?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.red)
        )
        snackbar?.show()
    }

    /**
     * The request button stays disabled after success, which blocks a duplicate request.
     */
    override fun showPostCitySuccess() {
        val snackbar = view?.let {
            Snackbar.make(
                it,
                getString(R.string.no_city_request_success),
                Snackbar.LENGTH_SHORT
            )
        }
        snackbar?.view?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.green_underline)
        )
        snackbar?.show()
    }

    override fun disableAndSendCity() {
        sendRequest?.setEnabled(false);
        // Sends only the city name; the email and coordinates fall back to their null defaults.
        presenter?.postMissingCity(cityName)
    }

    override fun disableAndSendCityWithEmail(email: String) {
        sendRequest?.setEnabled(false);
        // Sends the full request: city name, email and the coordinates read from the arguments.
        presenter?.postMissingCity(cityName, email, cityLat, cityLong)
    }

    override fun context(): Context {
        // requireContext throws IllegalStateException if the fragment is not attached; the
        // presenter calls this when it builds the repository request.
        return requireContext()
    }
}
