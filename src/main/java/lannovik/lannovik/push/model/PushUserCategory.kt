/*
 * Gson model of a push category with its id, name, description and an active flag.
 */
package lannovik.lannovik.push.model

import com.google.gson.annotations.SerializedName

data class PushUserCategory(
    @SerializedName("Id") var id: Int? = -1,
    @SerializedName("Name") var categoryName: String? = "",
    @SerializedName("Description") var categoryDescription: String? = "",
    @SerializedName("IsActive") var isCategoryActive: Boolean?= true
)
