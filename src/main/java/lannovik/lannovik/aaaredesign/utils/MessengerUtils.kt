package lannovik.lannovik.aaaredesign.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object MessengerUtils {

    /**
     * Opens a Messenger conversation with the page, in the Messenger app when installed, else in
     * the browser (both handle m.me links).
     */
    fun openConversation(context: Context, pageId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/$pageId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
