package lannovik.lannovik.fragments.ticketPayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty1
import rx.subjects.PublishSubject
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.databinding.FragmentPaymentBinding
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.utils.toObjectsList
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView
import lannovik.lannovik.views.TimerProgressBar

/**
 * Payment screen view that builds its presenter in onCreate from the fragment arguments.
 */
class TicketPaymentFragment : Fragment(), TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {
    /**
     * Throws if used while _binding is null, so it is valid only while _binding holds a view
     * binding.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPaymentBinding? = null

    private var appbarView: View? = null
    private var blikDialog: AppDialog? = null
    private var chargeWalletDialog: AppDialog? = null
    private var companyPaymentErrorDialog: AppDialog? = null
    private var customPaymentWidget: PaymentSelectorView? = null
    private var endStop: EditText? = null
    private var endStopId: Int? = null
    private var errorSnackbarWithAction: Snackbar? = null
    private var isPaymentSuccessed: Boolean = false
    private var lineDropDownSeletor: AppCompatAutoCompleteTextView? = null
    private var localErrorDialog: AppDialog? = null
    private var messageDialog: AppDialog? = null
    private var mtLineListData: List<MTLine>? = null
    private var noTicketTypeDialog: AppDialog? = null
    private var paymentInteractionListener: InteractionListener.PaymentInteractionListener? = null
    private var paymentTimerProgressBar: TimerProgressBar? = null

    private var presenter: TicketPaymentContract.Presenter? = null

    private var priceCalculatingProgress: ProgressBar? = null
    private var priceErrorDialog: AppDialog? = null
    private var processingOverlay: View? = null
    private var purchaseDetailsContainer: ConstraintLayout? = null
    private var shouldStartBuyAfterSetMethod: Boolean = false
    private var sideNumberConfiguration: SideNumberConfiguration? = null
    private var startStop: EditText? = null
    private var startStopId: Int? = null
    private var stopTicketDialogInfo: AppDialog? = null
    private var stopTicketSelector: View? = null
    private var stopTicketSwitch: SwitchCompat? = null
    private var stopTicketsDetailsContainer: LinearLayoutCompat? = null
    private var ticketActiveInfo: AppDialog? = null
    private var toolbarPaymentCounter: TextView? = null

    private var cityConfig = context?.let { CityConfig.getInstance(it) }

    /**
     * A PublishSubject does not replay, so subscribers get only the values emitted after they
     * subscribe.
     */
    private var stopTicketsFilletCorrectly: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Activity result launchers must be registered before the fragment is created, so this is a
     * field initializer rather than a call inside a lifecycle method.
     */
    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult -> ticketPaymentActivityResultLauncherLambda12(this, result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            arguments?.let { args ->
                presenter = if(args.containsKey("city_name") && args.containsKey("city_id")) {
                    TicketPaymentPresenter(
                        this,
                        args.getString("city_name"),
                        args.getInt("city_id"),
                        if(args.containsKey("ticket_custom_count")) args.getInt("ticket_custom_count") else 1
                    )
                } else {
                    // A missing tickets_ids_list gives an empty list. A missing
                    // ticket_custom_count gives 1, as in the city branch.
                    TicketPaymentPresenter(
                        view = this,
                        customTicketGroups = if(args.containsKey("ticket_custom_count")) args.getInt("ticket_custom_count") else 1,
                        customTickets = args.getStringArrayList("tickets_ids_list")?.toList() ?: emptyList()
                    )
                }
            }
        } else {
            // With no arguments at all, the presenter gets only the view.
            presenter = TicketPaymentPresenter(this)
        }

        // Picks the remote side number field settings that match the current city
        viewContext()?.let {
            // This is null when the remote list can't be parsed or no entry has this city's id,
            // which leaves sideNumberConfiguration null.
            val fieldConfigurations =
                toObjectsList<SideNumberConfiguration>(
                    FirebaseRemoteConfig.getInstance().getString("side_number_field_configuration"),
                    object : TypeToken<List<SideNumberConfiguration>>() {}.type
                )?.find { item -> item.cityId == CityConfig.getInstance(it).cityId }
            sideNumberConfiguration = fieldConfigurations
        }
    }

    companion object {
        const val START_SELECTED = 9801
        private val TAG: String = KProperty1::class.java.simpleName
    }
}
