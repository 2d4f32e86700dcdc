package lannovik.lannovik.fragments.ticketPayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import rx.subjects.PublishSubject
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.MainApplicationAppBarActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.exceptions.PaymentCanceledException
import lannovik.lannovik.exceptions.PaymentErrorException
import lannovik.lannovik.fragments.FragmentUIHelper
import lannovik.lannovik.fragments.payment.linesearch.DialogSearchCodes
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.utils.extensions.checkIfFragmentAttached
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.utils.payments.PaymentStatusWebsocket
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {

    private lateinit var paymentInteractionListener: InteractionListener.PaymentInteractionListener
    private lateinit var presenter: TicketPaymentContract.Presenter

    private lateinit var startStop: EditText
    private var startStopId: Int? = null
    private lateinit var endStop: EditText
    private var endStopId: Int? = null

    private lateinit var lineDropDownSeletor: AppCompatAutoCompleteTextView
    private var priceErrorDialog: AppDialog? = null
    private var purchaseDetailsContainer: ConstraintLayout? = null

    private var shouldStartBuyAfterSetMethod = false
    private var errorSnackbarWithAction: Snackbar? = null
    private lateinit var processingOverlay: View

    private var customPaymentWidget: PaymentSelectorView? = null

    private var stopTicketsFilletCorrectly: PublishSubject<Boolean> = PublishSubject.create()

    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent>

    override fun onResume() {
        super.onResume()
        AppScreensNames.CHECKOUT_SINGLE_TICKETS.getScreenName()
            .let { Analytics.logScreenName(it, TicketPaymentFragment::class.java.simpleName) }

        // Bundle.getInt gives 0 when the key is missing, and the whole value is null when there
        // are no arguments.
        presenter.resume(arguments?.getInt("ticket_type_id"))
        if (shouldStartBuyAfterSetMethod) {
            customPaymentWidget?.isBlikCodeAuthorizationCodeNeeded
        }

        val selectedMethod = customPaymentWidget?.selectedMethod ?: false
        if (selectedMethod == PaymentType.BLIK) {
            showBlikTypeCodeDialog()
        }

        if (customPaymentWidget?.isPaymentUnavailable == true) {
            binding.buyButton.isEnabled = false
        }

        // Details are shown only when the emitted value is true and no price error dialog is
        // showing.
        stopTicketsFilletCorrectly.subscribe {
            purchaseDetailsContainer?.isVisible(
                it && (priceErrorDialog == null || priceErrorDialog?.isShowing == false)
            )
        }
    }

    override fun onPause() {
        super.onPause()

        errorSnackbarWithAction?.let {
            FragmentUIHelper.dismissSnackbar(it)
        }
        presenter.pause()
    }

    override fun onDetach() {
        // The websocket and timer are stopped before super.onDetach.
        PaymentStatusWebsocket.disconnect()
        presenter.stopRunningTimer()
        super.onDetach()

    }

    override fun viewContext(): Context? {
        return try {
            // requireContext throws IllegalStateException when the fragment is not attached; the
            // application context is the fallback, and it is null too when there is no activity.
            context ?: requireContext()
        } catch (e: IllegalStateException) {
            activity?.applicationContext
        }
    }

    override fun getViewActivity(): Activity {
        // Prefers the parent of an embedded activity; requireActivity throws if the fragment is
        // detached.
        return activity?.parent ?: requireActivity()
    }

    private fun checkListenerImplementation(context: Context) {
        // The host must implement PaymentInteractionListener, otherwise attaching fails with a
        // RuntimeException.
        if (context !is InteractionListener.PaymentInteractionListener)
            throw RuntimeException("$context must implement PaymentInteractionListener")
        else
            paymentInteractionListener = context
    }

    override fun showProcessingOverlay(withCancel: Boolean) {
        // Nothing is shown when the fragment has no activity.
        activity?.runOnUiThread {
            if (binding.progressBarPayment?.visibility == View.VISIBLE) {
                binding.progressBarPayment.visibility = View.GONE
            }

            processingOverlay.visibility = View.VISIBLE
            processingOverlay.requestFocus()

            if (withCancel) {
                binding.processingOverlay.paymentProcessingLabel.visibility = View.INVISIBLE
            } else {
                binding.processingOverlay.paymentProcessingLabel.visibility = View.VISIBLE
            }
            // The long-processing label is reset to hidden each time the overlay is shown.
            processingOverlay.findViewById<View>(R.id.too_long_payment_processing_label).visibility =
                View.INVISIBLE

            if (activity != null) {
                // Throws ClassCastException if the host is not a MainApplicationAppBarActivity.
                val collapseAppBar = (activity as MainApplicationAppBarActivity)
                collapseAppBar.collapseAppBar()
            }
        }
    }

    override fun changeProcessingValue(statusMessage: String) {
        checkIfFragmentAttached {
            binding.processingOverlay?.paymentProcessingLabel?.text = statusMessage
        }
    }

    override fun startTransactionActivity(actionIntent: Intent) {
        // ActivityResultLauncher carries no request code, so 2004 travels as an intent extra
        // instead.
        ticketPaymentActivityResultLauncher.launch(
            actionIntent.putExtra(
                "requestCode",
                2004
            )
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            1001 -> {
                // Set before the null check, so the flag is true even when no payment method comes
                // back in data.
                shouldStartBuyAfterSetMethod = true
                if (data?.getSerializableExtra("payment_method_result") != null) {
                    val value =
                        data.getSerializableExtra("payment_method_result")
                    value?.let {
                        customPaymentWidget?.setPaymentMethod(it)
                    }
                    // BLIK needs a code from the dialog before buying; any other method starts the
                    // purchase straight away.
                    if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.BLIK.type) {
                        showBlikTypeCodeDialog()
                    } else {
                        buyTicket(true)
                    }
                }
            }
            501 -> data?.let {
                presenter.handleWebPaymentServiceResult(WebPaymentService.extractPaymentResult(it))
            }
            1236 -> data?.let {
                handleGooglePayServiceResultCode(resultCode, it)
            }
            // A null data intent is ignored for every request code.
            DialogSearchCodes.LIST_SEARCH_REQUEST_CODE.code -> data?.let { handleListSearch(it) }
            DialogSearchCodes.LIST_TRANSPORT_TYPE_REQUEST_CODE.code -> data?.let {
                handleTransportType(
                    it
                )
            }
            DialogSearchCodes.LIST_SIDE_NUMBER_TYPE_REQUEST_CODE.code -> data?.let {
                handleSelectableSideNumber(
                    it
                )
            }
        }
        //if cancel
        if (resultCode == Activity.RESULT_CANCELED && customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.GOOGLE_PAY.type) {
            // Any cancelled result while Google Pay is the selected method is reported as a
            // cancelled order, whatever the request code was.
            presenter.onCreateOrderError(PaymentCanceledException(context))
        }
    }

    private fun handleGooglePayServiceResultCode(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> presenter.handleGooglePayResultData(data)
            Activity.RESULT_CANCELED -> {
                presenter.onCreateOrderError(PaymentCanceledException(context))
            }

            // error result of the Google Pay request
            1 -> {
                // The order is failed first, then the Google Pay error status carried in data is
                // handed to the presenter.
                presenter.onCreateOrderError(PaymentErrorException(context))
                presenter.handleGooglePayErrorStatus(data)
            }
        }
    }

    override fun onNoPrivateKey() {
        paymentInteractionListener.onNoPrivateKey()
    }

}
