/*
 * Holds three reusable composable lambdas for the home screen: a red, non-clickable warning
 * banner, a bottom spacer for lazy lists, and a small white logo. Each lambda is stored in a val,
 * so every read returns the same instance to use as slot content.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.PTALogoView
import lannovik.lannovik.aaaredesign.components.views.banners.BaseInfoBanner
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

object HomeScreenSingletons {

    // Warning banner shown when the device clock is wrong
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        val colors = LannovikTheme.colors
        // Text comes from string resources, so it follows the device locale; the root click
        // handler is empty and bannerClickable is false.
        BaseInfoBanner(
            icon = R.drawable.ic_warning,
            backgroundColor = colors.red500,
            title = stringResource(R.string.wrong_system_time),
            iconTint = Color.White,
            tintIcon = true,
            bodyText = stringResource(R.string.wrong_system_time_desc),
            showClear = true,
            onRootClick = {},
            bannerClickable = false,
        )
    }

    /**
     * The LazyItemScope receiver means this runs only as lazy-list item content. The Spacer's
     * height equals the navigation-bar inset, which keeps the last row clear of the system bar.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.navigationBarsPadding())
    }

    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        // The logo is drawn in a fixed 24dp square using the white logo drawable.
        PTALogoView(
            modifier = Modifier.size(24.dp),
            resId = R.drawable.ic_new_logo_white,
        )
    }
}
