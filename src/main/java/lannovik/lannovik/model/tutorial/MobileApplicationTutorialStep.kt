/*
 * Describes one tutorial step as Gson reads it, with flags for which sections appear, default and
 * English texts, and an order number.
 */
package lannovik.lannovik.model.tutorial

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MobileApplicationTutorialStep(
        @field:SerializedName("HasLogoSection") val hasLogoSection: Boolean? = false,
        @field:SerializedName("HasHeaderSection") val hasHeaderSection: Boolean? = false,
        @field:SerializedName("HasTextSection") val hasContentSelection: Boolean? = false,
        @field:SerializedName("LogoUrl") val logoUrl: String? = null,
        @field:SerializedName("HeaderContent") val headerContent: String? = "",
        @field:SerializedName("HeaderContentEn") val headerContentEn: String? = "",
        @field:SerializedName("TextContent") val content: String? = "",
        @field:SerializedName("TextContentEn") val contentEn: String? = "",
        @field:SerializedName("OrderNumber") val orderNumber: Int? = -1,
        @field:SerializedName("TextContentStyle") val contentStyle: String? = null,
        @field:SerializedName("MobileApplicationVersion_Id") val mobileAppVersionId: String? = null
) : Serializable {

    /**
     * Declared outside the constructor, so the data-class equals, hashCode, copy and toString
     * ignore it.
     */
    var localDrawable: Int? = null
}
