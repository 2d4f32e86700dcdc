/*
 * Draws the rows of a country picker and the section headers between them. CountryItem shows a
 * flag, a name and a calling prefix, passes the search query to exactly one of its two
 * PartialBoldText calls, and reports the tapped country through onCountrySelected.
 * CountryItemHeader repeats the same padding and an invisible flag so that its title lines up with
 * the country names below it.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velbelor.app.countriesphonecode.CountryCallingData
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun CountryItem(
    country: CountryCallingData,
    query: String? = null,
    interactionSource: MutableInteractionSource,
    onCountrySelected: (CountryCallingData) -> Unit,
) {
    // A query made of digits or containing "+" highlights the calling prefix instead of the country name
    val isPhoneQuery = query?.let { TextUtils.isDigitsOnly(it) } ?: false || query?.contains("+") == true
    // The caller supplies the interaction source, and with indication set to null a tap shows no
    // ripple; the whole column, not just the text, reports the country.
    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onCountrySelected(country) }
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Text(text = country.flagEmoji, fontSize = 20.sp)
            // The weight makes the name take the remaining width, which pushes the prefix to the
            // right edge.
            PartialBoldText(
                modifier = Modifier.weight(1f).padding(start = 12.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                text = country.name,
                textColor = LannovikTheme.colors.fgDefault,
                style = bodyMedium,
                highlight = true,
                highlightText = if (!isPhoneQuery) query else null,
            )
            // For a query such as "+48" or "48", isPhoneQuery is true, so the prefix receives the
            // query and the name receives null. An empty query also takes this branch, because
            // isDigitsOnly("") returns true.
            PartialBoldText(
                text = country.prefix,
                textColor = LannovikTheme.colors.fgSecondary70,
                style = bodyMedium,
                highlight = true,
                highlightText = if (isPhoneQuery) query else null,
            )
        }
    }
}

@Composable
fun CountryItemHeader(title: String) {
    Column(modifier = Modifier.background(LannovikTheme.colors.bgDrawer), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // The "pl" entry is used only to get a flag glyph for measuring width.
            val data = CountryCallingUtil.getCountryData("pl")
            // If the lookup returns null, the spacer is empty and the title sits further left than
            // the country names.
            val flagEmoji = data?.flagEmoji ?: ""
            // At alpha 0 the flag is invisible but still takes up its width, so the title starts
            // where CountryItem's names start.
            Text(text = flagEmoji, modifier = Modifier.alpha(0f), fontSize = 20.sp)
            Text(text = title, modifier = Modifier.weight(1f).padding(start = 12.dp, top = 0.dp, end = 4.dp, bottom = 0.dp), color = LannovikTheme.colors.fgDefault, style = bodyMedium)
        }
    }
}
