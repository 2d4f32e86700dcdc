package lannovik.lannovik.aaaredesign.screens.wallet

import android.app.Activity
import android.widget.EditText
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardService
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager
import lannovik.lannovik.aaaredesign.components.modals.topupmodal.TopUpModalViewModel
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.payments.PaymentType
import lannovik.lannovik.aaaredesign.screens.BuyKit
import lannovik.lannovik.aaaredesign.screens.addCard.AddCardViewModel
import lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorViewModel
import lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards.YourPaymentCardsViewModel
import lannovik.lannovik.aaaredesign.screens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The view models are built on the data layer as DI builds them,
// and the screen's reactions to the payment results are called as the screens call them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { BuyKit(data) }

    // J27: the wallet shows the balance and the account's history, here an order that was cancelled.
    @Test
    fun walletShowsBalanceAndHistory() {
        kit.inCity("500700301", 19)
        runBlocking { data.buy("500700301", 19, 1902, paid = false) }
        data.backend.cancelOrder(data.backend.lastOrderId("500700301"))
        val vm = WalletViewModel(data.context, data.purchases, WalletAmountManager(data.context, kit.scope, data.users, data.purchases, data.appDataStore), data.users)
        waitFor({ vm.uiState.value.walletAmount }) { it == "0,00 zł" }
        val row = waitFor({ vm.uiState.value.listOfTransaction.singleOrNull() })!!.position!!.single()
        assertEquals("-4,40 zł" to "Anulowana", row.amountDisplayValue to row.status)
    }

    // J28: a top-up paid through the payment stand-in raises the balance shown in the top-up sheet.
    @Test
    fun paidTopUpRaisesTheWallet() {
        runBlocking { data.logIn("500700302") }
        val topUp = TopUpModalViewModel(data.context, kit.payments, data.purchases)
        waitFor({ topUp.uiState.value.walletAmount }) { it == "0,00 zł" }
        val selector = PaymentMethodSelectorViewModel(data.context, data.purchases)
        selector.getPaymentMethods(-1, true)
        val methods = waitFor({ selector.uiState.value.takeIf { !it.isLoading } })!!.paymentMethods
        topUp.updatePaymentMethod(methods.first { it.payMethod?.paymentMethodType == PaymentType.PAY_BY_LINK.type })
        topUp.processPayment(kit.activity, 20)
        data.backend.markPaid(waitFor({ data.backend.lastOrderId("500700302") })!!)
        val done = waitFor({ topUp.paymentState.value as? PaymentResult.SuccessTopUp })!!
        topUp.updateCurrentValue(done.data?.userDataForWallet?.amountDisplayValue ?: "")
        assertEquals("20,00 zł", topUp.uiState.value.walletAmount)
    }

    // J41: a card typed into the form is tokenised (stand-in token), saved after the 3-DS answer,
    // listed among the payment cards and removed.
    @Test
    fun cardIsAddedListedAndRemoved() {
        runBlocking { data.logIn("500700303") }
        val add = AddCardViewModel(data.context, data.appDataStore, data.purchases, data.users, kit.payments, kit.crashlytics)
        val form = NewCardView(kit.activity).apply {
            cardNumberView.setText("4111 1111 1111 1111")
            cardDateView.setText("12/39")
            (getChildAt(2) as EditText).setText("123")
        }
        add.setupCardService(form, 999, "PayU", kit.activity)
        NewCardService.nextCardToken = "TOK4242"
        add.addCard("145227")
        waitFor({ kit.payments.isAddingCardProcess() })
        // the 3-DS screen's answer, as LannovikActivity.onActivityResult hands it on
        kit.payments.handleAddingCardResult(Activity.RESULT_OK, null, kit.activity)
        assertEquals(PaymentResult.AddCardResult(true), waitFor({ add.paymentState.value as? PaymentResult.AddCardResult }))

        val cards = YourPaymentCardsViewModel(data.context, data.purchases)
        cards.getAddedCards()
        val saved = { cards.uiState.value.userCardsList.filter { it.payMethod?.paymentMethodId == "TOK4242" } }
        cards.removeCard(waitFor({ saved().singleOrNull() })!!)
        waitFor({ cards.uiState.value }) { !it!!.isLoading && it.removeCardResult == (true to true) }
        waitFor({ saved() }) { it!!.isEmpty() && !cards.uiState.value.isLoading }
    }
}
