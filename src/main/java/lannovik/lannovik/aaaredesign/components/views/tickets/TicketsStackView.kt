/*
 * Draws a pile of ticket cards, each tilted a little, and animates cards joining or leaving the
 * pile. TicketsStackView builds layers 1..stackCount under key(i), so each layer keeps its own
 * remembered visibility state, and wraps each layer in AnimatedVisibility. While isRemoving is
 * true, an extra copy of the top card is drawn after the layers. It scales up and fades out.
 * StackItem draws one card with a tilt from rotateValue and a shadow. It chooses between the
 * various-ticket layout and the ticket-type layout.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.appManagers.ThemeManager
import lannovik.lannovik.aaaredesign.components.Shadowed
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidity
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Duration in milliseconds for the layer scale tweens. The top layer's fade-in when a card is
 * added uses this value plus 100, so 600 ms.
 */
private const val ANIM_DURATION_SCALE_MS = 500
private const val ANIM_DURATION_FADE_MS = 300

/**
 * When stackCount is zero or less, the range 1..stackCount is empty and no layer is drawn. A
 * removal overlay can still appear, and it uses rotateValue(0), which is 0f.
 */
@Composable
fun TicketsStackView(
    ticket: TicketTypeEntity?,
    variousTicketEntity: VariousTicketEntity?,
    showForVariousTicket: Boolean = false,
    stackCount: Int = 1,
    isRemoving: Boolean,
) {
    // Box draws its children in order. Layer stackCount is drawn last among the layers, so it sits
    // on top, and the removal overlay is drawn above all of them.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        (1..stackCount).forEach { i ->
            key(i) {
                // Only the bottom layer counts as the initial ticket. It gets the card background,
                // 8 dp of bottom padding and no shadow.
                val isInitTicket = i == 1
                // When the top layer is not being removed, it enters with a springy scale from 1.3
                // and a fade from 0.7 alpha. Other layers scale up from 0.9 and fade in from 0.
                val isTopItem = i == stackCount
                // The state starts hidden with a visible target, so the enter animation plays
                // once, when the layer first composes. Under key(i), a growth from 2 to 3 keeps
                // the states of layers 1 and 2, and only layer 3 animates in.
                val removingTransitionState = remember { MutableTransitionState(false).apply {
                    targetState = true
                } }

                LaunchedEffect(isRemoving) {
                    println("isRemoving: $isRemoving and i: $i, isTopItem: $isTopItem, stackCount: $stackCount")
                    if (isRemoving && isTopItem && stackCount > 1 && i > stackCount) {
                        removingTransitionState.targetState = false
                    }
                }
                // The spec is rebuilt on each recomposition but is used only while the layer is
                // moving to visible.
                val enterTransition = scaleIn(
                    initialScale = if (isTopItem && !isRemoving) 1.3f else 0.9f,
                    animationSpec = if (isTopItem && !isRemoving) spring(0.5f, 400f) else tween(
                        ANIM_DURATION_SCALE_MS
                    )
                ) + fadeIn(
                    animationSpec = if (isTopItem && !isRemoving) tween(ANIM_DURATION_SCALE_MS + 100) else tween(
                        ANIM_DURATION_FADE_MS,
                        easing = EaseIn
                    ),
                    initialAlpha = if (isTopItem && !isRemoving) 0.7f else 0f
                )
                // The exit shrinks the layer to 0.9 over 500 ms and fades it over 300 ms. It plays
                // only when the target state becomes false.
                val exitTransition = scaleOut(
                    animationSpec = tween(ANIM_DURATION_SCALE_MS),
                    targetScale = 0.9f
                ) + fadeOut(
                    animationSpec = tween(ANIM_DURATION_FADE_MS, easing = EaseIn)
                )

                AnimatedVisibility(
                    visibleState = removingTransitionState,
                    enter = enterTransition,
                    exit = exitTransition
                ) {
                    // The 7 dp padding leaves room around each tilted card for its rotation and
                    // shadow.
                    Box(modifier = Modifier.padding(7.dp), contentAlignment = Alignment.TopStart) {
                        StackItem(
                            i,
                            stackCount,
                            ticket,
                            variousTicketEntity,
                            showForVariousTicket,
                            rotateValue(i),
                            isInitTicket = isInitTicket
                        )
                    }
                }
            }
        }
        // Overlay copy of the top ticket that flies out while a ticket is being removed
        if (isRemoving) {
            // The key holds stackCount, so each removal step gets fresh remembered state and
            // replays the fly-out. For example, a removal at three cards uses "removing_3".
            key("removing_$stackCount") {
                val removingTransitionState = remember {
                    // The state starts visible with a hidden target, so only the exit plays: a
                    // stiff spring to 1.5 scale plus a 300 ms fade. The 100 ms fade-in never runs.
                    MutableTransitionState(true).apply { targetState = false }
                }
                val enterTransition: EnterTransition = fadeIn(
                    animationSpec = tween(100),
                )


                val exitTransition: ExitTransition = scaleOut(
                    animationSpec = spring(1f, 800f),
                    targetScale = 1.5f,
                ) + fadeOut(
                    animationSpec = tween(ANIM_DURATION_FADE_MS, easing = EaseOut)
                )

                AnimatedVisibility(
                    visibleState = removingTransitionState,
                    enter = enterTransition,
                    exit = exitTransition
                ) {
                    // Turning clipping off lets the enlarged card draw past its bounds while it
                    // scales to 1.5.
                    Box(modifier = Modifier.graphicsLayer {
                        clip = false
                    }, contentAlignment = Alignment.TopStart) {
                        // Draws the top layer's card with the same tilt as layer stackCount, never
                        // in the initial-ticket style. It sits outside the 7 dp padding Box used
                        // by the layers.
                        StackItem(
                            index = stackCount,
                            stackCount = stackCount,
                            ticket,
                            variousTicketEntity,
                            showForVariousTicket,
                            rotateValue(stackCount),
                            false
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one card of the pile. It tilts the card by rotation, adds a shadow that depends on the
 * card's depth, and picks its background from the user's theme and the system dark mode.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun StackItem(
    index: Int,
    stackCount: Int,
    ticket: TicketTypeEntity?,
    variousTicketEntity: VariousTicketEntity? = null,
    showForVariousTicket: Boolean,
    rotation: Float,
    isInitTicket: Boolean = false,
) {
    // Collecting the theme flow as state makes the card recompose and reload its background
    // resource when the theme changes.
    val currentTheme = LocalUserState.current.currentTheme.collectAsState()
    Box(
        modifier = Modifier
            .graphicsLayer {
                rotationZ = rotation
                clip = false
            }
            .padding(bottom = if (isInitTicket) 8.dp else 0.dp), contentAlignment = Alignment.TopStart
    ) {
        // The shadow is 0.1 alpha only on cards that are not the initial one and lie within the
        // top six positions. For example, with stackCount 8, indices 3 to 8 are shaded, index 2
        // gets alpha 0 and index 1 is the initial card.
        Shadowed(
            modifier = Modifier.graphicsLayer { clip = false },
            color = LannovikTheme.colors.black.copy(
                alpha = if (!isInitTicket && (stackCount <= 5 || index >= (stackCount - 5)))
                    0.1f
                else 0f
            ), offsetX = 0.dp, offsetY = 4.dp, blurRadius = 10.dp
        ) {
            val isDarkTheme = isSystemInDarkTheme()
            // The various-ticket layout is used only when it is requested and an entity is
            // present. Otherwise the item falls back to the ticket-type layout, which also shows
            // the price. The card background resource follows the theme, as in the stack's other
            // cards.
            if (showForVariousTicket && variousTicketEntity != null) {
                // Uses the bought-ticket style with its background swapped. Only the initial card
                // uses the card-background resource, and the others use the drawer-colour one.
                BaseTicketView(
                    style = BoughtTicketItemWithValidity().copy(
                        backgroundColor = if (isInitTicket) LannovikTheme.colors.bgCard else LannovikTheme.colors.bgDrawer,
                        backgroundColorInt = if (isInitTicket) ThemeManager.getCardBackgroundColorRes(
                            currentTheme.value,
                            isDarkTheme
                        ) else ThemeManager.getCardBackgroundColorWithoutAlpha(
                            currentTheme.value,
                            isDarkTheme
                        ),
                    ),
                    singleVariousTicketEntity = variousTicketEntity,
                    showPrice = false,
                    controller = null,
                )
            } else {
                // ticket may be null here. It is passed on unchanged.
                BaseTicketView(
                    style = ToBuyTicketItem().copy(
                        backgroundColor = if (isInitTicket) LannovikTheme.colors.bgCard else LannovikTheme.colors.bgDrawer,
                        backgroundColorInt = if (isInitTicket) ThemeManager.getCardBackgroundColorRes(
                            currentTheme.value,
                            isDarkTheme
                        ) else ThemeManager.getCardBackgroundColorWithoutAlpha(
                            currentTheme.value,
                            isDarkTheme
                        ),
                    ),
                    ticketTypeEntity = ticket,
                    showPrice = true,
                    controller = null,
                )
            }
        }
    }
}

/**
 * Returns a tilt in degrees that alternates sides and grows with depth: 1→0, 2→1.5, 3→-1.5, 4→3,
 * 5→-3. Beyond five, even counts give 4.5 and odd counts give -4.5, so 7 gives -4.5. Zero or
 * negative counts give 0.
 */
fun rotateValue(count: Int): Float {
    return if (count == 1)
        0f
    else if (count == 2)
        1.5f
    else if (count == 3)
        -1.5f
    else if (count == 4)
        3f
    else if (count == 5)
        -3f
    else if (count > 5 && count % 2 == 0)
        4.5f
    else if (count > 5 && count % 2 != 0)
        -4.5f
    else 0f
}
