/*
 * Holds three composable lambdas used as lazy-list item content: an empty spacer, a full-viewport
 * centered error message, and a full-viewport blank spacer. Each is built once with
 * composableLambdaInstance, given a fixed key and tracking turned off, so callers reuse the same
 * instance.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.heading1

object `ComposableSingletons$BuyTicketsFirstStepScreenKt` {
    /**
     * A Spacer with a bare Modifier has no size, so this item takes no room in the list.
     */
    internal val lambda_1 = composableLambdaInstance(
        340891928,
        false,
        @Composable { _: LazyItemScope ->
            Spacer(
                modifier = Modifier
            )
        })

    /**
     * fillParentMaxSize comes from the item scope, so the box spans the list's whole viewport and
     * centers the error message in it.
     */
    internal val lambda_2 = composableLambdaInstance(
        841330333,
        false,
        @Composable { scope: LazyItemScope ->
            Box(
                modifier = with(scope) { Modifier.fillParentMaxSize() },
                contentAlignment = Alignment.Center
            ) {
                // Full width plus centered text alignment keeps wrapped lines centered across the
                // box.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.errorType_seeAllTicketDownloadError),
                    textAlign = TextAlign.Center,
                    style = heading1
                )
            }
        })

    /**
     * Fills the whole viewport while showing nothing.
     */
    internal val lambda_3 = composableLambdaInstance(
        -1576150892,
        false,
        @Composable { scope: LazyItemScope ->
            Spacer(
                modifier = with(scope) { Modifier.fillParentMaxSize() }
            )
        })

}
