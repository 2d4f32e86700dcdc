/*
 * Throwable whose message is customMessage when non-empty, else the default.
 */
package lannovik.lannovik.exceptions

class ExceedLoginTrialThrowable(
    val customMessage: String? = null
) : Throwable(){
    override val message: String?
        get() = customMessage?.takeIf { it.isNotEmpty() } ?: super.message

}
