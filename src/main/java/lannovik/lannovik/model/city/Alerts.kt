/*
 * Gson model of a timed alert with a required title and message, nullable English and Ukrainian
 * variants, and an optional link.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

/**
 * Start and end stay as raw strings; getAlertsForCity parses them as UTC to decide whether an
 * alert is currently active.
 */
data class Alerts(
        @SerializedName("title")
        val title: String,
        @SerializedName("titleEn")
        val titleEn: String? = null,
        @SerializedName("titleUa")
        val titleUa: String? = null,
        @SerializedName("message")
        val message: String,
        @SerializedName("messageEn")
        val messageEn: String? = null,
        @SerializedName("messageUa")
        val messageUa: String? = null,
        @SerializedName("link")
        val link: String? = null,
        @SerializedName("dateFrom")
        val dateFromString: String,
        @SerializedName("dateTill")
        val dateTillString: String)
