/*
 * Turns one NotificationData and the caller's local read flag into a card. It first works out the
 * title, the unread state and the icon tint, then lays out the icon, a text column and the delete
 * button in one row. The card and the delete button each pass the same notification back through
 * their own callback, so the list decides what opening or deleting does. The card keeps no state
 * of its own.
 */
package lannovik.lannovik.aaaredesign.screens.notifications.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.NotificationTypeIcon
import lannovik.lannovik.aaaredesign.constants.enums.getNotificationIcon
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.aaaredesign.ui.small
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.toDayMonthYearFormat

/**
 * One card of the notifications list: the type icon, title, message and date, a dot while the
 * notification is unread (neither the host nor this screen has it as read), and a delete button.
 * A tap on the card opens the notification; the first card keeps a gap under the list's header.
 */
@Composable
fun NotificationListItem(
    notification: NotificationData,
    isLocalyLocalMarkedAsRead: Boolean,
    isEarliestNotification: Boolean,
    onNotificationClick: (NotificationData) -> Unit,
    onDeleteClick: (NotificationData) -> Unit
) {
    // The context is read here because toDayMonthYearFormat needs it to format the date further
    // down.
    val context = LocalContext.current
    // The title is worked out once and used twice: as the heading and inside the delete button's
    // content description.
    val title = notification.getTitleInProperLanguage()
    // Both flags must be false for the dot to show. For example, isRead false with the local flag
    // true hides the dot, which covers a notification just marked read on this screen that the
    // host still lists as unread.
    val isUnread = !notification.isRead && !isLocalyLocalMarkedAsRead
    // The tint is found by matching the notification's icon against the NotificationTypeIcon
    // entries; an icon with no matching entry gets the DEFAULT entry's tint.
    val iconTint = NotificationTypeIcon.entries.firstOrNull { it.icon == notification.icon }?.tinColor
        ?: NotificationTypeIcon.DEFAULT.tinColor

    // The top gap comes before clip and background, so it stays outside the card. The clickable
    // comes after the clip, so the ripple follows the 16 dp corners. The inner padding has no end
    // value, so the delete button sits at the card's right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = if (isEarliestNotification) 8.dp else 0.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(LannovikTheme.colors.bgCard)
            .clickable { onNotificationClick(notification) }
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(notification.icon.getNotificationIcon()),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )
        // weight(1f) gives the text column all the width left between the icon and the delete
        // button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight with fill = false lets a long title shrink to leave room for the dot,
                // while a short title keeps its own width, so the dot sits right after the text.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = LannovikTheme.colors.fgDefault,
                    style = heading4
                )
                if (isUnread) {
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(LannovikTheme.colors.fgAccent)
                    )
                }
            }
            // The message is capped at two lines and cut with an ellipsis, which keeps long
            // messages from stretching the card.
            Text(
                text = notification.getMessageInProperLanguage(),
                color = LannovikTheme.colors.fgSecondary,
                style = text,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // A null or empty createdAt leaves the date out entirely, so no blank line is drawn.
            notification.createdAt?.takeIf { it.isNotEmpty() }?.let { createdAt ->
                Text(
                    text = createdAt.toDayMonthYearFormat(context),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = small
                )
            }
        }
        // The button only reports which notification to delete; the caller does the removal.
        IconButton(onClick = { onDeleteClick(notification) }) {
            Icon(
                painter = painterResource(R.drawable.ic_trashbin),
                contentDescription = stringResource(R.string.notification_item_delete_desc, title),
                tint = LannovikTheme.colors.fgTertiary
            )
        }
    }
}
