/*
 * Models a result as still loading, succeeded with data, or failed.
 */
package lannovik.lannovik.aaaredesign.data

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    /**
     * Error and Loading extend Resource<Nothing>, and T is covariant, so both can be used as any
     * Resource<T>.
     */
    data class Error(
        val message: String,
        val cause: Throwable? = null,
        val customErrorType: CustomError? = null,
        val customData: Any? = null
    ) : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
}
