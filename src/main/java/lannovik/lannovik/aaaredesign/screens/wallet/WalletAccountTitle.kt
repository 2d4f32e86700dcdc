/*
 * Builds the centered header text for the wallet account at a given pager index. Index 0 names the
 * signed-in user from the second element of the currentUser triple, and higher indexes name a
 * linked profile read from the wallet state. Reading walletUIState.value during composition makes
 * the title recompose when the linked profile list changes.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlin.Triple
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

class WalletAccountTitle(
    private val accountIndex: Int,
    private val currentUser: Triple<String?, String?, String?>,
    private val walletUIState: State<WalletState>
) {
    @Composable
    operator fun invoke(
        visibilityScope: AnimatedVisibilityScope
    ) {
        val accountTitle =
            if (accountIndex == 0) {
                val firstName = currentUser.second
                // A blank but non-empty first name, such as "  ", falls to the else branch. The
                // label then becomes the localized "you" string with its parentheses stripped, the
                // same as for a missing name.
                if (!firstName.isNullOrEmpty()) {
                    if (firstName.isNotBlank()) {
                        firstName + " " + stringResource(R.string.passengerYouValue)
                    } else {
                        stringResource(R.string.passengerYouValue)
                            .replace("(", "")
                            .replace(")", "")
                    }
                } else {
                    stringResource(R.string.passengerYouValue)
                        .replace("(", "")
                        .replace(")", "")
                }
            } else {
                val linkedProfilesList =
                    walletUIState.value.linkedProfiles
                if (linkedProfilesList != null) {
                    // Linked profiles are shifted by one because index 0 is the current user, so
                    // accountIndex 2 reads linkedProfiles[1]. An out-of-range index gives null
                    // from getOrNull and an empty title.
                    val profileIndex = accountIndex - 1

                    val profile = linkedProfilesList.getOrNull(profileIndex)
                    if (profile != null) {
                        val firstName = profile.userProfileEntity.firstName
                        val lastName = profile.userProfileEntity.lastName
                        // Handle name display logic
                        if (
                            firstName.isNullOrEmpty() && lastName.isNullOrEmpty()
                        ) {
                            profile.userProfileEntity.phoneNumber.toString()
                        } else {
                            // When only one name exists the other becomes "", so first name Anna
                            // with no last name gives "Anna " with a trailing space.
                            val firstNameVal =
                                if (!firstName.isNullOrEmpty()) firstName else ""
                            val lastNameVal =
                                if (!lastName.isNullOrEmpty()) lastName else ""

                            "$firstNameVal $lastNameVal"
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }

        Text(
            text = accountTitle,
            modifier = Modifier.fillMaxWidth(),
            style = textMedium,
            textAlign = TextAlign.Center,
            color = LannovikTheme.colors.fgDefaultHeader
        )
    }
}
