/*
 * Defines a composable that ignores its String argument and draws the downward dropdown arrow. The
 * arrow fills its slot, has a 5 dp start inset and uses the theme's tertiary foreground tint.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The icon has a null contentDescription, so accessibility services get no label for it.
 */
val paymentMethodSelectorLambda1 = @Composable { _: String ->
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_dropdown_arrow_down),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(start = 5.dp),
                                    tint = LannovikTheme.colors.fgTertiary
                                )
}
