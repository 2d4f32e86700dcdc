/*
 * Keeps composable lambdas as fields of one object, so the select-city screen reuses the same
 * lambda instances rather than building new ones on each use.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.components.views.bottomsheets.CustomDragHandle

object ComposableSingletons_LoginSelectCityScreenKt {
    internal val lambda_1: @Composable (() -> Unit) = {
        CustomDragHandle(10.dp)
    }

    internal val lambda_2: @Composable (() -> Unit) = {
        Spacer(modifier = Modifier.height(height = 1.dp))
    }

    /**
     * The PaddingValues argument is ignored, so this content is an empty Box that fills all
     * available space.
     */
    internal val lambda_3: @Composable ((PaddingValues) -> Unit) = {
        Box(modifier = Modifier.fillMaxSize())
    }
}
