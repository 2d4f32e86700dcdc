package lannovik.lannovik.activities.welcome

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lannovik.lannovik.R
import lannovik.lannovik.activities.login.LoginActivity
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.analitics.ConsentModeManager
import lannovik.lannovik.databinding.ActivityWelcomeBinding
import lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment.NoCityFragment
import lannovik.lannovik.fragments.city.CityFragment
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.utils.extensions.requestPermissionsCompat
import lannovik.lannovik.utils.extensions.shouldShowRequestPermissionRationaleCompat

/**
 * Separate activity for the welcome fragments
 */
class WelcomeActivity : BaseMainActivity(), WelcomeActivityContract.View,
    InteractionListener.WelcomeActivityInteractions, InteractionListener.CityInteractionListener {

    private lateinit var binding: ActivityWelcomeBinding
    private var presenter: WelcomeActivityContract.Presenter? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /***
     * onCreate
     * @see: [android.app.Activity.onCreate]
     * @param savedInstanceState: @see [android.app.Activity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so it applies to the window and the
        // inflated views.
        setTheme(R.style.WelcomeActivityTheme)

        super.onCreate(savedInstanceState)

        // init binding
        binding = ActivityWelcomeBinding.inflate(this.layoutInflater)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // init the view
        val view = binding.root
        setContentView(view)

        // hide the logo :
        this.setFragmentToolbar()


        presenter = WelcomeActivityPresenter(this)

        // Only the presence of the extra is checked, not its value. When present, the location
        // permission flow is skipped.
        if (intent != null && intent.hasExtra("go_to_start_cities_list")) {
            navigateToCitiesList(true)
        } else {
            requestPermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == WelcomeActivityKt.PERMISSION_REQUEST_LOCATION) {
            // grantResults is empty when the request is interrupted. Both fine and coarse must be
            // granted, so granting only approximate location also falls back to the full cities
            // list.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                presenter?.checkUserLocation(fusedLocationClient = fusedLocationClient)
            } else {
                // when location permission is not granted just load the cities list
                presenter?.getCitiesList(refresh = true)
            }
        }
    }

    /**
     * check location permissions
     */
    private fun requestPermissions() {
        // Ask directly when no rationale is due for either permission. Otherwise a dialog is shown
        // first. Both results arrive in onRequestPermissionsResult with PERMISSION_REQUEST_LOCATION.
        if (!shouldShowRequestPermissionRationaleCompat(this,
                ACCESS_FINE_LOCATION
            ) && !shouldShowRequestPermissionRationaleCompat(
                this, ACCESS_COARSE_LOCATION
            )
        ) {
            requestPermissionsCompat(
                this, arrayOf(
                    ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION
                ),
                WelcomeActivityKt.PERMISSION_REQUEST_LOCATION
            )
        } else {
            // Not cancelable, so the user must pick a button. Deny loads the cities list and OK
            // requests the permissions, so the flow always continues.
            MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.turn_on_location_title)
                .setMessage(R.string.turn_on_location_description)
                .setNegativeButton(resources.getString(R.string.turn_on_location_deny)) { dialog, _ ->
                    // when user refuses location permission
                    presenter?.getCitiesList(refresh = true)
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    // request location permissions
                    requestPermissionsCompat(
                        this, arrayOf(
                            ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION
                        ),
                        WelcomeActivityKt.PERMISSION_REQUEST_LOCATION
                    )
                }
                .show()
        }
    }

    /**
     * Set the activity toolbar
     * @param logoId: not used
     * @param showInsteadOfHide: if true the toolbar logo is shown, otherwise it is hidden
     */
    private fun setFragmentToolbar(logoId: Int? = -1, showInsteadOfHide: Boolean = false) {
        // hide the logo :
        if (showInsteadOfHide) {
            binding.welcomeToolbar.toolbarLogo.visibility = android.view.View.VISIBLE
        } else {
            binding.welcomeToolbar.toolbarLogo.visibility = android.view.View.GONE
        }
    }


    // Interactions :


    /***
     * Navigate the user to cities list.
     * @see: [WelcomeActivityContract.View.navigateToCitiesList]
     * @param fromStart: @see [WelcomeActivityContract.View.navigateToCitiesList]
     */
    override fun navigateToCitiesList(fromStart: Boolean?) {
        // check consent
        ConsentModeManager.getInstance(this).checkConsent(this.supportFragmentManager, this)

        // A null fromStart is treated as false.
        if (fromStart == true) {
            this.createAndReplaceFragmentNoHistory(
                CityFragment.newInstance(
                    false,
                    false,
                    fromStart == true
                ), FragmentTransaction.TRANSIT_FRAGMENT_FADE
            )
        } else {
            this.createAndReplaceFragmentNoHistory(
                CityFragment.newInstance(true), FragmentTransaction.TRANSIT_FRAGMENT_FADE
            )
        }

        // The logo is hidden on the cities list and shown on the no-city view.
        setFragmentToolbar(showInsteadOfHide = false)
    }

    /***
     * Navigate the user to the no city view
     * @see: [WelcomeActivityContract.View.navigateToNoCityFragment]
     * @param cityName: @see [WelcomeActivityContract.View.navigateToNoCityFragment]
     * @param latitude
     * @param longitude
     */
    override fun navigateToNoCityFragment(cityName: String, latitude: Double?, longitude: Double?) {
        // check consent
        ConsentModeManager.getInstance(this).checkConsent(this.supportFragmentManager, this)

        this.createAndReplaceFragmentNoHistory(
            NoCityFragment.newInstance(cityName, latitude, longitude),
            FragmentTransaction.TRANSIT_FRAGMENT_FADE
        )
        setFragmentToolbar(showInsteadOfHide = true)
    }

    /**
     * Navigate the user to login activity itself
     * @see: [WelcomeActivityContract.View.navigateToLoginActivity]
     */
    override fun navigateToLoginActivity() {
        goToLoginActivity()
    }

    /**
     * Finish the activity and remove its task
     */
    override fun finish() {
        // Every finish() in this activity, including those in goToLoginActivity and goBack,
        // removes the whole task rather than just this activity.
        super.finishAndRemoveTask()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        presenter?.onStop()
        super.onDestroy()
    }

    /**
     * Go to login activity and finish this one
     */
    override fun goToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // The activity is finished before the login activity is started.
        this.finish()
        startNewActivity(intent)
    }

    /**
     * goBack to the previous view
     */
    override fun goBack() {
        this.onBackPressed()
        // finish still runs after the back press, so the task is removed whatever onBackPressed
        // did.
        this.finish()
    }

    /**
     * Go to the cities list to manual change city
     */
    override fun goToCitiesListFromRequest() {
        // Unlike the other navigations, this one keeps back-stack history, so back returns to the
        // previous fragment.
        this.createAndReplaceFragment(
            CityFragment.newInstance(
                true,
                false,
                false
            ), FragmentTransaction.TRANSIT_FRAGMENT_FADE
        )
    }

    /**
     * Show alert dialog when downloading the cities list fails
     */
    override fun showGetCitiesError() {
        // Not cancelable. The only way out is a retry with refresh, and this dialog is shown again
        // if that fails.
        MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.download_cities_list_fail)
            .setMessage(R.string.payment_timeout_message)
            .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                presenter?.getCitiesList(refresh = true)
            }
            .show()
    }

    /**
     * Return the context
     * @return Context
     */
    override fun context(): Context {
        return this
    }

    override fun onCityChangedActivityRequestSuccess() {
        // nothing here
    }

    override fun recreateBottomView() {
        // nothing here
    }

    override fun recreateBottomMenu() {
        // nothing here
    }


    override fun hideBottomBar() {
        // do nothing
    }

    override fun goToTransactionHistory() {
        // nothing here
    }

    override fun refreshWalletView() {
        // nothing here
    }

    override fun goToTicketFilterStepsWithFragmentRemove() {
        // nothing here
    }

    override fun goToTicketFiltersSteps() {
        // nothing here
    }

    override fun goToMainViewFragment() {
        // nothing here
    }

    override fun showTutorial() {
        // nothing here
    }

    override fun hideTutorial() {
        // nothing here
    }

}
