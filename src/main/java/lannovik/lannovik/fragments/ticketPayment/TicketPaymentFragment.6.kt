package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lannovik.lannovik.R
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.fragments.dialogFragments.selectData.SelectDataDialog
import lannovik.lannovik.fragments.payment.linesearch.DialogSearchCodes
import lannovik.lannovik.fragments.payment.linesearch.LineSearchFragment
import lannovik.lannovik.fragments.ticket.scanner.ScannerActivity
import lannovik.lannovik.utils.AlphaNumericInputFilter
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.views.PaymentSelectorView

/**
 * Payment form screen that shows the line, transport type, name and side number inputs the
 * presenter asks for. It starts the purchase timer once the required number fields are filled.
 */
class TicketPaymentFragment : Fragment(), TicketPaymentContract.View, PaymentSelectorView.PaymentSelectorListener {

    private lateinit var presenter: TicketPaymentContract.Presenter
    private var sideNumberConfiguration: SideNumberConfiguration? = null
    private var cityConfig: CityConfig? = null
    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent>

    override fun showLineNumberView() {
        binding.lineNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.lineNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                    R.color.ticket_invalid_status_bar)

            // The split index is length - 1, so only the final character of the label gets the
            // pink color. For example, a 12-character label colors only index 11. If viewContext()
            // is null the label text becomes null.
            StringUtil.setTwoColorText(getString(R.string.line_number_required),
            getString(R.string.line_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(binding.lineNumberInclude.numberOfLineLabel, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })
        binding.lineNumberInclude.root.visibility = View.VISIBLE
        // A numeric line gets a number keyboard. A text line instead gets alphanumeric and length
        // filters, with the maximum length taken from the presenter.
        binding.lineNumberInclude.lineNumberEditText.inputType = if (presenter.isTicketHaveNumericLine()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        if (!presenter.isTicketHaveNumericLine()) {
            binding.lineNumberInclude.lineNumberEditText.filters = arrayOf<InputFilter>(AlphaNumericInputFilter(), InputFilter.LengthFilter(presenter.getLineInputLength()))
        }

        // When a side number is required, the timer starts only once that field holds text.
        // Otherwise every focus change, gained or lost, starts it.
        binding.lineNumberInclude.lineNumberEditText.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if(presenter.isSideNumberRequired()) {
                if (!presenter.isSideNumberRequired() || binding.sideNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return@setOnFocusChangeListener
            }
            presenter.handlePurchaseTicketTimer()
        }
    }

    override fun showTransportTypeView() {
        binding.transportTypeInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.transportTypeInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.transport_type),
            getString(R.string.transport_type).length - 1,
                    defaultColor,
                    carnationPink)
        }
        binding.transportTypeInclude.root.visibility = View.VISIBLE
    }

    override fun showNameAndSurnameView() {
        binding.nameAndSurnameInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.nameAndSurnameInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                    R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.name_and_surname),
                getString(R.string.name_and_surname).length - 1,
                    defaultColor,
                    carnationPink)
        }
        binding.nameAndSurnameInclude.root.visibility = View.VISIBLE
        // An empty array removes any length or character limits on the name field.
        binding.nameAndSurnameInclude.lineNumberEditText.filters = arrayOf<InputFilter>()
        binding.nameAndSurnameInclude.infoMessage.apply {
            visibility = View.VISIBLE
            text = getString(R.string.name_and_surname_warning)
        }
    }

    override fun showLinePicker() {
            // Turning off focus keeps the keyboard from opening, so a tap goes to the picker
            // instead of text entry.
            binding.lineNumberInclude.lineNumberEditText.isFocusable = false
            binding.lineNumberInclude.lineNumberEditText.hint = getText(R.string.fulselect)
            binding.lineNumberInclude.lineNumberEditText.setOnClickListener {
                val listSearchFragment = LineSearchFragment()
                listSearchFragment.setType(Constants.PICKER_LINE_NUMBER_TYPE)
                listSearchFragment.setPresenter(presenter.getLineList())
                // The request code separates this result from the transport-type and side-number
                // pickers, which use the same target fragment.
                listSearchFragment.setTargetFragment(this, DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code)
                listSearchFragment.show(parentFragmentManager, "fragmentDialog")
            }
    }

    override fun showTransportTypePicker() {
        binding.transportTypeInclude.lineNumberEditText.apply {
            isFocusable = false
            hint = getText(R.string.fulselect)
            setOnClickListener {
                val listSearchFragment = LineSearchFragment()
                listSearchFragment.setType(Constants.PICKER_TRANSPORT_TYPE)
                listSearchFragment.setPresenter(presenter.getTransportTypeList())
                listSearchFragment.setTargetFragment(
                    this@TicketPaymentFragment,
                    DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code
                )
                listSearchFragment.show(parentFragmentManager, "fragmentDialog")
            }
        }
    }

    /**
     * Applies a picked line number and then uses the same side-number gating as the focus listener
     * before starting the timer.
     */
    private fun handleListSearch(stringExtras: Intent) {
        binding.lineNumberInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.LINE_NUMBER))
        if(presenter.isSideNumberRequired()) {
            if (!presenter.isSideNumberRequired() || binding.sideNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return
        }
        presenter.handlePurchaseTicketTimer()
    }

    private fun handleTransportType(stringExtras: Intent) {
        binding.transportTypeInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.TRANSPORT_TYPE))
    }

    /**
     * Mirror of handleListSearch. The timer starts only if the line number, when required, is
     * already filled.
     */
    private fun handleSelectableSideNumber(stringExtras: Intent) {
        binding.sideNumberInclude.lineNumberEditText.setText(stringExtras.getStringExtra(Constants.SIDE_NUMBER))
        if(presenter.isLineNumberRequired()) {
            if (!presenter.isLineNumberRequired() || binding.lineNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return
        }
        presenter.handlePurchaseTicketTimer()
    }

    override fun showSideNumberView() {
        val sideNumberEditText = binding.sideNumberInclude.lineNumberEditText
        binding.sideNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.sideNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.side_number_required),
                getString(R.string.side_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(sideNumberEditText, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })


        // The city type comes from cityConfig when set, and otherwise from the CityConfig
        // instance. With neither a config nor a context it is null, so the city counts as neither
        // Lublin nor Poznan.
        val lublinConfig = cityConfig
        val cityType = if (lublinConfig != null) lublinConfig.city?.cityType.enumToCityType() else viewContext()?.let {
            return@let CityConfig.getInstance(it).city?.cityType.enumToCityType()
        }
        val isLublin = (cityType == CityType.LUBLIN)

        val poznanConfig = cityConfig
        val cityPoznanType = if (poznanConfig != null) poznanConfig.city?.cityType.enumToCityType() else viewContext()?.let {
            return@let CityConfig.getInstance(it).city?.cityType.enumToCityType()
        }
        val isPoznan = (cityPoznanType == CityType.POZNAN)

        binding.sideNumberInclude.root.visibility = View.VISIBLE

        sideNumberEditText.inputType = if (presenter.isSideNumberNumericOnly()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

        // The length limit is applied only when a side number configuration exists. Without one,
        // the existing filters stay as they are.
        sideNumberConfiguration?.let {
            sideNumberEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it.maxLength))
        }

        binding.sideNumberInclude.lineNumberEditText.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if(presenter.isLineNumberRequired()) {
                if (!presenter.isLineNumberRequired() || binding.lineNumberInclude.lineNumberEditText.text.isNullOrEmpty()) return@setOnFocusChangeListener
            }
            presenter.handlePurchaseTicketTimer()
        }

        // In Lublin, QR scanning depends on a remote config flag, and when the flag is off the
        // field stays typeable and the scan button is hidden. Poznan always scans. In other cities
        // the field is entered by hand and the scan button's visibility is not touched.
        when (isLublin) {

            true -> {
                // Firebase Remote Config returns false for a key with no value, so scanning stays
                // off until the flag is fetched or defaulted to true.
                val isLublinQrEnabled =  FirebaseRemoteConfig.getInstance().getBoolean("is_lublin_qr_enabled")
                binding.sideNumberInclude.scanQrButton.isVisible(isLublinQrEnabled)
                if (isLublinQrEnabled){
                    sideNumberEditText.apply {
                        isFocusable = false
                        setOnClickListener {
                            lublinAndPoznanSideNumbeClickBehavior()
                        }
                    }
                    binding.sideNumberInclude.scanQrButton.setOnClickListener{
                        lublinAndPoznanSideNumbeClickBehavior()
                    }
                }
            }
            else -> {
                when (isPoznan) {

                    true -> {
                        binding.sideNumberInclude.scanQrButton.isVisible(true)
                        sideNumberEditText.apply {
                            isFocusable = false
                            setOnClickListener {
                                lublinAndPoznanSideNumbeClickBehavior()
                            }
                        }
                        binding.sideNumberInclude.scanQrButton.setOnClickListener{
                            lublinAndPoznanSideNumbeClickBehavior()
                        }
                    }
                    else -> {}
                }
            }
        }
}

    /**
     * Opens the scanner asking it to return the first QR code found. The city id is -1 when the
     * presenter has no selected city. The result comes back through
     * ticketPaymentActivityResultLauncher.
     */
    private fun lublinAndPoznanSideNumbeClickBehavior() {
        val intent = Intent(viewContext(), ScannerActivity::class.java).apply {
            putExtra("get_first_qr_met", true)
            val cityId = presenter.selectedCityConfig()?.cityId ?: -1
            putExtra("ticket_city_id", cityId)
        }
        ticketPaymentActivityResultLauncher.launch(intent)
    }

    /**
     * Side number variant where the value is chosen from the presenter's list rather than typed or
     * scanned.
     */
    override fun showSideNumberViewWithPicker() {
        val sideNumberEditText = binding.sideNumberInclude.lineNumberEditText
        sideNumberEditText.hint = getText(R.string.fulselect)
        binding.sideNumberInclude.numberOfLineLabel.text = viewContext()?.let {
            val defaultColor = binding.sideNumberInclude.numberOfLineLabel.textColors.defaultColor
            val carnationPink = ContextCompat.getColor(it,
                R.color.ticket_invalid_status_bar)

            StringUtil.setTwoColorText(
                getString(R.string.side_number_required),
                getString(R.string.side_number_required).length - 1,
                    defaultColor,
                    carnationPink)
        }

        ViewCompat.setBackgroundTintList(sideNumberEditText, viewContext()?.let {
            (ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.ticket_icon_valid)))
        })

        binding.sideNumberInclude.root.visibility = View.VISIBLE

        sideNumberEditText.apply {
            isFocusable = false
            setOnClickListener {
                // The list is read on each tap, so it reflects the presenter's current side
                // numbers when the dialog opens.
                val selectDataDialog = SelectDataDialog().apply {
                    setListData(presenter.getSideNumberList())
                    setOnItemSelected {
                        handleSideNumberPicked(this@TicketPaymentFragment, this, it)
                    }
                }
                selectDataDialog.setTargetFragment(this@TicketPaymentFragment, DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code)
                selectDataDialog.show(parentFragmentManager, "fragmentDialog")
            }
        }
    }

}
