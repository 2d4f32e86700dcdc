package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * Not-found state. Its only action sets the shared flag; whoever owns that state decides what to
 * show.
 */
@Composable
private fun FAQNotFoundContent(showContactFormPicker: MutableState<Boolean>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The 24 dp bottom padding inside a centred Box lifts the group about 12 dp above true
        // centre.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 2.dp,
                    end = 2.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Of the 34 dp, 4 dp of padding per side leaves 26 dp for the glyph, clear of the 2 dp
            // ring.
            Icon(
                imageVector = Icons.Default.QuestionMark,
                contentDescription = "",
                modifier = Modifier
                    .size(34.dp)
                    .border(2.dp, LannovikTheme.colors.fgDefault, CircleShape)
                    .padding(4.dp),
                tint = LannovikTheme.colors.fgDefault,
            )

            // Full width so TextAlign.Center centres wrapped title lines across the whole column.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.setting_faqNotFoundTitle),
                color = LannovikTheme.colors.fgDefault,
                style = heading2,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.setting_faqNotFoundDesc),
                color = LannovikTheme.colors.fgSecondary70,
                style = body,
                textAlign = TextAlign.Center
            )
            // The button's own 24 dp horizontal padding narrows it well inside the column's 2 dp
            // margins.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                text = stringResource(R.string.settings_contact),
                color = LannovikTheme.colors.bgAccentTertiary,
                contentColor = LannovikTheme.colors.white
            ) {
                // Only flips the flag; nothing is opened from here.
                showContactFormPicker.value = true
            }
        }
    }
}
