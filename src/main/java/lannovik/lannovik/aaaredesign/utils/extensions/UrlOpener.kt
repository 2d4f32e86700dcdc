package lannovik.lannovik.aaaredesign.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import lannovik.lannovik.R

object UrlOpener {

    fun open(url: String, context: Context) {
        val uri = try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Uri.parse(url)
            } else {
                Uri.parse("https://$url")
            }
        } catch (e: Exception) {
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // This flag is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }
}
