/*
 * Shows a bottom sheet explaining activation for one city. The numeric city id is mapped to an
 * AppCity, and for six cities the sheet's scrollable column shows a full-width sticker image above
 * centred instruction text. StickerQrImage picks the drawable and sizes it from the window height,
 * while HelperText renders the string with padding that clears the navigation bar. Any other city
 * leaves the column empty, so the sheet holds only its close button.
 */
package lannovik.lannovik.aaaredesign.components.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

@Composable
fun ActivationInfoHelperModal(
    cityId : Int,
    onDismiss: () -> Unit
) {
    // Resolved once per composition; each branch below passes this same value to StickerQrImage,
    // so the image and the text refer to one city.
    val modalForCity = enumCityIdToAppCity(cityId)
    BaseBottomSheet(
        showCloseButton = true,
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only Warsaw has its own instruction string; the five other branches differ only
                // in the sticker that StickerQrImage chooses from the city.
                when (modalForCity){
                    AppCity.WARSAW -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_warsaw))
                    }

                    AppCity.LODZ -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_default))
                    }

                    AppCity.RYBNIK_MT -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_default))
                    }

                    AppCity.CZESTOCHOWA -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_default))
                    }

                    AppCity.KALISZ -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_default))

                    }

                    AppCity.SKIERNIEWICE -> {
                        StickerQrImage(modalForCity)
                        HelperText(stringResource(R.string.activationInfoHelper_default))
                    }

                    else -> { }
                }
            }
        },
        heightFraction = null,
        wrapContent = true,
        onDismiss = {onDismiss.invoke()}
    )

}



@Composable
fun StickerQrImage(
    city: AppCity
) {

    // Container height is in pixels and is converted to dp with the current density, for example
    // 2400 px at density 3.0 gives 800 dp.
    val containerHeight = LocalWindowInfo.current.containerSize.height
    val heightDp = with(LocalDensity.current) { containerHeight.toDp() }

    // Remembered without a key, so the drawable stays tied to the city passed on first composition
    // even if a later recomposition passes another.
    val state = remember {
        mutableStateOf(city)
    }

    val available = listOf(
        AppCity.WARSAW,
        AppCity.LODZ,
        AppCity.CZESTOCHOWA,
        AppCity.SKIERNIEWICE,
        AppCity.RYBNIK_MT,
        AppCity.KALISZ

    )

    // Any city without its own sticker falls back to the hero_happy image.
    val painter = when (state.value) {
        AppCity.WARSAW -> painterResource(R.drawable.ic_sticker_warsaw)
        AppCity.LODZ -> painterResource(R.drawable.ic_lodz_sticker)
        AppCity.CZESTOCHOWA ->painterResource(R.drawable.ic_sticker_czestochowa)
        AppCity.SKIERNIEWICE -> painterResource(R.drawable.ic_skierniewice_sticker)
        AppCity.RYBNIK_MT -> painterResource(R.drawable.img_ryb_sticker)
        AppCity.KALISZ -> painterResource(R.drawable.ic_kalisz_sticker)
        else -> painterResource(R.drawable.hero_happy)
    }


    // The minimum height is 60% of the window, so 800 dp gives a sticker at least 480 dp tall; Fit
    // scales the image into its box without cropping or distorting it.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .heightIn(min = heightDp * 0.6f)
            .fillMaxWidth(),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun HelperText (instruction : String){
    // The 24 dp padding plus the navigation bar inset keeps this text, which ends the scrollable
    // column, above the system navigation bar.
    Text(
        text = instruction,
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .navigationBarsPadding(),
        textAlign = TextAlign.Center,
        style = bodyMedium
    )

}
