/*
 * Screen for activating bought tickets, driven by a TicketActivationPresenter that onCreate builds
 * from the TicketActivation and the launch arguments. onCreateView wires the plus, minus and
 * activate buttons to the presenter, fills in the ticket's own visuals and then lets the presenter
 * prepare the view. The presenter answers through the View methods here with the ticket count,
 * button states, number errors and the outcome. Navigation to the scanner, the ticket or the main
 * view goes on to the host, which must implement ActivateTicketInteractionListener.
 */
package lannovik.lannovik.fragments.ticketActivation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import lannovik.lannovik.databinding.FragmentActivationBinding
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.ticket.activation.TicketActivation

/**
 * Activation of bought tickets: how many to activate, the side and line number where the city asks
 * for them; then the scanner, or for an extension straight the activation request.
 */
class TicketActivationFragment : Fragment(), TicketActivationContract.View {

    companion object {
        private const val TICKET_ACTIVATION = "ticket_activation"
        private const val ACTIVATION_COUNT = "ticket_activation_count"
        private const val IS_VALID_EXTENSION = "is_valid_extension"
        private const val TICKETS_IDS = "tickets_ids_list"
        private const val QR_CODE = "qr_code"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            ticketActivation: TicketActivation,
            activationCount: Int = 1,
            isValidExtension: Boolean = false,
            ticketsIds: ArrayList<String>? = null,
            qrCode: String = ""
        ): TicketActivationFragment = TicketActivationFragment().apply {
            // Defaults when left out: one ticket, no extension, no id list and an empty QR code.
            arguments = Bundle().apply {
                putSerializable(TICKET_ACTIVATION, ticketActivation)
                putInt(ACTIVATION_COUNT, activationCount)
                putBoolean(IS_VALID_EXTENSION, isValidExtension)
                putStringArrayList(TICKETS_IDS, ticketsIds)
                putString(QR_CODE, qrCode)
            }
        }
    }

    private var _binding: FragmentActivationBinding? = null
    /**
     * Valid only while the view exists; a read outside that span throws.
     */
    private val binding get() = _binding!!
    private var listener: InteractionListener.ActivateTicketInteractionListener? = null
    private var ticketActivation: TicketActivation? = null
    private lateinit var presenter: TicketActivationContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is InteractionListener.ActivateTicketInteractionListener)
            throw RuntimeException("$context must implement ActivateTicketInteractionListener")
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        // A missing ticket gives null, and both the presenter and setVisuals then get null.
        @Suppress("DEPRECATION")
        ticketActivation = args.getSerializable(TICKET_ACTIVATION) as TicketActivation?
        presenter = TicketActivationPresenter(this, ticketActivation).apply {
            // All presenter settings are applied here in onCreate, before onCreateView calls
            // prepareView.
            setIsExpirationExtension(args.getBoolean(IS_VALID_EXTENSION))
            // Falls back to 1 when the count is missing.
            setInitialTicketNumber(args.getInt(ACTIVATION_COUNT, 1))
            // The id list is passed on only when one was given.
            args.getStringArrayList(TICKETS_IDS)?.let { setExpirationIdsList(it) }
            setExpirationTicketQrCode(args.getString(QR_CODE) ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentActivationBinding.inflate(inflater, container, false)
        binding.plusButton.setOnClickListener { presenter.increaseNumberOfTickets() }
        binding.minusButton.setOnClickListener { presenter.decreaseNumberOfTickets() }
        binding.activateButton.setOnClickListener { presenter.activateTicket() }
        // Visuals go first, so the side and line number sections are already shown when the
        // presenter prepares the view.
        setVisuals()
        presenter.prepareView()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun setVisuals() {
        // Without a ticket nothing is filled in, and both number sections keep the visibility
        // their layout gives them.
        val ticket = ticketActivation ?: return
        binding.paymentDescriptionTextView.text = ticket.ticketDescription
        // Each section is shown only when the ticket asks for that number; nothing here hides it
        // again.
        if (ticket.isSideNumberRequired) showSideNumberView()
        if (ticket.isLineNumberRequeired) showLineNumberView()
    }

    override fun showActivatedError(message: String) {
        // Skipped when the view is already gone.
        _binding?.let { Snackbar.make(it.root, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun showNoSideNumberError() {
        // The side number section reuses the line-number layout, so its error and its field carry
        // the lineNumber names.
        binding.sideNumberInclude.lineNumberError.visibility = View.VISIBLE
    }

    override fun hideNoSideNumberError() {
        binding.sideNumberInclude.lineNumberError.visibility = View.GONE
    }

    override fun showNoLineNumberError() {
        binding.lineNumberInclude.lineNumberError.visibility = View.VISIBLE
    }

    override fun hideNoLineNumberError() {
        binding.lineNumberInclude.lineNumberError.visibility = View.GONE
    }

    override fun showLineNumberView() {
        binding.lineNumberInclude.root.visibility = View.VISIBLE
    }

    override fun showSideNumberView() {
        binding.sideNumberInclude.root.visibility = View.VISIBLE
    }

    override fun setNumberOfTickets(numberOfTickets: String) {
        binding.numberOfTicketsTextView.text = numberOfTickets
    }

    override fun onActivationSuccess() {
        // Success without a ticket id returns to the main view, while onActivationSuccessTicket
        // opens the given ticket.
        listener?.gotoMainView()
    }

    override fun onActivationSuccessTicket(mCurrentTicketID: String) {
        listener?.goToTicketView(mCurrentTicketID)
    }

    /**
     * Empty text gives an empty string, never null.
     */
    override fun getSideNumberEditText(): String = binding.sideNumberInclude.lineNumberEditText.text?.toString() ?: ""

    override fun getLineNumber(): String = binding.lineNumberInclude.lineNumberEditText.text?.toString() ?: ""

    override fun goToScanner(
        ticketsCount: Int,
        variousTicketType: Int,
        isExpirationExtension: Boolean,
        activationMethod: Int,
        zoneId: String?,
        sideNumber: String?,
        lineNumber: String?
    ) {
        // All scanner parameters come from the presenter and pass unchanged to the host.
        listener?.goToScannerFragment(ticketsCount, variousTicketType, isExpirationExtension, activationMethod, zoneId, sideNumber, lineNumber)
    }

    /**
     * Null once the fragment is detached.
     */
    override fun viewContext(): Context? = context

    override fun enablePlusButton(enable: Boolean) {
        binding.plusButton.isEnabled = enable
    }

    override fun enableMinusButton(enable: Boolean) {
        binding.minusButton.isEnabled = enable
    }
}
