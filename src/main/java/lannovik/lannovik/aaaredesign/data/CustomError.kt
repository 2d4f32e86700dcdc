/*
 * Lists the kinds of failure that a Resource.Error can tag through customErrorType.
 */
package lannovik.lannovik.aaaredesign.data

enum class CustomError {
    LOGIN_LIMIT_EXCEEDED_ERROR,
    CITY_CONFIG_DETAILS_GET_ERROR, NO_INTERNET
}
