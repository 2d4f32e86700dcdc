/*
 * Shows a ticket's QR code, either inline or in a full-width dialog, and supplies small row,
 * page-dot and clipboard helpers for the dialog. QRCodeView converts its box to pixels, asks its
 * view model for a code through fetchQrCode, and then reads the view model's bitmap and SVG states
 * to choose between a spinner, an SVG drawing, a bitmap image or an error message. QRCodeDialog
 * turns the screen to full brightness while it is visible and turns it back on hide or disposal.
 * It also builds the pager state for the main ticket plus any extra tickets and hosts
 * QrCodeDialogContent inside an animated, back- and outside-dismissable Dialog.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode.WejherowoQrCodeState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.setFullBrightness

/**
 * Draws one QR code sized to whatever space the caller's modifier gives it; isSmallQr only changes
 * how a bitmap is scaled into that space, and the code itself comes from the view model's state
 * flows, not from the data argument directly.
 */
@Composable
fun QRCodeView(
    data: String,
    qrCodeFlow: QrCodeFlow,
    ticketEntity: VariousTicketEntity?,
    viewModel: QRCodeViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
    isSmallQr: Boolean = false
) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // The constraint sizes become whole pixels for the request, truncated by toInt: for
        // example, 200dp wide at density 2.75 gives 550 px.
        val pxX: Int = LocalDensity.current.run { maxWidth.toPx().toInt() }
        val pxY: Int = LocalDensity.current.run { maxHeight.toPx().toInt() }
        // Starts true, so the first frame always shows the spinner, even when the view model
        // already holds a bitmap; the keyed effect below clears it on its first run.
        var isLoading: Boolean by remember { mutableStateOf(true) }
        // Collected with the lifecycle, so these values stop updating while the screen is below
        // the started state and resume afterwards.
        val qrCodeBitmap: State<Bitmap?> = viewModel.qrCodeBitmap.collectAsStateWithLifecycle()
        val wejherowoQrCode: State<WejherowoQrCodeState?> = viewModel.wejherowoQrCode.collectAsStateWithLifecycle()
        val debugInfo: State<QRCodeViewModel.QRDebugInfo?> = viewModel.debugInfo.collectAsStateWithLifecycle()
        // This reruns each time the bitmap or SVG state emits. TROJMIASTO decides loading from the SVG
        // state rather than the bitmap, and every other flow shows the spinner until a bitmap
        // exists.
        LaunchedEffect(key1 = qrCodeBitmap.value, key2 = wejherowoQrCode.value) {
            when (qrCodeFlow) {
                QrCodeFlow.TROJMIASTO -> {
                    // Sprawdź czy mamy QR data (co oznacza że jest decoded)
                    isLoading = (wejherowoQrCode.value?.qrCode == null)
                }
                QrCodeFlow.SYSTEM_FALA -> {
                    isLoading = (qrCodeBitmap.value == null)
                }
                else -> {
                    isLoading = (qrCodeBitmap.value == null)
                }
            }
        }
        // Keyed on data, both pixel sizes and the ticket, so a resize of the box requests a new
        // code at the new size; a change of qrCodeFlow alone does not rerun it.
        LaunchedEffect(data, pxX, pxY, ticketEntity) {
            // The Tricity flows ask for their SVG code; the others render the ticket's code at
            // the box's pixel size into the view model's bitmap state.
            fetchQrCode(ticketEntity, qrCodeFlow, viewModel, pxX, pxY)
        }
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.Gray.copy(
                            alpha = .3f
                        ), shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = LannovikTheme.colors.fgAccent
                )
            }
        } else if (qrCodeFlow == QrCodeFlow.TROJMIASTO ||
            (qrCodeFlow == QrCodeFlow.SYSTEM_FALA && ticketEntity?.oneTimeTicket?.ticketApiQrCode.isNullOrEmpty())
        ) {
            // Kod z Wejherowa rysowany bezpośrednio z SVG
            wejherowoQrCode.value?.let { state ->
                state.qrCode?.let {
                    // The SVG fills the whole box with no white backing or inset; if the state or
                    // its qrCode is null, this branch draws nothing at all.
                    viewModel.qrCodeGenerator.QrCodeSvgView(
                        qrCodeData = it,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        } else {
            // The bitmap sits on a white rounded card with an 8dp inset, so it is drawn slightly
            // smaller than the pixel size it was requested at.
            qrCodeBitmap.value?.let { bitmap ->
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        modifier = Modifier
                            .fillMaxSize(),
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "QR Code",
                        contentScale = if (isSmallQr)
                            ContentScale.Fit
                        else
                            ContentScale.FillBounds
                    )
                }
            } ?: Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.Gray.copy(
                            alpha = .3f
                        ), shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Reached only when loading has ended but the bitmap state is null for a bitmap
                // flow.
                Text(
                    text = "Error generating QR code",
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}

/**
 * The caller owns visibility: back press and outside taps only call onDismiss, and the dialog
 * stays up until isVisible becomes false.
 */
@Composable
fun QRCodeDialog(
    isVisible: Boolean,
    ticketEntity: VariousTicketEntity?,
    ticketList: List<VariousTicketEntity>? = null,
    qrData: String = "https://tickets.example",
    qrCodeFlow: QrCodeFlow = QrCodeFlow.DEFAULT,
    onDismiss: () -> Unit
) {
    // Null when the composition is not hosted by an Activity, in which case every brightness
    // change below is skipped.
    val activity: Activity? = LocalActivity.current
    var refreshKey: Int by remember { mutableIntStateOf(0) }
    // Page count is 1 when the list is null or empty. Otherwise it is the list size plus 1 when a
    // single ticket exists, so a single ticket plus 3 list items gives 4 pages. The same formula
    // gives the pages of QrCodeDialogContent, the main ticket and then the extra ones.
    val pagerState: PagerState = rememberPagerState {
        if (ticketList.isNullOrEmpty()) 1
        else {
            val singleTicketCount = if (ticketEntity != null) 1 else 0
            singleTicketCount + ticketList.size
        }
    }
    var isVerticalScroll: Boolean by remember { mutableStateOf(true) }
    // Held as a MutableState and passed down whole, so the dialog content can read and flip it
    // itself; it starts in the small state.
    val isQrSmall = remember { mutableStateOf(true) }
    // Runs when isVisible changes, and brightness is raised only on the change to true, never on
    // the change to false.
    LaunchedEffect(key1 = isVisible) {
        if (isVisible) {
            activity?.setFullBrightness(true)
            // Wymuś ponowną rekompozycję
            refreshKey++
        }
    }
    // On a change to false, the previous run's onDispose and then this new run's body both turn
    // full brightness off. Leaving composition while still visible is covered by onDispose alone.
    DisposableEffect(key1 = isVisible) {
        // Przywróć jasność po ukryciu dialogu
        if (!isVisible && activity != null) {
            activity.setFullBrightness(false)
        }
        onDispose {
            activity?.setFullBrightness(false)
        }
    }
    // Fades and scales in from 0.8 over 300 ms and back out over 200 ms; the dialog stays composed
    // until the exit animation ends.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                easing = EaseInOut
            )
        ) + scaleIn(
            animationSpec = tween(durationMillis = 300, easing = EaseInOut),
            initialScale = 0.8f
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 200,
                easing = EaseInOut
            )
        ) + scaleOut(
            animationSpec = tween(durationMillis = 200, easing = EaseInOut),
            targetScale = 0.8f
        )
    ) {
        // Turning off the platform default width lets the content fill the screen width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // The dialog's content: the close button, the ticket's code (a pager over several
            // tickets) and the zoom toggle.
            QrCodeDialogContent(
                onDismiss = onDismiss,
                qrCodeFlow = qrCodeFlow,
                pagerState = pagerState,
                ticketEntity = ticketEntity,
                qrCodeData = qrData,
                onExtraTickets = ticketList,
                isQrSmall = isQrSmall
            )()
        }
    }
}

/**
 * Draws one dot per page and highlights the dot whose index equals currentPage; a currentPage
 * outside 0 until totalPages highlights none.
 */
@Composable
private fun PageIndicator(
    currentPage: Int,
    totalPages: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(times = totalPages) { index ->
            val isSelected: Boolean = index == currentPage
            // Size is set before padding, so the 2dp inset is taken from it before the background
            // draws. The selected pill shows as 20 by 4dp with 4dp corners, fully round at that
            // height. Other dots show as 4 by 4dp circles.
            Box(
                modifier = Modifier
                    .size(width = if (isSelected) 24.dp else 8.dp, height = 8.dp)
                    .padding(2.dp)
                    .background(
                        color = if (isSelected) LannovikTheme.colors.fgAccent else Color.LightGray,
                        shape = if (isSelected) RoundedCornerShape(4.dp) else CircleShape
                    )
            )
        }
    }
}

/**
 * Lays out a label above a value with a copy button on the right; the button only calls
 * onCopyClick, so what gets copied and any toast are up to the caller.
 */
@Composable
private fun InfoRowWithCopy(
    label: String,
    value: String,
    onCopyClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the text column take all width left beside the fixed 44dp button, so a
        // long value wraps instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(weight = 1f)
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall.copy(
                    color = Color(0xFF666666),
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = value,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    color = LannovikTheme.colors.fgDefault
                )
            )
        }

        IconButton(
            onClick = {
                onCopyClick()
            },
            modifier = Modifier.size(size = 44.dp)
        ) {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = "Skopiuj",
                tint = Color(0xFF666666),
                modifier = Modifier.size(size = 20.dp)
            )
        }
    }
}

/**
 * A plain label-over-value pair with no action, spaced by 4dp above and below.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall.copy(
                color = LannovikTheme.colors.fgMuted,
                fontWeight = FontWeight.Medium
            )
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.SemiBold,
                color = LannovikTheme.colors.fgDefault
            )
        )
    }
}

/**
 * Replaces whatever is on the system clipboard with plain text labelled "Ticket Info", then
 * confirms with a short toast showing toastMessage.
 */
private fun copyToClipboard(context: Context, text: String, toastMessage: String) {
    val clipboard: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("Ticket Info", text)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
}
