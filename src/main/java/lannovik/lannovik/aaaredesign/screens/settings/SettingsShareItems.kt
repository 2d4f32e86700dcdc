/*
 * Renders the share part of settings as one ClickableActionColumn with a share-app row and three
 * social network rows, each with its own drawable icon. Every tap goes to SettingsViewModel, but
 * only when localActivity is non-null; with no Activity a tap does nothing at all and gives no
 * feedback. The share row passes the Activity itself to shareAppWithFriends. The social rows pass
 * only a SocialMediaType constant to openSocialActivity.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.constants.enums.SocialMediaType

/**
 * Icons pass a null contentDescription, so accessibility services skip them and the row title
 * alone describes each action.
 */
@Composable
fun LazyItemScope.SettingsShareItems(
    localActivity: Activity?,
    settingsViewModel: SettingsViewModel
) {
    // Unlike the help rows, no value is given here, and a customIcon slot draws each row's icon.
    ClickableActionColumn(
        items = listOf(
            ClickableActionItem(
                title = stringResource(R.string.share_app_title),
                isTitleWithValue = false,
                customIcon = {
                    Image(painter = painterResource(R.drawable.ic_share_app), contentDescription = null)
                },
                onClick = {
                    localActivity?.let(settingsViewModel::shareAppWithFriends)
                }
            ),
            ClickableActionItem(
                title = stringResource(R.string.about_us_facebook),
                isTitleWithValue = false,
                customIcon = {
                    Image(painter = painterResource(R.drawable.ic_facebook), contentDescription = null)
                },
                onClick = {
                    localActivity?.let {
                        // The let block only gates the call on a non-null Activity; the Activity
                        // itself is unused and the view model gets just FACEBOOK.
                        settingsViewModel.openSocialActivity(SocialMediaType.FACEBOOK)
                    }
                }
            ),
            ClickableActionItem(
                title = stringResource(R.string.about_us_instagram),
                isTitleWithValue = false,
                customIcon = {
                    Image(painter = painterResource(R.drawable.ic_instagram), contentDescription = null)
                },
                onClick = {
                    localActivity?.let {
                        // Same Activity gate as the Facebook row, here sending INSTAGRAM.
                        settingsViewModel.openSocialActivity(SocialMediaType.INSTAGRAM)
                    }
                }
            ),
            ClickableActionItem(
                title = stringResource(R.string.about_us_tiktok),
                isTitleWithValue = false,
                customIcon = {
                    Image(painter = painterResource(R.drawable.ic_tik_tok), contentDescription = null)
                },
                onClick = {
                    localActivity?.let {
                        // Same Activity gate again, sending TIK_TOK.
                        settingsViewModel.openSocialActivity(SocialMediaType.TIK_TOK)
                    }
                }
            ),
        )
    )
}
