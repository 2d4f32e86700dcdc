package lannovik.lannovik.aaaredesign.utils.helpers

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helper class for generating HTML email content from template
 */
class EmailTemplateHelper(private val context: Context) {
    
    /**
     * The template is read from assets on first use and then reused for the life of this instance.
     */
    private var cachedTemplate: String? = null
    
    /**
     * Loads HTML template from assets folder
     */
    private fun loadTemplate(): String {
        if (cachedTemplate == null) {
            cachedTemplate = context.assets.open("email_template.html")
                .bufferedReader()
                .use { it.readText() }
        }
        // This is non-null here because it was assigned just above whenever it was null.
        return cachedTemplate!!
    }
    
    /**
     * Generates HTML email content from template
     * 
     * @param userName User display name
     * @param userEmail User email address
     * @param userPhone User phone number
     * @param userCity User city
     * @param userMessage User's message/description
     * @param appVersion Application version (optional)
     * @param deviceInfo Device manufacturer and model (optional)
     * @param systemVersion Android version and SDK (optional)
     * @param sendDate Date and time of sending (optional, default: now)
     * @return HTML email content
     */
    fun buildEmailContent(
        userName: String,
        userEmail: String,
        userPhone: String,
        userCity: String,
        userMessage: String,
        appVersion: String = "5.1.0 (283)",
        deviceInfo: String = "${Build.MANUFACTURER} ${Build.MODEL}",
        systemVersion: String = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})",
        sendDate: String = SimpleDateFormat("d MMMM yyyy, HH:mm", Locale("pl"))
            .format(Date())
    ): String {
        // Default arguments are evaluated on each call. sendDate is the moment of this call,
        // written as day, Polish month name, year and 24-hour time.
        val template = loadTemplate()
        
        // Each value is escaped before insertion, so markup in user input shows as text. Every
        // occurrence of a placeholder is replaced, and placeholders missing from the template are
        // simply skipped.
        return template
            .replace("{{USER_NAME}}", escapeHtml(userName))
            .replace("{{USER_EMAIL}}", escapeHtml(userEmail))
            .replace("{{USER_PHONE}}", escapeHtml(userPhone))
            .replace("{{USER_CITY}}", escapeHtml(userCity))
            .replace("{{USER_MESSAGE}}", escapeHtml(userMessage))
            .replace("{{APP_VERSION}}", escapeHtml(appVersion))
            .replace("{{DEVICE_INFO}}", escapeHtml(deviceInfo))
            .replace("{{SYSTEM_VERSION}}", escapeHtml(systemVersion))
            .replace("{{SEND_DATE}}", escapeHtml(sendDate))
    }

    
    /**
     * Escapes HTML special characters
     */
    private fun escapeHtml(input: String): String {
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped again, so "<" would end up as "&amp;lt;".
        return input
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }
}
