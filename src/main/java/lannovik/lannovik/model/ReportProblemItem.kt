/*
 * Describes one item of a report screen, with optional string and drawable resource ids and its
 * own optional follow-up page.
 */
package lannovik.lannovik.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * isRequiredMet takes its default from required only when the item is built, so setting required
 * later does not update it.
 */
data class ReportProblemItem(
  val reportType: ReportProblemItemType,
  @StringRes
  val titleText: Int? = null,
  @StringRes
  val subTitle: Int? = null,
  @StringRes
  val placeholderText: Int? = null,
  @StringRes
  val checkboxText: Int? = null,
  @StringRes
  val textString: Int? = null,
  @DrawableRes
  val imageDrawable: Int? = null,
  val isChecked: Boolean? = null,
  var required: Boolean = false,
  // Optional items count as already met
  var isRequiredMet: Boolean = !required,
  var nextPageContent: List<ReportProblemItem>? = null,
  @StringRes
  var nextPageTitle: Int? = null,
  @StringRes
  var nextPageButtonTitle: Int? = null
)
