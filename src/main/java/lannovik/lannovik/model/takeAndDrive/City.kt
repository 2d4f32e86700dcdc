/*
 * Holds one city record that Gson fills from JSON, with each property bound by SerializedName to
 * the key of the same name.
 */
package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * Only name and coordinates are var, so only those two can be reassigned after parsing;
 * coordinates holds a list of LongLang points.
 */
data class City(
    @SerializedName("id")
    val id:String,
    @SerializedName("name")
    var name:String,
    @SerializedName("cityMarker")
    val cityMarker: LongLang,
    @SerializedName("cityCenter")
    val cityCenter: LongLang,
    @SerializedName("coordinates")
    var coordinates: List<LongLang>,
    @SerializedName("enabled")
    val enabled:Boolean,
    @SerializedName("publicTransportEnabled")
    val publicTransportEnabled:Boolean,
    @SerializedName("currencyCode")
    val currencyCode:String,
    @SerializedName("currency")
    val currency:String,
    @SerializedName("plannerEnabled")
    val plannerEnabled:Boolean,
    @SerializedName("plannerMode")
    val plannerMode:String
)
