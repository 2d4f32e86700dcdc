/*
 * Defines two reusable composable lambdas for lazy-list items, each a spacer sized to the status
 * bar height. Because they are vals on objects, each lambda is created once and shared by every
 * caller.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons
{
	@Suppress("ktlint:standard:class-naming")
	object SavedPlacesSettingsScreenKt
	{
		// Only the status bar inset, with no extra space.
		internal val `lambda-1`: @Composable ((LazyItemScope.() -> Unit))? = { Spacer(Modifier.statusBarsPadding()) }

		// Adds 24 dp of bottom padding after the status bar inset.
		internal val `lambda-2`: @Composable ((LazyItemScope.() -> Unit))? =
			{ Spacer(Modifier.statusBarsPadding().padding(bottom = 24.dp)) }
	}
}
