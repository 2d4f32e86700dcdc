package lannovik.lannovik.fragments.ticketPayment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lannovik.lannovik.R
import lannovik.lannovik.databinding.FragmentPaymentBinding
import lannovik.lannovik.utils.extensions.checkIfFragmentAttached
import lannovik.lannovik.views.PaymentSelectorView

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {

    private var _binding: FragmentPaymentBinding? = null
    private lateinit var presenter: TicketPaymentContract.Presenter

    // Going back is not allowed while the processing overlay is shown.
    fun checkIfCanGoBack(): Boolean {
        // Before the view exists, going back is allowed.
        val overlay = view?.findViewById<View>(R.id.processing_overlay)
        return overlay == null || overlay.visibility != View.VISIBLE
    }

    /**
     * A checked switch counts only while the stop selector is visible, so a hidden but checked
     * switch never requests a stop ticket.
     */
    override fun isStopTicketChecked(): Boolean =
        getBinding().stopSelectorCheckInclude.root.visibility == View.VISIBLE &&
                getBinding().stopSelectorCheckInclude.turnOnSwitcher.isChecked

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        checkIfFragmentAttached {
            getBinding().apply {
                if (lineNumberInclude.lineNumberEditText != null &&
                    sideNumberInclude.lineNumberEditText != null &&
                    transportTypeInclude != null
                ) {
                    presenter.putDataToOutState(
                        outState,
                        "${lineNumberInclude.lineNumberEditText.text}",
                        "${sideNumberInclude.lineNumberEditText.text}",
                        "${transportTypeInclude.lineNumberEditText.text}",
                        if (nameAndSurnameInclude != null) {
                            "${nameAndSurnameInclude.lineNumberEditText.text}"
                        } else {
                            ""
                        },
                        isPaymentMethodChosen()
                    )
                } else {
                    // When any required include is absent from the inflated layout, the presenter
                    // still receives a call, with empty text and no chosen payment method.
                    presenter.putDataToOutState(outState, "", "", "", "", false)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        checkListenerImplementation(context)
    }

    /**
     * The androidx onAttach(Context) also calls this overload when hosted by an activity, so the
     * listener check may run twice per attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        checkListenerImplementation(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return getBinding().root
    }
}
