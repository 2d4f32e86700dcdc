package lannovik.lannovik.aaaredesign.api

/**
* Generic wrapper for the state of an API call
* @param <T> the type of the data
*/
sealed class ApiData<T>(
    val data: T? = null,
    val message: String? = null
) {
    /**
     * Represents the success state holding the response data
     * @param <T> the type of the data
     */
    class Success<T>(data: T?) : ApiData<T>(data)
    /**
     * Represents the loading state, holding neither data nor message
     * @param <T> the type of the data
     */
    class Loading<T> : ApiData<T>()
    /**
     * Represents the error state holding an error message and optional data
     * @param <T> the type of the data
     */
    class Error<T>(message: String, data: T? = null) : ApiData<T>(data = data, message = message)
}
