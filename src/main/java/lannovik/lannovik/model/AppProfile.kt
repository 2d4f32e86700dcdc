/*
 * Gson model of a user profile. It holds an id, a name, an email, an optional city and zip code,
 * and a flag that marks the main profile.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class AppProfile(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("FirstName")
        val firstName: String,
        @SerializedName("LastName")
        val lastName: String,
        @SerializedName("Email")
        val email: String,
        @SerializedName("City")
        val city: String?,
        @SerializedName("ZipCode")
        val zipCode: String?,
        @SerializedName("IsMainProfile")
        val isMainProfile: Boolean
)
