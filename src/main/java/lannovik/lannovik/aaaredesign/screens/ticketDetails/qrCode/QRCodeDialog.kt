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
        // Constraints are turned into whole pixels so the generated bitmap matches the box. For
        // example, 300 dp at density 2.75 gives 825 px, with the fraction dropped by toInt.
        val pxX: Int = LocalDensity.current.run { maxWidth.toPx().toInt() }
        val pxY: Int = LocalDensity.current.run { maxHeight.toPx().toInt() }
        var isLoading: Boolean by remember { mutableStateOf(true) }
        val qrCodeBitmap: State<Bitmap?> = viewModel.qrCodeBitmap.collectAsStateWithLifecycle()
        val wejherowoQrCode: State<WejherowoQrCodeState?> = viewModel.wejherowoQrCode.collectAsStateWithLifecycle()
        val debugInfo: State<QRCodeViewModel.QRDebugInfo?> = viewModel.debugInfo.collectAsStateWithLifecycle()
        // This reruns each time the bitmap state emits. TROJMIASTO decides loading from the SVG
        // state rather than the bitmap, and every other flow shows the spinner until a bitmap
        // exists.
        LaunchedEffect(key1 = qrCodeBitmap.value) {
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
        // Generation restarts whenever the text, the pixel size or the ticket changes. data is
        // only a restart key here and is not read inside the block.
        LaunchedEffect(data, pxX, pxY, ticketEntity) {
            when (qrCodeFlow) {
                QrCodeFlow.TROJMIASTO -> {
                    var counter: Int = 0
                    // This waits at most 20 × 100 ms, about 2 s, for a decoded SVG. When the state
                    // itself is null, isDecoded == false is not true, but qrCode == null still
                    // keeps the loop waiting.
                    while ((viewModel.wejherowoQrCode.value?.isDecoded == false || viewModel.wejherowoQrCode.value?.qrCode == null) && counter < 20) {
                        delay(100)
                        counter++
                    }
                    // If the SVG never arrives within the wait, isLoading stays true and the
                    // spinner remains instead of the error box.
                    isLoading = (viewModel.wejherowoQrCode.value?.qrCode == null)
                }

                QrCodeFlow.SYSTEM_FALA -> {
                    ticketEntity?.let { ticket ->
                        val qrData = ticket.oneTimeTicket?.ticketApiQrCode
                        // A null or blank API code requests nothing, so the bitmap stays null and
                        // the spinner from the effect above keeps showing.
                        if (!qrData.isNullOrBlank()) {
                            viewModel.generateQrCodeFromBase64(
                                base64 = qrData,
                                targetWidth = pxX,
                                targetHeight = pxY,
                                qrCodeFlow = qrCodeFlow
                            )
                        }
                    }
                }

                else -> {
                    ticketEntity?.let { ticket ->
                        viewModel.generateQrCode(
                            ticketEntity = ticket,
                            width = pxX,
                            height = pxY,
                            qrCodeFlow = qrCodeFlow
                        )
                    }
                }
            }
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
                    viewModel.qrCodeGenerator.QrCodeSvgView(
                        svgString = it,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        } else {
            // After loading ends, a null bitmap shows the error text instead of an image.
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
                Text(
                    text = "Error generating QR code",
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}

@Composable
fun QRCodeDialog(
    isVisible: Boolean,
    ticketEntity: VariousTicketEntity?,
    ticketList: List<VariousTicketEntity>? = null,
    qrData: String = "https://tickets.example",
    qrCodeFlow: QrCodeFlow = QrCodeFlow.DEFAULT,
    onDismiss: () -> Unit
) {
    val activity: Activity? = LocalActivity.current
    var refreshKey: Int by remember { mutableIntStateOf(0) }
    // Page count is 1 when the list is null or empty. Otherwise it is the list size plus 1 when a
    // single ticket exists, so a single ticket plus 3 list items gives 4 pages. The same formula
    // is repeated for totalPages in TicketInfoCard, so keep both in step.
    val pagerState: PagerState = rememberPagerState {
        if (ticketList.isNullOrEmpty()) 1
        else {
            val singleTicketCount = if (ticketEntity != null) 1 else 0
            singleTicketCount + ticketList.size
        }
    }
    var isVerticalScroll: Boolean by remember { mutableStateOf(true) }
    // Brightness is raised each time the dialog becomes visible.
    LaunchedEffect(key1 = isVisible) {
        if (isVisible) {
            activity?.setFullBrightness(true)
            // Wymuś ponowną rekompozycję
            refreshKey++
        }
    }
    // Hiding the dialog restores brightness here, and onDispose restores it again when the key
    // changes or the dialog leaves composition while still shown.
    DisposableEffect(key1 = isVisible) {
        // Przywróć jasność po ukryciu dialogu
        if (!isVisible && activity != null) {
            activity.setFullBrightness(false)
        }
        onDispose {
            activity?.setFullBrightness(false)
        }
    }
    // Entering takes 300 ms and exiting takes 200 ms, both scaling between 0.8 and full size.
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
        // Turning off the platform default width lets the card reach 95% of the screen width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // A tap anywhere on this full-screen box dismisses the dialog, on top of the dialog's
            // own outside-click dismissal.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onTap = { onDismiss() }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The empty clickable without indication consumes taps on the card, so only taps
                // outside it reach the dismissing box.
                Card(
                    modifier = Modifier
                        .fillMaxWidth(fraction = .95f)
                        .wrapContentHeight()
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) { /* Zapobiega przekazywaniu kliku do Box nadrzędnego */ },
                    shape = RoundedCornerShape(24.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    )
                ) {
                    // Przycisk zamknięcia
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.End)
                            .size(size = 48.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Zamknij",
                            tint = Color(0xFF666666)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .padding(all = 24.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // SYSTEM_FALA and the default flow show one card for ticketEntity.
                        // TROJMIASTO pages over ticketList, and TROYKA shows a pager with only
                        // qrData. When ticketEntity is null in the single-card flows, no code is
                        // shown.
                        when (qrCodeFlow) {
                            QrCodeFlow.SYSTEM_FALA -> {
                                // SystemFalowy: Pojedynczy kod (tam jest ImagePager na ekranie)
                                ticketEntity?.let { ticket ->
                                    SingleQRCodeCard(
                                        ticketEntity = ticket,
                                        qrData = qrData,
                                        qrCodeFlow = qrCodeFlow
                                    )
                                    // The vehicles text appears only for a validated ticket with a
                                    // non-empty vehicles string.
                                    if (ticket.systemFalowyTicketEntity?.vehicles!!.isNotEmpty() && ticket.systemFalowyTicketEntity?.status == TicketStatus.VALIDATED) {
                                        Spacer(modifier = Modifier.height(8.dp))
                                        ticket.systemFalowyTicketEntity?.vehicles?.let {
                                            Text(
                                                modifier = Modifier.fillMaxWidth(),
                                                text = it,
                                                textAlign = TextAlign.Center,
                                                lineHeight = 16.sp,
                                                color = LannovikTheme.colors.fgDefault,
                                            )
                                        }
                                    }
                                }
                            }

                            QrCodeFlow.TROJMIASTO -> {
                                // Trójmiasto: Używa ImagePager na ekranie
                                ImagePagerForQrCodesWithTitles(
                                    qrCodeFlow = qrCodeFlow,
                                    qrCodeDataList = if (!ticketList.isNullOrEmpty()) ticketList.map {
                                        it.woleyBlueShitEntity!!.qrStringFromApi
                                    } else listOf(),
                                    dateForeachTicketList = if (!ticketList.isNullOrEmpty()) ticketList.map {
                                        it.date
                                    } else listOf(),
                                    onAlphaStateChanged = {
                                        if (it == 1f) isVerticalScroll = true
                                        else isVerticalScroll = false
                                    }
                                )
                            }

                            QrCodeFlow.TROYKA -> {
                                // Troyka: ImagePager z datami
                                ImagePagerForQrCodesWithTitles(
                                    qrCodeFlow = qrCodeFlow,
                                    qrCodeDataList = listOf(qrData),
                                    dateForeachTicketList = listOf(ticketEntity?.date ?: "")
                                )
                            }

                            else -> {
                                // Domyślnie: Pojedynczy kod
                                ticketEntity?.let { ticket ->
                                    SingleQRCodeCard(
                                        ticketEntity = ticket,
                                        qrData = qrData,
                                        qrCodeFlow = qrCodeFlow
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // TROJMIASTO and SYSTEM_FALA show no info card, so pagerState has an
                        // effect here only in the other flows.
                        when (qrCodeFlow) {
                            QrCodeFlow.TROJMIASTO,
                            QrCodeFlow.SYSTEM_FALA -> Unit

                            else -> {
                                // Informacje o bilecie
                                TicketInfoCard(
                                    pagerState = pagerState,
                                    ticketEntity = ticketEntity,
                                    ticketList = ticketList,
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(20.dp))

                        // Przycisk NADAJ
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF4CAF50),
                                contentColor = Color.White
                            ),
                            contentPadding = PaddingValues(vertical = 16.dp)
                        ) {
                            // Pressing this button only calls onDismiss, the same as the close
                            // icon and outside taps.
                            Text(
                                text = "NADAJ",
                                style = MaterialTheme.typography.labelLarge.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SingleQRCodeCard(
    ticketEntity: VariousTicketEntity,
    qrData: String,
    qrCodeFlow: QrCodeFlow
) {
    // The border turns green only for a validated SYSTEM_FALA ticket, and every other ticket gets
    // the grey border.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = .8f),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF5F5F5)
        ),
        border = if (ticketEntity.systemFalowyTicketEntity?.status == TicketStatus.VALIDATED)
            BorderStroke(1.dp, Color.Green) else BorderStroke(1.dp, Color(0xFFE0E0E0))
    ) {
        Box(
            modifier = Modifier
                .padding(all = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Dla TROYKA i TROJMIASTO dane QR są puste, dla SYSTEM_FALA normalne
            QRCodeView(
                data = when (qrCodeFlow) {
                    // TROYKA and TROJMIASTO always pass an empty string. Because QRCodeView uses
                    // data as a restart key, qrData changes do not regenerate the code for these
                    // flows.
                    QrCodeFlow.TROYKA -> ""
                    QrCodeFlow.TROJMIASTO -> ""
                    else -> qrData
                },
                qrCodeFlow = qrCodeFlow,
                ticketEntity = ticketEntity,
                isSmallQr = true,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun TicketInfoCard(
    pagerState: PagerState,
    ticketEntity: VariousTicketEntity?,
    ticketList: List<VariousTicketEntity>?
) {
    val context: Context = LocalContext.current
    // Pobierz aktualny bilet na podstawie stanu pagera
    val currentTicket: VariousTicketEntity? = remember(pagerState.currentPage, ticketEntity, ticketList) {
        when {
            ticketEntity != null && pagerState.currentPage == 0 -> ticketEntity
            !ticketList.isNullOrEmpty() -> {
                // Dla list biletów, odejmij 1 jeśli jest pojedynczy bilet
                val index: Int = if (ticketEntity != null) pagerState.currentPage - 1 else pagerState.currentPage
                // An index out of range falls back to the single ticket, then to the first list
                // item.
                ticketList.getOrNull(index) ?: ticketEntity ?: ticketList.firstOrNull()
            }

            else -> ticketEntity ?: ticketList?.firstOrNull()
        }
    }

    currentTicket?.let { ticket ->
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF9F9F9)
            ),
            border = BorderStroke(1.dp, Color(0xFFE0E0E0))
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Nagłówek
                Text(
                    text = "SZCZEGÓŁY BILETU",
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF666666)
                    ),
                    modifier = Modifier.padding(bottom = 8.dp)
                )

                // Order number
                ticket.ticketNumber.let { orderText ->
                    InfoRowWithCopy(
                        label = when (ticket.category) {
                            // Only BluePBYBusinessEntity gets the sale-number label, and every
                            // other category is shown as ORDER.
                            BluePBYBusinessEntity ->
                                "NUMER SPRZĘDAŻY BILETU:"

                            else -> "ORDER:"
                        },
                        value = orderText,
                        onCopyClick = { ticket.run { copyToClipboard(context, orderText, "Order skopiowano") } }
                    )
                }
                // Each category reads its second number from a different field. WejherowoEntity
                // and any unlisted category give null, which hides the row.
                val serialText: String? = when (ticket.category) {
                    BlueNFCEntity -> ticket.serialNumber
                    BlueQREntity -> ticket.uuid
                    RedEntity -> ticket.orderNo
                    RikoEntity -> ticket.orderNo
                    TroyKaEntity -> ticket.serialNumber
                    VooshEntity -> ticket.orderNumber
                    WoleyEntity -> ticket.orderNo
                    BluePBYUrbanEntity -> ticket.orderNumber
                    BluePBYBusinessEntity -> ticket.orderNumber
                    WejherowoEntity -> null
                    RorEntity -> ticket.orderMpkNumber
                    else -> null
                }

                // Serial number
                serialText?.let { serialText ->
                    InfoRowWithCopy(
                        label = when (ticket.category) {
                            // Only RorEntity gets the MPK order label, and every other category is
                            // labelled SERIAL.
                            RorEntity -> {
                                "NUMER ZAMÓWIENIA MPK:"
                            }

                            else -> "SERIAL:"
                        },
                        value = serialText,
                        onCopyClick = { copyToClipboard(context, serialText, "Serial skopiowano") }
                    )
                }

                // Date from
                ticket.dateFrom?.let {
                    // The start date row is skipped when dateFrom is null, but the end date row is
                    // always shown.
                    InfoRow(
                        label = "DATA WAŻNOŚCI OD:",
                        value = it
                    )
                }
                // Date to
                InfoRow(
                    label = "DATA WAŻNOŚCI DO:",
                    value = ticket.dateTo
                )

                // Page indicator - wskaźnik liczby stron
                val totalPages: Int = remember(ticketList, ticketEntity) {
                    when {
                        ticketList.isNullOrEmpty() -> 1
                        else -> {
                            val singleTicketCount: Int = if (ticketEntity != null) 1 else 0
                            singleTicketCount + ticketList.size
                        }
                    }
                }

                // The indicator is hidden when there is only one page.
                if (totalPages > 1) {
                    PageIndicator(
                        currentPage = pagerState.currentPage,
                        totalPages = totalPages
                    )
                }
            }
        }
    }
}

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
        // Padding is applied before the background, so the drawn dot shrinks by 2 dp on each side.
        // The selected one becomes a 20 × 4 dp pill and the others 4 × 4 dp circles.
        repeat(times = totalPages) { index ->
            val isSelected: Boolean = index == currentPage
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
        // Weight 1f makes the text column take the remaining width, so long values wrap instead of
        // pushing the 44 dp copy button out of the row.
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
 * The clip is plain text labelled "Ticket Info" and overwrites whatever was on the clipboard. The
 * toast confirms every copy, including repeated ones.
 */
private fun copyToClipboard(context: Context, text: String, toastMessage: String) {
    val clipboard: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("Ticket Info", text)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
}
