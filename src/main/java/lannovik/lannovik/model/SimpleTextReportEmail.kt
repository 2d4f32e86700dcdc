/*
 * Email model carrying only a title and body, with no extra flags.
 */
package lannovik.lannovik.model

data class SimpleTextReportEmail(
  override val emailTitle: String,
  override val emailContent: String
) : EmailModel()
