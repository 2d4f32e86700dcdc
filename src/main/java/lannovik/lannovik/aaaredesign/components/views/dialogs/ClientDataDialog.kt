/*
 * Shows a non-expandable bottom sheet with a client's name and, when allowed, one identifying
 * document. The full name is always shown under an owner label. A second block with a document
 * label and value appears only when the caller enables it and passes a non-blank document. Whether
 * the document is treated as a date of birth or a PESEL number depends on whether the string
 * contains a dash.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth

/**
 * All parameters except onDismiss have defaults, so a call with only the callback shows a label
 * above a single-space name and no document block.
 */
@Composable
fun ClientDataDialog(
    clientName: String = "",
    clientSurname: String = "",
    clientDocument: String = "",
    showClientData: Boolean = false,
    onDismiss: () -> Unit
) {
    // isVisible is fixed to true, so whether the sheet shows depends on whether the caller
    // composes this function at all. Dismissal is passed through to onDismiss.
    BaseBottomSheet(
        isVisible = true,
        onDismiss = {
            onDismiss()
        },
        content = {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The avatar icon is tinted with the tertiary foreground color at half
                        // alpha, matching the badge icon in the document row.
                        Icon(
                            painter = painterResource(R.drawable.ic_passanger_avatar),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            tint = LannovikTheme.colors.fgTertiary.copy(alpha = .5f)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = stringResource(id = R.string.ticketDetail_ticketOwner),
                            color = LannovikTheme.colors.fgDefault,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = .5.sp,
                            style = body,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // First name and surname are joined with one space, so an empty surname leaves
                    // a trailing space. For example, "Anna" and "" give "Anna ".
                    Text(
                        text = "$clientName $clientSurname",
                        color = LannovikTheme.colors.fgDefault,
                        lineHeight = 24.sp,
                        style = heading2,
                    )

                    // Both conditions must hold. A document of only spaces counts as blank and
                    // hides the whole block, including its top spacer.
                    if (showClientData && clientDocument.isNotBlank()) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.Badge,
                                contentDescription = "",
                                modifier = Modifier.size(16.dp),
                                tint = LannovikTheme.colors.fgTertiary.copy(alpha = .5f)
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            // A dash means the document is a date of birth, otherwise it is a PESEL number
                            val documentTitle =
                                if (clientDocument.contains("-")) stringResource(id = R.string.passengerDateOfBirth_title)
                                else stringResource(id = R.string.pesel).uppercase()
                            // The label comes from documentTitle, so it is either the
                            // date-of-birth title or the PESEL string in upper case.
                            Text(
                                text = documentTitle,
                                color = LannovikTheme.colors.fgDefault,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = .5.sp,
                                style = body,
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // This uses the same dash test as documentTitle, so the label and the
                        // value always refer to the same kind of document. Dashed strings go
                        // through toFormattedDateOfBirth. Other strings are shown with every
                        // asterisk replaced by a bullet, so "*******1234" becomes "•••••••1234".
                        val documentValue =
                            if (clientDocument.contains("-"))
                                clientDocument.toFormattedDateOfBirth()
                            else clientDocument.replace("*", "•")
                        Text(
                            text = documentValue,
                            color = LannovikTheme.colors.fgDefault,
                            lineHeight = 24.sp,
                            style = heading2,
                        )
                    }

                    // This spacer is added whether or not the document block is shown, so the
                    // sheet always ends with 24dp of space below the last text.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        },
        expandable = false
    )
}
