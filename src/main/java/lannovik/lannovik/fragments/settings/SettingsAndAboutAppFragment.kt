/*
 * Builds the More screen with settings entries, social and legal links, app sharing, privacy
 * settings and sign-out. Navigation to other app screens goes through the host activity, which
 * must implement SettingsInteractions. Links, sharing and logout go through the presenter created
 * in onCreate. The fragment implements the contract's view methods (ctx and the two start methods)
 * for launching intents. The binding is only valid between onCreateView and onDestroyView, and the
 * listener only between onAttach and onDetach.
 */
package lannovik.lannovik.fragments.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import lannovik.lannovik.R
import lannovik.lannovik.activities.login.LoginActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.analitics.ConsentModeManager
import lannovik.lannovik.databinding.FragmentSettingAndAboutBinding
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.views.AppDialog

class SettingsAndAboutAppFragment : Fragment(), SettingsAndAboutAppContract.View {

    private var _binding: FragmentSettingAndAboutBinding? = null
    /**
     * Non-null accessor that throws when used outside the view's lifetime, because _binding is
     * null before onCreateView and after onDestroyView.
     */
    private val binding: FragmentSettingAndAboutBinding get() = _binding!!
    private var interactionListener: InteractionListener.SettingsInteractions? = null
    private var presenter: SettingsAndAboutAppContract.Presenter? = null

    companion object {
        fun newInstance(): SettingsAndAboutAppFragment {
            return SettingsAndAboutAppFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it already exists when onViewCreated reads the city name and QR
        // visibility from it.
        presenter = SettingsAndAboutAppPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
                AppScreensNames.MORE.screenName,
                SettingsAndAboutAppFragment::class.java.simpleName
        )
        // Called on every resume, so the toolbar is set up again whenever the user comes back to
        // this screen.
        interactionListener?.setUpToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSettingAndAboutBinding.inflate(inflater, container, false)
        .apply { _binding = this }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the views be collected while the fragment object itself is
        // kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateView()
        setListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        checkListenerImplementation()
    }

    /**
     * Both attach callbacks may run; the check then just assigns the same listener again.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        checkListenerImplementation()
    }

    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }

    /**
     * Throws RuntimeException when the host does not implement SettingsInteractions, so a wrongly
     * hosted fragment fails at attach rather than silently ignoring taps.
     */
    private fun checkListenerImplementation() {
        if (context !is InteractionListener.SettingsInteractions) throw RuntimeException(
            "$context must implement SettingsInteractions"
        )
        interactionListener = context as InteractionListener.SettingsInteractions
    }

    override fun ctx(): Context = requireContext()

    override fun startActivityIntent(activityIntent: Intent) {
        startActivity(activityIntent)
    }

    /**
     * If no app can handle the intent, a second intent for a fixed web address is tried; if that
     * also finds no handler, a toast shows the generic error instead of crashing.
     */
    override fun startActivityIntentWithHandleException(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent().apply {
                    data = Uri.parse("https://www.facebook.com/100000000000000")
                })
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.unexpected_error, Toast.LENGTH_LONG)
                        .show()
            }
        }
    }

    private fun inflateView() {
        // If the presenter is missing, the city name falls back to empty text and the QR code
        // button is hidden.
        binding.selectedCityName.setText(presenter?.getCityName() ?: "")
        binding.yourQrCodeButton
            .isVisible(presenter?.getYourCodeVisibility() ?: false)
        binding.paymentsButton.isVisible(true)
    }

    private fun setListeners() {
        with(binding) {

            selectedCityName.setOnClickListener {
                interactionListener?.goToCitiesList()
            }

            paymentsOptionsButton.setOnClickListener {
                interactionListener?.goToWallet()
            }

            paymentsButton.setText(R.string.add_card)
            paymentsButton.setOnClickListener {
                interactionListener?.goToAddCard()
            }

            binding.paymentsButton.visibility = View.GONE

            yourQrCodeButton.setOnClickListener {
                interactionListener?.goToUserQrCode()
            }

            moreSettingsButton.setOnClickListener {
                interactionListener?.goToMoreSettings()
            }

            // The social and contact buttons only call the presenter; nothing in this fragment
            // opens those pages directly.
            facebookButton.setOnClickListener {
                presenter?.getFacebookLink()
            }

            instagramButton.setOnClickListener {
                presenter?.getInstagramLink()
            }

            contactButton.setOnClickListener {
                presenter?.getContactLink()
            }

            tiktokButton.setOnClickListener {
                presenter?.getTiktokLink()
            }

            // Legal pages are requested through the presenter's getWebIntent with fixed addresses
            // on the ticket site.
            termsButton.setOnClickListener {
                presenter?.getWebIntent("https://tickets.example/regulamin")
            }

            policyPrivacyButton.setOnClickListener {
                presenter?.getWebIntent("https://tickets.example/polityka")
            }

            // mobilePayment is nullable in the binding, so a layout without that view simply gets
            // no listener.
            binding.mobilePayment?.setOnClickListener {
                presenter?.getWebIntent("https://tickets.example/platnoscimobilne")
            }

            signOutButton.setOnClickListener {
                showLogoutDialog()
            }

            shareAppButton.setOnClickListener {
                Analytics.shareButtonTapped()
                presenter?.prepareShareAppIntent()
            }

            moreSettingsPrivacySettings.setOnClickListener {
                // The consent settings page needs the hosting activity, obtained with
                // requireActivity.
                ConsentModeManager.getInstance(requireContext()).openSettingsPage(requireActivity())
            }
        }
    }

    /**
     * Asks for confirmation before logging out: Yes dismisses the dialog and runs onLogout, while
     * No only dismisses it.
     */
    private fun showLogoutDialog() {
        val dialog = AppDialog.Builder(requireActivity()).setMessage(R.string.signout_dialog).create()
        dialog.setPositiveButton(R.string.yes) {
            dialog.dismiss()
            onLogout()
        }
        dialog.setNegativeButton(R.string.no) {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun onLogout() {
        // The login screen is opened only from the lambda handed to logout, not right after the
        // call.
        presenter?.logout {
            startLoginActivity()
        }
    }

    private fun startLoginActivity() {
        Intent(requireContext(), LoginActivity::class.java).apply {
            // Clearing the task means Back from the login screen cannot return to the signed-in
            // screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

}
