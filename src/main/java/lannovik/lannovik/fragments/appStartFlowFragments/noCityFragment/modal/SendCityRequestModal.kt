/*
 * Bottom sheet that asks whether to attach an email to a city request, then reports the choice to
 * a listener and closes. Callers set the city name and listener before the view is created,
 * because initViews reads cityName once to build the title. The click handler uses whichever
 * listener is set at click time. The send button reads the checkbox and the email field together:
 * both empty sends the city alone, both filled sends it with the email, and a mismatch shows an
 * error and keeps the sheet open.
 */
package lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import lannovik.lannovik.R
import lannovik.lannovik.utils.setBoldOrDefault

class SendCityRequestModal : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "SendCityRequestBottomSheet"
    }

    private var modalTitle: TextView? = null
    private var emailInputLayout: TextInputLayout? = null
    private var emailInputEditText: TextInputEditText? = null
    private var emailCheckBox: CheckBox? = null
    private var sendRequest: MaterialButton? = null
    private var errorCheckbxText: TextView? = null
    private var listener: SendCityRequestModalInterface? = null
    /**
     * Empty until setCityName is called; the title uses whatever value it holds when onCreateView
     * runs, and later calls don't update a title already shown.
     */
    private var cityName = ""

    /**
     * Implemented by the host; at most one of these methods is called per tap, and only right
     * before the sheet dismisses itself.
     */
    interface SendCityRequestModalInterface {
        fun disableAndSendCity()
        fun disableAndSendCityWithEmail(email: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.modal_bottom_sheet_send_request, container, false)
        initViews(view)
        return view
    }

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun setListener(listenerInterface: SendCityRequestModalInterface) {
        this.listener = listenerInterface
    }

    private fun initViews(view: View) {
        //Make Title
        modalTitle = view.findViewById(R.id.send_request_city_name)
        modalTitle?.let {
            val modalCityName = cityName
            val modalTitle = getString(R.string.no_city_send_request_city_name, modalCityName)
            val allTitle = getString(R.string.no_city_title)
            it.text = setBoldOrDefault(modalCityName, modalTitle, allTitle)
        }

        //inputs
        emailInputLayout = view.findViewById(R.id.send_request_email_input_layout)
        emailInputEditText = view.findViewById(R.id.send_request_email_edit_text)

        //checkbox
        emailCheckBox = view.findViewById(R.id.login_agree_checkbox)

        //buttons
        sendRequest = view.findViewById(R.id.send_request_button)

        //errors
        errorCheckbxText = view.findViewById(R.id.checkbox_error_message)


        // Ticking the box clears the checkbox error set by the send button; unticking it again
        // does not bring the error back.
        emailCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                emailCheckBox?.error = null
                errorCheckbxText?.isGone = true
            }
        }

        sendRequest?.setOnClickListener {
            // If the checkbox view is missing it counts as unticked, and a missing text field
            // counts as empty, so both lead to the plain send branch.
            val isCheckBoxChecked = emailCheckBox?.isChecked ?: false
            val email = emailInputEditText?.text?.toString() ?: ""

            // The four branches cover every ticked/empty combination, so exactly one runs; for
            // example, an email typed with the box unticked shows the checkbox error and leaves
            // the sheet open.
            when {
                !isCheckBoxChecked && email.isEmpty() -> {
                    listener?.disableAndSendCity()
                    this.dismiss()
                }

                isCheckBoxChecked && email.isEmpty() -> {
                    emailInputLayout?.error =
                        getString(R.string.no_city_send_your_email_error)
                }

                !isCheckBoxChecked && email.isNotEmpty() -> {
                    val error = getString(R.string.no_city_send_checkbox_error)
                    this.errorCheckbxText?.isVisible = true
                    this.emailCheckBox?.error = error
                }

                isCheckBoxChecked && email.isNotEmpty() -> {
                    listener?.disableAndSendCityWithEmail(email)
                    this.dismiss()
                }

            }


        }
    }

    /**
     * Makes the sheet use BottomSheetDialogTheme instead of the default bottom sheet theme.
     */
    override fun getTheme() = R.style.BottomSheetDialogTheme
}
