/*
 * Builds the city-selection step of login: a centred title and note at the top, a bottom sheet
 * holding the cities list in the middle, and a footer with a Continue button. Picking a city in
 * the list toggles a local selection, and Continue is enabled only while a city is selected.
 * Continue passes the selection to the view model along with a callback that re-runs the login
 * check. Both the system back gesture and the top bar's back action go to model.handleOnBack, with
 * popBackStack passed in as the callback.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.screens.citiesList.CitiesListScreen
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.heading4

/**
 * Needs a NavHostController for back navigation. The view model is resolved through Hilt unless a
 * caller supplies one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginSelectCityScreen(
    navController: NavHostController,
    model: LoginSelectCityScreenViewModel = hiltViewModel(),
) {
    // Read only for screenHeightDp, which sets the sheet's peek height below.
    val configuration = LocalConfiguration.current
    // Used only inside the Continue callback, to re-run the login check once the city has been
    // handed to the model.
    val userState = LocalUserState.current
    // Captured so the sheet's velocity threshold can turn 125.dp into pixels.
    val density = LocalDensity.current
    // The sheet starts partially expanded, and skipHiddenState keeps it from being swiped fully
    // away. The state is created once in remember, so recompositions keep the same sheet position
    // instead of resetting it.
    val sheetState = remember {
        mutableStateOf(
            SheetState(
                skipPartiallyExpanded = false,
                positionalThreshold = { 0.5f },
                velocityThreshold = { with(density) { 125.dp.toPx() } },
                initialValue = SheetValue.PartiallyExpanded,
                confirmValueChange = { true },
                skipHiddenState = true
            )
        )
    }
    // The scaffold state wraps the remembered sheet state, so both describe one and the same
    // sheet.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState.value
    )

    // Null means no city is chosen, which keeps Continue disabled. The value is held in
    // composition only, so it is lost if this screen leaves composition.
    var selectedCity by remember { mutableStateOf<AvailableCitiesEntity?>(null) }

    // Handles the system back press the same way as the top bar's customOnBackAction. In both
    // cases the model receives popBackStack as a lambda rather than the screen popping directly.
    BackHandler { model.handleOnBack { navController.popBackStack() } }

    ScaffoldWithTopBar(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        content = {
                 BoxWithConstraints {
                     // The surrounding BoxWithConstraints supplies the maxHeight that the sheet's
                     // peek-height choice reads. The ConstraintLayout stacks three blocks: header,
                     // sheet area and footer.
                     ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                         // The header is tied to the top, the footer to the bottom, and the middle
                         // sheet is stretched between them.
                         val (topContent, middleContent, bottomContent) = createRefs()
                         val title = stringResource(R.string.title_select_city)
                         val changeLateInfo = stringResource(R.string.city_changeLateInfo)
                         Column(
                             modifier = Modifier
                                 .constrainAs(topContent) {
                                     // The header is anchored to the parent's top and spans the
                                     // full width, so its own height decides where the sheet area
                                     // begins.
                                     top.linkTo(parent.top)
                                     start.linkTo(parent.start)
                                     end.linkTo(parent.end)
                                 }
                                 .fillMaxWidth()
                                 .padding(
                                     horizontal = 24.dp,
                                     vertical = 16.dp
                                 ),
                             verticalArrangement = Arrangement.Top,
                             horizontalAlignment = Alignment.CenterHorizontally,
                         ) {
                             Text(
                                 text = title,
                                 modifier = Modifier.padding(bottom = 8.dp),
                                 color = LannovikTheme.colors.fgDefault,
                                 textAlign = TextAlign.Center,
                                 style = heading1
                             )
                             Text(
                                 text = changeLateInfo,
                                 modifier = Modifier.padding(bottom = 16.dp),
                                 color = LannovikTheme.colors.fgSecondary70,
                                 textAlign = TextAlign.Center,
                                 style = heading4
                             )
                         }
                         // The scaffold has no top bar, no drag handle and empty main content on a
                         // transparent container, so only the sheet shows. In the list callback,
                         // tapping the already selected city sets the selection back to null, and
                         // tapping any other city replaces it.
                         BottomSheetScaffold(
                             modifier = Modifier.constrainAs(middleContent) {
                                 top.linkTo(topContent.bottom)
                                 bottom.linkTo(bottomContent.top)
                                 start.linkTo(parent.start)
                                 end.linkTo(parent.end)
                                 // fillToConstraints makes the sheet area exactly as tall as the
                                 // gap between the header's bottom and the footer's top.
                                 height = Dimension.fillToConstraints
                                             },
                             scaffoldState = bottomSheetScaffoldState,
                             // Smaller screens get a lower peek height for the cities sheet
                             sheetPeekHeight = if (this@BoxWithConstraints.maxHeight <= 500.dp) {
                                 // The threshold compares the box's maxHeight, but the peek is
                                 // taken from the whole screen height. For example, with maxHeight
                                 // 480.dp and screenHeightDp 600 the peek is 300.dp. With
                                 // maxHeight 700.dp and screenHeightDp 800 the peek is 480.dp.
                                 configuration.screenHeightDp.dp * 0.5f
                             } else configuration.screenHeightDp.dp * 0.6f,
                             sheetSwipeEnabled = true,
                             sheetDragHandle = {},
                             sheetContainerColor = LannovikTheme.colors.bgDrawer,
                             sheetShadowElevation = 8.dp,
                             topBar = {},
                             containerColor = Color.Transparent,
                             sheetContent = {
                                 CitiesListScreen(
                                     onClose = {},
                                     onCitySelected = { selectedCity = if (selectedCity == it) null else it },
                                     showBackHandler = false,
                                     markSelected = true
                                 )
                             },
                             content = {}
                         )
                         // The footer is pinned to the parent's bottom and uses the same bgDrawer
                         // color as the sheet container. Its height feeds the bottom constraint of
                         // the sheet area.
                         Column(modifier = Modifier
                             .constrainAs(bottomContent) {
                                 bottom.linkTo(parent.bottom)
                                 start.linkTo(parent.start)
                                 end.linkTo(parent.end)
                             }
                             .fillMaxWidth()
                             .background(LannovikTheme.colors.bgDrawer),
                             verticalArrangement = Arrangement.Top,
                             horizontalAlignment = Alignment.Start
                         ) {
                             // A zero-valued separator line draws the boundary between the sheet
                             // and the footer.
                             SeparatorLineView(0.dp)
                             val continueButtonText = stringResource(R.string.continueButton)
                             // enabled tracks selectedCity, so the button becomes clickable as
                             // soon as a city is picked and greyed out again when that city is
                             // tapped a second time. The click reads selectedCity at the moment of
                             // the tap and passes it on without checking it again.
                             PrimaryButton(
                                 modifier = Modifier
                                     .fillMaxWidth()
                                     .padding(
                                         horizontal = 24.dp,
                                         vertical = 16.dp
                                     ),
                                 text = continueButtonText,
                                 enabled = selectedCity != null,
                                 onClick = {
                                     model.selectFoundCity(selectedCity) {
                                         // Navigation is passed to selectFoundCity as a callback,
                                         // so the model decides whether and when Home is opened:
                                         // the activity's login status, now with the city, leads
                                         // on to home (as a recreated activity finds it).
                                         userState.checkLogin(false)
                                     }
                                 }
                             )
                         }
                     }
                 }
        },
        navController = navController,
        customOnBackAction = { model.handleOnBack { navController.popBackStack() } }
    )
}
