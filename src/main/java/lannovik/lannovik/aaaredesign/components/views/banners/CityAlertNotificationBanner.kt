/*
 * Renders a city alert entity as a banner by handing values derived from its type and its content
 * components to BaseInfoBanner. The type picks the icon, background and text colour. CONTENT
 * components are joined into one annotated body whose HTML links open through the platform URI
 * handler. A PRIMARY_BUTTON component supplies the button label and the URL passed to
 * onActionClicked. Dismissal reports the entity's uniqueId and cityId.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationComponentType
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.parseHtmlToAnnotatedString
import lannovik.lannovik.aaaredesign.constants.enums.CityAlertNotificationType
import lannovik.lannovik.aaaredesign.constants.enums.castToCityAlertNotificationType
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun CityAlertNotificationBanner(
    cityAlertNotificationEntity: CityAlertNotificationEntity,
    onActionClicked: (String) -> Unit = {},
    onCloseClicked: (String, Int) -> Unit = { _, _ -> }
) {
    // The three when blocks below each map the three alert types to one visual value, so a new
    // type has to be added to every block.
    val type = cityAlertNotificationEntity.type.castToCityAlertNotificationType()
    val icon = when (type) {
        CityAlertNotificationType.INFORMATION -> R.drawable.ic_r_info
        CityAlertNotificationType.WARNING -> R.drawable.ic_warning
        CityAlertNotificationType.ERROR -> R.drawable.ic_close_circle
    }

    val background = when (type) {
        CityAlertNotificationType.INFORMATION -> LannovikTheme.colors.bgInfoOverlayNoAlpha
        CityAlertNotificationType.WARNING -> LannovikTheme.colors.bgWarningOverlay
        CityAlertNotificationType.ERROR -> LannovikTheme.colors.red500
    }

    val contentColor = when (type) {
        // Information and warning share one fixed dark colour for text and icon, while error uses
        // white on its red background.
        CityAlertNotificationType.INFORMATION, CityAlertNotificationType.WARNING -> Color(0xFF343434)
        CityAlertNotificationType.ERROR -> LannovikTheme.colors.white
    }

    val uriHandler = LocalUriHandler.current
    // Remembered per URI handler so the same link callback is reused across recompositions instead
    // of being rebuilt each time.
    val onLinkClicked = remember(uriHandler) {
        { url: String -> uriHandler.openUri(url) }
    }

    val mainContentAnnotatedString: AnnotatedString = buildAnnotatedString {
        // Only CONTENT components are kept, in list order, while TITLE and PRIMARY_BUTTON are read
        // separately below.
        val contentList = cityAlertNotificationEntity.getContentAlert().filter { it.componentType() == NotificationComponentType.CONTENT }
        contentList.forEachIndexed { index, content ->
            val text = content.valueInProperLanguage().trimIndent()

            append(parseHtmlToAnnotatedString(text, onLinkClicked))
            // The separator goes only between items: three contents give "A\n\nB\n\nC" with
            // nothing trailing, and an empty list gives an empty body.
            if (index < contentList.size - 1) append("\n\n")
        }
    }

    val titleText = cityAlertNotificationEntity.getContentAlert().find { it.componentType() == NotificationComponentType.TITLE }?.valueInProperLanguage()
    // Whether a button shows depends on the component existing, so the "got it" fallback label
    // only matters to BaseInfoBanner when showButton is false.
    val hasPrimaryButton = cityAlertNotificationEntity.getContentAlert().any { it.componentType() == NotificationComponentType.PRIMARY_BUTTON }
    val primaryButtonText = cityAlertNotificationEntity.getContentAlert().find { it.componentType() == NotificationComponentType.PRIMARY_BUTTON }?.valueInProperLanguage()
        ?: stringResource(R.string.gotIt)

    BaseInfoBanner(
        icon = icon,
        backgroundColor = background,
        title = titleText,
        textColor = contentColor,
        annotatedText = mainContentAnnotatedString,
        iconTint = contentColor,
        showButton = hasPrimaryButton,
        textAlign = TextAlign.Justify,
        buttonText = primaryButtonText,
        onButtonClick = remember(cityAlertNotificationEntity, onActionClicked) {
            {
                // The URL is looked up at click time, and if the button component has no URL the
                // click does nothing.
                cityAlertNotificationEntity.getContentAlert()
                    .find { it.componentType() == NotificationComponentType.PRIMARY_BUTTON }
                    ?.url?.let { onActionClicked(it) }
                // Makes the lambda return Unit rather than the nullable result of let.
                Unit
            }
        },
        showClear = cityAlertNotificationEntity.isDismissible,
        onClear = remember(cityAlertNotificationEntity, onCloseClicked) {
            { onCloseClicked(cityAlertNotificationEntity.uniqueId, cityAlertNotificationEntity.cityId) }
        }
    )
}
