/*
 * Holds four composable item lambdas. Each one draws a 24 dp vertical Spacer inside a lazy list
 * item scope.
 */
package lannovik.lannovik.aaaredesign.components.checkout.paymentMethodSelector

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPaymentChooserKt {
  /**
   * Each body sets only a height, so it adds a blank vertical gap between lazy list items. All
   * four bodies are identical and interchangeable.
   */
  internal val lambda_1: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(24.dp))
  }
  internal val lambda_2: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(24.dp))
  }
  internal val lambda_3: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(24.dp))
  }
  internal val lambda_4: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(24.dp))
  }
}
