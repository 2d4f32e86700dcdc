/*
 * Draws the add-card sheet body from AddCardState in one of three states: a busy overlay while a
 * card is being added, an error modal whose buttons both call onDismiss, or the card entry form.
 * The form is a payment SDK NewCardView inflated inside AndroidView with a forced light or dark
 * theme. It is registered through AddCardViewModel.setupCardService and saved with addCard(posId).
 * Two flags coordinate its setup: shouldInitializeCardView decides when the view is created, and
 * isCardViewInitializing keeps the overlay up until creation has finished.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import android.app.Activity
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Button
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal

internal class AddCardSheetBody(
    private val onDismiss: () -> Unit,
    private val addCardState: State<AddCardState>,
    private val addCardViewModel: AddCardViewModel,
    private val cityConfigureId: Int?,
    private val providerName: String?,
    private val localActivity: Activity?,
    private val posId: String?,
    private val shouldInitializeCardView: MutableState<Boolean>,
    private val isCardViewInitializing: MutableState<Boolean>,
    private val isDarkTheme: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // isCardAdding is tested before errorMessage, so an error set while adding stays hidden
        // until isCardAdding turns false.
        if (addCardState.value.isCardAdding) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                BusFullScreenOverlay()
            }
        } else if (addCardState.value.errorMessage != null) {
            // The !! relies on the branch test just above. remember keyed on onDismiss keeps the
            // same lambdas for as long as onDismiss does not change, and both buttons close the
            // sheet.
            ErrorDialogBottomModal(
                title = addCardState.value.errorMessage!!,
                buttonText = stringResource(R.string.ok),
                isDismissible = true,
                onDismiss = remember(onDismiss) { { onDismiss() } },
                onConfirm = remember(onDismiss) { { onDismiss() } },
            )
        } else {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The overlay shows before creation of the view is requested and while it is being
                // built. isCardViewInitializing is cleared by a post on the inflated view, so the
                // overlay goes away only after that queued message runs.
                if (!shouldInitializeCardView.value || isCardViewInitializing.value) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        BusFullScreenOverlay()
                    }
                }

                if (shouldInitializeCardView.value) {
                    // AndroidView runs factory only when this node enters composition, so
                    // isDarkTheme, cityConfigureId, providerName, localActivity and posId are
                    // captured then. Later changes rebuild nothing unless shouldInitializeCardView
                    // goes false and back to true. localActivity must be non-null here because of
                    // the !!, and a null providerName is passed on as an empty string.
                    AndroidView(
                        factory = { ctx ->
                            // Keep the overlay visible until the inflated view has been posted
                            isCardViewInitializing.value = true
                            val themeWrapper =
                                if (isDarkTheme.value) {
                                    // Create configuration for dark theme
                                    val config = Configuration(ctx.resources.configuration)
                                    // Setting uiMode on a copy of the current configuration makes
                                    // night-qualified resources resolve dark whatever the system
                                    // setting is, and leaves the configuration of ctx unchanged.
                                    config.uiMode = Configuration.UI_MODE_NIGHT_YES
                                    val contextWithTheme = ctx.createConfigurationContext(config)
                                    ContextThemeWrapper(contextWithTheme, R.style.PayuCustomTheme)
                                } else {
                                    // Create configuration for light theme
                                    val config = Configuration(ctx.resources.configuration)
                                    // These are the same steps with night mode forced off, so
                                    // light resources are used even on a dark system.
                                    config.uiMode = Configuration.UI_MODE_NIGHT_NO
                                    val contextWithTheme = ctx.createConfigurationContext(config)
                                    ContextThemeWrapper(contextWithTheme, R.style.PayuCustomTheme)
                                }

                            val view =
                                LayoutInflater
                                    .from(themeWrapper)
                                    .inflate(R.layout.fragment_add_card, null)

                            val newCardView = view.findViewById<NewCardView>(R.id.new_card_view)
                            newCardView.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))

                            addCardViewModel.setupCardService(
                                newCardView,
                                cityConfigureId,
                                providerName ?: "",
                                localActivity!!,
                            )
                            val saveCardButton = view.findViewById<Button>(R.id.saveCard)
                            saveCardButton.setOnClickListener {
                                // Focus leaves the card fields before addCard(posId) is called, so
                                // no field is still being edited when saving starts.
                                newCardView.clearFocus()
                                addCardViewModel.addCard(posId)
                            }
                            view.post { isCardViewInitializing.value = false }
                            view
                        },
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent),
                    )
                }
            }
        }
    }
}
