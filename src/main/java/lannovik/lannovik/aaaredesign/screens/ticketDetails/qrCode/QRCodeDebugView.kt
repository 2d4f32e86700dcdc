/*
 * Renders a read-only debug panel from one QRCodeViewModel.QRDebugInfo snapshot, showing the
 * refresh count, last refresh time, interval, countdown, QR length and a status dot. The
 * composable keeps no state of its own and reads only the value passed in, so it redraws whenever
 * the caller supplies a new snapshot. One flag, isRefreshScheduled, drives the countdown text and
 * its colour as well as the dot and its ACTIVE or IDLE label, so these parts always agree.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun QRCodeDebugView(
    debugInfo: QRCodeViewModel.QRDebugInfo,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets applies
    // before this full width and 8 dp outer padding; the translucent black container keeps the
    // white text readable over other content.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black.copy(alpha = 0.8f)
        )
    ) {
        // Rows stack top to bottom with a 4 dp gap between them and align to the left edge inside
        // 12 dp of inner padding.
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header is bold green at 12 sp, one step larger than the 11 sp data rows below
            // it.
            Text(
                text = "\uD83D\uDC1B QR DEBUG INFO",
                color = Color.Green,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "Refresh count: ${debugInfo.refreshCount}",
                color = Color.White,
                fontSize = 11.sp
            )

            // An empty lastRefreshTime shows "Never" in place of a blank value; any other string
            // is shown exactly as given.
            Text(
                text = "Last refresh: ${debugInfo.lastRefreshTime.ifEmpty { "Never" }}",
                color = Color.White,
                fontSize = 11.sp
            )

            Text(
                text = "Interval: ${debugInfo.intervalSeconds}s",
                color = Color.White,
                fontSize = 11.sp
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Next refresh in: ",
                    color = Color.White,
                    fontSize = 11.sp
                )
                // When no refresh is scheduled, nextRefreshIn is not shown, so its value does not
                // matter here; when one is scheduled, a value of 7 renders as "7s" in bold yellow.
                Text(
                    text = if (debugInfo.isRefreshScheduled) "${debugInfo.nextRefreshIn}s" else "Not scheduled",
                    color = if (debugInfo.isRefreshScheduled) Color.Yellow else Color.Gray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Text(
                text = "QR length: ${debugInfo.qrCodeLength} chars",
                color = Color.White,
                fontSize = 11.sp
            )

            // Status indicator
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This 8 dp circle uses the same condition as the label beside it, turning green
                // with ACTIVE when a refresh is scheduled and grey with IDLE otherwise.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(
                            color = if (debugInfo.isRefreshScheduled) Color.Green else Color.Gray,
                            shape = CircleShape
                        )
                )
                // Adds a 4 dp gap so the dot does not touch the label.
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = if (debugInfo.isRefreshScheduled) "ACTIVE" else "IDLE",
                    color = if (debugInfo.isRefreshScheduled) Color.Green else Color.Gray,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
