/*
 * Shows the payment methods loaded by CheckoutPresenter and hands the user's choice back to the
 * calling screen as a result code plus an intent. onCreate reads the extras (preselected method,
 * whether payment starts right after selection, wallet mode), creates the presenter and asks it
 * for the list. The presenter answers through updateData, showError, cardRemoved and
 * showProgressOverlay. Adapter callbacks handle taps, card removal and scrolling. Picking a usable
 * method sets a result with the method under "payment_method_result" and finishes. An add-card row
 * opens a provider-specific add-card screen, and an OK result from it reloads the list.
 * isChargeWallet is passed to every presenter request and to the add-card screens, and it picks
 * the analytics screen name.
 */
package lannovik.lannovik.activities.main.paymentSelector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.about.addCard.AddCardActivity
import lannovik.lannovik.activities.main.about.addCard.P24AddCardActivity
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.databinding.ActivityCheckoutBinding
import lannovik.lannovik.model.paymentsMethods.Methods
import lannovik.lannovik.model.paymentsMethods.PaymentMethod
import lannovik.lannovik.model.paymentsMethods.PaymentProvider
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.views.AppDialog

class CheckoutActivity : BaseMainActivity(), CheckoutContract.View {

    /**
     * Created in onCreate. Until then, calls through it are silently skipped.
     */
    private var checkoutPresenter: CheckoutPresenter? = null

    /**
     * Holds the result intent most recently built by reactOnItemSelected.
     */
    private var methodDataIntent: Intent? = null

    private var progressOverlay: ConstraintLayout? = null
    private var methodsRecycler: RecyclerView? = null

    private var methodsAdapter: PaymentSelectorMethodsAdapter? = null

    private var removeCardDialog: AppDialog? = null

    /**
     * From the "show_and_select_method" extra. It chooses between result codes 1001 and 1000 in
     * reactOnItemSelected.
     */
    private var startPaymentAfterSelect = false

    private var isChargeWallet = false

    private lateinit var binding: ActivityCheckoutBinding

    /**
     * Registered as a property initializer, so the registration happens before the activity
     * starts, which the Activity Result API requires.
     */
    private val laucherActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A successful add-card flow reloads the list. Any other result, including cancel, shows
        // the generic error.
        if (it?.resultCode == Activity.RESULT_OK) {
            checkoutPresenter?.getPaymentsMethods(
                isAfterCardRemoved = false,
                isRefresh = false,
                isRechargeWallet = isChargeWallet
            )
        } else
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
    }

    override fun checkoutContext(): Context = context

    override fun showProgressOverlay(visible: Boolean) {
        progressOverlay?.isVisible(visible)
    }

    /**
     * The adapter gets the new list, and the button is enabled only if the preselected userMethod
     * is active. The preselection is then restored: the top-level entry whose payMethod equals
     * userMethod, and separately, within the first directory containing userMethod, the nested
     * method equal to it. The overlay is hidden only if it is currently showing.
     */
    override fun updateData(dataList: List<Methods>) {
        methodsAdapter?.updateData(dataList)
        setButtonEnabled()
        methodsAdapter?.onUserSelectedMethod = dataList.firstOrNull { it.payMethod == userMethod }
        methodsAdapter?.onUSerDirectoryMethod =
            dataList.filter { it.isDirectory }.firstOrNull {
                it.directory?.methods?.contains(userMethod) == true
            }?.directory?.methods?.firstOrNull {
                it == userMethod
            }
        if (progressOverlay?.visibility == View.VISIBLE)
            runOnUiThread {
                showProgressOverlay(false)
            }
    }

    /**
     * Preselected method from the "selector_method" extra. When it is absent, nothing is
     * preselected and the button stays disabled until a tap enables it.
     */
    var userMethod: PaymentMethod? = null

    /**
     * Only ever compared with == true, so null behaves like false.
     */
    private var currentUsedCardDeleted: Boolean? = false

    override fun cardRemoved() {
        runOnUiThread {
            Toast.makeText(this@CheckoutActivity, getString(R.string.card_removed), Toast.LENGTH_SHORT)
                .show()
            showProgressOverlay(false)
        }
    }

    /**
     * A null or empty message falls back to the generic error text. The overlay is hidden in both
     * cases.
     */
    override fun showError(message: String?) {
        runOnUiThread {
            if (!message.isNullOrEmpty())
                Toast.makeText(this@CheckoutActivity, message, Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(
                    this@CheckoutActivity,
                    getString(R.string.unexpected_error),
                    Toast.LENGTH_SHORT
                ).show()
            showProgressOverlay(false)
        }
    }

    /**
     * With no fragments on the back stack, the result is 1002 if a current card was deleted here,
     * otherwise 9800 followed by default back handling. With fragments on the stack, the result is
     * set to 9800 and one entry is popped without finishing.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0)
            if (currentUsedCardDeleted == true) {
                setResult(1002, null)
                finish()
            } else {
                setResult(9800)
                super.onBackPressed()
            }
        else {
            setResult(9800)
            supportFragmentManager.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isChargeWallet)
            Analytics.logScreenName(
                AppScreensNames.PAYMENT_METHODS_WALLET.screenName,
                CheckoutActivity::class.java.simpleName
            )
        else
            Analytics.logScreenName(
                AppScreensNames.PAYMENT_SELECTOR_SINGLE_TICKETS.screenName,
                CheckoutActivity::class.java.simpleName
            )
    }

    override fun onStop() {
        super.onStop()
        checkoutPresenter?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            // API 33+ uses the typed overload. Older versions use the untyped call with a safe
            // cast, so an extra of the wrong type yields null.
            userMethod = if (Build.VERSION.SDK_INT >= 33)
                it.getSerializableExtra("selector_method", PaymentMethod::class.java)
            else
                it.getSerializableExtra("selector_method") as? PaymentMethod
        }

        // Must run before the first presenter request so that isChargeWallet already holds the
        // extra's value when it is passed below.
        checkIntent(intent)

        checkoutPresenter = CheckoutPresenter(this)
        // The first load uses isRefresh = true, while the reload after adding a card uses false.
        checkoutPresenter?.getPaymentsMethods(
            isAfterCardRemoved = false,
            isRefresh = true,
            isRechargeWallet = isChargeWallet
        )
        prepareToolBar()
        initComponents()
        prepareRecycler()
    }

    private fun checkIntent(intent: Intent) {
        startPaymentAfterSelect =
            intent.getBooleanExtra("show_and_select_method", false)
        isChargeWallet = intent.getBooleanExtra("is_wallet_methods", false)
    }

    private fun prepareToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar2)
        toolbar.findViewById<TextView>(R.id.toolbar_title)?.isVisible(false)
        toolbar.findViewById<ImageView>(R.id.toolbar_logo)?.isVisible(true)
    }

    private fun initComponents() {
        progressOverlay = findViewById(R.id.progress_overlay)

        // Starts disabled. updateData and the adapter callbacks enable it once there is an active
        // selection.
        binding.selectMethodButton.isEnabled = false

        // Acts on the adapter's current selection, not on userMethod.
        binding.selectMethodButton.setOnClickListener {
            val selectedMethod = methodsAdapter?.onUserSelectedMethod
            if (selectedMethod != null)
                reactOnItemSelected(selectedMethod)
            else
                Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }

        // Returns the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Keep the content above the navigation bar
            v.updatePadding(
                bottom = insets.bottom
            )

            windowInsets
        }
    }

    private fun prepareRecycler() {
        methodsRecycler = findViewById(R.id.recyclerView)
        methodsAdapter = PaymentSelectorMethodsAdapter(dataList = ArrayList())

        methodsRecycler?.setHasFixedSize(true)
        methodsRecycler?.layoutManager = LinearLayoutManager(methodsRecycler?.context)
        methodsRecycler?.adapter = methodsAdapter
        // An ADD_CARD row acts immediately. Any other tap only recomputes the button, which is
        // enabled when a selection exists and its payMethod is active.
        methodsAdapter?.onItemClick = {
            if ((!it.isDirectory && it.payMethod?.paymentMethodType == PaymentType.ADD_CARD.type))
                reactOnItemSelected(it)
            else
                binding.selectMethodButton.isEnabled =
                    methodsAdapter?.onUserSelectedMethod != null
                            && methodsAdapter?.onUserSelectedMethod?.payMethod?.isActive == true
        }

        methodsAdapter?.onCardRemove = { removeCard(it) }

        // Scrolls only when the row was not already expanded, targeting the following row. For
        // example, a tap at position 3 scrolls to position 4.
        methodsAdapter?.scrollToFocus = { wasExpanded, position, _, _ ->
            if (!wasExpanded) {
                methodsRecycler?.smoothScrollToPosition(position + 1)
            }
        }

        // Recomputes the button with the same rule as onItemClick, then scrolls back to the given
        // position.
        methodsAdapter?.onCancel = {
            binding.selectMethodButton.isEnabled =
                methodsAdapter?.onUserSelectedMethod != null
                        && methodsAdapter?.onUserSelectedMethod?.payMethod?.isActive == true
            try {
                methodsRecycler?.smoothScrollToPosition(it)
            } catch (e: IllegalArgumentException) {
                // position may be out of range; nothing to scroll to
            }
        }
    }

    /**
     * Accepts Any from the adapter. Non-Methods values and methods that are not of type CARD are
     * ignored without a dialog.
     */
    private fun removeCard(method: Any) {
        if (method !is Methods)
            return
        if (method.payMethod?.paymentMethodType == PaymentType.CARD.type) {
            removeCardDialog = AppDialog.Builder(this)
                .setMessage(R.string.should_remove_card)
                .setCancelable(false)
                .create()

            // The flag is updated before the presenter call, so it already reflects this card even
            // if removal later fails.
            removeCardDialog?.setPositiveButton(R.string.ok) {
                // Records, before removal starts, whether any card removed on this screen was the current one.
                // onBackPressed reads this flag, and null counts as not current.
                currentUsedCardDeleted = currentUsedCardDeleted == true || method.payMethod?.isCurrent == true
                checkoutPresenter?.removeCard(card = method, isRechargeWallet = isChargeWallet)
                removeCardDialog?.dismiss()
            }

            removeCardDialog?.setNegativeButton(R.string.no) {
                removeCardDialog?.dismiss()
            }

            removeCardDialog?.show()
        }
    }

    /**
     * These contract callbacks have no behavior on this screen.
     */
    override fun goToTransactionHistory() {

    }

    override fun hideBottomBar() {

    }

    override fun refreshWalletView() {

    }

    /**
     * Depends on the preselected userMethod, not on the adapter's current selection.
     */
    private fun setButtonEnabled() {
        binding.selectMethodButton.isEnabled =
                userMethod?.isActive == true
    }

    /**
     * A directory is returned only if it has at least one active nested method, and the result
     * carries the directory's own payMethod. A non-directory ADD_CARD row starts the add-card
     * flow. Any other non-directory method is returned only if active; inactive ones do nothing.
     */
    private fun reactOnItemSelected(method: Methods) {
        if (method.isDirectory) {
            if (!method.directory?.methods.isNullOrEmpty()) {
                if (method.directory?.methods?.any { m -> m.isActive == true } != true) return

                methodDataIntent = Intent().apply {
                    putExtra("payment_method_result", method.payMethod)
                }

                // Directories return 1001 when payment should start right after selection,
                // otherwise 1000.
                if (startPaymentAfterSelect)
                    setResult(1001, methodDataIntent)
                else
                    setResult(1000, methodDataIntent)
                finish()
            }
        } else if (!method.isDirectory) {
            if (method.payMethod?.paymentMethodType == PaymentType.ADD_CARD.type) {
                // Null provider name and null external POS id are replaced by fixed defaults
                // before launching.
                addNewCard(
                    method.getProviderName(),
                    method.payMethod?.providerName ?: "UNDEFINED",
                    method.payMethod?.extraParam1,
                    method.payMethod?.extraParam2,
                    method.payMethod?.paymentCityConfigId,
                    method.payMethod?.externalPosId ?: "1533458"
                )
            } else if (method.payMethod?.isActive == true) {
                methodDataIntent = Intent().apply {
                    putExtra("payment_method_result", method.payMethod)
                }
                // BLIK always returns 1000, even when startPaymentAfterSelect is set. Other
                // methods return 1001 in that case, and every method returns 1000 otherwise. For
                // example, a card with the flag set gets 1001.
                if (startPaymentAfterSelect)
                    if (method.payMethod?.paymentMethodType == PaymentType.BLIK.type)
                        setResult(1000, methodDataIntent)
                    else
                        setResult(1001, methodDataIntent)
                else
                    setResult(1000, methodDataIntent)
                finish()
            }
        } else {
            binding.selectMethodButton.isEnabled = false
        }
    }

    private fun addNewCard(
        provider: PaymentProvider,
        cardProvider: String,
        extraParam1: String?,
        extraParam2: String?,
        paymentCityConfigId: Int?,
        externalPosId: String
    ) {
        // Each known provider gets its own add-card activity with the same common extras.
        // UNDEFINED yields no intent, and the generic error toast is shown instead of launching.
        val intentToChangePass = when (provider) {
            PaymentProvider.PAY_U ->
                Intent(context, AddCardActivity::class.java)
                    .apply {
                        putExtra("card_provider", cardProvider)
                        putExtra("city_payment_config_id", paymentCityConfigId)
                        putExtra("external_pos_id", externalPosId)
                        putExtra("is_wallet_view", isChargeWallet)
                    }
            PaymentProvider.PRZELEWY_24 ->
                Intent(context, P24AddCardActivity::class.java)
                    .apply {
                        putExtra("card_provider", cardProvider)
                        // Joins the two params with a colon, so "a" and "b" become "a:b".
                        // String.format renders a null param as the text "null".
                        putExtra(
                            "card_auth_data",
                            String.format("%s:%s", extraParam1, extraParam2)
                        )
                        putExtra("city_payment_config_id", paymentCityConfigId)
                        putExtra("external_pos_id", externalPosId)
                        putExtra("is_wallet_view", isChargeWallet)
                    }
            PaymentProvider.UNDEFINED -> null
        }

        if (intentToChangePass != null)
            // The result comes back to laucherActivity, which reloads the list on RESULT_OK.
            laucherActivity.launch(intentToChangePass)
        else
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val ADD_CARD_REQUEST_CODE = 991
    }
}
