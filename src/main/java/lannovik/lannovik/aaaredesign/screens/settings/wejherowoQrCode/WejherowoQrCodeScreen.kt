/*
 * Shows the Wejherowo QR code page under a titled top bar, driven by UI state collected from the
 * Hilt-provided view model. While the state reports loading, a spinner is centred in the page.
 * Once loading ends and a QR code value is present, that value goes into a bottom sheet that is
 * set up to stay expanded. The sheet's QR view comes from the view model's qrCodeGenerator(). When
 * loading is false and the QR code is null, the centred box stays empty.
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The opt-in is required because the SheetState constructor and BottomSheetScaffold are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WejherowoQrCodeScreen(
    navHostController: NavHostController,
    wejherowoQrCodeScreenViewModel: WejherowoQrCodeViewModel = hiltViewModel(),
) {

    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition of the branches below.
    val uiState by wejherowoQrCodeScreenViewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Supplies screenHeightDp, which sets the sheet's peek height further down.
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current


    // Manually keep it expanded
    val sheetState = remember {
        // The sheet state is created once inside remember, so it survives recomposition. It starts
        // Expanded and skips both the partially expanded and hidden states. Its thresholds are
        // zero, and confirmValueChange accepts every change.
        mutableStateOf(
            SheetState(
                skipPartiallyExpanded = true,
                positionalThreshold = { 0f },
                velocityThreshold = { 0f },
                initialValue = SheetValue.Expanded,
                confirmValueChange = { true },
                skipHiddenState = true
            )
        )
    }
    // This wraps the remembered sheet state, so the scaffold and the sheet share the same state
    // object.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState.value
    )

    ScaffoldWithTopBar(
        navController = navHostController,
        title = stringResource(R.string.settings_wejherowoQrCode),
        showTitle = true,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The screen is a single item filling the parent's full size, which lets the Box
                // centre its content in the whole viewport.
                item {
                    Box(
                        modifier = Modifier.fillParentMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The loading flag takes precedence, so a QR code already held in the
                        // state is not shown until loading is false.
                        if (uiState.isLoading) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 24.dp),
                                verticalArrangement = Arrangement.SpaceBetween,
                                horizontalAlignment = Alignment.Start
                            ) {
                                CircularProgressIndicator()
                            }
                        } else {
                            // let renders nothing when qrCode is null. The peek height is 70% of
                            // the screen height, for example 800dp × 0.7 gives 560dp. The
                            // transparent container and empty main content leave only the sheet
                            // visible, and the empty drag handle lambda removes the handle.
                            uiState.qrCode?.let { qrCode ->
                                BottomSheetScaffold(
                                    modifier = Modifier.statusBarsPadding(),
                                    scaffoldState = scaffoldState,
                                    sheetPeekHeight = configuration.screenHeightDp.dp * 0.7f,
                                    containerColor = Color.Transparent,
                                    sheetContent = {
                                        Box(
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // qrCodeGenerator() is called again each time the
                                            // sheet content recomposes, and receives the non-null
                                            // qrCode captured by let.
                                            wejherowoQrCodeScreenViewModel.qrCodeGenerator().QrCodeSvgView(
                                                qrCodeData = qrCode,
                                                modifier = Modifier.wrapContentSize()
                                            )
                                        }
                                    },
                                    sheetContainerColor = LannovikTheme.colors.bgDrawer,
                                    sheetShadowElevation = 8.dp,
                                    sheetDragHandle = {},
                                    sheetSwipeEnabled = true,
                                    content = {}
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
