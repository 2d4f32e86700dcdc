package lannovik.lannovik.aaaredesign.screens.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardService
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import java.lang.ref.WeakReference
import java.time.Duration
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.FromStart
import lannovik.stubs.backend.paymentMethodsFailing
import lannovik.stubs.backend.ticketBoughtElsewhere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The wallet and the payment cards from the program's start, in Toruń, against the backend and PayU stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WalletTest : FromStart() {
    // The balance on home's top bar opens the wallet; its history gives a ticket's price one minus.
    @Test
    fun balanceOpensTheWalletWithItsHistory() {
        startInTorun { stub.ticketBoughtElsewhere(phone, 18, 3703) }
        waitFor("0,00 zł")
        click("0,00 zł")
        waitFor("-14,00 zł")
        compose.onAllNodesWithText("--", substring = true).assertCountEquals(0)
    }

    // A typed amount is topped up through the PayU screen (the stand-in set to succeed) and raises the balance.
    @Test
    fun typedTopUpRaisesTheBalance() {
        startInTorun()
        waitFor("0,00 zł")
        click("0,00 zł")
        waitFor(text(R.string.wallet_add_founds))
        click(text(R.string.wallet_add_founds))
        waitFor(text(R.string.ticketPurchase_payWith))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("50")
        click(text(R.string.ticketPurchase_payWith))
        waitFor("Szybki przelew")
        click("Szybki przelew")
        settle()
        click(context.getString(R.string.wallet_topup_ok, 50))
        payOnPayU()
        waitFor(text(R.string.wallet_topup_send_info))
        click(text(R.string.great))
        waitFor("50,00 zł")
        // The history lists the top-up as one, without a minus.
        waitFor("Doładowanie portfela")
        compose.onAllNodesWithText("-50,00 zł", substring = true).assertCountEquals(0)
    }

    // Cards that fail to load show the server's error, not the empty list's "no cards" text.
    @Test
    fun cardsThatFailToLoadShowTheError() {
        startInTorun()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_userPaymentsCardsShorty))
        stub.paymentMethodsFailing {
            click(text(R.string.settings_userPaymentsCardsShorty))
            waitFor("Błąd serwera")
        }
        compose.onAllNodesWithText(text(R.string.settings_yourPaymentCardsEmpty)).assertCountEquals(0)
    }

    /** The PayU card form (a View in the add-card sheet's window, laid out as the main looper runs). */
    private fun cardForm(): NewCardView {
        fun find(v: View): NewCardView? = v as? NewCardView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        repeat(100) {
            WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { find(it) }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settle()
        }
        throw AssertionError("no card form")
    }

    private fun saveCard(number: String) {
        val form = cardForm()
        form.cardNumberView.setText(number)
        form.cardDateView.setText("12/39")
        (form.getChildAt(2) as EditText).setText("123")
        ((form.parent as View).findViewById<Button>(R.id.saveCard)).performClick()
        settle()
    }

    /** From the start, a new account's empty card list and its add-card sheet. */
    private fun openAddCardSheet() {
        startInTorun()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_userPaymentsCardsShorty))
        click(text(R.string.settings_userPaymentsCardsShorty))
        waitFor(text(R.string.settings_yourPaymentCardsEmpty))
        click(text(R.string.add_card))
    }

    // A closed add-card sheet's card form (with the activity that its SDK callback holds) is let go,
    // though the cards screen's view model outlives the sheet.
    @Test
    fun closedAddCardSheetLetsGoOfItsCardForm() {
        openAddCardSheet()
        val form = WeakReference(cardForm())
        compose.onNodeWithContentDescription("cancel button").performClick()
        settle()
        // Robolectric keeps every dialog shown (here the closed sheet); the looper runs the ripple's queued reset.
        ShadowDialog.reset()
        repeat(50) { if (form.get() != null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); System.gc() } }
        assertNull(form.get())
    }

    // A new account has no saved card; a number the form checks as wrong is refused, a right one
    // is added through PayU, listed with its number and expiry, pays for a ticket and is removed.
    @Test
    fun cardIsAddedPaysAndIsRemoved() {
        openAddCardSheet()
        NewCardService.nextCardToken = "TOK4242"
        saveCard("4111 1111 1111 1111")
        payUAnswers(WebPaymentStatus.SUCCESS)
        waitFor(text(R.string.settings_yourPaymentCardsAddingInProcess))
        compose.onAllNodesWithText(text(R.string.ok)).onLast().performClick()
        waitFor("411111******1111")
        waitFor(context.getString(R.string.cardExpiration, "12/39"))
        // The list's add-card row opens the form again; a number failing the check is refused there.
        click(text(R.string.addNewCardTitle))
        saveCard("4111 1111 1111 1112")
        assertEquals("Nieprawidłowe dane karty", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithContentDescription("cancel button").performClick()
        settle()

        pressBack()
        click(text(R.string.bottomBarTickets))
        waitFor(text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("60-minute single ticket")
        click("60-minute single ticket")
        waitFor(text(R.string.ticketPurchase_payWith))
        click(text(R.string.ticketPurchase_payWith))
        waitFor("411111******1111")
        compose.onAllNodesWithText("411111******1111").onLast().performClick()
        settle()
        click(text(R.string.buyInstanValid))
        payOnPayU()
        waitFor(text(R.string.successTicketPurchase_title))
        click(text(R.string.nice))
        waitFor(text(R.string.bottomBarSettings))
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_userPaymentsCardsShorty))
        click(text(R.string.settings_userPaymentsCardsShorty))
        waitFor("411111******1111")
        click(text(R.string.remove))
        waitFor(text(R.string.settings_yourPaymentCardsDeleteCardTitle))
        compose.onAllNodesWithText(text(R.string.remove)).onLast().performClick()
        waitFor(text(R.string.settings_yourPaymentCardsDeleteSuccess))
        compose.onAllNodesWithText(text(R.string.ok)).onLast().performClick()
        waitFor(text(R.string.settings_yourPaymentCardsEmpty))
    }
}
