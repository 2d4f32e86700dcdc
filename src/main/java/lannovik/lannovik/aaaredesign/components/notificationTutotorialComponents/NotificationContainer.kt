/*
 * Shows a notification's details as a full-screen overlay built from a list of typed components.
 * NotificationContainer picks the components, either the notifications passed in or the content
 * its view model loads, and sorts them by orderNumber. It then shows a loading overlay, an error
 * message or the content. NotificationContentWithPrimaryButton lays the components out in a
 * scrolling list, with an optional pinned primary button and an optional "got it" button below it,
 * and NotificationItemComponent maps each component type to its view. The measured height of the
 * bottom buttons flows back into the list as the height of the primary-button item's spacer.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.chrisbanes.haze.HazeState
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.openUrl
import lannovik.lannovik.aaaredesign.utils.extensions.toDayMonthYearFormat
import lannovik.lannovik.aaaredesign.utils.extensions.UrlOpener

/**
 * Full-screen container that blocks taps to the screen beneath, dismisses on back or close, and
 * reloads details whenever notificationId or the event changes. When notifications is non-null it
 * takes priority over anything the view model loads.
 */
@Composable
fun NotificationContainer(
    appStateManager: LannovikActivityViewModel,
    hazeState: HazeState,
    notificationCurrentEvent: NotificationAppEvent,
    notificationData: NotificationData?,
    notifications: List<NotificationBase>?,
    notificationId: Int? = null,
    viewModel: NotificationContainerViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    val currentTheme by appStateManager.currentTheme.collectAsState()

    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // Runs again when either key changes. The view model state is cleared first so old content
    // does not show for the new notification. Details are then requested by notificationId, and
    // also by notificationData's templateId when there is no id or that request returns null. With
    // neither an id nor a templateId nothing is requested.
    LaunchedEffect(notificationId, notificationCurrentEvent) {
        viewModel.resetState()
        if ((notificationId == null || viewModel.getNotificationDetails(notificationId) == null)) {
            notificationData?.templateId?.let { viewModel.getNotificationDetails(it) }
        }
    }

    // Remembered per notifications list. The read of uiState inside derivedStateOf is tracked, so
    // when notifications is null the list re-sorts each time refreshedContent changes, and a null
    // refreshedContent gives an empty list. Example: orderNumbers 3, 1, 2 come out as 1, 2, 3.
    val sortedContent by remember(notifications) {
        derivedStateOf {
            if (notifications != null) {
                notifications.sortedBy { it.orderNumber }
            } else {
                (uiState.refreshedContent ?: emptyList()).sortedBy { it.orderNumber }
            }
        }
    }

    // A back press goes through the same onDismiss as the close button.
    BackHandler {
        onDismiss()
    }

    // key recreates this whole subtree, including the remembered interaction source, whenever the
    // event changes.
    key(notificationCurrentEvent) {
        val source = remember {
            MutableInteractionSource()
        }
        // The clickable with no indication consumes taps on empty areas, so they do not reach
        // whatever lies under the overlay, and it shows no ripple.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = source, indication = null) {
                //Intercept tap
            }, contentAlignment = Alignment.Center) {

            // An end point at infinite y gives a vertical gradient stretched over the Box's full
            // height; the DAWN theme adds a middle color.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(
                            colors = if (appStateManager.currentTheme.value == LannovikTheme.AppTheme.DAWN) {
                                listOf(
                                    LannovikTheme.colors.startBgColor,
                                    LannovikTheme.colors.middleBgColor,
                                    LannovikTheme.colors.endBgColor
                                )
                            } else {
                                listOf(
                                    LannovikTheme.colors.startBgColor,
                                    LannovikTheme.colors.endBgColor
                                )
                            },
                            start = Offset.Zero,
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp, bottom = 16.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Modifier order matters here. Background and clip apply to the 40dp circle
                    // before clickable, so the ripple stays round, and the trailing 8dp padding
                    // shrinks the glyph inside the circle instead of enlarging the button.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier
                            .background(
                                color = LannovikTheme.colors.bgCard,
                                shape = CircleShape
                            )
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable {
                                onDismiss()
                            }
                            .padding(8.dp),
                        tint = LannovikTheme.colors.fgTertiary,
                    )
                }

                // Loading takes precedence over both the error event and the content.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        BusFullScreenOverlay()
                    }
                } else if (notificationCurrentEvent is NotificationAppEvent.OpenInternalPushError) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.notificationScreen_detailsDownloadError),
                            color = LannovikTheme.colors.fgDefault,
                            textAlign = TextAlign.Center,
                            style = heading2
                        )
                    }
                } else if (notificationCurrentEvent !is NotificationAppEvent.OpenInternalPush &&
                    uiState.refreshedContent.isNullOrEmpty()
                ) {
                    // Reached for events other than an internal push while no refreshed content
                    // has arrived. sortedContent then comes from notifications, or is empty if
                    // that is null too.
                    NotificationContentWithPrimaryButton(
                        dynamicContent = sortedContent,
                        notificationData = notificationData,
                        context = context,
                        scope = scope,
                        currentTheme = currentTheme,
                        hazeState = hazeState
                    )
                } else {
                    // Internal pushes, and any case with refreshed content, render the same
                    // content view.
                    NotificationContentWithPrimaryButton(
                        dynamicContent = sortedContent,
                        notificationData = notificationData,
                        context = context,
                        scope = scope,
                        currentTheme = currentTheme,
                        hazeState = hazeState
                    )
                }
            }
        }
    }


}

/**
 * Lays out the sorted components in a weighted LazyColumn with the bottom buttons below it;
 * showGotItButton adds a secondary button that calls onGotIt.
 */
@Composable
fun NotificationContentWithPrimaryButton(
    dynamicContent: List<NotificationBase>,
    notificationData: NotificationData?,
    context: Context,
    scope: CoroutineScope,
    currentTheme: LannovikTheme.AppTheme,
    hazeState: HazeState,
    modifier: Modifier? = null,
    showGotItButton: Boolean = false,
    onGotIt: () -> Unit = {}
) {
    // Only the first PRIMARY_BUTTON component drives the pinned button, while every PRIMARY_BUTTON
    // component still gets a spacer in the list.
    val base = dynamicContent.firstOrNull { it.componentType() == NotificationComponentType.PRIMARY_BUTTON }
    // Measured height of the bottom buttons, reserved by the primary button item in the list
    var bottomButtonHeight by remember { mutableStateOf(0.dp) }
    // A caller-supplied modifier replaces the whole default chain, so the fill and the gradient
    // background are then not applied.
    Column(modifier = modifier ?: Modifier
        .fillMaxSize()
        .background(
            brush = Brush.linearGradient(
                colors = if (currentTheme == LannovikTheme.AppTheme.DAWN) {
                    listOf(
                        LannovikTheme.colors.startBgColor,
                        LannovikTheme.colors.middleBgColor,
                        LannovikTheme.colors.endBgColor
                    )
                } else {
                    listOf(
                        LannovikTheme.colors.startBgColor,
                        LannovikTheme.colors.endBgColor
                    )
                },
                start = Offset.Zero,
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // weight(1f) gives the list whatever height the buttons below leave, so the buttons stay
        // pinned at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each key is the type's string plus "_" plus orderNumber, so a component with
            // orderNumber 2 gets its type followed by "_2". LazyColumn throws on duplicate keys,
            // so no two components may share both type and orderNumber.
            items(dynamicContent, key = { it.type.toString() + "_" + it.orderNumber }) {
                NotificationItemComponent(
                    it,
                    notificationData,
                    context,
                    scope, bottomButtonHeight
                )
            }
        }

        // The primary button and its separator appear only when the list holds a PRIMARY_BUTTON
        // component.
        if (base != null) {
            Column(
                modifier = Modifier.navigationBarsPadding(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                SeparatorLineView(0.dp, verticalPadding = 16.dp)
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .onGloballyPositioned {
                            // Converts the laid-out height from pixels to dp, so 144 px at density
                            // 3.0 gives 48.dp. The new value recomposes the list so the spacer
                            // item matches the button.
                            bottomButtonHeight = (it.size.height / context.resources.displayMetrics.density).dp
                        },
                    text = base.valueInProperLanguage(),
                ) {
                    // A primary button without a url does nothing when clicked.
                    val url = base.url
                    if (url != null) {
                        scope.openUrl(url, context)
                    }
                }
            }
        }

        if (showGotItButton) {
            // When the primary button is shown it already brings a separator, so one is drawn here
            // only without it; the 4dp top padding below applies only with it.
            if (base == null) {
                SeparatorLineView(0.dp, verticalPadding = 16.dp)
            }
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = if (base != null) 4.dp else 0.dp)
                    .onGloballyPositioned {
                        // Writes the same state as the primary button, so when both are shown the
                        // spacer takes whichever height was reported last.
                        bottomButtonHeight = (it.size.height / context.resources.displayMetrics.density).dp
                    },
                text = stringResource(R.string.gotIt),
                containerColor = LannovikTheme.colors.fgSecondary,
                onClick = onGotIt
            )
        }
    }

}

/**
 * Maps each component to its view by componentType; TITLE and SUBTITLE share one view, with the
 * subtitle drawn small.
 */
@Composable
private fun NotificationItemComponent(
    base: NotificationBase,
    data: NotificationData?,
    context: Context,
    scope: CoroutineScope,
    bottomButtonHeight: Dp
) {
    when (base.componentType()) {
        NotificationComponentType.TITLE, NotificationComponentType.SUBTITLE -> {
            NotificationTitle(
                modifier = Modifier.fillMaxWidth(),
                title = base.valueInProperLanguage(),
                isSmall = base.componentType() == NotificationComponentType.SUBTITLE
            )
        }

        // The date comes from notificationData's createdAt, not from the component, and a missing
        // value falls back to an empty string before formatting.
        NotificationComponentType.DATE -> {
            NotificationDate(
                modifier = Modifier.fillMaxWidth(),
                date = (data?.createdAt ?: "").toDayMonthYearFormat(context)
            )
        }

        // A missing url is passed as an empty string, and the image has an empty content
        // description.
        NotificationComponentType.IMAGE -> {
            NotificationImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                imageUrl = base.url ?: "",
                contentDescription = ""
            )
        }

        NotificationComponentType.CONTENT -> {
            // trimIndent strips the common leading indentation and any blank first and last lines
            // from multi-line text.
            NotificationContentText(
                modifier = Modifier.fillMaxWidth(),
                text = base.valueInProperLanguage().trimIndent()
            )
        }

        NotificationComponentType.BUTTON -> {
            // Unlike the primary button, this opens the url through UrlOpener directly, without
            // the coroutine scope; a null url makes the click do nothing.
            NotificationContentButton(
                buttonValue = base.valueInProperLanguage(),
                onClicked = { base.url?.let { UrlOpener.open(url = it, context = context) } })
        }

        NotificationComponentType.PRIMARY_BUTTON -> {
            // Draws nothing visible and reserves bottomButtonHeight in the list for the pinned
            // primary button; the height stays 0.dp until the buttons have been measured.
            Spacer(Modifier.height(bottomButtonHeight))
        }
    }
}
