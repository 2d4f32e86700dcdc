/*
 * Describes a report screen: its item list and an optional second page with its own items, title
 * resource, button resource and modal fractions.
 */
package lannovik.lannovik.model

import androidx.annotation.StringRes

data class ReportProblem (
    val content: List<ReportProblemItem>,
    val nextPageContent: List<ReportProblemItem>? = null,
    @StringRes
    val nextPageTitle: Int? = null,
    @StringRes
    val nextPageButtonTitle: Int? = null,
    val customModalFraction: Float? = null,
    val customModalSubpageFraction: Float? = null,
)
