/*
 * Draws the home screen's top bar as a single Box pinned to the top, start and end of the parent,
 * behind a haze blur tinted with the given animated colour. Once the bar is positioned, its height
 * is written into topBarHeight for other code to read. The scroll index decides whether the city
 * picker slides in and which colour the wallet text and bell use. Taps set showCitiesList or
 * navigate through NavigateToWallet and NavigateToNotificationList. Every input arrives as State,
 * so reading it here recomposes the bar whenever it changes.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.WalletData
import lannovik.lannovik.aaaredesign.appManagers.WalletState
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.views.NotificationBellView
import lannovik.lannovik.aaaredesign.components.views.SlideInOutAnimatedView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textBold

/**
 * The home screen's top bar inside its constraint layout: the blurred bar with the city picker,
 * wallet button and notification bell. ConstraintLayout itself tracks content changes and
 * re-measures, so only the bar's own content is here.
 */
@Composable
internal fun ConstraintLayoutScope.HomeTopBar(
    hazeState: HazeState,
    animatedColor: Color,
    localDestiny: Density,
    topBarHeight: MutableState<Dp>,
    scrollItemIndex: State<Int>,
    homeState: State<HomeState>,
    showCitiesList: MutableState<Boolean>,
    navController: NavHostController,
    walletInfo: State<WalletData>,
    walletValue: State<String>,
) {
    // Only one reference is needed, and it is used only to constrain the Box below.
    val (toolBar) = createRefs()
    // The haze effect comes first in the modifier chain, so the blur covers the bar's full area,
    // including the padding and the status bar inset.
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
                // The width stretches between the start and end links instead of wrapping the
                // content, so the bar spans the parent.
                width = Dimension.fillToConstraints
            }
            .onGloballyPositioned { coordinates ->
                with(localDestiny) {
                    // This sits before padding in the chain, so the height includes the 16 dp
                    // top and 4 dp bottom padding plus the status bar inset, e.g. 240 px at
                    // density 3 gives 80 dp.
                    topBarHeight.value = coordinates.size.height.toDp()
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
        // Only this inner Row takes the status bar inset, so the content sits below the status bar
        // while the blurred Box still reaches up behind it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighted children share the width left after the unweighted wallet row is measured,
            // split 2:1 with the spacer; for example, 300 dp left over gives 200 dp to this slot
            // and 100 dp to the spacer. The slot is visible only once scrollItemIndex is above 0,
            // and initContent shows nothing.
            SlideInOutAnimatedView(
                modifier = Modifier.weight(2f),
                visible = scrollItemIndex.value > 0,
                targetContent = {
                    if (
                        homeState.value.selectedCity != null
                    ) {
                        // This Row is drawn only while a city is selected, so the slot stays empty
                        // with no city even when it is visible. The whole row, name and icon, is
                        // the tap target that opens the city list.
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
                            Text(
                                modifier = Modifier
                                    .weight(1f, false)
                                    .padding(end = 4.dp),
                                text = homeState.value.selectedCity?.displayName ?: "",
                                style = textBold,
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
                initContent = {},
            )
            // The weight, not fillMaxWidth, sets this spacer's width: it takes the single share
            // and pushes the wallet row to the far end.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
            // This Row has no weight, so it is measured first at its natural width, before the
            // picker and spacer split what remains.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While the wallet is LOADING, a 24 dp spinner replaces the button. It stays
                // clickable and opens the wallet through the same navigation as the button.
                if (
                    walletInfo.value.state == WalletState.LOADING
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = NavigateToWallet(navController)),
                    )
                } else {
                    // The text switches to the secondary colour once the list is scrolled, the
                    // same rule the bell below follows.
                    SecondaryButton(
                        text = walletValue.value,
                        onClick = NavigateToWallet(navController),
                        endIconPainter = painterResource(
                            R.drawable.ic_wallet_new,
                        ),
                        textColor = if (scrollItemIndex.value > 0) {
                            LannovikTheme.colors.fgSecondary
                        } else {
                            LannovikTheme.colors.fgDefaultHeader
                        },
                    )
                }
                // The bell comes last in the row. Its badge count is read directly from
                // homeState's unreadNotificationCount.
                NotificationBellView(
                    unreadMessages = homeState.value.unreadNotificationCount,
                    customColor = if (scrollItemIndex.value > 0) {
                        LannovikTheme.colors.fgSecondary
                    } else {
                        LannovikTheme.colors.fgDefaultHeader
                    },
                    onClick = NavigateToNotificationList(navController),
                )
            }
        }
    }
}
