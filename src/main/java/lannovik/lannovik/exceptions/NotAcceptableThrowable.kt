package lannovik.lannovik.exceptions

/**
 * HTTP 406: the server no longer accepts this device's session.
 */
class NotAcceptableThrowable : Throwable()
