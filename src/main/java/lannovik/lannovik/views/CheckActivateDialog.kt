/*
 * Shows a result message in a dialog with optional buy and activate buttons and hands the user's
 * choice to a host listener. Every value lives in the arguments bundle and is read back by
 * getters, so a recreated dialog shows the same data. The buy click goes to
 * TicketDetailsInteractionListener when one is set, otherwise to MainViewInteractionLister; cancel
 * and activate use only the latter. Listeners come from the setters or, when still null, from the
 * host context in onAttach.
 */
package lannovik.lannovik.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import lannovik.lannovik.R
import lannovik.lannovik.interaction.listeners.InteractionListener

/**
 * Dialog fragment for displaying an activation check result and obtaining user confirmation before proceeding with payment or activation
 */
class CheckActivateDialog() : DialogFragment() {

    /**
     * The values are kept in the arguments, so a dialog that the fragment manager recreates (which
     * uses the no-argument constructor) shows the same data. Null possible flags are kept as false.
     */
    constructor(message: String, ticketId: Int = -1,
                isActivationPossible: Boolean? = false,
                isPaymentPossible: Boolean? = false, ticketCount: Int,
                ticketsIdList: List<String>, qrCode: String? = "") : this() {
        arguments = Bundle().apply {
            putString("message", message)
            putInt("ticket_id", ticketId)
            putBoolean("is_activation_possible", isActivationPossible == true)
            putBoolean("is_payment_possible", isPaymentPossible == true)
            putInt("ticket_count", ticketCount)
            // The list is copied into an ArrayList because the bundle stores only that list type.
            putStringArrayList("tickets_id_list", ArrayList(ticketsIdList))
            putString("qr_code", qrCode)
        }
    }

    /**
     * Each getter reads the bundle on every call; requireArguments throws when the dialog was made
     * with the no-argument constructor and never given arguments.
     */
    val message: String get() = requireArguments().getString("message")!!
    /**
     * Holds -1 when the caller gave no ticket id.
     */
    val ticketId: Int get() = requireArguments().getInt("ticket_id")
    /**
     * Typed nullable but never null: getBoolean returns false for a missing key.
     */
    val isActivationPossible: Boolean? get() = requireArguments().getBoolean("is_activation_possible")
    val isPaymentPossible: Boolean? get() = requireArguments().getBoolean("is_payment_possible")
    val ticketCount: Int get() = requireArguments().getInt("ticket_count")
    val ticketsIdList: List<String> get() = requireArguments().getStringArrayList("tickets_id_list")!!
    @Suppress("unused") val qrCode: String? get() = requireArguments().getString("qr_code")
    private lateinit var apiMessage: TextView
    private lateinit var activateNext: Button
    private lateinit var buyNext: Button
    private lateinit var cancel: Button
    private var listener: InteractionListener.TicketDetailsInteractionListener? = null
    private var  mainViewListener: InteractionListener.MainViewInteractionLister? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_check_activation_result, container, false)
        initializeComponents(rootView)
        return rootView
    }

    /**
     * Removes the title bar and keeps the dialog open on outside touches; the back key can still
     * cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A recreated dialog has lost the listener set by its host activity, which is the one
        // that implements it; it is taken back from there.
        if (listener == null) listener = context as? InteractionListener.TicketDetailsInteractionListener
        // Runs only for a null field, so a listener given through a setter before attach is kept.
        if (mainViewListener == null) mainViewListener = context as? InteractionListener.MainViewInteractionLister
    }

    fun setTicketDetailsListener(listener: InteractionListener.TicketDetailsInteractionListener){
        this.listener = listener
    }

    fun setMainViewListener(listener: InteractionListener.MainViewInteractionLister){
        this.mainViewListener = listener
    }

    private fun initializeComponents(rootView: View) {
        apiMessage = rootView.findViewById(R.id.api_error)
        activateNext = rootView.findViewById(R.id.activate_tickets)
        buyNext = rootView.findViewById(R.id.buy_tickets)
        cancel = rootView.findViewById(R.id.cancel)
        apiMessage.text = message
        // Both flags default to false, so with neither set both action buttons are gone.
        activateNext.visibility = if (isActivationPossible == true) View.VISIBLE else View.GONE
        buyNext.visibility = if (isPaymentPossible == true) View.VISIBLE else View.GONE

        cancel.setOnClickListener {
            dismiss()
            mainViewListener?.onDismiss()
        }

        buyNext.setOnClickListener {
            // A ticket details listener wins; the main view listener is used only when none is
            // set, and its goToPayment takes ticketId before ticketCount, the reverse of
            // gotoTicketToBuy.
            listener?.let { listener ->
                listener.gotoTicketToBuy(ticketCount, ticketId, ticketsIdList)
            } ?: mainViewListener?.let { listener ->
                listener.goToPayment(ticketId, ticketCount, ticketsIdList)
                // Only this branch calls onDismiss; the dialog itself is dismissed below in every
                // case.
                listener.onDismiss()
            }
            dismiss()
        }
        activateNext.setOnClickListener {
            // Unlike the other buttons, this one does not call dismiss(); only the listener's
            // onDismiss runs.
            mainViewListener?.findTicketToActivate(ticketId, ticketCount, ticketsIdList)
            mainViewListener!!.onDismiss()
        }
    }

}
