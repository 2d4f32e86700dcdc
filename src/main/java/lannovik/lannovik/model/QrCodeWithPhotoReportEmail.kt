/*
 * Email model holding a title and body, plus a photo flag that defaults to true.
 */
package lannovik.lannovik.model

data class QrCodeWithPhotoReportEmail(
  override val emailTitle: String,
  override val emailContent: String,
  val isPhotoAllowed: Boolean = true
) : EmailModel()
