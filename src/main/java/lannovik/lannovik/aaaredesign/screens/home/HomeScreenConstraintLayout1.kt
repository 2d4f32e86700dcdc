package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import kotlinx.coroutines.channels.Channel
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.WalletState
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.NotificationBellView
import lannovik.lannovik.aaaredesign.components.views.SlideInOutAnimatedView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Content of the home screen's constraint layout: the blurred top bar with the city picker,
 * wallet button and notification bell.
 */
internal class HomeScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val hazeState: HazeState,
    private val animatedColor: Color,
    private val localDestiny: Density,
    private val topBarHeight: MutableState<Float>,
    private val scrollItemIndex: State<Int>,
    private val homeState: State<HomeState>,
    private val showCitiesList: MutableState<Boolean>,
    private val navController: NavHostController,
    private val walletInfo: State<WalletInfo>,
    private val walletValue: State<String>,
) : @Composable () -> Unit {

    /**
     * Content lambda of the inline constraint layout. Every composition rebuilds the refs and
     * constraints, then hands the scope on once composition has been applied.
     */
    @Composable
    override fun invoke() {
        // Recording any change in the content so we know if we should perform a
        // re-measure
        contentTracker.value = Unit
        // The first source recorded wins. A known source is kept; otherwise content is marked as
        // what started this pass.
        if (
            compositionSource.value == CompositionSource.Unknown
        ) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset before createRefs so each composition starts from empty refs and constraints
        // instead of adding to those of the previous pass.
        scope.reset()
        val (toolBar) = scope.createRefs()
        Box(
            modifier = Modifier
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        blurRadius = 8.dp,
                        backgroundColor = animatedColor,
                        tint = HazeTint(
                            animatedColor,
                        ),
                        noiseFactor = 0.2f,
                    ),
                ) {
                    blurEnabled = true
                }
                .wrapContentSize()
                .constrainAs(
                    toolBar,
                ) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking both start and end and filling to constraints makes the bar span the
                    // parent's full width, which wrapContentSize alone would not do.
                    width = Dimension.fillToConstraints
                }
                .onGloballyPositioned { coordinates ->
                    with(localDestiny) {
                        // This sits before padding in the chain, so the height includes the 16 dp
                        // top and 4 dp bottom padding plus the status bar inset. It is stored as
                        // plain dp, so 240 px at density 3 gives 80f.
                        topBarHeight.value = coordinates.size.height.toDp().value
                    }
                }
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 16.dp,
                    bottom = 4.dp,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Expanded only once the list has scrolled past its first item. After the
                // unweighted wallet row is measured, weight 2 against the spacer's 1 gives this
                // view two thirds of the remaining width.
                SlideInOutAnimatedView(
                    modifier = Modifier.weight(2f),
                    expanded = scrollItemIndex.value > 0,
                    content = {
                        if (
                            homeState.value.citiesList.isNotEmpty()
                        ) {
                            Row(
                                modifier = Modifier
                                    .clickable {
                                        showCitiesList.value = true
                                    },
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Weight with fill false lets a long name shrink and ellipsize
                                // without pushing the icon out, but never stretches a short one.
                                // first throws when no city is selected, so a non-empty list must
                                // hold a selected city.
                                Text(
                                    modifier = Modifier
                                        .weight(1f, false)
                                        .padding(end = 4.dp),
                                    text = homeState.value.citiesList.first { city ->
                                        city.isSelected
                                    }.name,
                                    style = LannovikTheme.typography.textM700,
                                    color = LannovikTheme.colors.fgSecondary,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    textAlign = TextAlign.Start,
                                )
                                Icon(
                                    modifier = Modifier
                                        .size(20.dp),
                                    painter = painterResource(R.drawable.ic_expand),
                                    tint = LannovikTheme.colors.fgSecondary,
                                    contentDescription = null,
                                )
                            }
                        }
                    },
                ) {
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // While loading, the spinner takes the button's place but still opens the
                    // wallet when tapped.
                    if (
                        walletInfo.value.state == WalletState.LOADING
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    navController.navigate(
                                        Screen.Wallet,
                                    )
                                },
                        )
                    } else {
                        // Text and icon switch to the secondary colour once the list is scrolled,
                        // the same rule the bell below follows.
                        SecondaryButton(
                            text = walletValue.value,
                            onClick = {
                                navController.navigate(
                                    Screen.Wallet,
                                )
                            },
                            iconEnd = painterResource(
                                R.drawable.ic_wallet_new,
                            ),
                            textColor = if (scrollItemIndex.value > 0) {
                                LannovikTheme.colors.fgSecondary
                            } else {
                                LannovikTheme.colors.fgDefaultHeader
                            },
                            iconTint = if (scrollItemIndex.value > 0) {
                                LannovikTheme.colors.fgSecondary
                            } else {
                                LannovikTheme.colors.fgDefaultHeader
                            },
                            wrapContentWidth = true,
                        )
                    }
                    NotificationBellView(
                        notificationCount = homeState.value.unreadNotificationCount,
                        tint = if (scrollItemIndex.value > 0) {
                            LannovikTheme.colors.fgSecondary
                        } else {
                            LannovikTheme.colors.fgDefaultHeader
                        },
                        onClick = {
                            navController.navigate(Screen.Notification)
                        },
                    )
                }
            }
        }
        // This runs only after a composition is applied. The first pass seeds both start and end
        // with the scope, and later passes send it through the channel. trySend never suspends,
        // and its result is ignored, so a failed send is dropped.
        SideEffect {
            if (start.value == null || end.value == null) {
                start.value = scope
                end.value = scope
            } else {
                channel.trySend(scope)
            }
        }
    }
}
