package lannovik.lannovik.fragments.ticketPayment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.MainApplicationAppBarActivity
import lannovik.lannovik.activities.main.paymentSelector.utils.PaymentType
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.Code
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.isUkrainianLanguage
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.PaymentSelectorView

class TicketPaymentFragment : Fragment(),
    TicketPaymentContract.View,
    PaymentSelectorView.PaymentSelectorListener {

    private lateinit var presenter: TicketPaymentContract.Presenter
    private var customPaymentWidget: PaymentSelectorView? = null
    private lateinit var paymentInteractionListener: InteractionListener.PaymentInteractionListener
    private var noTicketTypeDialog: AppDialog? = null
    private var blikDialog: AppDialog? = null

    private var sideNumberConfiguration: SideNumberConfiguration? = null


    override fun noTicketType(errorMessage: String, onlyOneTicketForRegulation: Boolean) {
        // The dialog cannot be cancelled, so only the confirm button resets this field to null.
        // Until that happens, repeated calls are ignored and never stack a second dialog.
        if (noTicketTypeDialog == null) {
            // The safe cast still throws if the activity is not a MainApplicationAppBarActivity. A
            // null activity only skips collapsing the app bar.
            val activity = this@TicketPaymentFragment.activity as MainApplicationAppBarActivity?
            activity?.collapseAppBar()
            val dialog = AppDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(errorMessage)
                    .create()

            dialog.setPositiveButton(R.string.confirm) {
                dialog.dismiss()
                noTicketTypeDialog = null
                paymentInteractionListener.noTicketToBuyFound(onlyOneTicketForRegulation)
            }
            dialog.show()
            noTicketTypeDialog = dialog
        }
    }

    private fun initializeComponents() {
        PaymentRepository.setCleaningPaymentMethodsNecessary(viewContext(), false)
        initPayAndBuyButton()
        initPriceAndRetailViews()
        initHeaderView()
        setRulesLabel()
    }

    private fun initPayAndBuyButton() {
        showProgressBarPayment()
        binding.buyButton.setText(R.string.buy_and_pay)
        binding.buyButton.isEnabled = false

        binding.buyButton.setOnClickListener {
            Analytics.buyAndPayButtonTappedEvent()
            enablePayButton()
            // A missing widget or selected method gives false here rather than null.
            val isBlikSelected = (customPaymentWidget?.selectedMethod?.paymentMethodType ?: false) == PaymentType.BLIK.type
            if (isBlikSelected) {
                if (preValidation()) {
                    presenter.checkForTicketAndShowBlik()
                }
            } else {
                buyTicket()
            }
        }
    }

    // Disables the buy button for three seconds
    private fun enablePayButton() {
        // This coroutine is tied to the view lifecycle. If the view is destroyed within the 3000
        // ms, the coroutine is cancelled and the re-enable step never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.buyButton.isEnabled = false
            delay(3000)
            binding.buyButton.isEnabled = true
        }
    }

    private fun showUpdateMessage() {
        val paymentInfoDialog = presenter.paymentInfoDialog

        val updateAppDialog = AppDialog.Builder(activity)
                .setTitle(when {
                    // Polish is checked first, then Ukrainian, and every other language falls back
                    // to English. A null paymentInfoDialog gives a null title and message.
                    isPolishLanguage() -> paymentInfoDialog?.title
                    isUkrainianLanguage() -> paymentInfoDialog?.titleUa
                    else -> paymentInfoDialog?.titleEn
                })
                .setMessage(when {
                    isPolishLanguage() -> paymentInfoDialog?.message
                    isUkrainianLanguage() -> paymentInfoDialog?.messageUa
                    else -> paymentInfoDialog?.messageEn
                })
                .setCancelable(false)
                .create()

        updateAppDialog.setPositiveButton(R.string.ok) {
            // The purchase continues only when the config exists and allows purchases. Otherwise
            // OK closes the whole activity.
            if (paymentInfoDialog != null && paymentInfoDialog.isPurchaseEnabled) {
                updateAppDialog.dismiss()
                buyTicket()
            } else {
                updateAppDialog.dismiss()
                activity?.finish()
            }
        }
        updateAppDialog.show()
    }

    private fun showErrorAndLogException() {
        FirebaseCrashlytics.getInstance().recordException(
                PaymentExceptions(PaymentExceptions.PaymentExceptionMessages.PAYU_WIDGET_NULL_EXCEPTION,
                        UserCache.getInstance().getPhone(viewContext()))
        )
        setLockIfNeed(true)
        showOrderError(getString(R.string.unexpected_error))
    }

    // Checks that every visible input field holds a valid value
    private fun preValidation(): Boolean {

        // A field hidden with GONE counts as valid. An INVISIBLE field is still validated.
        val isLineNumberValid = if (binding.lineNumberInclude.root.visibility != View.GONE) {
            presenter.isLineNumberValid(binding.lineNumberInclude.lineNumberEditText.text.toString())
        } else {
            true
        }

        val isSideNumberValid = if (binding.sideNumberInclude.root.visibility != View.GONE) {
            presenter.isSideNumberValid(binding.sideNumberInclude.lineNumberEditText.text.toString(), sideNumberConfiguration)
        } else {
            true
        }


        val isTransportTypeValid = if (binding.transportTypeInclude.root.visibility != View.GONE) {
            presenter.isTransportTypeValid(binding.transportTypeInclude.lineNumberEditText.text.toString())
        } else {
            true
        }

        val isNameAndSurnameValid = if (binding.nameAndSurnameInclude.root.visibility != View.GONE) {
            presenter.isNameAndSurnameValid((binding.nameAndSurnameInclude.lineNumberEditText.findViewById<EditText>(R.id.line_number_edit_text)).text.toString())
        } else {
            true
        }

        // All four checks have already run before they are combined, so every presenter validation
        // is called even when an earlier one fails.
        return isLineNumberValid && isSideNumberValid && isTransportTypeValid && isNameAndSurnameValid
    }

    /**
     * A null argument is treated the same as false, meaning not a BLIK payment.
     */
    private fun buyTicket(isBlikPayment: Boolean? = false) {
        val isPreValidated = preValidation()
        // BLIK payments skip the general payment-method check, but the BLIK check below runs for
        // every payment.
        val isPaymentMethodValid = if (isBlikPayment == true) {
            true
        } else {
            presenter.validatePaymentMethod()
        }
        val isBlikPaymentMethodValid = presenter.validateBlikPaymentMethod()
        var hasEnougWalletFunds = true
        if (customPaymentWidget?.selectedMethod?.paymentMethodType != null) {
            if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.WALLET.type) {
                // The wallet balance comes from extraParam1 and the company balance from
                // extraParam2. A missing value is passed as an empty string.
                hasEnougWalletFunds = presenter.isEnoughFounds(customPaymentWidget?.selectedMethod?.extraParam1
                        ?: "")
            }
        }
        var hasEnoughCompanyFounds = true
        if (customPaymentWidget?.selectedMethod?.paymentMethodType != null) {
            if (customPaymentWidget?.selectedMethod?.paymentMethodType == PaymentType.COMPANY_PAYMENT.type) {
                hasEnoughCompanyFounds = presenter.isEnoughFounds(customPaymentWidget?.selectedMethod?.extraParam2
                        ?: "")
            }
        }

        val isStopDataReferenceCorrect = presenter.isStopDataReferenceCorrect()

        // Fund shortfalls are handled before the other validations, so the other results are
        // ignored when funds are short.
        if (hasEnougWalletFunds && hasEnoughCompanyFounds) {
            if (isPreValidated && isPaymentMethodValid && isBlikPaymentMethodValid && isStopDataReferenceCorrect) {
                blikDialog?.dismiss()

                // GZM cities check the stored Katowice side number instead of the form fields.
                if (presenter.selectedCityConfig()?.isGZM == true) {
                    val alertSideNumber = Code(UserCache.getInstance().getKatowiceSideNumber(context))
                    presenter.checkGZM(alertSideNumber)
                } else {
                    presenter.checkForTicket(binding.lineNumberInclude.lineNumberEditText.text.toString(),
                            binding.sideNumberInclude.lineNumberEditText.text.toString(),
                            binding.transportTypeInclude.lineNumberEditText.text.toString(),
                            binding.nameAndSurnameInclude.lineNumberEditText.text.toString(),
                            null)
                }

            }
        } else {
            // The funds dialogs appear only for an active method. When both balances are short,
            // the wallet top-up dialog takes precedence.
            if (customPaymentWidget?.selectedMethod?.isActive == true) {
                if (hasEnougWalletFunds.not()) {
                    showTopUpWalletDialog()
                } else if (hasEnoughCompanyFounds.not()) {
                    showEnoughCompanyFounds()
                }
            }
        }
    }

    override fun showBlikCodeDialog() {
        showBlikTypeCodeDialog()
    }
}
