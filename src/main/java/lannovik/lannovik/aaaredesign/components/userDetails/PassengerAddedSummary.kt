/*
 * Renders a summary card of passenger or company details as a column of tappable rows, shown after
 * data has been added or edited. Boolean flags decide which rows appear and which labels and
 * values they show. Tapping any row reports a PassengerDataStep through onStepClick, so the caller
 * can reopen that step. Every row shares one layout: a weighted label-and-value column, then a
 * right-arrow icon. The card's rounded bottom corners go on whichever row is last for the chosen
 * flag combination.
 */
package lannovik.lannovik.aaaredesign.components.userDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.makeAsPostCode
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateOfBirth

/**
 * All data arrives as display-ready strings and flags, and the only local state is isExpanded.
 * With isLast set, only the header and the name row are drawn. Otherwise the flags hasNip,
 * hasEmail and isCompany choose which rows sit between the name row and the card's bottom edge.
 */
@Composable
fun PassengerAddedSummary(
    name: String,
    surname: String,
    pesel: String,
    dateOfBirth: String,
    phone: String,
    email: String,
    nip: String,
    companyName: String,
    city: String,
    zioCode: String,
    streetName: String,
    hasNip: Boolean = false,
    isCompany: Boolean = false,
    isEdit: Boolean = false,
    isDateOfBirthOnly: Boolean = false,
    hasEmail: Boolean = false,
    isLast: Boolean = false,
    onStepClick: (PassengerDataStep) -> Unit = {}
) {
    // Held across recompositions and starting false. It becomes true only in the branch with
    // neither a NIP nor an email, and the corner expressions of the second row read it.
    val isExpanded = remember { mutableStateOf(false) }
    // The outer column centres the header icon and the two titles horizontally, while each data
    // row fills the full width.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, start = 24.dp, end = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The edit drawable marks edit mode, and the success check circle marks a newly added
        // record. Both are 40 dp and decorative, with no content description.
        if (isEdit) {
            Icon(
                modifier = Modifier.size(40.dp),
                painter = painterResource(R.drawable.ic_edit_data_icon),
                contentDescription = null,
                tint = LannovikTheme.colors.fgDefault
            )
        } else {
            Icon(
                modifier = Modifier.size(40.dp),
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                tint = LannovikTheme.colors.fgSuccess
            )
        }

        // The title is picked from two flags. For example, isEdit = false and isCompany = true
        // gives addCompanySuccessTitle, while isEdit = true and isCompany = false gives
        // passengerEdit.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = if (isEdit) {
                if (isCompany) stringResource(R.string.companyEdit) else stringResource(R.string.passengerEdit)
            } else {
                if (isCompany) stringResource(R.string.addCompanySuccessTitle)  else stringResource(R.string.passengerAddedSuccessTitle)
            },
            color = LannovikTheme.colors.fgDefault,
            style = heading2
        )

        // This subtitle uses the same string for every flag combination, including edit mode and
        // company records.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(R.string.passengerAddedSuccessDesc),
            color = LannovikTheme.colors.fgSecondary70,
            style = text
        )

        // The first row opens the card. When isLast is true it is the only row, so it is clipped
        // round on all four corners; otherwise only its top corners round and the rows below
        // continue the card. Clip comes before clickable, so the press ripple stays inside the
        // clipped shape. Tapping opens COMPANY_NAME for companies and NAME for passengers.
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .clip(if (isLast) RoundedCornerShape(16.dp) else RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .clickable { onStepClick(if (isCompany) PassengerDataStep.COMPANY_NAME else PassengerDataStep.NAME) }
                .background(
                    color = LannovikTheme.colors.bgControl,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(vertical = 12.dp)
                .padding(start = 16.dp, end = 22.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f makes this column take all the width left after the arrow icon, which
            // pushes the icon to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label follows isCompany, matching the value below it: a company shows
                // fieldName, and a passenger shows the combined name-and-surname label.
                Text(
                    text = if (isCompany) stringResource(R.string.fieldName) else stringResource(R.string.passengerNameAndLastName),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = body
                )
                // For a passenger, the name and surname are joined with one space. If surname is
                // empty the result keeps a trailing space, because the code does no trimming.
                Text(
                    text = if (isCompany) companyName else "$name $surname",
                    color = LannovikTheme.colors.fgDefault,
                    style = bodyMedium
                )
            }

            // The arrow icon is decorative. The row's clickable modifier does the navigation, not
            // the icon.
            Icon(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                tint = LannovikTheme.colors.fgTertiary
            )
        }

        // Everything below is drawn only when the card is not marked as last.
        if (!isLast) {
            SeparatorLineView(0.dp)

            // The second row shows a tax number, a date of birth or a PESEL. Its tap target
            // depends only on hasNip and isCompany. That means a row that displays the date of
            // birth still opens the PESEL step.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onStepClick(if (hasNip && isCompany) PassengerDataStep.NIP else PassengerDataStep.PESEL) }
                    .clip(RoundedCornerShape(bottomEnd = if (!hasNip && !hasEmail && hasEmail && !isExpanded.value) 16.dp else 0.dp, bottomStart = if (!hasNip && !hasEmail && hasEmail && !isExpanded.value) 16.dp else 0.dp))
                    .background(
                        color = LannovikTheme.colors.bgControl,
                        shape = RoundedCornerShape(bottomEnd = if (!hasNip && !hasEmail && hasEmail && !isExpanded.value) 16.dp else 0.dp, bottomStart = if (!hasNip && !hasEmail && hasEmail && !isExpanded.value) 16.dp else 0.dp)
                    )
                    .padding(vertical = 12.dp)
                    .padding(start = 16.dp, end = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Three-way choice, checked in order. A company with a NIP shows the NIP.
                    // Next, a passenger in date-of-birth-only mode with an empty pesel and a
                    // non-empty dateOfBirth shows the date. Everything else falls through to the
                    // PESEL label, upper-cased. Example: isDateOfBirthOnly = true with pesel = ""
                    // and dateOfBirth non-empty takes the middle branch.
                    Text(
                        text = if (hasNip && isCompany) {
                            stringResource(R.string.nipValue)
                        } else if (isDateOfBirthOnly && pesel.isEmpty() && dateOfBirth.isNotEmpty()) {
                            stringResource(R.string.passengerDateOfBirth_title)
                        } else {
                            stringResource(R.string.pesel).uppercase()
                        },
                        color = LannovikTheme.colors.fgSecondary70,
                        style = body
                    )
                    // Mirrors the label conditions above, so label and value always come from the
                    // same branch. The date string goes through toFormattedDateOfBirth before
                    // display, while pesel and nip are shown as passed in.
                    Text(
                        text = if (hasNip && isCompany) {
                            nip
                        } else if (isDateOfBirthOnly && pesel.isEmpty() && dateOfBirth.isNotEmpty()) {
                            dateOfBirth.toFormattedDateOfBirth()
                        } else {
                            pesel
                        },
                        color = LannovikTheme.colors.fgDefault,
                        style = bodyMedium
                    )
                }

                Icon(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgTertiary
                )
            }

            // This divider is drawn only when an email row or a NIP-based row follows. With
            // neither flag set, the branch below draws its own divider instead.
            if (hasNip || hasEmail) SeparatorLineView(0.dp)

            // With an email, the email row is square-cornered because the address rows always
            // follow it and close the card.
            if (hasEmail) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onStepClick(PassengerDataStep.EMAIL) }
                        .background(
                            color = LannovikTheme.colors.bgControl
                        )
                        .padding(vertical = 12.dp)
                        .padding(start = 16.dp, end = 22.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                            Text(
                                text = stringResource(R.string.email),
                                color = LannovikTheme.colors.fgSecondary70,
                                style = body
                            )
                            Text(
                                text = email,
                                color = LannovikTheme.colors.fgDefault,
                                style = bodyMedium
                            )
                    }

                    Icon(
                        painter = painterResource(R.drawable.ic_right_arrow),
                        contentDescription = null,
                        tint = LannovikTheme.colors.fgTertiary
                    )
                }

                // This divider closes the email row. The address block below still begins with a
                // divider of its own.
                SeparatorLineView(0.dp)
            } else if (hasNip || (!hasNip && !hasEmail)) {
                // Taken when there is neither a NIP nor an email. An email row then becomes the
                // card's last row, no address block follows, and this row carries the 16 dp bottom
                // corners.
                if (!hasNip && !hasEmail) {
                    // This marks the compact layout that has no address block. The corner
                    // conditions of the second row read this value.
                    isExpanded.value = true
                    SeparatorLineView(0.dp)

                    // hasNip is always false inside this branch, so both corner expressions
                    // resolve to 16 dp. The row shows the email value even though hasEmail is
                    // false here, and tapping it opens the EMAIL step.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(bottomEnd = if (hasNip) 0.dp else 16.dp, bottomStart = if (hasNip) 0.dp else 16.dp))
                            .clickable { onStepClick(if (isCompany) PassengerDataStep.EMAIL else PassengerDataStep.EMAIL) }
                            .background(
                                color = LannovikTheme.colors.bgControl,
                                shape = RoundedCornerShape(bottomEnd = if (hasNip) 0.dp else 16.dp, bottomStart = if (hasNip) 0.dp else 16.dp)
                            )
                            .padding(vertical = 12.dp)
                            .padding(start = 16.dp, end = 22.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.email),
                                color = LannovikTheme.colors.fgSecondary70,
                                style = body
                            )
                            Text(
                                text = email,
                                color = LannovikTheme.colors.fgDefault,
                                style = bodyMedium
                            )
                        }

                        Icon(
                            painter = painterResource(R.drawable.ic_right_arrow),
                            contentDescription = null,
                            tint = LannovikTheme.colors.fgTertiary
                        )
                    }
                } else {
                    // Inside this branch hasNip is true, so the radius is 0 dp. The address rows
                    // that follow supply the card's rounded bottom.
                    val cornerRadius = if (hasNip) 0.dp else 16.dp
                    // Tapping this row opens EMAIL when hasNip is true and PHONE otherwise. The
                    // label and value below follow a separate condition that also checks
                    // isCompany.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius))
                            .clickable { onStepClick(if (hasNip) PassengerDataStep.EMAIL else PassengerDataStep.PHONE) }
                            .background(
                                color = LannovikTheme.colors.bgControl,
                                shape = RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius)
                            )
                            .padding(vertical = 12.dp)
                            .padding(start = 16.dp, end = 22.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The phone label appears only when there is no NIP and the record is
                            // not a company. With hasNip true, as in this branch, the email label
                            // is shown.
                            Text(
                                text = if (!hasNip && !isCompany) stringResource(R.string.phoneNumberValue) else stringResource(R.string.email),
                                color = LannovikTheme.colors.fgSecondary70,
                                style = body
                            )
                            // This condition must match the label condition above, so that a phone
                            // label is never paired with an email value.
                            Text(
                                text = if (!hasNip && !isCompany) phone else email,
                                color = LannovikTheme.colors.fgDefault,
                                style = bodyMedium
                            )
                        }

                        Icon(
                            painter = painterResource(R.drawable.ic_right_arrow),
                            contentDescription = null,
                            tint = LannovikTheme.colors.fgTertiary
                        )
                    }
                }
            }

            // The address block of city, zip code and street is drawn whenever a NIP or an email
            // exists. Example: a company with a NIP and no email shows company name, NIP, email,
            // city, zip code and street.
            if (hasNip || hasEmail) {
                SeparatorLineView(0.dp)

                // All three address rows open the same ADDRESS step. The address is edited as a
                // single step, even though it is shown on three rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onStepClick(PassengerDataStep.ADDRESS) }
                        .background(
                            color = LannovikTheme.colors.bgControl
                        )
                        .padding(vertical = 12.dp)
                        .padding(start = 16.dp, end = 22.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.cityTitle),
                                color = LannovikTheme.colors.fgSecondary70,
                                style = body
                            )
                            Text(
                                text = city,
                                color = LannovikTheme.colors.fgDefault,
                                style = bodyMedium
                            )
                        }

                    Icon(
                        painter = painterResource(R.drawable.ic_right_arrow),
                        contentDescription = null,
                        tint = LannovikTheme.colors.fgTertiary
                    )
                }

                SeparatorLineView(0.dp)

                // This middle address row is square-cornered, like the city row, because the
                // street row always follows it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onStepClick(PassengerDataStep.ADDRESS) }
                        .background(
                            color = LannovikTheme.colors.bgControl
                        )
                        .padding(vertical = 12.dp)
                        .padding(start = 16.dp, end = 22.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.zipCodeTitle),
                            color = LannovikTheme.colors.fgSecondary70,
                            style = body
                        )
                        // The stored zip code is shown through makeAsPostCode and is not changed
                        // by it.
                        Text(
                            text = zioCode.makeAsPostCode(),
                            color = LannovikTheme.colors.fgDefault,
                            style = bodyMedium
                        )
                    }

                    Icon(
                        painter = painterResource(R.drawable.ic_right_arrow),
                        contentDescription = null,
                        tint = LannovikTheme.colors.fgTertiary
                    )
                }

                SeparatorLineView(0.dp)

                // The street row is always the last row of the address block. It closes the card
                // with 16 dp bottom corners, applied both to the clip and to the background shape
                // so the ripple and the fill share the same outline.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                        .clickable { onStepClick(PassengerDataStep.ADDRESS) }
                        .background(
                            color = LannovikTheme.colors.bgControl,
                            shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                        )
                        .padding(vertical = 12.dp)
                        .padding(start = 16.dp, end = 22.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.streetNameTitle),
                            color = LannovikTheme.colors.fgSecondary70,
                            style = body
                        )
                        Text(
                            text = streetName,
                            color = LannovikTheme.colors.fgDefault,
                            style = bodyMedium
                        )
                    }

                    Icon(
                        painter = painterResource(R.drawable.ic_right_arrow),
                        contentDescription = null,
                        tint = LannovikTheme.colors.fgTertiary
                    )
                }
            }
        }
    }
}
