/*
 * Publishes or clears the app's one dynamic launcher shortcut, which opens MainActivity with the
 * action "go_to_my_tickets". createShortcuts builds it, then sets it as the only dynamic shortcut
 * when a UserCache instance reports a saved phone, and otherwise removes every dynamic shortcut.
 */
package lannovik.lannovik.widgets.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.cache.UserCache

object ShortcutCreator {

    fun createShortcuts(context: Context) {
        // ShortcutManager and ShortcutInfo need API 25, so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= 25) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)

            val myTickets = ShortcutInfo.Builder(context, "myTickets")
                .setShortLabel(context.getString(R.string.my_tickets))
                .setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_my_tickets))
                .setIntent(Intent(context, MainActivity::class.java).setAction("go_to_my_tickets"))
                .build()

            // The null check short-circuits, so isPhoneSaved is never called on a missing
            // instance.
            if (UserCache.getInstance() == null || !UserCache.getInstance().isPhoneSaved(context))
                shortcutManager!!.removeAllDynamicShortcuts()
            else
                shortcutManager!!.dynamicShortcuts = listOf(myTickets)
        }
    }

}
