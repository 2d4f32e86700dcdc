/*
 * Maps a transport type name from the JSON key "Name", which is null when absent.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class TransportType (
      @SerializedName("Name")
       val transportTypeName: String? = null
)
