package lannovik.lannovik.exceptions

/**
 * HTTP 404; the message is the error body the server sent.
 */
class NotFoundThrowable(message: String?) : Throwable(message)
