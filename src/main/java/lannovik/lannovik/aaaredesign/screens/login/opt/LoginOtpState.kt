/*
 * Immutable screen state; updates come from copy(), and the defaults describe an idle state with
 * no error and resending allowed.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt

data class LoginOtpState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val resendCodeTime: Long = 0L,
    val showResendInfo: Boolean = true,
    val extendedLimitError: Boolean = false,
    val canResendCode: Boolean = true,
    val lastCodeVerified: String = "",
    val apiResponseCode: String? = null
)
