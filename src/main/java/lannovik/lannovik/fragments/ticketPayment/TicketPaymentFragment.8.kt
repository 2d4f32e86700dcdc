package lannovik.lannovik.fragments.ticketPayment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.about.SettingsActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView

class TicketPaymentFragment : Fragment(), TicketPaymentContract.View, PaymentSelectorView.PaymentSelectorListener {

    private var blikDialog: AppDialog? = null

    private var customPaymentWidget: PaymentSelectorView? = null

    private var isPaymentSuccessed = false

    private lateinit var paymentInteractionListener: InteractionListener.PaymentInteractionListener

    private lateinit var errorSnackbarWithAction: Snackbar

    private lateinit var presenter: TicketPaymentContract.Presenter

    /**
     * Registered as a property initializer so it exists before the fragment starts, as AndroidX
     * requires. RESULT_OK retries the purchase; any other result, including back, only resumes the
     * purchase timer.
     */
    private val ticketPaymentActivityResultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    presenter.buyTicket()
                } else {
                    presenter.countPurchaseTime()
                }
            })

    private var ticketActiveInfo: AppDialog? = null
    private var stopTicketDialogInfo: AppDialog? = null
    private var chargeWalletDialog: AppDialog? = null
    private var companyPaymentErrorDialog: AppDialog? = null

    private fun showBlikTypeCodeDialog() {
        // A new dialog is built only when none is currently showing, so repeated calls never stack
        // BLIK dialogs.
        if (blikDialog == null || blikDialog != null && !blikDialog!!.isShowing) {
            // The payment widget stays hidden while the dialog is open. Cancel shows it again, but
            // OK leaves it hidden while the purchase runs.
            customPaymentWidget?.visibility = View.GONE
            blikDialog = AppDialog.Builder(activity)
                    .setTitle(this.getString(R.string.blik_code_hint))
                    .setMessage(this.getString(R.string.blik_code_desc))
                    .setCancelable(false)
                    .create()
            blikDialog?.setPositiveButton(R.string.ok) { view ->
                customPaymentWidget?.setBlikCode(blikDialog?.getEdittextText() ?: "")
                buyTicket()
            }
            blikDialog?.setNegativeButton(R.string.cancel) { view ->
                blikDialog?.dismiss()
                customPaymentWidget?.visibility = View.VISIBLE
            }
            blikDialog?.setEdittextButtonVisible()
            blikDialog?.show()
        }
    }

    private fun showTopUpWalletDialog() {
        // Built once and reused, so later calls only show the existing dialog again.
        if (chargeWalletDialog == null) {
            chargeWalletDialog = AppDialog.Builder(requireActivity())
                    .setMessage(R.string.payment_not_enought_founds_desc)
                    .setTitle(R.string.payment_not_enought_founds_title)
                    .setCancelable(false)
                    .create()
            chargeWalletDialog?.setPositiveButton(R.string.ok) { view ->
                presenter.stopRunningTimer()
                chargeWalletDialog?.dismiss()
                ticketPaymentActivityResultLauncher.launch(
                        Intent(context, SettingsActivity::class.java)
                                .putExtra("top_up_wallet", true)
                                .putExtra("top_up_min_value", presenter.transactionValue())
                )
            }
            chargeWalletDialog?.setNegativeButton(R.string.cancel) { view ->
                chargeWalletDialog?.dismiss()
                presenter.returnToCountPurchaseTime()
            }
        }
        chargeWalletDialog?.show()
    }

    private fun showEnoughCompanyFounds() {
        if (companyPaymentErrorDialog == null) {
            companyPaymentErrorDialog = AppDialog.Builder(requireActivity())
                    .setMessage(R.string.payment_company_not_enoght_founds_desc)
                    .setTitle(R.string.payment_company_not_enoght_founds_title)
                    .setCancelable(false)
                    .create()
            companyPaymentErrorDialog?.setPositiveButton(R.string.ok) { view ->
                companyPaymentErrorDialog?.dismiss()
                presenter.returnToCountPurchaseTime()
            }
        }
        companyPaymentErrorDialog?.show()
    }

    override fun paymentSuccessManyTickets() {
        // The flag is set before navigating away, so it is already true when the fragment leaves
        // the payment screen.
        isPaymentSuccessed = true
        if (getContext() != null) UserCache.getInstance().resetKatowiceTempData(getContext())
        paymentInteractionListener.goFromPaymentToMyTickets()
    }

    override fun paymentSuccessOneTicket(id: String) {
        isPaymentSuccessed = true
        UserCache.getInstance().resetKatowiceTempData(getContext())
        paymentInteractionListener.goFromPaymentToDetails(id)
    }

    override fun showProgressBarPayment() {
        getBinding().progressBarPayment.visibility = View.VISIBLE
        getBinding().buyButton.visibility = View.INVISIBLE
        getPaymentSelector()?.visibility = View.INVISIBLE
    }

    override fun hideProgressBarPayment() {
        // The views are null-checked here, so this method also tolerates a binding without them.
        if (getBinding().progressBarPayment != null)
            getBinding().progressBarPayment.visibility = View.GONE
        if (getBinding().buyButton != null)
            getBinding().buyButton.visibility = View.VISIBLE
        getPaymentSelector()?.visibility = View.VISIBLE
    }

    /**
     * Only Katowice cities are affected. A null argument behaves like false and takes the branch
     * with 9; 10 is saved only for true when the simple timer flow is off.
     */
    private fun setLockIfNeed(saveTicketLockDate: Boolean? = false) {
        val city = CityCache.getInstance().getCity(getContext())
        if (city != null && city.cityType.enumToCityType() == CityType.KATOWICE) {
            UserCache.getInstance().resetKatowiceTempData(getContext())
            if (saveTicketLockDate == true) {
                if (!CityConfig.getInstance(requireContext()).isSimpleTimerFlow)
                    CityRepository.saveCityLock(getContext(), 10)
            } else {
                CityRepository.saveCityLock(getContext(), 9)
            }
        }
    }

    override fun showOrderError(message: String, errorCode: String?, fallbackEnabled: Boolean?) {
        // A null or empty server message is replaced by the generic unexpected-error text. A null
        // fallbackEnabled is treated as false.
        if (StringUtil.isNullOrEmpty(message)) {
            val errorMessage = getString(R.string.unexpected_error)
            showOrderErrorDialog(errorMessage, errorCode, fallbackEnabled)
        } else {
            showOrderErrorDialog(message, errorCode, fallbackEnabled)
        }
    }

    private fun showOrderErrorDialog(errorMessage: String?, errorCode: String? = null, fallbackEnabled: Boolean?) {
        // BLIK payments outside GZM show a local error and keep the user on this screen. Every
        // other case sets the city lock, clears the hub connection and leaves through
        // onPaymentError.
        if (customPaymentWidget?.getSelectedMethod()?.paymentMethodType == PaymentType.BLIK.type
                && !CityConfig.getInstance(requireContext()).isGZM) {
            showLocalErrorDialog(errorMessage)
        } else {
            setLockIfNeed(true)
            presenter.clearHubConnection()
            // Navigation waits for the callback, so it happens only after the try-buy topic has
            // been saved.
            presenter.saveNewBuyTopic(TopicType.TRY_BUY_DATE) {
                paymentInteractionListener.onPaymentError(errorMessage, errorCode, fallbackEnabled ?: false)
            }
        }
    }

    override fun showTicketActiveMessage() {
        if (ticketActiveInfo == null || ticketActiveInfo != null && !ticketActiveInfo!!.isShowing) {
            ticketActiveInfo = AppDialog.Builder(activity)
                    .setMessage(this.getString(R.string.ticket_availability_message))
                    .setCheckboxVisibility()
                    .setCheckboxChangeListener { _, isChecked -> this.presenter.setWhetherShouldHideMessage(isChecked) }
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .create()
            ticketActiveInfo?.setPositiveButton(R.string.confirm) { view ->
                ticketActiveInfo?.dismiss()
                presenter.createOrder()
            }
            ticketActiveInfo?.setNegativeButton(R.string.cancel) { view ->
                ticketActiveInfo?.dismiss()
                hideProgressBarPayment()
                presenter.returnToCountPurchaseTime()
            }
            ticketActiveInfo?.show()
        }
    }

    override fun showStopTicketMessageInfo() {
        if (stopTicketDialogInfo == null || stopTicketDialogInfo != null && !stopTicketDialogInfo!!.isShowing) {
            // Kept per dialog instance and saved only when OK is pressed, so cancelling discards
            // the "don't show again" choice.
            var hideDialogAgain = false
            stopTicketDialogInfo = AppDialog.Builder(activity)
                    .setMessage(this.getString(R.string.stops_selected_info))
                    .setCheckboxVisibility()
                    .setCheckboxChangeListener { _, isChecked -> hideDialogAgain = isChecked }
                    .setCheckboxText(R.string.dont_show_again)
                    .setCancelable(false)
                    .create()
            stopTicketDialogInfo?.setPositiveButton(R.string.ok) { view ->
                if (hideDialogAgain)
                    presenter.doNotShowStopTicketsInfoAgain()
                stopTicketDialogInfo?.dismiss()
                presenter.createOrder()
            }
            stopTicketDialogInfo?.setNegativeButton(R.string.cancel) { view ->
                stopTicketDialogInfo?.dismiss()
            }
            stopTicketDialogInfo?.show()
        }
    }

    override fun showWeekendTicketMessage(message: String) {
        // A new dialog is built on every call; there is no showing check here.
        val ticketValidityInfo = AppDialog.Builder(activity)
                .setMessage(R.string.wanna_buy_now).setTitle(message).setCancelable(false).create()
        ticketValidityInfo.setPositiveButton(R.string.confirm) { view ->
            presenter.createOrder()
            ticketValidityInfo.dismiss()
        }
        ticketValidityInfo.setNegativeButton(R.string.cancel) { view ->
            ticketValidityInfo.dismiss()
            hideProgressBarPayment()
            presenter.returnToCountPurchaseTime()
        }
        ticketValidityInfo.show()
    }

    override fun showMakeOrderErrorWithAction(message: String) {
        // Retrying through the snackbar runs the whole buy flow again. The timer resumes at once,
        // whether or not retry is tapped.
        errorSnackbarWithAction = Snackbar.make(getBinding().buyButton, message, Snackbar.LENGTH_LONG)
        errorSnackbarWithAction.setAction(R.string.retry) { view -> buyTicket() }.show()
        presenter.returnToCountPurchaseTime()
    }

    override fun showNoPaymentMethodError() {
        val anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_error)
        getBinding().buyButton.startAnimation(anim)
        getBinding().payuWidgetBorder.setBackgroundResource(R.drawable.red_border)
    }

    override fun hideNoPaymentMethodError() {
        setBackgroundDependsOnAPI(R.id.payu_widget_border, null)
    }

}
