/*
 * Runs the two-step sign-in as the view side of LoginContract: its listeners forward taps to the
 * presenter, and the presenter answers through the View methods below to show loading, errors, the
 * resend countdown, the code step and the move on to the main screen. Which step is shown is kept
 * in the presenter, which onCreate asks so the code step can be reopened. The country prefix
 * picker is a Compose dialog inside the XML layout, shown while showPrefixDialog is true.
 */
package lannovik.lannovik.activities.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import com.google.android.material.snackbar.Snackbar
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.composables.screens.CallingDataSelectorDialog
import lannovik.lannovik.databinding.ActivityLoginBinding

/**
 * The older version's login: the phone number (with its country prefix), then the code from the
 * text message; LoginPresenter does the requests.
 */
class LoginActivity : AppCompatActivity(), LoginContract.View {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var presenter: LoginContract.Presenter
    /**
     * Read inside the dialog host's content, so setting it recomposes that host; the dialog
     * receives the same state object.
     */
    private val showPrefixDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before any listener below is set, since each of them calls it.
        presenter = LoginPresenter(this)
        presenter.start(this)

        binding.prefixSelectorDialog.setContent {
            if (showPrefixDialog.value) {
                CallingDataSelectorDialog(
                    showDialog = showPrefixDialog,
                    onCountrySelected = { country ->
                        presenter.updatePrefixData(country)
                        binding.phoneNumberVerification.countryCodeTextField.editText?.setText(presenter.prefixValue())
                    }
                )
            }
        }
        with(binding.phoneNumberVerification) {
            countryCodeTextField.editText?.setText(presenter.prefixValue())
            // Opens the picker only when the presenter allows foreign numbers; otherwise the state
            // is set to false and nothing opens.
            countryCodeTextField.setOnClickListener { showPrefixDialog.value = presenter.isForeignPhoneNoEnabled() }
            confirmPhoneButton.setOnClickListener {
                // Nothing is sent for a number the presenter rejects.
                if (presenter.isPhoneNumberValid(getPhone())) presenter.sendSmsRequest(this@LoginActivity)
            }
        }
        binding.smsCodeVerification.confirmButton.setOnClickListener {
            presenter.verifyNumberWithSmsToken(this, binding.smsCodeVerification.codeEditText.text?.toString() ?: "")
        }
        // Run last, after all listeners exist, so a restored code step comes back already wired.
        if (presenter.currentViewState() == LoginViewState.OTP_VIEW) switchToSms()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause(this)
    }

    override fun startLoading() {
        binding.loginProgressBar.visibility = View.VISIBLE
    }

    override fun stopLoading() {
        binding.loginProgressBar.visibility = View.GONE
    }

    override fun switchToSms() {
        // Child 1 is the code step; recording OTP_VIEW lets onCreate restore it, and the label
        // repeats the number as prefix, a space, then the phone.
        binding.viewSwitcher.displayedChild = 1
        presenter.updateLoginViewState(LoginViewState.OTP_VIEW)
        binding.smsCodeVerification.informationPhone.text = presenter.prefixValue() + " " + getPhone()
    }

    override fun registerDeviceSuccess() {
        redirectToNextActivity()
    }

    override fun onError(errorMessage: String?) {
        binding.notificationLabelLogin.showWithMessage(errorMessage)
    }

    /**
     * A code handed over by the API is verified the same way as one the user typed.
     */
    override fun registerWithApiResponse(smsCode: String) {
        presenter.verifyNumberWithSmsToken(this, smsCode)
    }

    override fun setFocusOnSmsEditText() {
        binding.smsCodeVerification.codeEditText.requestFocus()
    }

    override fun onErrorWithRepeat(errorMessage: String?, listener: View.OnClickListener) {
        // The snackbar stays until the user acts or it is dismissed; a null message shows as empty
        // text.
        Snackbar.make(binding.root, errorMessage ?: "", Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.retry, ""), listener)
            .show()
    }

    override fun onSendSmsError(errorMessage: String?, listener: View.OnClickListener, isLoginExceedTrialException: Boolean) {
        // After too many tries there is nothing to repeat: only the message is shown.
        if (isLoginExceedTrialException) onError(errorMessage) else onErrorWithRepeat(errorMessage, listener)
    }

    override fun sendSmsListener(): View.OnClickListener = View.OnClickListener { presenter.sendSmsRequest(this) }

    override fun onResendCodeAllowed() {
        with(binding.smsCodeVerification.resendCodeInfo) {
            text = getString(R.string.retry, "")
            setOnClickListener { presenter.sendSmsRequest(this@LoginActivity) }
        }
    }

    override fun updateTimer(secondsLeft: Long) {
        with(binding.smsCodeVerification.resendCodeInfo) {
            // Removes the resend listener so the label does nothing while the countdown runs;
            // onResendCodeAllowed sets one again.
            setOnClickListener(null)
            text = getString(R.string.remaining_seconds, secondsLeft.toString())
        }
    }

    override fun redirectToNextActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen, so back from the main screen does not return to it.
        finish()
    }

    override fun showSmsTimeoutMessage() {
        onError(getString(R.string.send_sms_error))
    }

    override fun getPhone(): String = binding.phoneNumberVerification.phoneEditText.text?.toString() ?: ""

    override fun hideWrongNumberError() {
        binding.phoneNumberVerification.phoneInputLayout.error = null
    }

    override fun showWrongNumberError() {
        binding.phoneNumberVerification.phoneInputLayout.error = getString(R.string.phoneNumberOtherError)
    }

    override fun wrongDeviceAssignError(phoneToSend: String?) {
        onError(getString(R.string.phoneNumberOtherError))
    }
}
