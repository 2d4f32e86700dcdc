package lannovik.lannovik.aaaredesign.components.checkout.calendars

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Dropdown arrow icon used by the start date picker
internal val lambda1: @Composable (String) -> Unit = { _ ->
    Icon(
        painter = painterResource(R.drawable.ic_dropdown_arrow_down),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().padding(start = 5.dp),
        tint = LannovikTheme.colors.fgTertiary,
    )
}
