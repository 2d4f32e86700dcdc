package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.work.WorkInfo
import androidx.work.WorkManager
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.FromStart
import lannovik.lannovik.aaaredesign.storedAccount
import lannovik.lannovik.aaaredesign.screens.waitFor
import lannovik.stubs.backend.invitedFromAnotherPhone
import lannovik.stubs.backend.invitesTo
import lannovik.stubs.backend.walletToppedUpElsewhere
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pairing two accounts and the cancel of a left invite, from the launcher activity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PairingTest : FromStart() {
    /** The second account, on its own phone. */
    private val other = "500800000"

    /** Logs [phone] in on the same device again: the device keeps its city, so home opens. */
    private fun logInAgain(phone: String) {
        start()
        sendPhone(phone)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(stub.lastSmsCode(phone))
        waitFor(text(R.string.bottomBarSettings))
    }

    private fun openPairing() {
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        compose.onNodeWithText(text(R.string.settings_pairingAccountsTitle)).performScrollTo().performClick()
        waitFor(text(R.string.settings_paringAccountsAddPairingAccount))
    }

    /** Taps [text] in the sheet or dialog on top (the screen below may show the same words). */
    private fun tapOnTop(text: String) = compose.onAllNodesWithText(text).onLast().performClick().also { settle() }

    @Test
    fun accountsArePairedAndUnpairedAndALeftInviteIsCancelled() {
        startLoggedIn("Lubl", "Lublin")
        // The second account on this phone finds the first's invite (sent from the first's phone) and accepts it with the
        // code from its SMS; its list shows the first account.
        logInAgain(other)
        stub.invitedFromAnotherPhone(phone, other)
        openPairing()
        waitFor(text(R.string.settings_pairingAccounts_pendingInviteFound))
        tapOnTop(text(R.string.settings_pairingAccountsGotPairingCode))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(stub.lastSmsCode(other))
        tapOnTop(text(R.string.confirm))
        waitFor(text(R.string.pairingSuccess))
        tapOnTop(text(R.string.gotIt))
        compose.onAllNodesWithText(text(R.string.pairingSuccess)).assertCountEquals(0)
        waitFor(phone)

        // Back on the first phone: the wallet's next page is the linked account's, with its phone and balance.
        logInAgain(phone)
        // the wallet reads the stored account once, so it opens after home has stored the account with its link
        waitFor({ storedAccount { getUserData(it)?.hasLinkedProfiles } })
        stub.walletToppedUpElsewhere(other, 1)
        click("0,00 zł")
        waitFor(text(R.string.wallet_wallet_balance_title))
        // the linked account's page comes once the wallet has read the stored passengers, which may be after it opens
        val secondPage = SemanticsMatcher("a second page") {
            (it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > 0f
        }
        repeat(20) { if (compose.onAllNodes(secondPage).fetchSemanticsNodes().isEmpty()) settle() }
        compose.onAllNodesWithText("0,00 zł").onLast().performTouchInput { swipeLeft() }
        waitFor(other)
        waitFor("10,00 zł")
        pressBack()
        // The link is listed and removed.
        openPairing()
        waitFor(other)
        compose.onNode(hasClickAction() and hasAnySibling(hasText(other))).performClick()
        waitFor(text(R.string.disconnect))
        tapOnTop(text(R.string.disconnect))
        waitFor(text(R.string.pairingUnpairSuccess))
        tapOnTop(text(R.string.gotIt))
        waitFor(text(R.string.settings_pairingAccountsNoPaired))

        // A new invite shows its code; leaving the screen cancels it through CancelPairingWorker, which ends with the stand-in's answer.
        click(text(R.string.settings_paringAccountsAddPairingAccount))
        waitFor(text(R.string.phoneNumberValue))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("+48 $other")
        tapOnTop(text(R.string.next))
        waitFor(stub.lastSmsCode(other))
        tapBackArrow()
        waitFor(text(R.string.settings_profile))
        waitFor({
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("cancel_pairing_$other").get().singleOrNull()?.state ==
                WorkInfo.State.SUCCEEDED && stub.invitesTo(other) == 0
        })
    }
}
