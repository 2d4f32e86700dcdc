/*
 * Shows the size of a stack of VariousTicketEntity items as a white "x" count label, drawn by
 * invoking an instance as an extension inside a Row.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

internal class VariousTicketsCountLabel(
    private val variousTicketsStack: List<VariousTicketEntity>,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "x${variousTicketsStack.size}",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = LannovikTheme.colors.white,
            style = textMedium
        )
    }
}
